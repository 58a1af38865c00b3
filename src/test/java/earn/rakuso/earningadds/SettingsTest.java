/*
 * Checks the settings screen. Each of six rows opens its own screen, with back returning to the
 * home list. Sharing opens a chooser whose text is the store link with a referrer made of the
 * start of today in milliseconds and the suffix _1.
 */
package earn.rakuso.earningadds;

import android.content.Intent;
import android.support.v4.app.Fragment;

import earn.rakuso.earningadds.Fragments.Acc_history;
import earn.rakuso.earningadds.Fragments.HomePage_fragment;
import earn.rakuso.earningadds.Fragments.Profile;
import earn.rakuso.earningadds.Fragments.Redeem;
import earn.rakuso.earningadds.Fragments.Video_history;
import earn.rakuso.earningadds.Fragments.bank_details;
import earn.rakuso.earningadds.Fragments.settingss;

import java.util.Calendar;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

    @Test
    public void eachRowOpensItsScreen() {
        signedInHome();
        int[] rows = {R.id.video_history, R.id.edit_profile, R.id.redeem, R.id.account_history, R.id.bank_details, R.id.back};
        Class<?>[] screens = {Video_history.class, Profile.class, Redeem.class, Acc_history.class, bank_details.class, HomePage_fragment.class};
        for (int i = 0; i < rows.length; i++) {
            // settingss is opened again for each row, because each click replaces it with that
            // row's screen.
            open(new settingss());
            click(rows[i]);
            loaded(screens[i].asSubclass(Fragment.class));
        }
    }

    @Test
    public void shareOffersStoreLinkWithTodaysReferrer() {
        signedInHome();
        open(new settingss());
        click(R.id.share_application);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Calendar.getInstance uses the default time zone, so the expected referrer is today's
        // local midnight in milliseconds.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // The text to share travels in the chooser's EXTRA_INTENT, not in the chooser intent
        // itself.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=earn.rakuso.earningadds&referrer=" + midnight.getTimeInMillis() + "_1",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}

/*
 * Checks that, with no active network, each screen that talks to the server shows an offline
 * toast: both histories, bank details, profile, the redeem submit and the login button.
 */
package earn.rakuso.earningadds;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import earn.rakuso.earningadds.Fragments.Acc_history;
import earn.rakuso.earningadds.Fragments.Profile;
import earn.rakuso.earningadds.Fragments.Redeem;
import earn.rakuso.earningadds.Fragments.Video_history;
import earn.rakuso.earningadds.Fragments.bank_details;
import earn.rakuso.earningadds.Login.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class OfflineTest extends AppTest {

    @Test
    public void eachScreenSaysItIsOffline() {
        signedInHome();
        // A null active network info makes Robolectric's ConnectivityManager report that no
        // network is connected.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        String offline = home.getString(R.string.net_connection);
        assertEquals(offline, toastAfter(() -> open(new Acc_history())));
        assertEquals(offline, toastAfter(() -> open(new Video_history())));
        // bank_details shows a literal message rather than the net_connection string the other
        // screens use, so its text is compared directly.
        assertEquals("No internet connection", toastAfter(() -> open(new bank_details())));
        assertEquals(offline, toastAfter(() -> open(new Profile())));
        // Opening Redeem is not expected to toast; the check comes on submit, after a valid amount
        // and number are typed so that field validation does not answer first.
        open(new Redeem());
        type(R.id.amount, "4");
        type(R.id.mob_no, "9123456780");
        assertEquals(offline, toastAfter(() -> click(R.id.submit)));

        // The login screen is built in the same offline state, and valid credentials leave the
        // network check as the one that answers.
        MainActivity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mobile)).setText("9876543210");
        ((EditText) login.findViewById(R.id.password)).setText("asha123");
        assertEquals(offline, toastAfter(() -> login.findViewById(R.id.login).performClick()));
    }
}

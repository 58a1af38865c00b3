/*
 * Covers the home list. The launcher starts Home_page, which shows ten video rows in the asset
 * font with the default profile picture and leaves no database cursor open. Scrolling on fetches
 * the next page and deletes a cached video the server no longer lists. A user with an image URL
 * gets a downloaded picture instead of the default one.
 */
package earn.rakuso.earningadds;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import earn.rakuso.earningadds.Activities.Home_page;
import earn.rakuso.earningadds.Fragments.HomePage_fragment;
import earn.rakuso.earningadds.Fragments.settingss;
import earn.rakuso.earningadds.classes.database;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class HomeListTest extends AppTest {

    @Test
    public void launcherOpensHomeListInAssetFont() {
        logIn("9876543210", "asha123");
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("earn.rakuso.earningadds");
        // The package's launcher entry must be Home_page, not the login screen.
        assertEquals(Home_page.class.getName(), launcher.getComponent().getClassName());
        launch(launcher);
        screen(HomePage_fragment.class);
        await(() -> rows(R.id.rv) == 10);
        assertEquals("Morning market walk", rowText(R.id.rv, 0, R.id.title));
        assertEquals("1520 views", rowText(R.id.rv, 0, R.id.views));
        assertEquals("₹ 2", rowText(R.id.rv, 0, R.id.amount));
        // The title uses Typeface.SERIF, and the next line shows that under Robolectric that
        // typeface was created from the OpenSans-Regular.ttf asset.
        assertSame(Typeface.SERIF, ((RecyclerView) home.findViewById(R.id.rv))
                .findViewHolderForAdapterPosition(0).itemView.<android.widget.TextView>findViewById(R.id.title).getTypeface());
        assertEquals("OpenSans-Regular.ttf", shadowOf(Typeface.SERIF).getFontDescription().getFamilyName());
        // A count of zero after the list is shown means every database cursor the screen opened
        // was closed.
        assertEquals(0, openCursors());
        // This user has no picture, so the profile image keeps the ic_user_pics drawable.
        assertEquals(R.drawable.ic_user_pics, shadowOf(((ImageView) home.findViewById(R.id.profile_image)).getDrawable()).getCreatedFromResId());
        click(R.id.settings);
        screen(settingss.class);
    }

    @Test
    public void scrollingLoadsNextPagePrunesUnlistedRowsAndEnds() {
        signedInHome();
        // An extra cached row with id 99 is inserted before launch, so the list first shows 11
        // rows and the pruning of that row can be checked later.
        new database(RuntimeEnvironment.getApplication()).insert("Withdrawn", "99", "1:00", "7", "1", "thumb", "url", "gone", "gone-99");
        // The server answers once this block ends: a scroll through the cached rows before then
        // asks for nothing and deletes nothing.
        RecyclerView rv;
        RecyclerView.Adapter<?> cached;
        synchronized (StandInServer.class) {
            launch(new Intent());
            await(() -> rows(R.id.rv) == 11);
            rv = home.findViewById(R.id.rv);
            rv.scrollBy(0, 5000);
            // The scroll to the bottom happened while no reply could arrive, so all 11 cached ids,
            // including 99, are still in the database.
            assertEquals(11, new database(home).getId().size());
            rv.scrollBy(0, -5000);
            // The adapter built from the cache is kept so the wait below can tell when the
            // server's reply has replaced it.
            cached = rv.getAdapter();
        }
        await(() -> rv.getAdapter() != cached);
        // Scrolling on from 11 rows ends at 12 with the end-of-list toast, and id 99 is no longer
        // in the cache.
        assertEquals("No more records", pageOnToTheEnd(11, 12));
        assertFalse(new database(home).getId().contains("99"));
    }

    @Test
    public void profilePictureComesFromImageUrl() {
        logIn("9123456780", "ravi456");
        launch(new Intent());
        ImageView picture = home.findViewById(R.id.profile_image);
        // The picture loads in the background; the wait also requires the loader to be invisible,
        // so the download has finished.
        await(() -> picture.getDrawable() != null && home.findViewById(R.id.loader).getVisibility() == View.INVISIBLE);
        // A width of 48 and a drawable not made from ic_user_pics show that the image came from
        // the user's URL.
        assertEquals(48, picture.getDrawable().getIntrinsicWidth());
        assertNotEquals(R.drawable.ic_user_pics, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }
}

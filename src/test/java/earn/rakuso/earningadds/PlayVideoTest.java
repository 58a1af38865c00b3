/*
 * Covers playing a video. Tapping a home row opens PlayVideo with that video, its views and
 * description, and the other cached videos listed below. Tapping a listed video switches the
 * player, and clicking the player goes full screen until Back. The second test opens a cached
 * video's link through Home_page. screenText reads the text of the player's first child to tell
 * which video is loaded.
 */
package earn.rakuso.earningadds;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.WindowManager;

import earn.rakuso.earningadds.Activities.Home_page;
import earn.rakuso.earningadds.Fragments.PlayVideo;
import earn.rakuso.earningadds.classes.database;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PlayVideoTest extends AppTest {

    /**
     * Clicks the item view at the given adapter position; the row must already be laid out, or
     * findViewHolderForAdapterPosition returns null.
     */
    private void tapRow(int position) {
        ((RecyclerView) home.findViewById(R.id.rv)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void tapPlaysVideoListsTheOthersAndGoesFullScreen() {
        signedInHome();
        // Row 1's title is read before the tap so that the row is present when tapRow looks for
        // it.
        rowText(R.id.rv, 1, R.id.title);
        tapRow(1);
        screen(PlayVideo.class);
        await(() -> screenText().equals("▶ monsoon-02"));
        assertEquals("980 views", text(R.id.views));
        assertEquals("Rain clouds rolling over the western coast.", text(R.id.description));
        // The list under the player has nine rows, leaving out the playing video from the home
        // list's ten, so its first row is the home list's first video.
        assertEquals(9, rows(R.id.rv));
        assertEquals("Morning market walk", rowText(R.id.rv, 0, R.id.title));

        tapRow(0);
        await(() -> screenText().equals("▶ mkt-walk-01"));

        ((ViewGroup) home.findViewById(R.id.player)).getChildAt(0).performClick();
        // Full screen is both flagged on Home_page and applied as FLAG_FULLSCREEN on the window,
        // and Back must clear the window flag.
        assertTrue(home.isYouTubePlayerFullScreen);
        assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        home.onBackPressed();
        assertEquals(0, home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Zero cursors after both videos means the reads for the player and its list closed their
        // cursors.
        assertEquals(0, openCursors());
    }

    @Test
    public void videoLinkOfCachedVideoOpensIt() {
        signedInHome();
        // The link is the URL that getCurrUrl(3) returns from the local database, and the package
        // must route a VIEW intent for it to Home_page.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(new database(home).getCurrUrl(3)));
        assertEquals(Home_page.class.getName(), home.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        launch(link);
        screen(PlayVideo.class);
        await(() -> screenText().equals("▶ food-tour-03"));
        assertEquals("Ten snacks in one evening.", text(R.id.description));
        assertEquals(0, openCursors());
    }

    private String screenText() {
        ViewGroup player = home.findViewById(R.id.player);
        // Returns an empty string while the player has no child yet, so await can poll before any
        // video is shown.
        return player == null || player.getChildCount() == 0 ? "" : ((android.widget.TextView) player.getChildAt(0)).getText().toString();
    }
}

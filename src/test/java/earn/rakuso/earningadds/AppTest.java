package earn.rakuso.earningadds;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import earn.rakuso.earningadds.Activities.Home_page;
import earn.rakuso.earningadds.Login.MainActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the stand-in server, started afresh for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Home_page home;

    @Before
    public void startServer() throws Exception {
        ShadowCloseGuard.reset();
        StandInServer.start();
    }

    /** Logs in on the app's login screen, as a user whose session expired does. */
    protected void logIn(String mobile, String password) {
        MainActivity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        await(login::isFinishing);
    }

    protected Home_page launch(Intent intent) {
        home = Robolectric.buildActivity(Home_page.class, intent).setup().get();
        return home;
    }

    /** Asha, logged in, on the home list with the first page of videos. */
    protected void signedInHome() {
        logIn("9876543210", "asha123");
        launch(new Intent());
        await(() -> rows(R.id.rv) == 10);
    }

    /** Opens the screen as the app does, and waits until it has loaded. */
    protected <T extends Fragment> T open(T fragment) {
        home.load_fragment(fragment);
        loaded(fragment.getClass());
        return fragment;
    }

    /** Waits for the screen of that class, and until its loaders are gone. */
    protected <T extends Fragment> T loaded(Class<T> type) {
        T fragment = screen(type);
        await(() -> !shown(R.id.loader) && !shown(R.id.smallloader));
        return fragment;
    }

    private boolean shown(int id) {
        View view = home.findViewById(id);
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Lets the main thread run, and the clock go on, until the condition holds; replies come from
     * other threads.
     */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the screen of that class in Home_page's frame and returns it. */
    protected <T extends Fragment> T screen(Class<T> type) {
        await(() -> type.isInstance(home.getSupportFragmentManager().findFragmentById(R.id.frmlayout)));
        return type.cast(home.getSupportFragmentManager().findFragmentById(R.id.frmlayout));
    }

    /** Runs the action, waits for the toast that follows and returns its text. */
    protected static String toastAfter(Runnable action) {
        int shown = ShadowToast.shownToastCount();
        action.run();
        await(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Database cursors that were opened since the test began and are still not closed. */
    protected static long openCursors() {
        return ShadowCloseGuard.getErrors().stream().filter(e -> String.valueOf(e.getMessage()).contains("Cursor")).count();
    }

    protected String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    protected void type(int id, String text) {
        ((EditText) home.findViewById(id)).setText(text);
    }

    protected void click(int id) {
        home.findViewById(id).performClick();
    }

    protected int rows(int id) {
        RecyclerView rv = home.findViewById(id);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /**
     * Waits for the first page of the list and scrolls to its end while the server is down, and
     * again once it is up; then to the end of the next page, which is the last. Returns the toast
     * that the app shows then, with all rows still listed.
     */
    protected String pageOnToTheEnd(int first, int all) {
        await(() -> rows(R.id.rv) == first);
        RecyclerView rv = home.findViewById(R.id.rv);
        StandInServer.down = true;
        assertEquals(home.getString(R.string.errorText), toastAfter(() -> rv.scrollBy(0, 5000)));
        StandInServer.down = false;
        rv.scrollBy(0, -100);
        rv.scrollBy(0, 5000);
        await(() -> rows(R.id.rv) == all);
        String end = toastAfter(() -> rv.scrollBy(0, 5000));
        assertEquals(all, rows(R.id.rv));
        return end;
    }

    /** The text of a view in the row at that position of a list, once the list has laid it out. */
    protected String rowText(int listId, int position, int id) {
        RecyclerView rv = home.findViewById(listId);
        await(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}

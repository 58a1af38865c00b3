package earn.rakuso.earningadds;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import android.support.v4.app.Fragment;

import earn.rakuso.earningadds.Activities.Home_page;
import earn.rakuso.earningadds.Fragments.Acc_history;
import earn.rakuso.earningadds.Fragments.Profile;
import earn.rakuso.earningadds.Fragments.Video_history;
import earn.rakuso.earningadds.Fragments.bank_details;
import earn.rakuso.earningadds.Login.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    @Test
    public void expiredSessionLogsInAgainAndShowsHomeList() {
        Application app = RuntimeEnvironment.getApplication();
        // No login has happened yet, so the home list request is expected to end with MainActivity
        // being started.
        launch(new Intent());
        // The start comes from a background reply, so it is awaited with peekNextStartedActivity,
        // which leaves the intent queued for the next line to take.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent toLogin = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toLogin.getComponent().getClassName());
        // The login screen is built from the intent the app sent, so any extras it carries reach
        // MainActivity.
        MainActivity login = Robolectric.buildActivity(MainActivity.class, toLogin).setup().get();
        SharedPreferences prefs = app.getSharedPreferences("Mypreferences", Context.MODE_PRIVATE);

        ((EditText) login.findViewById(R.id.mobile)).setText("9876543210");
        ((EditText) login.findViewById(R.id.password)).setText("");
        assertEquals(login.getString(R.string.validating_field), toastAfter(() -> login.findViewById(R.id.login).performClick()));
        ((EditText) login.findViewById(R.id.password)).setText("wrong");
        // An empty password gets the validating_field string, while a wrong one gets the
        // credentials message; either way no token is stored and the screen stays open.
        assertEquals("Wrong mobile number or password", toastAfter(() -> login.findViewById(R.id.login).performClick()));
        assertNull(prefs.getString("token", null));
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.password)).setText("asha123");
        login.findViewById(R.id.login).performClick();
        // Success finishes the login activity only once the reply arrives, so the test waits on
        // isFinishing.
        await(login::isFinishing);
        assertEquals("1", prefs.getString("userId", null));
        assertEquals("Asha Rao", prefs.getString("userName", null));
        Intent toHome = shadowOf(app).getNextStartedActivity();
        assertEquals(Home_page.class.getName(), toHome.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK removes the login screen from the task, so Back from the home
        // screen cannot return to it.
        assertTrue((toHome.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        launch(toHome);
        await(() -> rows(R.id.rv) == 10);
    }

    @Test
    public void everyScreenSendsAnExpiredSessionToLogin() throws Exception {
        signedInHome();
        // The server starts over, so the token it handed out is no longer known.
        StandInServer.start();
        // Each fragment is loaded in turn, and the loop waits for MainActivity before moving on,
        // so every screen has to react to the rejected token by itself.
        for (Fragment screen : new Fragment[]{new Video_history(), new Acc_history(), new bank_details(), new Profile()}) {
            home.load_fragment(screen);
            await(() -> {
                // getNextStartedActivity removes each intent as it reads it, so other started
                // activities are skipped until the login intent turns up.
                Intent next = shadowOf(home).getNextStartedActivity();
                return next != null && next.getComponent().getClassName().equals(MainActivity.class.getName());
            });
        }
    }
}

package earn.rakuso.earningadds;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Spinner;

import earn.rakuso.earningadds.Fragments.Profile;
import earn.rakuso.earningadds.Fragments.settingss;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ProfileTest extends AppTest {

    private Spinner picker(int id) {
        return home.findViewById(id);
    }

    @Test
    public void changedProfileIsShownAgainAndKeptByServer() {
        signedInHome();
        open(new Profile());
        // The city list depends on the chosen state and is filled after it, so the test waits on
        // the city before reading the other fields.
        await(() -> "Bengaluru".equals(picker(R.id.city).getSelectedItem()));
        assertEquals("Asha Rao", text(R.id.name));
        assertEquals("Karnataka", picker(R.id.state).getSelectedItem());

        type(R.id.name, "");
        assertEquals(home.getString(R.string.validating_field), toastAfter(() -> click(R.id.submit)));

        type(R.id.name, "Asha R. Rao");
        // Choosing the second state replaces the city list and selects its first entry; only after
        // that can the second city be chosen.
        picker(R.id.state).setSelection(1);
        await(() -> "Mumbai".equals(picker(R.id.city).getSelectedItem()));
        picker(R.id.city).setSelection(1);
        await(() -> "Pune".equals(picker(R.id.city).getSelectedItem()));
        assertEquals("Profile updated", toastAfter(() -> click(R.id.submit)));
        loaded(settingss.class);

        open(new Profile());
        await(() -> "Pune".equals(picker(R.id.city).getSelectedItem()));
        assertEquals("Asha R. Rao", text(R.id.name));
        assertEquals("Maharashtra", picker(R.id.state).getSelectedItem());
        assertEquals(0, openCursors());

        SharedPreferences prefs = home.getSharedPreferences("Mypreferences", Context.MODE_PRIVATE);
        // Clearing the preferences removes the stored session and profile, so the values read
        // after logging in again can only come from the login reply.
        prefs.edit().clear().commit();
        logIn("9876543210", "asha123");
        assertEquals("Asha R. Rao", prefs.getString("userName", null));
        // stateId and cityId are stored as strings holding the ids of the state and city chosen
        // above.
        assertEquals("2", prefs.getString("stateId", null));
        assertEquals("22", prefs.getString("cityId", null));
    }
}

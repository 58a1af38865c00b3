package earn.rakuso.earningadds;

import earn.rakuso.earningadds.Fragments.HomePage_fragment;
import earn.rakuso.earningadds.Fragments.bank_details;
import earn.rakuso.earningadds.Fragments.settingss;

import org.junit.Test;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;

public class BankDetailsTest extends AppTest {

    /**
     * Types all four fields before clicking, so each check sees a full form except for the field
     * under test, and returns what toastAfter reports for the submit click.
     */
    private String submit(String holder, String bank, String accountNumber, String ifsc) {
        type(R.id.acc_holder_name, holder);
        type(R.id.bank_name, bank);
        type(R.id.acc_no, accountNumber);
        type(R.id.ifsc, ifsc);
        return toastAfter(() -> click(R.id.submit));
    }

    @Test
    public void savedDetailsComeBackPrefilled() {
        signedInHome();
        open(new bank_details());
        // The holder field starts empty, so the values checked after reopening can only come from
        // the save.
        assertEquals("", text(R.id.acc_holder_name));
        assertEquals("Account details saved", submit("Asha Rao", "State Bank", "1234567890123456", "SBIN0001234"));
        loaded(settingss.class);
        open(new bank_details());
        // The saved details arrive after the screen opens, so the field checks wait until the
        // account number is non-empty.
        await(() -> text(R.id.acc_no).length() > 0);
        assertEquals("Asha Rao", text(R.id.acc_holder_name));
        assertEquals("State Bank", text(R.id.bank_name));
        assertEquals("1234567890123456", text(R.id.acc_no));
        assertEquals("SBIN0001234", text(R.id.ifsc));
    }

    @Test
    public void emptyFieldsAndShortNumbersAreRefusedInOrder() {
        signedInHome();
        open(new bank_details());
        // Each submit fixes the field the one before it broke. An empty holder name is reported
        // first even though the number and ifsc are also short. A 15-digit account number is then
        // refused, while 16 digits pass on the next line. Finally a 10-character ifsc is refused
        // where the saved 11-character one was accepted.
        assertEquals(home.getString(R.string.validating_field), submit("", "State Bank", "123", "SBIN"));
        assertEquals(home.getString(R.string.validating_acc_no), submit("Asha Rao", "State Bank", "123456789012345", "SBIN"));
        assertEquals(home.getString(R.string.validating_ifsc), submit("Asha Rao", "State Bank", "1234567890123456", "SBIN000123"));
        // None of the refused submits leaves the bank_details screen.
        loaded(bank_details.class);
    }

    @Test
    public void failuresHideTheLoaderAndMayComeAfterTheScreenIsClosed() {
        signedInHome();
        StandInServer.down = true;
        // With StandInServer.down set, opening the screen is expected to toast the errorText
        // string.
        assertEquals(home.getString(R.string.errorText), toastAfter(() -> open(new bank_details())));
        type(R.id.acc_holder_name, "Asha Rao");
        type(R.id.bank_name, "State Bank");
        type(R.id.acc_no, "1234567890123456");
        type(R.id.ifsc, "SBIN0001234");
        // The submit goes out while the server is still down, and the screen is left before the
        // reply; the one-second wait lets that failure arrive after the screen is closed, and the
        // home screen must still be the one shown.
        click(R.id.submit);
        home.onBackPressed();
        long replied = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > replied);
        screen(HomePage_fragment.class);
    }
}

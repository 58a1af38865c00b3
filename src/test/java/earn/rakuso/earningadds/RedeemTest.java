package earn.rakuso.earningadds;

import earn.rakuso.earningadds.Fragments.Acc_history;
import earn.rakuso.earningadds.Fragments.Redeem;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class RedeemTest extends AppTest {

    private String submit(String amount, String number) {
        type(R.id.amount, amount);
        type(R.id.mob_no, number);
        return toastAfter(() -> click(R.id.submit));
    }

    @Test
    public void redeemSendsAmountAndOpensAccountHistory() {
        signedInHome();
        open(new Redeem());
        assertEquals("₹ 33", text(R.id.currentamount));
        // Sending 4 from a balance of 33 leaves 29, which the account history shows along with a
        // new DR row of ₹ 4 at the top.
        assertEquals("₹ 4 sent to 9123456780", submit("4", "9123456780"));
        loaded(Acc_history.class);
        await(() -> rows(R.id.rv) == 10);
        assertEquals("DR", rowText(R.id.rv, 0, R.id.cr_dr));
        assertEquals("₹ 4", rowText(R.id.rv, 0, R.id.amount));
        assertEquals("₹ 29", text(R.id.currentamount));
    }

    @Test
    public void emptyFieldsShortNumbersAndOverdraftsAreRefused() {
        signedInHome();
        open(new Redeem());
        assertEquals("Amount field cannot be empty", submit("", "9123456780"));
        assertEquals("Retailer's mobile number field cannot be empty", submit("4", ""));
        // A nine-digit number is refused with the toast_enter_no string.
        assertEquals(home.getString(R.string.toast_enter_no), submit("4", "912345678"));
        // 33.01 is one hundredth over the balance of 33, so the comparison keeps the decimals.
        assertEquals("Insufficient balance", submit("33.01", "9123456780"));
        // Zero gets past the empty and balance checks but is refused as not a valid amount.
        assertEquals("Enter a valid amount", submit("0", "9123456780"));
        loaded(Redeem.class);
    }
}

package earn.rakuso.earningadds;

import android.content.Context;

import earn.rakuso.earningadds.Fragments.Acc_history;
import earn.rakuso.earningadds.Fragments.Video_history;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class HistoryTest extends AppTest {

    @Test
    public void videoHistoryShowsFirstPageAndSavesBalance() {
        signedInHome();
        open(new Video_history());
        // Rows appear only after the server's reply, so the count is awaited rather than read at
        // once.
        await(() -> rows(R.id.rv) == 10);
        assertEquals("Street food tour", rowText(R.id.rv, 0, R.id.title));
        assertEquals("₹ 5", rowText(R.id.rv, 0, R.id.amount));
        assertEquals("2026-12-04 18:20", rowText(R.id.rv, 0, R.id.time));
        assertEquals("₹ 33", text(R.id.currentamount));
        // The balance is kept under curr_blnc in the Mypreferences file as the bare number,
        // without the currency sign shown on screen.
        assertEquals("33", home.getSharedPreferences("Mypreferences", Context.MODE_PRIVATE).getString("curr_blnc", null));
    }

    @Test
    public void accountHistoryShowsFirstPageOfReport() {
        signedInHome();
        open(new Acc_history());
        await(() -> rows(R.id.rv) == 10);
        // The third row of the report is a debit of ₹ 4, marked DR in its cr_dr column.
        assertEquals("DR", rowText(R.id.rv, 2, R.id.cr_dr));
        assertEquals("₹ 4", rowText(R.id.rv, 2, R.id.amount));
        assertEquals("2026-12-02 21:00", rowText(R.id.rv, 2, R.id.time));
        assertEquals("₹ 33", text(R.id.currentamount));
    }

    @Test
    public void scrollingToTheEndShowsTheNextPageThenNoMoreRecords() {
        signedInHome();
        open(new Video_history());
        // The video list grows from 10 to 11 rows, so its next page adds only row 10; the account
        // list grows to 12, so rows 10 and 11 both come from its next page.
        assertEquals("No more records", pageOnToTheEnd(10, 11));
        assertEquals("City lights at night", rowText(R.id.rv, 10, R.id.title));
        assertEquals("2026-11-24 22:05", rowText(R.id.rv, 10, R.id.time));
        open(new Acc_history());
        assertEquals("No more records", pageOnToTheEnd(10, 12));
        assertEquals("2026-11-25 06:50", rowText(R.id.rv, 10, R.id.time));
        assertEquals("2026-11-24 22:05", rowText(R.id.rv, 11, R.id.time));
    }
}

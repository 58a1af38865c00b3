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
        await(() -> rows(R.id.rv) == 3);
        assertEquals("Street food tour", rowText(R.id.rv, 0, R.id.title));
        assertEquals("₹ 5", rowText(R.id.rv, 0, R.id.amount));
        assertEquals("2026-12-04 18:20", rowText(R.id.rv, 0, R.id.time));
        assertEquals("₹ 10", text(R.id.currentamount));
        assertEquals("10", home.getSharedPreferences("Mypreferences", Context.MODE_PRIVATE).getString("curr_blnc", null));
    }

    @Test
    public void accountHistoryShowsFirstPageOfReport() {
        signedInHome();
        open(new Acc_history());
        await(() -> rows(R.id.rv) == 3);
        assertEquals("DR", rowText(R.id.rv, 2, R.id.cr_dr));
        assertEquals("₹ 4", rowText(R.id.rv, 2, R.id.amount));
        assertEquals("2026-12-02 21:00", rowText(R.id.rv, 2, R.id.time));
        assertEquals("₹ 10", text(R.id.currentamount));
    }
}

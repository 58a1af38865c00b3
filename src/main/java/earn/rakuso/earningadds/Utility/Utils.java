/*
 * Static helpers shared by the screens: hiding the keyboard, showing a toast, and checking for a
 * connected network before each request is sent.
 */
package earn.rakuso.earningadds.Utility;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

public class Utils {

    /** Hides the soft keyboard when a view of the activity holds the focus. */
    public static void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    /**
     * Does the same as showToast, with the same arguments.
     */
    public static void showMessage(Context context, String message, int duration) {
        showToast(context, message, duration);
    }

    public static boolean isNetworkConnectedAvail(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, so this returns false. A network that exists but is not
        // yet connected also returns false.
        return info != null && info.isConnected();
    }
}

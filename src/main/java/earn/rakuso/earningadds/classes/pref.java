/*
 * Keeps one temporary string in the app's default SharedPreferences under the key store_temp;
 * setTempString writes it and getTempString reads it back.
 */
package earn.rakuso.earningadds.classes;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class pref {

    static final String PREF_STORE = "store_temp";

    public static SharedPreferences getSharedPreferences(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    public static void setTempString(Context ctx, String text) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(PREF_STORE, text);
        // commit writes synchronously, so the value is saved before setTempString returns.
        editor.commit();
    }

    public static String getTempString(Context ctx) {
        // Returns the empty string if nothing has been stored yet.
        return getSharedPreferences(ctx).getString(PREF_STORE, "");
    }
}

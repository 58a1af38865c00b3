package earn.rakuso.earningadds.classes;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

public class ReplaceFont {

    /**
     * Puts the font of the asset in place of the default Typeface named by the field (SERIF,
     * MONOSPACE, ...), so text drawn in that typeface uses it.
     */
    public static void ReplaceDefaultFont(Context context, String nameOfFontBeingReplaced, String nameOfFontInAsset) {
        Typeface customFont = Typeface.createFromAsset(context.getAssets(), nameOfFontInAsset);
        try {
            Field field = Typeface.class.getDeclaredField(nameOfFontBeingReplaced);
            field.setAccessible(true);
            field.set(null, customFont);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.e("ReplaceFont", "cannot replace " + nameOfFontBeingReplaced, e);
        }
    }
}

package res;

import android.content.Context;

import com.belrito.base.model.FontWeight;
import com.belrito.base.view.BelritoTextView;

/** Sets a text view's font by weight (the theme's font helper under this package's name). */
public final class FontWeightHelper {
    public static void applyFont(FontWeight weight, Context context, BelritoTextView view, Context fontContext) {
        theme7helpers.FontHelper.applyFont(weight, context, view, fontContext);
    }
}

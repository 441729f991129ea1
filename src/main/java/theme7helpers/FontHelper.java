package theme7helpers;

import android.content.Context;

import com.belrito.base.model.FontWeight;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.view.BelritoTextView;

/** Sets the app font of a weight on a theme 7 text view. */
public final class FontHelper {
    /**
     * The font name is looked up with context, but the font is loaded with fontContext.
     */
    public static void applyFont(FontWeight weight, Context context, BelritoTextView view, Context fontContext) {
        view.setCustomFont(fontContext, CommonFunctions.getFontName(context, weight.toString()));
    }
}

package baseres;

import android.content.Context;
import android.widget.TextView;

import com.belrito.base.model.FontWeight;
import com.belrito.base.util.CommonFunctions;

/** Sets a TextView in the app's font of a weight. */
public final class FontHelper {
    public static void applyFont(FontWeight weight, Context context, TextView view, Context unused) {
        // The weight's toString names the typeface to load; a null weight throws
        // NullPointerException.
        view.setTypeface(CommonFunctions.getTypeface(context, weight.toString()));
    }
}

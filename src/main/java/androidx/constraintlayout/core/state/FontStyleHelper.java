package androidx.constraintlayout.core.state;

import android.content.Context;
import android.widget.TextView;

import com.belrito.base.model.FontWeight;

/** The app's font helper with letter spacing, under this name in the basket. */
public final class FontStyleHelper {
    public static void applyFont(FontWeight weight, Context context, TextView view, Context fontContext, float letterSpacing) {
        k_2.a(weight, context, view, fontContext, letterSpacing);
    }
}

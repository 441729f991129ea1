package baseres;

import com.belrito.R;

/** Drawables of the base screens. */
public final class Drawables {
    public static final int logo_placeholder = R.drawable.logo_placeholder;
}

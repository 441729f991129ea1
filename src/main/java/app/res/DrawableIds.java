package app.res;

import com.belrito.R;

/** Drawables of the shipping form's dialogs. */
public final class DrawableIds {
    public static final int state_list_divider = R.drawable.divider;
}

package resources;

import com.belrito.R;

/** Drawables of the app's lists. */
public final class DrawableIds {
    public static final int selected = R.drawable.selected;
}

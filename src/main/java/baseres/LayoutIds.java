package baseres;

import com.belrito.R;

/** Layouts of the base views. */
public final class LayoutIds {
    public static final int countdown_category_layout = R.layout.countdown_category_layout;
}

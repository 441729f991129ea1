package resources;

import com.belrito.R;

/** Layouts of the app's dialogs. */
public final class LayoutIds {
    public static final int layout_basket_amount_dialog = R.layout.layout_basket_amount_dialog;
}

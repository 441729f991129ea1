package resources;

import com.belrito.R;

/** Styles of the app's dialogs. */
public final class StyleIds {
    public static final int DialogTheme = R.style.DialogTheme;
}

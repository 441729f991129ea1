package app.res;

import com.belrito.R;

public final class StyleIds {
    public static final int DialogTheme = R.style.DialogTheme;
}

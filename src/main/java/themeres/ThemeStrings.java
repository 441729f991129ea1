package themeres;

import com.belrito.R;

/** The theme 7 strings. */
public final class ThemeStrings {
    public static final int multi_currency_text_change = R.string.multi_currency_text_change;
}

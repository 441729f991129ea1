package t8;

import com.belrito.R;

public final class LayoutIds {
    public static final int fragment_common_loyalty = R.layout.fragment_common_loyalty;
}

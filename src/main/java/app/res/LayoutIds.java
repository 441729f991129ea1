package app.res;

import com.belrito.R;

public final class LayoutIds {
    public static final int dialog_state_list = R.layout.dialog_state_list;
}

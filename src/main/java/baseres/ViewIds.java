package baseres;

import com.belrito.R;

/** View ids of the base screens. */
public final class ViewIds {
    public static final int container = R.id.container;
}

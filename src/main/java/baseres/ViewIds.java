package baseres;

import com.belrito.R;

/** View ids of the base screens. */
public final class ViewIds {
    public static final int container = R.id.container;
    public static final int countdownTimer = R.id.countdownTimer;
    public static final int countdownTimer_divider = R.id.countdownTimer_divider;
}

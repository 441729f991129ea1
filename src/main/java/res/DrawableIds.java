package res;

import com.belrito.R;

/** Icons of the app's alerts. */
public final class DrawableIds {
    public static final int sent_message_icon = R.drawable.sent_message_icon;
    public static final int order_success_icon = R.drawable.order_success_icon;
    public static final int warning_icon = R.drawable.warning_icon;
}

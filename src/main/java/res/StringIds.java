package res;

import com.belrito.R;

/** Strings of the app's alerts. */
public final class StringIds {
    public static final int ann_error_has_occured = R.string.ann_error_has_occured;
    public static final int application_alert_button_title_force_update = R.string.application_alert_button_title_force_update;
    public static final int application_alert_button_title_try_again = R.string.application_alert_button_title_try_again;
    public static final int application_alert_message_current_version = R.string.application_alert_message_current_version;
    public static final int no_connection_500_pop_up = R.string.no_connection_500_pop_up;
    public static final int no_connection_shop_web = R.string.no_connection_shop_web;
}

package resources;

import com.belrito.R;

/** Strings of the app's forms and alerts. */
public final class StringIds {
    public static final int application_alert_message_invalid_email = R.string.application_alert_message_invalid_email;
    public static final int button_title_ok = R.string.button_title_ok;
    public static final int write_review_alert_message_empty_star = R.string.write_review_alert_message_empty_star;
    public static final int preview_button_title_tap_to_share = R.string.preview_button_title_tap_to_share;
}

package app.res;

import com.belrito.R;

/** Strings of the account alerts. */
public final class StringIds {
    public static final int account_deletion_alert_message_success = R.string.account_deletion_alert_message_success;
    public static final int alert_title_warning = R.string.alert_title_warning;
    public static final int ann_error_has_occured = R.string.ann_error_has_occured;
}

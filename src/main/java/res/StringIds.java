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
    public static final int alert_title_warning = R.string.alert_title_warning;
    public static final int button_title_ok = R.string.button_title_ok;
    public static final int chat_alert_title_sent_message = R.string.chat_alert_title_sent_message;
    public static final int chat_alert_message_sended = R.string.chat_alert_message_sended;
    public static final int chat_alert_title_account_deletion = R.string.chat_alert_title_account_deletion;
    public static final int chat_alert_message_account_deletion = R.string.chat_alert_message_account_deletion;
    public static final int chat_application_alert_message_no_product = R.string.chat_application_alert_message_no_product;
    public static final int application_alert_message_thank_you = R.string.application_alert_message_thank_you;
    public static final int checkout_alert_message_order_succes = R.string.checkout_alert_message_order_succes;
    public static final int search_filter_text_items = com.belrito.R.string.search_filter_text_items;
    public static final int preview_alert_message_wrong_email_or_password = R.string.preview_alert_message_wrong_email_or_password;
    public static final int chat_alert_title_warning_account_deletion = R.string.chat_alert_title_warning_account_deletion;
    public static final int chat_alert_message_warning_account_deletion = R.string.chat_alert_message_warning_account_deletion;
    public static final int button_title_cancel = R.string.button_title_cancel;
    public static final int message_account_delete_subject = R.string.message_account_delete_subject;
    public static final int message_account_delete_body = R.string.message_account_delete_body;
    public static final int application_alert_message_discount_empty = R.string.application_alert_message_discount_empty;
}

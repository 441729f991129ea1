package resources;

import com.belrito.R;

/** Strings of the app's forms and alerts. */
public final class StringIds {
    public static final int application_alert_message_invalid_email = R.string.application_alert_message_invalid_email;
    public static final int button_title_ok = R.string.button_title_ok;
    public static final int application_alert_message_please_fill = R.string.application_alert_message_please_fill;
    public static final int ann_error_has_occured = R.string.ann_error_has_occured;
    public static final int write_review_alert_message_empty_star = R.string.write_review_alert_message_empty_star;
    public static final int search_filter_text_items = R.string.search_filter_text_items;
    public static final int basket_enter_quantity = R.string.basket_enter_quantity;
    public static final int button_title_apply = R.string.button_title_apply;
    public static final int button_title_cancel = R.string.button_title_cancel;
    public static final int preview_button_title_tap_to_share = R.string.preview_button_title_tap_to_share;
    public static final int application_alert_button_title_try_again = R.string.application_alert_button_title_try_again;
    public static final int no_connection_500_pop_up = R.string.no_connection_500_pop_up;
    public static final int no_connection_shop_web = R.string.no_connection_shop_web;
    public static final int application_alert_message_gift_card_empty = R.string.application_alert_message_gift_card_empty;
    public static final int cart_protection_no_coverage = R.string.cart_protection_no_coverage;
}

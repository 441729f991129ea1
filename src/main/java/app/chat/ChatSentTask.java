/*
 * Runs one of two UI completions chosen by kind. Kind 0 finishes a successful chat send: it hides
 * the progress view, records analytics for the request type and the screen's cart item, and posts
 * an in-app event when that integration is on. It then shows either an account-deletion notice
 * whose OK goes back, or a sent-message notice whose OK runs ScreenTask with kind 1. Any other
 * kind re-enables a shipping fragment's continue button and hides the loading view of its checkout
 * activity.
 */
package app.chat;

import android.content.Context;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.ScreenTask;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.model.CartItem;
import com.belrito.base.model.Integration;
import com.belrito.base.util.AlertDialogBuilder;
import com.belrito.base.util.AnalyticsManager;
import com.belrito.base.util.AppConfigHelper;
import com.belrito.base.util.DialogRunClickListener;
import com.belrito.base.util.DialogTaskClickListener;
import com.belrito.base.util.BelritoAlertDialogBuilder;
import com.belrito.base.util.UserSession;

import io.realm.Realm;

import java.util.Objects;

import klaviyo.EventProfile;
import klaviyo.EventProperties;
import klaviyo.KlaviyoEvents;

public final class ChatSentTask implements Runnable {
    public final int kind;
    public final Object target;

    public ChatSentTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                MessageScreenActivity messageScreenActivity = (MessageScreenActivity) this.target;
                messageScreenActivity.progressView.setVisibility(View.GONE);
                AppConfigHelper configHelper = AppConfigHelper.getInstance();
                String fastAction = messageScreenActivity.requestType;
                // The cart item is looked up in the default Realm by the screen's product id and
                // can be null. It is passed to analytics as it is, and the later null check guards
                // its product access.
                CartItem cartItem = UserSession.findCartItem(Realm.getDefaultInstance(), messageScreenActivity.productId);
                Objects.requireNonNull(configHelper);
                AnalyticsManager.getInstance().trackChatMessage(fastAction, cartItem);
                if (fastAction != null) {
                    fastAction.equals("productDetail");
                }
                if (!(cartItem == null || cartItem.getProduct() == null)) {
                    cartItem.getProduct();
                }
                // The event is sent only when the integration reports itself enabled. It carries
                // the event name with a profile and properties built from default-constructed
                // objects.
                if (Integration.isKlaviyoEnabled()) {
                    KlaviyoEvents.post("https://a.klaviyo.com/client/events/?company_id=",
                            KlaviyoEvents.buildEvent("In-App New Message Sent", KlaviyoEvents.toAttributes(new EventProfile()),
                            KlaviyoEvents.wrapProperties(KlaviyoEvents.toAttributes(new EventProperties()))));
                }
                // The request type decides which dialog appears. Only the exact string
                // account_delation selects the deletion notice. Any other value, including null,
                // falls through to the sent-message dialog, because equals is called on the
                // literal.
                if ("account_delation".equals(messageScreenActivity.requestType)) {
                    Context context = messageScreenActivity.currentContext();
                    AlertDialogBuilder deletionDialogBuilder = new AlertDialogBuilder(context);
                    ActivityActionTask backTask = new ActivityActionTask(messageScreenActivity, 0);
                    // With no current context, no dialog is built and the task ends after the
                    // analytics steps.
                    if (context != null) {
                        deletionDialogBuilder.dialog = new BelritoAlertDialogBuilder(context, BelritoApplication.instance.getResources().getString(R.string.chat_alert_title_account_deletion).toUpperCase(), BelritoApplication.instance.getResources().getString(R.string.chat_alert_message_account_deletion), null, null, R.drawable.sent_message_icon, -1);
                        // The dialog is shown before its buttons are fetched and styled, and each
                        // button lookup is checked for null before it is used.
                        deletionDialogBuilder.dialog.show();
                        AlertDialogBuilder.applyDialogStyle(deletionDialogBuilder.dialog, deletionDialogBuilder.context);
                        if (deletionDialogBuilder.dialog.getPositiveButton() != null) {
                            deletionDialogBuilder.dialog.getPositiveButton().setText(BelritoApplication.instance.getResources().getString(R.string.button_title_ok).toUpperCase());
                            AlertDialogBuilder.applyButtonStyle(deletionDialogBuilder.context, deletionDialogBuilder.dialog.getPositiveButton());
                            // OK runs backTask, which is ActivityActionTask with kind 0, so it
                            // performs a back press on this screen.
                            deletionDialogBuilder.dialog.getPositiveButton().setOnClickListener(new DialogRunClickListener(deletionDialogBuilder, backTask));
                            deletionDialogBuilder.dialog.getPositiveButton().setVisibility(View.VISIBLE);
                            // Hiding the negative button leaves OK as the only choice.
                            if (deletionDialogBuilder.dialog.getNegativeButton() != null) {
                                deletionDialogBuilder.dialog.getNegativeButton().setVisibility(View.GONE);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                AlertDialogBuilder sentDialogBuilder = new AlertDialogBuilder(messageScreenActivity);
                // Unlike the deletion branch, this dialog is built on the screen itself rather
                // than on currentContext().
                ScreenTask screenTask = new ScreenTask(messageScreenActivity, 1);
                sentDialogBuilder.dialog = new BelritoAlertDialogBuilder(messageScreenActivity, BelritoApplication.instance.getResources().getString(R.string.chat_alert_title_sent_message).toUpperCase(), BelritoApplication.instance.getResources().getString(R.string.chat_alert_message_sended), null, null, R.drawable.sent_message_icon, -1);
                sentDialogBuilder.dialog.show();
                AlertDialogBuilder.applyDialogStyle(sentDialogBuilder.dialog, sentDialogBuilder.context);
                sentDialogBuilder.dialog.getPositiveButton().setText(BelritoApplication.instance.getResources().getString(R.string.button_title_ok).toUpperCase());
                AlertDialogBuilder.applyButtonStyle(sentDialogBuilder.context, sentDialogBuilder.dialog.getPositiveButton());
                // OK is wired through DialogTaskClickListener so that it runs ScreenTask with kind
                // 1 for this screen.
                sentDialogBuilder.dialog.getPositiveButton().setOnClickListener(new DialogTaskClickListener(sentDialogBuilder, screenTask));
                sentDialogBuilder.dialog.getPositiveButton().setVisibility(View.VISIBLE);
                return;
            default:
                // The fragment must be hosted by a CommonCheckoutActivity, or the cast of
                // getActivity() below throws.
                CommonShippingFragment commonShippingFragment = (CommonShippingFragment) this.target;
                commonShippingFragment.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) commonShippingFragment.getActivity()).loadingView.setVisibility(View.GONE);
                return;
        }
    }
}

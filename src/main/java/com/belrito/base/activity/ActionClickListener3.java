package com.belrito.base.activity;

import android.os.Handler;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;
import com.belrito.base.util.AlertDialogBuilder;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.UserSession;
import com.belrito.theme7.activity.Theme7ProductDetailActivity;

import java.util.UUID;
import org.greenrobot.eventbus.EventBus;

/**
 * Click listener chosen by type; target must match the cast used by that case.
 */
public final class ActionClickListener3 implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ActionClickListener3(Object target, int helpPopText) {
        this.type = helpPopText;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                BlogArticleDetailActivity this$0 = (BlogArticleDetailActivity) target;


                this$0.onBackPressed();
            }
            break;
            case 1: {
                CommonReviewFragment this$0 = (CommonReviewFragment) target;

                // The form is opened only once; the submit button stays disabled while the form is
                // shown.
                if (this$0.formLayout.getVisibility() != View.VISIBLE) {
                    this$0.submitButton.setEnabled(false);
                    this$0.formLayout.setVisibility(View.VISIBLE);
                    // When loginRequirement is 1, a login-required event is posted instead of
                    // loading the profile.
                    if (BelritoApplication.instance.loginRequirement == 1) {
                        EventBus.getDefault().post(new events.LoginRequiredEvent("review"));
                    } else {
                        String randomId = UUID.randomUUID().toString();
                        UserSession.getCustomerProfile(io.realm.m0_2.U());
                    }
                }
                return;
            }
            case 2: {
                QuickAddToCartBottomSheetFragment this$0 = (QuickAddToCartBottomSheetFragment) target;
                CommonFunctions.addToCart((BelritoBaseActivity) this$0.getActivity(), this$0.addToCartButton, this$0.product, null, this$0.variant, this$0.amountText, null, null, "QuickAddToCart");
            }
            break;
            case 3: {
                AlertDialogBuilder this$0 = (AlertDialogBuilder) target;
                this$0.dialog.alertDialog.dismiss();
                // The follow-up action runs 500 ms after the dismiss call.
                new Handler().postDelayed(new LeaveScreenAfterDialog(this$0, 1), 500L);
            }
            break;
            default: {
                Theme7ProductDetailActivity this$0 = (Theme7ProductDetailActivity) target;



                this$0.onBackPressed();
            }
            break;
        }
    }


}

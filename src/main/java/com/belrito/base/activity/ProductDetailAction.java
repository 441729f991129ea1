package com.belrito.base.activity;

import android.app.AlertDialog;
import android.content.Intent;

import com.belrito.base.fragment.search.SearchRecentAndPopularFragments;
import com.belrito.base.model.CartItem;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.FilterCallback;

import java.util.Objects;

/**
 * Runs one of two deferred actions chosen by type, which only the constructors set: 0 counts down
 * pending review checks, 1 dismisses a dialog and opens product detail.
 */
public final class ProductDetailAction implements Runnable {
    public final int type;
    public final Object activity;
    public final boolean flag;
    public final Object callback;

    @Override
    public final void run() {
       // Any type other than 0 falls to the default branch, so the casts there assume the second
       // constructor was used.
       switch(type){
           case 0:{
               {
                   CustomizeProductDetailActivity this$0 = (CustomizeProductDetailActivity) activity;

                   boolean finalAllowReviews = flag;

                   FilterCallback filterCallback = (FilterCallback) callback;


                   Objects.requireNonNull(this$0);


                   // A false result is reported at once, without touching the pending count, so
                   // one failure ends the wait early.
                   if (finalAllowReviews) {


                       // Each successful check lowers the count; true is reported only once none
                       // remain, e.g. a count of 2 needs two successful runs.
                       this$0.pendingCount -= 1;

                       if (this$0.pendingCount < 1) {
                           filterCallback.onResult(true);
                       }

                   } else {

                       filterCallback.onResult(false);

                   }
               }
               break;

           }
           default:{
               SearchRecentAndPopularFragments.SearchAdapter.ItemClickListener this$1 = (SearchRecentAndPopularFragments.SearchAdapter.ItemClickListener)activity;
               AlertDialog dialog = (AlertDialog)callback;
               boolean finalSuccess = flag;


               Objects.requireNonNull(this$1);


               // The dialog is dismissed whether or not the lookup succeeded.
               dialog.dismiss();

               if (finalSuccess) {

                   Intent intent =
                           new Intent(this$1.parent.owner.getHostContext(),
                                   CommonFunctions.findActivityClass("productDetail", true));
                   intent.putExtra("productId", ((CartItem) this$1.holder.item).getProductId());
                   // The list holds just this one product, so position 0 points at it.
                   intent.putExtra("productIdList", new String[]{((CartItem) this$1.holder.item).getProductId()});
                   intent.putExtra("position", 0);
                   this$1.parent.owner.getHostContext().startActivity(intent);




               }
           }
       }

    }

    public ProductDetailAction(CustomizeProductDetailActivity activity, boolean flag, FilterCallback callback) {
        this.type = 0;
        this.activity = activity;
        this.flag = flag;
        this.callback = callback;
    }

    public ProductDetailAction(SearchRecentAndPopularFragments.SearchAdapter.ItemClickListener listener, AlertDialog dialog, boolean finalSuccess) {
        this.type = 1;

        this.activity = listener;
        this.callback = dialog;
        this.flag = finalSuccess;

    }
}

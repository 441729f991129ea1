/*
 * Finishes one of two asynchronous steps, picked by the constructor that built it. Type 0 counts
 * down a product customisation's pending work and reports the outcome through a FilterCallback.
 * Type 1 closes a search dialog and, on success, opens the clicked product's detail screen. The
 * callback field holds the FilterCallback for type 0 and the AlertDialog for type 1.
 */
package com.belrito.base.activity;

import android.app.AlertDialog;
import android.content.Intent;

import com.belrito.base.fragment.search.SearchRecentAndPopularFragments;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.FilterCallback;

import java.util.Objects;

public final class ProductDetailAction implements Runnable {
    public final int type;
    public final Object target;
    public final boolean success;
    public final Object callback;

    @Override
    public final void run() {
       switch(type){
           case 0:{
               {
                   CustomizeProductDetailActivity customize = (CustomizeProductDetailActivity) target;
                   FilterCallback filterCallback = (FilterCallback) callback;
                   Objects.requireNonNull(customize);

                   // Each success lowers pendingCount by one and reports true only once the count
                   // falls below 1. With pendingCount 2, the first success leaves 1 and reports
                   // nothing; the second leaves 0 and reports true.
                   if (success) {
                       customize.pendingCount -= 1;

                       if (customize.pendingCount < 1) {
                           filterCallback.onResult(true);
                       }

                   } else {

                       // A failure reports false at once and leaves the count unchanged.
                       filterCallback.onResult(false);

                   }
               }
               break;

           }
           default:{
               SearchRecentAndPopularFragments.SearchAdapter.ItemClickListener listener = (SearchRecentAndPopularFragments.SearchAdapter.ItemClickListener) target;
               AlertDialog dialog = (AlertDialog) callback;
               Objects.requireNonNull(listener);

               dialog.dismiss();

               if (success) {
                   Intent intent =
                           new Intent(listener.parent.owner.getHostContext(),
                                   CommonFunctions.findActivityClass("productDetail", true));
                   intent.putExtra("productId", listener.holder.item.getProductId());
                   intent.putExtra("productIdList", new String[]{listener.holder.item.getProductId()});
                   // The detail screen gets this single product as its whole list, at position 0.
                   intent.putExtra("position", 0);
                   listener.parent.owner.getHostContext().startActivity(intent);
               }
           }
       }

    }

    public ProductDetailAction(CustomizeProductDetailActivity activity, boolean success, FilterCallback callback) {
        this.type = 0;
        this.target = activity;
        this.success = success;
        this.callback = callback;
    }

    public ProductDetailAction(SearchRecentAndPopularFragments.SearchAdapter.ItemClickListener listener, AlertDialog dialog, boolean success) {
        this.type = 1;
        this.target = listener;
        this.callback = dialog;
        this.success = success;
    }
}

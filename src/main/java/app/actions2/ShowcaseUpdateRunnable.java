/*
 * Runnable with two modes, chosen by which constructor is used. Kind 0 closes a progress dialog
 * and, on success, opens the product detail screen for an order item's product. Kind 1 stores an
 * updated showcase and its products in Realm within one transaction, then tells the FilterCallback
 * whether this succeeded.
 */
package app.actions2;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import com.belrito.base.adapter.OrderDetailShopifyAdapter;
import com.belrito.base.model.Showcase;
import com.belrito.base.model.ShowcaseProduct;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.FilterCallback;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class ShowcaseUpdateRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object other;
    public final boolean success;

    /**
     * Builds kind 0: the holder supplies the context and product id, and the dialog is closed on
     * every run.
     */
    public ShowcaseUpdateRunnable(OrderDetailShopifyAdapter.OrderItemHolder holder, AlertDialog alertDialog, boolean success) {
        this.kind = 0;
        this.target = holder;
        this.other = alertDialog;
        this.success = success;
    }

    /**
     * Builds kind 1: the map's first entry must pair a Showcase with a RealmList of
     * ShowcaseProduct.
     */
    public ShowcaseUpdateRunnable(boolean success, HashMap hashMap, FilterCallback filterCallback) {
        this.kind = 1;
        this.success = success;
        this.target = hashMap;
        this.other = filterCallback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                OrderDetailShopifyAdapter.OrderItemHolder holder = (OrderDetailShopifyAdapter.OrderItemHolder) this.target;
                AlertDialog dialog = (AlertDialog) this.other;
                Objects.requireNonNull(holder);
                dialog.dismiss();
                // On failure the dialog is closed and nothing is opened.
                if (this.success) {
                    Intent detailIntent = new Intent(holder.context, CommonFunctions.getActivityClass("productDetail", true));
                    detailIntent.putExtra("productId", holder.productId);
                    detailIntent.putExtra("productIdList", new String[]{holder.productId});
                    detailIntent.putExtra("position", 0);
                    holder.context.startActivity(detailIntent);
                    return;
                }
                return;
            default:
                boolean updated = this.success;
                HashMap newShowcase = (HashMap) this.target;
                FilterCallback callback = (FilterCallback) this.other;
                // The callback gets true when the update succeeded and was stored; a store step
                // that throws is logged, rolled back and reported as false.
                if (updated) {
                    Realm realm = Realm.getDefaultInstance();
                    try {
                        // Realm does not allow nested transactions, so any transaction already
                        // open on this thread is committed before this one begins.
                        if (realm.isInTransaction()) {
                            realm.commitTransaction();
                        }
                        realm.beginTransaction();
                        // Only the first map entry is stored. An empty map throws inside the try,
                        // which is reported as false.
                        Map.Entry entry = (Map.Entry) newShowcase.entrySet().iterator().next();
                        RealmList storedProducts = new RealmList<>();
                        for (ShowcaseProduct product : (RealmList<ShowcaseProduct>) entry.getValue()) {
                            // Each product is replaced by the managed copy Realm returns, and
                            // those copies are linked to the showcase.
                            storedProducts.add(realm.copyToRealmOrUpdate(product));
                        }
                        Showcase showcase = (Showcase) entry.getKey();
                        showcase.setProducts(storedProducts);
                        realm.copyToRealmOrUpdate(showcase);
                        realm.commitTransaction();
                    } catch (Exception e) {
                        Log.e("showcaseTest", "updateShowcaseItem " + newShowcase);
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                        updated = false;
                    } finally {
                        // The Realm instance is closed on every path, including after a rollback.
                        realm.close();
                    }
                    callback.onComplete(updated);
                    return;
                }
                callback.onComplete(false);
                return;
        }
    }
}

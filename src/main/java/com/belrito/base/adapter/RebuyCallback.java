/*
 * Puts the recommendation items into an unmanaged RealmList and passes it with the success flag
 * and holder to a UiActionTask, whose run is called directly on the caller's thread.
 */
package com.belrito.base.adapter;

import com.belrito.base.model.CartItem;

import java.util.ArrayList;
import java.util.List;

/** Shows the Rebuy recommendations in the basket's integration widget (UiActionTask kind 0); without them the widget is cleared. */
public final class RebuyCallback {
    public final CommonBasketAdapter adapter;
    public final CommonBasketAdapter.IntegrationProductHolder holder;

    public RebuyCallback(CommonBasketAdapter adapter, CommonBasketAdapter.IntegrationProductHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public void onResult(boolean success) {
        // The result is an empty RealmList in the task's argument array, not null.
        onResult(success, new ArrayList<>());
    }

    public void onResult(boolean success, List<CartItem> items) {
        // A RealmList built with its constructor is unmanaged, so addAll only keeps the items in
        // memory and needs no open Realm or transaction.
        io.realm.RealmList<CartItem> list = new io.realm.RealmList<>();
        list.addAll(items);
        new app.actions2.UiActionTask(this, success, new Object[]{list}, holder, 0).run();
    }
}

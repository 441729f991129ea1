package com.belrito.base.util;

import android.app.Activity;

import com.appsflyer.CreateOneLinkHttpTask;
import com.belrito.base.model.CartItem;


/** Shares a product's title with the invite link made for it, or with its share URL when none could be made. */
public final class ShareLinkCallback implements CreateOneLinkHttpTask.ResponseListener {
    public final CartItem product;
    public final Activity activity;

    public ShareLinkCallback(CartItem product, Activity activity) {
        this.product = product;
        this.activity = activity;
    }

    @Override
    public void onResponse(String link) {
        // Posted to the UI thread, because the share task works on the activity and may be called
        // from the link task's thread.
        activity.runOnUiThread(new app.actions2.ShareOrOpenTask(product.getTitle() + "\n" + link, product, activity));
    }

    @Override
    public void onResponseError(String error) {
        // When no invite link can be made, the product's own share URL is used, so a share still
        // happens.
        onResponse(product.getShareUrl());
    }
}

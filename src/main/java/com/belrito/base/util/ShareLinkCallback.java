package com.belrito.base.util;

import android.app.Activity;
import android.content.Intent;

import com.appsflyer.CreateOneLinkHttpTask;
import com.belrito.base.model.CartItem;

import resources.StringIds;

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
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, product.getTitle() + "\n" + link);
        intent.setType("text/plain");
        activity.runOnUiThread(() -> activity.startActivity(
                Intent.createChooser(intent, activity.getString(StringIds.preview_button_title_tap_to_share))));
    }

    @Override
    public void onResponseError(String error) {
        onResponse(product.getShareUrl());
    }
}

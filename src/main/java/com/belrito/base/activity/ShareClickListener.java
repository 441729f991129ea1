/*
 * Click listener with four behaviors chosen by the action code. It can close the forgot-password
 * screen, re-authenticate the scan preview with the saved preview token, dismiss an alert dialog,
 * or share the product shown in Theme7ProductDetailActivity. Sharing first records the event with
 * AnalyticsManager and, when enabled, Firebase. It then shares in one of three ways: through an
 * AppsFlyer invite link, through the downloaded product image plus a link, or as plain text in a
 * chooser.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.share.LinkGenerator;
import com.appsflyer.share.ShareInviteHelper;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.model.CartItem;
import com.belrito.base.model.Integration;
import com.belrito.base.model.ShareData;
import com.belrito.base.util.AnalyticsManager;
import com.belrito.base.util.AppConfigHelper;
import com.belrito.base.util.BelritoAlertDialogBuilder;
import com.belrito.base.util.ShareImageCallback;
import com.belrito.base.util.ShareLinkCallback;
import com.belrito.base.util.UserSession;
import com.belrito.theme7.activity.Theme7ProductDetailActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.util.Objects;

public final class ShareClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ShareClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Starts empty. Only the image and plain-text paths replace it, and only with a non-null
        // web or share URL.
        String shareLink = "";
        switch (this.action) {
            case 0:
                ((CommonForgotPasswordActivity) this.target).onBackPressed();
                return;
            case 1:
                ScanActivity scanActivity = (ScanActivity) this.target;
                // The token saved under previewAccessToken is read back and sent to
                // authenticatePreview.
                scanActivity.authenticatePreview(scanActivity.preferences.getString("previewAccessToken", ""));
                return;
            case 2:
                ((BelritoAlertDialogBuilder) this.target).alertDialog.dismiss();
                return;
            default:
                Theme7ProductDetailActivity theme7ProductDetailActivity = (Theme7ProductDetailActivity) this.target;
                CartItem cartItem = theme7ProductDetailActivity.product;
                String imageUrl = cartItem.getImageUrl();
                Objects.requireNonNull(AppConfigHelper.getInstance());
                AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
                String title = cartItem.getTitle();
                // The analytics manager's shared ShareData object is overwritten field by field
                // before logging. The event carries type SHARE, source PRODUCT, the product title
                // as reference and no extra.
                ShareData shareData = analyticsManager.shareData;
                Objects.requireNonNull(shareData);
                ShareData.EventType eventType = ShareData.EventType.SHARE;
                shareData.eventType = eventType.toString();
                shareData.eventSource = ShareData.EventSource.PRODUCT.toString();
                shareData.referenceId = title;
                shareData.extra = null;
                analyticsManager.logEvent(shareData);
                // The product id is reported twice more: once as a product event of type SHARE and
                // once as a product share.
                AnalyticsManager.getInstance().trackProductEvent(cartItem.getProductId(), eventType.toString());
                AnalyticsManager.getInstance().trackProductShare(cartItem.getProductId());
                AnalyticsManager firebaseTracker = AnalyticsManager.getInstance();
                Objects.requireNonNull(firebaseTracker);
                // Firebase gets a "share" event with item_id. content_type is added only when the
                // product type is non-empty.
                if (Integration.isFirebaseEnabled()) {
                    Bundle bundle = new Bundle();
                    if (!TextUtils.isEmpty(cartItem.getProductType())) {
                        bundle.putString("content_type", cartItem.getProductType());
                    }
                    bundle.putString("item_id", cartItem.getProductId());
                    firebaseTracker.firebase.analytics.logEvent("share", bundle);
                }
                // With AppsFlyer enabled, the invite link is built from the configured templateId,
                // with the product's share URL as deep_link_value and mobile_share as channel.
                // ShareLinkCallback handles the generated link, and the image and chooser paths
                // are skipped.
                if (Integration.isAppsFlyerEnabled()) {
                    AppsFlyerLib.getInstance().setAppInviteOneLink(Integration.getSetting("appsflyer", "templateId"));
                    LinkGenerator generateInviteUrl = ShareInviteHelper.generateInviteUrl(BelritoApplication.instance.getApplicationContext());
                    generateInviteUrl.addParameter("deep_link_value", cartItem.getShareUrl());
                    generateInviteUrl.setChannel("mobile_share");
                    generateInviteUrl.generateLink(BelritoApplication.instance.getApplicationContext(), new ShareLinkCallback(cartItem, theme7ProductDetailActivity));
                } else if (imageUrl != null) {
                    String link;
                    // The session setting chooses between the web URL and the share URL; a null
                    // link leaves shareLink empty.
                    if (UserSession.from(io.realm.Realm.getDefaultInstance()).isWebUrlEnabled()) {
                        link = cartItem.getWebUrl();
                    } else {
                        link = cartItem.getShareUrl();
                    }
                    if (link != null) {
                        shareLink = link;
                    }
                    // Load the product image as a bitmap and share it together with the link.
                    Glide.with(theme7ProductDetailActivity).asBitmap().load(imageUrl)
                            .downsample(DownsampleStrategy.DEFAULT)
                            .format(DecodeFormat.PREFER_ARGB_8888)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(new ShareImageCallback(cartItem, shareLink, theme7ProductDetailActivity));
                } else {
                    // Same URL choice as the image path, used for products without an image URL.
                    String link;
                    if (UserSession.from(io.realm.Realm.getDefaultInstance()).isWebUrlEnabled()) {
                        link = cartItem.getWebUrl();
                    } else {
                        link = cartItem.getShareUrl();
                    }
                    if (link != null) {
                        shareLink = link;
                    }
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    // Without a title no text extra is added, so the chooser gets a text/plain
                    // intent with no text.
                    if (cartItem.getTitle() != null) {
                        intent.putExtra(Intent.EXTRA_TEXT, cartItem.getTitle() + "\n" + shareLink);
                    }
                    intent.setType("text/plain");
                    // The chooser title comes from the preview_button_title_tap_to_share string
                    // resource.
                    theme7ProductDetailActivity.startActivity(Intent.createChooser(intent, BelritoApplication.instance.getResources().getString(R.string.preview_button_title_tap_to_share)));
                }
                return;
        }
    }
}

// Stands in for AppsFlyer's ShareInviteHelper (served, but the served generator's generateLink(Context, listener)
// waits in the SDK's queue until the SDK is started with a dev key, which the app never does, and then asks
// AppsFlyer's OneLink server): the served LinkGenerator of the app's OneLink template, whose listener is handed the
// link that the served generator writes locally (generateLink()).
package com.appsflyer.share;

import android.content.Context;

import com.appsflyer.AppsFlyerProperties;
import com.appsflyer.CreateOneLinkHttpTask;

public class ShareInviteHelper {
    public static LinkGenerator generateInviteUrl(Context context) {
        return new LinkGenerator("af_app_invites") {
            @Override
            public void generateLink(Context context, CreateOneLinkHttpTask.ResponseListener listener) {
                listener.onResponse(generateLink());
            }
        }.setBaseURL(AppsFlyerProperties.getInstance().getString(AppsFlyerProperties.ONELINK_ID), null,
                context.getPackageName());
    }
}

// Stands in for the AppsFlyer SDK's invite helper: a link generator for the app's OneLink template.
package com.appsflyer.share;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

public final class ShareInviteHelper {
    public static LinkGenerator generateInviteUrl(Context context) {
        return new LinkGenerator(AppsFlyerLib.getInstance().appInviteOneLink);
    }
}

// Stands in for AppsFlyer's licence-verification add-on (com.appsflyer:lvl, not served), which the served AppsFlyer
// SDK links against: a licence server, so every check is refused.
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {
    /** Told the signed licence answer, or why there is none. */
    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception error);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("no licence server"));
    }
}

// Stands in for the Matomo SDK's DownloadTracker under its renamed name bg.c_2: reports the app's download once per
// version, on a thread that runs app.actions2.UiActionTask's download kind.
package bg;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.actions2.UiActionTask;

public class c_2 {
    public static final String h = "DownloadTracker";
    public final zf.d_2 a;
    public final PackageManager c;
    public final PackageInfo g;
    /** The version reported; null reports the version code. */
    public String f;

    public c_2(zf.d_2 tracker, Context context) {
        this.a = tracker;
        this.c = context.getPackageManager();
        try {
            this.g = c.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What is sent with the download hit. */
    public static class a_2 {
    }

    /**
     * Reports the download of this version unless it has been reported; an app from the Play Store whose install
     * referrer's extras have not come yet waits for them a little.
     */
    public void a(zf.c_2 trackMe, a_2 extra) {
        String key = "downloaded:" + g.packageName + ":" + (f == null ? Integer.toString(g.versionCode) : f);
        if (a.a.c.getBoolean(key, false)) {
            return;
        }
        a.a.c.edit().putBoolean(key, true).apply();
        boolean awaitReferrer = "com.android.vending".equals(c.getInstallerPackageName(g.packageName))
                && !a.a.c.contains("referrer.extras");
        new Thread(new UiActionTask(this, awaitReferrer, trackMe, extra, 3)).start();
    }
}

// Stands in for the Matomo SDK's DownloadTracker under a renamed name: reports the app's download once per version,
// on a thread that runs app.actions2.UiActionTask's download kind.
package bg;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.actions2.UiActionTask;

public class DownloadTracker {
    public static final String TAG = "DownloadTracker";
    public final zf.Tracker tracker;
    public final PackageManager packageManager;
    public final PackageInfo packageInfo;
    /** The version reported; null reports the version code. */
    public String version;

    public DownloadTracker(zf.Tracker tracker, Context context) {
        this.tracker = tracker;
        this.packageManager = context.getPackageManager();
        try {
            this.packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What is sent with the download hit. */
    public static class Extra {
    }

    /**
     * Reports the download of this version unless it has been reported; an app from the Play Store whose install
     * referrer's extras have not come yet waits for them a little.
     */
    public void trackOnce(zf.TrackMe trackMe, Extra extra) {
        String key = "downloaded:" + packageInfo.packageName + ":" + (version == null ? Integer.toString(packageInfo.versionCode) : version);
        if (tracker.matomo.preferences.getBoolean(key, false)) {
            return;
        }
        tracker.matomo.preferences.edit().putBoolean(key, true).apply();
        boolean awaitReferrer = "com.android.vending".equals(packageManager.getInstallerPackageName(packageInfo.packageName))
                && !tracker.matomo.preferences.contains("referrer.extras");
        new Thread(new UiActionTask(this, awaitReferrer, trackMe, extra, 3)).start();
    }
}

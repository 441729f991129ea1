/*
 * Combines four small roles: rebuilding a Player.PositionInfo from a Bundle, reading an app's
 * target SDK version as text, posting a background sync task after a successful result, and acting
 * as a Volley request filter. The three shared instances differ only in their variant.
 */
package app.player;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.belrito.base.activity.BackgroundSyncTask;
import com.belrito.base.util.FilterCallback;

public final class PlayerBundleReader implements Bundleable.Creator<Player.PositionInfo>, LibraryVersionComponent.VersionExtractor, FilterCallback, RequestQueue.RequestFilter {
    public static final PlayerBundleReader THIRD_INSTANCE = new PlayerBundleReader(6);
    public static final PlayerBundleReader SECOND_INSTANCE = new PlayerBundleReader(2);
    public static final PlayerBundleReader FIRST_INSTANCE = new PlayerBundleReader(1);
    public final int variant;

    public PlayerBundleReader(int variant) {
        this.variant = variant;
    }

    @Override
    public void onResult(boolean success) {
        // Does nothing on failure. On success, BackgroundSyncTask.instance runs later on the main
        // thread, whichever thread called this.
        if (success) {
            new Handler(Looper.getMainLooper()).post(BackgroundSyncTask.instance);
        }
    }

    @Override
    public String extract(Object obj) {
        Context context = (Context) obj;
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Gives the target SDK version in decimal, or an empty string when the context returns no
        // ApplicationInfo.
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    @Override
    public boolean apply(Request request) {
        // Matches every request, so a queue operation given this filter applies to all queued
        // requests.
        return true;
    }

    @Override
    public Player.PositionInfo fromBundle(Bundle inBundle) {
        // The keys come from Util.intToStringMaxRadix(n) for n = 0 to 6. Missing int entries read as
        // C.INDEX_UNSET and missing positions as C.TIME_UNSET.
        int index = inBundle.getInt(Util.intToStringMaxRadix(0), C.INDEX_UNSET);
        Bundle mediaItemBundle = inBundle.getBundle(Util.intToStringMaxRadix(1));
        MediaItem mediaItem = mediaItemBundle == null ? null : MediaItem.CREATOR.fromBundle(mediaItemBundle);
        int periodIndex = inBundle.getInt(Util.intToStringMaxRadix(2), C.INDEX_UNSET);
        long positionMs = inBundle.getLong(Util.intToStringMaxRadix(3), C.TIME_UNSET);
        long contentPositionMs = inBundle.getLong(Util.intToStringMaxRadix(4), C.TIME_UNSET);
        int adGroupIndex = inBundle.getInt(Util.intToStringMaxRadix(5), C.INDEX_UNSET);
        int adIndexInAdGroup = inBundle.getInt(Util.intToStringMaxRadix(6), C.INDEX_UNSET);
        // The window and period uids are null because the bundle carries no uids; a missing media
        // item bundle leaves mediaItem null as well.
        Player.PositionInfo positionInfo = new Player.PositionInfo(null, index, mediaItem, null, periodIndex, positionMs, contentPositionMs, adGroupIndex, adIndexInAdGroup);
        return positionInfo;
    }
}

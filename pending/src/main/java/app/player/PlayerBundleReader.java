package app.player;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.exoplayer2.Player;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.util.FilterCallback;

public final class PlayerBundleReader implements com.google.android.exoplayer2.f_2.a_2, r6.f_2.a_2, FilterCallback, RequestQueue.RequestFilter {
    public static final PlayerBundleReader THIRD_INSTANCE = new PlayerBundleReader(6);
    public static final PlayerBundleReader SECOND_INSTANCE = new PlayerBundleReader(2);
    public static final PlayerBundleReader FIRST_INSTANCE = new PlayerBundleReader(1);
    public final int variant;

    public PlayerBundleReader(int variant) {
        this.variant = variant;
    }

    @Override
    public void onComplete(boolean success) {
        int marker = IntegrationSearchFilterActivity.initMarker;
        // Nothing is posted when the operation fails.
        if (success) {
            new Handler(Looper.getMainLooper()).post(q1.a_2.i);
        }
    }

    @Override
    public String d(Object obj) {
        Context context = (Context) obj;
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Returns an empty string when the context has no ApplicationInfo.
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    /**
     * Matches every request, so passing this filter to RequestQueue.cancelAll cancels the whole
     * queue.
     */
    @Override
    public boolean apply(Request request) {
        return true;
    }

    @Override
    public com.google.android.exoplayer2.f_2 e(Bundle inBundle) {
        // The keys come from Player.f_2.a(n) for n = 0 to 6. Missing int entries read as -1 and
        // missing positions as -9223372036854775807 (Long.MIN_VALUE + 1).
        int index = inBundle.getInt(Player.f_2.a(0), -1);
        Bundle mediaItemBundle = inBundle.getBundle(Player.f_2.a(1));
        com.google.android.exoplayer2.p_2 mediaItem = v4.c_2.c(com.google.android.exoplayer2.p_2.l, mediaItemBundle);
        int periodIndex = inBundle.getInt(Player.f_2.a(2), -1);
        long positionMs = inBundle.getLong(Player.f_2.a(3), -9223372036854775807L);
        long contentPositionMs = inBundle.getLong(Player.f_2.a(4), -9223372036854775807L);
        int adGroupIndex = inBundle.getInt(Player.f_2.a(5), -1);
        int adIndexInAdGroup = inBundle.getInt(Player.f_2.a(6), -1);
        // Both uid arguments are null; only the indices, media item and positions come from the
        // bundle.
        Player.f_2 positionInfo = new Player.f_2(null, index, mediaItem, null, periodIndex, positionMs, contentPositionMs, adGroupIndex, adIndexInAdGroup);
        return positionInfo;
    }
}

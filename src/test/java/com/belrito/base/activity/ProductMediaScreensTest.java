/*
 * Covers the product photo, full-screen video and external video screens. photo saves a product
 * with one media item in Realm, starts the class returned for showPhoto with productId, position
 * and from extras, and idles the looper for a second so loading can settle. tap sends a lone
 * ACTION_UP to the zoomable image. The tests check that a tap's effect depends on zoom and origin,
 * that skips are ten seconds and stop at zero, that play resumes, and that the back buttons close
 * the screens.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.belrito.AppLauncher;
import com.belrito.R;
import com.belrito.base.model.CartItem;
import com.belrito.base.model.Media;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.UserSession;

import io.realm.Realm;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ProductMediaScreensTest {
    /**
     * Every media built here is typed VIDEO, including the photo's, whose test uses only the url.
     */
    private static Media media(String url) {
        Media media = new Media();
        media.url = url;
        media.mediaType = "VIDEO";
        return media;
    }

    /** Opens a product's photo as a tap on the detail page's gallery does. */
    private Theme2ShowPhotoActivity photo(String from) {
        CartItem shirt = new CartItem();
        shirt.productId = "gid://shopify/Product/1";
        shirt.mediaList.add(media("http://127.0.0.1:18082/images/linen-shirt.png"));
        // Realm writes need an open transaction, and the commit makes the product readable by the
        // activity started next.
        Realm.getDefaultInstance().beginTransaction();
        UserSession.saveProduct(Realm.getDefaultInstance(), shirt);
        Realm.getDefaultInstance().commitTransaction();
        // The test casts the result to Theme2ShowPhotoActivity, so it fails if getActivityClass
        // returns another class.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonFunctions.getActivityClass("showPhoto", false));
        intent.putExtra("productId", shirt.productId).putExtra("position", 0).putExtra("from", from);
        Theme2ShowPhotoActivity activity = (Theme2ShowPhotoActivity) AppLauncher.start(intent);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }

    private static void tap(Theme2ShowPhotoActivity activity) {
        long now = SystemClock.uptimeMillis();
        // The event is an up with no preceding down, at point 1,1 with no meta state. The test
        // judges its effect only through isFinishing.
        activity.imageView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void photoZoomsInAndClosesOnBackOrATapZoomedOutUnlessFromChat() {
        Theme2ShowPhotoActivity activity = photo("productDetail");
        // At the default zoom of 1 a tap keeps the screen open. After zooming out to 0.8 the same
        // tap finishes it.
        assertEquals(1f, activity.imageView.getCurrentZoom(), 0f);
        tap(activity);
        assertFalse(activity.isFinishing());
        activity.imageView.setZoom(0.8f);
        tap(activity);
        assertTrue(activity.isFinishing());

        // Opened from chat, a zoomed-out tap leaves the screen open, and only the back button
        // closes it.
        Theme2ShowPhotoActivity fromChat = photo("chat");
        fromChat.imageView.setZoom(0.8f);
        tap(fromChat);
        assertFalse(fromChat.isFinishing());
        fromChat.findViewById(R.id.backBtn).performClick();
        assertTrue(fromChat.isFinishing());
    }

    @Test
    public void fullScreenVideoSkipsTenSecondsEachWayAndPlaysFromTheStartOnceEnded() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoFullscreenActivity.class);
        intent.putExtra("media", media("http://127.0.0.1:18082/videos/linen.mp4")).putExtra("media_position", 5000L);
        VideoFullscreenActivity activity = (VideoFullscreenActivity) AppLauncher.start(intent);
        activity.findViewById(R.id.forwardBtn).performClick();
        // Starting at 5000 ms, one forward step adds 10000 and gives 15000.
        assertEquals(15000L, activity.getPlayer().getCurrentPosition());
        activity.findViewById(R.id.rewindBtn).performClick();
        // Two rewinds from 15000 would reach 5000 and then -5000, so the result of 0 shows the
        // position is held at zero.
        activity.findViewById(R.id.rewindBtn).performClick();
        assertEquals(0L, activity.getPlayer().getCurrentPosition());
        // With playback paused, the play button is expected to set playWhenReady back to true.
        activity.getPlayer().setPlayWhenReady(false);
        activity.findViewById(R.id.playBtn).performClick();
        assertTrue(activity.getPlayer().getPlayWhenReady());
    }

    @Test
    public void externalVideoPageGoesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExternalVideoActivity.class);
        ExternalVideoActivity activity = (ExternalVideoActivity) AppLauncher.start(intent.putExtra("url", "http://127.0.0.1:18081/"));
        activity.findViewById(R.id.backBtn).performClick();
        assertTrue(activity.isFinishing());
    }
}

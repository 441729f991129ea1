package imaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import android.widget.ImageView;
import androidx.appcompat.app.AppCompatActivity;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FacadesTest {
    public Object received;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) { received = event; }
    @Test
    public void renamedBusNamesShareOneBusAndDeliverOnMainLooper() throws Exception {
        eventdispatch.EventDispatcher.getDefault().register(this);
        Thread poster = new Thread(() -> wf.c_2.b().f("hello")); // off the main thread
        poster.start(); poster.join();
        assertNull(received);
        ShadowLooper.idleMainLooper();
        assertEquals("hello", received);
        eventdispatch.EventDispatcher.getDefault().unregister(this);
    }

    @Test
    public void imageLoaderStartsGlideLoad() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ImageRequest request = ImageLoader.with(activity).load("http://127.0.0.1:9/x.png");
        request.apply(imagingoptions.LoadOptions.DEFAULT_OPTIONS);
        request.cacheScope = imagingstrategy.CacheScope.ALL;
        request.into(new ImageView(activity));
    }
}

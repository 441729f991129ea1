package imaging;

import android.widget.ImageView;
import androidx.appcompat.app.AppCompatActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacadesTest {
    @Test
    public void imageLoaderStartsGlideLoad() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ImageRequest request = ImageLoader.with(activity).load("http://127.0.0.1:9/x.png");
        request.apply(imagingoptions.LoadOptions.DEFAULT_OPTIONS);
        request.cacheScope = imagingstrategy.CacheScope.ALL;
        request.into(new ImageView(activity));
    }
}

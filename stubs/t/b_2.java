// Stands in for Glide 3's BitmapTypeRequest under the obfuscated name t.b_2: F = downsampler, E = bitmap pool,
// m = the decoders, B = disk cache strategy; f(target) starts the load into the target, over Glide's asBitmap().
package t;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.target.Target;

public final class b_2 {
    final d_2 request;
    public com.bumptech.glide.load.resource.bitmap.a_2 F = new com.bumptech.glide.load.resource.bitmap.a_2(DownsampleStrategy.DEFAULT);
    public a0.b_2 E;
    public p0.a_2 m = new p0.a_2();
    public z.b_2 B;

    b_2(d_2 request) {
        this.request = request;
        E = new a0.b_2(Glide.get(request.context).getBitmapPool());
    }

    public void f(Target<Bitmap> target) {
        RequestBuilder<Bitmap> builder = Glide.with(request.context).asBitmap().load(request.n).downsample(F.strategy);
        if (m.i != null) {
            builder = builder.format(m.i.streamDecoder.decodeFormat.format);
        }
        if (B != null) {
            builder = builder.diskCacheStrategy(B.strategy);
        }
        builder.into(target);
    }
}

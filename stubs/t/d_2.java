// Stands in for Glide 3's DrawableTypeRequest under the obfuscated name t.d_2 (n = model, p = model set).
package t;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public final class d_2 {
    final Context context;
    public Object n;
    public boolean p;

    d_2(Context context) {
        this.context = context;
    }

    /** The same request, loading a bitmap. */
    public b_2 q() {
        return new b_2(this);
    }

    public void e(ImageView view) {
        Glide.with(context).load(n).into(view);
    }
}

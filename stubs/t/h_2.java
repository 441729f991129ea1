// Stands in for Glide's entry point and RequestManager under the obfuscated name t.h_2, handing on to Glide.
package t;

import android.app.Activity;
import android.content.Context;

public final class h_2 {
    final Context context;

    private h_2(Context context) {
        this.context = context;
    }

    public static h_2 i(Activity activity) {
        return new h_2(activity);
    }

    public static h_2 j(Context context) {
        return new h_2(context);
    }

    /** A request for a model of this type, set later. */
    public d_2 l(Class<?> modelType) {
        return new d_2(context);
    }

    public d_2 k(String url) {
        d_2 request = l(String.class);
        request.n = url;
        request.p = true;
        return request;
    }
}

// Stands in for Timber's tagged logging under its renamed name eg.a_2 (Timber is not served here): a(tag) gives a
// logger whose a(message) and d(throwable) write to the Android log.
package eg;

import android.util.Log;

public final class a_2 {
    public static b_2 a(String tag) {
        return new b_2(tag);
    }

    public static final class b_2 {
        private final String tag;

        b_2(String tag) {
            this.tag = tag;
        }

        public void a(String message) {
            Log.d(tag, message);
        }

        public void d(Throwable error) {
            Log.e(tag, String.valueOf(error), error);
        }
    }
}

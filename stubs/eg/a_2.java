// Stands in for Timber's tagged logging under its renamed name eg.a_2, handing on to the served Timber: a(tag) gives a
// logger whose a(message) and d(throwable) go to Timber's planted trees under that tag.
package eg;

import timber.log.Timber;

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
            Timber.tag(tag).d(message);
        }

        public void d(Throwable error) {
            Timber.tag(tag).e(error);
        }
    }
}

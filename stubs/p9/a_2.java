// Stands in for an obfuscated SDK's page-load notifier (p9.a_2): a WebChromeClient that tells its
// a_3 listener when a page starts loading (a), as it progresses (c) and once it has loaded (b).
package p9;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class a_2 extends WebChromeClient {
    public interface a_3 {
        void a(a_2 event);

        void b(a_2 event);

        void c(a_2 event);
    }

    private final a_3 listener;
    public int progress;

    public a_2(a_3 listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        int last = progress;
        progress = newProgress;
        if (newProgress >= 100) {
            listener.b(this);
        } else if (last >= 100 || last == 0) {
            listener.a(this);
        } else {
            listener.c(this);
        }
    }
}

// Stands in for an obfuscated SDK's page-load notifier (renamed here): a WebChromeClient that tells its
// listener when a page starts loading, as it progresses and once it has loaded.
package pageload;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class PageLoadNotifier extends WebChromeClient {
    public interface Listener {
        void onPageStarted(PageLoadNotifier event);

        void onPageLoaded(PageLoadNotifier event);

        void onPageProgress(PageLoadNotifier event);
    }

    private final Listener listener;
    public int progress;

    public PageLoadNotifier(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        int last = progress;
        progress = newProgress;
        if (newProgress >= 100) {
            listener.onPageLoaded(this);
        } else if (last >= 100 || last == 0) {
            listener.onPageStarted(this);
        } else {
            listener.onPageProgress(this);
        }
    }
}

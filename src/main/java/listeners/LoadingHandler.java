package listeners;

import com.belrito.base.util.LoadingListener;

/** A loading listener that list pages report to. */
public interface LoadingHandler extends LoadingListener {
}

package analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/** Holds what the app's own analytics need: the application context and the logger. */
public final class AnalyticsHolder {
    /**
     * Set by the application's onCreate; null before that.
     */
    public static Component component;
    public static final Logger logger = new Logger();

    public static Logger getLogger() {
        return logger;
    }

    /** The application the analytics run in. */
    public static final class Component {
        public final Context context;

        public Component(Context context) {
            this.context = context;
        }
    }

    /** Writes analytics messages and events to the log. */
    public static final class Logger {
        public void log(String message) {
            Log.i("Analytics", message);
        }

        public void logEvent(String name, Bundle params) {
            // A null Bundle logs the name alone; otherwise the Bundle's toString follows a space.
            Log.i("Analytics", name + (params == null ? "" : " " + params));
        }
    }
}

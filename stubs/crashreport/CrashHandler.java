// Stand-in for the Facebook SDK's crash-report CrashHandler under its renamed name (the served one's constructor,
// instance and report sending are private): an uncaught exception goes on to the handler that was the default
// before it. Stored crash reports are the SDK's to send to the Graph API, which is not reached here.
package crashreport;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "CrashHandler";
    public static final Registry registry = new Registry();
    public static CrashHandler instance;

    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Thread.UncaughtExceptionHandler previous, Object unused) {
        this.previous = previous;
    }

    /**
     * Unlike the SDK's handler, saves no report for SDK-caused exceptions.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }

    /** The lock of handler installs, and the sender of stored reports. */
    public static final class Registry {
        public void sendReports() {
        }
    }
}

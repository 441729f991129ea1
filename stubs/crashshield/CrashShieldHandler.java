// Stand-in for the Facebook SDK's CrashShieldHandler (not served), handing on to its other
// renamed name crashguard.ErrorReporter; shieldEnabled tells whether the shield was switched on.
package crashshield;

import crashguard.ErrorReporter;

public final class CrashShieldHandler {
    public static boolean shieldEnabled;

    public static boolean isObjectCrashing(Object guarded) {
        return ErrorReporter.isDisabled(guarded);
    }

    public static void handleThrowable(Throwable error, Object guarded) {
        ErrorReporter.report(error, guarded);
    }
}

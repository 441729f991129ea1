// Stand-in for the Facebook SDK's CrashShieldHandler under its renamed name, handing on to the served one: once the
// shield is enabled, a class whose guarded code threw is remembered and its guarded code is skipped from then on.
package crashguard;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

public final class ErrorReporter {
    public static boolean isDisabled(Object guarded) {
        return CrashShieldHandler.isObjectCrashing(guarded);
    }

    public static void report(Throwable error, Object guarded) {
        CrashShieldHandler.handleThrowable(error, guarded);
    }
}

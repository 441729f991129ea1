// Stand-in for the Facebook SDK's CrashShieldHandler under its second renamed name; hands on to
// crashguard.ErrorReporter.
package safety;

public final class ErrorReporter {
    public static boolean isDisabled(Object guarded) {
        return crashguard.ErrorReporter.isDisabled(guarded);
    }

    public static void report(Throwable error, Object guarded) {
        crashguard.ErrorReporter.report(error, guarded);
    }
}

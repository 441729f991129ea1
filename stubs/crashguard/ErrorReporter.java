// Stand-in for the Facebook SDK's CrashShieldHandler (renamed): a class whose guarded code has
// thrown is remembered, and its guarded code is skipped from then on; the error goes to the log.
package crashguard;

import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ErrorReporter {
    private static final Set<Object> crashing = Collections.synchronizedSet(new HashSet<>());

    public static boolean isDisabled(Object guarded) {
        return crashing.contains(guarded);
    }

    public static void report(Throwable error, Object guarded) {
        crashing.add(guarded);
        Log.w("CrashShield", "disabled " + guarded, error);
    }
}

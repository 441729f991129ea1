// Stand-in for the Facebook SDK's Utility (not served) under its renamed name: no data
// processing options are set, so processing is not restricted.
package fbinternal;

public final class Utility {
    public static boolean isDataProcessingRestricted() {
        return false;
    }
}

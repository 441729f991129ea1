// Stand-in for ExoPlayer's Util under a second renamed name; hands on to v4.SessionConstants.
package util;

public final class Platform {
    public static final int SDK_VERSION = v4.SessionConstants.SDK_INT;
}

// Stand-in for ExoPlayer's Util (renamed) with the device constants and the MediaDrm error-code
// mapping that the app.tasks2 DRM helpers read; hands on to the served Util.
package v4;

import com.google.android.exoplayer2.util.Util;

public final class SessionConstants {
    public static final int SDK_INT = Util.SDK_INT;
    public static final String MANUFACTURER = Util.MANUFACTURER;
    public static final String MODEL = Util.MODEL;

    public static int getDrmErrorCode(int mediaDrmErrorCode) {
        return Util.getErrorCodeForMediaDrmErrorCode(mediaDrmErrorCode);
    }
}

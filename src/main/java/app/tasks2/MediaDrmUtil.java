package app.tasks2;

import android.media.MediaDrm;

import androidx.annotation.DoNotInline;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.Objects;

import com.google.android.exoplayer2.util.Util;

@RequiresApi(21)
public final class MediaDrmUtil {
    /**
     * Returns false for null, as instanceof does.
     */
    @DoNotInline public static boolean isMediaDrmStateException(@Nullable Throwable throwable) {
        return throwable instanceof MediaDrm.MediaDrmStateException;
    }

    /**
     * The throwable must be a MediaDrmStateException; anything else throws ClassCastException.
     */
    @DoNotInline public static int getMediaDrmErrorCode(Throwable throwable) {
        var mediaDrmStateException = (MediaDrm.MediaDrmStateException) throwable;
        String diagnosticInfo = mediaDrmStateException.getDiagnosticInfo();
        int errorCode = 0;
        if (diagnosticInfo != null) {
            // The code is the last "_"-separated part, negated when preceded by "neg".
            String[] parts = diagnosticInfo.split("_", -1);
            int length = parts.length;
            // For example, "x_neg_12" gives -12 and "x_7" gives 7. Input with no underscore or a
            // non-numeric last part leaves 0, which still goes through getErrorCodeForMediaDrmErrorCode.
            if (length >= 2) {
                String keyword = parts[length - 1];
                boolean negative = length >= 3 && "neg".equals(parts[length - 2]);
                try {
                    Objects.requireNonNull(keyword);
                    errorCode = Integer.parseInt(keyword);
                    if (negative) {
                        errorCode = -errorCode;
                    }
                } catch (final NumberFormatException e) {
                }
            }
        }
        return Util.getErrorCodeForMediaDrmErrorCode(errorCode);
    }
}

/*
 * Logs an exception's message under the caller's type label, then logs the numeric code as a
 * separate entry.
 */
package analytics.error;

import com.uxcam.internals.ErrorLogger;

public final class ExceptionReporter {

    public static void report(Exception exception, ErrorLogger errorLogger, String exceptionType, int exceptionCode){
        errorLogger.logError(exceptionType,exception.getMessage());
        errorLogger.logErrorCode(exceptionCode);
    }

}

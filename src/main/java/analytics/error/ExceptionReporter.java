package analytics.error;

import com.uxcam.internals.gc_2;

public final class ExceptionReporter {

    /**
     * Logs the type with the exception message, then logs the code.
     */
    public static void report(Exception exception, gc_2 errorLogger, String exceptionType, int exceptionCode){
        errorLogger.a(exceptionType,exception.getMessage());
        errorLogger.a(exceptionCode);
    }

}

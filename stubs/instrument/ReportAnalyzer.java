// Stand-in for the Facebook SDK's ExceptionAnalyzer (not served) under its renamed name: whether analysis is on.
package instrument;

public final class ReportAnalyzer {
    public static boolean analysisEnabled;
}

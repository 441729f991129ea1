// Stand-in for the Facebook SDK's ExceptionAnalyzer under its renamed name: whether analysis is on (a private flag
// of the served ExceptionAnalyzer, whose enable() also sends the reports that app.startup.StartupStep sends itself).
package instrument;

public final class ReportAnalyzer {
    public static boolean analysisEnabled;
}

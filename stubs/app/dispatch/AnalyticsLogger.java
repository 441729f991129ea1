// Stand-in for the Facebook SDK's app-events logger class (renamed), the key its crash shield
// guards app.dispatch.EventLogTask under.
package app.dispatch;

public final class AnalyticsLogger {
}

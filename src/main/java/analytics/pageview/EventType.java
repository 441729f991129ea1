/*
 * Names two event kinds: page views and timer-based events.
 */
package analytics.pageview;

public enum  EventType {
    PageViewEvent, TimerBased
}

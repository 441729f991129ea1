/*
 * A plain mutable holder for an event's name, url and label.
 */
package analytics.pageview;

public class EventData {
    public String name;
    public String url, label;
}

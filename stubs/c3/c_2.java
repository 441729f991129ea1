// Stands in for Google datatransport's LogEventDropped under its renamed name c3.c_2: the reason an event was dropped.
package c3;

public final class c_2 {
    public enum a_2 {
        MESSAGE_TOO_OLD
    }
}

package app.startup;

/** The app's outlined query-text helper: a separator, a field, then two closing characters. */
public final class ClosingText {
    public static void appendFieldAndClose(StringBuilder builder, char separator, String field, char first, char second) {
        // For example, ',', "id", '}', '}' appends ",id}}".
        builder.append(separator).append(field).append(first).append(second);
    }
}

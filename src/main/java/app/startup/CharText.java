package app.startup;

/** The app's outlined query-text helper: appends four characters in order. */
public final class CharText {
    public static void appendAll(StringBuilder builder, char first, char second, char third, char fourth) {
        // Characters are appended exactly in argument order, with no separator between them.
        builder.append(first).append(second).append(third).append(fourth);
    }
}

package querytext;

/** The app's outlined query-text helper: writes an argument with its value. */
public final class ArgumentText {
    public static void appendArgument(StringBuilder builder, char open, String name, char separator, Object value) {
        // value is appended in its string form, without quoting.
        builder.append(open).append(name).append(separator).append(value);
    }
}

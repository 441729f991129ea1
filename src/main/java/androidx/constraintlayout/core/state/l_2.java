package androidx.constraintlayout.core.state;

/** The app's outlined query-text helper: appends its parts in order. */
public final class l_2 {
    public static void b(StringBuilder builder, String first, char second, String third, char fourth) {
        builder.append(first).append(second).append(third).append(fourth);
    }

    /** Appends value as a quoted string, then the two parts. */
    public static void a(String value, StringBuilder builder, String first, String second) {
        com.shopify.graphql.support.Query.appendQuotedString(builder, value);
        builder.append(first).append(second);
    }
}

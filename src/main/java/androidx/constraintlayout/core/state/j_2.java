package androidx.constraintlayout.core.state;

/** The app's outlined query-text helper: appends its parts in order. */
public final class j_2 {
    public static void a(StringBuilder builder, char first, String second, char third, String fourth) {
        builder.append(first).append(second).append(third).append(fourth);
    }
}

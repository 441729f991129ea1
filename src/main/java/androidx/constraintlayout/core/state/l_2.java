package androidx.constraintlayout.core.state;

/** The app's outlined query-text helper: appends its parts in order. */
public final class l_2 {
    public static void b(StringBuilder builder, String first, char second, String third, char fourth) {
        builder.append(first).append(second).append(third).append(fourth);
    }
}

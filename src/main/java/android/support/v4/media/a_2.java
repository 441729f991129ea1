package android.support.v4.media;

import graphql.JsonWriter;

/** The app's outlined query-text helper: a closing character, then two fields. */
public final class a_2 {
    public static void b(StringBuilder builder, char close, JsonWriter<?> query, String first, String second) {
        builder.append(close);
        query.startField(first);
        query.startField(second);
    }
}

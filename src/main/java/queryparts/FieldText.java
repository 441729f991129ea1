package queryparts;

import graphql.JsonWriter;

/** The app's outlined query-text helper: starts a field, opens its selection and writes its first field. */
public final class FieldText {
    public static void startAndOpen(JsonWriter<?> query, String field, StringBuilder builder, char open, String first) {
        query.startField(field);
        builder.append(open).append(first);
    }
}

// Stands in for the generated Storefront schema's field lists under a renamed name.
package queries;

public final class QueryFields {
    /** What every node answers: its type and id. */
    public static final String[] NODE_FIELDS = {"__typename", "id"};
}

package handlers;

import queries.QueryFields;

/** The selections the app asks of Storefront nodes. */
public final class QueryDefinitions {
    public static final String[] NODE_FIELDS = QueryFields.NODE_FIELDS;
}

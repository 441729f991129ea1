package app.startup;

import storefront.Schema;

/** The app's outlined query-text helper: opens a pricing value's selection with an inline fragment and its first field. */
public final class FragmentText {
    public static Schema.PricingValueQuery openFragment(StringBuilder builder, char open, StringBuilder queryBuilder,
            String type, String field) {
        builder.append(open);
        Schema.PricingValueQuery query = new Schema.PricingValueQuery(queryBuilder);
        query.startInlineFragment(type);
        queryBuilder.append(field);
        return query;
    }
}

package app.startup;

import com.shopify.buy3.Storefront;

/** The app's outlined query-text helper: opens a pricing value's selection with an inline fragment and its first field. */
public final class FragmentText {
    public static Storefront.PricingValueQuery openFragment(StringBuilder builder, char open, StringBuilder queryBuilder,
            String type, String field) {
        // open goes to builder, but the fragment and the field go to queryBuilder; passing one
        // builder for both keeps them in order.
        builder.append(open);
        Storefront.PricingValueQuery query = new Storefront.PricingValueQuery(queryBuilder);
        query.startInlineFragment(type);
        // The field is appended raw, right after the fragment opening.
        queryBuilder.append(field);
        return query;
    }
}

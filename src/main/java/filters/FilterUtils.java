package filters;

import com.belrito.base.model.ProductInfo;
import com.shopify.buy3.Storefront;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** Reads what the search-filter service sends. */
public final class FilterUtils {

    /** The sort choices of a filter answer: {"sortList":[{"name","sortKey","reverse"}]}. */
    public static ArrayList<ProductInfo> parseSortList(JSONObject json) {
        ArrayList<ProductInfo> list = new ArrayList<>();
        // A null answer or a missing sortList gives an empty list.
        JSONArray sorts = json == null ? null : json.optJSONArray("sortList");
        for (int i = 0; sorts != null && i < sorts.length(); i++) {
            JSONObject sort = sorts.optJSONObject(i);
            // sortKey must name a ProductCollectionSortKeys constant exactly; valueOf throws
            // IllegalArgumentException on any other text, including an empty string.
            list.add(new ProductInfo(sort.optString("name"),
                    Storefront.ProductCollectionSortKeys.valueOf(sort.optString("sortKey")), sort.optBoolean("reverse")));
        }
        return list;
    }

    /** The filter screen's filters from a page's filters (none from a catalogue page). */
    public static ArrayList<filterdata.FilterOption> convertFilters(java.util.List filters) {
        ArrayList<filterdata.FilterOption> options = new ArrayList<>();
        if (filters != null) {
            for (Object filter : filters) {
                // Every element must already be a FilterOption; the cast throws on anything else.
                options.add((filterdata.FilterOption) filter);
            }
        }
        return options;
    }

    /** A count as shown beside the results: grouped by thousands. */
    public static String formatCount(int count) {
        // Example: 1234567 gives "1,234,567"; Locale.US keeps the comma whatever the device
        // locale.
        return String.format(java.util.Locale.US, "%,d", count);
    }

    /** How many products a search-filter answer found in all ({"pagination":{"totalResults"}}). */
    public static int getItemCount(JSONObject json) {
        // Zero when totalResults is missing.
        return json.optJSONObject("pagination").optInt("totalResults");
    }

    /**
     * The rows of a hierarchy filter: first "All" with count, which clears the filter when chosen, then
     * its values. The products' sortOrder leaves the values in the filter's order.
     */
    public static ArrayList<filterdata.FilterOption> createItems(filterdata.FilterOption filter, String sortOrder, String count) {
        ArrayList<filterdata.FilterOption> items = new ArrayList<>();
        // The empty term adds nothing to the query, which is how choosing All clears the filter.
        // Example: count "12" gives label "All (12)".
        items.add(new filterdata.FilterOption(filter.key, "All (" + count + ")", filter.type, ""));
        items.addAll(filter.children);
        return items;
    }

    /**
     * The products of a search-filter answer, {"results":[{"uid","name","handle","brand","price","msrp",
     * "thumbnailImageUrl","available"}]}; none when the answer has no results.
     */
    public static ArrayList<com.belrito.base.model.CartItem> parseProducts(JSONObject json) {
        JSONArray results = json == null ? null : json.optJSONArray("results");
        // Null, not an empty list, when results is absent, so callers must tell a missing answer
        // from one with no products.
        if (results == null) {
            return null;
        }
        ArrayList<com.belrito.base.model.CartItem> items = new ArrayList<>();
        for (int i = 0; i < results.length(); i++) {
            JSONObject result = results.optJSONObject(i);
            com.belrito.base.model.CartItem item = new com.belrito.base.model.CartItem();
            item.productId = result.optString("uid");
            item.title = result.optString("name");
            item.handle = result.optString("handle");
            item.vendor = result.optString("brand");
            item.price = result.optString("price");
            // msrp and thumbnailImageUrl fall back to null when absent; a missing available counts
            // as true.
            item.compareAtPrice = result.optString("msrp", null);
            item.imageUrl = result.optString("thumbnailImageUrl", null);
            item.available = result.optBoolean("available", true);
            items.add(item);
        }
        return items;
    }

    /** Whether the answer's paging names a next page: {"pagination":{"nextPage"}}, 0 when none. */
    public static boolean hasNextPage(JSONObject json) {
        // A missing pagination, or a nextPage of 0 or less, means no next page.
        return json.optJSONObject("pagination") != null && json.optJSONObject("pagination").optInt("nextPage") > 0;
    }

    /** Where page stands among the answer's pages ({"pagination":{"totalPages"}}). */
    public static PageInfo getPageInfo(JSONObject json, int page) {
        JSONObject paging = json.optJSONObject("pagination");
        // Missing pagination gives 0 total pages; page is passed through unchecked.
        return new PageInfo(page, paging == null ? 0 : paging.optInt("totalPages"));
    }

    /**
     * The filters an answer offers, {"facets":[{"field","label","values":[{"value","count"}]}]}: each
     * value's term is the filter parameter that narrows the next search to it.
     */
    public static ArrayList<filterdata.FilterOption> parseFilterData(JSONObject json) {
        ArrayList<filterdata.FilterOption> filters = new ArrayList<>();
        JSONArray facets = json.optJSONArray("facets");
        // A missing facets array gives an empty list; a facet without values keeps empty children.
        for (int i = 0; facets != null && i < facets.length(); i++) {
            JSONObject facet = facets.optJSONObject(i);
            // The filter itself has a null term; only its values add to the query.
            filterdata.FilterOption filter = new filterdata.FilterOption(facet.optString("field"), facet.optString("label"), "LIST", null);
            JSONArray values = facet.optJSONArray("values");
            for (int j = 0; values != null && j < values.length(); j++) {
                String value = values.optJSONObject(j).optString("value");
                // Example: field color and value Red give the term "filter.color=Red".
                filter.children.add(new filterdata.FilterOption(filter.key, value, "LIST", "filter." + filter.key + "=" + value));
            }
            filters.add(filter);
        }
        return filters;
    }
}

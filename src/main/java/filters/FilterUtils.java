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
        JSONArray sorts = json == null ? null : json.optJSONArray("sortList");
        for (int i = 0; sorts != null && i < sorts.length(); i++) {
            JSONObject sort = sorts.optJSONObject(i);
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
                options.add((filterdata.FilterOption) filter);
            }
        }
        return options;
    }

    /** A count as shown beside the results: grouped by thousands. */
    public static String formatCount(int count) {
        return String.format(java.util.Locale.US, "%,d", count);
    }
}

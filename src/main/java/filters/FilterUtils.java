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
}

// Stands in for the Matomo SDK's EcommerceItems under its renamed name (the SDK is not served):
// an order's product rows by SKU.
package ordertracking;

import org.json.JSONArray;

import java.util.LinkedHashMap;
import java.util.Map;

public class OrderProducts {
    public final Map<String, JSONArray> items = new LinkedHashMap<>();
}

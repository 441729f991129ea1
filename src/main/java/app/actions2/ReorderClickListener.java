/*
 * Starts reordering a past order. It collects the product id and quantity of every line item whose
 * variant still exists, shows the progress layout and asks SyncService to fetch those products.
 * OrderCallback receives the result and adds the quantities to the cart.
 */
package app.actions2;

import com.shopify.buy3.Storefront;
import android.view.View;

import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.service.SyncService;
import com.belrito.base.util.CommonFunctions;

import com.shopify.graphql.support.ID;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class ReorderClickListener implements View.OnClickListener {
    public final OrderShopifyAdapter adapter;
    public final Storefront.Order order;

    public ReorderClickListener(OrderShopifyAdapter adapter, Storefront.Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(adapter);
        List<Storefront.OrderLineItemEdge> lineItems = order.getLineItems().getEdges();
        ArrayList<ID> arrayList = new ArrayList<>();
        HashMap orderItems = new HashMap<>();
        for (Storefront.OrderLineItemEdge lineItem : lineItems) {
            // Lines with no variant are left out of both the fetch list and the quantity map.
            if (lineItem.getNode().getVariant() != null) {
                arrayList.add(new ID(CommonFunctions.idToString(lineItem.getNode().getVariant().getProduct().getId())));
                // Quantities are keyed by normalized variant id, so two lines with the same
                // variant keep only the later quantity.
                orderItems.put(CommonFunctions.normalizeId(lineItem.getNode().getVariant().getId().toString()), lineItem.getNode().getQuantity());
            }
        }
        adapter.progressLayout.setVisibility(View.VISIBLE);
        SyncService.fetchProducts(new OrderCallback(adapter, orderItems, order), arrayList);
    }
}

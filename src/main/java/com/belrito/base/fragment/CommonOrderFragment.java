/*
 * Loads the signed-in customer's orders from the Storefront and lists them. onCreateView calls
 * loadOrders with an OrdersResultCallback. loadOrders writes the customer query by hand so that
 * StartupStep's shared order fields can go inside it, then turns the answer into a plain list of
 * orders. The callback posts three steps to the UI thread in order: the adapter update, the
 * empty-state toggle and a final view update.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import app.callbacks.CommonOrderAdapterRunnable;
import app.startup.StartupStep;

import com.belrito.base.activity.ViewUpdateRunnable;
import com.belrito.base.service.ResultCallback;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.Query;

import java.util.ArrayList;
import java.util.List;

/** The customer's orders, newest first (the Storefront customer's orders, 250 at most). */
public class CommonOrderFragment extends BaseFragment {
    public View contentLayout;
    public View progressBar;
    public View emptyView;
    public RecyclerView recyclerView;
    /** What the list's adapter shows while a reorder is under way. */
    public View progressLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_common_order, container, false);
        contentLayout = root.findViewById(R.id.layout);
        progressBar = root.findViewById(R.id.progressBar);
        emptyView = root.findViewById(R.id.noProductLayout);
        progressLayout = root.findViewById(R.id.progressLy);
        recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        loadOrders(new OrdersResultCallback(this));
        return root;
    }

    /** Asks the Storefront for the logged-in customer's orders (StartupStep's orders query); callback gets the list of orders. */
    public void loadOrders(ResultCallback callback) {
        String token = BelritoApplication.instance.preferences.getString("accessToken", "");
        Storefront.QueryRootQuery query = Storefront.query(null, root -> {
            root.startField("customer");
            // The customer field is written by hand as customer(customerAccessToken:"…"){…}.
            // appendQuotedString quotes and escapes the token, and ORDER_QUERY defines the fields
            // inside the braces.
            root._queryBuilder.append("(customerAccessToken:");
            Query.appendQuotedString(root._queryBuilder, token);
            root._queryBuilder.append("){");
            StartupStep.ORDER_QUERY.define(new Storefront.CustomerQuery(root._queryBuilder));
            root._queryBuilder.append('}');
        });
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
            @Override
            public void onResponse(GraphResponse<Storefront.QueryRoot> response) {
                Storefront.Customer customer = response.data() == null ? null : response.data().getCustomer();
                // A response with no data or no customer counts as a failure with null items.
                if (customer == null) {
                    callback.onResult(false, null);
                    return;
                }
                List<Storefront.Order> orders = new ArrayList<>();
                // Edges keep the order of the response, and only each edge's node is kept; on
                // success, items[0] is this list.
                for (Storefront.OrderEdge edge : customer.getOrders().getEdges()) {
                    orders.add(edge.getNode());
                }
                callback.onResult(true, new Object[] {orders});
            }

            @Override
            public void onFailure(GraphError error) {
                callback.onResult(false, null);
            }
        });
    }

    /** Lists the orders loaded, or says there are none, then shows the content. */
    public static class OrdersResultCallback implements ResultCallback {
        public final CommonOrderFragment fragment;

        public OrdersResultCallback(CommonOrderFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResult(boolean success, Object[] items) {
            // A detached fragment has no activity, so the result is dropped.
            if (fragment.getActivity() == null) {
                return;
            }
            // The three runnables run in the order given, because runOnUiThread either runs at
            // once on the UI thread or queues onto it. The empty check reads the recycler's
            // adapter, which must be set by the time that check runs.
            fragment.getActivity().runOnUiThread(new CommonOrderAdapterRunnable(this, success, items, new Storefront.OrderConnection()));
            fragment.getActivity().runOnUiThread(() -> fragment.emptyView.setVisibility(
                    fragment.recyclerView.getAdapter().getItemCount() == 0 ? View.VISIBLE : View.GONE));
            fragment.getActivity().runOnUiThread(new ViewUpdateRunnable(fragment, 1));
        }
    }
}

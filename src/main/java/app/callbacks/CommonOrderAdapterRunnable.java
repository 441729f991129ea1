package app.callbacks;

import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.fragment.CommonOrderFragment;

import java.util.List;

/**
 * This class is a Runnable to populate the adapter with the orders data.
 * It takes into account the boolean flag hasData and updates the
 * UI accordingly.
 */
public final class CommonOrderAdapterRunnable implements Runnable {

        public final CommonOrderFragment.OrdersResultCallback owner;
        public final boolean hasData;
        public final Object[] items;
        public final com.shopify.buy3.Storefront.OrderConnection source;

        public CommonOrderAdapterRunnable(CommonOrderFragment.OrdersResultCallback owner, boolean hasData, Object[] items, com.shopify.buy3.Storefront.OrderConnection source) {
            this.owner = owner;
            this.hasData = hasData;
            this.items = items;
            this.source = source;
        }

        @Override
        public final void run() {
            // On success the list is taken from items[0], which must be a List; otherwise the
            // adapter is built from source.getNodes(). Either way a new adapter replaces the one already
            // set.
            if (hasData) {
                // Update the UI with the orders data
                owner.fragment.recyclerView.setAdapter(
                        new OrderShopifyAdapter(
                                (List) items[0], owner.fragment.getActivity(), owner.fragment.progressLayout));
            } else {
                // Update the UI with the orders data from the source
                owner.fragment.recyclerView.setAdapter(
                        new OrderShopifyAdapter(
                                source.getNodes(), owner.fragment.getActivity(), owner.fragment.progressLayout));
            }
        }
    }

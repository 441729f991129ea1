/*
 * Builds in code a vertical list of the recently viewed products held by the application instance,
 * and shows each one by its title. A tap on a row opens a loading dialog that can't be cancelled
 * on the host activity. It then asks SyncService to fetch the product by its id, handing the reply
 * to a CallbackAdapter that holds the listener and the dialog. The adapter, holder and listener
 * keep references to one another, so the listener reaches both the tapped item and the fragment.
 */
package com.belrito.base.fragment.search;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.model.CartItem;
import com.belrito.base.service.SyncService;
import com.belrito.base.util.FilterCallback;
import com.shopify.graphql.support.ID;

import java.util.ArrayList;
import java.util.List;

import app.player.CallbackAdapter;

/** What the search screen shows before a search: the products the customer looked at lately. */
public class SearchRecentAndPopularFragments extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        // A view made in code has no id; giving it one lets the system save and restore the list's
        // scroll state and lets it be found by id.
        list.setId(R.id.recentlyViewedRecycler);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // The recent list is copied once here, so later changes to it reach this screen only when
        // it is built again.
        list.setAdapter(new SearchAdapter(this, new ArrayList<>(BelritoApplication.instance.getRecentlyViewed())));
        return list;
    }

    /** The screen that holds this list. */
    public Context getHostContext() {
        // requireActivity throws when the fragment is no longer attached, rather than giving null.
        return requireActivity();
    }

    /** The products, each opening its page once it is loaded afresh. */
    public static class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ItemHolder> {
        public final SearchRecentAndPopularFragments owner;
        public final List<CartItem> items;

        public SearchAdapter(SearchRecentAndPopularFragments owner, List<CartItem> items) {
            this.owner = owner;
            this.items = items;
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            // Padding is in pixels, not dp, so its visible size depends on screen density.
            view.setPadding(32, 24, 32, 24);
            return new ItemHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            // The item is kept in the holder so the listener reads the one bound at tap time;
            // holders are reused, and each bind replaces both the item and the listener.
            holder.item = items.get(position);
            ((TextView) holder.itemView).setText(holder.item.getTitle());
            holder.itemView.setOnClickListener(new ItemClickListener(this, holder));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static class ItemHolder extends RecyclerView.ViewHolder {
            public CartItem item;

            public ItemHolder(View itemView) {
                super(itemView);
            }
        }

        /** Loads the tapped product, with a waiting dialog, then opens its page. */
        public static class ItemClickListener implements View.OnClickListener {
            public final SearchAdapter parent;
            public final ItemHolder holder;

            public ItemClickListener(SearchAdapter parent, ItemHolder holder) {
                this.parent = parent;
                this.holder = holder;
            }

            @Override
            public void onClick(View view) {
                AlertDialog dialog = new AlertDialog.Builder(parent.owner.getHostContext())
                        .setMessage(R.string.loading).setCancelable(false).show();
                FilterCallback done = new CallbackAdapter(this, dialog, 0);
                // The product id is wrapped as a Storefront ID, and done::onResult adapts the
                // callback to the form fetchProduct takes.
                SyncService.fetchProduct(new ID(holder.item.getProductId()), done::onResult);
            }
        }
    }
}

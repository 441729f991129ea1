/*
 * Backs a RecyclerView of Shopify collections, optionally topped by one header row showing the
 * parent object's text. setData replaces both the header source and the rows, clears the loading
 * flag and redraws everything. Binding maps positions after the header onto the collection list,
 * and a tap on a row calls open, which subclasses override to choose what screen takes the host
 * fragment's place.
 */
package com.belrito.base.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.theme7.fragment.Theme7CategoryFragment;
import com.shopify.buy3.Storefront;

import events.PageOpenedEvent;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/** A header with the list's name, then a row per collection; a tap opens the collection's products. */
public class AllCollectionsType1Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Whether a page is being loaded, so the list asks for no other. */
    public boolean loading;
    public final Fragment fragment;
    /**
     * When null there is no header row; otherwise position 0 shows its String.valueOf text.
     */
    Object parentData;
    List collections = new ArrayList();

    public AllCollectionsType1Adapter(Fragment fragment) {
        this.fragment = fragment;
    }

    /** Shows collections, page the page last loaded. */
    public void setData(Object parentData, List collections, int page) {
        this.parentData = parentData;
        // A copy, so later changes to the caller's list do not alter the rows until the next
        // setData.
        this.collections = new ArrayList(collections);
        loading = false;
        notifyDataSetChanged();
    }

    int headerCount() {
        return parentData == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return headerCount() + collections.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView title = holder.itemView.findViewById(R.id.titleTv);
        // Rows are offset by headerCount: with a header, position 3 shows collections.get(2);
        // without one, it shows collections.get(3).
        if (position < headerCount()) {
            title.setText(String.valueOf(parentData));
            // Clears a listener left on a recycled holder that last showed a collection, so the
            // header does nothing on tap.
            holder.itemView.setOnClickListener(null);
            return;
        }
        Storefront.Collection collection = (Storefront.Collection) collections.get(position - headerCount());
        title.setText(collection.getTitle());
        holder.itemView.setOnClickListener(v -> open(collection));
    }

    /** Shows the collection's products in the list's place; back comes to the list and its title. */
    public void open(Storefront.Collection collection) {
        Bundle args = new Bundle();
        args.putString("from", "ALL_COLLECTION");
        args.putString("categoryId", collection.getId().toString());
        args.putString("menuName", collection.getTitle());
        Theme7CategoryFragment products = new Theme7CategoryFragment();
        products.setArguments(args);
        // The host fragment's own container id is reused, so the products take exactly its slot in
        // the parent manager.
        fragment.getParentFragmentManager().beginTransaction().replace(fragment.getId(), products).addToBackStack(null).commit();
        EventBus.getDefault().post(new PageOpenedEvent(collection.getTitle(), false));
    }
}

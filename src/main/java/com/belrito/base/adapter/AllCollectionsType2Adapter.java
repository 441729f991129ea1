package com.belrito.base.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belrito.base.fragment.AllCollectionType2SubFragment;
import com.shopify.buy3.Storefront;

import events.PageOpenedEvent;

import java.util.List;
import org.greenrobot.eventbus.EventBus;

/** The rows of a collections list with no heading. */
public class AllCollectionsType2Adapter extends AllCollectionsType1Adapter {
    public AllCollectionsType2Adapter(Fragment fragment) {
        super(fragment);
    }

    /**
     * Passes a null parentData, so headerCount() is 0 and row 0 is the first collection.
     */
    public void setData(List collections, int page) {
        setData(null, collections, page);
    }

    /** Shows the collection's sub-list in the list's place; back comes to the list and its title. */
    @Override
    public void open(Storefront.Collection collection) {
        Bundle args = new Bundle();
        // The sub-list takes "collectionId", not the "categoryId" and "from" keys used by the base
        // adapter.
        args.putString("collectionId", collection.getId().toString());
        args.putString("menuName", collection.getTitle());
        AllCollectionType2SubFragment sub = new AllCollectionType2SubFragment();
        sub.setArguments(args);
        // Same container and back stack handling as the base adapter.
        fragment.getParentFragmentManager().beginTransaction().replace(fragment.getId(), sub).addToBackStack(null).commit();
        EventBus.getDefault().post(new PageOpenedEvent(collection.getTitle(), false));
    }
}

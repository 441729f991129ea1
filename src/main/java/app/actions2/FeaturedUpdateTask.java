/*
 * Applies a loaded featured-products result to a basket row on the UI thread. It marks the adapter
 * as having fetched its featured items, sets the title and binds the items into the row's view.
 */
package app.actions2;

import android.text.TextUtils;

import com.belrito.base.adapter.CommonBasketAdapter;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.List;

public final class FeaturedUpdateTask implements Runnable {
    public final CommonBasketAdapter adapter;
    public final List items;
    public final String title;
    public final BelritoTextView titleView;
    public final CommonBasketAdapter.FeaturedProductHolder holder;

    @Override
    public final void run() {
        // The flag is set before anything else, so it is true even when items is null and the row
        // ends up empty.
        adapter.featuredFetched = true;
        // Copying into a new list means a null items value becomes an empty list, so
        // bindWidgetItems is never handed null.
        ArrayList widgetItems = new ArrayList();
        if (items != null) {
            widgetItems.addAll(items);
        }

        // A null or empty title sets empty text, so a reused row does not keep the title from an
        // earlier bind.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText("");
        }

        adapter.bindWidgetItems(widgetItems, holder.itemView);
    }

    public FeaturedUpdateTask(CommonBasketAdapter adapter, List items, String title, BelritoTextView titleView, CommonBasketAdapter.FeaturedProductHolder holder) {
        this.adapter = adapter;
        this.items = items;
        this.title = title;
        this.titleView = titleView;
        this.holder = holder;
    }
}

package tasks;

import android.view.View;

import com.belrito.base.model.CartItem;
import com.belrito.theme7.adapter.Theme7ItemListAdapter;
import com.belrito.theme7.fragment.Theme7CategoryFragment;

import java.util.List;

/**
 * Shows the first page of a product list on the main thread: the skeleton and spinner go, the
 * products (in place of any earlier ones) and the header come, the cursor of the next page is kept, and an empty list shows the
 * empty state.
 */
public final class CategoryResultRunnable implements Runnable {
    public final Theme7CategoryFragment fragment;
    public final List filters;
    public final List products;
    public final Boolean hasMore;
    public final String cursor;

    public CategoryResultRunnable(Theme7CategoryFragment fragment, List filters, List products, Boolean hasMore,
            String cursor) {
        this.fragment = fragment;
        this.filters = filters;
        this.products = products;
        this.hasMore = hasMore;
        this.cursor = cursor;
    }

    @Override
    public void run() {
        // The fragment may lose its view before this reaches the main thread, and then nothing is
        // touched.
        if (fragment.getView() == null || fragment.recyclerView == null) {
            return;
        }
        fragment.loading = false;
        if (fragment.getSkeletonScreen() != null) {
            fragment.getSkeletonScreen().hide();
        }
        // The fragment's own adapter is put back on the list after the skeleton is hidden.
        fragment.recyclerView.setAdapter(fragment.adapter);
        fragment.getProgressBar().setVisibility(View.GONE);
        fragment.products = products;
        fragment.hasMore = hasMore;
        fragment.cursor = cursor;
        // The same cursor is stored as both cursor and nextPage.
        fragment.nextPage = cursor;
        // A null product list leaves the adapter's current items as they are.
        if (products != null) {
            ((Theme7ItemListAdapter) fragment.adapter).clearItems();
            ((Theme7ItemListAdapter) fragment.adapter).addItems((List<CartItem>) products);
        }
        // The empty state follows the adapter's count rather than products, so a null list with
        // earlier items still counts as not empty.
        boolean empty = fragment.adapter.getItemCount() == 0;
        fragment.getNoProductLayout().setVisibility(empty ? View.VISIBLE : View.GONE);
        if (fragment.getRootLayout() != null) {
            fragment.getRootLayout().setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    }
}

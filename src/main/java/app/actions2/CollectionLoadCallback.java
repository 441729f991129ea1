/*
 * Serves two unrelated callbacks from three untyped fields, whose meaning depends on which method
 * is invoked. onResult reads them as a type-1 collections fragment, its list and its adapter, then
 * posts an update runnable to the main looper. onFeaturedProductsLoaded reads them as a basket
 * adapter, a title view and a featured holder. Whoever constructs it must pass the types for the
 * method it will receive, or the casts throw ClassCastException.
 */
package app.actions2;

import android.os.Handler;
import android.os.Looper;

import app.callbacks.AllCollectionType1UpdateRunnable;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.AllCollectionsType1Adapter;
import com.belrito.base.adapter.CommonBasketAdapter;
import com.belrito.base.fragment.AllCollectionType1Fragment;
import com.belrito.base.util.FilterCallback;
import com.belrito.base.view.BelritoTextView;

import java.util.List;

public final class CollectionLoadCallback implements FilterCallback {
    /**
     * The meaning of this field and the two below depends on the callback method that runs; each
     * method casts them differently.
     */
    public final Object target;
    public final Object other;
    public final Object extra;

    /**
     * Here the fields must be a CommonBasketAdapter, a BelritoTextView and a FeaturedProductHolder,
     * or the casts throw. The UI work is moved to the activity's UI thread.
     */
    public void onFeaturedProductsLoaded(List items, String title) {
        CommonBasketAdapter basketAdapter = (CommonBasketAdapter)this.target;
        BelritoTextView titleView = (BelritoTextView)this.other;
        CommonBasketAdapter.FeaturedProductHolder holder = (CommonBasketAdapter.FeaturedProductHolder)this.extra;
        ((BelritoBaseActivity) basketAdapter.context).runOnUiThread(new FeaturedUpdateTask(basketAdapter, items, title, titleView, holder));
    }

    public CollectionLoadCallback(Object target, Object other, Object extra) {
        this.target = target;
        this.other = other;
        this.extra = extra;
    }

    @Override
    public void onResult(boolean success) {
        AllCollectionType1Fragment fragment = (AllCollectionType1Fragment)this.target;
        List collections = (List)this.other;
        AllCollectionsType1Adapter collectionsAdapter = (AllCollectionsType1Adapter)this.extra;
        // A main-looper Handler is used because only a fragment is at hand here, not an activity.
        // The runnable therefore runs on the UI thread whatever thread delivered the result, and
        // success is forwarded unchanged for it to act on.
        new Handler(Looper.getMainLooper()).post(new AllCollectionType1UpdateRunnable(fragment, success, collections, collectionsAdapter));
    }
}

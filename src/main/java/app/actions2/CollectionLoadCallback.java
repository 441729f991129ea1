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

/**
 * One callback type serves two loaders. The meaning and runtime type of the three Object fields
 * depend on which method the caller will invoke.
 */
public final class CollectionLoadCallback implements FilterCallback {
    public final Object context;
    public final Object list;
    public final Object view;

    /**
     * Here the fields must be a CommonBasketAdapter, a BelritoTextView and a FeaturedProductHolder,
     * or the casts throw. The UI work is moved to the activity's UI thread.
     */
    public void onFeaturedProductsLoaded(List displayedItems22, String filterName) {
        CommonBasketAdapter basketAdapter = (CommonBasketAdapter)this.context;
        BelritoTextView titleView = (BelritoTextView)this.list;
        CommonBasketAdapter.FeaturedProductHolder holder = (CommonBasketAdapter.FeaturedProductHolder)this.view;
        ((BelritoBaseActivity) basketAdapter.context).runOnUiThread(new FeaturedUpdateTask(basketAdapter, displayedItems22, filterName, titleView, holder));
    }

    public CollectionLoadCallback(Object obj, Object obj2, Object obj3) {
        this.context = obj;
        this.list = obj2;
        this.view = obj3;
    }

    /**
     * Here the fields must be the fragment, its collection list and its adapter. The update is
     * posted to the main looper, so it runs later even if this is already called on the main
     * thread.
     */
    @Override
    public void onResult(boolean b) {
        AllCollectionType1Fragment fragment = (AllCollectionType1Fragment)this.context;
        List collections = (List)this.list;
        AllCollectionsType1Adapter collectionsAdapter = (AllCollectionsType1Adapter)this.view;
        new Handler(Looper.getMainLooper()).post(new AllCollectionType1UpdateRunnable(fragment, b, collections, collectionsAdapter));
    }
}

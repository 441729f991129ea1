package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.adapter.AllCollectionsType4Adapter;
import com.belrito.base.fragment.AllCollectionType4Fragment;
import com.belrito.base.util.FilterCallback;

import java.util.List;

/**
 * This class implements the FilterCallback interface and provides the implementation for the onComplete method.
 *
 * The onComplete method updates the UI on the main thread using the items and adapter once the request is done.
 */
public final class AllCollectionType4ResultCallback implements FilterCallback {


        public final AllCollectionType4Fragment fragment;
        public final List items;
        public final AllCollectionsType4Adapter adapter;

        public AllCollectionType4ResultCallback(AllCollectionType4Fragment fragment, List items, AllCollectionsType4Adapter adapter) {
            this.fragment = fragment;
            this.items = items;
            this.adapter = adapter;
        }

        /**
         *  This method is called when the request is done and updates the UI on the main thread.
         *
         *  @param success A boolean indicating whether the request was successful or not.
         */
        @Override
        public final void onResult(boolean success) {
            // Update UI on the main thread
            new Handler(Looper.getMainLooper())
                    .post(new AllCollectionType4UpdateRunnable(fragment, success, items, adapter));
        }
    }

// Stands in for the skeleton library's Skeleton.bind(RecyclerView) builder (com.ethanhua:skeleton, not served).
package skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class SkeletonBinder {

    /** Shows rows of itemLayout in place of the list's items until the skeleton is hidden. */
    public static final class Builder {
        public RecyclerView.Adapter adapter;
        public int itemLayout;
        public int count = 10;
        private final RecyclerView list;

        public Builder(RecyclerView list) {
            this.list = list;
        }

        /**
         * Rows are only inflated here, with no shimmer and no frozen layout, unlike the skeleton
         * library, whose show() shimmers its rows and freezes the list by default.
         */
        public LoadingSkeleton show() {
            list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    View row = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
                    return new RecyclerView.ViewHolder(row) {
                    };
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                }

                @Override
                public int getItemCount() {
                    return count;
                }
            });
            return new LoadingSkeleton(list, adapter);
        }
    }
}

// Stands in for the skeleton library's SkeletonScreen (com.ethanhua:skeleton, not served): placeholder rows over a list.
package skeleton;

import androidx.recyclerview.widget.RecyclerView;

/** A list showing placeholder rows; hide() gives it back its own adapter. */
public final class LoadingSkeleton {
    private final RecyclerView list;
    private final RecyclerView.Adapter<?> adapter;

    LoadingSkeleton(RecyclerView list, RecyclerView.Adapter<?> adapter) {
        this.list = list;
        this.adapter = adapter;
    }

    public void hide() {
        if (list.getAdapter() != adapter) {
            list.setAdapter(adapter);
        }
    }
}

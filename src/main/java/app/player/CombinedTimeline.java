/*
 * Joins the timelines of an ordered collection of holders into one timeline. The constructor
 * records each child's timeline and uid, along with the running first window and period indices.
 * The lookup methods then map a global window or period index to the child that holds it, by
 * binary search over those offsets, and map a uid to its child through a hash map. The base class
 * combines these mappings to answer queries over the whole sequence.
 */
package app.player;

import com.google.android.exoplayer2.AbstractConcatenatedTimeline;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ShuffleOrder;
import com.google.android.exoplayer2.util.Util;

import java.util.Collection;
import java.util.HashMap;

public final class CombinedTimeline extends AbstractConcatenatedTimeline {
    /**
     * Maps each child uid to its position; if two holders share a uid, the later position
     * overwrites the earlier one.
     */
    public final HashMap<Object, Integer> indexByUid;
    public final int windowCount;
    public final int periodCount;
    public final Object[] uids;
    /**
     * Non-decreasing, because counts are never negative; a child with no windows repeats the start
     * value of the child after it.
     */
    public final int[] firstWindowInChildIndices;
    public final int[] firstPeriodInChildIndices;
    public final Timeline[] timelines;

    @Override
    public int getPeriodCount() {
        return this.periodCount;
    }

    @Override
    public int getWindowCount() {
        return this.windowCount;
    }

    /**
     * The first window and period indices are running totals in the collection's iteration order.
     * For example, children whose getWindowCount() returns 2, 3 and 1 give first window indices 0, 2,
     * 5 and windowCount 6. An empty collection gives zero totals and empty arrays.
     */
    public CombinedTimeline(Collection<? extends TimelineHolder> mediaSourceHolderSnapshots, ShuffleOrder order) {
        super(false, order);
        int windowCount = 0;
        int childCount = mediaSourceHolderSnapshots.size();
        int periodCount = 0;
        int index = 0;
        this.firstWindowInChildIndices = new int[childCount];
        this.firstPeriodInChildIndices = new int[childCount];
        this.timelines = new Timeline[childCount];
        this.uids = new Object[childCount];
        this.indexByUid = new HashMap<>();
        for (TimelineHolder mediaSourceHolderSnapshot : mediaSourceHolderSnapshots) {
            this.timelines[index] = mediaSourceHolderSnapshot.getTimeline();
            this.firstWindowInChildIndices[index] = windowCount;
            this.firstPeriodInChildIndices[index] = periodCount;
            windowCount += this.timelines[index].getWindowCount();
            periodCount += this.timelines[index].getPeriodCount();
            this.uids[index] = mediaSourceHolderSnapshot.getUid();
            this.indexByUid.put(this.uids[index], index);
            index++;
        }
        this.windowCount = windowCount;
        this.periodCount = periodCount;
    }

    @Override
    protected int getChildIndexByPeriodIndex(int periodIndex) {
        // Finds the last child whose first period index is at most periodIndex, which skips
        // children with no periods. Example: first indices 0, 2, 2, 5 and period 3 search for 4,
        // which is absent, so the floor is position 2, the third child.
        return Util.binarySearchFloor(this.firstPeriodInChildIndices, periodIndex + 1, false, false);
    }

    @Override
    protected int getChildIndexByWindowIndex(int windowIndex) {
        // Uses the same rule for windows. Example: with first indices 0, 2, 5, window 5 searches
        // for 6 and gets position 2, while window 4 searches for 5, finds it, and the floor steps
        // below it to position 1.
        return Util.binarySearchFloor(this.firstWindowInChildIndices, windowIndex + 1, false, false);
    }

    @Override
    protected int getChildIndexByChildUid(Object childUid) {
        // Returns C.INDEX_UNSET for a uid that no child has.
        Integer index = this.indexByUid.get(childUid);
        return index == null ? C.INDEX_UNSET : index;
    }

    @Override
    protected Timeline getTimelineByChildIndex(int childIndex) {
        return this.timelines[childIndex];
    }

    @Override
    protected int getFirstPeriodIndexByChildIndex(int childIndex) {
        return this.firstPeriodInChildIndices[childIndex];
    }

    @Override
    protected int getFirstWindowIndexByChildIndex(int childIndex) {
        return this.firstWindowInChildIndices[childIndex];
    }

    @Override
    protected Object getChildUidByChildIndex(int childIndex) {
        return this.uids[childIndex];
    }
}

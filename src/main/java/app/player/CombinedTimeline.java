package app.player;

import com.google.android.exoplayer2.AbstractConcatenatedTimeline;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ShuffleOrder;
import com.google.android.exoplayer2.util.Util;

import java.util.Collection;
import java.util.HashMap;

public final class CombinedTimeline extends AbstractConcatenatedTimeline {
    public final HashMap<Object, Integer> indexByUid;
    public final int offsetTotal;
    public final int secondaryTotal;
    public final Object[] uids;
    public final int[] offsets;
    public final int[] secondaryOffsets;
    public final Timeline[] timelines;

    @Override
    public int getPeriodCount() {
        return this.secondaryTotal;
    }

    @Override
    public int getWindowCount() {
        return this.offsetTotal;
    }

    /**
     * offsets and secondaryOffsets are running totals in the collection's iteration order. For
     * example, children whose getWindowCount() returns 2, 3 and 1 give offsets 0, 2, 5 and offsetTotal 6. An
     * empty collection gives zero totals and empty arrays.
     */
    public CombinedTimeline(Collection<? extends TimelineHolder> mediaSourceHolderSnapshots, ShuffleOrder order) {
        super(false, order);
        int offset = 0;
        int start=mediaSourceHolderSnapshots.size();
        int secondaryOffset = 0;
        int index = 0;
        int[] args=new int[start];
        this.offsets=args;
        int[] args1=new int[start];
        this.secondaryOffsets=args1;
        this.timelines = new Timeline[start];
        this.uids = new Object[start];
        this.indexByUid = new HashMap<>();
        for (TimelineHolder mediaSourceHolderSnapshot : mediaSourceHolderSnapshots) {
            this.timelines[index] = mediaSourceHolderSnapshot.getTimeline();
            this.offsets[index] = offset;
            this.secondaryOffsets[index] = secondaryOffset;
            offset += this.timelines[index].getWindowCount();
            secondaryOffset += this.timelines[index].getPeriodCount();
            this.uids[index] = mediaSourceHolderSnapshot.getUid();
            // A repeated uid keeps the later index.
            this.indexByUid.put(this.uids[index], index);
            index++;
        }
        this.offsetTotal = offset;
        this.secondaryTotal = secondaryOffset;
    }

    @Override
    protected int getChildIndexByPeriodIndex(int periodIndex) {
        return Util.binarySearchFloor(this.secondaryOffsets, periodIndex + 1, false, false);
    }

    @Override
    protected int getChildIndexByWindowIndex(int windowIndex) {
        return Util.binarySearchFloor(this.offsets, windowIndex + 1, false, false);
    }

    @Override
    protected int getChildIndexByChildUid(Object childUid) {
        Integer index = this.indexByUid.get(childUid);
        return index == null ? C.INDEX_UNSET : index;
    }

    @Override
    protected Timeline getTimelineByChildIndex(int childIndex) {
        return this.timelines[childIndex];
    }

    @Override
    protected int getFirstPeriodIndexByChildIndex(int childIndex) {
        return this.secondaryOffsets[childIndex];
    }

    @Override
    protected int getFirstWindowIndexByChildIndex(int childIndex) {
        return this.offsets[childIndex];
    }

    @Override
    protected Object getChildUidByChildIndex(int childIndex) {
        return this.uids[childIndex];
    }
}

package app.player;

import java.util.Collection;
import java.util.HashMap;

public final class CombinedTimeline extends com.google.android.exoplayer2.a_2 {
    public final HashMap<Object, Integer> indexByUid;
    public final int offsetTotal;
    public final int secondaryTotal;
    public final Object[] uids;
    public final int[] offsets;
    public final int[] secondaryOffsets;
    public final com.google.android.exoplayer2.a0_2[] timelines;

    @Override
    public int j() {
        return this.secondaryTotal;
    }

    @Override
    public int q() {
        return this.offsetTotal;
    }

    /**
     * offsets and secondaryOffsets are running totals in the collection's iteration order. For
     * example, children whose q() returns 2, 3 and 1 give offsets 0, 2, 5 and offsetTotal 6. An
     * empty collection gives zero totals and empty arrays.
     */
    public CombinedTimeline(Collection<? extends TimelineHolder> mediaSourceHolderSnapshots, g4.f0_2 order) {
        super(false, order);
        int offset = 0;
        int start=mediaSourceHolderSnapshots.size();
        int secondaryOffset = 0;
        int index = 0;
        int[] args=new int[start];
        this.offsets=args;
        int[] args1=new int[start];
        this.secondaryOffsets=args1;
        this.timelines = new com.google.android.exoplayer2.a0_2[start];
        this.uids = new Object[start];
        this.indexByUid = new HashMap<>();
        for (TimelineHolder mediaSourceHolderSnapshot : mediaSourceHolderSnapshots) {
            this.timelines[index] = mediaSourceHolderSnapshot.getTimeline();
            this.offsets[index] = offset;
            this.secondaryOffsets[index] = secondaryOffset;
            offset += this.timelines[index].q();
            secondaryOffset += this.timelines[index].j();
            this.uids[index] = mediaSourceHolderSnapshot.getUid();
            // A repeated uid keeps the later index.
            this.indexByUid.put(this.uids[index], index);
            index++;
        }
        this.offsetTotal = offset;
        this.secondaryTotal = secondaryOffset;
    }
}

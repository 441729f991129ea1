package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.MediaDrm;
import android.os.Bundle;
import android.os.Looper;

import app.tasks2.DispatchRunnable2;
import app.tasks2.MediaDrmFactory;
import app.tasks2.MediaDrmUtil;
import app.tasks2.RetryRunnable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RendererConfiguration;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.drm.DummyExoMediaDrm;
import com.google.android.exoplayer2.drm.b_2;
import com.google.android.exoplayer2.drm.d_2;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.source.ShuffleOrder;
import com.google.android.exoplayer2.source.SinglePeriodTimeline;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectorResult;
import com.google.android.exoplayer2.util.Util;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExoPlayerPartsTest {

    private static TimelineHolder holder(String uid, long durationUs) {
        Timeline timeline = new SinglePeriodTimeline(durationUs, true, false, false, null, MediaItem.fromUri("https://v/" + uid));
        return new TimelineHolder() {
            @Override public Object getUid() { return uid; }
            @Override public Timeline getTimeline() { return timeline; }
        };
    }

    @Test
    public void playbackStateCopiesChangeOnlyTheirFields() {
        TrackSelectorResult result = new TrackSelectorResult(new RendererConfiguration[0], new ExoTrackSelection[0], Tracks.EMPTY, null);
        PlaybackState start = PlaybackState.create(result);
        PlaybackState playing = start.setComplete(3).updateState(true, 0);
        assertEquals(1, start.complete);
        assertFalse(start.playWhenReady);
        assertEquals(3, playing.complete);
        assertTrue(playing.playWhenReady);
        assertSame(result, playing.description);
        assertSame(Timeline.EMPTY, playing.offsetMs);
    }

    @Test
    public void combinedTimelineConcatenatesItsChildren() {
        CombinedTimeline timeline = new CombinedTimeline(List.of(holder("a", 1000), holder("b", 2000)), new ShuffleOrder.DefaultShuffleOrder(2));
        assertEquals(2, timeline.getWindowCount());
        assertEquals(2, timeline.getPeriodCount());
        assertEquals(1, timeline.getNextWindowIndex(0, Player.REPEAT_MODE_OFF, false));
        assertEquals(2000, timeline.getWindow(1, new Timeline.Window()).durationUs);
        assertEquals(1, timeline.getIndexOfPeriod(timeline.getUidOfPeriod(1)));
    }

    @Test
    public void drmHelpersFallBackAndReadErrorCodes() {
        assertTrue(MediaDrmFactory.DEFAULT.acquireExoMediaDrm(C.WIDEVINE_UUID) instanceof FrameworkMediaDrm);
        assertTrue(MediaDrmFactory.DEFAULT.acquireExoMediaDrm(C.COMMON_PSSH_UUID) instanceof DummyExoMediaDrm);
        MediaDrm.MediaDrmStateException provisioning = new MediaDrm.MediaDrmStateException(24, "x");
        assertTrue(MediaDrmUtil.isMediaDrmStateException(provisioning));
        assertFalse(MediaDrmUtil.isMediaDrmStateException(null));
        assertEquals(Util.getErrorCodeForMediaDrmErrorCode(24), MediaDrmUtil.getMediaDrmErrorCode(provisioning));
        assertEquals(Util.getErrorCodeForMediaDrmErrorCode(-24), MediaDrmUtil.getMediaDrmErrorCode(new MediaDrm.MediaDrmStateException(-24, "x")));
    }

    @Test
    public void drmEventRunnablesAcquireSessionsAndReportTheirState() {
        d_2.Manager manager = new d_2.Manager();
        d_2 reference = new d_2(manager, null, null);
        new DispatchRunnable2(reference, new Format.Builder().build(), 0).run();
        assertEquals(null, reference.h);
        manager.p = 1;
        manager.t = Looper.getMainLooper();
        new DispatchRunnable2(reference, new Format.Builder().build(), 0).run();
        assertTrue(reference.h != null && manager.n.contains(reference));

        List<String> events = new ArrayList<>();
        b_2 listener = new b_2() {
            @Override public void D(int window, Object id) { events.add("keys loaded"); }
            @Override public void j0(int window, Object id) { events.add("acquired " + window); }
            @Override public void u(int window, Object id, int state) { events.add("state " + state); }
        };
        new RetryRunnable(new b_2.a_2(2, null), listener, 3, 0).run();
        assertEquals(List.of("acquired 2", "state 3"), events);
    }

    @Test
    public void queryWritersWriteTheirSelectionsAndFactoriesTheirExtractors() {
        StringBuilder page = new StringBuilder();
        new HandleQueryWriter("about").define(new Storefront.QueryRootQuery(page));
        assertEquals("page(handle:\"about\"){body,handle,title,onlineStoreUrl}", page.toString());
        StringBuilder products = new StringBuilder();
        new CallbackAdapter(new com.belrito.base.model.ProductInfo("n", "TITLE", true), "c1", 0).define(new Storefront.QueryRootQuery(products));
        assertTrue(products.toString().startsWith("products(first:" + com.belrito.base.util.CommonFunctions.getProductPageSize()
                + ",sortKey:TITLE,reverse:true,after:\"c1\"){pageInfo{hasPreviousPage,hasNextPage},edges{cursor,node{"));
        StringBuilder nodes = new StringBuilder();
        new PayloadWrapper(new ArrayList<>(List.of(new ID("p1"), new ID("p2")))).define(new Storefront.QueryRootQuery(nodes));
        assertTrue(nodes.toString().startsWith("nodes(ids:[\"p1\",\"p2\"]){__typename,id,... on Product{"));
        StringBuilder payload = new StringBuilder();
        ExtractorsProvider.FIRST_INSTANCE.define(new Storefront.CartBuyerIdentityUpdatePayloadQuery(payload));
        assertTrue(payload.toString().startsWith("cart{id,checkoutUrl"));
        assertTrue(payload.toString().endsWith("},warnings{code,message,target},userErrors{code,message,field}"));
        assertEquals(0, ExtractorsProvider.FIRST_INSTANCE.createExtractors().length);
        assertTrue(ProductQueryWriter.FIRST_INSTANCE.createExtractors()[0] instanceof TsExtractor);
        assertEquals(1f, ((com.google.android.exoplayer2.t_2) ExtractorsProvider.FIRST_INSTANCE.e(new Bundle())).parameters.speed, 0f);
    }

    @Test
    public void playbackInfoUpdateAppliesOnceEveryOperationIsAcknowledged() {
        com.google.android.exoplayer2.i_2 player = new com.google.android.exoplayer2.i_2();
        player.E = PlaybackState.create(new TrackSelectorResult(new RendererConfiguration[0], new ExoTrackSelection[0], Tracks.EMPTY, null));
        PlaybackState start = player.E;
        player.w = 2;
        player.l.add(new com.google.android.exoplayer2.i_2.a_2("a", Timeline.EMPTY));
        CombinedTimeline timeline = new CombinedTimeline(List.of(holder("a", 1000)), new ShuffleOrder.DefaultShuffleOrder(1));
        com.google.android.exoplayer2.k_2.d_2 first = new com.google.android.exoplayer2.k_2.d_2(start.select(timeline));
        first.c = 1;
        first.d = true;
        first.e = Player.DISCONTINUITY_REASON_SEEK;
        new TaskRunnable(player, first, 0).run();
        assertSame(start, player.E);
        assertTrue(player.y);
        com.google.android.exoplayer2.k_2.d_2 second = new com.google.android.exoplayer2.k_2.d_2(first.b);
        second.c = 1;
        new TaskRunnable(player, second, 0).run();
        assertSame(first.b, player.E);
        assertSame(timeline.timelines[0], player.l.get(0).b);
        assertFalse(player.y);
    }

    @Test
    public void bundleReaderReadsAPositionAndTheTargetSdk() {
        Bundle position = new Player.PositionInfo(null, 2, MediaItem.fromUri("https://v/a"), null, 3, 4000, 5000, 1, 0).toBundle();
        assertEquals(Player.PositionInfo.CREATOR.fromBundle(position), PlayerBundleReader.FIRST_INSTANCE.fromBundle(position));
        assertEquals(5000, PlayerBundleReader.FIRST_INSTANCE.fromBundle(position).contentPositionMs);
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        assertEquals(String.valueOf(context.getApplicationInfo().targetSdkVersion), PlayerBundleReader.FIRST_INSTANCE.extract(context));
    }
}

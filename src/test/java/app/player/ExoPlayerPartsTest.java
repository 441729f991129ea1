/*
 * Robolectric tests for player pieces built on ExoPlayer types: immutable playback-state copies, a
 * timeline joined from child timelines, DRM helpers and event runnables, Storefront query writers
 * and the extractor and bundle factories sharing their classes, the rule that a playback update
 * waits for all pending acknowledgements, and a bundle reader. Child timelines come from the
 * holder helper, so each child's uid and duration are known to the asserts.
 */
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
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.PreacquiredSessionReference;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.source.MediaSource;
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

    /**
     * Wraps a single-period timeline of the given duration, with the uid used both for the holder
     * and the media URI, so children can be told apart.
     */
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
        // Each copy returns a new state: start keeps state 1 and playWhenReady false, the chained
        // copy has state 3 and playWhenReady true, and both share the track selector result and
        // the empty timeline.
        PlaybackState playing = start.copyWithPlaybackState(3).copyWithPlayWhenReady(true, 0);
        assertEquals(1, start.playbackState);
        assertFalse(start.playWhenReady);
        assertEquals(3, playing.playbackState);
        assertTrue(playing.playWhenReady);
        assertSame(result, playing.trackSelectorResult);
        assertSame(Timeline.EMPTY, playing.timeline);
    }

    @Test
    public void combinedTimelineConcatenatesItsChildren() {
        // Children of 1000 and 2000 microseconds give two windows and two periods; with repeat
        // off, window 0 is followed by window 1, and window 1 reports the second child's 2000.
        CombinedTimeline timeline = new CombinedTimeline(List.of(holder("a", 1000), holder("b", 2000)), new ShuffleOrder.DefaultShuffleOrder(2));
        assertEquals(2, timeline.getWindowCount());
        assertEquals(2, timeline.getPeriodCount());
        assertEquals(1, timeline.getNextWindowIndex(0, Player.REPEAT_MODE_OFF, false));
        assertEquals(2000, timeline.getWindow(1, new Timeline.Window()).durationUs);
        // A period uid from getUidOfPeriod maps back to the same index.
        assertEquals(1, timeline.getIndexOfPeriod(timeline.getUidOfPeriod(1)));
    }

    @Test
    public void drmHelpersFallBackAndReadErrorCodes() {
        // The Widevine scheme yields a framework DRM object, the common PSSH scheme the dummy one.
        assertTrue(MediaDrmFactory.DEFAULT.acquireExoMediaDrm(C.WIDEVINE_UUID) instanceof FrameworkMediaDrm);
        assertTrue(MediaDrmFactory.DEFAULT.acquireExoMediaDrm(C.COMMON_PSSH_UUID) instanceof DummyExoMediaDrm);
        // The helpers accept a state exception and reject null; the code read from one equals the
        // library's mapping of the code it was built with, for both 24 and −24.
        MediaDrm.MediaDrmStateException provisioning = new MediaDrm.MediaDrmStateException(24, "x");
        assertTrue(MediaDrmUtil.isMediaDrmStateException(provisioning));
        assertFalse(MediaDrmUtil.isMediaDrmStateException(null));
        assertEquals(Util.getErrorCodeForMediaDrmErrorCode(24), MediaDrmUtil.getMediaDrmErrorCode(provisioning));
        assertEquals(Util.getErrorCodeForMediaDrmErrorCode(-24), MediaDrmUtil.getMediaDrmErrorCode(new MediaDrm.MediaDrmStateException(-24, "x")));
    }

    @Test
    public void drmEventRunnablesAcquireSessionsAndReportTheirState() {
        PreacquiredSessionReference.Manager manager = new PreacquiredSessionReference.Manager();
        PreacquiredSessionReference reference = new PreacquiredSessionReference(manager, null, null);
        // With no prepare calls counted, the task acquires no session.
        new DispatchRunnable2(reference, new Format.Builder().build(), 0).run();
        assertEquals(null, reference.session);
        // After one prepare call and with a playback looper set, the same task acquires a session
        // and the manager keeps the reference among its preacquired ones.
        manager.prepareCallsCount = 1;
        manager.playbackLooper = Looper.getMainLooper();
        new DispatchRunnable2(reference, new Format.Builder().build(), 0).run();
        assertTrue(reference.session != null && manager.preacquiredSessionReferences.contains(reference));

        List<String> events = new ArrayList<>();
        DrmSessionEventListener listener = new DrmSessionEventListener() {
            @Override public void onDrmKeysLoaded(int window, MediaSource.MediaPeriodId id) { events.add("keys loaded"); }
            @Override public void onDrmSessionAcquired(int window, MediaSource.MediaPeriodId id) { events.add("acquired " + window); }
            @Override public void onDrmSessionAcquired(int window, MediaSource.MediaPeriodId id, int state) { events.add("state " + state); }
        };
        // The dispatcher carries window 2; running with state 3 calls both onDrmSessionAcquired
        // overloads in turn, the one without state first, and never onDrmKeysLoaded.
        new RetryRunnable(new DrmSessionEventListener.EventDispatcher().withParameters(2, null), listener, 3, 0).run();
        assertEquals(List.of("acquired 2", "state 3"), events);
    }

    @Test
    public void queryWritersWriteTheirSelectionsAndFactoriesTheirExtractors() {
        StringBuilder page = new StringBuilder();
        // Each writer writes its selection into the builder behind the query object, so the
        // asserts read the query text.
        new HandleQueryWriter("about").define(new Storefront.QueryRootQuery(page));
        assertEquals("page(handle:\"about\"){body,handle,title,onlineStoreUrl}", page.toString());
        StringBuilder products = new StringBuilder();
        // The product info's sort key and reverse flag, the cursor c1 and the app's page size all
        // appear in the products arguments.
        new CallbackAdapter(new com.belrito.base.model.ProductInfo("n", "TITLE", true), "c1", 0).define(new Storefront.QueryRootQuery(products));
        assertTrue(products.toString().startsWith("products(first:" + com.belrito.base.util.CommonFunctions.getProductPageSize()
                + ",sortKey:TITLE,reverse:true,after:\"c1\"){pageInfo{hasPreviousPage,hasNextPage},edges{cursor,node{"));
        StringBuilder nodes = new StringBuilder();
        // The IDs are quoted in list order inside nodes(ids:...).
        new PayloadWrapper(new ArrayList<>(List.of(new ID("p1"), new ID("p2")))).define(new Storefront.QueryRootQuery(nodes));
        assertTrue(nodes.toString().startsWith("nodes(ids:[\"p1\",\"p2\"]){__typename,id,... on Product{"));
        StringBuilder payload = new StringBuilder();
        ExtractorsProvider.FIRST_INSTANCE.define(new Storefront.CartBuyerIdentityUpdatePayloadQuery(payload));
        assertTrue(payload.toString().startsWith("cart{id,checkoutUrl"));
        assertTrue(payload.toString().endsWith("},warnings{code,message,target},userErrors{code,message,field}"));
        // The same instances also serve as extractor factories: ExtractorsProvider gives none,
        // ProductQueryWriter gives a TS extractor first.
        assertEquals(0, ExtractorsProvider.FIRST_INSTANCE.createExtractors().length);
        assertTrue(ProductQueryWriter.FIRST_INSTANCE.createExtractors()[0] instanceof TsExtractor);
        // An empty bundle gives playback parameters with speed 1.
        assertEquals(1f, ExtractorsProvider.FIRST_INSTANCE.fromBundle(new Bundle()).speed, 0f);
    }

    @Test
    public void playbackInfoUpdateAppliesOnceEveryOperationIsAcknowledged() {
        ExoPlayerImpl player = new ExoPlayerImpl();
        player.playbackInfo = PlaybackState.create(new TrackSelectorResult(new RendererConfiguration[0], new ExoTrackSelection[0], Tracks.EMPTY, null));
        PlaybackState start = player.playbackInfo;
        // Two operations are pending, and each update acknowledges one.
        player.pendingOperationAcks = 2;
        player.mediaSourceHolderSnapshots.add(new ExoPlayerImpl.MediaSourceHolderSnapshot("a", Timeline.EMPTY));
        CombinedTimeline timeline = new CombinedTimeline(List.of(holder("a", 1000)), new ShuffleOrder.DefaultShuffleOrder(1));
        PlaybackInfoUpdate first = new PlaybackInfoUpdate(start.copyWithTimeline(timeline));
        first.operationAcks = 1;
        first.positionDiscontinuity = true;
        first.discontinuityReason = Player.DISCONTINUITY_REASON_SEEK;
        // After the first update one acknowledgement is still missing, so the old state stays, but
        // the seek discontinuity is remembered.
        new TaskRunnable(player, first, 0).run();
        assertSame(start, player.playbackInfo);
        assertTrue(player.pendingDiscontinuity);
        PlaybackInfoUpdate second = new PlaybackInfoUpdate(first.playbackInfo);
        second.operationAcks = 1;
        // Pending acknowledgements reach zero, so this update's playback info is applied, the
        // snapshot with uid a takes the child timeline, and the remembered discontinuity is
        // cleared.
        new TaskRunnable(player, second, 0).run();
        assertSame(first.playbackInfo, player.playbackInfo);
        assertSame(timeline.timelines[0], player.mediaSourceHolderSnapshots.get(0).timeline);
        assertFalse(player.pendingDiscontinuity);
    }

    @Test
    public void bundleReaderReadsAPositionAndTheTargetSdk() {
        // Arguments: no window uid, media item index 2, period index 3, position 4000 ms, content
        // position 5000 ms, ad group 1 and ad index 0; the reader must rebuild the same position
        // info as the library's CREATOR.
        Bundle position = new Player.PositionInfo(null, 2, MediaItem.fromUri("https://v/a"), null, 3, 4000, 5000, 1, 0).toBundle();
        assertEquals(Player.PositionInfo.CREATOR.fromBundle(position), PlayerBundleReader.FIRST_INSTANCE.fromBundle(position));
        assertEquals(5000, PlayerBundleReader.FIRST_INSTANCE.fromBundle(position).contentPositionMs);
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // extract gives the app's targetSdkVersion as a string.
        assertEquals(String.valueOf(context.getApplicationInfo().targetSdkVersion), PlayerBundleReader.FIRST_INSTANCE.extract(context));
    }
}

/*
 * Holds one payload used in two roles: an ArrayList of ids for the nodes query, whose node fields
 * ListQueryWriter.INSTANCE writes, and a PlaybackState whose suppression reason is passed to each
 * player listener.
 */
package app.player;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

import java.util.ArrayList;

public final class PayloadWrapper implements ListenerSet.Event, com.shopify.buy3.Storefront.QueryRootQueryDefinition {
    public final Object payload;

    public PayloadWrapper(Object payload) {
        this.payload = payload;
    }

    @Override
    public void define(com.shopify.buy3.Storefront.QueryRootQuery query) {
        query.nodes((ArrayList) this.payload, ListQueryWriter.INSTANCE);
    }

    @Override
    public void invoke(Object listener) {
        PlaybackState playbackState = (PlaybackState) this.payload;
        ((Player.Listener) listener).onPlaybackSuppressionReasonChanged(playbackState.playbackSuppressionReason);
    }
}

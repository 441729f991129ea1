/*
 * Wraps a single payload whose type depends on the method called: a page handle string for define,
 * an ExoPlayerImpl for invoke, and a ResultCallback for onResponse. Each method casts the payload,
 * so a mismatched payload throws ClassCastException.
 */
package app.player;

import querytext.QueryParts;

import com.android.volley.Response;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;
import com.belrito.base.service.ResultCallback;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.Query;

import java.util.HashSet;

import org.json.JSONObject;

public final class HandleQueryWriter implements ListenerSet.Event, Storefront.QueryRootQueryDefinition, Response.Listener {
    public final Object payload;

    public HandleQueryWriter(Object payload) {
        this.payload = payload;
    }

    /**
     * Writes the page field with a quoted handle argument when the handle is non-null, and with no
     * argument list when it is null. The selection that follows lists body, handle, title and
     * onlineStoreUrl.
     */
    @Override
    public void define(Storefront.QueryRootQuery query) {
        String handle = (String) this.payload;
        query.startField("page");
        StringBuilder stringBuilder = query._queryBuilder;
        // stays 1 until an argument has been written, then 0 so the list gets closed
        int firstArgument = 1;
        HashSet<String> set = new HashSet<>();
        if (handle != null) {
            if (!set.add("handle")) {
                throw new RuntimeException("Already specified argument handle");
            }
            firstArgument = 0;
            QueryParts.append(stringBuilder, '(', "handle", ':');
            Query.appendQuotedString(query._queryBuilder, handle);
        }
        if (firstArgument == 0) {
            stringBuilder.append(')');
        }
        query._queryBuilder.append('{');
        Storefront.SelectionQuery<Storefront.PageQuery> fields = new Storefront.PageQuery(query._queryBuilder);
        fields.startField("body");
        fields.startField("handle");
        fields.startField("title");
        fields.startField("onlineStoreUrl");
        query._queryBuilder.append('}');
    }

    /**
     * Passes the player's current media metadata to each listener.
     */
    @Override
    public void invoke(Object listener) {
        ExoPlayerImpl player = (ExoPlayerImpl) this.payload;
        ((Player.Listener) listener).onMediaMetadataChanged(player.mediaMetadata);
    }

    /**
     * Always reports success, and the response must be a JSONObject.
     */
    @Override
    public void onResponse(Object response) {
        ((ResultCallback) this.payload).onResult(true, (JSONObject) response);
    }
}

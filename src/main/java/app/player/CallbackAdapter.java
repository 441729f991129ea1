/*
 * Serves as several unrelated callbacks in one class: a listener event, two completion callbacks,
 * a result callback and a GraphQL products query definition. The constructor stores a target, a
 * payload and a variant, and each interface method casts target and payload to the types it needs.
 * The caller must therefore pair the object's contents with the method that will run, or a
 * ClassCastException follows. The completion and result callbacks move their work onto the main
 * thread before it runs. Only invoke reads the variant.
 */
package app.player;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoSize;
import com.belrito.base.activity.BlogAlertRunnable;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.ProductDetailAction;
import com.belrito.base.fragment.search.SearchRecentAndPopularFragments;
import com.belrito.base.model.ProductInfo;
import com.belrito.base.service.ProductNodeFields;
import com.belrito.base.service.RequestCallback;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.FilterCallback;
import com.belrito.base.util.FilterCallback2;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.Query;

import java.util.Objects;
import querytext.QueryParts;

public final class CallbackAdapter implements ListenerSet.Event, FilterCallback, RequestCallback, FilterCallback2, Storefront.QueryRootQueryDefinition {
    public final int variant;
    /**
     * Its type depends on which method runs: an activity, a search item click listener, a
     * PlaybackState, an analytics event time or a ProductInfo.
     */
    public final Object target;
    /**
     * Also cast per method: an alert dialog, a FilterCallback, a track selection array, a video
     * size, or a cursor string that may be null in define.
     */
    public final Object payload;

    public CallbackAdapter(Object target, Object payload, int variant) {
        this.variant = variant;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onComplete(boolean success, Object[] resultList) {
        BelritoBaseActivity activity = (BelritoBaseActivity) this.target;
        AlertDialog alertDialog = (AlertDialog) this.payload;
        // A cast of null succeeds, so this check makes a missing activity fail here with
        // NullPointerException before anything is posted.
        Objects.requireNonNull(activity);
        // A Handler on the main looper lets this callback arrive on any thread while
        // BlogAlertRunnable still runs on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new BlogAlertRunnable(activity, alertDialog, success, resultList));
    }

    @Override
    public void onComplete(boolean success) {
        CustomizeProductDetailActivity activity = (CustomizeProductDetailActivity) this.target;
        FilterCallback callback = (FilterCallback) this.payload;
        Objects.requireNonNull(activity);
        // runOnUiThread runs the action at once when already on the UI thread and posts it
        // otherwise.
        activity.runOnUiThread(new ProductDetailAction(activity, success, callback));
    }

    /**
     * Writes the products field with its arguments and selection into the shared query builder.
     * Each argument is written only when its value is non-null, so a null page size, sort key,
     * reverse flag or cursor drops just that argument, and with all four null no argument list is
     * written. Example: page size 20, no sort key or reverse flag, and cursor abc give only first
     * with 20 and after with the quoted abc.
     */
    @Override
    public void define(Storefront.QueryRootQuery query) {
        ProductInfo productInfo = (ProductInfo) this.target;
        String cursor = (String) this.payload;
        query.startField("products");
        Storefront.ProductsArguments arguments = new Storefront.ProductsArguments(query._queryBuilder);
        Integer pageSize = CommonFunctions.getProductPageSize();
        if (pageSize != null) {
            arguments.startArgument("first");
            query._queryBuilder.append(pageSize);
        }
        Object sortKey = productInfo.sortKey;
        if (sortKey != null) {
            arguments.startArgument("sortKey");
            // The sort key goes in unquoted through toString, unlike the cursor, which
            // Query.appendQuotedString writes as a quoted string.
            query._queryBuilder.append(sortKey.toString());
        }
        Boolean reverse = productInfo.reverse;
        if (reverse != null) {
            arguments.startArgument("reverse");
            query._queryBuilder.append(reverse);
        }
        if (cursor != null) {
            arguments.startArgument("after");
            Query.appendQuotedString(query._queryBuilder, cursor);
        }
        // firstArgument stays true while no argument has been started, so the closing parenthesis
        // is added only after some argument opened the list.
        if (!arguments.firstArgument) {
            arguments.text.append(')');
        }
        // The braces opened here and below must close in reverse order: node, then edges, then
        // this products selection.
        query._queryBuilder.append('{');
        StringBuilder stringBuilder = query._queryBuilder;
        QueryParts.append(stringBuilder, "pageInfo", '{', "hasPreviousPage", ',');
        QueryParts.append(stringBuilder, "hasNextPage", '}', ',', "edges");
        stringBuilder.append('{');
        stringBuilder.append("cursor");
        // ProductNodeFields supplies each product node's fields, written into the same builder
        // through a ProductQuery that wraps it.
        ProductNodeFields nodeFields = new ProductNodeFields();
        stringBuilder.append(',');
        stringBuilder.append("node");
        stringBuilder.append('{');
        nodeFields.define(new Storefront.ProductQuery(stringBuilder));
        stringBuilder.append('}');
        stringBuilder.append('}');
        query._queryBuilder.append('}');
    }

    /**
     * Reaches the activity through the click listener's parent, its owner and the owner's host
     * context, which must be a BelritoBaseActivity. It then runs ProductDetailAction with the
     * listener, dialog and success flag on that activity's UI thread.
     */
    @Override
    public void onResult(boolean success) {
        SearchRecentAndPopularFragments.SearchAdapter.ItemClickListener callback = (SearchRecentAndPopularFragments.SearchAdapter.ItemClickListener) this.target;
        AlertDialog alertDialog = (AlertDialog) this.payload;
        ((BelritoBaseActivity) callback.parent.owner.getHostContext()).runOnUiThread(new ProductDetailAction(callback, alertDialog, success));
    }

    /**
     * Called once for each registered listener. The listener's type must match the variant: a
     * Player.Listener for 0 and an AnalyticsListener otherwise.
     */
    @Override
    public void invoke(Object listener) {
        // Variant 0 expects a PlaybackState and its track selections. Any other value expects the analytics
        // event time and video size.
        switch (this.variant) {
            case 0:
                PlaybackState playbackInfo = (PlaybackState) this.target;
                TrackSelectionArray trackSelections = (TrackSelectionArray) this.payload;
                Player.Listener eventListener = (Player.Listener) listener;
                // The tracks are read from the state's track selector result.
                eventListener.onTracksChanged(playbackInfo.trackSelectorResult.tracks);
                break;
            default:
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.target;
                VideoSize videoSize = (VideoSize) this.payload;
                AnalyticsListener analyticsListener = (AnalyticsListener) listener;
                analyticsListener.onVideoSizeChanged(eventTime, videoSize);
                // The same listener gets two calls: one with the whole video size, then one with its four
                // fields.
                analyticsListener.onVideoSizeChanged(eventTime, videoSize.width, videoSize.height, videoSize.unappliedRotationDegrees, videoSize.pixelWidthHeightRatio);
                break;
        }
    }
}

/*
 * One holder pairs two untyped values for four callback roles, and each method casts first and
 * second to its own types. invoke forwards a DRM session error, execute asks the event store
 * whether events are pending for a context, define builds a blog-article GraphQL query, and
 * onComplete posts a showcase update to the UI thread.
 */
package app.scheduling;

import android.app.AlertDialog;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.OrderDetailShopifyAdapter;
import com.belrito.base.util.FilterCallback2;

import java.util.HashSet;
import java.util.Set;

import app.actions2.ShowcaseUpdateRunnable;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.Query;
import querytext.QueryParts;

public final class MultiCallbackTask implements SynchronizationGuard.CriticalSection<Object>, Storefront.QueryRootQueryDefinition, ListenerSet.Event<Object>, FilterCallback2 {
    public final Object first;
    public final Object second;

    public MultiCallbackTask(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void invoke(Object listener) {
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.first;
        ((AnalyticsListener) listener).onDrmSessionManagerError(eventTime, (Exception) this.second);
    }

    @Override
    public Object execute() {
        // The boolean result is returned boxed, because a critical section yields an Object.
        return ((Uploader) this.first).eventStore.hasPendingEventsFor((TransportContext) this.second);
    }

    @Override
    public void define(Storefront.QueryRootQuery graphQuery) {
        String blogHandle = (String) this.first;
        String articleHandle = (String) this.second;
        graphQuery.startField("blog");
        StringBuilder sb = graphQuery._queryBuilder;
        Set member = new HashSet();
        // noArguments stays true when blogHandle is null, so no parentheses are written and the
        // field reads blog{...}.
        boolean noArguments = true;
        if (blogHandle != null) {
            // The set records argument names already written, so the same argument cannot be
            // appended twice.
            if (member.add("handle")) {
                QueryParts.append(graphQuery._queryBuilder, '(', "handle", ':');
                Query.appendQuotedString(graphQuery._queryBuilder, blogHandle);
                noArguments = false;
            } else {
                throw new RuntimeException("Already specified argument handle");
            }
        }
        if (!noArguments) {
            sb.append(')');
        }
        sb.append('{');
        // Braces around nested selections are appended by hand, so each '{' written here needs its
        // matching '}' further down.
        new Storefront.BlogQuery(sb).startField("articleByHandle");
        sb.append("(handle:");
        // articleHandle must be non-null, because toString() on null throws NullPointerException.
        Query.appendQuotedString(sb, articleHandle.toString());
        sb.append(')');
        sb.append('{');
        Storefront.SelectionQuery<Storefront.ArticleQuery> article = new Storefront.ArticleQuery(sb);
        article.startField("content");
        new HashSet();
        article.startField("authorV2");
        sb.append('{');
        sb.append("name");
        sb.append('}');
        article.startField("title");
        article.startField("contentHtml");
        article.startField("tags");
        article.startField("image");
        sb.append('{');
        // The image selection is id, url, width, height and altText.
        Storefront.ImageQuery imageQuery = new Storefront.ImageQuery(sb);
        imageQuery.startField("id");
        imageQuery.url().width().height().altText();
        sb.append('}');
        article.startField("onlineStoreUrl");
        // This brace closes the article selection, and the next one closes blog.
        sb.append('}');
        graphQuery._queryBuilder.append('}');
    }

    @Override
    public void onComplete(boolean found) {
        OrderDetailShopifyAdapter.ItemViewHolder holder = (OrderDetailShopifyAdapter.ItemViewHolder) this.first;
        AlertDialog alertDialog = (AlertDialog) this.second;
        ((BelritoBaseActivity) holder.context).runOnUiThread(new ShowcaseUpdateRunnable(holder, alertDialog, found));
    }
}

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
import graphql.JsonWriter;
import storefront.Schema;

/**
 * The meaning of first and second depends on which interface method is called. Each method casts
 * them to its own types, so one instance serves only one of these roles.
 */
public final class MultiCallbackTask implements SynchronizationGuard.CriticalSection<Object>, Schema.QueryDefinition, ListenerSet.Event<Object>, FilterCallback2 {
    public final Object first;
    public final Object second;

    public MultiCallbackTask(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public void invoke(Object listener) {
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.first;
        ((AnalyticsListener) listener).onDrmSessionManagerError(eventTime, (Exception) this.second);
    }

    @Override
    public Object execute() {
        // Reports whether the store holds pending events for the given backend.
        return ((Uploader) this.first).eventStore.hasPendingEventsFor((TransportContext) this.second);
    }

    @Override
    public void define(Schema.GraphQuery graphQuery) {
        // Builds a query for one article: the blog by handle, then articleByHandle inside it. A
        // null articleHandle throws NullPointerException.
        String blogHandle = (String) this.first;
        String articleHandle = (String) this.second;
        graphQuery.startField("blog");
        StringBuilder sb = graphQuery.builder;
        // The set only guards against giving the handle argument twice. With a null blogHandle the
        // blog field gets no argument list.
        Set member = new HashSet();
        boolean noArguments = true;
        if (blogHandle != null) {
            if (member.add("handle")) {
                androidx.constraintlayout.core.state.i_2.a(graphQuery.builder, '(', "handle", ':');
                JsonWriter.appendQuotedString(graphQuery.builder, blogHandle);
                noArguments = false;
            } else {
                throw new RuntimeException("Already specified argument handle");
            }
        }
        // Closes the argument list only if one was opened.
        if (!noArguments) {
            sb.append(')');
        }
        sb.append('{');
        new Schema.BlogQuery(sb).startField("articleByHandle");
        sb.append("(handle:");
        JsonWriter.appendQuotedString(sb, articleHandle.toString());
        sb.append(')');
        sb.append('{');
        JsonWriter<Schema.ArticleQuery> jsonWriter = new Schema.ArticleQuery(sb);
        jsonWriter.startField("content");
        new HashSet();
        jsonWriter.startField("authorV2");
        sb.append('{');
        sb.append("name");
        sb.append('}');
        jsonWriter.startField("title");
        jsonWriter.startField("contentHtml");
        jsonWriter.startField("tags");
        jsonWriter.startField("image");
        // The image selection is opened and closed around its own fields. The braces must stay
        // balanced with those opened for blog and article.
        sb.append('{');
        Schema.ImageQuery imageQuery = new Schema.ImageQuery(sb);
        imageQuery.startField("id");
        imageQuery.addDetailFields();
        sb.append('}');
        jsonWriter.startField("onlineStoreUrl");
        sb.append('}');
        graphQuery.builder.append('}');
    }

    @Override
    public void onComplete(boolean z) {
        OrderDetailShopifyAdapter.ItemViewHolder holder = (OrderDetailShopifyAdapter.ItemViewHolder) this.first;
        AlertDialog alertDialog = (AlertDialog) this.second;
        ((BelritoBaseActivity) holder.context).runOnUiThread(new ShowcaseUpdateRunnable(holder, alertDialog, z));
    }
}

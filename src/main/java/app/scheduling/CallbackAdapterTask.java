/*
 * One adapter holds a single untyped target and serves five unrelated callback interfaces. Each
 * method casts target to the type it needs, so an instance only works for the interface it was
 * built for, and any other call throws ClassCastException. execute cleans the event store,
 * onResult and onComplete post UI work to the main thread, invoke forwards a DRM keys-restored
 * event, and define writes a cartBuyerIdentityUpdate mutation.
 */
package app.scheduling;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.activity.RunnableAction;
import com.belrito.base.activity.SignUpErrorRunnable;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;
import com.belrito.base.service.RequestCallback;
import com.belrito.base.util.FilterCallback;
import filter.ui.FilterCountUpdater;
import app.tasks2.CartFieldSet;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;

import java.util.Objects;
import querytext.QueryParts;

public final class CallbackAdapterTask implements SynchronizationGuard.CriticalSection<Object>, ListenerSet.Event<Object>, RequestCallback, FilterCallback, Storefront.MutationQueryDefinition {
    public final Object target;

    public CallbackAdapterTask(Object target) {
        this.target = target;
    }

    @Override
    public Object execute() {
        // SynchronizeRunnable runs this inside the guard's critical section before it checks the
        // network.
        return ((EventStore) this.target).cleanUp();
    }

    @Override
    public void onResult(boolean success) {
        FilterCategoriesFragment filterCategoriesFragment = (FilterCategoriesFragment) this.target;
        // A fragment with no activity has no UI thread to post to, so the result is dropped.
        if (filterCategoriesFragment.getActivity() == null) {
            return;
        }
        filterCategoriesFragment.getActivity().runOnUiThread(new FilterCountUpdater(filterCategoriesFragment, success));
    }

    @Override
    public void onComplete(boolean success, Object[] results) {
        CommonSignUpActivity commonSignUpActivity = (CommonSignUpActivity) this.target;
        Objects.requireNonNull(commonSignUpActivity);
        if (success) {
            // Success posts RunnableAction with code 1; failure passes the raw results to the
            // error runnable.
            commonSignUpActivity.runOnUiThread(new RunnableAction(commonSignUpActivity, 1));
        } else {
            commonSignUpActivity.runOnUiThread(new SignUpErrorRunnable(commonSignUpActivity, results));
        }
    }

    @Override
    public void invoke(Object listener) {
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.target;
        ((AnalyticsListener) listener).onDrmKeysRestored(eventTime);
    }

    @Override
    public void define(Storefront.MutationQuery queryBuilder) {
        Storefront.CartBuyerIdentityInput buyerIdentity = (Storefront.CartBuyerIdentityInput) this.target;
        // The cart id comes from the application's current cart rather than from the target, so a
        // cart must exist before this runs.
        ID id = new ID(BelritoApplication.instance.getCart().getId().toString());
        queryBuilder.startField("cartBuyerIdentityUpdate");
        // The arguments are written by hand: cartId as a quoted string, and buyerIdentity
        // serialized by the input object itself.
        queryBuilder._queryBuilder.append("(cartId:");
        Query.appendQuotedString(queryBuilder._queryBuilder, id.toString());
        queryBuilder._queryBuilder.append(",buyerIdentity:");
        buyerIdentity.appendTo(queryBuilder._queryBuilder);
        queryBuilder._queryBuilder.append(')');
        queryBuilder._queryBuilder.append('{');
        StringBuilder sb = queryBuilder._queryBuilder;
        CartFieldSet cartFieldSet = CartFieldSet.DEFAULT;
        // The selection written here is cart{default cart fields},userErrors{field,code,message};
        // the last append closes the field that startField opened.
        sb.append("cart");
        sb.append('{');
        cartFieldSet.define(new Storefront.CartQuery(sb));
        QueryParts.append(sb, '}', ',', "userErrors", '{');
        QueryParts.append(sb, "field", ',', "code", ',');
        sb.append("message").append('}');
        queryBuilder._queryBuilder.append('}');
    }
}

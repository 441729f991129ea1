/*
 * Serves three unrelated callback interfaces with one pair of fields, and what owner and payload
 * must hold depends on which callback runs. onResult expects a filter fragment and an
 * AtomicReference of a category name. define expects buyer-identity input and a field list.
 * onComplete expects an item list holder and a dialog. Each method casts without checking, so a
 * mismatched pair throws ClassCastException.
 */
package filter.ui;

import android.app.AlertDialog;

import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;
import com.belrito.base.model.CategoryModel;
import com.belrito.base.service.FilterQueryBuilder;
import com.belrito.base.service.ThemeUiTask;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.FilterCallback;
import com.belrito.base.util.FilterCallback2;
import com.belrito.base.util.UserSession;
import com.belrito.theme7.adapter.Theme7ItemListAdapter;

import cart.CartAction;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.tasks2.CartFieldSet;

import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;

public final class FilterCartCallback implements FilterCallback, Storefront.MutationQueryDefinition, FilterCallback2 {

    /**
     * Untyped on purpose; its concrete class is fixed by whichever callback method this instance
     * is used for.
     */
    public final Object owner;
    public final Object payload;

    public FilterCartCallback(Object owner, Object payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void onResult(boolean isSuccess) {
        FilterCategoriesFragment fragment = (FilterCategoriesFragment) this.owner;
        AtomicReference categoryName = (AtomicReference) this.payload;

        // On failure nothing happens, so the list keeps whatever it showed before.
        if (isSuccess) {
            // Looks up the stored category in the default Realm, keyed by the activity's store id.
            CategoryModel categoryModel = UserSession.findCategory(Realm.getDefaultInstance(),
                    CommonFunctions.getUserKey(((CommonFiltersActivity) fragment.getActivity()).storeId));
            // When no category is stored, the name already in the reference is used unchanged.
            if (null != categoryModel) {
                categoryName.set(categoryModel.getName());
            }
            // Offset 0 restarts paging from the first page, using the activity's current sort
            // order and page size.
            String query = FilterQueryBuilder.buildQuery((String) categoryName.get(),
                    ((CommonFiltersActivity) fragment.getActivity()).sortOrder,
            0, ((CommonFiltersActivity) fragment.getActivity()).pageSize);

            fragment.loadItems(query);
        }
    }

    @Override
    public void define(Storefront.MutationQuery queryBuilder) {
        Storefront.CartBuyerIdentityInput buyerIdentityFields = (Storefront.CartBuyerIdentityInput) this.owner;
        ArrayList fieldSet = (ArrayList) this.payload;

        String sessionId = CommonFunctions.getSessionId();

        // Writes the mutation's argument list. It passes the session id, quoted, as the cart id
        // and then the buyer identity input, giving roughly
        // cartBuyerIdentityUpdate(cartId:"…",buyerIdentity:…).
        queryBuilder.startField("cartBuyerIdentityUpdate");
        queryBuilder._queryBuilder.append("(cartId:");
        Query.appendQuotedString(queryBuilder._queryBuilder, sessionId);
        queryBuilder._queryBuilder.append(",buyerIdentity:");
        buyerIdentityFields.appendTo(queryBuilder._queryBuilder);
        queryBuilder._queryBuilder.append(')');

        // Opens the selection set of the payload; the matching brace is appended after the cart
        // fields below.
        queryBuilder._queryBuilder.append('{');
        StringBuilder query = queryBuilder._queryBuilder;
        // Wraps the same StringBuilder, so the payload query's fields are appended in place into
        // the mutation text.
        Storefront.CartBuyerIdentityUpdatePayloadQuery payloadQuery = new Storefront.CartBuyerIdentityUpdatePayloadQuery(query);
        payloadQuery.startField("userErrors");
        // Requests code, message and field for each user error, the same way warnings below
        // request target, code and message.
        query.append('{').append("code").append(',').append("message").append(',').append("field");
        query.append('}');
        payloadQuery.startField("warnings");
        query.append('{').append("target").append(',').append("code").append(',').append("message").append('}');
        payloadQuery.cart(CartFieldSet.DEFAULT);
        queryBuilder._queryBuilder.append('}');
        // Registers the variables for this update, reading the session id again and pairing it
        // with the field list and the UPDATE action.
        queryBuilder.addVariable(new ID(CommonFunctions.getSessionId()), fieldSet, CartAction.UPDATE);

    }

    @Override
    public void onComplete(boolean found) {
        Theme7ItemListAdapter.ItemListHolder itemListHolder = (Theme7ItemListAdapter.ItemListHolder) this.owner;
        AlertDialog alertDialog = (AlertDialog) this.payload;

        ((BelritoBaseActivity) itemListHolder.adapter.context).runOnUiThread(new ThemeUiTask(itemListHolder,
                alertDialog, found));
    }
}

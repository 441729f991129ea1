/*
 * Handles the results of customer requests and also writes the customerAccessTokenCreate mutation
 * text. For type 0, a successful result with data stores the returned customer on the address
 * activity and on the application singleton, then enqueues a follow-up customer query for address
 * fields; its reply goes to a CustomerAddressCallback. A failed or empty result either continues
 * the activity's flow or, when the activity came from the account screen, runs the account
 * runnable on the UI thread. Other types report the profile save outcome to an edit profile
 * fragment on its activity's UI thread.
 */
package com.belrito.base.activity;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.service.GraphQueryCallback;
import com.belrito.base.service.RequestCallback;
import com.belrito.base.util.CommonFunctions;
import callbacks.CustomerAddressCallback;
import definitions.CustomerDefinitions;
import com.shopify.graphql.support.Query;
import com.shopify.graphql.support.Directive;
import app.scheduling.JobActionTask;
import com.shopify.buy3.QueryGraphCall;
import com.shopify.buy3.Storefront;
import com.shopify.buy3.Storefront.Customer;

import java.util.Iterator;
import java.util.List;
import querytext.QueryParts;

/**
 * Both a request callback and a query builder; type selects the onComplete branch, while
 * define expects target to be a CustomerAccessTokenCreateInput.
 */
public final class AddressAccountCallback
        implements RequestCallback, Storefront.MutationQueryDefinition {
    /**
     * One object serves both roles, so an instance built for onComplete cannot also be used by
     * define, because define's cast of target would fail.
     */
    public final Object target;
    // Selects which target type and action this callback handles.
    public final int type;

    public AddressAccountCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onComplete(boolean success, Object[] data) {
        switch (this.type) {
            case 0:
                CommonChooseAdressActivity addressActivity =
                        (CommonChooseAdressActivity)this.target;
                // Only a successful call that also carries data reaches the follow-up query.
                // Success with null data falls through to the same path as failure.
                if (success) {
                    if (data != null) {
                        // data[0] must be a Customer; an empty array here throws
                        // ArrayIndexOutOfBoundsException.
                        addressActivity.customer = (Customer)data[0];
                        // The same Customer object is stored both globally and on the activity.
                        BelritoApplication.instance.customer =
                                addressActivity.customer;
                        addressActivity.customerId = addressActivity.customer.getId();
                        CustomerAddressCallback addressCallback = new CustomerAddressCallback(addressActivity);
                        List<Directive> directives = CommonFunctions.getDirectives();
                        // The query text starts as "query", then each directive from getDirectives
                        // is appended after a space, then the opening brace. With two directives
                        // d1 and d2 it reads "query d1 d2 {".
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("query");
                        Iterator iterator = directives.iterator();
                        while(iterator.hasNext()) {
                            Directive directive = (Directive)iterator.next();
                            stringBuilder.append(" " + directive.toString());
                        }
                        stringBuilder.append(" {");
                        Storefront.QueryRootQuery builder = new Storefront.QueryRootQuery(stringBuilder);
                        // The customer field is requested with the activity's stored access token
                        // and the address field selection.
                        builder.customer(addressActivity.accessToken, CustomerDefinitions.ADDRESS_FIELDS);
                        // The builder shares this StringBuilder, so the brace must come after
                        // customer to close the query.
                        stringBuilder.append('}');
                        // The call is enqueued rather than executed, so this method returns before
                        // the addresses arrive. GraphQueryCallback pairs the builder with the
                        // address callback that handles the reply.
                        QueryGraphCall queryCall = BelritoApplication.instance.getGraphClient().queryGraph(builder);
                        GraphQueryCallback graphCallback = new GraphQueryCallback(builder, addressCallback);
                        queryCall.enqueue(graphCallback);
                        return;
                    }
                }
                // A null from counts as not coming from the account screen, so the normal flow
                // continues. Only the exact string MY_ACCOUNT takes the other branch.
                if (addressActivity.from == null || !addressActivity.from.equals("MY_ACCOUNT")) {
                    addressActivity.continueFlow();
                    return;
                }

                // Unlike continueFlow above, this step is posted to the UI thread.
                addressActivity.runOnUiThread(new CommonChooseAdressActivity.MyAccountRunnable(addressActivity));
                return;
            default:
                CommonEditProfileFragment editProfileFragment = (CommonEditProfileFragment) this.target;
                if (success) {
                    // requireActivity throws IllegalStateException if the fragment is no longer
                    // attached when the result arrives. Success posts a ProfileSavedRunnable with
                    // mode 3; failure posts a JobActionTask carrying the result data with mode 2.
                    editProfileFragment.requireActivity().runOnUiThread(new ProfileSavedRunnable(editProfileFragment, 3));
                    return;
                }

                editProfileFragment.requireActivity().runOnUiThread(new JobActionTask(editProfileFragment, data, 2));
        }
    }

    @Override
    public final void define(Storefront.MutationQuery builder) {
        // Appends, in order: the field name, an input object holding email and password, and then
        // a selection that names customerAccessToken, accessToken, expiresAt, customerUserErrors,
        // field and message.
        Storefront.CustomerAccessTokenCreateInput tokenInput =(Storefront.CustomerAccessTokenCreateInput) this.target;
        builder.startField("customerAccessTokenCreate");
        builder._queryBuilder.append("(input:");
        // stringBuilder holds the same object as builder._queryBuilder, so appends through either
        // name land in the same text. The later reassignment reads the field again.
        StringBuilder stringBuilder = builder._queryBuilder;

        // These braces open and close the input object. The parenthesis appended after them closes
        // the argument list that "(input:" opened.
        stringBuilder.append('{');
        stringBuilder.append("");
        stringBuilder.append("email:");
        QueryParts.appendQuoted(tokenInput.email, stringBuilder, ",", "password:");
        // The password is passed through Query.appendQuotedString rather than appended raw.
        Query.appendQuotedString(stringBuilder, tokenInput.password.toString());
        stringBuilder.append('}');
        builder._queryBuilder.append(')');
        builder._queryBuilder.append('{');
        stringBuilder = builder._queryBuilder;
        QueryParts.append(stringBuilder, "customerAccessToken", '{', "accessToken", ',');
        QueryParts.append(stringBuilder, "expiresAt", '}', ',', "customerUserErrors");
        QueryParts.append(stringBuilder, '{', "field", ',', "message");
        stringBuilder.append('}');
        // This closes the selection set opened after the argument list. The braces must stay
        // balanced or the mutation text is malformed.
        builder._queryBuilder.append('}');
    }
}

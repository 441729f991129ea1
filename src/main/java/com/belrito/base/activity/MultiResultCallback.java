/*
 * Handles request results for an address screen and a shipping screen, and also defines a mutation
 * over a list of ids. For kind 0 only failures matter: the error data is shown on the address
 * activity's UI thread. Other kinds update a shipping fragment from a Shop result. They store its
 * ship-to country codes on the application instance as one comma-separated string and pass that
 * string to the fragment. define adds nodes for the stored cart identity and the target ids.
 */
package com.belrito.base.activity;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.service.RequestCallback;
import com.belrito.base.util.CommonFunctions;
import fragmenttasks.FragmentTextTask;
import handlers.QueryDefinitions;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;
import uitasks.FragmentResultTask;
import uitasks.FragmentUiTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both a request callback and a query builder; kind picks the onComplete branch, while
 * define expects target to be an ArrayList.
 */
public final class MultiResultCallback
        implements RequestCallback, Storefront.MutationQueryDefinition {
    // Selects which target type and action this callback handles.
    public final int kind;
    public final Object target;

    public MultiResultCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onComplete(boolean success, Object[] data) {
        String codes;
        switch (this.kind) {
            case 0:
                CommonChooseAdressActivity chooseAddressActivity = (CommonChooseAdressActivity) this.target;
                if (!success) {
                    chooseAddressActivity.runOnUiThread(new CommonChooseAddressErrorRunnable(chooseAddressActivity, data));
                }
                return;
            default:
                CommonShippingFragment shippingFragment = (CommonShippingFragment) this.target;
                // Each UI post is guarded by getActivity, because a detached fragment has no
                // activity. The first post, with mode 3, runs whether or not the request
                // succeeded.
                if (shippingFragment.getActivity() != null) {
                    shippingFragment.getActivity().runOnUiThread(new FragmentUiTask(shippingFragment, 3));
                    Storefront.Shop response;
                    List<Storefront.CountryCode> countries;
                    if (success) {
                        // On success, data[0] must be a Shop.
                        response = (Storefront.Shop) data[0];
                        countries = response.getShipsToCountries();
                        // A null or empty country list skips the update, so shipsToCountries keeps
                        // its previous value.
                        if (countries != null && countries.size() > 0) {
                            codes = "";
                            for (Storefront.CountryCode country : countries) {
                                codes = codes + country.toString() + ",";
                            }
                            // The codes are joined with a trailing comma, which substring then
                            // removes. For example, [A, B] builds "A,B," and dropping the last
                            // character gives "A,B".
                            String joined = codes.substring(0, codes.length() - 1);
                            BelritoApplication.instance.shipsToCountries = joined;
                            if (shippingFragment.getActivity() != null) {
                                shippingFragment.getActivity().runOnUiThread(new FragmentTextTask(shippingFragment, joined, 0));
                            }
                        }
                    } else if (shippingFragment.getActivity() != null) {
                        // On failure the raw data goes to the fragment with mode 2.
                        shippingFragment.getActivity().runOnUiThread(new FragmentResultTask(shippingFragment, data, 2));
                    }
                }
                return;
        }
    }

    @Override
    public final void define(Storefront.MutationQuery builder) {
        ArrayList ids = (ArrayList) this.target;
        // The ids come from target as a raw ArrayList. They are passed together with the cart
        // identity wrapped in an ID and the node field set.
        QueryDefinitions.addNodes(builder, new ID(CommonFunctions.getCartIdentity()), ids, QueryDefinitions.NODE_FIELDS);
    }
}

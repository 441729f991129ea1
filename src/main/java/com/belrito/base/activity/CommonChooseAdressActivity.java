/*
 * Loads the signed-in customer through the Storefront GraphQL client with the saved access token,
 * then fills one address list whose rows can be picked or opened for editing. Picking stores the
 * address on this screen and on the application. The menu button sends a delete for the picked
 * address and clears the pick only when the server reports no errors. Loading posts its result
 * back with runOnUiThread, while deletion hands its outcome straight to PlaceCallbackListener from
 * inside the response callback.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.google.gson.JsonObject;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer's saved addresses (Storefront customer.addresses): pick one, add one, change one on
 * the checkout screen, or delete the picked one with the menu button.
 */
public class CommonChooseAdressActivity extends BelritoBaseActivity {
    public String from;
    public String accessToken;
    public Storefront.Customer customer;
    public ID customerId;
    /**
     * Set together with selectedAddressId by AddressAdapter.select; the id decides which row shows
     * the mark and which address the menu button deletes.
     */
    public Storefront.MailingAddress selectedAddress;
    public ID selectedAddressId;
    public View addressLayout;
    public View addressFormLayout;
    public View menuButton;
    public View continueButton;
    public View progressBar;
    public View progressLayout;
    /**
     * Replaced by a new list on each showCustomer rather than cleared, and given to the adapter as
     * its rows.
     */
    public List<Object> shippingAddresses = new ArrayList<>();
    public List<Object> billingAddresses = new ArrayList<>();
    /**
     * Holds this screen's AddressAdapter, typed as Object and cast back in bindShippingAddresses.
     */
    public Object shippingAdapter;
    public Object billingAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_address);
        from = getIntent().getStringExtra("from");
        // Empty when no token is saved; the requests are still sent with that value.
        accessToken = BelritoApplication.instance.preferences.getString("accessToken", "");
        addressLayout = findViewById(R.id.addressLayout);
        addressFormLayout = findViewById(R.id.addressFormLayout);
        menuButton = findViewById(R.id.menuBtn);
        continueButton = findViewById(R.id.continueBtn);
        progressBar = findViewById(R.id.progressBar);
        progressLayout = findViewById(R.id.progressLayout);
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        AddressAdapter adapter = new AddressAdapter(this);
        list.setAdapter(adapter);
        shippingAdapter = adapter;
        findViewById(R.id.backBtn).setOnClickListener(new BackClickListener(this, 0));
        findViewById(R.id.addBtn).setOnClickListener(new ActionClickListener4(this, 0));
        menuButton.setOnClickListener(new NavigationClickListener3(this, 0));
    }

    /** The list is loaded again each time the screen shows, so an address just saved is in it. */
    @Override
    protected void onResume() {
        super.onResume();
        loadAddresses();
    }

    /** Asks the Storefront for the customer; AddressAccountCallback then asks for their addresses and shows them. */
    public void loadAddresses() {
        progressLayout.setVisibility(View.VISIBLE);
        AddressAccountCallback loaded = new AddressAccountCallback(this, 0);
        // The query asks only for the customer's email; what is built from the result is left to
        // AddressAccountCallback.
        BelritoApplication.instance.getGraphClient().queryGraph(Storefront.query(q -> q.customer(accessToken, c -> c.email())))
                .enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
                    @Override
                    public void onResponse(GraphResponse<Storefront.QueryRoot> response) {
                        Storefront.Customer found = response.data() == null ? null : response.data().getCustomer();
                        // Success needs a customer in the response, and that customer travels as
                        // the single element of the result array.
                        runOnUiThread(() -> loaded.onComplete(found != null, found == null ? null : new Object[] {found}));
                    }

                    @Override
                    public void onFailure(GraphError error) {
                        // A failed request is reported like a missing customer: not successful,
                        // with no result.
                        runOnUiThread(() -> loaded.onComplete(false, null));
                    }
                });
    }

    public void showCustomer(Storefront.Customer loaded) {
        // Both progress views are hidden and the menu button re-enabled, undoing what a load or a
        // delete switched on.
        progressLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        menuButton.setEnabled(true);
        customer = loaded;
        BelritoApplication.instance.customer = loaded;
        // A fresh list each time, so a null customer, as after a failed load, leaves the screen
        // with no rows.
        shippingAddresses = new ArrayList<>();
        if (loaded != null) {
            customerId = loaded.getId();
            shippingAddresses.addAll(loaded.getAddresses().getNodes());
        }
        bindShippingAddresses(shippingAddresses, shippingAdapter);
    }

    /**
     * Points the adapter at the given list itself and redraws every row; later changes to that
     * list show only after another notify.
     */
    public void bindShippingAddresses(List<Object> addresses, Object adapter) {
        ((AddressAdapter) adapter).addresses = addresses;
        ((AddressAdapter) adapter).notifyDataSetChanged();
    }

    public void bindBillingAddresses(List<Object> addresses, Object adapter) {
        if (adapter != null) {
            bindShippingAddresses(addresses, adapter);
        }
    }

    /** The menu button deletes the picked address (Storefront customerAddressDelete). */
    public void onAddressActionClick() {
        // With nothing picked, the button does nothing and stays enabled.
        if (selectedAddressId == null) {
            return;
        }
        // Disabled here; in this class only showCustomer enables it again.
        menuButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        PlaceCallbackListener callback = new PlaceCallbackListener(shippingAdapter);
        // Only customerUserErrors is requested, since that alone decides whether the delete
        // succeeded.
        Storefront.MutationQuery mutation = Storefront.mutation(m -> m.customerAddressDelete(accessToken, selectedAddressId, q -> q.customerUserErrors()));
        BelritoApplication.instance.getGraphClient().mutateGraph(mutation).enqueue(new GraphCall.Callback<Storefront.Mutation>() {
            @Override
            public void onResponse(GraphResponse<Storefront.Mutation> response) {
                JsonObject payload = response.data() == null ? null : (JsonObject) response.data().get("customerAddressDelete");
                // A delete counts only when the payload is present and its error list is empty.
                boolean deleted = payload != null && payload.getAsJsonArray("customerUserErrors").size() == 0;
                // The id is read before it may be cleared below, so a successful result still
                // carries it as a string.
                Object[] result = {selectedAddressId.toString()};
                // On failure the pick stays, so the button can be pressed again for the same
                // address.
                if (deleted) {
                    selectedAddress = null;
                    selectedAddressId = null;
                }
                // A failure carries the first error's message, or null when the response had no
                // payload.
                callback.onComplete(deleted, deleted ? result
                        : new Object[] {payload == null ? null : payload.getAsJsonArray("customerUserErrors").get(0).getAsJsonObject().get("message").getAsString()});
            }

            @Override
            public void onFailure(GraphError error) {
                // A request that got no response reports the GraphError's message instead.
                callback.onComplete(false, new Object[] {error.getMessage()});
            }
        });
    }

    /** Goes on with the customer loaded so far: their addresses, or none. */
    public void continueFlow() {
        // Shows the customer already held, which also hides the progress views; with none loaded
        // it shows an empty list.
        showCustomer(customer);
    }

    public void goBack() {
        onBackPressed();
    }

    /** The account's address book whose customer could not be had: it stops loading and shows no addresses. */
    public static class MyAccountRunnable implements Runnable {
        public final CommonChooseAdressActivity activity;

        public MyAccountRunnable(CommonChooseAdressActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Given null, showCustomer hides the progress views and leaves the list empty.
            activity.showCustomer(null);
        }
    }

    /** The customer's addresses, the picked one marked. */
    public static class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {
        public final CommonChooseAdressActivity activity;
        /**
         * activity, outer and owner all point at the same screen.
         */
        public final CommonChooseAdressActivity outer;
        public final CommonChooseAdressActivity owner;
        public List<Object> addresses = new ArrayList<>();

        public AddressAdapter(CommonChooseAdressActivity activity) {
            this.activity = this.outer = this.owner = activity;
        }

        @Override
        public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            AddressViewHolder holder = new AddressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false));
            // Lets a row's listeners reach back to this adapter.
            holder.adapter = this;
            return holder;
        }

        /** Picks an address, as a tap on its row does. */
        public void select(Storefront.MailingAddress address, int position) {
            activity.selectedAddress = address;
            // Also stored on the application, where other screens can read the picked address.
            BelritoApplication.instance.selectedAddress = address;
            activity.selectedAddressId = address.getId();
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(AddressViewHolder holder, int position) {
            Storefront.MailingAddress address = (Storefront.MailingAddress) addresses.get(position);
            holder.addressText.setText(TextUtils.join(", ", new String[] {address.getAddress1(), address.getCity(), address.getCountry()}));
            // Recycled rows may still show an earlier mark, so rows that are not picked get a null
            // drawable.
            holder.selectedIcon.setImageDrawable(address.getId().equals(activity.selectedAddressId)
                    ? activity.getResources().getDrawable(R.drawable.selected) : null);
            // Listeners are made anew on each bind so they hold this row's address, not the
            // address the row showed before.
            holder.itemView.setOnClickListener(new AddressSelectClickListener(this, holder, address));
            holder.selectedIcon.setOnClickListener(new app.actions2.ActionClickListener(holder, address, 2));
            holder.editButton.setOnClickListener(new OrderClickListener(this, address, 0));
        }

        @Override
        public int getItemCount() {
            return addresses.size();
        }

        public static class AddressViewHolder extends RecyclerView.ViewHolder {
            public final ImageView selectedIcon;
            public final TextView addressText;
            public final View editButton;
            public AddressAdapter adapter;

            public AddressViewHolder(View view) {
                super(view);
                selectedIcon = view.findViewById(R.id.selectedIcon);
                addressText = view.findViewById(R.id.addressTv);
                editButton = view.findViewById(R.id.editBtn);
            }
        }
    }
}

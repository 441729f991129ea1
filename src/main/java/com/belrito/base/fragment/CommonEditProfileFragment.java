/*
 * Edits the signed-in customer's name, e-mail and phone through the Storefront API. onCreateView
 * wires up four fields, each with a focus highlight, and then calls loadProfile, which queries the
 * customer by the saved access token and fills the fields. saveProfile sends the trimmed field
 * values as a customerUpdate mutation and reports the outcome through a single
 * AddressAccountCallback. Both requests use the app's shared graph client and the same token.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.callbacks.FocusHighlightListener;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.AddressAccountCallback;
import com.belrito.base.activity.BelritoBaseActivity;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;

/** The customer's profile form: names, e-mail and phone, read from the Storefront and saved with customerUpdate. */
public class CommonEditProfileFragment extends Fragment {
    public EditText firstNameText;
    public EditText lastNameText;
    public EditText emailText;
    public EditText phoneText;

    public BelritoBaseActivity getHostActivity() {
        return (BelritoBaseActivity) requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_common_edit_profile, container, false);
        // Each field call pairs an input with its label and its surrounding box, so the focus
        // listener can highlight both.
        firstNameText = field(root, R.id.firstNameEt, R.id.firstNameLy, R.id.firstNameLbl);
        lastNameText = field(root, R.id.lastNameEt, R.id.lastNameLy, R.id.lastNameLbl);
        emailText = field(root, R.id.emailEt, R.id.emailLy, R.id.emailLbl);
        phoneText = field(root, R.id.phoneEt, R.id.phoneLy, R.id.phoneLbl);
        root.findViewById(R.id.saveButton).setOnClickListener(v -> saveProfile());
        loadProfile();
        return root;
    }

    private EditText field(View root, int input, int box, int label) {
        EditText text = root.findViewById(input);
        text.setOnFocusChangeListener(new FocusHighlightListener(this, root.findViewById(label), (FrameLayout) root.findViewById(box)));
        return text;
    }

    /**
     * The token is read again for each request, so a token saved after the screen opened is still
     * used.
     */
    private String token() {
        return BelritoApplication.instance.preferences.getString("accessToken", "");
    }

    /** Fills the form with the customer's profile. */
    public void loadProfile() {
        // Only the four fields the form shows are requested.
        Storefront.QueryRootQuery query = Storefront.query(root -> root.customer(token(),
                customer -> customer.firstName().lastName().email().phone()));
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
            @Override
            public void onResponse(GraphResponse<Storefront.QueryRoot> response) {
                // A response with no data or no customer leaves the form unchanged.
                Storefront.Customer customer = response.data() == null ? null : response.data().getCustomer();
                // getActivity is null once the fragment is detached, so a late response is
                // dropped. The fields are set on the UI thread because the callback may run on
                // another thread.
                if (customer != null && getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        firstNameText.setText(customer.getFirstName());
                        lastNameText.setText(customer.getLastName());
                        emailText.setText(customer.getEmail());
                        phoneText.setText(customer.getPhone());
                    });
                }
            }

            @Override
            public void onFailure(GraphError error) {
            }
        });
    }

    /** Saves the form (Storefront customerUpdate); AddressAccountCallback(this, 1) tells the result. */
    public void saveProfile() {
        // Values are trimmed, so " Ann " is saved as "Ann", and an empty field is sent as an empty
        // string.
        Storefront.CustomerUpdateInput input = new Storefront.CustomerUpdateInput()
                .setFirstName(firstNameText.getText().toString().trim()).setLastName(lastNameText.getText().toString().trim())
                .setEmail(emailText.getText().toString().trim()).setPhone(phoneText.getText().toString().trim());
        Storefront.MutationQuery mutation = Storefront.mutation(m -> m.customerUpdate(token(), input,
                q -> q.customer(customer -> customer.firstName().lastName().email().phone()).customerUserErrors()));
        AddressAccountCallback saved = new AddressAccountCallback(this, 1);
        BelritoApplication.instance.getGraphClient().mutateGraph(mutation).enqueue(new GraphCall.Callback<Storefront.Mutation>() {
            @Override
            public void onResponse(GraphResponse<Storefront.Mutation> response) {
                Storefront.CustomerPayload payload = response.data() == null ? null : response.data().getCustomerUpdate();
                // Success needs both a payload and an empty customerUserErrors list; the mutation
                // asks for those user errors explicitly.
                if (payload != null && payload.getCustomerUserErrors().isEmpty()) {
                    saved.onComplete(true, null);
                } else {
                    // Only the first user error's message is passed on; with no payload at all,
                    // the callback gets null items.
                    saved.onComplete(false, payload == null ? null : new Object[] {payload.getCustomerUserErrors().get(0).getMessage()});
                }
            }

            @Override
            public void onFailure(GraphError error) {
                // A request failure is reported as a plain failure with no message.
                saved.onComplete(false, null);
            }
        });
    }
}

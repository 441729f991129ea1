package com.belrito.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belrito.R;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonLoyaltyActivity;
import com.belrito.base.activity.CommonProfileDetailActivity;
import com.belrito.base.model.Integration;
import com.belrito.base.util.AnalyticsManager;
import com.belrito.base.util.CommonFunctions;

import eventdispatch.EventDispatcher;
import events.LogoutEvent;

/**
 * The customer's account, reached from the main screens' menus: the profile, the address book, the inbox, the
 * loyalty programme, and log out (after a confirmation).
 */
public class CommonProfileFragment extends Fragment {
    public static int classInitMarker;

    public BelritoBaseActivity getHostActivity() {
        return (BelritoBaseActivity) requireActivity();
    }

    public BelritoBaseActivity getBaseActivity() {
        return getHostActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_common_profile, container, false);
        // The confirmation of NavigationClickListener(this, 1) and its LogoutRunnable(this, 1), which wait for
        // their other screens in pending/.
        root.findViewById(R.id.logoutBtn).setOnClickListener(v -> new android.app.AlertDialog.Builder(getHostActivity())
                .setTitle(R.string.logout).setMessage(R.string.logout_alert_message)
                .setPositiveButton(getString(R.string.logout).toUpperCase(), (d, which) -> {
                    CommonFunctions.logout();
                    EventDispatcher.getDefault().post(new LogoutEvent());
                })
                .setNegativeButton(getString(R.string.button_title_cancel).toUpperCase(), null).show());
        root.findViewById(R.id.profileBtn).setOnClickListener(v -> openRow("TYPE_PROFILE"));
        root.findViewById(R.id.addressBtn).setOnClickListener(v -> openRow("TYPE_ADDRESS"));
        root.findViewById(R.id.notificationBtn).setOnClickListener(v -> openRow("TYPE_NOTIFICATION"));
        root.findViewById(R.id.loyaltyBtn).setVisibility(Integration.isLoyaltyEnabled() ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.loyaltyBtn).setOnClickListener(v -> openRow("TYPE_LOYALTY"));
        return root;
    }

    /**
     * Opens a row of the account: the row taps of app.actions2.ActionClickListener(this, type, 1), which waits for the
     * basket and address screens that it also serves in pending/.
     */
    void openRow(String type) {
        if ("TYPE_PROFILE".equals(type)) {
            AnalyticsManager.getInstance().logEvent("profile", null);
        } else if ("TYPE_LOYALTY".equals(type)) {
            AnalyticsManager.getInstance().logEvent("loyalty", null);
        }
        if (type.equals("TYPE_ADDRESS")) {
            startActivity(new Intent(getActivity(), CommonChooseAdressActivity.class).putExtra("from", "MY_ACCOUNT"));
        } else if (type.equals("TYPE_LOYALTY")) {
            if (Integration.isLoyaltyEnabled()) {
                startActivity(new Intent(getActivity(), CommonLoyaltyActivity.class));
            }
        } else {
            startActivity(new Intent(getActivity(), CommonProfileDetailActivity.class).putExtra("from", type));
        }
    }
}

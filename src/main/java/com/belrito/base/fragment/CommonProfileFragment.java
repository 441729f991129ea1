package com.belrito.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.actions2.ActionClickListener;

import com.belrito.R;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.model.Integration;

import com.belrito.base.activity.NavigationClickListener;

/**
 * The customer's account, reached from the main screens' menus: the profile, the address book, the inbox, the
 * loyalty programme, deleting the account, and log out (after a confirmation).
 */
public class CommonProfileFragment extends Fragment {
    /**
     * requireActivity() throws IllegalStateException while the fragment is not attached. The cast
     * fails unless the host is a BelritoBaseActivity.
     */
    public BelritoBaseActivity getHostActivity() {
        return (BelritoBaseActivity) requireActivity();
    }

    public BelritoBaseActivity getBaseActivity() {
        return getHostActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_common_profile, container, false);
        // Log out is the only row handled by NavigationClickListener; every other row goes through
        // ActionClickListener with its own type string.
        root.findViewById(R.id.logoutBtn).setOnClickListener(new NavigationClickListener(this, 1));
        root.findViewById(R.id.profileBtn).setOnClickListener(new ActionClickListener(this, "TYPE_PROFILE", 1));
        root.findViewById(R.id.addressBtn).setOnClickListener(new ActionClickListener(this, "TYPE_ADDRESS", 1));
        root.findViewById(R.id.notificationBtn).setOnClickListener(new ActionClickListener(this, "TYPE_NOTIFICATION", 1));
        // With loyalty off the row is GONE, so the listener set on the next line can never fire.
        root.findViewById(R.id.loyaltyBtn).setVisibility(Integration.isLoyaltyEnabled() ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.loyaltyBtn).setOnClickListener(new ActionClickListener(this, "TYPE_LOYALTY", 1));
        root.findViewById(R.id.deleteAccountBtn).setOnClickListener(new ActionClickListener(this, "TYPE_DELETE_ACCOUNT", 1));
        return root;
    }

    /** The screen the rows start their screens and dialogs from. */
    public Context getAppContext() {
        // Unlike getHostActivity(), this returns null when detached instead of throwing.
        return getActivity();
    }
}

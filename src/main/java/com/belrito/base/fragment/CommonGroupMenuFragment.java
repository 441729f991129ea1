/*
 * Builds a one-group expandable list for a tab. The group is the menu looked up in Realm by
 * parentMenuId, followed by a login entry when no one is logged in. CommonGroupMenuAdapter draws
 * the list using the tab bar of the host Theme7MainTabbarActivity.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.CommonGroupMenuAdapter;
import com.belrito.base.model.CustomMenu;
import com.belrito.base.util.UserSession;
import com.belrito.theme7.activity.Theme7MainTabbarActivity;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/** A GROUP tab: the group's items under its title, and a login row for a guest. */
public class CommonGroupMenuFragment extends Fragment {
    /**
     * parentMenuId is a plain field, not an argument, so it must be set before the view is
     * created.
     */
    public String parentMenuId;
    public ExpandableListView listView;
    public CommonGroupMenuAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Theme7MainTabbarActivity activity = (Theme7MainTabbarActivity) requireActivity();
        List<Object> menus = new ArrayList<>();
        menus.add(UserSession.findMenuById(Realm.getDefaultInstance(), parentMenuId));
        if (!BelritoApplication.instance.loggedIn) {
            menus.add(new CustomMenu("LOGIN_MENU", getString(R.string.login)));
        }
        adapter = new CommonGroupMenuAdapter(activity, menus, activity.tabBar);
        listView = new ExpandableListView(activity);
        listView.setAdapter(adapter);
        // Group 0 is always the looked-up menu, so it opens expanded; the login entry, when
        // present, comes after it.
        listView.expandGroup(0);
        return listView;
    }
}

/*
 * Lists the titles of the host activity's menu items beyond the first ShopneyTabbar.MAX_TABS, and
 * opens the chosen item through the activity.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.belrito.base.model.HomeSection;
import com.belrito.base.model.MenuEntry;
import com.belrito.base.view.ShopneyTabbar;
import com.belrito.theme7.activity.Theme7MainTabbarActivity;

import java.util.ArrayList;
import java.util.List;

/** The More tab: the menu items that have no tab of their own, each opening on top of this list. */
public class CommonMoreMenuFragment extends Fragment {
    public ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Theme7MainTabbarActivity activity = (Theme7MainTabbarActivity) requireActivity();
        List<String> titles = new ArrayList<>();
        // menuItems must hold at least MAX_TABS items, or subList throws. Each item must be a
        // HomeSection or a MenuEntry; any other type fails the cast.
        for (Object item : activity.menuItems.subList(ShopneyTabbar.MAX_TABS, activity.menuItems.size())) {
            titles.add(item instanceof HomeSection ? ((HomeSection) item).getTitle() : ((MenuEntry) item).title);
        }
        listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, titles));
        // A row maps back to menuItems by adding MAX_TABS: row 0 is the item at MAX_TABS, and row
        // 2 is the item at MAX_TABS + 2.
        listView.setOnItemClickListener((parent, view, position, id) ->
                activity.openMenuItem(ShopneyTabbar.MAX_TABS + position, null, true, null));
        return listView;
    }
}

/*
 * Feeds an ExpandableListView from a mixed list of Menu and CustomMenu entries. Menu groups expand
 * into their childItems, while other entries report no children. Group rows built from a
 * CustomMenu get a LoginClickListener carrying their group position, and each child row gets a
 * GroupMenuClickListener with its group, child index and Menu. Every row is a new TextView from
 * label, indented 16dp for groups and 32dp for children, rather than a reuse of convertView.
 */
package com.belrito.base.adapter;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.belrito.base.activity.BaseTabbarActivity;
import com.belrito.base.model.CustomMenu;
import com.belrito.base.model.Menu;
import com.belrito.base.view.ShopneyTabbar;

import app.actions2.GroupMenuClickListener;
import app.actions2.LoginClickListener;

import java.util.List;

/** The group menu's rows: each group with its items, and the fixed rows (login) after them. */
public class CommonGroupMenuAdapter extends BaseExpandableListAdapter {
    public BaseTabbarActivity activity;
    /**
     * Entries must be Menu or CustomMenu: getGroupView casts anything that is not a CustomMenu to
     * Menu.
     */
    public List<Object> menus;
    public ShopneyTabbar tabbar;

    /** A fixed row and its place among the menus. */
    public static class LoginHolder {
        public final int position;

        public LoginHolder(int position) {
            this.position = position;
        }
    }

    public CommonGroupMenuAdapter(BaseTabbarActivity activity, List<Object> menus, ShopneyTabbar tabbar) {
        this.activity = activity;
        this.menus = menus;
        this.tabbar = tabbar;
    }

    @Override
    public int getGroupCount() {
        return menus.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        Object menu = menus.get(groupPosition);
        // Returning zero for non-Menu entries leaves the list no child positions to ask getChild
        // about for them, so its Menu cast is not reached.
        return menu instanceof Menu ? ((Menu) menu).childItems().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return menus.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((Menu) menus.get(groupPosition)).childItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Object menu = menus.get(groupPosition);
        if (menu instanceof CustomMenu) {
            TextView row = label(((CustomMenu) menu).title, 16);
            // A new LoginHolder is made on each bind, recording the group position the listener
            // acts on.
            row.setOnClickListener(new LoginClickListener(this, new LoginHolder(groupPosition)));
            return row;
        }
        return label(((Menu) menu).title(), 16);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Menu child = (Menu) getChild(groupPosition, childPosition);
        TextView row = label(child.title(), 32);
        row.setOnClickListener(new GroupMenuClickListener(this, groupPosition, childPosition, child));
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private TextView label(String text, int indentDp) {
        TextView view = new TextView(activity);
        // Converts dp to pixels for the screen's density: at density 2.0, 16dp gives 32px of side
        // padding and 16px top and bottom.
        int indent = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indentDp,
                activity.getResources().getDisplayMetrics());
        view.setPadding(indent, indent / 2, indent, indent / 2);
        view.setText(text);
        return view;
    }
}

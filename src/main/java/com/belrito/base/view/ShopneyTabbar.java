package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrito.R;
import com.belrito.base.model.HomeSection;
import com.belrito.base.model.MenuEntry;

import java.util.List;

/** The bottom tab bar: one tab for each of the first menu items, the selected one highlighted. */
public class ShopneyTabbar extends LinearLayout {
    public static final int MAX_TABS = 5;

    /** Told the position of a tapped tab in the menu. */
    public interface TabClickListener {
        void onTabClick(int position);
    }

    public String selectedMenuId = "";
    public TabClickListener tabClickListener;
    private List<Object> items;

    public ShopneyTabbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAdapter(List<Object> items) {
        this.items = items;
        removeAllViews();
        // At most MAX_TABS tabs are built; later items get none. An item that is not a HomeSection
        // must be a MenuEntry, or the cast throws.
        for (int i = 0; i < Math.min(items.size(), MAX_TABS); i++) {
            Object item = items.get(i);
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(item instanceof HomeSection ? ((HomeSection) item).getTitle() : ((MenuEntry) item).title);
            // A per-iteration copy, so each listener reports its own position.
            int position = i;
            tab.setOnClickListener(v -> {
                if (tabClickListener != null) {
                    tabClickListener.onTabClick(position);
                }
            });
            // Equal weights share the width evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        refresh();
    }

    /** The search button that the tab bar shows with some pages, or null while it has none. */
    public View searchIcon() {
        return findViewById(R.id.searchIcon);
    }

    /** Highlights the tab of selectedMenuId. */
    public void refresh() {
        // Before setAdapter there are no children, so the loop never reads the unset list. Child i
        // pairs with items[i] because tabs are added in list order.
        for (int i = 0; i < getChildCount(); i++) {
            Object item = items.get(i);
            // Only a HomeSection can show as selected; a MenuEntry tab is never highlighted.
            boolean selected = item instanceof HomeSection && ((HomeSection) item).getMenuId().equals(selectedMenuId);
            getChildAt(i).setSelected(selected);
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(selected ? R.color.tab_selected : R.color.tab_text));
        }
    }
}

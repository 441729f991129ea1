/*
 * Builds each drawer row as a vertical LinearLayout holding either a plain MenuEntry label or a
 * HomeSection title, followed by its submenu labels when that section's menu id is in
 * expandedGroups. Selection and expansion live in public fields that getView reads every time, so
 * a change shows only once the list redraws its rows. Taps on child labels go to the activity's
 * handleMenuItem.
 */
package adapters;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrito.R;
import com.belrito.base.model.HomeSection;
import com.belrito.base.model.MenuEntry;
import com.belrito.theme7.activity.Theme7MainActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The drawer's menu rows, one per menu item. An expanded GROUP row lists its children below its
 * title; the selected item (selectedId, or parentId + menuId for a child) is highlighted.
 */
public class MenuAdapter extends BaseAdapter {
    public final Theme7MainActivity activity;
    public List<Object> items;
    /**
     * Compared with a top-level section's menu id to highlight that section's title.
     */
    public String selectedId = "";
    /**
     * The parent's menu id with the child's menu id appended; for example, parent "A" and child
     * "7" give "A7".
     */
    public String selectedChildKey = "";
    /**
     * Menu ids of the sections whose children are listed; because this is a Set, adding an id
     * twice leaves one entry.
     */
    public final Set<String> expandedGroups = new HashSet<>();

    public MenuAdapter(Theme7MainActivity activity, List<Object> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it is not stable when items change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so a new row and new labels are built on every call.
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.VERTICAL);
        Object item = items.get(position);
        // MenuEntry rows are never highlighted and never list children.
        if (item instanceof MenuEntry) {
            row.addView(label(((MenuEntry) item).title, null, false, 16));
            return row;
        }
        HomeSection section = (HomeSection) item;
        row.addView(label(section.getTitle(), section.getTextColor(), section.getMenuId().equals(selectedId), 16));
        if (expandedGroups.contains(section.getMenuId())) {
            for (HomeSection child : section.getSubMenus()) {
                TextView childView = label(child.getTitle(), child.getTextColor(),
                        (section.getMenuId() + child.getMenuId()).equals(selectedChildKey), 32);
                childView.setOnClickListener(v -> activity.handleMenuItem(child));
                row.addView(childView);
            }
        }
        return row;
    }

    private TextView label(String text, String color, boolean selected, int indentDp) {
        TextView view = new TextView(activity);
        // Converts dp to pixels: 16dp at density 2.0 gives 32px, which sets padding to 32 on the
        // sides and 16 on the top and bottom; children use 32dp, so they sit further in.
        int indent = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indentDp,
                activity.getResources().getDisplayMetrics());
        view.setPadding(indent, indent / 2, indent, indent / 2);
        view.setText(text);
        // A null or empty colour falls back to menu_text; any other value goes through
        // Color.parseColor, which throws IllegalArgumentException when it cannot parse the string.
        view.setTextColor(TextUtils.isEmpty(color) ? activity.getResources().getColor(R.color.menu_text)
                : Color.parseColor(color));
        // Rows that are not selected get no background, so they keep the default.
        if (selected) {
            view.setBackgroundColor(activity.getResources().getColor(R.color.menu_selected));
        }
        return view;
    }
}

package listeners;

import android.view.View;
import android.widget.AdapterView;

import com.belrito.theme7.activity.Theme7MainActivity;

/** A tap on a drawer menu row selects that menu item. */
public class MenuItemClickListener implements AdapterView.OnItemClickListener {
    public final Theme7MainActivity activity;

    public MenuItemClickListener(Theme7MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is passed as is, so the drawer rows and the menu items must stay in the
        // same order.
        activity.selectMenuItem(position);
    }
}

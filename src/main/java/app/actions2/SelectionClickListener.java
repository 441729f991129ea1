/*
 * Handles a click in one of two ways chosen by type, and casts the untyped fields to match that
 * branch. Type 0 toggles a product option in the selection state held by the adapter's outer
 * object. A new choice replaces an earlier choice with the same option name, and the list is then
 * refreshed. Any other type runs an optional callback, logs the click and opens a map query for a
 * contact item's value.
 */
package app.actions2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.belrito.base.adapter.VariantAdapter;
import com.belrito.base.model.ContactItem;
import com.belrito.base.model.ProductOption;
import com.belrito.base.util.AppConfigHelper;

import java.util.Iterator;

import events.OptionDeselectedEvent;
import io.realm.RealmList;
import org.greenrobot.eventbus.EventBus;

public final class SelectionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object other;
    public final Object extra;

    /**
     * Type 0 needs a VariantItemAdapter, a ProductOption and its VariantItemHolder. Any other type
     * needs a ContactItem, a Runnable or null, and a Context.
     */
    public SelectionClickListener(Object target, Object other, Object extra, int type) {
        this.type = type;
        this.target = target;
        this.other = other;
        this.extra = extra;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                final VariantAdapter.VariantItemAdapter variantItemAdapter = (VariantAdapter.VariantItemAdapter) this.target;
                ProductOption productOption = (ProductOption) this.other;
                final VariantAdapter.VariantItemAdapter.VariantItemHolder variantItemHolder = (VariantAdapter.VariantItemAdapter.VariantItemHolder) this.extra;
                // The filtered variant list is reset on every toggle, before either branch runs.
                variantItemAdapter.outer.filteredVariants = new RealmList<>();
                // An option already in the selection is deselected, and any other option is
                // selected.
                if (!variantItemAdapter.outer.selectedOptions.contains(productOption)) {
                    // Replace any earlier selection made for the same option name
                    Iterator<ProductOption> it = variantItemAdapter.outer.selectedOptions.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        ProductOption next = it.next();
                        if (!next.getOptionName().equals(productOption.getOptionName())) {
                            continue;
                        }
                        // Only the first option with a matching name is removed. The break right
                        // after keeps the iterator from being advanced over the changed list.
                        variantItemAdapter.outer.selectedOptions.remove(next);
                        // If that removal leaves nothing selected, the disabled set is emptied so
                        // no option stays blocked.
                        if (variantItemAdapter.outer.selectedOptions.size() == 0) {
                            variantItemAdapter.outer.disabledOptions.clear();
                        }
                        break;
                    }
                    // The tapped view is re-enabled and made fully opaque, even if it was shown as
                    // disabled.
                    variantItemHolder.optionView.setEnabled(true);
                    variantItemHolder.optionView.setAlpha(1.0f);
                    variantItemAdapter.updateSelection(productOption, Boolean.TRUE);
                    variantItemAdapter.applySelection();
                } else {
                    // Deselecting posts an OptionDeselectedEvent before the selection state is
                    // updated.
                    EventBus.getDefault().post(new OptionDeselectedEvent());
                    variantItemAdapter.updateSelection(productOption, Boolean.FALSE);
                    variantItemAdapter.applySelection();
                }
                variantItemAdapter.notifyDataSetChanged();
                return;
            default:
                ContactItem contactItem = (ContactItem) this.target;
                final Runnable runnable = (Runnable) this.other;
                Context context = (Context) this.extra;
                if (!TextUtils.isEmpty(contactItem.getValue())) {
                    // Unlike the link handler, this branch runs the callback before the map is
                    // opened.
                    if (runnable != null) {
                        runnable.run();
                    }
                    // Commas survive encoding, so the value serves as both location and query. For
                    // example, "1.5,2.5" gives geo:1.5,2.5?z=10&q=1.5,2.5, and a space in an
                    // address becomes %20.
                    String geoUri = "geo:" + Uri.encode(contactItem.getValue(), ",") + "?z=10&q=" + Uri.encode(contactItem.getValue(), ",");
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
                    AppConfigHelper helper = AppConfigHelper.getInstance();
                    String itemId = contactItem.getId();
                    String title = contactItem.getTitle();
                    String value = contactItem.getValue();
                    helper.logItemClick(itemId, title, value);
                    try {
                        // A missing map handler or any other launch failure is swallowed, after
                        // the click has already been logged.
                        context.startActivity(intent);
                    } catch (Exception unused) {
                    }
                    return;
                }
                return;
        }
    }
}

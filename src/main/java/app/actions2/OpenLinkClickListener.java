/*
 * Handles a click in one of two ways chosen by type, and casts the three untyped fields to match
 * that branch. Type 0 finds where the adapter's selected media sits in a media list and stores
 * that position in a caller-supplied one-slot int array. It then opens the photo screen at that
 * position. Any other type logs the click on a contact item, opens its value as a link when it is
 * a valid URL, and then runs an optional callback.
 */
package app.actions2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.belrito.base.adapter.VariantAdapter;
import com.belrito.base.model.ContactItem;
import com.belrito.base.model.Media;
import com.belrito.base.util.AppConfigHelper;
import com.belrito.base.util.CommonFunctions;

import java.util.Iterator;
import java.util.Objects;

import io.realm.RealmList;

public final class OpenLinkClickListener implements View.OnClickListener {
    public final int type;
    public final Object adapter;
    public final Object mediaOrContext;
    public final Object extra;

    /**
     * The arguments must match the branch that type selects. Type 0 needs a VariantItemAdapter, a
     * RealmList of Media and an int[] with at least one slot. Any other type needs a ContactItem,
     * a Context and a Runnable or null.
     */
    public OpenLinkClickListener(Object adapter, Object mediaOrContext, Object extra, int type) {
        this.type = type;
        this.adapter = adapter;
        this.mediaOrContext = mediaOrContext;
        this.extra = extra;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                VariantAdapter.VariantItemAdapter variantItemAdapter = (VariantAdapter.VariantItemAdapter) this.adapter;
                RealmList<Media> mediaList = (RealmList<Media>) this.mediaOrContext;
                int[] foundIndex = (int[]) this.extra;
                Objects.requireNonNull(variantItemAdapter);
                Iterator<Media> listIterator = mediaList.iterator();
                while (listIterator.hasNext()) {
                    Media next = listIterator.next();
                    // The loop has no break, so when several items share the selected id the last
                    // match decides the stored index. indexOf gives the first position equal to
                    // that item.
                    if (next.getId().equals(variantItemAdapter.outer.selectedMedia.getId())) {
                        foundIndex[0] = mediaList.indexOf(next);
                    }
                }
                Class photoActivity = CommonFunctions.getActivityClass("showPhoto", false);
                Intent intent = new Intent(variantItemAdapter.context, photoActivity);
                intent.putExtra("productId", variantItemAdapter.outer.product.getId());
                intent.putExtra("from", "chooseVariant");
                // With no options chosen yet, the viewer opens at the first photo and ignores any
                // index found above.
                if (variantItemAdapter.outer.selectedOptions.size() == 0) {
                    intent.putExtra("position", 0);
                } else {
                    intent.putExtra("position", foundIndex[0]);
                }
                variantItemAdapter.context.startActivity(intent);
                return;
            default:
                ContactItem contactItem = (ContactItem) this.adapter;
                final Context context = (Context) this.mediaOrContext;
                final Runnable runnable = (Runnable) this.extra;
                // An empty or null value makes the click do nothing: no log, no launch and no
                // callback.
                if (!TextUtils.isEmpty(contactItem.getValue())) {
                    AppConfigHelper helper = AppConfigHelper.getInstance();
                    String itemId = contactItem.getId();
                    String title = contactItem.getTitle();
                    String value = contactItem.getValue();
                    helper.logItemClick(itemId, title, value);
                    Uri parse = Uri.parse(contactItem.getValue());
                    try {
                        // getApplicationInfo throws when the package is absent. The catch swallows
                        // that, and parse keeps the value parsed just above.
                        boolean twitterEnabled = context.getPackageManager().getApplicationInfo("com.twitter.android", 0).enabled;
                        parse = (!twitterEnabled || TextUtils.isEmpty(parse.toString()) || new Intent(Intent.ACTION_VIEW, Uri.parse(contactItem.getValue())).resolveActivity(context.getPackageManager()) == null) ? parse : Uri.parse(contactItem.getValue());
                    } catch (Exception ignored) {
                    }
                    try {
                        Intent viewIntent = new Intent(Intent.ACTION_VIEW, parse);
                        if (!TextUtils.isEmpty(contactItem.getValue())) {
                            String link = contactItem.getValue();
                            // The intent is launched only when the value passes the URL check. A
                            // launch failure, such as no matching activity, is swallowed.
                            if (CommonFunctions.isValidUrl(link)) {
                                context.startActivity(viewIntent);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    // The callback runs after the launch attempt, whether or not an activity
                    // started.
                    if (runnable != null) {
                        runnable.run();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}

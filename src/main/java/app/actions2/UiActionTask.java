package app.actions2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belrito.base.adapter.AllCollectionsType3Adapter;
import com.belrito.base.adapter.CommonBasketAdapter;
import com.belrito.base.adapter.RebuyCallback;
import com.belrito.base.fragment.AllCollectionType3Fragment;
import com.belrito.base.util.UserSession;
import com.belrito.theme7.activity.Theme7ProductDetailActivity;

import sizechart.SizeChart;
import skeleton.LoadingSkeleton;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

/**
 * kind picks one of four unrelated UI actions. target, args and extra are cast to the types that
 * kind expects, so a mismatch throws ClassCastException.
 */
public final class UiActionTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;
    public final Object args;
    public final Object extra;

    public UiActionTask(Object target, boolean flag, Object args, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.args = args;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                RebuyCallback callback = (RebuyCallback) target;
                boolean flag0 = flag;
                Object[] argsArr = (Object[]) args;
                CommonBasketAdapter.IntegrationProductHolder holder = (CommonBasketAdapter.IntegrationProductHolder) extra;

                Objects.requireNonNull(callback);
                ArrayList items = new ArrayList();
                // Without success the list stays empty, and binding it clears the widget.
                if (flag0) {
                    items.addAll((io.realm.RealmList) argsArr[0]);
                }
                callback.adapter.bindWidgetItems(items, holder.itemView);
                break;
            case 1:
                AllCollectionType3Fragment fragment = (AllCollectionType3Fragment) target;
                List output = (List) args;
                AllCollectionsType3Adapter adapter = (AllCollectionsType3Adapter) extra;

                RelativeLayout loadingLayout = fragment.loadingLayout;
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
                // The placeholder is hidden only for the first page. Later pages keep whatever
                // screen is already shown.
                if (fragment.currentPage == 0 && fragment.placeholderScreen != null) {
                    ((LoadingSkeleton) fragment.placeholderScreen).hide();
                }
                if (flag) {
                    // Collections are saved before the adapter is refreshed from the fragment's
                    // own fields. output is only used for saving.
                    UserSession.saveItems(j9.a_2.b(output));
                    adapter.update(fragment.collectionKey, fragment.collectionItems, fragment.currentPage);
                }
                break;
            case 2:
                Theme7ProductDetailActivity activity = (Theme7ProductDetailActivity) target;
                ViewGroup sizeChartView = (ViewGroup) args;
                SizeChart sizeChart = (SizeChart) extra;

                if (flag) {
                    activity.setupSizeChart(sizeChartView, sizeChart);
                } else {
                    sizeChartView.setVisibility(View.GONE);
                    // Hiding the size chart also removes its click handler, so the hidden view
                    // cannot open anything.
                    sizeChartView.setOnClickListener(null);
                }
                break;
            default:
                bg.c_2 this_ = (bg.c_2) target;
                boolean bl = flag;
                zf.c_2 tracker = (zf.c_2) args;
                bg.c_2.a_2 appDownloadData = (bg.c_2.a_2) extra;

                // When flag is set, tracking waits 3000 ms. An interrupted sleep is logged and
                // tracking continues.
                if (bl) {
                    try {
                        Thread.sleep(3000);
                    } catch (Exception e) {
                        Timber.tag("ContentValues").e(e);
                    }
                }
                Timber.tag(bg.c_2.h).d("Tracking app download...");
                String appName = "http://" + this_.g.packageName + ":" +
                        (this_.f == null ?
                                Integer.toString(this_.g.versionCode) :
                                this_.f);

                Objects.requireNonNull(appDownloadData);
                String referrerUrl = this_.c.getInstallerPackageName(this_.g.packageName);
                // The installer name is cut to 200 characters before the Play Store comparison, so
                // longer names never match it.
                if (referrerUrl != null && referrerUrl.length() > 200) {
                    referrerUrl = referrerUrl.substring(0, 200);
                }
                if (referrerUrl != null && referrerUrl.equals("com.android.vending")) {
                    String referrerData = this_.a.a.c.getString(
                            "referrer.extras", null);
                    if (referrerData != null)
                        referrerUrl += "/?" + referrerData;
                }

                // A null installer stays null, so the referrer value is sent as null.
                referrerUrl = referrerUrl != null ? "http://" + referrerUrl : referrerUrl;

                zf.d_2 tracker1 = this_.a;
                tracker.c(zf.b_2.EVENT_CATEGORY, "Application");
                tracker.c(zf.b_2.EVENT_ACTION, "downloaded");
                tracker.c(zf.b_2.ACTION_NAME,
                        "application/downloaded");
                tracker.c(zf.b_2.URL_PATH,
                        "/application/downloaded");
                tracker.c(zf.b_2.DOWNLOAD, appName);
                tracker.c(zf.b_2.REFERRER, referrerUrl);
                tracker1.d(tracker);
                Timber.tag(bg.c_2.h).d("... app download tracked.");
                break;
        }
    }
}

/*
 * Carries out one of four actions chosen by kind, on three untyped fields that each case casts to
 * its own types, with flag as that case's boolean input. Kind 0 binds rebuy items into a basket
 * integration row. Kind 1 finishes a type-3 collection page load. Kind 2 shows or hides a size
 * chart. Any other value reports an app download event to the tracker. Callers must pass types
 * that match the kind, or the casts throw.
 */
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

public final class UiActionTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;
    public final Object args;
    public final Object extra;

    /**
     * In the constructor kind comes last, after the fields it decides how to read.
     */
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
                Object[] argsArr = (Object[]) args;
                CommonBasketAdapter.IntegrationProductHolder holder = (CommonBasketAdapter.IntegrationProductHolder) extra;

                Objects.requireNonNull(callback);
                ArrayList items = new ArrayList();
                // argsArr[0] is read as a RealmList only when flag is true; when it is false the
                // row is bound with an empty list.
                if (flag) {
                    items.addAll((io.realm.RealmList) argsArr[0]);
                }
                callback.adapter.bindWidgetItems(items, holder.itemView);
                break;
            case 1:
                AllCollectionType3Fragment fragment = (AllCollectionType3Fragment) target;
                List output = (List) args;
                AllCollectionsType3Adapter adapter = (AllCollectionsType3Adapter) extra;

                // The loading overlay is hidden whether the load succeeded or not.
                RelativeLayout loadingLayout = fragment.loadingLayout;
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
                // The skeleton placeholder is hidden only when the first page (currentPage 0) is
                // loaded; later pages leave it alone.
                if (fragment.currentPage == 0 && fragment.placeholderScreen != null) {
                    ((LoadingSkeleton) fragment.placeholderScreen).hide();
                }
                // Only on success are the categories derived from output saved, and the adapter
                // refreshed with the fragment's key, items and current page.
                if (flag) {
                    UserSession.saveItems(app.callbacks.CollectionCategories.fromCollections(output));
                    adapter.update(fragment.collectionKey, fragment.collectionItems, fragment.currentPage);
                }
                break;
            case 2:
                Theme7ProductDetailActivity activity = (Theme7ProductDetailActivity) target;
                ViewGroup sizeChartView = (ViewGroup) args;
                SizeChart sizeChart = (SizeChart) extra;

                // When flag is false the size chart view is hidden and its click listener removed,
                // so the hidden view no longer responds to taps.
                if (flag) {
                    activity.setupSizeChart(sizeChartView, sizeChart);
                } else {
                    sizeChartView.setVisibility(View.GONE);
                    sizeChartView.setOnClickListener(null);
                }
                break;
            default:
                bg.DownloadTracker downloadTracker = (bg.DownloadTracker) target;
                zf.TrackMe trackMe = (zf.TrackMe) args;
                bg.DownloadTracker.Extra appDownloadData = (bg.DownloadTracker.Extra) extra;

                // A true flag makes the task sleep for 3000 ms on whatever thread runs it before
                // tracking; an interrupt is only logged.
                if (flag) {
                    try {
                        Thread.sleep(3000);
                    } catch (Exception e) {
                        Timber.tag("ContentValues").e(e);
                    }
                }
                Timber.tag(bg.DownloadTracker.TAG).d("Tracking app download...");
                String downloadUrl = "http://" + downloadTracker.packageInfo.packageName + ":" +
                        (downloadTracker.version == null ?
                                Integer.toString(downloadTracker.packageInfo.versionCode) :
                                downloadTracker.version);

                Objects.requireNonNull(appDownloadData);
                // The installer package name stands in as the referrer and may be null.
                String referrerUrl = downloadTracker.packageManager.getInstallerPackageName(downloadTracker.packageInfo.packageName);
                // The name is capped at 200 characters, so a 250-character name keeps only its
                // first 200.
                if (referrerUrl != null && referrerUrl.length() > 200) {
                    referrerUrl = referrerUrl.substring(0, 200);
                }
                // For the Play Store installer, a stored "referrer.extras" preference, when
                // present, is appended after "/?".
                if (referrerUrl != null && referrerUrl.equals("com.android.vending")) {
                    String referrerData = downloadTracker.tracker.matomo.preferences.getString(
                            "referrer.extras", null);
                    if (referrerData != null)
                        referrerUrl += "/?" + referrerData;
                }

                referrerUrl = referrerUrl != null ? "http://" + referrerUrl : referrerUrl;

                // The category, action, name and path are fixed, so every download is reported as
                // the same event.
                trackMe.set(zf.QueryParams.EVENT_CATEGORY, "Application");
                trackMe.set(zf.QueryParams.EVENT_ACTION, "downloaded");
                trackMe.set(zf.QueryParams.ACTION_NAME,
                        "application/downloaded");
                trackMe.set(zf.QueryParams.URL_PATH,
                        "/application/downloaded");
                trackMe.set(zf.QueryParams.DOWNLOAD, downloadUrl);
                trackMe.set(zf.QueryParams.REFERRER, referrerUrl);
                downloadTracker.tracker.track(trackMe);
                Timber.tag(bg.DownloadTracker.TAG).d("... app download tracked.");
                break;
        }
    }
}

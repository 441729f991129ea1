package callbacks;

import android.view.View;
import android.view.ViewGroup;

import com.belrito.base.activity.BaseProductDetailActivity;
import com.belrito.theme7.activity.Theme7ProductDetailActivity;

import sizechart.SizeChart;

/**
 * The sizing service's answer for a product page: a chart shows the size-chart row, none hides it.
 * (The same role as g3.n_2's refreshDetailView with UiActionTask kind 2, which do not compile yet.)
 */
public final class KiwiSizeChartCallback implements BaseProductDetailActivity.ProductCallback {
    public final Theme7ProductDetailActivity activity;
    public final ViewGroup layout;
    public final SizeChart sizeChart;
    public final int kind;

    public KiwiSizeChartCallback(Theme7ProductDetailActivity activity, ViewGroup layout, SizeChart sizeChart, int kind) {
        this.activity = activity;
        this.layout = layout;
        this.sizeChart = sizeChart;
        this.kind = kind;
    }

    @Override
    public void refreshDetailView(boolean found) {
        activity.runOnUiThread(() -> {
            if (found) {
                activity.setupSizeChart(layout, sizeChart);
            } else {
                layout.setVisibility(View.GONE);
                layout.setOnClickListener(null);
            }
        });
    }
}

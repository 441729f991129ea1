/*
 * A click handler that opens SizeGuideActivity with a single "url" extra. The extra is the size
 * chart's page URL, or its image URL when the page URL is null. kind is stored but never read.
 */
package com.belrito.base.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.SizeGuideActivity;

import sizechart.SizeChart;

/** Opens a product's size chart: the sizing service's page, else the chart's image, in the size guide. */
public final class SizeChartClickListener implements View.OnClickListener {
    public final Activity activity;
    public final SizeChart sizeChart;
    public final int kind;

    public SizeChartClickListener(Activity activity, SizeChart sizeChart, int kind) {
        this.activity = activity;
        this.sizeChart = sizeChart;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        String url = sizeChart.getUrl() != null ? sizeChart.getUrl() : sizeChart.getImageUrl();
        // When both URLs are null, the tap does nothing.
        if (url != null) {
            activity.startActivity(new Intent(activity, SizeGuideActivity.class).putExtra("url", url));
        }
    }
}

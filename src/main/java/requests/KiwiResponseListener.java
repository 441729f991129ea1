package requests;

import com.android.volley.Response;

import callbacks.KiwiSizeChartCallback;

/** The sizing service's answer: an empty one means no chart; else the chart is kept and shown. */
public final class KiwiResponseListener implements Response.Listener<String> {
    public final KiwiSizeChartCallback callback;

    public KiwiResponseListener(KiwiSizeChartCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        boolean found = response != null && !response.trim().isEmpty() && !response.trim().equals("{}");
        if (found) {
            callback.sizeChart.content = response;
        }
        callback.refreshDetailView(found);
    }
}

package requests;

import com.android.volley.Response;

import g3.DetailCategoryEventsCallback;

/** The sizing service's answer: an empty one means no chart; else the chart is kept and shown. */
public final class KiwiResponseListener implements Response.Listener<String> {
    public final DetailCategoryEventsCallback callback;

    public KiwiResponseListener(DetailCategoryEventsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        // Null, blank or "{}" (even with spaces around it) counts as no chart.
        boolean found = response != null && !response.trim().isEmpty() && !response.trim().equals("{}");
        // Only a real chart replaces the stored content. refreshDetailView runs either way.
        if (found) {
            ((sizechart.SizeChart) callback.third).content = response;
        }
        callback.refreshDetailView(found);
    }
}

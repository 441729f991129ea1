package requests;

import com.android.volley.Response;

import g3.n_2;

/** The sizing service's answer: an empty one means no chart; else the chart is kept and shown. */
public final class KiwiResponseListener implements Response.Listener<String> {
    public final n_2 callback;

    public KiwiResponseListener(n_2 callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        boolean found = response != null && !response.trim().isEmpty() && !response.trim().equals("{}");
        if (found) {
            ((sizechart.SizeChart) callback.j).content = response;
        }
        callback.refreshDetailView(found);
    }
}

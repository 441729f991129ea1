// Stand-in for the Facebook SDK's callback of a crash-shield report upload (not served) under its
// renamed name: the report it was sent for.
package instrument;

import com.facebook.GraphRequest;

public final class ReportUploadCallback implements GraphRequest.Callback {
    public final ReportData data;

    public ReportUploadCallback(ReportData data) {
        this.data = data;
    }

    @Override
    public void onCompleted(Object response) {
    }
}

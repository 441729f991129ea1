// Stand-in for the Facebook SDK's callback of an exception-analysis report upload (a lambda of the served
// ExceptionAnalyzer) under its renamed name: a report the Graph API took is deleted.
package instrument;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.instrument.InstrumentData;

public final class ReportUploadCallback implements GraphRequest.Callback {
    public final InstrumentData data;

    public ReportUploadCallback(InstrumentData data) {
        this.data = data;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        if (response.getError() == null && response.getJsonObject() != null
                && response.getJsonObject().optBoolean("success")) {
            data.clear();
        }
    }
}

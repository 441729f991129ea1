// Stand-in for the Facebook SDK's GraphRequestBatch (not served) under its renamed name: requests sent together.
package fbcore;

import com.facebook.GraphRequest;

import java.util.List;

public final class RequestBatch {
    public RequestBatch(List<GraphRequest> requests) {
    }
}

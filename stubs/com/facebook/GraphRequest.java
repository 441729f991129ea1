// Stand-in for the Facebook SDK's GraphRequest (not served): a post to a Graph API path. The
// Graph API is not reached from here, so a batch sent posts nothing.
package com.facebook;

import fbcore.RequestBatch;

import org.json.JSONObject;

public final class GraphRequest {
    public static final Companion Companion = new Companion();

    /** Told the answer of a request. */
    public interface Callback {
        void onCompleted(Object response);
    }

    public static final class Companion {
        public GraphRequest newPostRequest(Object accessToken, String graphPath, JSONObject graphObject, Callback callback) {
            return new GraphRequest();
        }

        public static void executeBatchAsync(RequestBatch batch) {
        }
    }
}

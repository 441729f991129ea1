// Stands in for the AppsFlyer SDK's OneLink task: only the listener of a generated link.
package com.appsflyer;

public final class CreateOneLinkHttpTask {
    public interface ResponseListener {
        void onResponse(String link);

        void onResponseError(String error);
    }
}

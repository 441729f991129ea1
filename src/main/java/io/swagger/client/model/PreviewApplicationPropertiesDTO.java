package io.swagger.client.model;

import org.json.JSONException;
import org.json.JSONObject;

/** Answer of GET /api/v1/preview/application-properties: what the backend asks of this version of the preview tools. */
public class PreviewApplicationPropertiesDTO {
    private final boolean forceUpdate;

    public PreviewApplicationPropertiesDTO(String body) {
        try {
            // A missing forceUpdate reads as false, which lets this version run. A body that is
            // not JSON throws IllegalArgumentException.
            forceUpdate = new JSONObject(body).optBoolean("forceUpdate");
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** This version must be updated before it is used. */
    public boolean isForceUpdate() {
        return forceUpdate;
    }
}

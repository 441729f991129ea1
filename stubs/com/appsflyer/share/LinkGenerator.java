// Stands in for the AppsFlyer SDK's OneLink generator: the invite link is written locally from the
// template id, channel and parameters (no AppsFlyer server is called).
package com.appsflyer.share;

import android.content.Context;
import android.net.Uri;

import com.appsflyer.CreateOneLinkHttpTask;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LinkGenerator {
    private final String templateId;
    private final Map<String, String> parameters = new LinkedHashMap<>();
    private String channel;

    LinkGenerator(String templateId) {
        this.templateId = templateId;
    }

    public LinkGenerator addParameter(String key, String value) {
        parameters.put(key, value);
        return this;
    }

    public LinkGenerator setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public void generateLink(Context context, CreateOneLinkHttpTask.ResponseListener listener) {
        if (templateId == null) {
            listener.onResponseError("no OneLink template");
            return;
        }
        Uri.Builder link = Uri.parse("https://app.onelink.me/" + templateId).buildUpon()
                .appendQueryParameter("pid", "af_app_invites");
        if (channel != null) {
            link.appendQueryParameter("af_channel", channel);
        }
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            link.appendQueryParameter(parameter.getKey(), parameter.getValue());
        }
        listener.onResponse(link.build().toString());
    }
}

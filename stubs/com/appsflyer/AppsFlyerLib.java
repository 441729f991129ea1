// Stands in for the AppsFlyer SDK's entry point: events are kept in memory, nothing is sent.
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    public final List<String> events = new ArrayList<>();
    /** The OneLink template that invite links are made from. */
    public String appInviteOneLink;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void logEvent(Context context, String name, Map<String, Object> values) {
        events.add(name);
    }

    public void setAppInviteOneLink(String templateId) {
        appInviteOneLink = templateId;
    }
}

package com.belrito.base.model;

import io.realm.RealmObject;

/** A local notification the store set up in its app config ("abandonCart", "welcomePush"). */
public class PushProfile extends RealmObject {
    public String type;
    public String title;
    public String message;
    public String appLogo;
    /** How long after its trigger the notification is shown. */
    public long delayMinutes;
}

package com.belrito.base.model;

import io.realm.RealmList;

/** A row of the customer's notification inbox: id, title, message, date and the notification's data. */
public class UserProfile {
    public String id;
    public String title;
    public String message;
    public String date;
    /**
     * The notification's extra data as key/value pairs, empty until filled.
     */
    public RealmList<KeyValueModel> data = new RealmList<>();
}

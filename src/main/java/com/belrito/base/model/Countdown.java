/*
 * Turns the config's countdown array into a list of plain objects, one per entry and in the same
 * order. A missing array gives an empty list. Each optional field stays null when its key is
 * absent, so callers can tell absent from false or empty.
 */
package com.belrito.base.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** A category's countdown banner from the app config: its end, text colour and whether it hides at the end. */
public class Countdown {
    public String categoryId;
    public Date endDate;
    public Boolean hideWhenFinished;
    public String textColor;

    /** The config's countdowns: [{"categoryId", "endDate" (ISO 8601, UTC), "hideWhenFinished", "textColor"}]. */
    public static List<Countdown> parse(JSONArray json) {
        List<Countdown> list = new ArrayList<>();
        // The Z is matched as literal text with the zone fixed to UTC, so T12:00:00Z reads as noon
        // UTC. Offsets such as +02:00 or fractional seconds don't match the pattern.
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        for (int i = 0; json != null && i < json.length(); i++) {
            JSONObject item = json.optJSONObject(i);
            Countdown countdown = new Countdown();
            // A missing categoryId gives an empty string, not null.
            countdown.categoryId = item.optString("categoryId");
            try {
                // An endDate that doesn't parse leaves the end null, the same as having no
                // endDate.
                countdown.endDate = item.has("endDate") ? iso.parse(item.optString("endDate")) : null;
            } catch (ParseException e) {
                countdown.endDate = null;
            }
            countdown.hideWhenFinished = item.has("hideWhenFinished") ? item.optBoolean("hideWhenFinished") : null;
            countdown.textColor = item.has("textColor") ? item.optString("textColor") : null;
            list.add(countdown);
        }
        return list;
    }
}

package com.belrito.base.model;

import io.realm.RealmList;
import io.realm.RealmObject;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A showcase page of the app config: its title and its components, shown one under another. */
public class Showcase extends RealmObject {
    public String showcaseId;
    public String title;
    public RealmList<ShowcaseComponent> components = new RealmList<>();
    public String startDate;
    public String endDate;
    public boolean scrollableTabs;
    public List<ShowcaseRef> subShowcases = new ArrayList<>();

    public String getShowcaseId() {
        return showcaseId;
    }

    public String getTitle() {
        return title;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public boolean isScrollableTabs() {
        return scrollableTabs;
    }

    public List<ShowcaseRef> getSubShowcases() {
        return subShowcases;
    }

    /**
     * A showcase of the config: {"showcaseId", "title", "components": [{"type" (LINKS or PRODUCTS),
     * "title", "link" (the collection of PRODUCTS), "items": [{"actionType", "actionValue", "actionTitle"}]}]}.
     */
    public static Showcase fromJson(JSONObject json) {
        Showcase showcase = new Showcase();
        showcase.showcaseId = json.optString("showcaseId");
        showcase.title = json.optString("title");
        JSONArray components = json.optJSONArray("components");
        for (int i = 0; components != null && i < components.length(); i++) {
            JSONObject item = components.optJSONObject(i);
            ShowcaseComponent component = new ShowcaseComponent();
            component.type = item.optString("type");
            component.title = item.optString("title");
            component.link = item.optString("link");
            JSONArray items = item.optJSONArray("items");
            for (int j = 0; items != null && j < items.length(); j++) {
                ShowcaseItem showcaseItem = new ShowcaseItem();
                showcaseItem.actionType = items.optJSONObject(j).optString("actionType");
                showcaseItem.actionValue = items.optJSONObject(j).optString("actionValue");
                showcaseItem.actionTitle = items.optJSONObject(j).optString("actionTitle");
                component.items.add(showcaseItem);
            }
            showcase.components.add(component);
        }
        return showcase;
    }
}

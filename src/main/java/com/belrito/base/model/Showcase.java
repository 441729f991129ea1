package com.belrito.base.model;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A home page of the store: its title, when it shows, its components shown one under another, and
 * for a group the showcases shown as its tabs.
 */
public class Showcase extends RealmObject {
    public String showcaseId;
    public String title;
    public String startDate;
    public String endDate;
    public boolean scrollableTabs;
    public List<ShowcaseRef> subShowcases = new ArrayList<>();
    public RealmList<ShowcaseComponent> components = new RealmList<>();
    /** The products last loaded for the showcase's product rows. */
    public RealmList<ShowcaseProduct> products = new RealmList<>();

    public void setProducts(RealmList<ShowcaseProduct> products) {
        this.products = products;
    }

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
     * A showcase of the config: {"showcaseId", "title", "startDate", "endDate" (ISO 8601, optional),
     * "scrollableTabs", "subShowcases": [ids] (a group's pages), "components": [{"type" (LINKS or
     * PRODUCTS), "title", "link" (the collection of PRODUCTS), "items": [{"actionType",
     * "actionValue", "actionTitle"}]}]}.
     */
    public static Showcase fromJson(JSONObject json) {
        // Builds an unmanaged object; nothing is written to Realm here.
        Showcase showcase = new Showcase();
        showcase.showcaseId = json.optString("showcaseId");
        showcase.title = json.optString("title");
        // Null, not empty, when absent. The ISO 8601 text is kept unparsed.
        showcase.startDate = json.optString("startDate", null);
        showcase.endDate = json.optString("endDate", null);
        // A missing flag reads as false.
        showcase.scrollableTabs = json.optBoolean("scrollableTabs");
        JSONArray subShowcases = json.optJSONArray("subShowcases");
        for (int i = 0; subShowcases != null && i < subShowcases.length(); i++) {
            ShowcaseRef ref = new ShowcaseRef();
            // Stores only the id; the referenced showcase is not built here. A non-string entry is
            // kept as its text.
            ref.showcaseId = subShowcases.optString(i);
            showcase.subShowcases.add(ref);
        }
        JSONArray components = json.optJSONArray("components");
        for (int i = 0; components != null && i < components.length(); i++) {
            JSONObject item = components.optJSONObject(i);
            ShowcaseComponent component = new ShowcaseComponent();
            // A missing type, title or link becomes an empty string; only scanTarget stays null
            // when absent.
            component.type = item.optString("type");
            component.title = item.optString("title");
            component.link = item.optString("link");
            component.scanTarget = item.optString("scanTarget", null);
            JSONArray items = item.optJSONArray("items");
            for (int j = 0; items != null && j < items.length(); j++) {
                ShowcaseItem showcaseItem = new ShowcaseItem();
                // Items keep the config's order. A missing field becomes an empty string.
                showcaseItem.actionType = items.optJSONObject(j).optString("actionType");
                showcaseItem.actionValue = items.optJSONObject(j).optString("actionValue");
                showcaseItem.actionTitle = items.optJSONObject(j).optString("actionTitle");
                component.items.add(showcaseItem);
            }
            showcase.components.add(component);
        }
        // products is left empty here; setProducts fills it later.
        return showcase;
    }
}

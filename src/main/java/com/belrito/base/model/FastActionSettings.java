package com.belrito.base.model;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.actions2.OpenLinkClickListener;
import app.actions2.SelectionClickListener;

import io.realm.RealmObject;

/** The two configurable contact actions of the menu's fast-action row. */
public class FastActionSettings extends RealmObject {
    public ContactItem primaryAction;
    public ContactItem secondaryAction;

    public ContactItem getPrimaryAction() {
        return primaryAction;
    }

    public ContactItem getSecondaryAction() {
        return secondaryAction;
    }

    /** Gives both labels the menu's text colour, when there is one. */
    public void applyStyle(Activity activity, TextView primary, TextView secondary, String textColor) {
        // A null or empty colour keeps the labels' own colours. Color.parseColor throws on a
        // string it cannot read.
        if (!TextUtils.isEmpty(textColor)) {
            primary.setTextColor(Color.parseColor(textColor));
            secondary.setTextColor(Color.parseColor(textColor));
        }
    }

    /**
     * Shows the action's title on the view, or hides the view when the action is not set; a tap opens
     * the action's map location (type map) or link.
     */
    public void bindAction(Activity activity, TextView view, ContactItem action, String label, Integer iconRes,
            Runnable onClick) {
        // An unset action hides its view instead of showing an empty label.
        if (action == null) {
            view.setVisibility(View.GONE);
            return;
        }
        // A non-null label overrides the action's title.
        view.setText(label != null ? label : action.getTitle());
        // Only type "map" gets the selection listener. Every other type, including null, opens as
        // a link.
        view.setOnClickListener("map".equals(action.getType()) ? new SelectionClickListener(action, onClick, activity, 1)
                : new OpenLinkClickListener(action, activity, onClick, 1));
    }
}

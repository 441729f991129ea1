/*
 * Shows either the profile-editing fragment or a paged list of notifications, depending on "from".
 * For notifications, loadNotifications asks ApiClient2 for the page held in nextPage and parses
 * the reply with NotificationRunnable. Then, on the UI thread, it appends each item as
 * "title\nmessage", stores the next page number and sets the more button's visibility. nextPage is
 * the state carried from one call to the next.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.actions2.NotificationRunnable;

import com.belrito.R;
import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.model.UserProfile;
import com.belrito.base.service.ApiClient2;
import com.belrito.base.service.ResultCallback;

import java.util.List;

/**
 * A page of the customer's account opened from the profile (from = its row): the profile form, or the inbox of
 * in-app notifications.
 */
public class CommonProfileDetailActivity extends BelritoBaseActivity {
    public String from;
    public ArrayAdapter<String> notifications;
    /**
     * Pages start at 1; after each load this takes the value the parser reports.
     */
    public int nextPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_profile_detail);
        from = getIntent().getStringExtra("from");
        findViewById(R.id.backBtn).setOnClickListener(new BackClickAction(this, 0));
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores it; the notification list is rebuilt from page 1 on every creation.
        if (savedInstanceState == null && "TYPE_PROFILE".equals(from)) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new CommonEditProfileFragment()).commit();
        } else if ("TYPE_NOTIFICATION".equals(from)) {
            notifications = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
            ListView list = findViewById(R.id.listview);
            list.setAdapter(notifications);
            list.setVisibility(View.VISIBLE);
            findViewById(R.id.moreBtn).setOnClickListener(v -> loadNotifications());
            loadNotifications();
        }
    }

    /** Adds the next page of notifications (10 a page); the "more" button shows while more follow. */
    @SuppressWarnings("unchecked")
    public void loadNotifications() {
        // Copied to a local so the parser gets the page that was requested, even if nextPage
        // changes before the reply comes.
        int page = nextPage;
        ApiClient2.getNotifications(page, (success, response) -> {
            // A failed request leaves the list, nextPage and the button as they were, so tapping
            // more asks for the same page again.
            if (success) {
                new NotificationRunnable(response[0], (ResultCallback) (ok, result) -> runOnUiThread(() -> {
                    // result carries the next page, the list of items and whether more follow, in
                    // that order.
                    nextPage = (int) result[0];
                    for (UserProfile notification : (List<UserProfile>) result[1]) {
                        notifications.add(notification.title + "\n" + notification.message);
                    }
                    findViewById(R.id.moreBtn).setVisibility((boolean) result[2] ? View.VISIBLE : View.GONE);
                }), page, 1).run();
            }
        });
    }
}

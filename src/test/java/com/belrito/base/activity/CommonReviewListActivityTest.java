/*
 * Tests the review list reached from a product page. Setup puts twelve reviews for one product on
 * the backend unless they are already there. It then opens that product from the home showcase,
 * taps its rating summary, and waits for the first ten reviews. The tests cover paging with More,
 * the Write button's intent, and one helpful vote reaching the backend.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.AppLauncher;
import com.belrito.R;
import com.belrito.theme7.activity.Theme7MainActivity;
import com.belrito.theme7.activity.Theme7ProductDetailActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CommonReviewListActivityTest {
    /**
     * A fixed product id, so the reviews posted here stay under the same product across tests.
     */
    private final String product = "gid://shopify/Product/5";
    private Theme7MainActivity main;
    private Theme7ProductDetailActivity detail;
    private CommonReviewListActivity list;

    /**
     * The Leather Belt has twelve reviews on the backend (posted once); its home link opens its page,
     * whose rating summary, tapped, opens its review list on the first ten.
     */
    @Before
    public void open() throws Exception {
        // The backend keeps reviews between tests, so the twelve are posted only when the product
        // has none.
        boolean posted = AppLauncher.BACKEND.reviews(product) != null;
        for (int i = 1; !posted && i <= 12; i++) {
            HttpURLConnection http = (HttpURLConnection) new URL(AppLauncher.BACKEND.baseUrl() + "/api/v1/integrations/reviews").openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                // Each review has rating 4, name N1 to N12 and body "Review 1" to "Review 12", in
                // that order.
                out.write(new JSONObject().put("productId", product).put("rating", 4).put("name", "N" + i)
                        .put("body", "Review " + i).toString().getBytes(StandardCharsets.UTF_8));
            }
            // Each post must be accepted before the next one is sent.
            assertEquals(200, http.getResponseCode());
        }
        main = (Theme7MainActivity) AppLauncher.next(AppLauncher.launch());
        // One second of looper time lets the home fragment build its showcase before it is
        // searched.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ViewGroup home = main.getSupportFragmentManager().findFragmentById(R.id.container).requireView().findViewById(R.id.showcaseLayout);
        for (int i = 0; i < home.getChildCount(); i++) {
            // Only a text view whose text is exactly the product's title is clicked, which opens
            // that product's page.
            if (home.getChildAt(i) instanceof TextView && "Leather Belt".contentEquals(((TextView) home.getChildAt(i)).getText())) {
                home.getChildAt(i).performClick();
            }
        }
        detail = (Theme7ProductDetailActivity) AppLauncher.next(main);
        View summary = detail.findViewById(R.id.topRatingBarLinearLayoutRB);
        // The rating summary becomes visible only once the reviews have loaded, so it is awaited
        // before the tap.
        AppLauncher.await(() -> summary.getVisibility() == View.VISIBLE);
        summary.performClick();
        list = (CommonReviewListActivity) AppLauncher.next(detail);
        // The first page holds ten of the twelve reviews.
        AppLauncher.await(() -> list.reviewListAdapter.getItemCount() == 10);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(main);
        // The product page is unregistered only if it is still registered at the end of the test.
        if (EventBus.getDefault().isRegistered(detail)) {
            EventBus.getDefault().unregister(detail);
        }
    }

    @Test
    public void listsTenReviewsThenTheRestOnMore() {
        // Reviews are listed newest first, so the last one posted, "Review 12", heads the list.
        assertEquals("Review 12", list.reviewListAdapter.reviews.get(0).body);
        assertEquals(View.VISIBLE, list.moreButton.getVisibility());
        list.moreButton.performClick();
        // More loads the remaining two, making 12, and then hides itself because nothing is left.
        AppLauncher.await(() -> list.reviewListAdapter.getItemCount() == 12);
        assertEquals(View.GONE, list.moreButton.getVisibility());
    }

    @Test
    public void writeButtonOpensTheFormForTheProduct() {
        list.findViewById(R.id.writeReviewBtn).performClick();
        Intent form = shadowOf(list).getNextStartedActivity();
        assertEquals(CommonCreateReviewListActivity.class.getName(), form.getComponent().getClassName());
        // The form is started for this same product id.
        assertEquals(product, form.getStringExtra("productId"));
    }

    @Test
    public void aHelpfulVoteIsCountedOnce() throws Exception {
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        // The list has to be measured and laid out before it has row views to tap.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 4000);
        View up = recycler.getChildAt(0).findViewById(R.id.voteUpBtn);
        up.performClick();
        // The button is disabled right after the tap, so the same review cannot be voted up twice.
        assertFalse(up.isEnabled());
        AppLauncher.await(() -> list.reviewListAdapter.reviews.get(0).getHelpfulCount() == 1L);
        JSONArray stored = new JSONArray(AppLauncher.BACKEND.reviews(product));
        // The backend returns reviews in posting order, so index 11 is "Review 12", the one shown
        // first and voted on.
        assertEquals(1, stored.getJSONObject(11).getInt("helpfulCount"));
    }
}

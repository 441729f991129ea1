package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.AppLauncher;
import com.belrito.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonReviewListActivityTest {
    private final String product = "gid://shopify/Product/" + System.nanoTime();
    private CommonReviewListActivity list;

    /** Twelve reviews are posted to the backend; the product's review list opens on the first ten. */
    @Before
    public void open() throws Exception {
        for (int i = 1; i <= 12; i++) {
            HttpURLConnection http = (HttpURLConnection) new URL(AppLauncher.BACKEND.baseUrl() + "/api/v1/integrations/reviews").openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(new JSONObject().put("productId", product).put("rating", 4).put("name", "N" + i)
                        .put("body", "Review " + i).toString().getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, http.getResponseCode());
        }
        list = (CommonReviewListActivity) AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(),
                CommonReviewListActivity.class).putExtra("productId", product));
        AppLauncher.await(() -> list.reviewListAdapter.getItemCount() == 10);
    }

    @Test
    public void listsTenReviewsThenTheRestOnMore() {
        assertEquals("Review 12", list.reviewListAdapter.reviews.get(0).body);
        assertEquals(View.VISIBLE, list.moreButton.getVisibility());
        list.moreButton.performClick();
        AppLauncher.await(() -> list.reviewListAdapter.getItemCount() == 12);
        assertEquals(View.GONE, list.moreButton.getVisibility());
    }

    @Test
    public void writeButtonOpensTheFormForTheProduct() {
        list.findViewById(R.id.writeReviewBtn).performClick();
        Intent form = shadowOf(list).getNextStartedActivity();
        assertEquals(CommonCreateReviewListActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(product, form.getStringExtra("productId"));
    }

    @Test
    public void aHelpfulVoteIsCountedOnce() throws Exception {
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 4000);
        View up = recycler.getChildAt(0).findViewById(R.id.voteUpBtn);
        up.performClick();
        assertFalse(up.isEnabled());
        AppLauncher.await(() -> list.reviewListAdapter.reviews.get(0).getHelpfulCount() == 1L);
        JSONArray stored = new JSONArray(AppLauncher.BACKEND.reviews(product));
        assertEquals(1, stored.getJSONObject(11).getInt("helpfulCount"));
    }
}

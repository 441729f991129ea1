/*
 * Tests the review form for a product under Robolectric: one review with a photo is sent,
 * incomplete reviews are refused, and field focus and Back are checked. `open` launches the app,
 * stores a cart item holding the product's title, and starts the form with that product id. Tests
 * fill the fields through `fill`, tap Send, and read the latest dialog through `alertText`. They
 * then check what the backend keeps for the product through `AppLauncher.BACKEND`.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;

import com.belrito.AppLauncher;
import com.belrito.R;
import com.belrito.base.model.CartItem;

import io.realm.Realm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CommonCreateReviewListActivityTest {
    /**
     * Each test instance gets a fresh product id from the current nano time, so reviews sent by
     * one test never appear under another's product.
     */
    private final String product = "gid://shopify/Product/" + System.nanoTime();
    private CommonCreateReviewListActivity form;

    /** The app is started, a list has stored the product, and its page opens the form. */
    @Before
    public void open() {
        // The main screen is only needed here as the Context for the form's intent.
        Activity main = AppLauncher.next(AppLauncher.launch());
        // The stored item gives the form a title for this id, which later reaches the backend as
        // productName.
        CartItem item = new CartItem();
        item.productId = product;
        item.title = "Linen shirt";
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealm(item);
        realm.commitTransaction();
        form = (CommonCreateReviewListActivity) AppLauncher.start(
                new Intent(main, CommonCreateReviewListActivity.class).putExtra("productId", product));
    }

    private void fill(String email, float stars) {
        form.nameEditText.setText("Ada");
        form.emailEditText.setText(email);
        form.titleEditText.setText("Fits well");
        form.reviewEditText.setText("Soft and cool in summer.");
        form.ratingBar.setRating(stars);
    }

    private String alertText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no dialog has been shown yet, which is how the refusal test checks
        // that nothing was reported.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void sendsTheReviewWithItsStarsTextAndPhoto() throws Exception {
        form.findViewById(R.id.addPhotoBtn).performClick();
        // The photo button asks the system for content through GET_CONTENT, and the test answers
        // that request itself.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri photo = Uri.parse("content://photos/1");
        // A real 4 by 4 PNG is registered for the URI so the form can open and decode it like a
        // picked photo.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(form.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // The decoded photo appears as the form's only thumbnail.
        assertEquals(1, form.imageAdapter.getItemCount());

        fill("ada@example.com", 4);
        form.findViewById(R.id.sendReviewBtn).performClick();
        // The send finishes in the background, so the test waits until the latest dialog shows the
        // sent message.
        AppLauncher.await(() -> form.getString(R.string.write_review_alert_message_sent).equals(alertText()));
        JSONObject sent = new JSONArray(AppLauncher.BACKEND.reviews(product)).getJSONObject(0);
        assertEquals(4, sent.getInt("rating"));
        assertEquals("Linen shirt", sent.getString("productName"));
        assertEquals(product.substring(22), sent.getString("externalProductId"));
        assertEquals(1, sent.getInt("pictureCount"));
        // Confirming the sent dialog closes the form once the looper runs the work the click
        // posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(form.isFinishing());
    }

    @Test
    public void anIncompleteReviewIsRefusedBeforeAnythingIsSent() {
        // An empty form marks the name hint and review label red without opening any dialog.
        form.findViewById(R.id.sendReviewBtn).performClick();
        assertEquals(Color.RED, form.nameEditText.getCurrentHintTextColor());
        assertEquals(Color.RED, form.reviewLabel.getCurrentTextColor());
        assertNull(alertText());

        // With every field filled but the e-mail malformed, the form shows the invalid e-mail
        // message.
        fill("not an e-mail", 4);
        form.findViewById(R.id.sendReviewBtn).performClick();
        assertEquals(form.getString(R.string.application_alert_message_invalid_email), alertText());

        // With zero stars the form shows the empty-star message; none of the three attempts
        // reaches the backend, so the product still has no reviews.
        fill("ada@example.com", 0);
        form.findViewById(R.id.sendReviewBtn).performClick();
        assertEquals(form.getString(R.string.write_review_alert_message_empty_star), alertText());
        assertNull(AppLauncher.BACKEND.reviews(product));
    }

    @Test
    public void fieldsShowTheirFocusAndBackLeaves() {
        form.nameEditText.requestFocus();
        // A focused field colours its underline; moving focus away puts back the divider colour
        // and colours the review label instead.
        assertEquals(form.getColor(R.color.color_59), ((ColorDrawable) form.nameUnderline.getBackground()).getColor());
        form.reviewEditText.requestFocus();
        assertEquals(form.getColor(R.color.base_divider), ((ColorDrawable) form.nameUnderline.getBackground()).getColor());
        assertEquals(form.getColor(R.color.color_59), form.reviewLabel.getCurrentTextColor());
        form.findViewById(R.id.backBtn).performClick();
        assertTrue(form.isFinishing());
    }
}

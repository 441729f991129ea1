/*
 * Builds the review form: onCreate looks up the fields, gives each text field a focus listener
 * paired with its underline or label, and hands the back and send buttons to listeners that
 * receive this activity. The public fields are the state those listeners share with the screen.
 * Photos are optional: the add-photo button shows only when the integration's
 * "review"/"imageReview" setting parses as true, and it opens the system content picker for any
 * image type. onActivityResult decodes the picked image and appends it to the adapter's bitmap
 * list, which the horizontal photo strip shows.
 */
package com.belrito.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.adapter.ReviewImageAdapter;
import com.belrito.base.model.Integration;
import com.belrito.base.view.BelritoEditText;
import com.belrito.base.view.BelritoTextView;

import io.swagger.client.model.CreateProductReviewRequest;

import java.io.IOException;
import java.io.InputStream;

/** The form that writes a review of the product in the "productId" extra: name, e-mail, stars, title, text and photos. */
public class CommonCreateReviewListActivity extends BelritoBaseActivity {
    /**
     * Request code that ties the picker's answer in onActivityResult to the add-photo button;
     * results with any other code are ignored there.
     */
    private static final int PICK_PHOTO = 300;

    public String productId;
    public CreateProductReviewRequest reviewRequest;
    public boolean imageReviewEnabled;
    public ReviewImageAdapter imageAdapter;
    public View focusView;
    public BelritoEditText nameEditText;
    public BelritoEditText emailEditText;
    public BelritoEditText titleEditText;
    public BelritoEditText reviewEditText;
    public FrameLayout nameUnderline;
    public FrameLayout emailUnderline;
    public FrameLayout titleUnderline;
    public BelritoTextView reviewLabel;
    public RatingBar ratingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_review);
        productId = getIntent().getStringExtra("productId");
        focusView = findViewById(R.id.focusView);
        nameEditText = findViewById(R.id.nameEt);
        emailEditText = findViewById(R.id.emailEt);
        titleEditText = findViewById(R.id.titleEt);
        reviewEditText = findViewById(R.id.reviewEt);
        nameUnderline = findViewById(R.id.nameLine);
        emailUnderline = findViewById(R.id.emailLine);
        titleUnderline = findViewById(R.id.titleLine);
        reviewLabel = findViewById(R.id.reviewLabel);
        ratingBar = findViewById(R.id.ratingBar);
        nameEditText.setOnFocusChangeListener(new FocusColorListener(this, nameEditText, nameUnderline));
        emailEditText.setOnFocusChangeListener(new FocusColorListener(this, emailEditText, emailUnderline));
        titleEditText.setOnFocusChangeListener(new FocusColorListener(this, titleEditText, titleUnderline));
        reviewEditText.setOnFocusChangeListener(new FocusDrawableListener(this, reviewLabel, reviewEditText.getBackground()));
        findViewById(R.id.backBtn).setOnClickListener(new ActivityBackClickListener(this, 0));
        findViewById(R.id.sendReviewBtn).setOnClickListener(new ReviewClickListener(this, 0));
        // Boolean.parseBoolean is true only for "true" in any letter case, so a missing (null) or
        // other setting hides the add-photo button.
        imageReviewEnabled = Boolean.parseBoolean(Integration.getSetting("review", "imageReview"));
        imageAdapter = new ReviewImageAdapter();
        RecyclerView photos = findViewById(R.id.photoRv);
        // Horizontal and not reversed, so photos appended in onActivityResult appear at the end of
        // the row.
        photos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        photos.setAdapter(imageAdapter);
        View addPhoto = findViewById(R.id.addPhotoBtn);
        addPhoto.setVisibility(imageReviewEnabled ? View.VISIBLE : View.GONE);
        addPhoto.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO));
    }

    public Activity getCurrentContext() {
        return this;
    }

    /** A picked photo joins the review's photos. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four checks must pass: a cancelled pick (not RESULT_OK), no intent, or an intent
        // without a content Uri adds nothing.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // try-with-resources closes the stream after decoding, also when decoding throws.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                imageAdapter.bitmaps.add(BitmapFactory.decodeStream(in));
                // Only the new last position is announced, and it must follow the add so the
                // adapter's count already includes the new bitmap.
                imageAdapter.notifyItemInserted(imageAdapter.bitmaps.size() - 1);
            } catch (IOException | RuntimeException e) {
                // An IOException or any RuntimeException from opening or decoding is only logged;
                // the photo list is unchanged because the add was not reached.
                android.util.Log.w("CreateReview", "photo not read", e);
            }
        }
    }
}

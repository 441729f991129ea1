/*
 * A click listener whose kind selects one of four actions. Kind 0 validates the review form,
 * builds a CreateProductReviewRequest from the fields, the stored product and optional images,
 * shows a loading dialog and sends the request asynchronously. Kind 1 locks a review's vote
 * buttons and casts a vote, and kind 2 opens a web fragment's current page in another app. Any
 * other kind goes back in the tab bar activity. Every branch casts target, so target and kind must
 * match.
 */
package com.belrito.base.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.view.View
import com.belrito.BelritoApplication
import com.belrito.R
import com.belrito.base.adapter.ReviewListAdapter
import com.belrito.base.fragment.CommonUrlFragment
import com.belrito.base.model.ReviewImage
import com.belrito.base.service.ReviewRequestCallback
import com.belrito.base.util.AlertDialogBuilder
import com.belrito.base.util.CommonFunctions
import com.belrito.base.util.UserSession
import com.belrito.theme7.activity.Theme7MainTabbarActivity
import io.realm.Realm
import io.swagger.client.api.IntegrationEndpointsApi
import io.swagger.client.model.CreateProductReviewRequest
import io.swagger.client.model.ProductReviewPictureDto
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Locale
import java.util.UUID

class ReviewClickListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as CommonCreateReviewListActivity).let {
                it.focusView.requestFocus()
                // Required fields left empty are marked in red.
                var isComplete = true
                // Each empty check runs on its own, so one click marks every missing field red,
                // not just the first.
                if (TextUtils.isEmpty(it.nameEditText.text.toString())) {
                    it.nameEditText.setHintTextColor(Color.RED)
                    it.nameUnderline.setBackgroundColor(Color.RED)
                    isComplete = false
                }
                if (TextUtils.isEmpty(it.emailEditText.text.toString())) {
                    it.emailEditText.setHintTextColor(Color.RED)
                    it.emailUnderline.setBackgroundColor(Color.RED)
                    isComplete = false
                }
                if (TextUtils.isEmpty(it.titleEditText.text.toString())) {
                    it.titleEditText.setHintTextColor(Color.RED)
                    it.titleUnderline.setBackgroundColor(Color.RED)
                    isComplete = false
                }
                if (TextUtils.isEmpty(it.reviewEditText.text.toString())) {
                    it.reviewLabel.setTextColor(Color.RED)
                    // The review box has no hint underline, so its label turns red and its
                    // background stroke is set to red at width 1.
                    CommonFunctions.setStrokeColor(
                        it,
                        it.reviewEditText.background,
                        Color.RED,
                        1
                    )
                    isComplete = false
                }
                // The email format is checked only after all four fields are filled, and a valid
                // form then still needs a star rating above zero.
                if (isComplete) {
                    if (!CommonFunctions.isValidEmail(
                            it.emailEditText.text.toString()
                        )
                    ) {
                        AlertDialogBuilder(it).showMessage(
                            it.getString(
                                R.string.application_alert_message_invalid_email
                            ), it.getString(
                                R.string.button_title_ok
                            ).uppercase(Locale.getDefault()), null, false
                        )
                    } else if (it.ratingBar.rating != 0f) {
                        // The product is read from the default Realm by id, and its name, handle,
                        // image url and external id are copied onto the request.
                        var realm = Realm.getDefaultInstance()
                        var product = UserSession.findProduct(realm, it.productId)
                        // A new request object replaces the activity's previous one on every send.
                        it.reviewRequest = CreateProductReviewRequest()
                        if (!TextUtils.isEmpty(it.productId)) {
                            it.reviewRequest.productId(it.productId)
                        }
                        // The float rating is rounded to a whole number: 3.5 stars becomes 4 and
                        // 2.4 becomes 2.
                        it.reviewRequest.rating(Math.round(it.ratingBar.rating))
                        it.reviewRequest.source("")
                        it.reviewRequest.productName(product.getName())
                        it.reviewRequest.productHandle(product.getHandle())
                        it.reviewRequest.productImageUrl(product.getImageUrl())
                        it.reviewRequest.externalProductId(product.getExternalId())
                        if (!TextUtils.isEmpty(it.nameEditText.text.toString())) {
                            it.reviewRequest.name(it.nameEditText.text.toString())
                        }
                        if (!TextUtils.isEmpty(it.emailEditText.text.toString())) {
                            it.reviewRequest.email(it.emailEditText.text.toString())
                        }
                        if (!TextUtils.isEmpty(it.titleEditText.text.toString())) {
                            it.reviewRequest.title(it.titleEditText.text.toString())
                        }
                        if (!TextUtils.isEmpty(it.reviewEditText.text.toString())) {
                            it.reviewRequest.body(it.reviewEditText.text.toString())
                        }
                        // Images are attached only when image reviews are enabled and the adapter
                        // holds at least one bitmap; a null bitmap list leaves the pictures field
                        // unset.
                        if (it.imageReviewEnabled) {
                            val adapter = it.imageAdapter
                            val reviewImages =
                                adapter.bitmaps.orEmpty().map { bitmap ->
                                    try {
                                        val outputStream = ByteArrayOutputStream()
                                        // Each bitmap is compressed to JPEG at quality 50 and
                                        // Base64-encoded into a data URI, and every image gets the
                                        // same file name built from the adapter's suffix.
                                        bitmap.compress(
                                            Bitmap.CompressFormat.JPEG,
                                            50,
                                            outputStream
                                        )
                                        val encoded =
                                            Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT)
                                        ReviewImage(
                                            "data:image/jpeg;base64, $encoded",
                                            "android${adapter.imageNameSuffix}.png"
                                        )
                                    } catch (e: IOException) {
                                        e.printStackTrace()
                                        ReviewImage("", "")
                                    }
                                }
                            if (reviewImages.size > 0) {
                                it.reviewRequest.pictures(reviewImages.map { reviewImage ->
                                    val productReviewPictureDto = ProductReviewPictureDto()
                                    if (!TextUtils.isEmpty(reviewImage.base64Data)) {
                                        productReviewPictureDto.base64Data(reviewImage.base64Data)
                                    }
                                    if (!TextUtils.isEmpty(reviewImage.fileName)) {
                                        productReviewPictureDto.fileName(reviewImage.fileName)
                                    }
                                    productReviewPictureDto
                                })
                            }
                        }
                        // The loading dialog is shown before the call and is handed to
                        // CreateReviewCallback together with the activity.
                        var alertLoading =
                            CommonFunctions.createLoadingDialog(
                                it.getCurrentContext()
                            )
                        alertLoading.show()
                        var pdpID = "${it.productId}"
                        val request = it.reviewRequest
                        val callback = CreateReviewCallback(it, alertLoading)
                        try {
                            val application = BelritoApplication.instance
                            val apiClient = application.apiClient
                            // A new API wrapper is built on the application's client for each
                            // send.
                            val api = IntegrationEndpointsApi(apiClient)
                            // The base path and header are written to the application's shared
                            // client, so the header stays in its default map for later calls until
                            // it is replaced.
                            apiClient.setBasePath(application.apiBasePath)
                            // Each review request carries a fresh request id header.
                            val requestId = UUID.randomUUID().toString()
                            api.apiClient.defaultHeaderMap["x-shopney-request-id"] = requestId
                            // The async call returns at once; ReviewRequestCallback receives the
                            // request, its id, the loading callback and the product id string.
                            api.createProductReviewAsync(
                                request,
                                ReviewRequestCallback(request, requestId, callback, pdpID)
                            )
                        } catch (ignored: Exception) {
                        }
                    } else {
                        AlertDialogBuilder(it).showMessage(
                            it.getString(
                                R.string.write_review_alert_message_empty_star
                            ), null, null, false
                        )
                    }
                }
            }
            1 -> (target as ReviewListAdapter.ReviewHolder).let {
                // Both vote buttons are disabled and dimmed to half opacity before the vote is
                // sent, and nothing here enables them again.
                it.voteUpButton.isEnabled = false
                it.voteUpButton.alpha = 0.5f
                it.voteDownButton.isEnabled = false
                it.voteDownButton.alpha = 0.5f
                // The review is picked from the adapter's list by this holder's itemPosition.
                it.outer.voteReview(
                    it.outer.context, it.outer.reviews[it.itemPosition], false
                )
            }
            2 -> (target as CommonUrlFragment).let {
                try {
                    // Hands the web view's current url to any app that handles ACTION_VIEW; a
                    // failure to parse or start is caught and ignored.
                    it.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.webView.url)))
                } catch (ignored: Exception) {

                }
            }
            else -> (target as Theme7MainTabbarActivity).onBackPressed()
        }
    }
}

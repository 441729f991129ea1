package com.belrito.base.util

import android.view.View
import com.belrito.base.model.CartItem

/** Sizes product images. */
class ImageHelper {
    companion object {
        /**
         * Gives the view the height that shows the product image at its own ratio (height/width),
         * or at defaultRatio (width/height) when the image has no size; with keepWidth the width stays.
         */
        fun applyImageRatio(product: CartItem, view: View, keepWidth: Boolean, defaultRatio: Float) {
            val params = view.layoutParams ?: return
            // A width of 0, MATCH_PARENT or WRAP_CONTENT has no pixel size to scale from, so the
            // height is left as it is.
            if (params.width <= 0) {
                return
            }
            val ratio = if (product.imageWidth > 0 && product.imageHeight > 0)
                product.imageHeight.toFloat() / product.imageWidth else 1 / defaultRatio
            // For example, an 800x600 image in a 400px-wide view gives a height of 300. An image
            // with no size and defaultRatio 2 gives a height of 200.
            params.height = (params.width * ratio).toInt()
            view.layoutParams = params
        }
    }
}

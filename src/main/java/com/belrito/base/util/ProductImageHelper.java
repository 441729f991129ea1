/*
 * Sets up a product page's gallery. It builds the pager adapter for the product and stores it on
 * the hosting activity. Then it puts the adapter on the pager and links the scrolling indicator to
 * it. The indicator shows only when there is more than one page. fullScreen and ratio are not
 * read.
 */
package com.belrito.base.util;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.belrito.R;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;
import com.belrito.base.model.CartItem;
import com.belrito.theme7.activity.Theme7ProductDetailActivity;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/** Fills a product page's gallery: its media in the pager, the page indicator under it. */
public final class ProductImageHelper {
    public static void setupImages(CartItem product, RelativeLayout imageRootLayout, boolean fullScreen, float ratio) {
        if (product == null || imageRootLayout == null) {
            return;
        }
        // The layout must sit in a Theme7ProductDetailActivity; any other context makes this cast
        // throw ClassCastException.
        Theme7ProductDetailActivity activity = (Theme7ProductDetailActivity) imageRootLayout.getContext();
        ProductDetailImagePagerAdapter adapter = new ProductDetailImagePagerAdapter(activity, product);
        activity.imagePagerAdapter = adapter;
        ViewPager pager = imageRootLayout.findViewById(R.id.image_pager);
        pager.setAdapter(adapter);
        ScrollingPagerIndicator indicator = imageRootLayout.findViewById(R.id.titles);
        indicator.attachToPager(pager);
        // With one page or none the indicator is hidden.
        indicator.setVisibility(adapter.getCount() > 1 ? View.VISIBLE : View.GONE);
    }
}

/*
 * Drives the variant chooser sheet over a product stored in Realm. open() saves a tee with three
 * variants and starts ChooseVariantActivity with its product id, and settle() advances the main
 * looper and draws the window between steps. value() and tap() reach an option value view by its
 * row and position. The tests check that sold-out combinations are dimmed, that a complete choice
 * picks the variant and shows its price, and that the photo opens at the chosen colour. They also
 * check that the quantity stops at one and that closing slides the sheet away and finishes it.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.AppLauncher;
import com.belrito.R;
import com.belrito.base.model.CartItem;
import com.belrito.base.model.Media;
import com.belrito.base.model.ProductEntity;
import com.belrito.base.util.UserSession;

import io.realm.Realm;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ChooseVariantActivityTest {
    private ChooseVariantActivity sheet;

    /**
     * Every variant costs 20.0 USD and lists Size before Color, which matches rows 0 and 1 of the
     * sheet's option list.
     */
    private static ProductEntity variant(String id, String size, String color, boolean forSale, String image) {
        ProductEntity variant = new ProductEntity();
        variant.variantId = id;
        variant.price = "20.0";
        variant.currencyCode = "USD";
        variant.availableForSale = forSale;
        variant.imageUrl = image;
        for (String[] pair : new String[][]{{"Size", size}, {"Color", color}}) {
            ProductEntity.SelectedOption option = new ProductEntity.SelectedOption();
            option.name = pair[0];
            option.value = pair[1];
            variant.selectedOptions.add(option);
        }
        return variant;
    }

    /** A tee in S/Red, S/Blue (sold out) and M/Blue, each colour with its photo, on the variant sheet. */
    private ChooseVariantActivity open() {
        CartItem tee = new CartItem();
        tee.productId = "gid://shopify/Product/9";
        tee.title = "Tee";
        // Media index 0 is the red photo and index 1 the blue one; each variant's imageUrl points
        // at its colour's media.
        for (String colour : new String[]{"red", "blue"}) {
            Media media = new Media();
            media.id = colour;
            media.url = "http://127.0.0.1:18082/images/" + colour + ".png";
            tee.mediaList.add(media);
        }
        tee.variants.add(variant("v1", "S", "Red", true, tee.mediaList.get(0).url));
        tee.variants.add(variant("v2", "S", "Blue", false, tee.mediaList.get(1).url));
        tee.variants.add(variant("v3", "M", "Blue", true, tee.mediaList.get(1).url));
        // saveProduct writes inside the Realm transaction opened here; the sheet then loads the
        // product by the productId extra.
        Realm.getDefaultInstance().beginTransaction();
        UserSession.saveProduct(Realm.getDefaultInstance(), tee);
        Realm.getDefaultInstance().commitTransaction();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseVariantActivity.class);
        sheet = (ChooseVariantActivity) AppLauncher.start(intent.putExtra("productId", tee.productId));
        settle();
        return sheet;
    }

    /**
     * Ten 50 ms steps move the looper clock on by half a second in total. Drawing the decor view
     * into a one-pixel canvas after each step puts the window through draw passes, so the option
     * lists get laid out as on a device.
     */
    private void settle() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            sheet.getWindow().getDecorView().draw(canvas);
        }
    }

    /** The value view at index of the option row (0 Size, 1 Color). */
    private TextView value(int row, int index) {
        RecyclerView options = sheet.findViewById(R.id.chooseVariantOptions);
        // Each option row holds its list of values as its second child.
        RecyclerView values = (RecyclerView) ((ViewGroup) options.getChildAt(row)).getChildAt(1);
        // findViewHolderForAdapterPosition returns null for a value that has not been laid out, so
        // settle() must have run since the last change.
        return (TextView) values.findViewHolderForAdapterPosition(index).itemView;
    }

    private void tap(int row, int index) {
        value(row, index).performClick();
        settle();
    }

    @Test
    public void choosingValuesDimsSoldOutCombinationsAndPicksTheVariant() {
        open();
        // After choosing S, Blue (row 1, index 1) is dimmed to 0.4, because S/Blue is sold out. M
        // keeps full alpha because no colour is chosen yet.
        tap(0, 0);
        assertEquals(0.4f, value(1, 1).getAlpha(), 0f);
        assertEquals(1f, value(0, 1).getAlpha(), 0f);
        // S with Red matches only v1, and its price "20.0" is shown with two decimals and the
        // currency code.
        tap(1, 0);
        assertEquals("v1", sheet.selectedVariant.getVariantId());
        assertEquals("20.00 USD", sheet.priceText.getText().toString());
        // Tapping S a second time deselects it and leaves only Red chosen. No variant is picked,
        // Blue is no longer dimmed, and M is dimmed because no M/Red variant exists.
        tap(0, 0);
        assertNull(sheet.selectedVariant);
        assertEquals(1, sheet.variantAdapter.selectedOptions.size());
        assertEquals(1f, value(1, 1).getAlpha(), 0f);
        assertEquals(0.4f, value(0, 1).getAlpha(), 0f);
    }

    @Test
    public void photoOpensAtTheChosenColourQuantityGoesDownToOneAndCloseSlidesAway() {
        open();
        // With no colour chosen, the photo still opens, tagged with where it came from.
        sheet.photoView.performClick();
        Intent photo = shadowOf(sheet).getNextStartedActivity();
        assertEquals(Theme2ShowPhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals("chooseVariant", photo.getStringExtra("from"));
        // M exists only in Blue, whose photo is media index 1, so the photo screen opens at
        // position 1 for this product.
        tap(0, 1);
        sheet.photoView.performClick();
        photo = shadowOf(sheet).getNextStartedActivity();
        assertEquals(1, photo.getIntExtra("position", -1));
        assertEquals("gid://shopify/Product/9", photo.getStringExtra("productId"));

        // Starting from 2, two presses of minus end at 1: the quantity is not lowered below one.
        sheet.quantityText.setText("2");
        sheet.findViewById(R.id.chooseVariantMinus).performClick();
        sheet.findViewById(R.id.chooseVariantMinus).performClick();
        assertEquals("1", sheet.quantityText.getText().toString());

        // The close button is disabled as soon as it is tapped. After one second of looper time
        // the slide-out has ended: the overlay is GONE and the activity is finishing.
        sheet.closeButton.performClick();
        assertFalse(sheet.closeButton.isEnabled());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, sheet.overlayLayout.getVisibility());
        assertTrue(sheet.isFinishing());
    }
}

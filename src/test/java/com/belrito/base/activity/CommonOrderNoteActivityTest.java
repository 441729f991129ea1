/*
 * Checks that saving an order note stores it on the cart and closes the screen with RESULT_OK. A
 * cart line is added through `ApiClient2` first and awaited, so that a cart exists for the note.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belrito.AppLauncher;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.service.ApiClient2;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonOrderNoteActivityTest {
    @Test
    public void theNoteIsSavedOnTheCartAndTheScreenClosesWithOk() {
        CommonOrderNoteActivity note = (CommonOrderNoteActivity) AppLauncher.start(
                new Intent(BelritoApplication.instance, CommonOrderNoteActivity.class));
        HashMap<String, Integer> lines = new HashMap<>();
        lines.put("gid://shopify/ProductVariant/101", 1);
        // A one-element array lets the callback lambda record success, since a captured local
        // cannot be reassigned.
        boolean[] added = new boolean[1];
        ApiClient2.addToCart(lines, (success, result) -> added[0] = success);
        AppLauncher.await(() -> added[0]);
        note.noteInput.setText("Please leave it at the door");
        note.findViewById(R.id.saveBtn).performClick();
        // Saving the note completes in the background, so the test waits for the screen to finish.
        AppLauncher.await(note::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(note).getResultCode());
        assertEquals("Please leave it at the door", BelritoApplication.instance.getCart().getNote());
    }
}

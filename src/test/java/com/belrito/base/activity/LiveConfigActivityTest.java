/*
 * Checks what happens when the app starts with an emptied Realm and a backend set to refuse two
 * requests. The launch should reach LiveConfigActivity, which shows an alert whose positive button
 * carries the try-again label, and pressing that button should lead on to Theme7MainActivity.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.belrito.AppLauncher;
import com.belrito.R;
import com.belrito.theme7.activity.Theme7MainActivity;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LiveConfigActivityTest {

    @Test
    public void refusedConfigLoadOffersRetryThatReachesTheMainScreen() {
        Realm.getDefaultInstance().deleteAll();
        AppLauncher.BACKEND.refuse(2);
        Activity live = AppLauncher.next(AppLauncher.launch());
        assertTrue(live instanceof LiveConfigActivity);
        // The alert can appear after asynchronous work, so the test waits for it before reading
        // its buttons.
        AppLauncher.await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(live.getString(R.string.application_alert_button_title_try_again),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppLauncher.next(live) instanceof Theme7MainActivity);
    }
}

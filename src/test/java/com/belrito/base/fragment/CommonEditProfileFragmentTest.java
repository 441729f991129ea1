/*
 * Logs the sample customer in through a Storefront access-token mutation, then opens the profile
 * form from the account menu and checks that it saves, reloads, closes and reports refusals. Setup
 * stores the token under "accessToken" and waits for that key before it sets loggedIn, taps menu
 * row 5 and then the profile button, so the form loads with a valid token. Each test acts on the
 * same detail activity and form that setup found. stop() removes the token so it does not outlive
 * the test.
 */
package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;

import com.belrito.AppLauncher;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonProfileDetailActivity;
import com.belrito.theme7.activity.Theme7MainActivity;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;

import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CommonEditProfileFragmentTest {
    /**
     * The menu screen the profile is opened from.
     */
    private Theme7MainActivity main;
    /**
     * The activity opened by the profile button; it holds the form and the save and back buttons.
     */
    private CommonProfileDetailActivity detail;
    /**
     * Found in the detail activity's container; setup is done only once its first name is filled,
     * which means the profile has loaded.
     */
    private CommonEditProfileFragment form;

    /** The sample customer is logged in (a Storefront token) and opens "My profile" from the account. */
    @Before
    public void openProfile() {
        main = (Theme7MainActivity) AppLauncher.next(AppLauncher.launch());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The mutation runs on the app's own GraphClient, so the token comes from the same
        // Storefront the app reads the profile from.
        BelritoApplication.instance.getGraphClient().mutateGraph(Storefront.mutation(m -> m.customerAccessTokenCreate(
                new Storefront.CustomerAccessTokenCreateInput("ada@example.com", "lovelace1"), q -> q.customerAccessToken())))
                .enqueue(new GraphCall.Callback<Storefront.Mutation>() {
                    @Override
                    public void onResponse(GraphResponse<Storefront.Mutation> response) {
                        // commit() writes synchronously, so the await below sees the key as soon
                        // as this callback returns.
                        BelritoApplication.instance.preferences.edit().putString("accessToken",
                                response.data().getCustomerAccessTokenCreate().getCustomerAccessToken().getAccessToken()).commit();
                    }

                    @Override
                    public void onFailure(GraphError error) {
                    }
                });
        // If the mutation fails, onFailure writes nothing and this condition never holds.
        AppLauncher.await(() -> BelritoApplication.instance.preferences.contains("accessToken"));
        BelritoApplication.instance.loggedIn = true;
        // Row 5 of the menu opens the profile fragment in the container; loggedIn is set first so
        // that the logged-in profile is what opens.
        main.menuList.performItemClick(null, 5, 5);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        CommonProfileFragment profile = (CommonProfileFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        profile.requireView().findViewById(R.id.profileBtn).performClick();
        detail = (CommonProfileDetailActivity) AppLauncher.next(main);
        form = (CommonEditProfileFragment) detail.getSupportFragmentManager().findFragmentById(R.id.container);
        // A non-empty first name shows that the form has read the stored profile.
        AppLauncher.await(() -> form.firstNameText.getText().length() > 0);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(main);
        // Only the token is removed; loggedIn is left as the test set it.
        BelritoApplication.instance.preferences.edit().remove("accessToken").commit();
    }

    @Test
    public void theSavedProfileIsTheOneReadBack() {
        assertEquals("Ada", form.firstNameText.getText().toString());
        // Focusing the phone field should colour its surrounding layout with color_27.
        form.phoneText.requestFocus();
        assertEquals(detail.getColor(R.color.color_27),
                ((ColorDrawable) detail.findViewById(R.id.phoneLy).getBackground()).getColor());
        form.firstNameText.setText("Augusta Ada");
        detail.findViewById(R.id.saveButton).performClick();
        // Saving is asynchronous, so the test waits for the dialog before reading its message.
        AppLauncher.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Your profile is saved.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The positive button on the saved dialog finishes the detail activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(detail.isFinishing());

        // Emptying the field first means the await can only succeed once loadProfile has filled it
        // again from the store, not from the text set before saving.
        form.firstNameText.setText("");
        form.loadProfile();
        AppLauncher.await(() -> form.firstNameText.getText().toString().equals("Augusta Ada"));
    }

    @Test
    public void theBackButtonLeavesTheProfile() {
        detail.findViewById(R.id.backBtn).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aRefusedSaveShowsTheStorefrontsErrorAndKeepsTheForm() {
        // Replacing the token with a value the Storefront rejects makes the save fail.
        BelritoApplication.instance.preferences.edit().putString("accessToken", "expired").commit();
        detail.findViewById(R.id.saveButton).performClick();
        AppLauncher.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The dialog shows the Storefront's own error message, and the activity stays open so the
        // edits are kept.
        assertEquals("Invalid customer access token",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(!detail.isFinishing());
    }
}

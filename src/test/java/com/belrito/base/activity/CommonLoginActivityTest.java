/*
 * Tests the account screens: login, sign-up from login, forgot password, and each screen's Back
 * button. Every test launches the app as a guest and reaches the login screen by tapping a drawer
 * row on the main screen. Screens started for a result are brought up from the recorded intent,
 * and their results are handed back by hand through `receiveResult`. Backend replies arrive in the
 * background, so the tests wait on finishing, button state or dialog text instead of checking at
 * once.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.belrito.AppLauncher;
import com.belrito.BelritoApplication;
import com.belrito.theme7.activity.Theme7MainActivity;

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
public class CommonLoginActivityTest {
    /**
     * The main screen, kept for the drawer menu and for unregistering it from the bus in `stop`.
     */
    private Theme7MainActivity main;

    @Before
    public void start() {
        main = (Theme7MainActivity) AppLauncher.next(AppLauncher.launch());
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(main);
    }

    /** Taps the guest's "My Orders" row, and starts the login screen it opens. */
    private CommonLoginActivity openLogin() {
        // The canvas is a 1 by 1 bitmap only so the window can be drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Row 4 of the guest menu leads to the login screen.
        main.menuList.performItemClick(null, 4, 4);
        // Twenty steps of 50 ms give one second of looper time; drawing the window at each step
        // runs the pending layout and drawing that must happen before the login screen is started.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            main.getWindow().getDecorView().draw(canvas);
        }
        Intent intent = shadowOf(main).getNextStartedActivity();
        return (CommonLoginActivity) AppLauncher.start(intent);
    }

    private void logIn(CommonLoginActivity login, String email, String password) {
        login.emailText.setText(email);
        login.passwordText.setText(password);
        login.loginButton.performClick();
        // The wait ends either when login succeeds and the screen finishes, or when a failed
        // attempt enables the button again.
        AppLauncher.await(() -> login.isFinishing() || login.loginButton.isEnabled());
    }

    @Test
    public void wrongPasswordIsRefusedAndAKeptCustomerLogsIn() {
        // The row count is taken before login so that a logged-in customer's extra menu row can be
        // checked.
        int rows = main.menuList.getAdapter().getCount();
        CommonLoginActivity login = openLogin();
        logIn(login, "ada@example.com", "wrong");
        assertFalse(login.isFinishing());
        assertFalse(BelritoApplication.instance.loggedIn);

        logIn(login, "ada@example.com", "lovelace1");
        assertTrue(login.isFinishing());
        assertTrue(BelritoApplication.instance.loggedIn);
        ShadowLooper.idleMainLooper();
        // Once logged in, the drawer menu has exactly one more row than the guest menu.
        assertEquals(rows + 1, main.menuList.getAdapter().getCount());
    }

    /** A taken e-mail is refused with the Storefront's reason; a new customer signs up and logs in. */
    @Test
    public void signUpFromLoginLetsTheNewCustomerLogIn() {
        CommonLoginActivity login = openLogin();
        login.signUpButton.performClick();
        // Sign-up is started for a result, and this same intent is used to hand the result back to
        // login.
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        CommonSignUpActivity signUp = (CommonSignUpActivity) AppLauncher.start(intent);
        signUp.emailText.setText("ada@example.com");
        signUp.passwordText.setText("hopper42");
        signUp.findViewById(com.belrito.R.id.signUpBtn).performClick();
        // The backend's reason for refusing a taken e-mail is shown as the dialog message.
        AppLauncher.await(() -> alert().equals("Email has already been taken"));
        assertFalse(signUp.isFinishing());
        signUp.emailText.setText("grace@example.com");
        signUp.passwordText.setText("hopper42");
        signUp.findViewById(com.belrito.R.id.signUpBtn).performClick();
        AppLauncher.await(signUp::isFinishing);

        // Passing RESULT_OK with the sign-up data makes the login screen log the new customer in
        // and close.
        shadowOf(login).receiveResult(intent, android.app.Activity.RESULT_OK, shadowOf(signUp).getResultIntent());
        AppLauncher.await(login::isFinishing);
        assertTrue(BelritoApplication.instance.loggedIn);
    }

    private static String alert() {
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // An empty string rather than null lets the waits call `equals` and `startsWith` before
        // any dialog exists.
        return dialog == null ? "" : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void forgotPasswordSendsAResetToAKeptCustomerOnly() {
        CommonLoginActivity login = openLogin();
        login.findViewById(com.belrito.R.id.forgotBtn).performClick();
        CommonForgotPasswordActivity forgot = (CommonForgotPasswordActivity) AppLauncher.next(login);
        forgot.emailInput.setText("nobody@example.com");
        forgot.findViewById(com.belrito.R.id.resetBtn).performClick();
        // An unknown e-mail gets the backend's "not found" reply in a dialog, and the screen stays
        // open.
        AppLauncher.await(() -> alert().equals("Could not find customer"));

        forgot.emailInput.setText("ada@example.com");
        forgot.findViewById(com.belrito.R.id.resetBtn).performClick();
        AppLauncher.await(() -> alert().startsWith("We have sent"));
        // Confirming the success dialog closes the forgot-password screen once the looper runs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(forgot.isFinishing());
    }

    /** The back buttons of the forgot-password, sign-up and login screens close them. */
    @Test
    public void backButtonsCloseTheAccountScreens() {
        CommonLoginActivity login = openLogin();
        login.findViewById(com.belrito.R.id.forgotBtn).performClick();
        CommonForgotPasswordActivity forgot = (CommonForgotPasswordActivity) AppLauncher.next(login);
        forgot.findViewById(com.belrito.R.id.backBtn).performClick();
        assertTrue(forgot.isFinishing());

        login.signUpButton.performClick();
        CommonSignUpActivity signUp = (CommonSignUpActivity) AppLauncher.start(shadowOf(login).getNextStartedActivityForResult().intent);
        signUp.findViewById(com.belrito.R.id.backBtn).performClick();
        assertTrue(signUp.isFinishing());

        login.findViewById(com.belrito.R.id.backBtn).performClick();
        assertTrue(login.isFinishing());
    }
}

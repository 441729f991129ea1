/*
 * Result callback that posts ContinueLoginRunnable with action 2 onto the login activity's UI
 * thread, whatever the outcome and result.
 */
package com.belrito.base.activity;

import com.belrito.base.service.ResultCallback;

import java.util.Objects;

public final class LoginCallback implements ResultCallback {
    public final CommonLoginActivity login;

    @Override
    public final void onResult(boolean success, Object... result) {
        Objects.requireNonNull(login);
        login.runOnUiThread(new ContinueLoginRunnable(login, 2));
    }

    public LoginCallback(CommonLoginActivity commonLoginActivity) {
        this.login = commonLoginActivity;
    }
}

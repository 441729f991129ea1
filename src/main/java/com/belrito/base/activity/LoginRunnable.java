package com.belrito.base.activity;

/**
 * Signs in with the two stored strings, in that order, when run.
 */
public final class LoginRunnable implements Runnable {
    public final CommonLoginActivity login;
    public final String first;
    public final String second;

    @Override
    public final void run() {
        CommonLoginActivity commonLoginActivity = this.login;
        String str = this.first;
        String str2 = this.second;
        commonLoginActivity.signIn(str, str2);
    }

    public LoginRunnable(CommonLoginActivity commonLoginActivity, String str, String str2) {
        this.login = commonLoginActivity;
        this.first = str;
        this.second = str2;
    }
}

package com.belrito.base.activity;

/**
 * Signs in with the stored e-mail and password when run.
 */
public final class LoginRunnable implements Runnable {
    public final CommonLoginActivity login;
    public final String email;
    public final String password;

    @Override
    public final void run() {
        login.signIn(email, password);
    }

    public LoginRunnable(CommonLoginActivity login, String email, String password) {
        this.login = login;
        this.email = email;
        this.password = password;
    }
}

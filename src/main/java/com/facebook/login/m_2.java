package com.facebook.login;

import android.app.AlertDialog;

import com.belrito.base.util.FilterCallback;

/** Once the currency refresh has reported back, the tab-bar main screen closes its progress dialog. */
public final class m_2 implements FilterCallback {
    public final Object target;
    public final AlertDialog dialog;

    public m_2(Object target, AlertDialog dialog) {
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean success) {
        dialog.dismiss();
    }
}

package com.belrito.base.activity;

import android.view.View;

import com.belrito.R;
import com.belrito.base.util.AlertDialogBuilder;

/**
 * Restores the address screen after a failed request and shows the error.
 */
public final class CommonChooseAddressErrorRunnable implements Runnable {
    public final CommonChooseAdressActivity activity;
    public final Object[] args;

    public CommonChooseAddressErrorRunnable(CommonChooseAdressActivity commonChooseAdressActivity, Object[] objArr) {
        this.activity = commonChooseAdressActivity;
        this.args = objArr;
    }

    @Override
    public final void run() {
        CommonChooseAdressActivity commonChooseAdressActivity = this.activity;
        Object[] objArr = this.args;
        commonChooseAdressActivity.continueButton.setEnabled(true);
        commonChooseAdressActivity.progressLayout.setVisibility(View.GONE);
        // Falls back to a generic error text when args is null, empty or holds a null first entry.
        new AlertDialogBuilder(commonChooseAdressActivity).showMessage(objArr != null && objArr.length > 0 && objArr[0] != null ? (String) objArr[0] : commonChooseAdressActivity.getString(R.string.ann_error_has_occured), commonChooseAdressActivity.getString(R.string.button_title_ok).toUpperCase(), null, false);
    }
}

/*
 * ResultCallback that moves a result onto the UI thread by posting a DialogUpdateTask built from
 * itself, the payload, the dialog and code 1; when the fragment has no activity, the result is
 * dropped.
 */
package app.callbacks;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.service.ResultCallback;
import ui.DialogUpdateTask;

public class DialogResultCallback implements ResultCallback {
    public final CommonShippingFragment fragment;
    public final AlertDialog dialog;

    public DialogResultCallback(CommonShippingFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... payload) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new DialogUpdateTask(this, payload, dialog, 1));
        }
    }
}

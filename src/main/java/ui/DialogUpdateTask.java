package ui;

import androidx.appcompat.app.AlertDialog;

import app.callbacks.DialogResultCallback;

import com.belrito.base.model.AddressCountry;

/** Kind 1: the state picked in the shipping form's dialog goes into its state field, and the dialog closes. */
public final class DialogUpdateTask implements Runnable {
    public final Object target;
    public final Object[] payload;
    public final AlertDialog dialog;
    public final int kind;

    public DialogUpdateTask(Object target, Object[] payload, AlertDialog dialog, int kind) {
        this.target = target;
        this.payload = payload;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        DialogResultCallback callback = (DialogResultCallback) target;
        // payload[0] must be an AddressCountry.State. Any other type throws ClassCastException
        // before dismiss, so the dialog stays open.
        callback.fragment.stateEditText.setText(((AddressCountry.State) payload[0]).name);
        dialog.dismiss();
    }
}

package com.belrito.base.activity;

import com.belrito.base.util.AlertDialogBuilder;

/** The app's merged lambda: after its dialog is dismissed (kind 1), the dialog's screen is left. */
public final class LeaveScreenAfterDialog implements Runnable {
    public final Object target;
    public final int kind;

    public LeaveScreenAfterDialog(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * The target must be an AlertDialogBuilder. Its context is finished whatever the kind.
     */
    @Override
    public void run() {
        ((AlertDialogBuilder) target).context.finish();
    }
}

package com.belrito.base.activity;

import com.belrito.R;
import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.util.AlertDialogBuilder;

import app.dispatch.ActionRunnable;

/** Runs on the UI thread; kind 3: the profile is saved, which is said, and its OK closes the profile screen. */
public final class ProfileSavedRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ProfileSavedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The fragment must still be attached, because its strings are read here.
        CommonEditProfileFragment fragment = (CommonEditProfileFragment) target;
        // The dialog's OK runs ActionRunnable with kind 3 on the fragment.
        new AlertDialogBuilder(fragment.getHostActivity()).showMessage(fragment.getString(R.string.profile_saved),
                fragment.getString(R.string.button_title_ok), new ActionRunnable(fragment, 3), false);
    }
}

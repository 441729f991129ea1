/*
 * Handles three navigation clicks chosen by kind: going back from the filters screen, confirming
 * logout from the profile, and stepping back in a web view.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.fragment.CommonUrlFragment;
import com.belrito.base.util.AlertDialogBuilder;

public final class NavigationClickListener implements View.OnClickListener {
    // Selects which target type and action this listener handles.
    public final int kind;
    public final Object target;

    public NavigationClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CommonFiltersActivity filtersActivity = (CommonFiltersActivity) this.target;
                filtersActivity.onBackPressed();
                return;
            case 1:
                CommonProfileFragment profileFragment = (CommonProfileFragment) this.target;
                AlertDialogBuilder dialog = new AlertDialogBuilder(profileFragment.getHostActivity());
                // The dialog uses the logout string as its title and, in uppercase, as its confirm
                // label, with an uppercase cancel label. LogoutRunnable with type 1 is the action
                // handed to the dialog, so the logout itself happens in that runnable, not here.
                dialog.showConfirmation(BelritoApplication.instance.getResources().getString(R.string.logout), BelritoApplication.instance.getResources().getString(R.string.logout_alert_message), new LogoutRunnable(profileFragment, 1), BelritoApplication.instance.getResources().getString(R.string.logout).toUpperCase(), BelritoApplication.instance.getResources().getString(R.string.button_title_cancel).toUpperCase());
                return;
            default:
                CommonUrlFragment urlFragment = (CommonUrlFragment) this.target;
                // With no history, canGoBack is false and the click does nothing, leaving the web
                // view on its current page.
                if (urlFragment.webView.canGoBack()) {
                    urlFragment.webView.goBack();
                }
                return;
        }
    }
}

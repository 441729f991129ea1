/*
 * ResultCallback for a list fetch that moves the outcome onto the UI thread by posting a
 * ListRefreshTask with itself, the view, the success flag, the payload and reset; with no attached
 * activity, the result is dropped.
 */
package app.callbacks;

import android.view.View;

import androidx.annotation.Nullable;

import com.belrito.base.fragment.BaseListFragment;
import com.belrito.base.service.ResultCallback;

public class ListDataCallback implements ResultCallback {
    public final BaseListFragment fragment;
    public final View view;
    public final boolean reset;

    public ListDataCallback(BaseListFragment fragment, View view, boolean reset) {
        this.fragment = fragment;
        this.view = view;
        this.reset = reset;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... payload) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new ListRefreshTask(this, view, success, payload, reset));
        }
    }
}

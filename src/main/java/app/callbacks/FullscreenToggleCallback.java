/*
 * Listener that switches the URL fragment's window in and out of fullscreen. Entering sets the
 * fullscreen and keep-screen-on window flags and hides the toolbar. Leaving clears both flags,
 * zeroes the loading view's padding and shows the toolbar again.
 */
package app.callbacks;

import android.view.View;
import android.view.WindowManager;
import com.belrito.R;

import com.belrito.base.fragment.CommonUrlFragment;
import com.belrito.base.util.FullscreenHelper;

public class FullscreenToggleCallback implements FullscreenHelper.Listener {
    public final CommonUrlFragment fragment;

    public FullscreenToggleCallback(CommonUrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFullscreenChanged(boolean fullscreen) {
        if (fullscreen) {
            // The flags are OR-ed into the current attributes, and only the setAttributes call
            // below applies them to the window.
            WindowManager.LayoutParams params = fragment.getActivity().getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            fragment.getActivity().getWindow().setAttributes(params);
            // The lookup returns null when the activity's layout has no R.id.toolbar; then only
            // the flags change.
            if (fragment.getActivity().findViewById(R.id.toolbar) != null) {
                fragment.getActivity().findViewById(R.id.toolbar).setVisibility(View.GONE);
            }
        } else {
            fragment.loadingView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = fragment.getActivity().getWindow().getAttributes();
            // Clearing with AND NOT removes just these two flags and keeps any other flags set on
            // the window.
            params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            params.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            fragment.getActivity().getWindow().setAttributes(params);
            if (fragment.getActivity().findViewById(R.id.toolbar) != null) {
                fragment.getActivity().findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
            }
        }
    }
}

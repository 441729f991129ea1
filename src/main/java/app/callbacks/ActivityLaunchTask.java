/*
 * Runnable that, when run, asks ActivityLauncher to open an activity from the activity of the web
 * client's outer fragment, passing the two stored strings in order and a trailing 0.
 */
package app.callbacks;

import com.belrito.base.fragment.CommonUrlFragment;
import com.belrito.base.util.ActivityLauncher;

public final class ActivityLaunchTask implements Runnable {
    public final CommonUrlFragment.UrlWebClient owner;
    public final String first;
    public final String second;

    public ActivityLaunchTask(CommonUrlFragment.UrlWebClient owner, String first, String second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        ActivityLauncher.Companion.launch(owner.outer.getActivity(), first, second, 0);
    }
}

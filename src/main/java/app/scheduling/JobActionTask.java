/*
 * Runnable that does one of three deferred actions chosen by type and casts first and second to
 * what that action needs. 0 finishes a scheduler job, 1 passes a message to a chat screen, and any
 * other value shows an error dialog on an edit-profile fragment's host activity.
 */
package app.scheduling;

import android.app.job.JobParameters;
import com.belrito.R;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.belrito.base.activity.chat.ChatScreen;
import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.util.AlertDialogBuilder;

public final class JobActionTask implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public JobActionTask(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                {
                    JobInfoSchedulerService service = (JobInfoSchedulerService) this.first;
                    JobParameters params = (JobParameters) this.second;
                    // Passing false tells JobScheduler that the job does not need to be
                    // rescheduled.
                    service.jobFinished(params, false);
                    return;
                }
            case 1:
                {
                    ChatScreen chatScreen = (ChatScreen) this.first;
                    String message = (String) this.second;
                    chatScreen.handleMessage(message);
                    return;
                }
            default:
                {
                    CommonEditProfileFragment fragment = (CommonEditProfileFragment) this.first;
                    Object[] args = (Object[]) this.second;
                    // args[0] becomes the message when args has at least one element, so {"Email
                    // taken"} shows that text, while a null or empty array shows the generic error
                    // string. A first element that is not a String throws ClassCastException.
                    new AlertDialogBuilder(fragment.getHostActivity())
                            .showMessage(args != null && args.length > 0
                                            ? (String) args[0]
                                            : fragment.getString(R.string.ann_error_has_occured),
                                    fragment.getString(R.string.button_title_ok), null, false);
                    return;
                }
        }
    }
}

/*
 * Runnable whose kind picks one of two jobs for its two Object fields. Kind 0 passes a string to
 * the shipping fragment's onEmailReceived. Any other kind runs UserSession.processList on a list
 * and then reports it to a ResultCallback as a success.
 */
package app.callbacks;

import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.service.ResultCallback;
import com.belrito.base.util.UserSession;

import java.util.List;

public final class SwitchTask implements Runnable {
    // 0: hands the text to the shipping fragment, otherwise delivers a list to a callback
    public final int kind;
    public final Object first;
    public final Object second;

    public SwitchTask(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                CommonShippingFragment fragment = (CommonShippingFragment) first;
                String email = (String) second;
                fragment.onEmailReceived(email);
                break;
            }
            default: {
                List list = (List) first;
                ResultCallback callback = (ResultCallback) second;
                // processList runs before onResult, so its work is done by the time the callback
                // receives the list.
                UserSession.processList(list);
                callback.onResult(true, list);
                break;
            }
        }
    }
}

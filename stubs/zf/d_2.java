// Stands in for the Matomo SDK's Tracker under its renamed name zf.d_2: d(hit) keeps the hit and has the dispatcher
// (app.tasks.SessionTracker) send it; nothing leaves the device.
package zf;

import java.util.ArrayList;
import java.util.List;

import app.tasks.SessionTracker;
import app.tasks.SwitchTask;

public class d_2 {
    public final a_2 a;
    public final SessionTracker dispatcher = new SessionTracker();
    public final List<c_2> hits = new ArrayList<>();

    public d_2(a_2 matomo) {
        this.a = matomo;
    }

    public synchronized void d(c_2 trackMe) {
        hits.add(trackMe);
        new SwitchTask(dispatcher, 0).run();
    }
}

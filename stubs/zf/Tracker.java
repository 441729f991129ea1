// Stands in for the Matomo SDK's Tracker under a renamed name: track(hit) keeps the hit and has the dispatcher
// (app.tasks.HitDispatcher) send it; nothing leaves the device.
package zf;

import java.util.ArrayList;
import java.util.List;

import app.tasks.HitDispatcher;
import app.tasks.SwitchTask;

public class Tracker {
    public final Matomo matomo;
    public final HitDispatcher dispatcher = new HitDispatcher();
    public final List<TrackMe> hits = new ArrayList<>();

    public Tracker(Matomo matomo) {
        this.matomo = matomo;
    }

    /**
     * Matomo's Tracker adds base parameters and drops hits when opted out; this stub does neither.
     */
    public synchronized void track(TrackMe trackMe) {
        hits.add(trackMe);
        new SwitchTask(dispatcher, 0).run();
    }
}

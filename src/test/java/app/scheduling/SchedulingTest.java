package app.scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import persistence.EventStore;
import sync.SyncGuard.GuardedAction;
import transport.BackendContext;

@RunWith(RobolectricTestRunner.class)
public class SchedulingTest {

    @Test
    public void sendAndScheduleTasksRecordOnTheStoreFromTheClock() {
        List<Object> recorded = new ArrayList<>();
        EventStore store = new EventStore() {
            @Override public void recordNextCallTime(BackendContext context, long timestampMs) { recorded.add(timestampMs); }
            @Override public void recordSuccess(Iterable events) { recorded.add(events); }
            @Override public int cleanUp() { return 0; }
            @Override public boolean hasPendingEvents(BackendContext context) { return false; }
        };
        Scheduler scheduler = new Scheduler(store, () -> 2000L);
        BackendContext backend = new BackendContext();
        List<String> events = List.of("e1", "e2");
        new ExecuteSendTask(scheduler, events, backend, 500).execute();
        new ScheduleTask(scheduler, backend, 300).execute();
        assertEquals(List.of(events, 2500L, 2300L), recorded);
    }

    @Test
    public void startedUploadJobFinishesWithoutRetry() {
        JobInfoSchedulerService service = Robolectric.setupService(JobInfoSchedulerService.class);
        new JobActionTask(service, null, 0).run();
        assertTrue(shadowOf(service).getIsJobFinished());
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
    }

    @Test
    public void synchronizeCleansThenUploadsOnlineOrReschedulesOffline() {
        List<Object> recorded = new ArrayList<>();
        EventStore store = new EventStore() {
            @Override public void recordNextCallTime(BackendContext context, long timestampMs) { recorded.add(timestampMs); }
            @Override public void recordSuccess(Iterable events) { recorded.add(events); }
            @Override public int cleanUp() { recorded.add("clean"); return 0; }
            @Override public boolean hasPendingEvents(BackendContext context) { return true; }
        };
        Context context = RuntimeEnvironment.getApplication();
        Scheduler scheduler = new Scheduler(context, store, GuardedAction::execute,
                (backend, attempt) -> recorded.add("attempt " + attempt), Runnable::run, () -> 700L);
        BackendContext backend = new BackendContext();
        scheduler.upload(backend, 2, () -> recorded.add("done"));
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        scheduler.upload(backend, 2, () -> recorded.add("done"));
        assertEquals(List.of("clean", 700L, "done", "clean", "attempt 2", "done"), recorded);
    }

    @Test
    public void eventStoreReadsEventsWithStoredPayloadsAndClearsTheDroppedLog() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE event_payloads (event_id INTEGER, sequence_num INTEGER, bytes BLOB)");
        db.execSQL("INSERT INTO event_payloads VALUES (7, 1, X'6263'), (7, 0, X'61')");
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT)");
        db.execSQL("INSERT INTO log_event_dropped VALUES ('s')");
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER)");
        db.execSQL("INSERT INTO global_log_event_state VALUES (0)");
        g3.b0_2 store = new g3.b0_2(() -> 900L, db);
        MatrixCursor rows = new MatrixCursor(new String[] {"_id", "name", "ms", "up", "enc", "inline", "code", "is_inline"});
        rows.addRow(new Object[] {7L, "t", 1L, 2L, null, null, 5, 0});
        List<g3.b_2> events = new ArrayList<>();
        new g3.n_2(store, events, new z2.q_2("cct"), 0).apply(rows);
        assertEquals("abc", new String(events.get(0).c.d().b));
        assertEquals(Integer.valueOf(5), ((z2.h_2) events.get(0).c).code);
        new g3.p_2(store).apply(db);
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "log_event_dropped"));
        assertEquals(900L, DatabaseUtils.longForQuery(db, "SELECT last_metrics_upload_ms FROM global_log_event_state", null));
        db.close();
    }
}

/*
 * Robolectric tests of event-upload scheduling on the datatransport runtime: send and schedule
 * tasks writing to the event store with times from an injected clock, the upload job service
 * finishing, the uploader's synchronize path online and offline, and the SQLite store reading
 * event rows and clearing the dropped-event log. Stores, guards and schedulers are hand-made so
 * that every call lands in one list and the order of calls can be asserted.
 */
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

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SchedulingTest {

    /** An event store that records what the upload tasks tell it; cleanUp and hasPendingEventsFor are the test's. */
    private abstract static class RecordingStore implements EventStore {
        /**
         * One list shared with the test; success batches and next-call times are appended in call
         * order.
         */
        final List<Object> recorded;

        RecordingStore(List<Object> recorded) {
            this.recorded = recorded;
        }

        @Override public void recordNextCallTime(TransportContext context, long timestampMs) { recorded.add(timestampMs); }
        @Override public void recordSuccess(Iterable<PersistedEvent> events) { recorded.add(events); }
        /**
         * Methods the tests should not reach throw, so an unexpected call fails the test.
         */
        @Override public PersistedEvent persist(TransportContext context, EventInternal event) { throw new UnsupportedOperationException(); }
        @Override public void recordFailure(Iterable<PersistedEvent> events) { throw new UnsupportedOperationException(); }
        @Override public long getNextCallTime(TransportContext context) { throw new UnsupportedOperationException(); }
        @Override public Iterable<PersistedEvent> loadBatch(TransportContext context) { throw new UnsupportedOperationException(); }
        @Override public Iterable<TransportContext> loadActiveContexts() { throw new UnsupportedOperationException(); }
        @Override public void close() { }
    }

    @Test
    public void sendAndScheduleTasksRecordOnTheStoreFromTheClock() {
        List<Object> recorded = new ArrayList<>();
        EventStore store = new RecordingStore(recorded) {
            @Override public int cleanUp() { return 0; }
            @Override public boolean hasPendingEventsFor(TransportContext context) { return false; }
        };
        // The clock always reads 2000.
        Uploader uploader = new Uploader(store, () -> 2000L);
        TransportContext backend = TransportContext.builder().setBackendName("cct").build();
        List<String> events = List.of("e1", "e2");
        // The send task records the batch as a success, then the next call time 2000 + 500 = 2500;
        // the schedule task records 2000 + 300 = 2300.
        new ExecuteSendTask(uploader, events, backend, 500).execute();
        new ScheduleTask(uploader, backend, 300).execute();
        assertEquals(List.of(events, 2500L, 2300L), recorded);
    }

    @Test
    public void startedUploadJobFinishesWithoutRetry() {
        JobInfoSchedulerService service = Robolectric.setupService(JobInfoSchedulerService.class);
        // Run with no job parameters, the job is marked finished and no reschedule is requested.
        new JobActionTask(service, null, 0).run();
        assertTrue(shadowOf(service).getIsJobFinished());
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
    }

    @Test
    public void synchronizeCleansThenUploadsOnlineOrReschedulesOffline() {
        List<Object> recorded = new ArrayList<>();
        EventStore store = new RecordingStore(recorded) {
            @Override public int cleanUp() { recorded.add("clean"); return 0; }
            @Override public boolean hasPendingEventsFor(TransportContext context) { return true; }
        };
        Context context = RuntimeEnvironment.getApplication();
        SynchronizationGuard guard = new SynchronizationGuard() {
            // The guard runs each critical section at once on the calling thread, as does the
            // executor Runnable::run, so upload completes before it returns.
            @Override public <T> T runCriticalSection(CriticalSection<T> section) { return section.execute(); }
        };
        WorkScheduler workScheduler = new WorkScheduler() {
            @Override public void schedule(TransportContext backend, int attempt) { recorded.add("attempt " + attempt); }
            @Override public void schedule(TransportContext backend, int attempt, boolean force) { recorded.add("attempt " + attempt); }
        };
        Uploader uploader = new Uploader(context, store, guard, workScheduler, Runnable::run, () -> 700L);
        TransportContext backend = TransportContext.builder().setBackendName("cct").build();
        // Online: the store is cleaned, the clock's 700 is recorded as the next call time, and the
        // completion callback runs.
        uploader.upload(backend, 2, () -> recorded.add("done"));
        // With no active network the second upload goes offline: after cleaning it hands the
        // backend to the work scheduler with the same attempt number, 2, and still calls the
        // completion callback.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        uploader.upload(backend, 2, () -> recorded.add("done"));
        assertEquals(List.of("clean", 700L, "done", "clean", "attempt 2", "done"), recorded);
    }

    @Test
    public void eventStoreReadsEventsWithStoredPayloadsAndClearsTheDroppedLog() {
        // create(null) gives an in-memory database holding only the three tables the store reads
        // here.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE event_payloads (event_id INTEGER, sequence_num INTEGER, bytes BLOB)");
        // Event 7's payload is split over two rows, inserted with the higher sequence number
        // first, so the read must join them by sequence_num.
        db.execSQL("INSERT INTO event_payloads VALUES (7, 1, X'6263'), (7, 0, X'61')");
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT)");
        db.execSQL("INSERT INTO log_event_dropped VALUES ('s')");
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER)");
        db.execSQL("INSERT INTO global_log_event_state VALUES (0)");
        // The store's clock reads 900.
        g3.SQLiteEventStore store = new g3.SQLiteEventStore(() -> 900L, db);
        // One event row: id 7, code 5, and is_inline 0 with no inline payload, so its bytes must
        // come from event_payloads.
        MatrixCursor rows = new MatrixCursor(new String[] {"_id", "name", "ms", "up", "enc", "inline", "code", "is_inline"});
        rows.addRow(new Object[] {7L, "t", 1L, 2L, null, null, 5, 0});
        List<PersistedEvent> events = new ArrayList<>();
        new g3.DetailCategoryEventsCallback(store, events, TransportContext.builder().setBackendName("cct").build(), 0).apply(rows);
        assertEquals("abc", new String(events.get(0).getEvent().getEncodedPayload().getBytes()));
        assertEquals(Integer.valueOf(5), events.get(0).getEvent().getCode());
        // Clears the dropped-event log and stamps the last metrics upload with the clock's 900.
        new g3.BranchLinkSyncCallback(store).apply(db);
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "log_event_dropped"));
        assertEquals(900L, DatabaseUtils.longForQuery(db, "SELECT last_metrics_upload_ms FROM global_log_event_state", null));
        db.close();
    }
}

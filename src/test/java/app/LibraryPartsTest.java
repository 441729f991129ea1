/*
 * Robolectric tests that each drive one small helper with a real or hand-made collaborator and
 * check its visible effect: an animator's end values, an error reporter's log calls, variance
 * mapping, a reflective property setter, callback flushing under a crash shield, Turkish name
 * sorting, task routing by kind, focus on touch, and app-event activation behind a feature flag.
 * The crash shield and the feature flag are static, so the tests that change them switch them back
 * at the end.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import analytics.error.ExceptionReporter;
import app.dispatch.AppEventsManager;
import app.dispatch.DispatchCallback;
import app.tasks.CallbackRegistry;
import app.tasks.FlushCallbacksTask;
import app.tasks.FocusOnTouchListener;
import app.tasks.MultiArgActionTask;
import app.tasks.RequestQueue;
import app.tasks.RequestResult;
import app.tasks.ViewActionTask;
import app.viewanim.FadeSpinAnimator;
import com.belrito.base.activity.CategoryNameComparator;
import com.belrito.base.model.SortableEntry;
import com.facebook.internal.FacebookRequestErrorClassification;
import com.facebook.internal.FetchedAppSettings;
import com.facebook.internal.SmartLoginOption;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;
import com.uxcam.internals.ErrorLogger;

import java.time.Duration;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;

import video.VideoEventDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.FeatureFlags;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    /**
     * The setter stores ten times its argument, so reading 40 after setting 4 proves the setter
     * method ran rather than a direct field write.
     */
    public static class Box {
        int size;

        public void setSize(int size) {
            this.size = size * 10;
        }
    }

    @Test
    public void fadeSpinAnimatorFadesAndTurnsTheView() {
        View view = new View(RuntimeEnvironment.getApplication());
        FadeSpinAnimator animator = new FadeSpinAnimator();
        animator.setTarget(view);
        animator.animate();
        // Advancing the main looper's clock by three seconds lets the animation reach its end,
        // which is fully transparent and turned 200 degrees.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0f, view.getAlpha(), 0f);
        assertEquals(200f, view.getRotation(), 0f);
    }

    @Test
    public void exceptionReporterLogsTypeMessageAndCode() {
        List<String> logged = new ArrayList<>();
        // Each call is recorded as a string, so the expected list checks both content and order:
        // type and message first, then the code.
        ErrorLogger logger = new ErrorLogger() {
            @Override public void logError(String type, String message) { logged.add(type + ":" + message); }
            @Override public void logErrorCode(int code) { logged.add("#" + code); }
        };
        ExceptionReporter.report(new IllegalStateException("boom"), logger, "upload", 7);
        assertEquals(List.of("upload:boom", "#7"), logged);
    }

    @Test
    public void typeSystemMapsVarianceAndGrowsArgumentLists() {
        assertEquals(fe.TypeVariance.OUT, fe.Variances.convertVariance(be.Variance.OUT_VARIANCE));
        assertEquals("in", fe.Variances.convertVariance(be.Variance.IN_VARIANCE).toString());
        assertEquals("", fe.Variances.convertVariance(be.Variance.INVARIANT).toString());
        // The list starts with capacity 1 and must grow to take the second element.
        fe.ArgumentList arguments = new fe.ArgumentList(1);
        arguments.add(new fe.TypeArgumentMarker() {});
        arguments.add(new fe.TypeArgumentMarker() {});
        assertTrue(arguments instanceof fe.TypeArgumentListMarker);
        assertEquals(2, arguments.size());
    }

    @Test
    public void mutablePropertySetterSetsThroughTheClassSetter() {
        // The property is built on Box with the name size and a getter signature; the last
        // argument is left null.
        fc.KMutableProperty1Impl<Box, Integer> property = new fc.KMutableProperty1Impl<>(new fc.KDeclarationContainerImpl(Box.class), "size", "getSize()I", null);
        Box box = new Box();
        property.getSetter().invoke(box, 4);
        assertEquals(40, box.size);
        // Two calls to getSetter give equal objects.
        assertEquals(property.getSetter(), property.getSetter());
    }

    @Test
    public void flushCallbacksTaskFlushesUntilOneFailsThenStaysOff() {
        List<Boolean> flushed = new ArrayList<>();
        // Three callbacks in order, the middle one throwing, so the third shows whether flushing
        // goes on after a failure.
        CallbackRegistry.callbacks.add(flushed::add);
        CallbackRegistry.callbacks.add(ok -> { throw new IllegalStateException(); });
        CallbackRegistry.callbacks.add(flushed::add);
        CallbackRegistry.flushPending.set(true);
        CrashShieldHandler.enable();
        try {
            FlushCallbacksTask.INSTANCE.run();
            // Only the first callback received true: flushing stops at the throwing one, and the
            // exception does not reach the test.
            assertEquals(List.of(true), flushed);
            assertFalse(CallbackRegistry.flushPending.get());
            // A second run after flushPending was cleared delivers nothing more.
            FlushCallbacksTask.INSTANCE.run();
            assertEquals(List.of(true), flushed);
        } finally {
            // The shield's state is static, so it is switched off and reset in finally even when
            // an assert fails.
            CrashShieldHandler.disable();
            CrashShieldHandler.reset();
        }
    }

    @Test
    public void categoryNameComparatorSortsWithTurkishCollation() {
        List<SortableEntry> entries = new ArrayList<>();
        for (String name : new String[] {"iyi", "Dal", "\u0131l\u0131k", "\u00c7ay", "cam"}) {
            SortableEntry entry = new SortableEntry();
            entry.name = name;
            entries.add(entry);
        }
        // Ç must land right after c and before D, and the dotless-i word before the dotted one,
        // which plain code-point order would not give, since both letters sort above all ASCII
        // letters there.
        entries.sort(CategoryNameComparator.INSTANCE);
        List<String> names = new ArrayList<>();
        entries.forEach(entry -> names.add(entry.getName()));
        assertEquals(List.of("cam", "\u00c7ay", "Dal", "\u0131l\u0131k", "iyi"), names);
    }
    @Test
    public void multiArgActionTaskHandsResultsAndSizesToTheirListeners() {
        List<Object> received = new ArrayList<>();
        RequestResult result = new RequestResult();
        // Kind 0 hands the RequestResult to the queue callback; kind 1 hands the VideoSize to the
        // dispatcher, which passes it to the listener's onVideoSizeChanged.
        new MultiArgActionTask((RequestQueue.Callback) received::add, result, 0).run();
        VideoSize size = new VideoSize(640, 480);
        VideoRendererEventListener listener = new VideoRendererEventListener() {
            @Override public void onVideoSizeChanged(VideoSize videoSize) { received.add(videoSize); }
        };
        new MultiArgActionTask(new VideoEventDispatcher(listener), size, 1).run();
        assertEquals(List.of(result, size), received);
    }

    @Test
    public void focusListenerFocusesTheTouchedViewAndViewTaskFinishesTheActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View field = new View(activity);
        field.setFocusableInTouchMode(true);
        activity.setContentView(field);
        // onTouch returns false, so the touch is not consumed, yet the touched view takes focus.
        assertFalse(FocusOnTouchListener.INSTANCE.onTouch(field, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)));
        assertTrue(field.hasFocus());
        // Kind 9 finishes the given activity.
        new ViewActionTask(activity, 9).run();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appEventsAreActivatedOnlyWithSettingsAndFlagOn() {
        FetchedAppSettings settings = new FetchedAppSettings(false, "", false, 0,
                EnumSet.noneOf(SmartLoginOption.class), new HashMap<>(), false,
                FacebookRequestErrorClassification.getDefaultErrorClassification(), "", "", false, true, null, "",
                false, false, null, null, null, null, null, null, null, null, null);
        // Three cases: settings with the flag off, the flag on with null settings, and both
        // present; only the last sets activatedAppId.
        new DispatchCallback(settings, "app-1").run();
        assertNull(AppEventsManager.activatedAppId);
        FeatureFlags.flag.enabled = true;
        new DispatchCallback(null, "app-2").run();
        assertNull(AppEventsManager.activatedAppId);
        new DispatchCallback(settings, "app-3").run();
        // The flag is turned off before the last assert so it is off for other tests even if that
        // assert fails.
        FeatureFlags.flag.enabled = false;
        assertEquals("app-3", AppEventsManager.activatedAppId);
    }
}

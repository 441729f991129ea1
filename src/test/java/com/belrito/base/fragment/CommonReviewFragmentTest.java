/*
 * Checks CommonReviewFragment added directly to the main screen's container, together with the
 * dialog that ReviewOrActivityRunnable shows. The fragment test opens the address and note screens
 * for a result while the review is editable, then submits it and checks that the summary shows and
 * the note no longer opens anything. Each test starts from a freshly launched main screen, which
 * stop() takes off the shared event bus.
 */
package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.view.View;

import app.callbacks.ReviewOrActivityRunnable;

import com.belrito.AppLauncher;
import com.belrito.R;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonOrderNoteActivity;
import com.belrito.theme7.activity.Theme7MainActivity;
import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowActivity;

/** The review of an order after it is bought, shown in the main screen's container. */
@RunWith(RobolectricTestRunner.class)
public class CommonReviewFragmentTest {
    private Theme7MainActivity main;

    @Before
    public void start() {
        // No settle step is needed: one test adds its own fragment and idles the looper, and the
        // other shows a dialog synchronously.
        main = (Theme7MainActivity) AppLauncher.next(AppLauncher.launch());
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(main);
    }

    /** The address and note screens open; once the summary shows, they are locked. */
    @Test
    public void addressAndNoteOpenUntilTheSummaryShows() {
        CommonReviewFragment review = new CommonReviewFragment();
        // Places the review in the container without going through the menu; idling the looper
        // afterwards lets the transaction run so the fragment's views exist.
        main.addFragment(R.id.container, main, review, null, (short) 0);
        ShadowLooper.idleMainLooper();
        // The address row starts CommonChooseAdressActivity for a result, with "review" in its
        // "from" extra.
        review.addressText.performClick();
        ShadowActivity.IntentForResult address = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CommonChooseAdressActivity.class.getName(), address.intent.getComponent().getClassName());
        assertEquals("review", address.intent.getStringExtra("from"));
        review.noteText.performClick();
        ShadowActivity.IntentForResult note = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CommonOrderNoteActivity.class.getName(), note.intent.getComponent().getClassName());

        // Submitting shows the summary and strikes through the price text.
        review.submitButton.performClick();
        assertEquals(View.VISIBLE, review.summaryLayout.getVisibility());
        assertTrue((review.priceText.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // Clears any queued starts so that the null check below can only come from the note click
        // made after submitting.
        shadowOf(main).clearNextStartedActivities();
        review.noteText.performClick();
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    /** An action's success message, once closed, says the action is done. */
    @Test
    public void actionResultEndsWithTheDoneMessage() {
        // Run directly with the main activity and 1; the dialog it shows should carry the
        // action-done string.
        new ReviewOrActivityRunnable(main, 1).run();
        assertEquals(main.getString(R.string.alert_message_action_done), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}

/*
 * Tests MessageScreenActivity's support chat. Before each test a plain screen opens and the test
 * waits for progressView to hide. dialogShown waits for a showing alert, and press clears
 * ShadowAlertDialog's record before clicking positive, so the next dialogShown waits for a new
 * alert. sendFirst types, sends and confirms the first message. chat() reads the backend's stored
 * conversation for the screen's userId, so the tests can compare server state with what the screen
 * shows.
 */
package com.belrito.base.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belrito.AppLauncher;
import com.belrito.BelritoApplication;
import com.belrito.base.model.ChatMessage;

import io.swagger.client.model.Chat;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MessageScreenActivityTest {
    private MessageScreenActivity screen;

    @Before
    public void open() {
        screen = open(new Intent(RuntimeEnvironment.getApplication(), MessageScreenActivity.class));
    }

    private static MessageScreenActivity open(Intent intent) {
        MessageScreenActivity screen = (MessageScreenActivity) AppLauncher.start(intent);
        AppLauncher.await(() -> screen.progressView.getVisibility() == View.GONE);
        return screen;
    }

    private static AlertDialog dialogShown() {
        AppLauncher.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog) {
        // The reset comes before the click because the click may open the next dialog, and a reset
        // after it would erase that dialog.
        ShadowAlertDialog.reset();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Types text, sends it and confirms the sent dialog: the conversation then shows it. */
    private void sendFirst(String text) {
        screen.messageInput.setText(text);
        screen.sendButton.performClick();
        press(dialogShown());
        AppLauncher.await(() -> screen.adapter.getItemCount() > 0 && screen.progressView.getVisibility() == View.GONE);
    }

    private Chat chat() {
        // The backend's JSON for this userId is parsed into the client Chat model.
        return Chat.fromJson(AppLauncher.BACKEND.chat(screen.userId));
    }

    @Test
    public void authenticatesThenSendsAndTheConversationShowsTheMessage() {
        // No authToken exists at first, so the first send has to authenticate, and a token must
        // exist afterwards.
        assertEquals(null, BelritoApplication.instance.authToken);
        sendFirst("Where is my order?");
        assertTrue(BelritoApplication.instance.authToken != null);
        assertEquals("Where is my order?", screen.adapter.messages.get(0).content);
        assertEquals("", screen.messageInput.getText().toString());
        screen.messageInput.setText("It was due Monday");
        // No dialog is pressed for this second send before waiting for two messages.
        screen.sendButton.performClick();
        AppLauncher.await(() -> screen.adapter.getItemCount() == 2 && screen.progressView.getVisibility() == View.GONE);
        // The second message stored on the server must belong to this screen's userId.
        assertEquals(screen.userId, chat().messages.get(1).userId);
    }

    @Test
    public void aSentMessageIsReportedOnce() {
        sendFirst("Where is my order?");
        // ShadowLog keeps logged lines, and exactly one AnalyticsManager entry starting with "chat
        // message" is expected per sent message.
        assertEquals(1, org.robolectric.shadows.ShadowLog.getLogsForTag("AnalyticsManager").stream()
                .filter(log -> log.msg.startsWith("chat message")).count());
    }

    @Test
    public void accountDeletionRequestGoesBackAfterItsDialog() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageScreenActivity.class)
                .putExtra("subject", "Delete my account").putExtra("content", "Please delete it").putExtra("type", "account_delation");
        screen = open(intent);
        // Sending without typing works here because the subject and content come from the intent.
        screen.sendButton.performClick();
        AlertDialog dialog = dialogShown();
        // The confirmation shows only its positive button.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        press(dialog);
        assertTrue(screen.isFinishing());
        assertEquals("account_delation", chat().type);
    }

    @Test
    public void theToolbarsBackClosesTheChat() {
        screen.findViewById(com.belrito.R.id.backBtn).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRefusedLoadOffersToTryAgain() {
        AppLauncher.BACKEND.refuse(1);
        screen.loadMessages();
        press(dialogShown());
        AppLauncher.await(() -> screen.progressView.getVisibility() == View.GONE);
        // press cleared the record, so a null latest alert means the retried load succeeded
        // without any new dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);
    }

    @Test
    public void aRefusedAuthenticationLetsTheCustomerTryAgain() {
        screen.messageInput.setText("Hello");
        AppLauncher.BACKEND.refuse(1);
        screen.sendButton.performClick();
        // Two alerts are confirmed in turn, the first arising from the refused authentication. The
        // message is then listed and sending is enabled again.
        press(dialogShown());
        press(dialogShown());
        AppLauncher.await(() -> screen.adapter.getItemCount() == 1);
        assertTrue(screen.sendButton.isEnabled());
    }

    @Test
    public void aFailedMessageIsMarkedAndSentAgainFromItsRow() {
        sendFirst("First");
        screen.messageInput.setText("Second");
        AppLauncher.BACKEND.refuse(1);
        screen.sendButton.performClick();
        press(dialogShown());
        ChatMessage failed = screen.adapter.messages.get(1);
        assertTrue(failed.failed);
        screen.messageList.measure(0, 0);
        screen.messageList.layout(0, 0, 480, 800);
        // findViewByPosition only finds rows that exist after the measure and layout above.
        View row = screen.messageList.getLayoutManager().findViewByPosition(1);
        assertEquals(View.VISIBLE, row.findViewById(com.belrito.R.id.failedIv).getVisibility());
        row.performClick();
        press(dialogShown());
        // Half a second of idling lets delayed work from the retry run before the wait.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        AppLauncher.await(() -> screen.adapter.getItemCount() == 2 && !screen.adapter.messages.get(1).failed
                && screen.progressView.getVisibility() == View.GONE);
        assertEquals("Second", ((TextView) screen.messageList.getLayoutManager().findViewByPosition(1)
                .findViewById(com.belrito.R.id.messageText)).getText().toString());
        // The server holds two messages, so the retried message was stored once.
        assertEquals(2, chat().messages.size());
    }

    /** The retry dialog's cancel closes it and leaves the failed message as it was. */
    @Test
    public void cancellingTheRetryKeepsTheFailedMessage() {
        sendFirst("First");
        screen.messageInput.setText("Second");
        AppLauncher.BACKEND.refuse(1);
        screen.sendButton.performClick();
        press(dialogShown());
        screen.messageList.measure(0, 0);
        screen.messageList.layout(0, 0, 480, 800);
        screen.messageList.getLayoutManager().findViewByPosition(1).performClick();
        AlertDialog retry = dialogShown();
        // The negative button closes the retry dialog, the message stays failed, and the server
        // still holds only the first message.
        retry.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(!retry.isShowing() && screen.adapter.messages.get(1).failed);
        assertEquals(1, chat().messages.size());
    }
}

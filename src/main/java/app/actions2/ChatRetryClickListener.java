/*
 * Retries a failed chat message from a confirmation dialog. The click closes the dialog, then half
 * a second later asks the chat adapter to resend the stored message at its stored list position.
 */
package app.actions2;

import android.os.Handler;
import android.view.View;

import com.belrito.base.adapter.ChatListAdapter;
import com.belrito.base.model.ChatMessage;
import com.belrito.base.util.BelritoAlertDialogBuilder;

public class ChatRetryClickListener implements View.OnClickListener {
    public final ChatListAdapter adapter;
    public final BelritoAlertDialogBuilder builder;
    public final ChatMessage message;
    public final int position;

    public ChatRetryClickListener(ChatListAdapter adapter, BelritoAlertDialogBuilder builder, ChatMessage message, int position) {
        this.adapter = adapter;
        this.builder = builder;
        this.message = message;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.builder.alertDialog.dismiss();
        // The Handler uses the looper of the thread that handles the click, normally the main
        // thread, so resendMessage runs there 500 ms after the dialog has closed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.resendMessage(message, position);
            }
        }, 500L);
    }
}

/*
 * Binds the ChatMessage objects in its own list to inflated rows, coloured by sender, with a
 * failure marker on failed sends. A tap on a failed row opens a dialog whose positive button goes
 * to ChatRetryClickListener and negative to DismissClickListener. resendMessage removes the
 * message and has the screen send its content again with the screen's conversation and user ids,
 * so a resent message leaves the list instead of staying marked failed.
 */
package com.belrito.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.actions2.ChatRetryClickListener;
import app.actions2.DismissClickListener;

import com.belrito.R;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.model.ChatMessage;
import com.belrito.base.util.BelritoAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/** The messages of the support chat; a message whose send failed offers to send it again. */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder> {
    public final MessageScreenActivity screen;
    public final List<ChatMessage> messages = new ArrayList<>();

    public ChatListAdapter(MessageScreenActivity screen) {
        this.screen = screen;
    }

    /** Takes message out of the list and sends its text again. */
    public void resendMessage(ChatMessage message, int position) {
        // Removal is by the message object, while notifyItemRemoved uses the position captured
        // when the dialog was opened; the two must still agree when the retry is confirmed.
        messages.remove(message);
        notifyItemRemoved(position);
        screen.sendMessage(screen.conversationId, message.content, screen.userId);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChatMessage message = messages.get(position);
        holder.text.setText(message.content);
        holder.text.setBackgroundResource(message.mine ? R.color.chat_mine : R.color.chat_support);
        holder.failedView.setVisibility(message.failed ? View.VISIBLE : View.GONE);
        // The position is read when the row is tapped, not when bound, so it reflects moves since
        // binding; non-failed rows get null so a recycled holder drops an old retry listener.
        holder.itemView.setOnClickListener(message.failed ? v -> showRetry(message, holder.getBindingAdapterPosition()) : null);
    }

    private void showRetry(ChatMessage message, int position) {
        BelritoAlertDialogBuilder builder = new BelritoAlertDialogBuilder(screen, null,
                screen.getString(R.string.ann_error_has_occured), screen.getString(R.string.application_alert_button_title_try_again),
                screen.getString(R.string.button_title_cancel), R.drawable.sent_message_icon, -1);
        builder.show();
        // The button listeners are attached only after show, so the buttons are looked up on the
        // dialog already on screen.
        builder.getPositiveButton().setOnClickListener(new ChatRetryClickListener(this, builder, message, position));
        builder.getNegativeButton().setOnClickListener(new DismissClickListener(this, builder));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;
        public final View failedView;

        public ViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.messageText);
            failedView = view.findViewById(R.id.failedIv);
        }

        /** A long press on the message: the view's own long-click handling runs. */
        public boolean onLongClick(View view) {
            return view.performLongClick();
        }
    }
}

/*
 * Fetches the stored chat user's conversation once, when the screen is created, and fills two
 * lists from it. Every message goes into the vertical thread, and each message that names a
 * product also adds a card to the horizontal product list. Messages that arrive later come in
 * through handleMessage, which appends to the thread only. Each adapter owns a plain list that the
 * screen fills and then notifies, and network results move to the UI thread before they touch
 * either list.
 */
package com.belrito.base.activity.chat;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ActionClickHandler;
import app.chat.ChatDialogClickHandler;
import app.chat.ChatScrollListener;
import app.dispatch.ActionRunnable;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.MultiActionClickListener;
import com.belrito.base.activity.SwitchClickListener;
import com.belrito.base.model.CartItem;
import com.belrito.base.model.ChatItem;
import com.belrito.base.model.ChatMessage;
import com.belrito.base.util.UserSession;

import io.realm.Realm;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.ChatEndpointsApi;
import io.swagger.client.model.Chat;
import io.swagger.client.model.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The conversation with support as a thread, with the products support sent as cards. */
public class ChatScreen extends BelritoBaseActivity {
    public RecyclerView messageList;
    public ChatAdapter adapter;
    public ItemAdapter itemAdapter;
    public android.view.View sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_screen);
        findViewById(R.id.backBtn).setOnClickListener(new MultiActionClickListener(this, 1));
        messageList = findViewById(R.id.messageList);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatAdapter(this);
        messageList.setAdapter(adapter);
        // A second, horizontal list for the product cards, separate from the message thread.
        RecyclerView products = findViewById(R.id.productList);
        products.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        itemAdapter = new ItemAdapter(this);
        products.setAdapter(itemAdapter);
        // A global layout listener is called on each layout pass of the thread's view tree, not
        // only once.
        messageList.getViewTreeObserver().addOnGlobalLayoutListener(new ChatScrollListener(this));
        sendButton = findViewById(R.id.sendButton);
        // The send button is active while there is a message to send.
        ((TextView) findViewById(R.id.messageInput)).addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable text) {
                // Whitespace-only text counts as empty. That case goes to a UI-thread action,
                // while any real text activates the button right here.
                if (text.toString().trim().isEmpty()) {
                    runOnUiThread(new ActionRunnable(ChatScreen.this, 2));
                } else {
                    sendButton.setActivated(true);
                }
            }
        });
        // With no stored chat user this is the empty string, and the request is still sent with
        // it.
        String userId = BelritoApplication.instance.preferences.getString("chatUserId", "");
        // The callbacks of this asynchronous call may run off the UI thread.
        new ChatEndpointsApi(BelritoApplication.instance.apiClient).getChatAsync(userId, new ApiCallback<Chat>() {
            @Override
            public void onFailure(ApiException e, int statusCode, Map<String, List<String>> headers) {
            }

            @Override
            public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
            }

            @Override
            public void onSuccess(Chat chat, int statusCode, Map<String, List<String>> headers) {
                // Adapters and views may only be touched on the UI thread, so the result is handed
                // over there.
                runOnUiThread(() -> show(chat));
            }

            @Override
            public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
            }
        });
    }

    /**
     * Appends without clearing the lists, then notifies each list once after the loop and scrolls
     * to the last row. For example, three messages where only the second names a product give
     * three thread rows, one product card, and a scroll to position 2. A message is marked as the
     * customer's own unless it came from support.
     */
    private void show(Chat chat) {
        for (Message message : chat.messages) {
            adapter.messages.add(new ChatMessage(message.content, message.url, !message.fromSupport));
            if (message.productId != null) {
                itemAdapter.items.add(new ChatItem(message.productId));
            }
        }
        adapter.notifyDataSetChanged();
        itemAdapter.notifyDataSetChanged();
        messageList.scrollToPosition(adapter.getItemCount() - 1);
    }

    /** A message that arrived while the screen is open. */
    public void handleMessage(String message) {
        adapter.messages.add(new ChatMessage(message, null, false));
        adapter.notifyItemInserted(adapter.messages.size() - 1);
        messageList.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * Inflated with the parent for layout params but not attached to it; the layout's root must be
     * a TextView or the cast fails.
     */
    private static TextView row(ViewGroup parent) {
        return (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_text, parent, false);
    }

    /** The thread's messages. */
    public static class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final ChatScreen outer;
        public final Activity context;
        public final List<ChatMessage> messages = new ArrayList<>();

        public ChatAdapter(ChatScreen outer) {
            this.outer = outer;
            this.context = outer;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, hence the empty anonymous subclass; there is only one view
            // type.
            return new RecyclerView.ViewHolder(row(parent)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ChatMessage message = messages.get(position);
            ((TextView) holder.itemView).setText(message.content);
            // Set on every bind because rows are recycled; otherwise a row could keep the colour
            // of the message it showed before.
            holder.itemView.setBackgroundResource(message.mine ? R.color.chat_mine : R.color.chat_support);
            // Cleared to null for messages without a link, so a recycled row never keeps a
            // listener for an earlier message.
            holder.itemView.setOnClickListener(message.url != null ? new SwitchClickListener(this, message, 1) : null);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }

    /** The product cards; a tap fetches the product and opens it, the card's button adds it to the basket. */
    public static class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final ChatScreen screen;
        public final Activity context;
        public final List<ChatItem> items = new ArrayList<>();

        public ItemAdapter(ChatScreen screen) {
            this.screen = screen;
            this.context = screen;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_product, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ChatItem item = items.get(position);
            // Looked up in stored data on each bind. When the product is not found, the card shows
            // the raw product id and gets no basket entry.
            CartItem product = UserSession.findCartItem(Realm.getDefaultInstance(), item.productId);
            ((TextView) holder.itemView.findViewById(R.id.productTitle)).setText(product != null ? product.getTitle() : item.productId);
            holder.itemView.setOnClickListener(new ChatDialogClickHandler(this, item, 0));
            // The card's button puts the product's first variant in the basket.
            item.basketEntry = product != null && !product.getVariants().isEmpty() ? product.getVariants().get(0).getVariantId() : null;
            holder.itemView.findViewById(R.id.basketButton).setOnClickListener(new ActionClickHandler(this, item, 0));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}

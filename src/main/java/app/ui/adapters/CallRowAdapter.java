/*
 * Binds a Realm result of CallMessage objects to chat rows. Each row is drawn from the object's
 * user, its last message and an entry in a typing map that callers fill through
 * getTypingStatusMap. updateChat redraws one row by chat id. With autoUpdate, the adapter listens
 * to the result only while attached to a RecyclerView and rebinds every row on each change.
 */
package app.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.web.ui.utils.messages.MessageTypeHelper;
import app.web.ui.utils.messages.TypingStatusHelper;

import com.adtek.yaamoo.R;
import com.devlomi.fireapp.activities.ChatActivity;
import com.devlomi.fireapp.model.realms.CallMessage;
import com.devlomi.fireapp.model.realms.MediaItem;
import com.devlomi.fireapp.utils.Auth;

import java.util.HashMap;
import java.util.Map;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmResults;

/**
 * Chat rows: the chat's name, then either its last message with the status icon (our own
 * messages) or who is typing; a tap opens the chat. With autoUpdate it follows the chats as they come and go.
 */
public class CallRowAdapter extends RecyclerView.Adapter<CallRowAdapter.CallRowHolder>
        implements OrderedRealmCollectionChangeListener<RealmResults<CallMessage>> {

    /**
     * Indexed by the message status, so the status must be 0 to 3: 0 shows the pending icon and 3
     * the read one.
     */
    private static final int[] STATUS_ICONS = {R.drawable.ic_message_pending, R.drawable.ic_message_sent,
            R.drawable.ic_message_received, R.drawable.ic_message_read};

    private final RealmResults<CallMessage> chats;
    private final boolean autoUpdate;
    private final Context context;
    // chat id -> typing state (1 typing, 2 recording) of the rows showing it
    private final Map<String, Integer> typingStatusMap = new HashMap<>();

    public CallRowAdapter(RealmResults<CallMessage> chats, boolean autoUpdate, Context context) {
        this.chats = chats;
        this.autoUpdate = autoUpdate;
        this.context = context;
    }

    /**
     * Returns the field itself, so entries a caller puts or removes take effect on the next bind
     * of that chat's row; updateChat forces that bind.
     */
    public Map<String, Integer> getTypingStatusMap() {
        return typingStatusMap;
    }

    /** Shows the chat's row again. */
    public void updateChat(String chatId) {
        CallMessage temp = new CallMessage();
        temp.setChatId(chatId);
        // indexOf finds a row only if a CallMessage holding just this chat id counts as equal to
        // the row's object; -1 means there is no such row and nothing is redrawn.
        int position = chats.indexOf(temp);
        if (position != -1)
            notifyItemChanged(position);
    }

    @Override
    public void onChange(RealmResults<CallMessage> results, OrderedCollectionChangeSet changeSet) {
        // The change set is ignored and every row is rebound, which also picks up typing map
        // changes.
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Adding here and removing in onDetachedFromRecyclerView ties the listener to attachment;
        // without autoUpdate, rows change only through updateChat or a rebind.
        if (autoUpdate)
            chats.addChangeListener(this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (autoUpdate)
            chats.removeChangeListener(this);
    }

    @Override
    public CallRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CallRowHolder(LayoutInflater.from(context).inflate(R.layout.row_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(CallRowHolder holder, int position) {
        CallMessage chat = chats.get(position);
        MediaItem lastMessage = chat.getLastMessage();
        holder.title.setText(chat.getUser() == null ? "" : chat.getUser().getUserName());
        holder.userMessage.setText(lastMessage == null ? "" : lastMessage.getContent());

        Integer typingState = typingStatusMap.get(chat.getChatId());
        // Any other stored value, or no entry at all, counts as not typing, so the last message
        // shows instead.
        boolean typing = typingState != null && (typingState == 1 || typingState == 2);
        holder.typingText.setVisibility(typing ? View.VISIBLE : View.GONE);
        if (typing)
            holder.typingText.setText(TypingStatusHelper.getStatusText(context, typingState));
        holder.userMessage.setVisibility(typing ? View.GONE : View.VISIBLE);

        // The status icon shows only for a message the current user sent, never while typing, and
        // not for types that MessageTypeHelper says hide it.
        boolean showStatus = !typing && lastMessage != null && !MessageTypeHelper.hidesStatusIcon(lastMessage.getType())
                && lastMessage.getFromId().equals(Auth.getCurrentUid());
        holder.userMessageStatus.setVisibility(showStatus ? View.VISIBLE : View.GONE);
        if (showStatus)
            holder.userMessageStatus.setImageResource(STATUS_ICONS[lastMessage.getMessageStat()]);
        // The lambda captures this row's chat, so the listener is set again on every bind to match
        // what the recycled holder now shows.
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, ChatActivity.class).putExtra("uid", chat.getChatId())));
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    public static class CallRowHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        // shows who is typing; hidden otherwise
        public final TextView typingText;
        public final TextView userMessage;
        public final ImageView userMessageStatus;

        CallRowHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            typingText = itemView.findViewById(R.id.tv_typing_stat);
            userMessage = itemView.findViewById(R.id.tv_last_message);
            userMessageStatus = itemView.findViewById(R.id.message_stat_img);
        }
    }
}

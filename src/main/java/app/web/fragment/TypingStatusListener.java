package app.web.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.base.model.constants.MessageType;
import app.ui.adapters.CallRowAdapter;
import app.utils.calls.CallTypeUtils;
import com.adtek.yaamoo.R;
import com.devlomi.fireapp.model.realms.CallMessage;
import com.devlomi.fireapp.model.realms.MediaItem;
import com.devlomi.fireapp.utils.Auth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Per-chat value listener. It shows typing or recording text in the chat's visible row, or puts
 * the normal status back.
 */
class TypingStatusListener implements ValueEventListener {
    final ChatsFragment owner;

    TypingStatusListener(ChatsFragment chatsFragment) {
        owner = chatsFragment;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

        if (dataSnapshot.getValue() == null)
            return;

        // Unboxing into int throws NullPointerException if getValue returns null.
        int typingState = dataSnapshot.getValue(Integer.class);
        // the chat id is read from the reference path of the snapshot
        String chatId = dataSnapshot.getRef().getParent().getKey();
        // This probe carries only the chat id. indexOf finds the chat only if CallMessage
        // equality depends on that id.
        CallMessage callMessage = new CallMessage();
        callMessage.setChatId(chatId);
        int index = owner.chats.indexOf(callMessage);
        if (index == -1)
            return;
        CallRowAdapter.CallRowHolder viewHolder = (CallRowAdapter.CallRowHolder) owner.chatsList.findViewHolderForAdapterPosition(index);
        // Off-screen rows return early, before the typing-status map records a new status, so that
        // map only records statuses seen on visible rows; an ended one is forgotten all the same.
        if (viewHolder == null) {
            if (typingState != 1 && typingState != 2)
                owner.adapter.getTypingStatusMap().remove(callMessage.getChatId());
            return;
        }
        owner.adapter.getTypingStatusMap().put(callMessage.getChatId(), typingState);

        TextView txtTypingStatus = viewHolder.typingText;
        TextView txtStatus = viewHolder.userMessage;
        ImageView imgStatus = viewHolder.userMessageStatus;
        // 1 shows the typing text and 2 the recording text. Any other value removes the entry and
        // restores the status views.
        if (typingState == 1 || typingState == 2) {
            txtStatus.setVisibility(View.GONE);
            imgStatus.setVisibility(View.GONE);
            txtTypingStatus.setVisibility(View.VISIBLE);
            if (typingState == 1)
                txtTypingStatus.setText(owner.getResources().getString(R.string.typing));
            else
                txtTypingStatus.setText(owner.getResources().getString(R.string.recording));
        } else {

            owner.adapter.getTypingStatusMap().remove(callMessage.getChatId());
            txtTypingStatus.setVisibility(View.GONE);
            txtStatus.setVisibility(View.VISIBLE);
            MediaItem mediaItem = owner.chats.get(index).getLastMessage();
            if (mediaItem != null) {
                // The status icon returns only for the user's own media whose type is neither a group event
                // nor a call type.
                if (mediaItem.getType() != MessageType.GROUP_EVENT && !CallTypeUtils.isCallType(mediaItem.getType()) && mediaItem.getFromId().equals(Auth.getCurrentUid()))
                    imgStatus.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}

/*
 * Firebase value listener, owned by ChatsFragment, that marks a message as received and tracked in
 * Realm when its online entry appears.
 */
package app.web.fragment;

import com.devlomi.fireapp.utils.RealmHelper;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Watches online/<recipient id>/<message id>: once it holds a value the recipient has the message,
 * so it is marked received (2) and tracked, and its chat's row shown again.
 */
class OnlineListener implements ValueEventListener {
    final ChatsFragment owner;

    OnlineListener(ChatsFragment chatsFragment) {
        owner = chatsFragment;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // A null value means the entry is absent, so the status stays as it was.
        if (dataSnapshot.getValue() == null)
            return;
        String messageId = dataSnapshot.getKey();
        RealmHelper.getInstance().updateMessageStatus(messageId, 2);
        RealmHelper.getInstance().setMessageTracked(messageId);
        // The snapshot's key is the message id, and its parent's key, the recipient id, is what
        // onChatUpdated receives as the chat id.
        owner.onChatUpdated(dataSnapshot.getRef().getParent().getKey());
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}

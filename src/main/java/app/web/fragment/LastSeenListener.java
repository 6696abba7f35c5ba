/*
 * Firebase value listener, owned by ChatsFragment, that marks a message as read in Realm when its
 * lastSeen entry appears.
 */
package app.web.fragment;

import com.devlomi.fireapp.utils.RealmHelper;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Watches lastSeen/<chat id>/<message id>: once it holds a value the message has been read, so it
 * is marked read (3) and its chat's row shown again.
 */
class LastSeenListener implements ValueEventListener {
    final ChatsFragment owner;

    LastSeenListener(ChatsFragment chatsFragment) {
        owner = chatsFragment;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // A null value means the entry is absent, so nothing changes.
        if (dataSnapshot.getValue() == null)
            return;
        RealmHelper.getInstance().updateMessageStatus(dataSnapshot.getKey(), 3);
        // The snapshot's key is the message id and its parent's key is the chat id, which picks
        // the row to redraw.
        owner.onChatUpdated(dataSnapshot.getRef().getParent().getKey());
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}

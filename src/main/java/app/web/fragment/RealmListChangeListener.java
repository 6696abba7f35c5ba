package app.web.fragment;

import com.devlomi.fireapp.model.realms.CallMessage;
import com.devlomi.fireapp.model.realms.MediaItem;

class RealmListChangeListener implements io.realm.A<io.realm.V<CallMessage>> {
    final ChatsFragment owner;

    RealmListChangeListener(ChatsFragment chatsFragment) {
        owner = chatsFragment;
    }

    @Override
    public void a(io.realm.V<CallMessage> realmResults, io.realm.z orderedCollectionChangeSet) {
        // Only the first change range is examined. Its start index a is looked up in the results,
        // and the others are ignored.
        io.realm.z.a_2[] changes = orderedCollectionChangeSet.b();
        if (changes.length == 0)
            return;
        io.realm.z.a_2 insertion = changes[0];
        int position = insertion.a;

        CallMessage chatKey = (CallMessage) realmResults.get(position);
        MediaItem mediaItem = chatKey.getMediaItem();

        if (mediaItem != null) {
            // A listener is attached only for media whose status is 0 or 1.
            if (mediaItem.getStatus() == 0 || mediaItem.getStatus() == 1) {
                owner.attachLastSeenListener(chatKey.getMessageId(), mediaItem);
            }
        }
    }
}

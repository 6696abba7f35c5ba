package app.web.fragment;

import com.devlomi.fireapp.model.realms.CallMessage;
import com.devlomi.fireapp.model.realms.MediaItem;

class RealmListChangeListener implements io.realm.OrderedRealmCollectionChangeListener<io.realm.RealmResults<CallMessage>> {
    final ChatsFragment owner;

    RealmListChangeListener(ChatsFragment chatsFragment) {
        owner = chatsFragment;
    }

    @Override
    public void onChange(io.realm.RealmResults<CallMessage> realmResults, io.realm.OrderedCollectionChangeSet orderedCollectionChangeSet) {
        // Only the first change range is examined. Its startIndex is looked up in the results,
        // and the others are ignored.
        io.realm.OrderedCollectionChangeSet.Range[] changes = orderedCollectionChangeSet.getInsertionRanges();
        if (changes.length == 0)
            return;
        io.realm.OrderedCollectionChangeSet.Range insertion = changes[0];
        int position = insertion.startIndex;

        CallMessage chatKey = (CallMessage) realmResults.get(position);
        MediaItem mediaItem = chatKey.getLastMessage();

        if (mediaItem != null) {
            // A listener is attached only for media whose status is 0 or 1.
            if (mediaItem.getMessageStat() == 0 || mediaItem.getMessageStat() == 1) {
                owner.attachLastSeenListener(chatKey.getChatId(), mediaItem);
            }
        }
    }
}

/*
 * Watches a Realm query of CallMessage chats. For each chat newly inserted into it whose last
 * media item has message stat 0 or 1, it asks the owning ChatsFragment to attach a last-seen
 * listener for that chat id.
 */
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
        // Every inserted position of every change range is looked up in the results.
        io.realm.OrderedCollectionChangeSet.Range[] changes = orderedCollectionChangeSet.getInsertionRanges();
        for (io.realm.OrderedCollectionChangeSet.Range insertion : changes) {
            // A range with startIndex 3 and length 2 covers positions 3 and 4.
            for (int position = insertion.startIndex; position < insertion.startIndex + insertion.length; position++) {
                CallMessage chat = realmResults.get(position);
                MediaItem mediaItem = chat.getLastMessage();

                // Chats with no last item, or with any other stat, get no listener.
                if (mediaItem != null) {
                    if (mediaItem.getMessageStat() == 0 || mediaItem.getMessageStat() == 1) {
                        owner.attachLastSeenListener(chat.getChatId(), mediaItem);
                    }
                }
            }
        }
    }
}

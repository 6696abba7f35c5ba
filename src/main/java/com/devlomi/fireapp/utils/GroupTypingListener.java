/*
 * Registers this one listener at typingStat/<member uid>/<group id> for every other member, so all
 * changes arrive in the same onDataChange. It tells members apart by the parent key of the changed
 * node and keeps the members who are typing in the order they started. When one stops, it reports
 * the earliest member still typing, or that typing ended. removeListeners detaches every
 * registered path.
 */
package com.devlomi.fireapp.utils;

import com.devlomi.fireapp.model.realms.User;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Watches the typing state of a group's members (all but the signed-in user) in that group and
 * reports who is typing or recording, and when nobody is any more.
 */
public class GroupTypingListener implements ValueEventListener {

    public interface GroupTypingCallback {
        void onTypingStatusChanged(int typingState, String chatId, User user);

        void onTypingEnded(String chatId);
    }

    private final List<User> members;
    private final String groupId;
    private final GroupTypingCallback callback;
    private final ListenerManager listenerManager = new ListenerManager();
    /**
     * Insertion order decides which remaining member is reported after someone stops.
     */
    private final Map<User, Integer> typingMembers = new LinkedHashMap<>();

    public GroupTypingListener(List<User> members, String groupId, GroupTypingCallback callback) {
        this.members = members;
        this.groupId = groupId;
        this.callback = callback;
        for (User member : members) {
            // Skips the signed-in user and members without a uid, so our own typing is never
            // reported.
            if (member.getUid() != null && !member.getUid().equals(Auth.getCurrentUid()))
                listenerManager.addValueListener(FirebasePaths.rootRef.child("typingStat").child(member.getUid()).child(groupId), this);
        }
    }

    public void removeListeners() {
        listenerManager.removeAllListeners();
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // The snapshot sits at typingStat/<uid>/<group id>, so its parent's key is the member's
        // uid.
        String uid = dataSnapshot.getRef().getParent().getKey();
        User member = null;
        for (User user : members)
            if (uid.equals(user.getUid()))
                member = user;
        Integer state = dataSnapshot.getValue(Integer.class);
        // Example: A types (1), then B records (2); when A goes to 0, A is dropped and B's
        // recording is reported, and when B stops too, onTypingEnded fires. A stop from someone
        // not in the map reports nothing.
        if (state != null && (state == 1 || state == 2)) {
            typingMembers.put(member, state);
            callback.onTypingStatusChanged(state, groupId, member);
        } else if (typingMembers.remove(member) != null) {
            // another member may still be typing
            if (typingMembers.isEmpty()) {
                callback.onTypingEnded(groupId);
            } else {
                Map.Entry<User, Integer> other = typingMembers.entrySet().iterator().next();
                callback.onTypingStatusChanged(other.getValue(), groupId, other.getKey());
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}

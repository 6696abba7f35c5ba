/*
 * Creates a group in two steps. It first writes the name, the creator and a users map from uid to
 * true under groups/<random UUID>, then, once that write succeeds, saves a local chat whose user
 * stands for the group. The listener gets the group id whether or not the write worked, so callers
 * must check success.
 */
package com.devlomi.fireapp.utils;

import com.devlomi.fireapp.model.realms.CallMessage;
import com.devlomi.fireapp.model.realms.Group;
import com.devlomi.fireapp.model.realms.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Groups: groups/<group id> in the realtime database holds the name, who made it and its users.
 */
public class GroupUtils {

    /** Hears whether the group was made, and its id. */
    public interface OnGroupCreatedListener {
        void onGroupCreated(boolean success, String uid);
    }

    /**
     * Makes a group of the signed-in user and the members: first in the realtime database, then
     * locally as a chat. Nobody signed in: fails.
     */
    public static void createNewGroup(String groupName, List<User> members, OnGroupCreatedListener listener) {
        String myUid = Auth.getCurrentUid();
        if (myUid == null) {
            listener.onGroupCreated(false, null);
            return;
        }
        String groupId = UUID.randomUUID().toString();
        Map<String, Object> users = new HashMap<>();
        // The creator is always a member, and a uid that appears twice among the members collapses
        // into one key.
        users.put(myUid, true);
        for (User member : members)
            users.put(member.getUid(), true);
        Map<String, Object> info = new HashMap<>();
        info.put("name", groupName);
        info.put("createdBy", myUid);
        info.put("users", users);
        FirebasePaths.rootRef.child("groups/" + groupId).setValue(info).addOnCompleteListener(task -> {
            // On failure nothing is saved locally, so no chat appears for a group that the
            // database does not have.
            if (task.isSuccessful())
                RealmHelper.getInstance().saveObjectToRealm(groupChat(groupId, groupName, members));
            listener.onGroupCreated(task.isSuccessful(), groupId);
        });
    }

    /**
     * The chat and its User share the group id, which getChat looks up; the creator is only in the
     * database's users map, not in this local member list.
     */
    private static CallMessage groupChat(String groupId, String groupName, List<User> members) {
        Group group = new Group();
        group.setActive(true);
        group.setMembers(members);
        User user = new User();
        user.setUid(groupId);
        user.setUserName(groupName);
        user.setGroupBool(true);
        user.setGroup(group);
        CallMessage chat = new CallMessage();
        chat.setChatId(groupId);
        chat.setUser(user);
        return chat;
    }
}

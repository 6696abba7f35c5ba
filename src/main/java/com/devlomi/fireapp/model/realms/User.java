/*
 * Plain record for whoever a chat is with: a person, or a group or broadcast list flagged by
 * groupBool or broadcastBool. For a group, uid holds the group id, userName the group name and
 * group its local state, as GroupUtils fills them in.
 */
package com.devlomi.fireapp.model.realms;

/**
 * A user, or a group or broadcast list shown as one.
 */
public class User {
    private String uid;
    private String userName;
    private boolean groupBool;
    private boolean broadcastBool;
    private Group group;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isGroupBool() {
        return groupBool;
    }

    public void setGroupBool(boolean groupBool) {
        this.groupBool = groupBool;
    }

    public boolean isBroadcastBool() {
        return broadcastBool;
    }

    public void setBroadcastBool(boolean broadcastBool) {
        this.broadcastBool = broadcastBool;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }
}

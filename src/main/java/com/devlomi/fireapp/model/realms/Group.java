/*
 * Local state of a group, reached through the User that stands for the group; GroupUtils sets it
 * active with the chosen members when it creates a group.
 */
package com.devlomi.fireapp.model.realms;

import java.util.List;

/**
 * A group's state: whether we are still in it, and its members.
 */
public class Group {
    private boolean active;
    private List<User> members;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public List<User> getMembers() {
        return members;
    }

    public void setMembers(List<User> members) {
        this.members = members;
    }
}

/*
 * Plain holder for a call log entry, filled through its setters; RealmHelper saves these, looks
 * them up by callId and deletes them.
 */
package com.devlomi.fireapp.model.realms;

/**
 * An entry of the call log: the call's id and the user on the other end.
 */
public class CallEntry {
    private String callId;
    private User user;

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}

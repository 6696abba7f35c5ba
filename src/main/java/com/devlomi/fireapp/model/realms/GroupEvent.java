/*
 * Describes one group event and stores it as a chat message: createGroupEvent builds a MediaItem
 * of type GROUP_EVENT in the group's chat, sent from contextStart, stamped with the current time
 * and carrying this event, then saves it through RealmHelper.
 */
package com.devlomi.fireapp.model.realms;

import app.core.base.model.constants.MessageType;

import com.devlomi.fireapp.utils.RealmHelper;

import java.util.UUID;

/**
 * Something that happened in a group: eventType says what (5: the group's photo changed),
 * contextStart who did it (a user id), contextEnd what it was done to or with, if anything.
 */
public class GroupEvent {
    private final String contextStart;
    private final int eventType;
    private final String contextEnd;

    public GroupEvent(String contextStart, int eventType, String contextEnd) {
        this.contextStart = contextStart;
        this.eventType = eventType;
        this.contextEnd = contextEnd;
    }

    public int getEventType() {
        return eventType;
    }

    /** Saves the event as a message of the group's chat; a null messageId gets a fresh one. */
    public void createGroupEvent(String groupId, String messageId) {
        MediaItem message = new MediaItem();
        // Passing an existing id makes a second save of the same event replace its earlier message
        // instead of adding another, because the save adds or replaces by id.
        message.setMessageId(messageId == null ? UUID.randomUUID().toString() : messageId);
        message.setChatId(groupId);
        message.setFromId(contextStart);
        message.setType(MessageType.GROUP_EVENT);
        message.setTimestamp(String.valueOf(System.currentTimeMillis()));
        message.setGroupEvent(this);
        RealmHelper.getInstance().saveObjectToRealm(message);
    }
}

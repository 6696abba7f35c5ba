/*
 * Plain holder for a chat row in the local database, whose identity is its chat id alone: user and
 * lastMessage play no part in equals or hashCode.
 */
package com.devlomi.fireapp.model.realms;

/**
 * A chat: the other user (or group) and the last message. Two chats are the same when their ids are.
 */
public class CallMessage {
    private String chatId;
    private User user;
    private MediaItem lastMessage;

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public MediaItem getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(MediaItem lastMessage) {
        this.lastMessage = lastMessage;
    }

    @Override
    public boolean equals(Object o) {
        // A chat without an id equals no other chat.
        return o instanceof CallMessage && chatId != null && chatId.equals(((CallMessage) o).chatId);
    }

    @Override
    public int hashCode() {
        return chatId == null ? 0 : chatId.hashCode();
    }
}

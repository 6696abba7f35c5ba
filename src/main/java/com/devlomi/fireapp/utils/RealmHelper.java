/*
 * Wraps Realm.getDefaultInstance() for chats, messages and call log entries, with a new helper
 * built on every getInstance call. Reads return Realm query results. Each write opens and commits
 * its own transaction on this helper's Realm, and the update methods first look the message up by
 * id and do nothing when it is missing.
 */
package com.devlomi.fireapp.utils;

import app.core.base.model.constants.MessageType;
import com.devlomi.fireapp.model.realms.CallEntry;
import com.devlomi.fireapp.model.realms.CallMessage;
import com.devlomi.fireapp.model.realms.MediaItem;

import java.io.File;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's local database: chats and messages. Every write is one transaction, after which live
 * results (such as the chats list) follow.
 */
public class RealmHelper {
    private final Realm realm;

    private RealmHelper() {
        realm = Realm.getDefaultInstance();
    }

    public static RealmHelper getInstance() {
        return new RealmHelper();
    }

    /** All chats, live. */
    public RealmResults<CallMessage> getChats() {
        return realm.where(CallMessage.class).findAll();
    }

    /** A chat's messages, live. */
    public RealmResults<MediaItem> getMessages(String chatId) {
        return realm.where(MediaItem.class).equalTo("chatId", chatId).findAll();
    }

    /** The chat with that id, or null. */
    public CallMessage getChat(String chatId) {
        return realm.where(CallMessage.class).equalTo("chatId", chatId).findFirst();
    }

    /** A chat's images and videos, in the order they were saved. */
    public List<MediaItem> getMediaInChat(String chatId) {
        List<MediaItem> media = new ArrayList<>();
        // Relies on the MessageType constants for images and videos being numbered in one run from
        // SENT_IMAGE to RECEIVED_VIDEO; any type whose number falls in that range counts as media.
        for (MediaItem message : getMessages(chatId))
            if (message.getType() >= MessageType.SENT_IMAGE && message.getType() <= MessageType.RECEIVED_VIDEO)
                media.add(message);
        return media;
    }

    /** Sets the encrypted flag of a chat's messages that carry that caption. */
    public void updateMessage(String chatId, String caption, boolean encrypted) {
        // Matching is exact on both chatId and caption, and the query runs before the transaction
        // begins.
        RealmResults<MediaItem> messages = realm.where(MediaItem.class).equalTo("chatId", chatId).equalTo("caption", caption).findAll();
        realm.beginTransaction();
        for (MediaItem message : messages)
            message.setEncrypted(encrypted);
        realm.commitTransaction();
    }

    /** Adds the object, or replaces the stored one with the same id. */
    public void saveObjectToRealm(Object object) {
        realm.beginTransaction();
        // copyToRealmOrUpdate stores a managed copy; the object passed in stays unmanaged, so
        // later changes to it are not saved.
        realm.copyToRealmOrUpdate(object);
        realm.commitTransaction();
    }

    /** A message's status only moves forward (pending, sent, received, read). */
    public void updateMessageStatus(String messageId, int messageStat) {
        MediaItem message = getMessage(messageId);
        // Example: with 2 (received) stored, a new 1 (sent) is ignored and a new 3 (read) is
        // written; an equal status is skipped too, so no empty transaction is opened.
        if (message == null || message.getMessageStat() >= messageStat)
            return;
        realm.beginTransaction();
        message.setMessageStat(messageStat);
        realm.commitTransaction();
    }

    public void setMessageTracked(String messageId) {
        MediaItem message = getMessage(messageId);
        if (message == null)
            return;
        realm.beginTransaction();
        message.setTracked(true);
        realm.commitTransaction();
    }

    /** Whether the message's media is being transferred (1) or that was cancelled (2). */
    public void updateDownloadUploadStat(String messageId, int downloadUploadStat) {
        MediaItem message = getMessage(messageId);
        if (message == null)
            return;
        realm.beginTransaction();
        message.setDownloadUploadStat(downloadUploadStat);
        realm.commitTransaction();
    }

    /** Removes the message, and with deleteMedia its media file. */
    public void deleteMessage(String chatId, String messageId, boolean deleteMedia) {
        // Matching on both the chat id and the message id means that a message id from another
        // chat deletes nothing.
        deleteMessages(realm.where(MediaItem.class).equalTo("chatId", chatId).equalTo("messageId", messageId).findAll(), deleteMedia);
    }

    /** Removes the chat and its messages, and with deleteMedia their media files. */
    public void deleteChat(String chatId, boolean deleteMedia) {
        // Messages are deleted first and the chat row after, each in its own transaction.
        deleteMessages(getMessages(chatId), deleteMedia);
        realm.beginTransaction();
        realm.where(CallMessage.class).equalTo("chatId", chatId).findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }

    private void deleteMessages(RealmResults<MediaItem> messages, boolean deleteMedia) {
        // Files are removed before the rows because their paths are read from the rows; a file
        // that is already gone does not stop the rows from being deleted.
        if (deleteMedia)
            for (MediaItem message : messages)
                if (message.getLocalPath() != null)
                    new File(message.getLocalPath()).delete();
        realm.beginTransaction();
        messages.deleteAllFromRealm();
        realm.commitTransaction();
    }

    public MediaItem getMessage(String messageId) {
        // findFirst returns null when no message has that id, and the update methods above then do
        // nothing.
        return realm.where(MediaItem.class).equalTo("messageId", messageId).findFirst();
    }

    /** The call log, live. */
    public RealmResults<CallEntry> getCalls() {
        return realm.where(CallEntry.class).findAll();
    }

    /**
     * Null when no entry has that callId.
     */
    public CallEntry getCall(String callId) {
        return realm.where(CallEntry.class).equalTo("callId", callId).findFirst();
    }

    public void deleteCalls(List<CallEntry> calls) {
        realm.beginTransaction();
        // All removals share one transaction, and each entry is matched by its callId, so the list
        // may hold unmanaged copies and a duplicate in the list deletes nothing more.
        for (CallEntry call : calls)
            realm.where(CallEntry.class).equalTo("callId", call.getCallId()).findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }
}

/*
 * Plain message record kept in the local database; every field is read and written through its
 * accessors, and only getFile and isVideo derive anything. RealmHelper moves messageStat forward,
 * marks messages tracked and changes downloadUploadStat, each in its own transaction, and
 * GroupEvent fills one in for group events.
 */
package com.devlomi.fireapp.model.realms;

import app.core.base.model.constants.MessageType;

import java.io.File;

/**
 * A message. messageStat: 0 pending, 1 sent, 2 received, 3 read. A trackable message sent by us
 * is tracked once its recipient has received it. timestamp: when it was sent, in milliseconds.
 * downloadUploadStat: 1 while its media is being uploaded or downloaded, 2 once that was cancelled.
 * A media message keeps its file at localPath; a video also has a thumbnail (Base64 text) and its
 * length as shown.
 */
public class MediaItem {
    private String messageId;
    private String chatId;
    private String fromId;
    private String toId;
    /**
     * One of the MessageType constants; isVideo and RealmHelper.getMediaInChat decide by it.
     */
    private int type;
    private String content;
    /**
     * RealmHelper.updateMessageStatus only ever raises this value: if a receipt for 2 arrives
     * after one for 3, the value stays 3.
     */
    private int messageStat;
    private boolean trackable;
    /**
     * Set by RealmHelper.setMessageTracked; it is meaningful together with trackable.
     */
    private boolean tracked;
    /**
     * Path of the media file; RealmHelper.deleteMessages skips messages where it is null.
     */
    private String localPath;
    private String caption;
    /**
     * ImageUtils.decodeThumb turns this back into image bytes.
     */
    private String videoThumb;
    private String mediaDuration;
    /**
     * RealmHelper.updateMessage sets this for all messages in a chat that have a given caption.
     */
    private boolean encrypted;
    /**
     * Milliseconds kept as decimal text, as GroupEvent writes it with
     * String.valueOf(System.currentTimeMillis()).
     */
    private String timestamp;
    private int downloadUploadStat;
    /**
     * Set by GroupEvent.createGroupEvent on the messages it builds.
     */
    private GroupEvent groupEvent;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMessageStat() {
        return messageStat;
    }

    public void setMessageStat(int messageStat) {
        this.messageStat = messageStat;
    }

    public boolean isTrackable() {
        return trackable;
    }

    public void setTrackable(boolean trackable) {
        this.trackable = trackable;
    }

    public boolean isTracked() {
        return tracked;
    }

    public void setTracked(boolean tracked) {
        this.tracked = tracked;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getDownloadUploadStat() {
        return downloadUploadStat;
    }

    public void setDownloadUploadStat(int downloadUploadStat) {
        this.downloadUploadStat = downloadUploadStat;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * Builds a new File for localPath on each call without checking that the file exists; a null
     * localPath makes the File constructor throw.
     */
    public File getFile() {
        return new File(localPath);
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public boolean isVideo() {
        // Only the sent and received video types count; images and other media give false.
        return type == MessageType.SENT_VIDEO || type == MessageType.RECEIVED_VIDEO;
    }

    public String getVideoThumb() {
        return videoThumb;
    }

    public void setVideoThumb(String videoThumb) {
        this.videoThumb = videoThumb;
    }

    public String getMediaDuration() {
        return mediaDuration;
    }

    public void setMediaDuration(String mediaDuration) {
        this.mediaDuration = mediaDuration;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public GroupEvent getGroupEvent() {
        return groupEvent;
    }

    public void setGroupEvent(GroupEvent groupEvent) {
        this.groupEvent = groupEvent;
    }
}

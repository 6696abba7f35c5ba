/*
 * Integer codes for chat message kinds, with isSentType telling sent kinds from the rest.
 */
package app.core.base.model.constants;

/**
 * Message types. A sent type is odd and the received one is the next even number; calls and group
 * events are neither.
 */
public class MessageType {
    public static final int SENT_TEXT = 1;
    public static final int RECEIVED_TEXT = 2;
    public static final int SENT_IMAGE = 3;
    public static final int RECEIVED_IMAGE = 4;
    public static final int SENT_VIDEO = 5;
    public static final int RECEIVED_VIDEO = 6;
    public static final int SENT_FILE = 7;
    public static final int RECEIVED_FILE = 8;
    public static final int SENT_VOICE_MESSAGE = 11;
    public static final int INCOMING_CALL = 100;
    public static final int OUTGOING_CALL = 101;
    public static final int MISSED_CALL = 102;
    public static final int GROUP_EVENT = 9999;

    public static boolean isSentType(int type) {
        // Odd codes below 100 count as sent: 11 passes, 2 fails on parity, and 101 is odd but
        // fails the bound; negative odd codes fail because Java's remainder keeps the sign.
        return type < INCOMING_CALL && type % 2 == 1;
    }
}

/*
 * Tells whether a message type code is a call: only 100 to 102, inclusive, qualify.
 */
package app.utils.calls;

import app.core.base.model.constants.MessageType;

/**
 * Calls are logged in a chat as messages of a call type.
 */
public class CallTypeUtils {

    public static boolean isCallType(int type) {
        return type >= MessageType.INCOMING_CALL && type <= MessageType.MISSED_CALL;
    }
}

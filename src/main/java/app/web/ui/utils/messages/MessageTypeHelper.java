package app.web.ui.utils.messages;

import app.core.base.model.constants.MessageType;
import app.utils.calls.CallTypeUtils;

public class MessageTypeHelper {

    /** Group events and calls have no delivery status to show. */
    public static boolean hidesStatusIcon(int type) {
        return type == MessageType.GROUP_EVENT || CallTypeUtils.isCallType(type);
    }
}

package app.web.ui.utils.messages;

import android.content.Context;

import com.adtek.yaamoo.R;

public class TypingStatusHelper {

    /** "typing" for 1, "recording" for 2. */
    public static String getStatusText(Context context, int typingState) {
        return context.getString(typingState == 2 ? R.string.recording : R.string.typing);
    }
}

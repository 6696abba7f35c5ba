package voicecall;

import android.content.Context;

import java.util.UUID;

/**
 * Stands in for the voice-call service, a hosted calling SDK that can't be had here: a call to a
 * user is placed at once and gets a fresh id; no audio is carried, so the context a real client
 * connects through goes unused.
 */
public class VoiceCallClient {

    public VoiceCallClient(Context context) {
    }

    /** Calls the user with that id; returns the new call's id. */
    public String callUser(String userId) {
        return UUID.randomUUID().toString();
    }
}

/*
 * Redials a logged call: it starts a new call to uid through VoiceCallClient, then saves a new
 * call log entry whose id comes from that client and whose user is copied from the earlier entry
 * callId.
 */
package com.devlomi.fireapp.utils;

import android.content.Context;

import com.devlomi.fireapp.model.realms.CallEntry;

import voicecall.VoiceCallClient;

/**
 * Places a voice call through the call service and logs it in the call log.
 */
public class CallLauncher {
    private final Context context;

    public CallLauncher(Context context) {
        this.context = context;
    }

    /** Calls the user uid again, who was on the other end of the logged call callId. */
    public void launch(String callId, String uid) {
        CallEntry call = new CallEntry();
        call.setCallId(new VoiceCallClient(context).callUser(uid));
        call.setUser(RealmHelper.getInstance().getCall(callId).getUser());
        RealmHelper.getInstance().saveObjectToRealm(call);
    }
}

/*
 * Robolectric tests of the main screen's chats list, which reacts to values written under
 * FirebasePaths.rootRef: typingStat changes a row's text, while online and lastSeen move a
 * message's status icon forward. chat and user build and save rows through RealmHelper, set writes
 * a value at a slash-joined path, and seen renders one row as the reader sees it. Each test starts
 * signed in, saves its chats, then calls show; later tests check chats added while shown, writes
 * after pause and a signed-out start.
 */
package app.web.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import app.core.base.model.constants.MessageType;
import app.ui.adapters.CallRowAdapter.CallRowHolder;
import com.devlomi.fireapp.activities.main.MainActivity;
import com.devlomi.fireapp.model.realms.CallMessage;
import com.devlomi.fireapp.model.realms.Group;
import com.devlomi.fireapp.model.realms.MediaItem;
import com.devlomi.fireapp.model.realms.User;
import com.devlomi.fireapp.utils.Auth;
import com.devlomi.fireapp.utils.FirebasePaths;
import com.devlomi.fireapp.utils.RealmHelper;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Arrays;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChatsFragmentTest {
    ActivityController<MainActivity> controller;
    ChatsFragment fragment;

    @Before
    public void signIn() {
        // Starts an anonymous sign-in before each test; the test that needs no user signs out
        // again.
        FirebaseAuth.getInstance().signInAnonymously();
    }

    /** A saved chat with user name, whose last message (stat 1, sent by us) reads "hi <name>". */
    static CallMessage chat(String name) {
        User user = user(name);
        MediaItem message = new MediaItem();
        message.setMessageId(UUID.randomUUID().toString());
        message.setFromId(Auth.getCurrentUid());
        message.setToId(user.getUid());
        message.setType(MessageType.SENT_TEXT);
        message.setContent("hi " + name);
        // Status 1 is the state shown as ic_message_sent in the assertions; lastSeen later raises
        // it to 3.
        message.setMessageStat(1);
        message.setTrackable(true);
        CallMessage chat = new CallMessage();
        // The chat id is the other user's uid, and the tests write typingStat, online and lastSeen
        // under it.
        chat.setChatId(user.getUid());
        chat.setUser(user);
        chat.setLastMessage(message);
        RealmHelper.getInstance().saveObjectToRealm(message);
        RealmHelper.getInstance().saveObjectToRealm(chat);
        return chat;
    }

    static User user(String name) {
        User user = new User();
        user.setUid(UUID.randomUUID().toString());
        user.setUserName(name);
        return user;
    }

    /**
     * Marks the chat's user as an active group of the given members and returns the same chat, so
     * it can wrap a call to chat.
     */
    static CallMessage group(CallMessage chat, User... members) {
        Group group = new Group();
        group.setActive(true);
        group.setMembers(Arrays.asList(members));
        chat.getUser().setGroupBool(true);
        chat.getUser().setGroup(group);
        return chat;
    }

    /**
     * The list's fragment is found only after the activity is set up and the looper idled; if
     * several match, the last one is kept.
     */
    void show() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment tab : controller.get().getSupportFragmentManager().getFragments())
            if (tab instanceof ChatsFragment)
                fragment = (ChatsFragment) tab;
    }

    /** The row as the user reads it: typing text if shown, else the last message and its status icon. */
    String seen(int position) {
        // Idling first lets values written by set reach the row's views before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        CallRowHolder row = (CallRowHolder) fragment.chatsList.findViewHolderForAdapterPosition(position);
        // A visible typing line wins over the last message.
        if (row.typingText.getVisibility() == View.VISIBLE)
            return row.title.getText() + ": " + row.typingText.getText();
        // The icon is named by the drawable resource it was made from, such as ic_message_sent; a
        // hidden icon adds nothing, giving "Ann: hi Ann" as in the signed-out test.
        String icon = row.userMessageStatus.getVisibility() != View.VISIBLE ? ""
                : " [" + row.itemView.getResources().getResourceEntryName(shadowOf(row.userMessageStatus.getDrawable()).getCreatedFromResId()) + "]";
        return row.title.getText() + ": " + row.userMessage.getText() + icon;
    }

    static void set(Object value, String... path) {
        // Segments join with slashes, so set(1, "typingStat", a, b) writes 1 at typingStat/a/b
        // under rootRef.
        FirebasePaths.rootRef.child(String.join("/", path)).setValue(value);
    }

    @Test
    public void chatsShowAsRowsWithLiveTyping() {
        CallMessage ann = chat("Ann");
        chat("Ben");
        // A chat saved without a user still counts toward the 3 rows, but only the two with users
        // are read.
        CallMessage noUser = new CallMessage();
        noUser.setChatId(UUID.randomUUID().toString());
        RealmHelper.getInstance().saveObjectToRealm(noUser);
        show();
        assertEquals(3, fragment.chatsList.getAdapter().getItemCount());
        assertEquals("Ann: hi Ann [ic_message_sent]", seen(0));
        assertEquals("Ben: hi Ben [ic_message_sent]", seen(1));

        set(1, "typingStat", ann.getChatId(), Auth.getCurrentUid());
        // typingStat 1 reads "typing", 2 "recording", and 0 brings back the last message; Ben's
        // row stays unchanged throughout.
        assertEquals("Ann: typing", seen(0));
        set(2, "typingStat", ann.getChatId(), Auth.getCurrentUid());
        assertEquals("Ann: recording", seen(0));
        assertEquals("Ben: hi Ben [ic_message_sent]", seen(1));
        set(0, "typingStat", ann.getChatId(), Auth.getCurrentUid());
        assertEquals("Ann: hi Ann [ic_message_sent]", seen(0));
    }

    @Test
    public void groupMemberTypingShowsTheirName() {
        User bob = user("Bob");
        CallMessage friends = group(chat("Friends"), bob);
        show();

        set(1, "typingStat", bob.getUid(), friends.getChatId());
        // For a group the path is typingStat/member uid/group chat id, the reverse of a one-to-one
        // chat, and the row names the member.
        assertEquals("Friends: Bob is typing", seen(0));
        set(0, "typingStat", bob.getUid(), friends.getChatId());
        assertEquals("Friends: hi Friends [ic_message_sent]", seen(0));
    }

    @Test
    public void onlineMarksReceivedAndLastSeenMarksRead() {
        CallMessage ann = chat("Ann");
        MediaItem message = ann.getLastMessage();
        show();

        set(true, "online", ann.getChatId(), message.getMessageId());
        // online true under the chat and message ids moves the icon to received and marks the
        // message tracked; lastSeen then moves it to read, status 3.
        assertEquals("Ann: hi Ann [ic_message_received]", seen(0));
        assertEquals(true, message.isTracked());
        set(true, "lastSeen", ann.getChatId(), message.getMessageId());
        assertEquals("Ann: hi Ann [ic_message_read]", seen(0));
        assertEquals(3, message.getMessageStat());
    }

    @Test
    public void aChatAddedWhileShownGetsItsListener() {
        chat("Ann");
        show();
        // Ben is saved after the screen is shown, so this checks that the list picks up the new
        // chat and that its lastSeen listener works as well.
        CallMessage ben = chat("Ben");
        assertEquals("Ben: hi Ben [ic_message_sent]", seen(1));

        set(true, "lastSeen", ben.getChatId(), ben.getLastMessage().getMessageId());
        assertEquals("Ben: hi Ben [ic_message_read]", seen(1));
    }

    @Test
    public void noListenerFiresAfterPause() {
        CallMessage ann = chat("Ann");
        show();
        // After pause none of the writes below may change Ann's row or the status of Ben, who is
        // added while paused.
        controller.pause();

        set(1, "typingStat", ann.getChatId(), Auth.getCurrentUid());
        set(true, "online", ann.getChatId(), ann.getLastMessage().getMessageId());
        assertEquals("Ann: hi Ann [ic_message_sent]", seen(0));
        CallMessage ben = chat("Ben");
        set(true, "lastSeen", ben.getChatId(), ben.getLastMessage().getMessageId());
        assertEquals(1, ben.getLastMessage().getMessageStat());
    }

    @Test
    public void nothingIsAttachedWithoutASignedInUser() {
        User bob = user("Bob");
        CallMessage ann = group(chat("Ann"), bob);
        FirebaseAuth.getInstance().signOut();
        show();

        set(1, "typingStat", bob.getUid(), ann.getChatId());
        set(true, "online", ann.getChatId(), ann.getLastMessage().getMessageId());
        // With no signed-in user neither the typing nor the online write acts, and the row shows
        // no status icon.
        assertEquals("Ann: hi Ann", seen(0));
    }
}

/*
 * Smoke-tests secondary screens: camera, contact number picker, group link sharing, profile and
 * group photo, group creation and the video player. start builds any activity from an intent after
 * pointing the intent at that class, so intents captured from menu taps can be replayed into the
 * screens they target. createGroup and groupChat chain these steps to produce a real group chat.
 * Every test signs in anonymously first, and two sign out to check the failure paths.
 */
package com.devlomi.fireapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import app.core.base.model.constants.MessageType;
import com.adtek.yaamoo.R;
import com.cjt2325.cameralibrary.JCameraView;
import com.devlomi.fireapp.model.PhoneContact;
import com.devlomi.fireapp.activities.main.MainActivity;
import com.devlomi.fireapp.model.realms.CallMessage;
import com.devlomi.fireapp.model.realms.MediaItem;
import com.devlomi.fireapp.model.realms.User;
import com.devlomi.fireapp.utils.Auth;
import com.devlomi.fireapp.utils.FirebasePaths;
import com.devlomi.fireapp.utils.RealmHelper;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.auth.FirebaseAuth;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
  /**
   * Base64-decoded in pickPhoto and written to the file handed back from the picker.
   */
  static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

  @Before
  public void signIn() {
    FirebaseAuth.getInstance().signInAnonymously();
  }

  static <T extends Activity> T start(Class<T> screen, Intent intent) {
    // setClass replaces whatever component the intent named, so an intent with no target works
    // too.
    return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
  }

  /** The screen that the item of the activity's options menu opens. */
  static Intent fromMenu(Activity activity, int item) {
    shadowOf(activity).clickMenuItem(item);
    // Null when the menu item started no activity.
    return shadowOf(activity).getNextStartedActivity();
  }

  static Intent fromMainMenu(int item) {
    return fromMenu(start(MainActivity.class, new Intent()), item);
  }

  /** Names a new group with Ann checked, among the chats of Ann and Ben, and creates it. */
  static NewGroupActivity createGroup() {
    for (String name : new String[]{"Ann", "Ben"}) {
      CallMessage chat = new CallMessage();
      chat.setChatId(UUID.randomUUID().toString());
      chat.setUser(new User());
      chat.getUser().setUid(chat.getChatId());
      chat.getUser().setUserName(name);
      RealmHelper.getInstance().saveObjectToRealm(chat);
    }
    NewGroupActivity screen = start(NewGroupActivity.class, fromMainMenu(R.id.menu_item_new_group));
    ((EditText) screen.findViewById(R.id.groupName)).setText("Team");
    ListView members = screen.findViewById(R.id.membersList);
    // Counted from the end of the list; the group test expects this second-to-last row to be Ann.
    shadowOf(members).performItemClick(members.getCount() - 2);
    screen.findViewById(R.id.createGroupButton).performClick();
    // Idling lets group creation either start the chat or post the error toast.
    shadowOf(Looper.getMainLooper()).idle();
    return screen;
  }

  static ChatActivity groupChat() {
    return start(ChatActivity.class, shadowOf(createGroup()).getNextStartedActivity());
  }

  static String toast() {
    // Idles first so a toast posted to the main looper is shown before it is read.
    shadowOf(Looper.getMainLooper()).idle();
    return ShadowToast.getTextOfLatestToast();
  }

  @Test
  public void cameraButtonsErrorsAndStop() {
    CameraActivity camera = start(CameraActivity.class, new Intent());
    ((JCameraView) camera.findViewById(R.id.cameraView)).leftClickListener.onClick();
    assertTrue(camera.isFinishing());
    camera = start(CameraActivity.class, new Intent());
    ((JCameraView) camera.findViewById(R.id.cameraView)).rightClickListener.onClick();
    assertTrue(camera.isFinishing());

    camera = start(CameraActivity.class, new Intent());
    JCameraView view = camera.findViewById(R.id.cameraView);
    view.errorListener.onAudioPermissionError();
    // An audio permission error only toasts and keeps the screen open.
    assertEquals(camera.getString(R.string.audio_permission_error), toast());
    assertFalse(camera.isFinishing());
    // Forcing the player into STARTED lets the stop callback be seen as a change to STOPPED.
    shadowOf(camera.player).setState(ShadowMediaPlayer.State.STARTED);
    view.stopListener.onStop();
    assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(camera.player).getState());
    view.errorListener.onError();
    // A general error finishes the screen with result code 103.
    assertEquals(103, shadowOf(camera).getResultCode());
    assertTrue(camera.isFinishing());
  }

  @Test
  public void checkedNumbersComeBackAsContacts() {
    SelectContactNumbersActivity screen = start(SelectContactNumbersActivity.class,
        new Intent().putStringArrayListExtra("numbers", new ArrayList<>(Arrays.asList("111", "222", "333"))));
    RecyclerView list = screen.findViewById(R.id.numbersList);
    shadowOf(Looper.getMainLooper()).idle();
    // Rows 0 and 2 ("111" and "333") are checked; the result keeps list order and leaves out
    // "222".
    list.findViewHolderForAdapterPosition(0).itemView.performClick();
    list.findViewHolderForAdapterPosition(2).itemView.performClick();
    screen.findViewById(R.id.doneButton).performClick();

    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    List<PhoneContact> contacts = shadowOf(screen).getResultIntent().getParcelableArrayListExtra("contactList");
    assertEquals(2, contacts.size());
    assertEquals("111", contacts.get(0).getNumber());
    assertEquals("333", contacts.get(1).getNumber());
  }

  @Test
  public void groupLinkIsCopied() {
    ChatActivity chat = groupChat();
    ShareGroupLinkActivity screen = start(ShareGroupLinkActivity.class, fromMenu(chat, R.id.menu_item_group_link));
    screen.findViewById(R.id.copyLinkButton).performClick();
    ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
    // The copied text ends with the group's chat id.
    assertEquals("yaamoo://group/" + chat.chatId, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    assertEquals(screen.getString(R.string.copied_to_clipboard), toast());
  }

  /** Picks a 1x1 PNG as the photo of the screen's user or group; waits for it to show. */
  static ProfilePhotoActivity pickPhoto(Intent intent) throws Exception {
    ProfilePhotoActivity screen = start(ProfilePhotoActivity.class, intent);
    screen.profileImage.performClick();
    Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
    File image = File.createTempFile("picked", ".png");
    Files.write(image.toPath(), Base64.getDecoder().decode(PNG));
    shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    // Polls up to 200 times, 10 ms apart, idling the looper each round, until the image shows; it
    // returns either way, so callers assert the outcome.
    for (int i = 0; i < 200 && screen.profileImage.getDrawable() == null; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    return screen;
  }

  @Test
  public void pickedPhotoIsShownAfterUpload() throws Exception {
    ProfilePhotoActivity screen = pickPhoto(fromMainMenu(R.id.menu_item_profile_photo));
    assertNotNull(screen.profileImage.getDrawable());
    assertEquals(screen.getString(R.string.image_changed), toast());
    // The user's photo entry in the database must be set after the upload.
    assertNotNull(ChatActivityTest.value(FirebasePaths.rootRef.child("users/" + Auth.getCurrentUid() + "/photo")));

    ChatActivity chat = groupChat();
    screen = pickPhoto(fromMenu(chat, R.id.menu_item_group_photo));
    assertNotNull(screen.profileImage.getDrawable());
    MediaItem event = RealmHelper.getInstance().getMessages(chat.chatId).get(0);
    assertEquals(MessageType.GROUP_EVENT, event.getType());
    // A group photo change logs a group event message whose event type is 5.
    assertEquals(5, event.getGroupEvent().getEventType());

    ChatActivityTest.layout(chat.messagesList).getChildAt(0).performLongClick();
    chat.actionMode.getMenu().performIdentifierAction(R.id.menu_item_delete, 0);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // Deleting that event for everyone must leave true at its message location.
    assertEquals(true, ChatActivityTest.value(FirebasePaths.getMessageRef(event.getMessageId(), true, false, chat.chatId)));
  }

  @Test
  public void photoChangeFailsSilentlyWithoutUser() throws Exception {
    // Signed out, the pick still runs but must show nothing, toast nothing and log no event.
    FirebaseAuth.getInstance().signOut();
    String groupId = UUID.randomUUID().toString();
    ProfilePhotoActivity screen = pickPhoto(new Intent().putExtra("groupId", groupId));
    assertNull(screen.profileImage.getDrawable());
    assertNull(toast());
    assertTrue(RealmHelper.getInstance().getMessages(groupId).isEmpty());
  }

  @Test
  public void newGroupOpensItsChat() {
    NewGroupActivity screen = createGroup();
    Intent chat = shadowOf(screen).getNextStartedActivity();
    assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
    assertTrue(screen.isFinishing());
    String groupId = chat.getStringExtra("uid");
    User group = RealmHelper.getInstance().getChat(groupId).getUser();
    assertEquals("Team", group.getUserName());
    // Only Ann was checked, so she is the first member.
    assertEquals("Ann", group.getGroup().getMembers().get(0).getUserName());
    assertEquals("Team", ChatActivityTest.value(FirebasePaths.rootRef.child("groups/" + groupId + "/name")));
    assertEquals(true, ChatActivityTest.value(FirebasePaths.rootRef.child("groups/" + groupId + "/users/" + Auth.getCurrentUid())));

    FirebaseAuth.getInstance().signOut();
    screen = createGroup();
    // Signed out, creation fails with the error toast, starts nothing and the screen stays open.
    assertEquals(screen.getString(R.string.error), toast());
    assertNull(shadowOf(screen).getNextStartedActivity());
    assertFalse(screen.isFinishing());
  }

  @Test
  public void typedVideoIdOrLinkIsLoaded() {
    YoutubeActivity screen = start(YoutubeActivity.class, fromMainMenu(R.id.menu_item_youtube));
    EditText input = screen.findViewById(R.id.videoInput);
    YouTubePlayerView player = screen.findViewById(R.id.playerView);
    // Each pair is the typed text and the expected video id: a bare id is used as is, and from a
    // link the v parameter or the short link's path is taken, dropping other parameters such as t.
    for (String[] typed : new String[][]{{"abc123", "abc123"}, {"https://www.youtube.com/watch?v=xyz789&t=5", "xyz789"},
        {"youtu.be/qwe456", "qwe456"}}) {
      input.setText(typed[0]);
      screen.findViewById(R.id.playButton).performClick();
      assertEquals(typed[1], player.getVideoId());
    }
  }
}

/*
 * Exercises the chat screen against local Realm data and the Firebase database. The @Before step
 * signs in anonymously and saves a CallMessage whose chat id is also its user's uid; message()
 * stores MediaItem rows into that chat, and open() then launches the activity. Other helpers lay
 * out the message list at a fixed size so rows exist, drive multi-selection and the delete dialog,
 * and read a database location through a value listener. The tests cover attachment pickers, the
 * delete choices and the age limit on deleting for everyone, deleting a whole chat, hold-to-record
 * voice messages and the media strip.
 */
package com.devlomi.fireapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.core.base.model.constants.MessageType;
import com.adtek.yaamoo.R;
import com.devlomi.fireapp.activities.main.MainActivity;
import com.devlomi.fireapp.model.realms.CallMessage;
import com.devlomi.fireapp.model.realms.MediaItem;
import com.devlomi.fireapp.model.realms.User;
import com.devlomi.fireapp.utils.Auth;
import com.devlomi.fireapp.utils.FirebasePaths;
import com.devlomi.fireapp.utils.RealmHelper;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.time.Duration;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
  /**
   * Random for each test, so rows left in Realm by other tests never match this chat.
   */
  String chatId;
  ChatActivity activity;

  @Before
  public void chat() {
    FirebaseAuth.getInstance().signInAnonymously();
    User user = new User();
    // The same random string serves as chat id and as the chat user's uid, which open() sends as
    // the uid extra.
    user.setUid(chatId = UUID.randomUUID().toString());
    user.setUserName("Sam");
    CallMessage chat = new CallMessage();
    chat.setChatId(chatId);
    chat.setUser(user);
    RealmHelper.getInstance().saveObjectToRealm(chat);
  }

  MediaItem message(String fromId, long timestamp) {
    MediaItem message = new MediaItem();
    message.setMessageId(UUID.randomUUID().toString());
    message.setChatId(chatId);
    message.setFromId(fromId);
    message.setType(MessageType.SENT_TEXT);
    message.setContent("hello");
    // Stored as a string of milliseconds; small values only order the rows, while clock-based
    // values test the delete-for-everyone limit.
    message.setTimestamp(String.valueOf(timestamp));
    RealmHelper.getInstance().saveObjectToRealm(message);
    return message;
  }

  void open() {
    open(new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("uid", chatId));
  }

  void open(Intent intent) {
    activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    // Idling lets the activity's queued loading finish before rows or views are inspected.
    shadowOf(Looper.getMainLooper()).idle();
  }

  static RecyclerView layout(RecyclerView list) {
    // Measures and lays out the list at exactly 1200 by 800 pixels; until layout has run,
    // getChildAt returns no rows.
    list.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1200, 800);
    return list;
  }

  View row(int position) {
    return layout(activity.messagesList).getChildAt(position);
  }

  /** Long-presses the first row and taps the others, then the action mode's delete item. */
  AlertDialog deleteRows(int count) {
    // The long press starts the action mode with row 0 selected; later taps add rows while it is
    // active.
    row(0).performLongClick();
    for (int i = 1; i < count; i++) {
      row(i).performClick();
    }
    activity.actionMode.getMenu().performIdentifierAction(R.id.menu_item_delete, 0);
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  /**
   * Returns the location's current value by reading it immediately after addValueEventListener.
   * This works only if the listener fires during that call; otherwise, or for an empty location,
   * the result is null. The listener is removed at once so later changes are not received.
   */
  static Object value(DatabaseReference ref) {
    Object[] value = new Object[1];
    ValueEventListener listener = new ValueEventListener() {
      @Override
      public void onDataChange(DataSnapshot dataSnapshot) {
        value[0] = dataSnapshot.getValue();
      }

      @Override
      public void onCancelled(DatabaseError databaseError) {
      }
    };
    ref.addValueEventListener(listener);
    ref.removeEventListener(listener);
    return value[0];
  }

  void assertSelectionEnded() {
    assertNull(activity.actionMode);
    assertTrue(activity.selectedItems.isEmpty());
  }

  @Test
  public void attachmentButtonsStartPickersAndInputTapClosesPanels() {
    open();
    activity.findViewById(R.id.attach_btn).performClick();
    assertEquals(View.VISIBLE, activity.attachmentView.getVisibility());
    activity.findViewById(R.id.attachment_contact).performClick();
    // The first press on the contact button only asks for READ_CONTACTS; after it is granted, the
    // loop's last press starts the contact picker.
    assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    int[] buttons = {R.id.attachment_gallery, R.id.attachment_document, R.id.attachment_audio, R.id.attachment_location,
        R.id.attachment_camera, R.id.attachment_contact};
    // Each expected value is the started component's class name or, when there is none, "action
    // type"; the location intent has no type, hence " null".
    String[] picks = {Intent.ACTION_GET_CONTENT + " image/*", Intent.ACTION_OPEN_DOCUMENT + " */*",
        Intent.ACTION_GET_CONTENT + " audio/*", Intent.ACTION_VIEW + " null", CameraActivity.class.getName(),
        SelectContactNumbersActivity.class.getName()};
    for (int i = 0; i < buttons.length; i++) {
      activity.findViewById(buttons[i]).performClick();
      Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
      assertEquals(picks[i], started.getComponent() != null ? started.getComponent().getClassName()
          : started.getAction() + " " + started.getType());
    }

    activity.emojiButton.performClick();
    assertTrue(activity.emojiPopup.isShowing());
    // Tapping the input field must close both the attachment panel and the emoji popup.
    activity.findViewById(R.id.et_message).performClick();
    assertEquals(View.GONE, activity.attachmentView.getVisibility());
    assertFalse(activity.emojiPopup.isShowing());
  }

  @Test
  public void deleteForMeCancelsTransferAndRemovesSelected() {
    MediaItem sending = message(Auth.getCurrentUid(), 1);
    // Stat 1 marks the message as mid-transfer; after deletion it must read 2.
    sending.setDownloadUploadStat(1);
    message(Auth.getCurrentUid(), 2);
    MediaItem kept = message(Auth.getCurrentUid(), 3);
    open();
    // Selects the two oldest rows (timestamps 1 and 2), leaving the one at 3; the neutral button
    // is the delete-for-me choice.
    deleteRows(2).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(2, sending.getDownloadUploadStat());
    assertEquals(1, RealmHelper.getInstance().getMessages(chatId).size());
    assertEquals(kept, RealmHelper.getInstance().getMessages(chatId).get(0));
    assertEquals(1, activity.messagesList.getAdapter().getItemCount());
    assertSelectionEnded();
  }

  @Test
  public void othersMessagesAreDeletedOnlyForMe() {
    message("someone else", 1);
    message(Auth.getCurrentUid(), 2);
    open();
    AlertDialog dialog = deleteRows(2);
    // With someone else's message in the selection, the neutral choice is hidden and the positive
    // button removes every selected row from Realm.
    assertFalse(dialog.getButton(AlertDialog.BUTTON_NEUTRAL).isShown());
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    assertTrue(RealmHelper.getInstance().getMessages(chatId).isEmpty());
    assertSelectionEnded();
  }

  /** Whether deleting our message sent at timestamp for everyone marks it deleted. */
  boolean deleteForEveryone(long timestamp) {
    MediaItem message = message(Auth.getCurrentUid(), timestamp);
    open();
    // Clears toasts left from opening, so the check below sees only the delete's outcome.
    ShadowToast.reset();
    deleteRows(1).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertSelectionEnded();
    // The local row is kept either way; only the remote message gets marked.
    assertEquals(1, RealmHelper.getInstance().getMessages(chatId).size());
    Object marked = value(FirebasePaths.getMessageRef(message.getMessageId(), false, false, chatId));
    // Success shows no toast and refusal shows the error toast, so the toast and the remote mark
    // must agree.
    assertEquals(marked == null ? "Something went wrong" : null, ShadowToast.getTextOfLatestToast());
    return marked != null;
  }

  @Test
  public void deleteForEveryoneMarksWithinAWeekAndSevenHours() {
    // Together with the next test, this places the cut-off between 7 days 6 hours and 7 days 8
    // hours of age.
    assertTrue(deleteForEveryone(System.currentTimeMillis() - Duration.ofDays(7).plusHours(6).toMillis()));
  }

  @Test
  public void deleteForEveryoneRefusedPastTheLimit() {
    assertFalse(deleteForEveryone(System.currentTimeMillis() - Duration.ofDays(7).plusHours(8).toMillis()));
  }

  @Test
  public void deleteForEveryoneRefusedWithoutServerTime() {
    // With the server time offset removed, even a message sent just now must be refused.
    DatabaseReference offset = FirebasePaths.rootRef.child(".info/serverTimeOffset");
    offset.removeValue();
    try {
      assertFalse(deleteForEveryone(System.currentTimeMillis()));
    } finally {
      // Puts the offset back as 0 even when the assertion fails, so later tests still have server
      // time.
      offset.setValue(0L);
    }
  }

  @Test
  public void deleteChatFromTheChatList() throws Exception {
    MediaItem voice = message(Auth.getCurrentUid(), 1);
    // A real file as the message's local path lets the test check that deleting the chat removes
    // it from disk.
    File media = File.createTempFile("voice", ".m4a");
    voice.setLocalPath(media.getPath());
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    RecyclerView chats = layout(main.findViewById(R.id.rv_chats));
    // Looks the row up in the list the chats screen shows, instead of assuming the new chat comes
    // first.
    int position = RealmHelper.getInstance().getChats().indexOf(RealmHelper.getInstance().getChat(chatId));
    chats.findViewHolderForAdapterPosition(position).itemView.performClick();
    // The chat screen is built from the intent the chat list started, so it gets exactly the
    // extras the list sends.
    open(shadowOf(main).getNextStartedActivity());
    assertEquals("Sam", activity.getTitle().toString());

    shadowOf(activity).clickMenuItem(R.id.menu_item_delete_chat);
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0).performClick();
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    assertNull(RealmHelper.getInstance().getChat(chatId));
    assertTrue(RealmHelper.getInstance().getMessages(chatId).isEmpty());
    assertFalse(media.exists());
  }

  void touch(int action, float x) {
    // The event's down time is 0 and its y is 10; only x varies between calls.
    MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 10, 0);
    activity.findViewById(R.id.record_view).dispatchTouchEvent(event);
  }

  /** Holds the record button for holdMillis and lets go at x; the typing stat while it was held. */
  Object record(long holdMillis, float x) {
    touch(MotionEvent.ACTION_DOWN, 10);
    // Read while the button is still held, so it captures the typing stat set during recording;
    // the voice test expects 2.
    Object recordingStat = value(FirebasePaths.rootRef.child("typingStat").child(Auth.getCurrentUid()).child(chatId));
    ShadowMediaRecorder recorder = shadowOf(activity.recorder);
    assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
    assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
    assertEquals(View.GONE, activity.typingLayout.getVisibility());
    // Advances the main looper's clock by the hold time; a 3000 ms hold is saved with content
    // 00:03.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
    // Releasing at x 10 lets go where the touch began, while -50 lets go to its left, which the
    // tests expect to drop the recording.
    touch(MotionEvent.ACTION_UP, x);
    // After release the typing stat must be back to 0 whatever happened to the recording.
    assertEquals(0L, value(FirebasePaths.rootRef.child("typingStat").child(Auth.getCurrentUid()).child(chatId)));
    assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
    return recordingStat;
  }

  @Test
  public void voiceMessageIsSavedWhenFinished() {
    open();
    assertEquals(2L, record(3000, 10));
    assertEquals(View.VISIBLE, activity.typingLayout.getVisibility());
    MediaItem voice = RealmHelper.getInstance().getMessages(chatId).get(0);
    assertEquals(MessageType.SENT_VOICE_MESSAGE, voice.getType());
    assertEquals("00:03", voice.getContent());
    assertEquals(activity.recordFile.getPath(), voice.getLocalPath());
    assertEquals(1, activity.messagesList.getAdapter().getItemCount());
  }

  @Test
  public void tooShortOrCancelledRecordingIsDropped() {
    open();
    // 500 ms is too short: only the hint toast appears and nothing is saved.
    record(500, 10);
    assertEquals("Hold to record, release to send", ShadowToast.getTextOfLatestToast());
    assertEquals(View.VISIBLE, activity.typingLayout.getVisibility());
    record(3000, -50);
    assertEquals(View.VISIBLE, activity.typingLayout.getVisibility());
    assertTrue(RealmHelper.getInstance().getMessages(chatId).isEmpty());
  }

  @Test
  public void mediaStripShowsArrowPastThirteenItems() {
    MediaItem first = null;
    // Fourteen received images with timestamps 0 to 13; first ends up holding the one at 0.
    for (int i = 0; i < 14; i++) {
      MediaItem image = message("someone else", i);
      image.setType(MessageType.RECEIVED_IMAGE);
      image.setLocalPath("/images/" + i + ".jpg");
      first = first == null ? image : first;
    }
    open();
    RecyclerView strip = layout(activity.findViewById(R.id.rv_media));
    // Fourteen images give 15 children, the last being the item that opens the gallery; with 13
    // images, the reopened strip has 13 children.
    assertEquals(15, strip.getChildCount());
    strip.getChildAt(14).performClick();
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(MediaGalleryActivity.class.getName(), started.getComponent().getClassName());
    assertEquals(chatId, started.getStringExtra("uid"));
    strip.getChildAt(0).findViewById(R.id.image_view_media).performClick();
    started = shadowOf(activity).getNextStartedActivity();
    assertEquals(MediaViewerActivity.class.getName(), started.getComponent().getClassName());
    // Both extras are joined into one string so a single assert checks them together.
    assertEquals(chatId + " /images/0.jpg", started.getStringExtra("uid") + " " + started.getStringExtra("path"));

    RealmHelper.getInstance().deleteMessage(chatId, first.getMessageId(), false);
    open();
    assertEquals(13, layout(activity.findViewById(R.id.rv_media)).getChildCount());
  }
}

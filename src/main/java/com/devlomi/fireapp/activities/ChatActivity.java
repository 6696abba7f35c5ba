package com.devlomi.fireapp.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import app.core.base.model.constants.MessageType;
import app.ui.adapters.MediaAdapter;

import com.adtek.yaamoo.R;
import com.devlomi.fireapp.model.realms.MediaItem;
import com.devlomi.fireapp.model.realms.User;
import com.devlomi.fireapp.utils.Auth;
import com.devlomi.fireapp.utils.RealmHelper;
import com.devlomi.fireapp.views.AttachmentView;
import com.devlomi.fireapp.views.dialogs.DeleteDialog;
import com.devlomi.record_view.RecordView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import emoji.EmojiPopup;
import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmResults;

/**
 * A chat (extra "uid": its id): a strip of its images and videos, the messages, where a long press starts selecting them for deletion,
 * the input with its emoji and attachment panels, and the hold-to-record voice message button.
 */
public class ChatActivity extends AppCompatActivity implements ActionMode.Callback {
  static final int PICK_GALLERY = 1, OPEN_CAMERA = 2, PICK_DOCUMENT = 3, PICK_AUDIO = 4, PICK_LOCATION = 5, PICK_CONTACT = 6;

  String chatId;
  User user;
  boolean isGroup;
  boolean isBroadcast;
  RealmResults<MediaItem> messages;
  final List<MediaItem> selectedItems = new ArrayList<>();
  ActionMode actionMode;
  RecyclerView messagesList;
  AttachmentView attachmentView;
  EmojiPopup emojiPopup;
  ImageButton emojiButton;
  View typingLayout;
  MediaRecorder recorder;
  File recordFile;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_chat);
    chatId = getIntent().getStringExtra("uid");
    user = RealmHelper.getInstance().getChat(chatId).getUser();
    isGroup = user.isGroupBool();
    isBroadcast = user.isBroadcastBool();
    setTitle(user.getUserName());

    messages = RealmHelper.getInstance().getMessages(chatId);
    messagesList = findViewById(R.id.rv_messages);
    messagesList.setLayoutManager(new LinearLayoutManager(this));
    messagesList.setAdapter(new MessagesAdapter());

    RecyclerView mediaList = findViewById(R.id.rv_media);
    mediaList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    mediaList.setAdapter(new MediaAdapter(this, RealmHelper.getInstance().getMediaInChat(chatId), user));

    attachmentView = findViewById(R.id.attachment_view);
    attachmentView.setOnAttachmentClickListener(new AttachmentSelectListener(this));
    findViewById(R.id.attach_btn).setOnClickListener(v -> attachmentView.show());
    emojiPopup = new EmojiPopup(this);
    emojiButton = findViewById(R.id.emoji_btn);
    emojiButton.setOnClickListener(v -> emojiPopup.toggle(emojiButton));
    findViewById(R.id.et_message).setOnClickListener(new ChatInputClickListener(this));
    typingLayout = findViewById(R.id.typing_layout);
    ((RecordView) findViewById(R.id.record_view)).setOnRecordListener(new VoiceRecordListener(this));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_chat, menu);
    menu.setGroupVisible(R.id.menu_group_items, isGroup);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.menu_item_delete_chat) {
      new DeleteDialog(this, R.string.delete_chat).show(new DeleteConfirmListener(this));
      return true;
    }
    if (item.getItemId() == R.id.menu_item_media) {
      startActivity(new Intent(this, MediaGalleryActivity.class).putExtra("uid", chatId));
      return true;
    }
    if (item.getItemId() == R.id.menu_item_group_link) {
      startActivity(new Intent(this, ShareGroupLinkActivity.class).putExtra("groupId", chatId));
      return true;
    }
    if (item.getItemId() == R.id.menu_item_group_photo) {
      startActivity(new Intent(this, ProfilePhotoActivity.class).putExtra("groupId", chatId));
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  void toggleSelection(MediaItem message) {
    if (!selectedItems.remove(message)) {
      selectedItems.add(message);
    }
    messagesList.getAdapter().notifyDataSetChanged();
  }

  void clearSelection() {
    selectedItems.clear();
    messagesList.getAdapter().notifyDataSetChanged();
  }

  @Override
  public boolean onCreateActionMode(ActionMode mode, Menu menu) {
    mode.getMenuInflater().inflate(R.menu.menu_action_chat, menu);
    return true;
  }

  @Override
  public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
    return false;
  }

  /** Our own messages can also be deleted for everyone; a selection with others' only for us. */
  @Override
  public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
    List<MediaItem> selected = new ArrayList<>(selectedItems);
    boolean allOwn = true;
    for (MediaItem message : selected) {
      allOwn &= Auth.getCurrentUid().equals(message.getFromId());
    }
    DeleteDialog dialog = new DeleteDialog(this, R.string.delete_messages);
    if (allOwn) {
      dialog.show(new MessageActionListener(this, selected));
    } else {
      dialog.show(new BulkMessageDeleteListener(this, selected));
    }
    return true;
  }

  @Override
  public void onDestroyActionMode(ActionMode mode) {
    actionMode = null;
    clearSelection();
  }

  void pickImageFromGallery() {
    startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_GALLERY);
  }

  void openCamera() {
    startActivityForResult(new Intent(this, CameraActivity.class), OPEN_CAMERA);
  }

  /** The numbers in the device's contacts to choose from; asks to read contacts first. */
  void pickContact() {
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, PICK_CONTACT);
      return;
    }
    ArrayList<String> numbers = new ArrayList<>();
    Cursor cursor = getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone.NUMBER}, null, null, null);
    if (cursor != null) {
      while (cursor.moveToNext()) {
        numbers.add(cursor.getString(0));
      }
      cursor.close();
    }
    startActivityForResult(new Intent(this, SelectContactNumbersActivity.class).putStringArrayListExtra("numbers", numbers), PICK_CONTACT);
  }

  void pickDocument() {
    startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"), PICK_DOCUMENT);
  }

  void pickAudio() {
    startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("audio/*"), PICK_AUDIO);
  }

  void pickLocation() {
    startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0")), PICK_LOCATION);
  }

  void showTypingLayout(boolean show) {
    typingLayout.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  void startRecording() {
    recordFile = new File(getFilesDir(), "voice_" + System.currentTimeMillis() + ".m4a");
    recorder = new MediaRecorder();
    recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
    recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
    recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
    recorder.setOutputFile(recordFile.getPath());
    try {
      recorder.prepare();
      recorder.start();
    } catch (IOException e) {
      Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
    }
  }

  /** Ends the recording: a dropped one is deleted, a kept one becomes a voice message of recordTime ms. */
  void stopRecording(boolean delete, long recordTime) {
    try {
      recorder.stop();
    } catch (RuntimeException e) {
      // nothing was recorded
      delete = true;
    }
    recorder.release();
    if (delete) {
      recordFile.delete();
      return;
    }
    MediaItem message = new MediaItem();
    message.setMessageId(UUID.randomUUID().toString());
    message.setChatId(chatId);
    message.setFromId(Auth.getCurrentUid());
    message.setToId(chatId);
    message.setType(MessageType.SENT_VOICE_MESSAGE);
    message.setTimestamp(String.valueOf(System.currentTimeMillis()));
    message.setContent(DateUtils.formatElapsedTime(recordTime / 1000));
    message.setLocalPath(recordFile.getPath());
    RealmHelper.getInstance().saveObjectToRealm(message);
  }

  /** Shows the newest message. */
  void onRecordingFinished() {
    messagesList.scrollToPosition(messages.size() - 1);
  }

  /** The messages; selected ones are highlighted. A long press starts selecting, a tap then toggles. */
  class MessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
      implements OrderedRealmCollectionChangeListener<RealmResults<MediaItem>> {

    MessagesAdapter() {
      messages.addChangeListener(this);
    }

    @Override
    public void onChange(RealmResults<MediaItem> results, OrderedCollectionChangeSet changeSet) {
      notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new RecyclerView.ViewHolder(LayoutInflater.from(ChatActivity.this)
          .inflate(android.R.layout.simple_list_item_activated_1, parent, false)) {
      };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      MediaItem message = messages.get(position);
      TextView row = (TextView) holder.itemView;
      row.setText(message.getContent());
      row.setActivated(selectedItems.contains(message));
      row.setOnLongClickListener(v -> {
        if (actionMode == null) {
          actionMode = startSupportActionMode(ChatActivity.this);
        }
        toggleSelection(message);
        return true;
      });
      row.setOnClickListener(v -> {
        if (actionMode != null) {
          toggleSelection(message);
        }
      });
    }

    @Override
    public int getItemCount() {
      return messages.size();
    }
  }
}

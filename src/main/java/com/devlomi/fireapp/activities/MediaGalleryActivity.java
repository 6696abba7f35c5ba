package com.devlomi.fireapp.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Patterns;
import android.webkit.URLUtil;

import com.adtek.yaamoo.R;
import com.devlomi.fireapp.model.realms.MediaItem;
import com.devlomi.fireapp.utils.RealmHelper;

import java.util.ArrayList;
import java.util.List;

import app.core.base.model.constants.MessageType;
import app.ui.adapters.GalleryAdapter;
import app.ui.adapters.SharedMediaAdapter;

/**
 * A chat's images and videos (extra "uid") in a grid; below, all that it shares: images, videos,
 * documents and links. A long press
 * in the grid starts selection, with the count as title.
 */
public class MediaGalleryActivity extends AppCompatActivity implements SharedMediaAdapter.ItemListener {
  GalleryAdapter galleryAdapter;
  SharedMediaAdapter sharedAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_media_gallery);
    String chatId = getIntent().getStringExtra("uid");
    RealmHelper realmHelper = RealmHelper.getInstance();
    List<MediaItem> shared = new ArrayList<>();
    for (MediaItem message : realmHelper.getMessages(chatId)) {
      int type = message.getType();
      boolean link = (type == MessageType.SENT_TEXT || type == MessageType.RECEIVED_TEXT)
          && Patterns.WEB_URL.matcher(message.getContent()).matches();
      if (link || type >= MessageType.SENT_IMAGE && type <= MessageType.RECEIVED_FILE)
        shared.add(message);
    }
    galleryAdapter = new GalleryAdapter(this, realmHelper.getMediaInChat(chatId));
    sharedAdapter = new SharedMediaAdapter(this, shared, realmHelper.getChat(chatId).getUser());
    RecyclerView gallery = findViewById(R.id.rv_gallery);
    gallery.setLayoutManager(new GridLayoutManager(this, 3));
    gallery.setAdapter(galleryAdapter);
    RecyclerView sharedList = findViewById(R.id.rv_shared_media);
    sharedList.setLayoutManager(new LinearLayoutManager(this));
    sharedList.setAdapter(sharedAdapter);
  }

  public void updateSelectionCount(int count) {
    setTitle(String.valueOf(count));
  }

  public boolean isInSelectionMode() {
    return !galleryAdapter.getSelectedItems().isEmpty();
  }

  public void exitSelectionMode() {
    setTitle(R.string.media_gallery);
    galleryAdapter.clearSelection();
    sharedAdapter.clearSelection();
  }

  /** A link opens in an app that shows web pages, if there is one. */
  @Override
  public void onItemClicked(String content) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URLUtil.guessUrl(content)));
    if (intent.resolveActivity(getPackageManager()) != null)
      startActivity(intent);
  }
}

package com.devlomi.fireapp.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.adtek.yaamoo.R;
import com.devlomi.fireapp.activities.main.TabsAdapter;
import com.devlomi.fireapp.model.realms.MediaItem;
import com.devlomi.fireapp.utils.RealmHelper;

import java.util.List;

import app.interfaces.MediaHost;
import app.web.fragment.ImageViewFragment;
import app.web.fragment.VideoFragment;

/**
 * Pages through a chat's images and videos (extra "uid"), opening at the one whose file is extra
 * "path". The action bar hides and shows with the page's controls.
 */
public class MediaViewerActivity extends AppCompatActivity implements MediaHost {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_media_viewer);
    List<MediaItem> media = RealmHelper.getInstance().getMediaInChat(getIntent().getStringExtra("uid"));
    String path = getIntent().getStringExtra("path");
    int start = 0;
    for (int i = 0; i < media.size(); i++)
      if (media.get(i).getLocalPath().equals(path))
        start = i;
    TabsAdapter pages = new TabsAdapter(getSupportFragmentManager());
    for (int i = 0; i < media.size(); i++) {
      MediaItem item = media.get(i);
      pages.add(item.isVideo() ? VideoFragment.newInstance(this, item) : ImageViewFragment.newInstance(this, item, i, start), item.getCaption());
    }
    ViewPager viewPager = findViewById(R.id.viewPager);
    viewPager.setAdapter(pages);
    viewPager.setCurrentItem(start);
  }

  @Override
  public void onControlsHidden() {
    getSupportActionBar().hide();
  }

  @Override
  public void onControlsShown() {
    getSupportActionBar().show();
  }
}

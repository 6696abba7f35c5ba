package com.devlomi.fireapp.activities.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import com.adtek.yaamoo.R;
import com.devlomi.fireapp.activities.NewGroupActivity;
import com.devlomi.fireapp.activities.ProfilePhotoActivity;
import com.devlomi.fireapp.activities.WebActivity;
import com.devlomi.fireapp.activities.YoutubeActivity;

import app.interfaces.CallsHostListener;
import app.web.fragment.BaseFragment;
import app.web.fragment.CallsFragment;
import app.web.fragment.ChatsFragment;
import app.web.fragment.HomeWebFragment;
import app.web.fragment.StatusFragment;
import app.web.fragment.WebLoveFragment;

/**
 * The main screen: tabs Chats, Status, Calls and Home. The search box in the action bar hands its
 * text to the current tab and, when it closes, has every tab reset its list.
 */
public class MainActivity extends AppCompatActivity implements CallsHostListener,
    SearchView.OnQueryTextListener, MenuItem.OnActionExpandListener {
  private TabsAdapter tabs;
  private ViewPager viewPager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    tabs = new TabsAdapter(getSupportFragmentManager());
    tabs.add(new ChatsFragment(), getString(R.string.tab_chats));
    tabs.add(new StatusFragment(), getString(R.string.tab_status));
    tabs.add(new CallsFragment(), getString(R.string.tab_calls));
    tabs.add(new HomeWebFragment(), getString(R.string.tab_home));
    viewPager = findViewById(R.id.viewPager);
    viewPager.setAdapter(tabs);
    TabLayout tabLayout = findViewById(R.id.tabLayout);
    tabLayout.setupWithViewPager(viewPager);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_main, menu);
    MenuItem search = menu.findItem(R.id.menu_item_search);
    ((SearchView) search.getActionView()).setOnQueryTextListener(this);
    search.setOnActionExpandListener(this);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == R.id.menu_item_web)
      startActivity(new Intent(this, WebActivity.class));
    else if (id == R.id.menu_item_love)
      startActivity(new Intent(this, WebLoveFragment.class));
    else if (id == R.id.menu_item_new_group)
      startActivity(new Intent(this, NewGroupActivity.class));
    else if (id == R.id.menu_item_youtube)
      startActivity(new Intent(this, YoutubeActivity.class));
    else if (id == R.id.menu_item_profile_photo)
      startActivity(new Intent(this, ProfilePhotoActivity.class));
    else
      return super.onOptionsItemSelected(item);
    return true;
  }

  @Override
  public boolean onQueryTextChange(String newText) {
    Fragment tab = tabs.getItem(viewPager.getCurrentItem());
    if (tab instanceof BaseFragment)
      ((BaseFragment) tab).onQueryChanged(newText);
    return true;
  }

  @Override
  public boolean onQueryTextSubmit(String query) {
    return false;
  }

  @Override
  public boolean onMenuItemActionExpand(MenuItem item) {
    return true;
  }

  @Override
  public boolean onMenuItemActionCollapse(MenuItem item) {
    for (Fragment tab : getSupportFragmentManager().getFragments())
      if (tab instanceof BaseFragment)
        ((BaseFragment) tab).resetAdapter();
    return true;
  }
}

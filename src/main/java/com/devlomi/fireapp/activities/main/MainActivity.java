package com.devlomi.fireapp.activities.main;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.adtek.yaamoo.R;

import app.web.fragment.ChatsFragment;
import app.web.fragment.HomeWebFragment;

public class MainActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    TabsAdapter tabs = new TabsAdapter(getSupportFragmentManager());
    tabs.add(new ChatsFragment(), getString(R.string.tab_chats));
    tabs.add(new HomeWebFragment(), getString(R.string.tab_home));
    ViewPager viewPager = findViewById(R.id.viewPager);
    viewPager.setAdapter(tabs);
    TabLayout tabLayout = findViewById(R.id.tabLayout);
    tabLayout.setupWithViewPager(viewPager);
  }
}

package com.devlomi.fireapp.activities;

import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.adtek.yaamoo.R;
import com.devlomi.fireapp.activities.main.TabsAdapter;

import app.web.fragment.GroupWebFragment;
import app.web.fragment.LearnFragment;
import app.web.fragment.MessageFragment;
import app.web.fragment.NewsFragment;
import app.web.fragment.StoreFragment;

public class WebActivity extends AppCompatActivity {
  ViewPager viewPager;
  WebView webView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_web);
    viewPager = findViewById(R.id.viewPager);
    webView = findViewById(R.id.webView);
    // Page indexes as WebBottomNavListener picks them: learn 0, store 1, news 2, message 3, group 4.
    TabsAdapter pages = new TabsAdapter(getSupportFragmentManager());
    pages.add(new LearnFragment(), getString(R.string.web_learn));
    pages.add(new StoreFragment(), getString(R.string.web_store));
    pages.add(new NewsFragment(), getString(R.string.web_news));
    pages.add(new MessageFragment(), getString(R.string.web_message));
    pages.add(new GroupWebFragment(), getString(R.string.web_group));
    viewPager.setAdapter(pages);
    BottomNavigationView bottomNav = findViewById(R.id.bottomNav);
    bottomNav.setOnNavigationItemSelectedListener(new WebBottomNavListener(this));
  }
}

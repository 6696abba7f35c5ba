/*
 * Maps each bottom navigation item in WebActivity to a page of its view pager. It then hides the
 * web view so the tapped tab's page shows.
 */
package com.devlomi.fireapp.activities;

import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;
import android.view.View;

import com.adtek.yaamoo.R;

class WebBottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
  final WebActivity activity;

  WebBottomNavListener(WebActivity webActivity) {
    this.activity = webActivity;
  }

  @Override
  public boolean onNavigationItemSelected(MenuItem menuItem) {
    switch (menuItem.getItemId()) {
      case R.id.web_group:
        // Page indexes run learn 0, store 1, news 2, message 3, group 4, which is not the order of
        // these cases.
        this.activity.viewPager.setCurrentItem(4);
        break;
      case R.id.web_learn:
        this.activity.viewPager.setCurrentItem(0);
        break;
      case R.id.web_message:
        this.activity.viewPager.setCurrentItem(3);
        break;
      case R.id.web_news:
        this.activity.viewPager.setCurrentItem(2);
        break;
      case R.id.web_store:
        this.activity.viewPager.setCurrentItem(1);
        break;
      default:
        // Returning false for an unknown id leaves the item unselected and the web view as it was.
        return false;
    }
    // INVISIBLE hides the web view but keeps its layout space, so the chosen pager page shows.
    this.activity.webView.setVisibility(View.INVISIBLE);
    return true;
  }
}

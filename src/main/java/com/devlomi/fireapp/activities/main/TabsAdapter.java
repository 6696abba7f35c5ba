/*
 * Feeds a ViewPager from two lists kept in step: add appends a fragment and its title, so position
 * i of one list always matches position i of the other. The pager reads pages, their count and
 * their titles by position, and instantiateItem keeps the stored fragment in line with the
 * instance actually shown.
 */
package com.devlomi.fireapp.activities.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a ViewPager, each a fragment with its title, in the order they are added.
 */
public class TabsAdapter extends FragmentPagerAdapter {
  private final List<Fragment> fragments = new ArrayList<>();
  private final List<CharSequence> titles = new ArrayList<>();

  public TabsAdapter(FragmentManager fragmentManager) {
    super(fragmentManager);
  }

  public void add(Fragment fragment, CharSequence title) {
    fragments.add(fragment);
    titles.add(title);
  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }

  /** Keeps the fragment shown at the position: after a restart, the one the fragment manager kept. */
  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    Fragment fragment = (Fragment) super.instantiateItem(container, position);
    // Replacing the entry means later getItem calls return the live fragment, not the unattached
    // one created before a restart.
    fragments.set(position, fragment);
    return fragment;
  }

  @Override
  public int getCount() {
    return fragments.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return titles.get(position);
  }
}

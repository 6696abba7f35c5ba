/*
 * Starts MainActivity under Robolectric after an anonymous sign-in and prints its title and tabs,
 * to run the app without a device.
 */
package com.devlomi.fireapp.activities.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;

import com.adtek.yaamoo.R;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app (not part of the suite): mvn -q -B test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
  @Test
  public void launch() {
    FirebaseAuth.getInstance().signInAnonymously();
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Runs messages queued on the main looper during setup, so tabs they add or select show up
    // below.
    shadowOf(Looper.getMainLooper()).idle();
    TabLayout tabs = activity.findViewById(R.id.tabLayout);
    StringBuilder shown = new StringBuilder("Started " + activity.getTitle() + ", tabs:");
    for (int i = 0; i < tabs.getTabCount(); i++) {
      // The selected tab gets brackets: tabs A, B, C with B selected print " A [B] C".
      shown.append(i == tabs.getSelectedTabPosition() ? " [" : " ").append(tabs.getTabAt(i).getText())
          .append(i == tabs.getSelectedTabPosition() ? "]" : "");
    }
    System.out.println(shown);
  }
}

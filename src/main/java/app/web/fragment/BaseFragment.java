/*
 * Base class for the main screen's tabs. Its hooks do nothing by default, leaving search, reset
 * and chat updates to subclasses that override them.
 */
package app.web.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * A tab of the main screen. The host hands it search queries, asks it to reset its list when the
 * search closes, and it tells itself when a chat changed.
 */
public class BaseFragment extends Fragment {

    public void resetAdapter() {
    }

    /** Whether this tab shows its ad banner. */
    public boolean showAds() {
        return false;
    }

    public void loadAd(AdView adView) {
        // While showAds returns false, as it does here, the banner is hidden instead of an ad
        // being requested.
        if (showAds())
            adView.loadAd(new AdRequest.Builder().build());
        else
            adView.setVisibility(View.GONE);
    }

    public void onChatUpdated(String chatId) {
    }

    public void onQueryChanged(String query) {
    }
}

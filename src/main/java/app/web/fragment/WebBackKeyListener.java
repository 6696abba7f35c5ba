/*
 * Handles keys on a SearchFragment's WebView so that Back walks back through the page history and,
 * once there is no history left, opens WebActivity; other keys are left to the page.
 */
package app.web.fragment;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.devlomi.fireapp.activities.WebActivity;

final class WebBackKeyListener implements View.OnKeyListener {
    final SearchFragment owner;

    WebBackKeyListener(SearchFragment searchFragment) {
        owner = searchFragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            // Back's other events are consumed here; other keys' go on to the page.
            return keyCode == KeyEvent.KEYCODE_BACK;
        }
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Only a Back key-down reaches this point, and it is consumed on both branches.
        WebView webView = SearchFragment.getWebView(owner);
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            Intent intent = new Intent(owner.getContext(), WebActivity.class);
            owner.startActivity(intent);
        }
        return true;
    }
}

/*
 * Handles Back on MessageFragment's web view. A press goes back one page in the history; when no
 * earlier page is left, it starts WebActivity.
 */
package app.web.fragment;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.devlomi.fireapp.activities.WebActivity;

final class ServiceWebFragmentKeyListener implements View.OnKeyListener {
    final MessageFragment fragment;

    ServiceWebFragmentKeyListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Back's non-down events are consumed. Only Back is handled, and other keys return false,
        // so normal handling continues.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            // Each press arrives as a down event and then an up event. Only the down acts, and the
            // up returns true here, so one press makes one move and is always consumed.
            return keyCode == KeyEvent.KEYCODE_BACK;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (MessageFragment.getWebView(fragment).canGoBack()) {
                MessageFragment.getWebView(fragment).goBack();
            } else {
                // This is reached only with no earlier page, and it starts a new WebActivity each
                // time.
                Intent intent = new Intent(fragment.getContext(), WebActivity.class);
                fragment.startActivity(intent);

            }
            return true;
        } else return false;
    }
}

package app.web.fragment;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.devlomi.fireapp.activities.WebActivity;

final class WebKeyListener implements View.OnKeyListener {
    final GroupWebFragment fragment;

    WebKeyListener(GroupWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Every other action of back is consumed without acting, so each press is handled once;
        // other keys' go on to the page.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return keyCode == KeyEvent.KEYCODE_BACK;
        }

        // Keys other than back return false and pass on to the view.
        if (keyCode != KeyEvent.KEYCODE_BACK) return false;

        WebView webView = GroupWebFragment.getWebView(fragment);
        // Back walks WebView history first. With no history left, an Intent for WebActivity is
        // passed to fragment.startActivity.
        if (webView.canGoBack()) {
            GroupWebFragment.getWebView(fragment).goBack();
        } else {
            Intent intent = new Intent(this.fragment.getContext(), WebActivity.class);
            fragment.startActivity(intent);
        }

        return true;
    }
}

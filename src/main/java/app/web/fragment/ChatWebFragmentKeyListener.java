package app.web.fragment;

import android.view.KeyEvent;
import android.view.View;

final class ChatWebFragmentKeyListener implements View.OnKeyListener {
    final NewsFragment fragment;

    ChatWebFragmentKeyListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Back steps back through the web view's history and is consumed. Every other event, and Back
     * at the first history entry, goes on.
     */
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && NewsFragment.getWebView(fragment) != null) {
                if (NewsFragment.getWebView(fragment).canGoBack()) {
                    NewsFragment.getWebView(fragment).goBack();
                    return true;
                }
            }
        }
        return false;
    }
}

package app.web.fragment;

import android.view.KeyEvent;
import android.view.View;

final class ChatWebFragmentKeyListener implements View.OnKeyListener {
    final NewsFragment fragment;

    ChatWebFragmentKeyListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Every key event is consumed, Back included. With no web view, or at the first history entry,
     * Back does nothing.
     */
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && NewsFragment.getWebView(fragment) != null) {
                if (NewsFragment.getWebView(fragment).canGoBack()) {
                    NewsFragment.getWebView(fragment).goBack();
                }
            }
        }
        return true;
    }
}

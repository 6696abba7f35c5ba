/*
 * Handles Back on PostFragment's web view. A press steps back one page; when no earlier page
 * exists, the post container is replaced with a new SearchFragment.
 */
package app.web.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.adtek.yaamoo.R;

final class PostWebFragmentKeyListener implements View.OnKeyListener {
    final PostFragment fragment;

    PostWebFragmentKeyListener(PostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Back's non-down events are consumed. Only Back is handled, and other keys return false,
        // so normal handling continues.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            // A Back press sends a down event and then an up event. The down does the work, and
            // the up is consumed here without acting, so one press takes one step.
            return keyCode == KeyEvent.KEYCODE_BACK;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (PostFragment.getWebView(fragment).canGoBack()) {
                PostFragment.getWebView(fragment).goBack();
            } else {
                // This runs only with an empty back history, and each such press builds a new
                // SearchFragment.
                FragmentManager fragmentManager = fragment.getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // replace drops the fragment now in R.id.webView_post, and no back-stack entry is
                // added. commit is scheduled for later, so the swap is still pending when onKey
                // returns.
                fragmentTransaction.replace(R.id.webView_post, new SearchFragment());
                fragmentTransaction.commit();

            }
            return true;
        } else return false;
    }
}

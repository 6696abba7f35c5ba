/*
 * Sends the back key to the NewsFragment web view's history first, and to the activity once that
 * history is empty.
 */
package app.web.fragment

import android.view.KeyEvent
import android.view.View

internal class NewsBackKeyListener(private val fragment: NewsFragment) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action != KeyEvent.ACTION_DOWN)
            // Only the press acts; the other back events are still consumed, and other keys pass
            // on.
            return keyCode == KeyEvent.KEYCODE_BACK

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fragment.getWebView().canGoBack()) {
                fragment.getWebView().goBack()
            } else {
                fragment.activity!!.onBackPressed()
            }
            return true
        }

        return false
    }
}

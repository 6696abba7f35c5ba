/*
 * Sends the back key to the WebView's history, falling back to the activity's back handling when
 * no earlier page exists.
 */
package app.web.fragment

import android.view.KeyEvent
import android.view.View

internal class HomeBackKeyListener
    (private val fragment: HomeWebFragment) : View.OnKeyListener {
    override fun onKey(
        v: View?,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        // Non-down events for back, such as key-up, are consumed so only the down event acts;
        // other keys pass through.
        if (event.action != KeyEvent.ACTION_DOWN) return keyCode == KeyEvent.KEYCODE_BACK
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fragment.webView.canGoBack()) {
                fragment.webView.goBack()
            } else {
                fragment.activity!!.onBackPressed()
            }
            return true
        }
        return false
    }

}

/*
 * Handles the back key for a LoveProFragment's WebView by stepping back through web history, or by
 * calling navigateBack on the fragment's context once no history is left.
 */
package app.web.fragment

import android.view.KeyEvent
import android.view.View

class BackKeyListener(private val fragment: LoveProFragment) : View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Any event other than key-down returns true for the back key, so the back key-up is
        // consumed as well. Other keys are left to the default handling.
        if (event!!.action != KeyEvent.ACTION_DOWN)
            return keyCode == KeyEvent.KEYCODE_BACK

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (LoveProFragment.getWebView(
                    fragment
                )!!.canGoBack()
            ) {
                LoveProFragment.getWebView(fragment)!!.goBack()
            } else {
                (fragment.context as WebLoveFragment).navigateBack()
            }
            return true
        }
        return false

    }
}

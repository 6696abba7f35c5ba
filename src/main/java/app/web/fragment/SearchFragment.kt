/*
 * Shows a search page in one WebView, set up in onCreateView, and connects the page's file-upload
 * requests to a system content picker. When the page asks for a file, FileChooserClient stores the
 * WebView's callback in fileCallback and starts a chooser activity. onActivityResult then passes
 * the parsed pick back through that callback and clears it. The companion accessors give outside
 * code the private WebView and progress bar, which are set only between onCreateView and
 * onDestroyView and are null at other times.
 */
package app.web.fragment

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import com.adtek.yaamoo.R
import com.devlomi.fireapp.utils.NetworkUtils
import java.io.File

class SearchFragment : Fragment() {

    companion object {
        /**
         * Returns null before onCreateView runs and after onDestroyView clears the field.
         */
        @JvmStatic
        fun getWebView(self: SearchFragment) = self.webView

        @JvmStatic
        fun getProgressBar(self: SearchFragment) = self.progressBar

    }

    /**
     * Directory under external storage, built from a fixed path and created by init when the
     * fragment object is constructed, before any view exists.
     */
    private val cacheDir: File = File(Environment.getExternalStorageDirectory().path + "/Android/YaMoo/Cache/Search/")
    /**
     * The query parameter is left empty, so loading this string unchanged opens the search page
     * with no search term.
     */
    private val searchUrl: String = "https://search.example/search?query="

    private var progressBar: ProgressBar? = null
    private var webView: WebView? = null

    /**
     * Ties the chooser activity started by FileChooserClient to the result that onActivityResult
     * accepts.
     */
    private val requestCode = 1
    /**
     * Non-null only while a chooser is open, from onShowFileChooser until onActivityResult.
     */
    private var fileCallback: ValueCallback<Array<Uri>>? = null // HTML5 API callback to handle upload value

    init {
        cacheDir.mkdirs()
    }

    /**
     * Order matters: listeners and settings are applied first, then saved WebView state is
     * restored, then the search page is loaded and the page client is attached.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val v: View = inflater.inflate(R.layout.fragment_web_search, container, false)

        progressBar = v.findViewById(R.id.progressBar)
        webView = v.findViewById(R.id.webView)

        val imageView: ImageView = v.findViewById(R.id.imageView)

        webView!!.setOnKeyListener(WebBackKeyListener(this))

        // Creating WebViewSettings instance
        var webSettings: WebSettings? = webView!!.getSettings()
        // JavaScript method
        webSettings!!.javaScriptEnabled = true
        // Zooming method
        webSettings.setSupportZoom(false)
        // does the process to read content from file
        webSettings.setAllowFileAccess(true)
        // does the process to read content from file
        webSettings.setAllowFileAccess(true)
        // To read content from a content provider (ContentProvider db)
        webSettings.setAllowContentAccess(true)

        // Where this block sets an option also set above, the later call wins, so zoom support
        // ends up enabled.
        webSettings = webView!!.getSettings()
        webSettings.setJavaScriptEnabled(true)
        webSettings.setAppCacheEnabled(true)
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT)
        webSettings.setAppCachePath(cacheDir.path)
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webSettings.setBlockNetworkImage(false)
        webSettings.setLoadsImagesAutomatically(true)

        // Safe Browsing exists only from API 26, hence the SDK check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true)
        }
        webSettings.setUseWideViewPort(true)//zoom to fit
        webSettings.setLoadWithOverviewMode(true)
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)

        /**The user does not need to touch the Video to play */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false)
        }
        webSettings.setDomStorageEnabled(true)
        webSettings.setSupportMultipleWindows(false)
        webSettings.setLoadWithOverviewMode(true)
        webSettings.setAllowContentAccess(true)
        webSettings.setGeolocationEnabled(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            /**As of Android Build Version Code, Android4.1(Jelly Bean), Build.VERSION_CODES.JELLY_BEAN */
            webSettings.setAllowUniversalAccessFromFileURLs(false)
        }
        webSettings.setAllowFileAccess(true)

        webView!!.settings.allowFileAccess = true
        webView!!.settings.allowFileAccessFromFileURLs = false
        webView!!.settings.setGeolocationEnabled(true)
        // Because FileChooserClient is an inner class, its upload requests write into this
        // fragment's fileCallback and start the picker from this fragment.
        webView!!.setWebChromeClient(FileChooserClient())
        // CookieManager is a process-wide singleton, so this applies to every WebView in the app,
        // not only this one.
        CookieManager.getInstance().setAcceptCookie(true)

        // savedInstanceState is null on a fresh start; either way, loadUrl below then navigates to
        // the search page.
        webView!!.restoreState(savedInstanceState)

        // WebViewSettings
        webView!!.settings.javaScriptEnabled = true // enable javascript
        webView!!.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webView!!.settings.setCacheMode(WebSettings.LOAD_DEFAULT)
        // 10L * 1024 * 1024 = 10,485,760 bytes, computed in Long.
        webView!!.settings.setAppCacheMaxSize(10L * 1024 * 1024) // 10MB
        webView!!.settings.setAppCachePath(context!!.applicationContext.cacheDir.absolutePath)
        webView!!.settings.setAllowFileAccess(true)
        webView!!.settings.setAppCacheEnabled(true) // enabled html5 manifest
        // Checked once per view creation: with no connection, cached pages are served even if
        // stale, and the network is used only when nothing is cached.
        if (!NetworkUtils.isConnected(context!!)) webView!!.settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK)
        webView!!.setFitsSystemWindows(true)
        webView!!.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webView!!.settings.setEnableSmoothTransition(true)

        webView!!.loadUrl(searchUrl)
        webView!!.setWebViewClient(HelpWebViewClient(this, imageView))
        return v
    }

    /**
     * parseResult turns the result into the Uri array the page expects, and yields null when the
     * picker was cancelled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            val results = fileCallback
            if (results != null) {
                results.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
            }
            // Cleared on every matching result, so the next chooser starts without an old
            // callback.
            fileCallback = null
        }
    }

    /**
     * After destroy the field is nulled, so the companion accessors return null until onCreateView
     * runs again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        webView?.destroy()
        webView = null
    }

    inner class FileChooserClient : WebChromeClient() {
        override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
                                       fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
            fileCallback = filePathCallback
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "*/*"
            startActivityForResult(Intent.createChooser(intent, "Image Browser"), requestCode)
            return true
        }
    }
}

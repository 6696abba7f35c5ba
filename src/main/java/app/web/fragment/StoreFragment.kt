/*
 * Shows a store site in a WebView with a floating button over it, and connects the page's
 * file-upload requests to a content picker. onCreateView inflates the layout, attaches the key and
 * click listeners, applies the WebView settings, picks a cache mode from a live connectivity
 * check, and loads the store page. FileChooserClient holds the WebView's upload callback in
 * fileCallback and opens a picker. onActivityResult returns the pick through that callback and
 * clears it. Companion accessors expose the view references and the connectivity check, which are
 * valid only while the view exists and the fragment is attached.
 */
package app.web.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.support.design.widget.FloatingActionButton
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
import java.io.File

class StoreFragment : Fragment() {

    companion object {
        @JvmStatic
        fun getWebView(self: StoreFragment) = self.webView

        @JvmStatic
        fun getProgressBar(self: StoreFragment) = self.progressBar

        /**
         * Reads isNetworkAvailable again on each call, so it throws if the fragment has no
         * context.
         */
        @JvmStatic
        fun isOnline(self: StoreFragment) = self.isNetworkAvailable

        /**
         * Null until onCreateView has found the button.
         */
        @JvmStatic
        fun getPostButton(self: StoreFragment) = self.postButton

    }

    /**
     * Created by init when the fragment is constructed. It is the first app-cache path given to
     * the WebView, before a later call names the app's internal cache directory.
     */
    private val storeCacheDir: File = File(Environment.getExternalStorageDirectory().path + "/Android/YaMoo/Cache/Store/")
    private val storeUrl: String = "https://store.example/"

    private var webView: WebView? = null
    private var progressBar: ProgressBar? = null
    private var postButton: FloatingActionButton? = null

    /**
     * Pairs the picker started in FileChooserClient with the check in onActivityResult.
     */
    private val requestCode = 1
    private var fileCallback: ValueCallback<Array<Uri>>? = null // HTML5 API callback to handle upload value

    init {
        storeCacheDir.mkdirs()
    }

    /**
     * Computed on every read from the active network. It is false when there is no active network
     * or it is not connected, and context!! throws when the fragment is detached.
     */
    private val isNetworkAvailable: Boolean
        get() {
            val connectivityManager: ConnectivityManager = context!!.getSystemService(
                    Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo: NetworkInfo? = connectivityManager.getActiveNetworkInfo()
            return activeNetworkInfo != null && activeNetworkInfo.isConnected()
        }

    /**
     * Turns off lint's restricted-API check for this whole method.
     */
    @SuppressLint("RestrictedApi")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val v: View = inflater.inflate(R.layout.fragment_store, container, false)

        progressBar = v.findViewById(R.id.progressBar)
        webView = v.findViewById(R.id.webView_store)

        val imageView: ImageView = v.findViewById(R.id.imageView)

        // The listener is given this fragment, not the WebView.
        webView!!.setOnKeyListener(HelpBackKeyListener(this))

        // The button is made visible on every view creation, whatever the layout says.
        postButton = v.findViewById(R.id.post_web)
        postButton!!.visibility = View.VISIBLE

        /**
         * OPEN WEB VIA OTHER BROWSER WINDOWS
         */
        postButton!!.setOnClickListener(OpenStoreClickListener(this))

        ///////===================================== WebViewSettings =====//////////////////////////

        // Creating WebViewSettings instance
        var webSettings: WebSettings? = this.webView!!.getSettings()
        // JavaScript method
        webSettings!!.javaScriptEnabled = true
        // Zooming method
        webSettings!!.setSupportZoom(false)
        // does the process to read content from file
        webSettings!!.setAllowFileAccess(true)
        webSettings!!.setAllowFileAccess(true)
        webSettings!!.setAllowContentAccess(true)


        // Later calls override earlier ones on the same option, so zoom support ends up on even
        // though it was just switched off.
        webSettings.setJavaScriptEnabled(true)
        webSettings.setAppCacheEnabled(true)
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT)
        webSettings.setAppCachePath(storeCacheDir.path)
        webSettings.setSupportZoom(true)
        webSettings.setBuiltInZoomControls(true)
        webSettings.setDisplayZoomControls(false)
        webSettings.setBlockNetworkImage(false)

        webSettings.setLoadsImagesAutomatically(true)

        // Safe Browsing needs API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true)
        }
        webSettings.setUseWideViewPort(true)//zoom to fit
        webSettings.setLoadWithOverviewMode(true)
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)

        /**The user does not need to touch the Video to play */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // This setter needs API 17.
            webSettings.setMediaPlaybackRequiresUserGesture(false)
        }
        webSettings.setDomStorageEnabled(true)
        webSettings.setSupportMultipleWindows(false)
        webSettings.setLoadWithOverviewMode(true)
        webSettings.setAllowContentAccess(true)
        webSettings.setGeolocationEnabled(true)
        // This setter needs API 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            /**As of Android Build Version Code, Android4.1(Jelly Bean), Build.VERSION_CODES.JELLY_BEAN */
            webSettings.setAllowUniversalAccessFromFileURLs(false)
        }
        webSettings.setAllowFileAccess(true)


        //====================================================================================================

        webView!!.settings.allowFileAccess = true
        webView!!.settings.allowFileAccessFromFileURLs = false
        webView!!.settings.setGeolocationEnabled(true)
        // As an inner class, FileChooserClient writes this fragment's fileCallback and launches
        // the picker from this fragment.
        webView!!.setWebChromeClient(FileChooserClient())
        // The singleton CookieManager makes this setting apply to all WebViews in the process.
        CookieManager.getInstance().setAcceptCookie(true)

        // Restores saved history when there is any; loadUrl below still navigates to the store
        // page.
        webView!!.restoreState(savedInstanceState)

        // WebViewSettings
        webView!!.settings.javaScriptEnabled = true // enable javascript

        webView!!.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webView!!.settings.setCacheMode(WebSettings.LOAD_DEFAULT)
        // 10L * 1024 * 1024 = 10,485,760 bytes.
        webView!!.settings.setAppCacheMaxSize(10L * 1024 * 1024) // 10MB
        webView!!.settings.setAppCachePath(context!!.applicationContext.cacheDir.absolutePath)

        webView!!.settings.setAllowFileAccess(true)

        webView!!.settings.setAppCacheEnabled(true) // enabled html5 manifest
        // Resets the mode to LOAD_DEFAULT, so the connectivity check below alone decides whether
        // cached pages are preferred.
        webView!!.settings.setCacheMode(WebSettings.LOAD_DEFAULT)
        webView!!.setFitsSystemWindows(true)
        webView!!.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webView!!.settings.setEnableSmoothTransition(true)

        // Read once here. If the network comes back later, this view stays on
        // LOAD_CACHE_ELSE_NETWORK, which serves stale cache before trying the network.
        if (!isNetworkAvailable) { // loading offline
            webView!!.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }
        // load online by default
        webView!!.loadUrl(storeUrl)
        // The client receives this fragment and the image view from the layout.
        webView!!.setWebViewClient(ProgressWebViewClient(this, imageView))

        return v
    }

    /**
     * Only this fragment's request code is handled; parseResult gives null on cancel, and that
     * null is passed to the page.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            val results = fileCallback
            if (results != null) {
                results.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
            }
            // Always cleared after a matching result, so no old callback outlives its chooser.
            fileCallback = null
        }
    }

    /**
     * Nulling the field after destroy makes getWebView return null until the view is created
     * again.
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
            var intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "*/*"
            startActivityForResult(Intent.createChooser(intent, "Image Browser"), requestCode)
            return true
        }
    }
}

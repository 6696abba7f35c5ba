/*
 * Hosts the home page in a WebView set up like the groups screen, with its own connectivity check
 * that makes the page load from cache when no network is active. onCreateView configures the
 * WebView, attaches HomeBackKeyListener, a file-upload chrome client and DetailWebPageClient, then
 * loads the start address. An upload stores the WebView's callback in filePathCallback and
 * launches a content picker, and onActivityResult answers and clears it. The views exist only
 * between onCreateView and onDestroyView.
 */
package app.web.fragment

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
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
import java.io.File

class HomeWebFragment : Fragment() {

    /**
     * Static entry points for Java callers; the view getters throw
     * UninitializedPropertyAccessException before onCreateView, and isNetworkConnected needs an
     * attached fragment.
     */
    companion object {
        @JvmStatic
        fun getWebView(self: HomeWebFragment) = self.webView

        @JvmStatic
        fun getProgressBar(self: HomeWebFragment) = self.progressBar

        @JvmStatic
        fun isNetworkConnected(self: HomeWebFragment) = self.hasNetworkConnection()

    }

    internal lateinit var webView: WebView
    /**
     * Created with its parents in the init block at construction; it is only the first app cache
     * path, replaced later in onCreateView.
     */
    private var cacheDir: File = File(Environment.getExternalStorageDirectory().path + "/Android/YaMoo/Cache/News/")
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private val url = "https://webapp.example/"
    internal lateinit var progressBar: ProgressBar
    private var viewCache: HashMap<*, *>? = null
     /**
      * Tags the picker launch so onActivityResult can match its result.
      */
     private val requestCode = 1

    init {
        cacheDir.mkdirs()
    }

    /**
     * activeNetworkInfo is null when no default network exists, giving false; context!! throws if
     * the fragment is detached.
     */
    internal fun hasNetworkConnection(): Boolean {
        val cm = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = cm.activeNetworkInfo
        return netInfo != null && netInfo.isConnected
    }

    /**
     * Returning true claims the upload: the WebView waits until onReceiveValue is called on the
     * stored callback, which happens in onActivityResult. Any MIME type is offered.
     */
    inner class HomeFileChooserClient : WebChromeClient() {
        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: WebChromeClient.FileChooserParams
        ): Boolean {
            this@HomeWebFragment.filePathCallback = filePathCallback
            val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
            contentSelectionIntent.type = "*/*"
            val chooserIntent = Intent.createChooser(contentSelectionIntent, "Image Browser")
            startActivityForResult(chooserIntent, requestCode)
            return true
        }
    }

    fun clearViewCache(){
        viewCache?.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_web_home, container, false)
        progressBar = rootView.findViewById(R.id.progressBar);
        webView = rootView.findViewById(R.id.webView)
        val imageView: ImageView = rootView.findViewById(R.id.imageView)
        //Enable back key support for Webview
        webView.setOnKeyListener(HomeBackKeyListener(this))
        // Options are written in several passes and the last write before loadUrl wins: zoom ends
        // enabled, and the cache-first mode set here is reset to LOAD_DEFAULT further down before
        // the offline check decides.
        var webSettings: WebSettings
        webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.setSupportZoom(false)
        webSettings.allowFileAccess = true
        webSettings.allowFileAccess = true
        webSettings.allowContentAccess = true
        webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.setAppCacheEnabled(true)
        webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        webSettings.setAppCachePath(cacheDir.path)
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webSettings.blockNetworkImage = false
        webSettings.loadsImagesAutomatically = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.safeBrowsingEnabled = true // api 26
        }
        webSettings.setUseWideViewPort(true)
        webSettings.loadWithOverviewMode = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.mediaPlaybackRequiresUserGesture = false
        }
        webSettings.domStorageEnabled = true
        webSettings.setSupportMultipleWindows(false)
        webSettings.loadWithOverviewMode = true
        webSettings.allowContentAccess = true
        webSettings.setGeolocationEnabled(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowUniversalAccessFromFileURLs(false)
        }
        webSettings.allowFileAccess = true
        webSettings.allowFileAccess = true
        webSettings.allowFileAccessFromFileURLs = false
        webView.settings.setGeolocationEnabled(true)

        webView.webChromeClient = HomeFileChooserClient()

        CookieManager.getInstance().setAcceptCookie(true)

        // savedInstanceState is null on first creation; loadUrl still runs below, so the start
        // page is requested either way.
        webView.restoreState(savedInstanceState)

        webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webView.settings
            .setRenderPriority(WebSettings.RenderPriority.HIGH)

//---------------Caching Websites
        webSettings = webView.settings
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        // 1024 * 1024 * 10L = 10485760 bytes, a 10 MiB cap.
        webView.settings.setAppCacheMaxSize((1024 * 1024 * 10.toLong()))
        webSettings = webView.settings
        // Overrides the external path set earlier with the app's internal cache directory.
        webSettings.setAppCachePath(context!!.applicationContext.cacheDir.absolutePath)

        webSettings = webView.settings
        webSettings.allowFileAccess = true
        webView.settings.setAppCacheEnabled(true)
        webSettings = webView.settings
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webView.setFitsSystemWindows(true)

        // chromium, enable hardware acceleration
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        webView.settings.setEnableSmoothTransition(true)

        // Prefer cached pages when offline
        if(!hasNetworkConnection()) {
            // With no active network the mode becomes LOAD_CACHE_ELSE_NETWORK, so a cached copy is
            // shown even if stale; with a network LOAD_DEFAULT stays.
            webSettings = webView.settings
            webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }
        webView.loadUrl(url)

       webView.webViewClient = DetailWebPageClient(this, imageView)
        return rootView
    }



    /**
     * Matches this fragment's request code; parseResult yields the picked URIs, or null on cancel,
     * and clearing the field keeps a later result from reaching an answered callback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == this.requestCode) {
            filePathCallback?.onReceiveValue(
                WebChromeClient.FileChooserParams.parseResult(
                    resultCode, intent
                )
            )
            filePathCallback = null
        }
    }

    /**
     * Requires onCreateView to have set webView; the WebView cannot be used after destroy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
        webView.destroy()
    }


}

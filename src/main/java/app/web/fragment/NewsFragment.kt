/*
 * Hosts a WebView that loads one fixed page, sets it up for JavaScript, DOM storage, zoom and
 * caching, and switches to cached content when no network is active. onCreateView inflates the
 * layout, keeps the progress bar and web view in fields, applies the settings, and picks the cache
 * mode from isNetworkAvailable before calling loadUrl. File inputs on the page go through
 * NewsFileChooserClient, which keeps the WebView's callback in mFilePathCallback until
 * onActivityResult delivers the picked content. onDestroyView destroys the WebView, so the view
 * reference is only usable between onCreateView and onDestroyView.
 */
package app.web.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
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
import android.support.v4.app.Fragment
import com.adtek.yaamoo.R
import java.io.File
import java.util.HashMap

class NewsFragment : Fragment() {

    companion object {
        @JvmStatic
        fun getWebView(self: NewsFragment) = self.getWebView()

        @JvmStatic
        fun getProgressBar(self: NewsFragment) = self.getProgressBar()

        @JvmStatic
        fun hasNetwork(self: NewsFragment) = self.isNetworkAvailable()

    }


    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this path exists
     * before the init block below reads it.
     */
    private val cacheFile = File("${Environment.getExternalStorageDirectory().path}/Android/YaMoo/Cache/News/news.mht")

    /**
     * Creates any missing parent directories of the archive file when the fragment object is
     * constructed; mkdirs returns false if they already exist, and that result is ignored.
     */
    init {
        cacheFile.parentFile.mkdirs()
    }

    private val newsUrl = "https://portal.example/admin"
    private var mProgressBar: ProgressBar? = null
    private lateinit var newsWebView: WebView
    /**
     * Used both when launching the chooser and when matching the result in onActivityResult, so
     * the two must stay the same value.
     */
    private val REQUEST_CODE = 1
    /**
     * Holds the WebView's pending file-chooser callback between onShowFileChooser and
     * onActivityResult, and is null when no pick is outstanding.
     */
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null
    private var cache: HashMap<*, *>? = null

    /**
     * Returns false when the system reports no active network, or when the active one is not
     * connected. context!! throws if the fragment is not attached.
     */
    private fun isNetworkAvailable(): Boolean {
        val connectivityManager = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_news, container, false)

        mProgressBar = v.findViewById(R.id.progressBar)
        newsWebView = v.findViewById(R.id.webView)
        val imageView = v.findViewById<ImageView>(R.id.imageView)

        newsWebView.setOnKeyListener(NewsBackKeyListener(this))

        val webSettings = newsWebView.settings

        with(newsWebView.settings) {
            javaScriptEnabled = true
            setSupportZoom(false)
            allowFileAccess = true
            setAllowFileAccess(true)
            allowContentAccess = true
        }

        with(webSettings) {
            javaScriptEnabled = true
            setAppCacheEnabled(true)
            cacheMode = WebSettings.LOAD_DEFAULT
            setAppCachePath(cacheFile.path)
            newsWebView.saveWebArchive(cacheFile.path)
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            blockNetworkImage = false
            loadsImagesAutomatically = true

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                safeBrowsingEnabled = true
            }
            useWideViewPort = true
            loadWithOverviewMode = true
            javaScriptCanOpenWindowsAutomatically = true

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mediaPlaybackRequiresUserGesture = false
            }

            domStorageEnabled = true
            setSupportMultipleWindows(false)
            loadWithOverviewMode = true
            allowContentAccess = true
            setGeolocationEnabled(true)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                allowUniversalAccessFromFileURLs = false
            }
            allowFileAccess = true
        }

        newsWebView.settings.allowFileAccess = true
        newsWebView.settings.setAllowFileAccessFromFileURLs(false)
        newsWebView.settings.setGeolocationEnabled(true)
        newsWebView.webChromeClient = NewsFileChooserClient()
        CookieManager.getInstance().setAcceptCookie(true)
        // Restores the back/forward history from the bundle when the fragment's view is recreated.
        newsWebView.restoreState(savedInstanceState)
        newsWebView.settings.javaScriptEnabled = true
        newsWebView.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        newsWebView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        // The limit works out to 10 * 1024 * 1024 = 10,485,760 bytes.
        newsWebView.settings.setAppCacheMaxSize((10 * 1024 * 1024).toLong()) // 10MiB


        newsWebView.settings.setAppCachePath(context!!.applicationContext.cacheDir.absolutePath)
        newsWebView.settings.allowFileAccess = true
        newsWebView.settings.setAppCacheEnabled(true)
        newsWebView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        newsWebView.fitsSystemWindows = true
        newsWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        newsWebView.settings.setEnableSmoothTransition(true)

        // While offline, LOAD_CACHE_ELSE_NETWORK serves cached resources even if they have
        // expired, rather than failing. With a connection, the LOAD_DEFAULT set earlier stays, so
        // normal HTTP caching rules apply.
        if (!isNetworkAvailable()) {
            newsWebView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }

        // Called only after the cache mode is final, so the first request already follows the
        // offline choice.
        newsWebView.loadUrl(newsUrl)

        newsWebView.webViewClient = ChatWebFragmentViewClient(this, imageView)

        v.setOnKeyListener(ChatWebFragmentKeyListener(this))

        return v
    }

    inner class NewsFileChooserClient : WebChromeClient() {
        /**
         * Opens a system chooser for ACTION_GET_CONTENT with any MIME type. Returning true tells
         * the WebView the request is taken and the answer will come later through
         * onActivityResult.
         */
        override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
            mFilePathCallback = filePathCallback
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "*/*"
            startActivityForResult(Intent.createChooser(intent, "Image Browser"), REQUEST_CODE)
            return true
        }
    }

    /**
     * Acts only on REQUEST_CODE. parseResult turns the result code and returned intent into a Uri
     * array, or null when the pick was cancelled. The callback is cleared afterwards so each
     * request is answered at most once.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == REQUEST_CODE) {
            if (mFilePathCallback != null) {
                mFilePathCallback!!.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent))
            }
            mFilePathCallback = null
        }
    }

    fun getProgressBar(): ProgressBar? {
        return mProgressBar
    }

    fun getWebView(): WebView {
        return newsWebView
    }

    fun clearCache() {
        cache?.clear()
    }

    /**
     * The WebView is destroyed after the base teardown, but newsWebView still points at it until
     * the next onCreateView assigns a new one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
        newsWebView.destroy()
    }


}

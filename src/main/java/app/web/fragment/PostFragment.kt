/*
 * Hosts a WebView that loads one fixed posting page with JavaScript, DOM storage, zoom and caching
 * turned on, and uses cached content when NetworkUtils reports no connection. onCreateView
 * inflates the layout, stores the progress bar and web view, applies the settings, decides the
 * cache mode, and only then loads the page and attaches StoreWebViewClient with the layout's image
 * view. Page file inputs are routed through PostFileChooserClient, which parks the WebView
 * callback in filePathCallback until onActivityResult hands back the chosen content. The web view
 * is destroyed in onDestroyView.
 */
package app.web.fragment

import android.annotation.SuppressLint
import android.content.Intent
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
import com.devlomi.fireapp.utils.NetworkUtils
import java.io.File
import java.util.HashMap

class PostFragment : Fragment() {

    companion object {
        @JvmStatic
        fun getWebView(self: PostFragment) = self.getWebView()

        @JvmStatic
        fun getProgressBar(self: PostFragment) = self.getProgressBar()

    }


    /**
     * A directory path, so the init block below creates the directory itself rather than a parent.
     */
    private val cacheFile = File("${Environment.getExternalStorageDirectory().path}/Android/YaMoo/Cache/Post/")

    private val postUrl = "https://ads.example/post-ad"
    private var progressBar: ProgressBar? = null
    private lateinit var webView: WebView
    /**
     * The same name is used by the onActivityResult parameter, which is why that method compares
     * against this.requestCode.
     */
    private val requestCode = 1
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var cache: HashMap<*, *>? = null

    /**
     * Runs after the property initializers above, so cacheFile is already set; an existing
     * directory makes mkdirs return false, which is ignored.
     */
    init {
        cacheFile.mkdirs()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_post, container, false)

        progressBar = v.findViewById(R.id.progressBar)
        webView = v.findViewById(R.id.webView_post)

        val imageView = v.findViewById<ImageView>(R.id.imageView)

        webView.setOnKeyListener(PostWebFragmentKeyListener(this))

        val webSettings = webView.settings

        with(webView.settings) {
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

        webView.settings.allowFileAccess = true
        webView.settings.setAllowFileAccessFromFileURLs(false)
        webView.settings.setGeolocationEnabled(true)
        webView.webChromeClient = PostFileChooserClient()
        CookieManager.getInstance().setAcceptCookie(true)
        // Restores back/forward history from the bundle when the view is recreated.
        webView.restoreState(savedInstanceState)
        webView.settings.javaScriptEnabled = true
        webView.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        // The limit works out to 10 * 1024 * 1024 = 10,485,760 bytes.
        webView.settings.setAppCacheMaxSize((10 * 1024 * 1024).toLong()) // 10MiB
        webView.settings.setAppCachePath(context!!.applicationContext.cacheDir.absolutePath)
        webView.settings.allowFileAccess = true
        webView.settings.setAppCacheEnabled(true)
        // With no connection, cached resources are served even when expired instead of the load
        // failing; otherwise LOAD_DEFAULT stays in effect. context!! throws if the fragment is
        // detached.
        if (!NetworkUtils.isConnected(context!!)) webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        webView.fitsSystemWindows = true
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webView.settings.setEnableSmoothTransition(true)

        // Loaded after the cache mode is decided, so the first request already uses it.
        webView.loadUrl(postUrl)

        webView.webViewClient = StoreWebViewClient(this, imageView)

        return v
    }

    inner class PostFileChooserClient : WebChromeClient() {
        /**
         * this@PostFragment is needed because the parameter shadows the fragment's
         * filePathCallback property. Returning true tells the WebView the answer will come through
         * onActivityResult.
         */
        override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
            this@PostFragment.filePathCallback = filePathCallback
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "*/*"
            startActivityForResult(Intent.createChooser(intent, "Image Browser"), requestCode)
            return true
        }
    }

    /**
     * Matches only this fragment's request code. parseResult yields the picked Uri array, or null
     * on cancel, and the stored callback is cleared so it is never invoked twice.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == this.requestCode) {
            if (filePathCallback != null) {
                filePathCallback!!.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent))
            }
            filePathCallback = null
        }
    }

    fun getProgressBar(): ProgressBar? {
        return progressBar
    }

    fun getWebView(): WebView {
        return webView
    }

    fun clearCache() {
        cache?.clear()
    }

    /**
     * After destroy, webView still refers to the dead instance until onCreateView runs again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
        webView.destroy()
    }
}

/*
 * Shows a fixed web page inside a WebView, with a floating post button over it and a back action
 * that walks the page history before falling back to the main activity. onCreateView inflates the
 * layout and attaches the key listener, click listener, chrome client and view client, each of
 * which receives the fragment. It then configures JavaScript, DOM storage, zoom and an on-disk app
 * cache, restores saved history and starts the load, reading from the cache when offline. The
 * companion accessors expose the private views and the connectivity check to those helpers. File
 * uploads pass through one shared callback field that the chrome client sets and onActivityResult
 * answers and clears.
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
import com.devlomi.fireapp.activities.main.MainActivity
import java.io.File

class LoveFragment : Fragment() {

    companion object {
        @JvmStatic
        fun getWebView(self: LoveFragment) = self.webView

        @JvmStatic
        fun getProgressBar(self: LoveFragment) = self.progressBar

        @JvmStatic
        fun isOnline(self: LoveFragment) = self.isNetworkAvailable

        @JvmStatic
        fun getPostAdButton(self: LoveFragment) = self.postAdButton

    }


    //Global variables for the webview fragment
    private var postAdButton: FloatingActionButton? = null
    private var webView: WebView? = null
    private var progressBar: ProgressBar? = null
    /**
     * Pending upload callback, held from onShowFileChooser until onActivityResult. It is null when
     * no picker is open.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var viewCache: HashMap<*, *>? = null
    /**
     * Built from the external storage root at construction and used as the first app-cache path in
     * onCreateView.
     */
    private var cacheDir: File = File(Environment.getExternalStorageDirectory().path + "/Android/YaMoo/Cache/Love/")
    private val url: String = "https://matches-portal.example/find-matches"
    /**
     * Tags the picker launch so that onActivityResult can recognise its result.
     */
    private val requestCode: Int = 1

    /** method for checking network connection */
    private val isNetworkAvailable: Boolean
        get() {
            // Requires an attached fragment: context!! throws otherwise.
            val cm = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            val activeNetwork = cm.activeNetworkInfo

            // A null activeNetworkInfo, meaning no default network, gives false.
            return activeNetwork != null && activeNetwork.isConnected
        }

    init {
        // Creates missing parent folders at construction. It returns false rather than throwing if
        // the folder exists or cannot be made.
        cacheDir.mkdirs()
    }

    /** Clears the view cache */
    fun clearViewCache() {
        // Empties the map but keeps the reference.
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    /**
     * Must only be called while the view exists, because webView!! throws after onDestroyView.
     * With history A→B, the first call returns to A and the next call starts the main activity.
     * That starts a new activity and leaves this one in place.
     */
    fun NavigateBack(){

        // Handle navigation using the WebView's history
        if (webView!!.canGoBack()) {
            webView!!.goBack()
        } else {// Return to the main screen
            startActivity(Intent(activity, MainActivity::class.java))
        }
    }

    /**
     * Suppresses lint's restricted-API warning for calls made in this method.
     */
    @SuppressLint("RestrictedApi")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_love, container, false)
        progressBar = view.findViewById(R.id.progressBar)
        webView = view.findViewById(R.id.webView_love)
        val imageView: ImageView = view.findViewById(R.id.imageView)
        // The key listener and click listener each get this fragment rather than the views
        // themselves.
        webView!!.setOnKeyListener(LoveWebFragmentKeyListener(this))
        postAdButton = view.findViewById(R.id.post_ad)
        postAdButton!!.setOnClickListener(LoveWebFragmentClickListener(this))
        val settings = webView!!.settings
        settings.javaScriptEnabled = true
        settings.setSupportZoom(false)
        settings.allowFileAccess = true
        settings.allowFileAccess = true
        settings.allowContentAccess = true
        webView!!.settings.javaScriptEnabled = true
        webView!!.settings.setAppCacheEnabled(true)
        webView!!.settings.cacheMode = WebSettings.LOAD_DEFAULT
        webView!!.settings.setAppCachePath(cacheDir.path)
        webView!!.settings.setSupportZoom(true)
        webView!!.settings.builtInZoomControls = true
        webView!!.settings.displayZoomControls = false
        webView!!.settings.blockNetworkImage = false
        webView!!.settings.loadsImagesAutomatically = true
        // safeBrowsingEnabled exists only from API 26, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView!!.settings.safeBrowsingEnabled = true  // api 26
        }
        webView!!.settings.useWideViewPort = true
        webView!!.settings.loadWithOverviewMode = true
        webView!!.settings.javaScriptCanOpenWindowsAutomatically = true
        // API 17 and up. Setting it to false lets pages play media without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView!!.settings.mediaPlaybackRequiresUserGesture = false
        }
        webView!!.settings.domStorageEnabled = true
        webView!!.settings.setSupportMultipleWindows(false)
        webView!!.settings.loadWithOverviewMode = true
        webView!!.settings.allowContentAccess = true
        webView!!.settings.setGeolocationEnabled(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView!!.settings.setAllowUniversalAccessFromFileURLs(false)
        }
        settings.allowFileAccess = true
        webView!!.settings.allowFileAccess = true
        webView!!.settings.allowFileAccessFromFileURLs = false
        webView!!.settings.setGeolocationEnabled(true)
        // Sends the page's file-input requests to the picker flow below.
        webView!!.webChromeClient = LoveFileChooserClient()
        CookieManager.getInstance().setAcceptCookie(true);
        // Restores back/forward history from the bundle before the new loadUrl.
        webView!!.restoreState(savedInstanceState)
        webView!!.settings.javaScriptEnabled = true
        webView!!.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webView!!.settings.cacheMode = WebSettings.LOAD_DEFAULT
        // 1024 * 1024 * 10 = 10,485,760 bytes, converted to Long for the setter.
        webView!!.settings.setAppCacheMaxSize((1024 * 1024 * 10).toLong()) //10mb
        webView!!.settings.setAppCachePath(context!!.applicationContext.cacheDir.absolutePath)
        webView!!.settings.allowFileAccess = true
        webView!!.settings.setAppCacheEnabled(true)
        webView!!.settings.cacheMode = WebSettings.LOAD_DEFAULT
        webView!!.fitsSystemWindows = true
        webView!!.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webView!!.settings.setEnableSmoothTransition(true)
        // This check comes after the last LOAD_DEFAULT assignment, so offline it wins. Stale
        // cached pages are then used, and the network only on a miss.
        if (!isNetworkAvailable) { // loading offline
            webView!!.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }
        // Load the URL you want to display in the WebView

        webView!!.loadUrl(url)
        // Set a WebViewClient to handle page navigation and loading
        webView!!.webViewClient = LoveWebFragmentViewClient(this, imageView)
        return view
    }

    /** Passes the result of the file chooser back to the pending callback */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // super is called for every result, whatever its request code.
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == this.requestCode) {
            // parseResult converts the result into a Uri array, or null on cancel, which tells the
            // page that no file was picked.
            filePathCallback?.onReceiveValue(
                WebChromeClient.FileChooserParams.parseResult(
                    resultCode,
                    data
                )
            )

            // Reset so that a later result cannot answer an already-answered callback.
            filePathCallback = null
        }

    }

    /** Clears the view cache and destroys the web view when the view is destroyed */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
        // Frees the WebView's resources. Nulling the field makes getWebView return null and
        // NavigateBack throw.
        webView?.destroy()
        webView = null
    }

    /** WebChromeClient that opens a file chooser for the page */
    inner class LoveFileChooserClient : WebChromeClient() {

        /** Override onShowFileChooser method */
        override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
            // Kept on the outer fragment because the answer arrives in the fragment's
            // onActivityResult.
            this@LoveFragment.filePathCallback = filePathCallback
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            // Accepts any MIME type; fileChooserParams is not consulted.
            intent.type = "*/*"
            startActivityForResult(Intent.createChooser(intent, "Image Browser"), requestCode)
            // true tells the WebView that filePathCallback will be invoked later by the app.
            return true
        }

    }

}

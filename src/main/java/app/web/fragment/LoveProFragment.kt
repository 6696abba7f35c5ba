/*
 * Hosts a WebView that loads a fixed page and lets that page pick files for upload. onCreateView
 * inflates the layout and configures the WebView settings. It then attaches BackKeyListener,
 * FileChooserClient and SecondaryWebFragmentViewClient and loads url. When the page asks for a
 * file, FileChooserClient stores the page's callback and starts a chooser activity.
 * onActivityResult then hands the chosen Uris back through that stored callback. The companion
 * getters give other classes access to the private views; webView is non-null only between
 * onCreateView and onDestroyView.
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
import java.util.HashMap

class LoveProFragment : Fragment() {

    companion object {
        /**
         * Both getters return null before onCreateView has run, and getWebView also returns null
         * after onDestroyView.
         */
        @JvmStatic
        fun getProgressBar(self: LoveProFragment) = self.progressBar

        @JvmStatic
        fun getWebView(self: LoveProFragment) = self.webView

    }


    private var webView: WebView? = null
    private var progressBar: ProgressBar? = null
    private val url = "https://site-one.example/pro"
    /**
     * FileChooserClient sets this and onActivityResult empties it, so at most one upload request
     * is pending at a time.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Ties the chooser started in FileChooserClient to the result checked in onActivityResult.
     */
    private val requestCode = 1
    private var viewCache: HashMap<*, *>? = null
    /**
     * The directory is created when the fragment object is constructed, before any view exists.
     */
    private val cacheDir = File(
        "${Environment.getExternalStorageDirectory().path}/Android/YaMoo/Cache/LovePro/"
    ).also {
        it.mkdirs()
    }

    /**
     * Does nothing while viewCache is null.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_love_pro, container, false)
        progressBar = view.findViewById(R.id.progressBar)
        webView = view.findViewById(R.id.webView)
        val imageView = view.findViewById<ImageView>(R.id.imageView)
        webView!!.setOnKeyListener(BackKeyListener(this@LoveProFragment))
        val mWebSettings = webView!!.settings
        // Both references lead to the WebView's settings, and when a setting is written more than
        // once the last write wins. For example, zoom support set false here ends up true further
        // down.
        val settings = webView!!.settings
        settings.javaScriptEnabled = true
        settings.setSupportZoom(false)
        settings.allowFileAccess = true
        settings.setAllowFileAccess(true)
        settings.setAllowContentAccess(true)
        mWebSettings.javaScriptEnabled = true
        mWebSettings.setAppCacheEnabled(true)
        mWebSettings.cacheMode = WebSettings.LOAD_DEFAULT
        // A later setAppCachePath call replaces this with the app's internal cache directory.
        mWebSettings.setAppCachePath(cacheDir.path)
        mWebSettings.setSupportZoom(true)
        mWebSettings.builtInZoomControls = true
        mWebSettings.displayZoomControls = false
        mWebSettings.blockNetworkImage = false
        mWebSettings.loadsImagesAutomatically = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mWebSettings.safeBrowsingEnabled = true
        }
        mWebSettings.useWideViewPort = true
        mWebSettings.loadWithOverviewMode = true
        mWebSettings.javaScriptCanOpenWindowsAutomatically = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebSettings.mediaPlaybackRequiresUserGesture = false
        }
        mWebSettings.domStorageEnabled = true
        mWebSettings.setSupportMultipleWindows(false)
        mWebSettings.loadWithOverviewMode = true
        mWebSettings.allowContentAccess = true
        mWebSettings.setGeolocationEnabled(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mWebSettings.allowUniversalAccessFromFileURLs = false
        }
        mWebSettings.allowFileAccess = true
        webView!!.settings.allowFileAccess = true
        webView!!.settings.allowFileAccessFromFileURLs = false
        webView!!.settings.setGeolocationEnabled(true)
        webView!!.webChromeClient = FileChooserClient()
        CookieManager.getInstance().setAcceptCookie(true)
        // restoreState runs before loadUrl, so the load of url below comes after any restored
        // state.
        webView!!.restoreState(savedInstanceState)
        webView!!.settings.javaScriptEnabled = true
        webView!!.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webView!!.settings.cacheMode = WebSettings.LOAD_DEFAULT
        // 10 * 1024 * 1024 = 10,485,760 bytes, widened to Long for the setter.
        webView!!.settings.setAppCacheMaxSize((10 * 1024 * 1024).toLong())
        webView!!.settings.setAppCachePath(context!!.applicationContext.cacheDir.absolutePath)
        webView!!.settings.allowFileAccess = true
        webView!!.settings.setAppCacheEnabled(true)
        // When offline, cached copies are used even if stale, and the network is only a fallback.
        // When online, the LOAD_DEFAULT set above stays in effect.
        if (!NetworkUtils.isConnected(context!!)) webView!!.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        webView!!.fitsSystemWindows = true
        webView!!.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webView!!.settings.setEnableSmoothTransition(true)
        webView!!.loadUrl(url)
        // The view client is attached after loadUrl has been called and is given this fragment and
        // the layout's imageView.
        webView!!.webViewClient = SecondaryWebFragmentViewClient(
            this@LoveProFragment,
            imageView
        )

        return view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for the chooser's request code reach the stored callback.
        if (requestCode == this.requestCode) {
            filePathCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
            // Cleared after one delivery, so a callback is never answered twice.
            filePathCallback = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
        // After this, getWebView returns null until onCreateView runs again.
        webView?.destroy()
        webView = null
    }

    /**
     * for get files like images,videos
     */
    inner class FileChooserClient : WebChromeClient() {
        /**
         * Returning true tells the WebView that the callback will be answered later. The chooser
         * offers any content type and ignores fileChooserParams. A second request before a result
         * arrives overwrites the stored callback.
         */
        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {

            this@LoveProFragment.filePathCallback = filePathCallback
            val imageBrowserIntent = Intent(Intent.ACTION_GET_CONTENT)
            imageBrowserIntent.type = "*/*"
            startActivityForResult(Intent.createChooser(imageBrowserIntent, "Image Browser"), requestCode)
            return true
        }
    }
}

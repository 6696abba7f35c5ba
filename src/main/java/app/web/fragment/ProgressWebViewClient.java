package app.web.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.File;

/**
 * Hides the page while it loads and shows StoreFragment's progress bar and icon, then swaps them
 * back when loading ends.
 */
public final class ProgressWebViewClient extends WebViewClient {
    final StoreFragment webPage;
    final ImageView progressIcon;

    ProgressWebViewClient(StoreFragment webPage, ImageView img) {
        this.webPage = webPage;

        this.progressIcon = img;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        webView.setVisibility(View.INVISIBLE);
        ProgressBar progressBar = StoreFragment.getProgressBar(this.webPage);
        progressBar.setVisibility(View.VISIBLE);
        ImageView img = progressIcon;
        img.setVisibility(View.VISIBLE);


        // When offline, cached copies are used where present; online, the default mode comes back.
        if (!StoreFragment.isOnline(webPage)) {
            WebView webView2 = StoreFragment.getWebView(this.webPage);
            WebSettings settings = webView2.getSettings();
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            StoreFragment.getWebView(this.webPage).getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
    }



    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        webView.setVisibility(View.VISIBLE);
        ProgressBar progressBar = StoreFragment.getProgressBar(this.webPage);
        progressBar.setVisibility(View.INVISIBLE);
        ImageView img = progressIcon;
        img.setVisibility(View.INVISIBLE);


        WebView webView2 = StoreFragment.getWebView(this.webPage);
        // 10*1024*1024 = 10,485,760 bytes, or 10 MiB, of application cache.
        webView2.getSettings().setAppCacheMaxSize(10*1024*1024);
        WebView webView3 = StoreFragment.getWebView(this.webPage);
        WebSettings settings = webView3.getSettings();

        Context context = webPage.getContext();

        Context applicationContext = context.getApplicationContext();
        File cacheDir = applicationContext.getCacheDir();
        String absolutePath = cacheDir.getAbsolutePath();
        // The cache lives under the application context's cache directory.
        settings.setAppCachePath(absolutePath);
        WebView webView4 = StoreFragment.getWebView(this.webPage);
        WebSettings settings2 = webView4.getSettings();
        settings2.setAllowFileAccess(true);

        WebView webView5 = StoreFragment.getWebView(this.webPage);
        webView5.getSettings().setAppCacheEnabled(true);
        // The same offline check as in onPageStarted, applied again after the settings above.
        if (!StoreFragment.isOnline(this.webPage)) {
            WebView webView6 = StoreFragment.getWebView(this.webPage);
            WebSettings settings3 = webView6.getSettings();
            settings3.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            StoreFragment.getWebView(this.webPage).getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        WebView webView7 = StoreFragment.getWebView(this.webPage);
        // The archive gets a name from the page's address, inside the cache directory.
        webView7.saveWebArchive(absolutePath, true, null);
    }

}

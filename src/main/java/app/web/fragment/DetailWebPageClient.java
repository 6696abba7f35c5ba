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
 * Same load handling as WebPageClient, but for HomeWebFragment: cache-first mode while there is no
 * network, the default mode while there is.
 */
public final class DetailWebPageClient extends WebViewClient {
    final HomeWebFragment fragment;
    final ImageView placeholder;

    DetailWebPageClient(HomeWebFragment homeWebFragment, ImageView view) {

        fragment = homeWebFragment;
        placeholder = view;

    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        // The WebView, progress bar and placeholder reverse the visibility that onPageStarted set.
        webView.setVisibility(View.VISIBLE);
        ProgressBar progressBar = HomeWebFragment.getProgressBar(fragment);
        progressBar.setVisibility(View.INVISIBLE);
        placeholder.setVisibility(View.INVISIBLE);
        WebView webView2 = HomeWebFragment.getWebView(fragment);
        // 10485760 bytes = 10 × 1024 × 1024, a 10 MiB app cache kept in the application's cache
        // directory.
        webView2.getSettings().setAppCacheMaxSize(10485760);
        WebSettings settings = HomeWebFragment.getWebView(fragment).getSettings();
        Context context = fragment.getContext();
        Context applicationContext = context.getApplicationContext();
        File cacheDir = applicationContext.getCacheDir();
        String path = cacheDir.getAbsolutePath();
        settings.setAppCachePath(path);
        WebSettings settings2 = HomeWebFragment.getWebView(fragment).getSettings();
        settings2.setAllowFileAccess(true);
        WebView webView3 = HomeWebFragment.getWebView(fragment);
        webView3.getSettings().setAppCacheEnabled(true);
        // Cache-first when offline, back to the default once the network returns.
        if (!HomeWebFragment.isNetworkConnected(fragment)) {
            WebView webView4 = HomeWebFragment.getWebView(fragment);
            WebSettings settings3 = webView4.getSettings();
            settings3.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            HomeWebFragment.getWebView(fragment).getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        WebView webView5 = HomeWebFragment.getWebView(fragment);
        // The archive gets a name from the page's address, inside the cache directory.
        webView5.saveWebArchive(path, true, null);
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        webView.setVisibility(View.INVISIBLE);
        ProgressBar progressBar = HomeWebFragment.getProgressBar(fragment);
        progressBar.setVisibility(View.VISIBLE);
        placeholder.setVisibility(View.VISIBLE);
        // Checked as the load begins, so an offline load is already served from cache.
        if (!HomeWebFragment.isNetworkConnected(fragment)) {
            WebView webView2 = HomeWebFragment.getWebView(fragment);
            WebSettings settings = webView2.getSettings();
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            HomeWebFragment.getWebView(fragment).getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
    }
}

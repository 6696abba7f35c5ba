package app.web.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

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
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // The WebView, progress bar and placeholder reverse the visibility that onPageStarted set.
        webView.setVisibility(View.VISIBLE);
        HomeWebFragment.getProgressBar(fragment).setVisibility(View.INVISIBLE);
        placeholder.setVisibility(View.INVISIBLE);
        WebSettings settings = HomeWebFragment.getWebView(fragment).getSettings();
        // 10485760 bytes = 10 × 1024 × 1024, a 10 MiB app cache kept in the application's cache
        // directory.
        settings.setAppCacheMaxSize(10485760);
        String path = fragment.getContext().getApplicationContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(path);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        // Cache-first when offline, back to the default once the network returns.
        if (!HomeWebFragment.isNetworkConnected(fragment)) {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        // The archive gets a name from the page's address, inside the cache directory.
        HomeWebFragment.getWebView(fragment).saveWebArchive(path, true, null);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        webView.setVisibility(View.INVISIBLE);
        HomeWebFragment.getProgressBar(fragment).setVisibility(View.VISIBLE);
        placeholder.setVisibility(View.VISIBLE);
        // Checked as the load begins, so an offline load is already served from cache.
        if (!HomeWebFragment.isNetworkConnected(fragment)) {
            HomeWebFragment.getWebView(fragment).getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            HomeWebFragment.getWebView(fragment).getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
    }
}

/*
 * Drives the loading UI and caching for StoreFragment's WebView through StoreFragment's static
 * accessors. When a page starts, the WebView is hidden and the progress bar and icon are shown.
 * When it finishes, they are swapped back, the app cache is set up in the application's cache
 * directory, and a web archive of the page is saved there. At both points, the cache mode is
 * chosen from the fragment's online state.
 */
package app.web.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

public final class ProgressWebViewClient extends WebViewClient {
    final StoreFragment fragment;
    final ImageView progressIcon;

    ProgressWebViewClient(StoreFragment fragment, ImageView imageView) {
        this.fragment = fragment;

        this.progressIcon = imageView;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        // Stays hidden until onPageFinished makes it visible again.
        webView.setVisibility(View.INVISIBLE);
        StoreFragment.getProgressBar(fragment).setVisibility(View.VISIBLE);
        progressIcon.setVisibility(View.VISIBLE);


        // When offline, cached copies are used where present; online, the default mode comes back.
        if (!StoreFragment.isOnline(fragment)) {
            StoreFragment.getWebView(fragment).getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            StoreFragment.getWebView(fragment).getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
    }



    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        webView.setVisibility(View.VISIBLE);
        StoreFragment.getProgressBar(fragment).setVisibility(View.INVISIBLE);
        progressIcon.setVisibility(View.INVISIBLE);


        WebSettings settings = StoreFragment.getWebView(fragment).getSettings();
        // 10 * 1024 * 1024 = 10,485,760 bytes, that is 10 MB.
        settings.setAppCacheMaxSize(10*1024*1024);

        String absolutePath = fragment.getContext().getApplicationContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(absolutePath);
        settings.setAllowFileAccess(true);

        settings.setAppCacheEnabled(true);
        // Repeats the choice made in onPageStarted, in case the connection changed while the page
        // loaded.
        if (!StoreFragment.isOnline(fragment)) {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        // The archive gets a name from the page's address, inside the cache directory.
        StoreFragment.getWebView(fragment).saveWebArchive(absolutePath, true, null);
    }

}

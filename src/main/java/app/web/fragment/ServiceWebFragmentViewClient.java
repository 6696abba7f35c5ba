/*
 * Covers MessageFragment's web view with a progress bar and an image during loading, and reveals
 * the page when it finishes. onPageStarted hides the web view and shows both loading views, and
 * onPageFinished does the opposite. After each finished page it also enables the app cache in the
 * cache directory and saves the page as a web archive. The views are read through
 * MessageFragment's static accessors, and NetworkUtils is asked about connectivity, on every call.
 */
package app.web.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.devlomi.fireapp.utils.NetworkUtils;

/**
 * Drives MessageFragment's web view. On every page start and finish the cache mode follows the
 * connectivity: cache-first offline, the default online.
 */
public final class ServiceWebFragmentViewClient extends WebViewClient {
    /**
     * Loading image handed over by the fragment; it is shown while a page loads.
     */
    final ImageView imageView;

    final MessageFragment fragment;

    ServiceWebFragmentViewClient(MessageFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.setVisibility(View.VISIBLE);
        MessageFragment.getProgressBar(fragment).setVisibility(View.INVISIBLE);
        imageView.setVisibility(View.INVISIBLE);

        // 1024 * 1024 * 10 = 10,485,760 bytes (10 MiB). The same cache settings are written again
        // after each finished page.
        MessageFragment.getWebView(fragment).getSettings().setAppCacheMaxSize(1024 * 1024 * 10);
        MessageFragment.getWebView(fragment).getSettings().setAppCachePath(
                fragment.getContext().getApplicationContext().getCacheDir().getAbsolutePath()
        );
        MessageFragment.getWebView(fragment).getSettings().setAllowFileAccess(true);
        MessageFragment.getWebView(fragment).getSettings().setAppCacheEnabled(true);

        // Prefer cached content over the network while offline
        MessageFragment.getWebView(fragment).getSettings()
                .setCacheMode(NetworkUtils.isConnected(fragment.getContext()) ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // The archive gets a name from the page's address, inside the cache directory.
        MessageFragment.getWebView(fragment).saveWebArchive(
                fragment.getContext().getApplicationContext().getCacheDir().getAbsolutePath(), true, null);

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        super.onPageStarted(view, url, bitmap);
        // Hidden until onPageFinished makes it visible, so no half-loaded page is shown.
        view.setVisibility(View.INVISIBLE);
        MessageFragment.getProgressBar(fragment).setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
        // The mode is chosen anew before each load. LOAD_DEFAULT is used when connected; otherwise
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy whenever one exists.
        MessageFragment.getWebView(fragment).getSettings().setCacheMode(NetworkUtils.isConnected(fragment.getContext()) ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);

    }
}

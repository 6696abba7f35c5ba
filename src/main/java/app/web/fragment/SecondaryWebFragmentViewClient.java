/*
 * Shows LoveProFragment's web view only after a page has loaded; until then a progress bar and an
 * image stand in its place. onPageStarted hides the web view and shows both loading views, and
 * onPageFinished reverses that. After each load it also turns on the app cache in the cache
 * directory and saves the page as a web archive. The views are fetched through LoveProFragment's
 * static accessors, and connectivity is asked of NetworkUtils, on every call.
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
 * Drives LoveProFragment's web view. On every page start and finish the cache mode follows the
 * connectivity: cache-first offline, the default online.
 */
public final class SecondaryWebFragmentViewClient extends WebViewClient {
    /**
     * Loading image supplied by the fragment; it is visible between page start and page finish.
     */
    final ImageView imageView;

    final LoveProFragment fragment;

    SecondaryWebFragmentViewClient(LoveProFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.setVisibility(View.VISIBLE);
        LoveProFragment.getProgressBar(fragment).setVisibility(View.INVISIBLE);
        imageView.setVisibility(View.INVISIBLE);

        // 1024 * 1024 * 10 = 10,485,760 bytes, a 10 MiB limit. This line and the three settings
        // after it are applied again after every finished page.
        LoveProFragment.getWebView(fragment).getSettings().setAppCacheMaxSize(1024 * 1024 * 10);
        LoveProFragment.getWebView(fragment).getSettings().setAppCachePath(
                fragment.getContext().getApplicationContext().getCacheDir().getAbsolutePath()
        );
        LoveProFragment.getWebView(fragment).getSettings().setAllowFileAccess(true);
        LoveProFragment.getWebView(fragment).getSettings().setAppCacheEnabled(true);

        // Prefer cached content over the network while offline
        LoveProFragment.getWebView(fragment).getSettings()
                .setCacheMode(NetworkUtils.isConnected(fragment.getContext()) ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // The archive gets a name from the page's address, inside the cache directory.
        LoveProFragment.getWebView(fragment).saveWebArchive(
                fragment.getContext().getApplicationContext().getCacheDir().getAbsolutePath(), true, null);

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        super.onPageStarted(view, url, bitmap);
        // Kept hidden until onPageFinished, so a partly drawn page never appears.
        view.setVisibility(View.INVISIBLE);
        LoveProFragment.getProgressBar(fragment).setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
        // Connected gives LOAD_DEFAULT. Disconnected gives LOAD_CACHE_ELSE_NETWORK, which serves a
        // cached copy even if it has expired.
        LoveProFragment.getWebView(fragment).getSettings().setCacheMode(NetworkUtils.isConnected(fragment.getContext()) ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);

    }
}

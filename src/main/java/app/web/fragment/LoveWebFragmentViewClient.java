/*
 * Covers LoveFragment's web view with a progress bar and an image while a page loads, then shows
 * the page and sets up caching. onPageStarted hides the web view and shows both loading views;
 * onPageFinished does the reverse. After each finished page it also enables the app cache in the
 * cache directory, picks a cache mode from LoveFragment.isOnline and saves the page as a web
 * archive. The views are read through LoveFragment's static accessors on every call.
 */
package app.web.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

public final class LoveWebFragmentViewClient extends WebViewClient {
    /**
     * Loading image passed in by the fragment; it is shown on page start and hidden on page
     * finish.
     */
    final ImageView imageView;
    final LoveFragment fragment;

    LoveWebFragmentViewClient(LoveFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.setVisibility(View.VISIBLE);
        LoveFragment.getProgressBar(fragment).setVisibility(View.INVISIBLE);
        imageView.setVisibility(View.INVISIBLE);

        // 1024 * 1024 * 10 gives 10,485,760 bytes (10 MiB). The same values are written again
        // after every page.
        LoveFragment.getWebView(fragment).getSettings().setAppCacheMaxSize(1024 * 1024 * 10);
        LoveFragment.getWebView(fragment).getSettings().setAppCachePath(
                fragment.getContext().getApplicationContext().getCacheDir().getAbsolutePath()
        );
        LoveFragment.getWebView(fragment).getSettings().setAllowFileAccess(true);
        LoveFragment.getWebView(fragment).getSettings().setAppCacheEnabled(true);

        // Offline: serve pages from the cache; online: load them as usual
        if (!LoveFragment.isOnline(fragment)) {
            LoveFragment.getWebView(fragment).getSettings()
                    .setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            LoveFragment.getWebView(fragment).getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        // The archive gets a name from the page's address, inside the cache directory.
        LoveFragment.getWebView(fragment).saveWebArchive(
                fragment.getContext().getApplicationContext().getCacheDir().getAbsolutePath(), true, null);

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        super.onPageStarted(view, url, bitmap);
        // Hidden until onPageFinished, so the user sees the loading views instead of a partly
        // loaded page.
        view.setVisibility(View.INVISIBLE);
        LoveFragment.getProgressBar(fragment).setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);

        // Checked again on each load, since the device may go offline between pages. When offline,
        // LOAD_CACHE_ELSE_NETWORK serves stale cached copies.
        if (!LoveFragment.isOnline(fragment)) {
            LoveFragment.getWebView(fragment).getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            LoveFragment.getWebView(fragment).getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }

    }
}

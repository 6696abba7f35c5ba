/*
 * Shows LearnFragment's web view once a page has loaded, with a progress bar and an image covering
 * it while loading. onPageStarted hides the web view and shows both loading views; onPageFinished
 * reverses that. After each finished page it also turns on the app cache in the cache directory,
 * picks a cache mode from LearnFragment.isOnline and saves the page as a web archive. The views
 * are fetched through LearnFragment's static accessors on every call.
 */
package app.web.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

public final class WebFragmentViewClient extends WebViewClient {
    /**
     * Loading image from the fragment's layout; it is visible from page start to page finish.
     */
    final ImageView imageView;
    final LearnFragment fragment;

    WebFragmentViewClient(LearnFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.setVisibility(View.VISIBLE);
        LearnFragment.getProgressBar(fragment).setVisibility(View.INVISIBLE);
        imageView.setVisibility(View.INVISIBLE);

        // 1024 * 1024 * 10 = 10,485,760 bytes, or 10 MiB. These settings are set again after every
        // finished page, with the same values.
        LearnFragment.getWebView(fragment).getSettings().setAppCacheMaxSize(1024 * 1024 * 10);
        LearnFragment.getWebView(fragment).getSettings().setAppCachePath(
                fragment.getContext().getApplicationContext().getCacheDir().getAbsolutePath()
        );
        LearnFragment.getWebView(fragment).getSettings().setAllowFileAccess(true);
        LearnFragment.getWebView(fragment).getSettings().setAppCacheEnabled(true);

        // Offline: serve pages from the cache; online: load them as usual
        if (!LearnFragment.isOnline(fragment)) {
            LearnFragment.getWebView(fragment).getSettings()
                    .setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            LearnFragment.getWebView(fragment).getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        // The archive gets a name from the page's address, inside the cache directory.
        LearnFragment.getWebView(fragment).saveWebArchive(
                fragment.getContext().getApplicationContext().getCacheDir().getAbsolutePath(), true, null);

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        super.onPageStarted(view, url, bitmap);
        // Kept hidden until onPageFinished, so the loading views show instead of a partial page.
        view.setVisibility(View.INVISIBLE);
        LearnFragment.getProgressBar(fragment).setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);

        // Checked again before each load because connectivity may change between pages. Offline,
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy even if it has expired.
        if (!LearnFragment.isOnline(fragment)) {
            LearnFragment.getWebView(fragment).getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            LearnFragment.getWebView(fragment).getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }

    }


}

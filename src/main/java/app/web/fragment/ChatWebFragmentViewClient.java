/*
 * Shows NewsFragment's web view only once a page has loaded, and covers it with a progress bar and
 * an image while the page loads. onPageStarted hides the web view and shows both loading views.
 * onPageFinished reverses that, turns on the app cache in the app's cache directory, picks a cache
 * mode from NewsFragment.hasNetwork and saves the finished page as a web archive. The web view and
 * progress bar are fetched through NewsFragment's static accessors on every call, so both must
 * exist whenever pages load.
 */
package app.web.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

public final class ChatWebFragmentViewClient extends WebViewClient {
    /**
     * Loading image owned by the fragment's layout; it is visible from page start until page
     * finish.
     */
    final ImageView imageView;

    final NewsFragment fragment;

    ChatWebFragmentViewClient(NewsFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.setVisibility(View.VISIBLE);
        NewsFragment.getProgressBar(fragment).setVisibility(View.INVISIBLE);
        imageView.setVisibility(View.INVISIBLE);

        // The limit is 1024 * 1024 * 10 = 10,485,760 bytes, or 10 MiB. These cache settings are
        // applied again after every finished page, with the same values each time.
        NewsFragment.getWebView(fragment).getSettings().setAppCacheMaxSize(1024 * 1024 * 10);
        NewsFragment.getWebView(fragment).getSettings().setAppCachePath(
                fragment.getContext().getApplicationContext().getCacheDir().getAbsolutePath()
        );
        NewsFragment.getWebView(fragment).getSettings().setAllowFileAccess(true);
        NewsFragment.getWebView(fragment).getSettings().setAppCacheEnabled(true);

        // Offline: serve pages from the cache; online: load them as usual
        if (!NewsFragment.hasNetwork(fragment)) {
            NewsFragment.getWebView(fragment).getSettings()
                    .setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            NewsFragment.getWebView(fragment).getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        // The archive gets a name from the page's address, inside the cache directory.
        NewsFragment.getWebView(fragment).saveWebArchive(
                fragment.getContext().getApplicationContext().getCacheDir().getAbsolutePath(), true, null);

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        super.onPageStarted(view, url, bitmap);
        // Kept hidden until onPageFinished shows it again, so a half-drawn page is never on
        // screen.
        view.setVisibility(View.INVISIBLE);
        NewsFragment.getProgressBar(fragment).setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);

        // The mode is chosen again before each load because connectivity can change between pages.
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy even when it has expired.
        if (!NewsFragment.hasNetwork(fragment)) {
            NewsFragment.getWebView(fragment).getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            NewsFragment.getWebView(fragment).getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }

    }


}

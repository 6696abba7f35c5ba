/*
 * Drives the loading state of a SearchFragment page. When a page starts, the WebView is hidden and
 * the fragment's progress bar and the placeholder image are shown; when it finishes, these swap
 * back. On finish it also points the app cache at the application's cache directory and saves a
 * web archive there. On both start and finish it picks the cache mode from current connectivity.
 */
package app.web.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.devlomi.fireapp.utils.NetworkUtils;

import java.io.File;

public final class HelpWebViewClient extends WebViewClient {

    final SearchFragment fragment;
    final ImageView placeholder;

    HelpWebViewClient(SearchFragment searchFragment, ImageView imageView) {
        fragment = searchFragment;
        placeholder = imageView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.setVisibility(View.VISIBLE);

        SearchFragment.getProgressBar(fragment).setVisibility(View.INVISIBLE);
        placeholder.setVisibility(View.INVISIBLE);

        WebSettings settings = SearchFragment.getWebView(fragment).getSettings();
        // 10 * 1024 * 1024 is 10,485,760 bytes.
        settings.setAppCacheMaxSize(10 * 1024 * 1024);

        File cacheDir = fragment.getContext().getApplicationContext().getCacheDir();
        settings.setAppCachePath(cacheDir.getAbsolutePath());

        settings.setAllowFileAccess(true);

        settings.setAppCacheEnabled(true);

        // Offline, LOAD_CACHE_ELSE_NETWORK serves any cached copy, even a stale one, and goes to
        // the network only on a cache miss. Online, pages load as usual.
        settings.setCacheMode(NetworkUtils.isConnected(fragment.getContext()) ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // The archive gets a name from the page's address, inside the cache directory.
        SearchFragment.getWebView(fragment).saveWebArchive(cacheDir.getAbsolutePath(), true, null);

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        // Stays hidden until onPageFinished shows it again.
        view.setVisibility(View.INVISIBLE);

        SearchFragment.getProgressBar(fragment).setVisibility(View.VISIBLE);
        placeholder.setVisibility(View.VISIBLE);

        // The mode is chosen again at each page start, from connectivity at that moment.
        SearchFragment.getWebView(fragment).getSettings().setCacheMode(NetworkUtils.isConnected(fragment.getContext()) ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }
}

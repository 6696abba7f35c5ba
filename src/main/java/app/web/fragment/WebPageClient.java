package app.web.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.devlomi.fireapp.utils.NetworkUtils;

/**
 * Shows a placeholder and progress bar while a page loads in GroupWebFragment's WebView, then sets
 * cache options when the page finishes.
 */
public final class WebPageClient extends WebViewClient {
    final GroupWebFragment fragment;
    final ImageView placeholder;

    WebPageClient(GroupWebFragment groupWebFragment, ImageView view) {
        fragment = groupWebFragment;
        placeholder = view;

    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // The WebView, progress bar and placeholder reverse the visibility that onPageStarted set.
        webView.setVisibility(View.VISIBLE);
        GroupWebFragment.getProgressBar(fragment).setVisibility(View.INVISIBLE);
        placeholder.setVisibility(View.INVISIBLE);
        WebSettings settings = GroupWebFragment.getWebView(fragment).getSettings();
        // 10485760 bytes = 10 × 1024 × 1024, a 10 MiB app cache.
        settings.setAppCacheMaxSize(10485760);
        // The app cache lives in the application's cache directory.
        String path = fragment.getContext().getApplicationContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(path);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        // Cache-first while offline: cached copies are used even if expired, and the network only
        // when nothing is cached. These settings are reapplied after every page and affect later
        // loads.
        settings.setCacheMode(NetworkUtils.isConnected(fragment.getContext()) ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // The archive gets a name from the page's address, inside the cache directory.
        GroupWebFragment.getWebView(fragment).saveWebArchive(path, true, null);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        // The WebView stays invisible until onPageFinished shows it again.
        webView.setVisibility(View.INVISIBLE);
        GroupWebFragment.getProgressBar(fragment).setVisibility(View.VISIBLE);
        placeholder.setVisibility(View.VISIBLE);
        // Set before every load from the current connectivity.
        GroupWebFragment.getWebView(fragment).getSettings().setCacheMode(NetworkUtils.isConnected(fragment.getContext()) ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }
}

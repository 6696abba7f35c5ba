package app.web.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.devlomi.fireapp.utils.NetworkUtils;

import java.io.File;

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
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        // The WebView, progress bar and placeholder reverse the visibility that onPageStarted set.
        webView.setVisibility(View.VISIBLE);
        ProgressBar progressBar = GroupWebFragment.getProgressBar(fragment);
        progressBar.setVisibility(View.INVISIBLE);
        placeholder.setVisibility(View.INVISIBLE);
        WebView webView2 = GroupWebFragment.getWebView(fragment);
        // 10485760 bytes = 10 × 1024 × 1024, a 10 MiB app cache.
        webView2.getSettings().setAppCacheMaxSize(10485760);
        WebSettings settings = GroupWebFragment.getWebView(fragment).getSettings();
        Context context = fragment.getContext();
        Context applicationContext = context.getApplicationContext();
        // The app cache lives in the application's cache directory.
        File cacheDir = applicationContext.getCacheDir();
        String path = cacheDir.getAbsolutePath();
        settings.setAppCachePath(path);
        WebSettings settings2 = GroupWebFragment.getWebView(fragment).getSettings();
        settings2.setAllowFileAccess(true);
        WebView webView3 = GroupWebFragment.getWebView(fragment);
        webView3.getSettings().setAppCacheEnabled(true);
        WebView webView4 = GroupWebFragment.getWebView(fragment);
        WebSettings settings3 = webView4.getSettings();
        // Cache-first while offline: cached copies are used even if expired, and the network only
        // when nothing is cached. These settings are reapplied after every page and affect later
        // loads.
        settings3.setCacheMode(NetworkUtils.isConnected(fragment.getContext()) ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
        WebView webView5 = GroupWebFragment.getWebView(fragment);
        // The archive gets a name from the page's address, inside the cache directory.
        webView5.saveWebArchive(path, true, null);
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        // The WebView stays invisible until onPageFinished shows it again.
        webView.setVisibility(View.INVISIBLE);
        ProgressBar progressBar = GroupWebFragment.getProgressBar(fragment);
        progressBar.setVisibility(View.VISIBLE);
        placeholder.setVisibility(View.VISIBLE);
        WebView webView2 = GroupWebFragment.getWebView(fragment);
        WebSettings settings = webView2.getSettings();
        // Set before every load from the current connectivity.
        settings.setCacheMode(NetworkUtils.isConnected(fragment.getContext()) ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }
}

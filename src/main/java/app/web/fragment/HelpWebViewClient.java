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
 * Client for the SearchFragment web view. The page stays hidden behind the progress bar and
 * placeholder from page start until page finish.
 */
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

        ProgressBar progressBar = SearchFragment.getProgressBar(fragment);
        progressBar.setVisibility(View.INVISIBLE);
        placeholder.setVisibility(View.INVISIBLE);

        WebView webView1 = SearchFragment.getWebView(fragment);
        // 10 * 1024 * 1024 = 10,485,760 bytes, a 10 MiB app-cache ceiling.
        webView1.getSettings().setAppCacheMaxSize((long) (10 * 1024 * 1024));

        WebView webView2 = SearchFragment.getWebView(fragment);
        WebSettings settings = webView2.getSettings();
        Context context1 = fragment.getContext();
        Context applicationContext = context1.getApplicationContext();
        File cacheDir = applicationContext.getCacheDir();
        settings.setAppCachePath(cacheDir.getAbsolutePath());

        WebView webView3 = SearchFragment.getWebView(fragment);
        WebSettings settings1 = webView3.getSettings();
        settings1.setAllowFileAccess(true);

        WebView webView4 = SearchFragment.getWebView(fragment);
        // These settings are applied on every page finish, so they only affect loads that come
        // after the first one.
        webView4.getSettings().setAppCacheEnabled(true);

        WebView webView5 = SearchFragment.getWebView(fragment);
        WebSettings settings2 = webView5.getSettings();
        // Offline, LOAD_CACHE_ELSE_NETWORK serves any cached copy, even a stale one, and goes to
        // the network only on a cache miss. Online, pages load as usual.
        settings2.setCacheMode(NetworkUtils.isConnected(fragment.getContext()) ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);

        WebView webView6 = SearchFragment.getWebView(fragment);
        // The archive gets a name from the page's address, inside the cache directory.
        webView6.saveWebArchive(cacheDir.getAbsolutePath(), true, null);

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        // Stays invisible until onPageFinished shows it again. The progress bar and placeholder
        // cover it meanwhile.
        view.setVisibility(View.INVISIBLE);

        ProgressBar progressBar = SearchFragment.getProgressBar(fragment);
        progressBar.setVisibility(View.VISIBLE);
        placeholder.setVisibility(View.VISIBLE);

        WebView webView1 = SearchFragment.getWebView(fragment);
        WebSettings settings1 = webView1.getSettings();
        settings1.setCacheMode(NetworkUtils.isConnected(fragment.getContext()) ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }
}

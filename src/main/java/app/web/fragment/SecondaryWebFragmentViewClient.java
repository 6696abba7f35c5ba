package app.web.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

/**
 * Drives LoveProFragment's web view. Cache-first mode is set on every page start and finish,
 * whether or not the device is online.
 */
public final class SecondaryWebFragmentViewClient extends WebViewClient {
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

        // 1024 * 1024 * 10 = 10,485,760 bytes, a 10 MiB cap. Settings made here apply to later
        // loads, not this page.
        LoveProFragment.getWebView(fragment).getSettings().setAppCacheMaxSize(1024 * 1024 * 10);
        LoveProFragment.getWebView(fragment).getSettings().setAppCachePath(
                fragment.getContext().getApplicationContext().getCacheDir().getAbsolutePath()
        );
        LoveProFragment.getWebView(fragment).getSettings().setAllowFileAccess(true);
        LoveProFragment.getWebView(fragment).getSettings().setAppCacheEnabled(true);

        // Always prefer cached content over the network
        LoveProFragment.getWebView(fragment).getSettings()
                .setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        LoveProFragment.getWebView(fragment).saveWebArchive(url);

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        super.onPageStarted(view, url, bitmap);
        // The web view stays hidden, with progress bar and image shown, until onPageFinished runs.
        view.setVisibility(View.INVISIBLE);
        LoveProFragment.getProgressBar(fragment).setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
        LoveProFragment.getWebView(fragment).getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

    }
}

/*
 * Replaces Robolectric's WebView shadow so that restoring a null state bundle returns null instead
 * of delegating, and so key events reach the view's own OnKeyListener. dispatchKeyEvent reads that
 * listener out of the view's private fields by reflection, so it depends on those field names.
 */
package app.web.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's web view, with two things a device's web view does that it lacks: restoreState(null)
 * (every web screen's first start) restores nothing, and a key goes to the view's key listener.
 * Set for all tests in robolectric.properties.
 */
@Implements(WebView.class)
public class WebViewShadow extends ShadowWebView {
    @RealObject
    private WebView view;

    @Implementation
    @Override
    protected WebBackForwardList restoreState(Bundle inState) {
        return inState == null ? null : super.restoreState(inState);
    }

    @Implementation
    protected boolean dispatchKeyEvent(KeyEvent event) {
        // mListenerInfo stays null until some listener is set, hence the null check before reading
        // mOnKeyListener.
        Object listeners = ReflectionHelpers.getField(view, "mListenerInfo");
        View.OnKeyListener listener = listeners == null ? null : ReflectionHelpers.getField(listeners, "mOnKeyListener");
        // With no listener the key is reported as unhandled; otherwise the listener's answer is
        // returned.
        return listener != null && listener.onKey(view, event.getKeyCode(), event);
    }
}

/*
 * Robolectric shadow supplying WebChromeClient.FileChooserParams.parseResult, so file chooser
 * results can be parsed in tests.
 */
package app.web.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * What a device's web view does with a file chooser's result, which Robolectric leaves to a web view
 * provider that it lacks: a picked address comes back in a one-element array, anything else as null.
 * Set for all tests in robolectric.properties.
 */
@Implements(WebChromeClient.FileChooserParams.class)
public class FileChooserParamsShadow {
    @Implementation
    protected static Uri[] parseResult(int resultCode, Intent data) {
        return resultCode == Activity.RESULT_OK && data != null && data.getData() != null ? new Uri[]{data.getData()} : null;
    }
}

package com.devlomi.hidely.hidelyviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stands in for the hidely views library's HidelyImageView: an image shown or hidden on demand
 * (the library animates the change; this one just appears and disappears).
 */
public class HidelyImageView extends ImageView {

    public HidelyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }
}

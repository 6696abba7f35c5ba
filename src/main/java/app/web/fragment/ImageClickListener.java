/*
 * Toggles the image page's host bars on each tap.
 */
package app.web.fragment;

import android.view.View;

/**
 * A tap on the image hides the host's bars, the next one shows them again.
 */
class ImageClickListener implements View.OnClickListener {
    final ImageViewFragment owner;
    /**
     * Starts false, so the first tap hides the bars; each listener instance keeps its own state.
     */
    boolean barsHidden = false;

    ImageClickListener(ImageViewFragment imageViewFragment) {
        owner = imageViewFragment;
    }

    @Override
    public final void onClick(View view) {
        barsHidden = !barsHidden;
        if (barsHidden) owner.host.onControlsHidden();
        else owner.host.onControlsShown();
    }
}

/*
 * One-shot pre-draw hook on the image page's photo view.
 */
package app.web.fragment;

import android.view.ViewTreeObserver;

/**
 * Waits for the first drawing of the page opened first, then lets the host's postponed enter
 * transition run.
 */
class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ImageViewFragment owner;

    PreDrawListener(ImageViewFragment imageViewFragment) {
        owner = imageViewFragment;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first makes this run only once; returning true lets the frame draw, and
        // then the postponed transition starts.
        owner.photoView.getViewTreeObserver().removeOnPreDrawListener(this);
        owner.getActivity().supportStartPostponedEnterTransition();
        return true;
    }
}

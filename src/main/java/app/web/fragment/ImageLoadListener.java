/*
 * Glide request listener that tells the image page to schedule its enter transition once the load
 * ends.
 */
package app.web.fragment;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Whether the image loads or fails, the page is ready for its enter transition. Glide still shows
 * the result itself.
 */
class ImageLoadListener implements RequestListener<String, GlideDrawable> {
    final ImageViewFragment owner;

    ImageLoadListener(ImageViewFragment imageViewFragment) {
        owner = imageViewFragment;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        owner.scheduleEnterTransition();
        // Returning false tells Glide the failure is not handled here, so Glide still applies it
        // to the target itself.
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        owner.scheduleEnterTransition();
        // Returning false here likewise leaves Glide to set the loaded drawable on the target.
        return false;
    }
}

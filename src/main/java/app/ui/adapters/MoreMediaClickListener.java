/*
 * Starts MediaGalleryActivity for the user held by the MediaAdapter, passing that user's id as
 * uid.
 */
package app.ui.adapters;

import android.content.Intent;
import android.view.View;

import com.devlomi.fireapp.activities.MediaGalleryActivity;

/**
 * The strip's arrow opens the chat's media gallery.
 */
class MoreMediaClickListener implements View.OnClickListener {
    final MediaAdapter adapter;

    MoreMediaClickListener(MediaAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Nothing about the tapped view is used; the target comes from the adapter alone.
        adapter.context.startActivity(new Intent(adapter.context, MediaGalleryActivity.class).putExtra("uid", adapter.user.getUid()));
    }
}

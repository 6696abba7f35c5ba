/*
 * Starts MediaViewerActivity for one thumbnail in a MediaAdapter strip, passing the adapter's user
 * id as uid and the file's local path.
 */
package app.ui.adapters;

import android.content.Intent;
import android.view.View;

import com.devlomi.fireapp.activities.MediaViewerActivity;

/**
 * Opens the chat's media viewer at the tapped thumbnail's file.
 */
class MediaThumbnailClickListener implements View.OnClickListener {
    final MediaAdapter adapter;
    final String localPath;

    MediaThumbnailClickListener(MediaAdapter adapter, String localPath, String caption) {
        this.adapter = adapter;
        // the viewer shows each item's caption itself
        this.localPath = localPath;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, MediaViewerActivity.class);
        // The chat comes from the adapter's user rather than from the item, so every thumbnail in
        // the strip opens the same chat's media.
        intent.putExtra("uid", adapter.user.getUid());
        intent.putExtra("path", localPath);
        adapter.context.startActivity(intent);
    }
}

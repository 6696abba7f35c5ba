/*
 * Handles a tap on a gallery cell for one media item. In selection mode it deselects the item if
 * the adapter's selected list holds it, and selects it otherwise. Outside selection mode,
 * MediaViewerActivity starts with the item's chat id and local path.
 */
package app.ui.adapters;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.devlomi.fireapp.activities.MediaViewerActivity;
import com.devlomi.fireapp.model.realms.MediaItem;

/**
 * Tap on a gallery cell: while selecting it toggles the cell, otherwise the viewer opens at it.
 */
class GalleryClickListener implements View.OnClickListener {
    final GalleryAdapter adapter;
    final MediaItem item;
    final String localPath;

    GalleryClickListener(GalleryAdapter galleryAdapter, MediaItem realmMediaItem, String path, String itemCaption) {
        adapter = galleryAdapter;
        item = realmMediaItem;
        localPath = path;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.isSelectionMode()) {
            // The tapped view is cast to FrameLayout, so this listener must be set on a
            // FrameLayout cell.
            if (adapter.selectedItems.contains(item)) {
                adapter.deselectItem((FrameLayout) view, item);
                return;
            }
            adapter.selectItem((FrameLayout) view, item);
        } else {
            Intent intent = new Intent(adapter.context, MediaViewerActivity.class);
            intent.putExtra("uid", item.getChatId());
            intent.putExtra("path", localPath);
            adapter.context.startActivity(intent);
        }
    }
}

/*
 * Selects a gallery cell's item on a long press, through the adapter.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.FrameLayout;

import com.devlomi.fireapp.model.realms.MediaItem;

/**
 * Long press on a gallery cell selects it, which starts selection when nothing was selected.
 */
class GalleryLongClickListener implements View.OnLongClickListener {
    final GalleryAdapter adapter;
    final MediaItem item;

    GalleryLongClickListener(GalleryAdapter galleryAdapter, MediaItem realmMediaItem) {
        adapter = galleryAdapter;
        item = realmMediaItem;
    }

    @Override
    public final boolean onLongClick(View view) {
        // An item that is already selected is left as it is. True is still returned, so the press
        // is consumed and no tap follows it.
        if (!adapter.selectedItems.contains(item)) adapter.selectItem((FrameLayout) view, item);
        return true;
    }
}

/*
 * Handles a tap on a file cell of SharedMediaAdapter. In selection mode it toggles the item in the
 * adapter's selection; otherwise it builds an intent to open the item's file and starts it from
 * the adapter's activity.
 */
package app.ui.adapters;

import android.content.Intent;
import android.view.View;

import com.devlomi.fireapp.model.realms.MediaItem;
import com.devlomi.fireapp.utils.IntentUtils;

class MediaItemClickListener implements View.OnClickListener {
    final SharedMediaAdapter.MediaItemHolder holder;
    final MediaItem item;

    MediaItemClickListener(SharedMediaAdapter.MediaItemHolder mediaItemHolder, MediaItem realmMediaItem) {
        holder = mediaItemHolder;
        item = realmMediaItem;
    }

    @Override
    public final void onClick(View view) {
        if (holder.outer.isSelectionMode()) {
            boolean contains = holder.outer.selectedItems.contains(item);
            if (contains) {
                holder.outer.deselectItem(holder.itemView, item);
                return;
            }
            holder.outer.selectItem(holder.itemView, item);
        } else {
            Intent intentFromFile = IntentUtils.getOpenFileIntent(item.getFile());
            // The intent is started only if some installed app resolves it; with none, the tap
            // does nothing instead of throwing ActivityNotFoundException.
            if (intentFromFile.resolveActivity(holder.outer.activity.getPackageManager()) != null) {
                holder.outer.activity.startActivity(intentFromFile);
            }
        }
    }
}

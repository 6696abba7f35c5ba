/*
 * Handles a tap on a cell of SharedMediaAdapter: in selection mode the tap toggles the item in the
 * adapter's selection, otherwise it passes the item's local path and caption, the adapter's user,
 * the holder's index and its adapter position to openItem.
 */
package app.ui.adapters;

import android.view.View;

import com.devlomi.fireapp.model.realms.MediaItem;

class GalleryItemClickListener implements View.OnClickListener {
    final SharedMediaAdapter.GalleryItemHolder holder;
    final MediaItem item;

    GalleryItemClickListener(SharedMediaAdapter.GalleryItemHolder itemHolder, MediaItem realmMediaItem) {
        holder = itemHolder;
        item = realmMediaItem;
    }

    @Override
    public final void onClick(View view) {
        if (holder.outer.isSelectionMode()) {
            boolean contains = holder.outer.selectedItems.contains(item);
            // The early return keeps an item that was just deselected from being selected again in
            // the same tap.
            if (contains) {
                holder.outer.deselectItem(holder.itemView, item);
                return;
            }
            holder.outer.selectItem(holder.itemView, item);
        } else {
            holder.outer.openItem(item.getLocalPath(), holder.outer.user, item.getCaption(), holder.index, holder.getAdapterPosition());
        }
    }
}

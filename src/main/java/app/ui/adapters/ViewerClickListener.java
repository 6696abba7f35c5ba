/*
 * Handles a tap on a viewer cell of SharedMediaAdapter: in selection mode it toggles the item in
 * the adapter's selection and returns, otherwise it hands the item's content to the adapter's
 * itemListener.
 */
package app.ui.adapters;

import android.view.View;

import com.devlomi.fireapp.model.realms.MediaItem;

class ViewerClickListener implements View.OnClickListener {
    final SharedMediaAdapter.ViewerItemHolder holder;
    final MediaItem item;

    ViewerClickListener(SharedMediaAdapter.ViewerItemHolder viewerItemHolder, MediaItem realmMediaItem) {
        holder = viewerItemHolder;
        item = realmMediaItem;
    }

    @Override
    public final void onClick(View view) {
        if (holder.outer.isSelectionMode()) {
            boolean contains = holder.outer.selectedItems.contains(item);
            // A selected item is deselected and the method returns, so one tap never both removes
            // and re-adds it.
            if (contains) {
                holder.outer.deselectItem(holder.itemView, item);
                return;
            }
            holder.outer.selectItem(holder.itemView, item);
            return;
        }
        holder.outer.itemListener.onItemClicked(item.getContent());
    }
}

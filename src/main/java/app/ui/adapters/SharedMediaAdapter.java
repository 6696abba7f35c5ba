/*
 * Binds a chat's shared MediaItem list to rows of one layout, choosing a holder type for each item
 * and making a new click listener on each bind. Selection state is split: MediaGalleryActivity
 * says whether selection mode is on, while the adapter keeps the selected items and marks rows
 * through the view's activated state. The same activity serves as the ItemListener, and openItem
 * starts MediaViewerActivity with the user id and the local path.
 */
package app.ui.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.base.model.constants.MessageType;
import com.adtek.yaamoo.R;
import com.devlomi.fireapp.activities.MediaGalleryActivity;
import com.devlomi.fireapp.activities.MediaViewerActivity;
import com.devlomi.fireapp.model.realms.MediaItem;
import com.devlomi.fireapp.model.realms.User;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat's shared items as rows: images and videos open in the viewer, documents in an app for
 * the file, links through itemListener. While the gallery is selecting, a tap toggles the row.
 */
public class SharedMediaAdapter extends RecyclerView.Adapter {

    public interface ItemListener {
        void onItemClicked(String content);
    }

    /**
     * The caller's list, held as given; getItemCount and binding read it directly.
     */
    List<MediaItem> items;
    User user;
    MediaGalleryActivity activity;
    ItemListener itemListener;
    /**
     * Items are found with equals, through contains and remove.
     */
    List<MediaItem> selectedItems = new ArrayList<>();

    public SharedMediaAdapter(MediaGalleryActivity activity, List<MediaItem> items, User user) {
        this.activity = activity;
        this.items = items;
        this.user = user;
        itemListener = activity;
    }

    final boolean isSelectionMode() {
        return activity.isInSelectionMode();
    }

    final void selectItem(View view, MediaItem item) {
        selectedItems.add(item);
        // Only the tapped view is marked; other rows pick up the state when they are rebound.
        view.setActivated(true);
    }

    final void deselectItem(View view, MediaItem item) {
        selectedItems.remove(item);
        view.setActivated(false);
    }

    public void clearSelection() {
        selectedItems.clear();
        // Rebinding every row resets each activated flag from the now empty list.
        notifyDataSetChanged();
    }

    /** Opens the viewer on the chat's images and videos at this one. */
    final void openItem(String localPath, User user, String caption, int index, int position) {
        Intent intent = new Intent(activity, MediaViewerActivity.class);
        intent.putExtra("uid", user.getUid());
        intent.putExtra("path", localPath);
        activity.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** 0 image or video, 1 document, 2 link. */
    @Override
    public int getItemViewType(int position) {
        // Types 7 and 8 give 1, and 3 to 6 give 0. Everything else, such as 1, 2, 11 or a call
        // type, gives 2.
        int type = items.get(position).getType();
        if (type == MessageType.SENT_FILE || type == MessageType.RECEIVED_FILE) return 1;
        return type >= MessageType.SENT_IMAGE && type <= MessageType.RECEIVED_VIDEO ? 0 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_shared_media, parent, false);
        if (viewType == 0) return new GalleryItemHolder(this, v);
        // All three holders use the same row layout and differ only in class, which
        // onBindViewHolder tests with instanceof.
        return viewType == 1 ? new MediaItemHolder(this, v) : new ViewerItemHolder(this, v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SharedItemHolder row = (SharedItemHolder) holder;
        MediaItem item = items.get(position);
        // Set on every bind, because a recycled view would otherwise keep the previous item's
        // mark.
        row.itemView.setActivated(selectedItems.contains(item));
        if (row instanceof GalleryItemHolder) {
            ((GalleryItemHolder) row).index = position;
            row.title.setText(item.getCaption());
            // A new listener is made on each bind, so it refers to the item now at this position.
            row.itemView.setOnClickListener(new GalleryItemClickListener((GalleryItemHolder) row, item));
        } else if (row instanceof MediaItemHolder) {
            row.title.setText(item.getFile().getName());
            row.itemView.setOnClickListener(new MediaItemClickListener((MediaItemHolder) row, item));
        } else {
            row.title.setText(item.getContent());
            row.itemView.setOnClickListener(new ViewerClickListener((ViewerItemHolder) row, item));
        }
    }

    static class SharedItemHolder extends RecyclerView.ViewHolder {
        final SharedMediaAdapter outer;
        final TextView title;

        SharedItemHolder(SharedMediaAdapter adapter, View itemView) {
            super(itemView);
            outer = adapter;
            title = itemView.findViewById(R.id.tv_shared_title);
        }
    }

    static class GalleryItemHolder extends SharedItemHolder {
        int index;

        GalleryItemHolder(SharedMediaAdapter adapter, View itemView) {
            super(adapter, itemView);
        }
    }

    static class MediaItemHolder extends SharedItemHolder {
        MediaItemHolder(SharedMediaAdapter adapter, View itemView) {
            super(adapter, itemView);
        }
    }

    static class ViewerItemHolder extends SharedItemHolder {
        ViewerItemHolder(SharedMediaAdapter adapter, View itemView) {
            super(adapter, itemView);
        }
    }
}

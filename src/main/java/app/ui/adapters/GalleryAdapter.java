/*
 * Shows a grid of media items (image thumbnails loaded from their local path, video thumbnails
 * decoded from stored data with a duration label) and keeps a multi-selection over them. The
 * selection lives in selectedItems, which the click listeners read and change through selectItem
 * and deselectItem. Each change redraws the check overlay on the tapped cell and reports the new
 * count to the hosting MediaGalleryActivity. Whether the adapter is in selection mode is asked of
 * that activity, and the activity is told to leave selection mode once the last item is
 * deselected.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.adtek.yaamoo.R;
import com.devlomi.fireapp.activities.MediaGalleryActivity;
import com.devlomi.fireapp.model.realms.MediaItem;
import com.devlomi.fireapp.utils.ImageUtils;
import com.devlomi.fireapp.utils.RealmHelper;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter {

    List<MediaItem> items;
    Context context;
    /**
     * Items currently checked. Membership goes by MediaItem.equals through contains and remove,
     * and the same list object is handed out by getSelectedItems.
     */
    List<MediaItem> selectedItems = new ArrayList<>();
    MediaGalleryActivity activity;


    public GalleryAdapter(Context context, List<MediaItem> items) {
        this.context = context;
        this.items = items;

        // The context must be a MediaGalleryActivity; any other context makes this cast throw
        // ClassCastException.
        activity = ((MediaGalleryActivity) context);

    }

    /**
     * The item is added before the count is reported, so the activity sees a size that includes
     * it.
     */
    final void selectItem(FrameLayout layout, MediaItem item) {
        selectedItems.add(item);
        setCheckOverlay(layout, true);
        activity.updateSelectionCount(selectedItems.size());
    }

    private void setCheckOverlay(FrameLayout layout, boolean setShown) {
        Drawable drawable = setShown ? checkOverlayDrawable() : null;
        layout.setForeground(drawable);
    }


    /**
     * Cells are recycled, so the overlay is recomputed on every bind from selectedItems rather
     * than kept on the view; without this a reused cell would keep the previous item's check.
     */
    private void updateOverlay(GalleryViewHolder holder, MediaItem item) {
        setCheckOverlay(holder.overlayLayout, selectedItems.contains(item));
    }

    final void deselectItem(FrameLayout layout, MediaItem item) {
        setCheckOverlay(layout, false);
        selectedItems.remove(item);
        activity.updateSelectionCount(selectedItems.size());
        // Deselecting the last item asks the activity to leave selection mode.
        if (selectedItems.isEmpty()) activity.exitSelectionMode();
    }

    private Drawable checkOverlayDrawable() {
        return ContextCompat.getDrawable(context, R.drawable.check_image_overlay);
    }

    final boolean isSelectionMode() {
        return activity.isInSelectionMode();
    }

    /**
     * Empties the selection and rebinds every row so each overlay is recomputed as unchecked.
     */
    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Writes the encrypted flag through RealmHelper.updateMessage for each selected item, keyed by
     * its chat id and caption, then empties the selection; with nothing selected nothing is
     * written.
     */
    public void applyToAll(boolean encrypted) {
        for (MediaItem selectedItem : selectedItems) {
            RealmHelper.getInstance().updateMessage(selectedItem.getChatId(), selectedItem.getCaption(), encrypted);
        }

        selectedItems.clear();
    }

    /**
     * Returns the live list, so callers see later selection changes.
     */
    public List<MediaItem> getSelectedItems() {
        return selectedItems;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GalleryViewHolder galleryViewHolder = (GalleryViewHolder) holder;
        final MediaItem item = items.get(position);

        String localPath = item.getLocalPath();
        String caption = item.getCaption();

        updateOverlay(galleryViewHolder, item);

        // Images load from their local file path, and the video info is hidden because a recycled
        // holder may still show it from a video.
        if (!item.isVideo()) {
            DrawableTypeRequest<String> request = Glide
                    .with(context)
                    .load(localPath);
            request.placeholder(R.drawable.image_placeholder);
            request.into(galleryViewHolder.thumbnail);
            galleryViewHolder.videoInfoLayout.setVisibility(View.GONE);

        } else {
            galleryViewHolder.videoInfoLayout.setVisibility(View.VISIBLE);
            // Videos use their stored thumbnail, decoded by ImageUtils.decodeThumb into bytes that
            // Glide loads as a bitmap; the placeholder shows until it is ready.
            byte[] thumbnailAsByteArray = ImageUtils.decodeThumb(item.getVideoThumb());

            BitmapTypeRequest<byte[]> request = Glide
                    .with(context)
                    .load(thumbnailAsByteArray)
                    .asBitmap();

            request.placeholder(R.drawable.image_placeholder);
            request.into(galleryViewHolder.thumbnail);

            String length = item.getMediaDuration();
            galleryViewHolder.videoLength.setText(length);


        }

        // Listeners are replaced on each bind so a recycled cell acts on the item it now shows,
        // not the one it held before.
        galleryViewHolder.overlayLayout.setOnClickListener(new GalleryClickListener(this, item, localPath, caption));

        galleryViewHolder.overlayLayout.setOnLongClickListener(new GalleryLongClickListener(this, item));

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_gallery, parent, false);
        return new GalleryViewHolder(v);
    }

    /**
     * Caches the cell's views so binding avoids repeated lookups; overlayLayout takes both the
     * clicks and the check foreground.
     */
    class GalleryViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnail;
        private RelativeLayout videoInfoLayout;
        private TextView videoLength;
        private FrameLayout overlayLayout;

        public GalleryViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.image_view_gallery);
            videoInfoLayout = itemView.findViewById(R.id.layout_video_info_gallery);
            videoLength = itemView.findViewById(R.id.tv_video_length);
            overlayLayout = itemView.findViewById(R.id.frame_layout);

        }
    }
}

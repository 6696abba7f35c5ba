/*
 * Shows a list of media thumbnails for a user and, once there are more than 13 items, one extra
 * arrow cell after them. getItemCount, getItemViewType and onCreateViewHolder agree on two view
 * types: 0 for a media cell bound from items, and 1 for the arrow cell at index items.size().
 * Media cells load images from their local path or videos from stored thumbnail data, and their
 * taps go to MediaThumbnailClickListener with the path and caption. The arrow's tap goes to
 * MoreMediaClickListener.
 */
package app.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.adtek.yaamoo.R;
import com.devlomi.fireapp.model.realms.MediaItem;
import com.devlomi.fireapp.model.realms.User;
import com.devlomi.fireapp.utils.ImageUtils;

import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter {

    List<MediaItem> items;
    User user;
    Context context;

    public MediaAdapter(Context context, List<MediaItem> items, User user) {
        this.context = context;
        this.items = items;

        this.user = user;

    }

    @Override
    public int getItemCount() {
        // Past 13 items one slot is added for the arrow, and every item is still shown. Example:
        // 14 items give a count of 15, with positions 0 to 13 as media and 14 as the arrow; 13
        // items give a count of 13 and no arrow.
        if (items.size() > 13) {
            return items.size() + 1;
        } else
            return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Index items.size() is only reached when getItemCount added the arrow slot, so with 13 or
        // fewer items every position is type 0.
        if (position == items.size()) {
            return 1;
        } else {
            return 0;

        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts below hold only because onCreateViewHolder built the matching holder class for
        // the same view type.
        if (getItemViewType(position) == 0) {
            MediaViewHolder viewHolder = (MediaViewHolder) holder;
            MediaItem item = items.get(position);

            String localPath = item.getLocalPath();
            String caption = item.getCaption();


            // Images load from their local path and hide the video info, which a recycled holder
            // may still show.
            if (!item.isVideo()) {
                DrawableTypeRequest<String> request = Glide
                        .with(context)
                        .load(localPath);
                request.placeholder(R.drawable.image_placeholder);
                request.into(viewHolder.thumbnail);
                viewHolder.videoInfoLayout.setVisibility(View.GONE);

            } else {
                viewHolder.videoInfoLayout.setVisibility(View.VISIBLE);
                // Videos decode their stored thumbnail into bytes for Glide to load as a bitmap,
                // and show the stored duration text.
                byte[] thumbnailByte = ImageUtils.decodeThumb(item.getVideoThumb());

                BitmapTypeRequest<byte[]> request = Glide
                        .with(context)
                        .load(thumbnailByte)
                        .asBitmap();

                request.placeholder(R.drawable.image_placeholder);
                request.into(viewHolder.thumbnail);

                String length = item.getMediaDuration();
                viewHolder.videoLength.setText(length);


            }


            // The listener is set on each bind so a recycled cell carries the path and caption of
            // its current item.
            viewHolder.thumbnail.setOnClickListener(new MediaThumbnailClickListener(this, localPath, caption));
        } else {
            ArrowViewHolder arrowViewHolder = (ArrowViewHolder) holder;
            arrowViewHolder.arrowButton.setOnClickListener(new MoreMediaClickListener(this));
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates the arrow row; every other type falls through to the media row.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_arrow, parent, false);
            return new ArrowViewHolder(v);
        }

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_media, parent, false);
        return new MediaViewHolder(v);
    }

    class MediaViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnail;
        private RelativeLayout videoInfoLayout;
        private TextView videoLength;

        public MediaViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.image_view_media);
            videoInfoLayout = itemView.findViewById(R.id.layout_video_info_gallery);
            videoLength = itemView.findViewById(R.id.tv_video_length);

        }
    }

    class ArrowViewHolder extends RecyclerView.ViewHolder {

        private ImageButton arrowButton;

        public ArrowViewHolder(View itemView) {
            super(itemView);
            arrowButton = itemView.findViewById(R.id.btn_arrow);

        }
    }

}

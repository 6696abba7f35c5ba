/*
 * Shows one media item's image, loaded by Glide from its local path into a zoomable PhotoView, and
 * takes part in a shared-element transition whose name is the item's message id. newInstance hands
 * over the media and context directly and puts the positions and id in the arguments. onCreate
 * reads the positions back and, when media is still null, fetches the item from Realm by that id.
 * onAttach sets the context again and casts it to MediaHost, so the hosting activity must
 * implement that interface. Only the fragment at the starting position schedules a pre-draw
 * listener for the enter transition.
 */
package app.web.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.interfaces.MediaHost;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.adtek.yaamoo.R;
import com.devlomi.fireapp.model.realms.MediaItem;
import com.devlomi.fireapp.utils.RealmHelper;
import com.github.chrisbanes.photoview.PhotoView;

public class ImageViewFragment extends Fragment {
    private MediaItem media;
    private Context context;

    PhotoView photoView;
    private int startingPosition;
    private int position;

    MediaHost host;


    /**
     * Needs onCreate to have run, since both positions are read there. Pages other than the
     * starting one register nothing.
     */
    final void scheduleEnterTransition() {
        if (position == startingPosition) {
            photoView.getViewTreeObserver().addOnPreDrawListener(
                    new PreDrawListener(this));
        }
    }


    /**
     * Positions and the media's id travel in the arguments bundle and are read back in onCreate().
     * A fragment the system re-creates gets its context again in onAttach().
     */
    public static ImageViewFragment newInstance(Context context, MediaItem media, int position, int startingPosition) {

        Bundle arguments = new Bundle();
        arguments.putInt("arg_media_item_position", position);
        arguments.putInt("arg_starting_media_item_position", startingPosition);
        arguments.putString("arg_media_item_id", media.getMessageId());


        ImageViewFragment fragment = new ImageViewFragment();
        fragment.attachContext(context);
        fragment.setMedia(media);

        fragment.setArguments(arguments);

        return fragment;
    }

    public View getSharedElement() {
        // The photo view counts as the shared element only while some part of it is visible inside
        // the window's decor view; otherwise the caller gets null.
        if (isViewVisibleOnScreen(getActivity().getWindow().getDecorView(), photoView)) {
            return photoView;
        }
        return null;
    }

    private static boolean isViewVisibleOnScreen(View container, View view) {
        Rect bounds = new Rect();
        container.getHitRect(bounds);
        // True when any part of the view is visible on screen.
        return view.getLocalVisibleRect(bounds);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_image_view, container, false);

        photoView = rootView.findViewById(R.id.photo_view);

        // media must be non-null here, either from newInstance or from the Realm lookup in
        // onCreate.
        ViewCompat.setTransitionName(photoView, media.getMessageId());

        DrawableTypeRequest<String> builder = Glide.with(context)
                .load(media.getLocalPath());

        builder.listener(new ImageLoadListener(this));
        builder.into(photoView);

        rootView.setOnClickListener(new ImageClickListener(this));

        return rootView;
    }

    public void setMedia(MediaItem media) {
        this.media = media;
    }

    public void attachContext(Context context) {
        this.context = context;
        // The cast throws ClassCastException if the context does not implement MediaHost.
        host = (MediaHost) context;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startingPosition = getArguments().getInt("arg_starting_media_item_position");
        position = getArguments().getInt("arg_media_item_position");
        // After the system re-creates the fragment, only the arguments survive, so media is null
        // and is looked up again by its message id.
        if (media == null)
            media = RealmHelper.getInstance().getMessage(getArguments().getString("arg_media_item_id"));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachContext(context);
    }

}

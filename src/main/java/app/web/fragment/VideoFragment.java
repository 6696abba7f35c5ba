/*
 * Plays one media item's video in a VideoView with a play button, seek bar and current and total
 * time labels, and reports control visibility to the hosting MediaHost. The item comes from
 * newInstance or, when the system re-creates the fragment, from Realm by the message id stored in
 * the arguments; onCreateView needs it to build the thumbnail and listeners. Two handlers drive
 * timing: hideHandler hides the controls 2000 ms after playback starts, and seekHandler runs
 * seekUpdater 100 ms after playVideo. The position is kept in savedPosition when the page is
 * hidden or paused, and onResume seeks back to it.
 */
package app.web.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import app.interfaces.MediaHost;
import com.adtek.yaamoo.R;
import com.devlomi.fireapp.model.realms.MediaItem;
import com.devlomi.fireapp.utils.DisplayUtils;
import com.devlomi.fireapp.utils.ImageUtils;
import com.devlomi.fireapp.utils.RealmHelper;

public class VideoFragment extends android.support.v4.app.Fragment {
    /**
     * This video's stored position. -1 means nothing is stored.
     */
    private int savedPosition = -1;
    ImageButton playButton;
    SeekBar seekBar;
    TextView currentTimeText;
    TextView totalTimeText;
    LinearLayout seekbarContainer;
    MediaItem mediaItem;
    VideoView videoView;
    MediaHost host;
    ImageView thumbnail;
    /**
     * True while the controls are hidden; hideControls and showControls keep it in step with the
     * views.
     */
    boolean controlsHidden = false;
    /**
     * Separate handlers let the seek updates be cancelled with removeCallbacks without touching a
     * pending hide.
     */
    Handler hideHandler = new Handler();
    Handler seekHandler = new Handler();
    String currentUri = "";
    Runnable seekUpdater = new SeekUpdateRunnable(this);
    Runnable hideControlsRunnable = new HideControlsRunnable(this);

    /**
     * Looks up the platform's navigation_bar_height dimension. getIdentifier returns 0 when that
     * dimension does not exist, and then 8 dp converted to pixels is used instead.
     */
    private int getNavigationBarHeight() {
        Resources resources = getActivity().getResources();
        int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return identifier > 0 ? resources.getDimensionPixelSize(identifier)
                : (int) DisplayUtils.dpToPx(8.0f, getActivity());
    }

    final void hideControls() {
        // The play button only fades to alpha 0 over 300 ms and stays in the layout, while the
        // seek bar and time labels are removed.
        playButton.animate().alpha(0).setDuration(300).start();
        seekBar.setVisibility(View.GONE);
        currentTimeText.setVisibility(View.GONE);
        totalTimeText.setVisibility(View.GONE);
        host.onControlsHidden();
        controlsHidden = true;
    }

    /**
     * Only pauses and swaps the icon; pending hide and seek callbacks are left in place.
     */
    final void pausePlayback() {
        videoView.pause();
        playButton.setImageResource(R.drawable.ic_play_arrow);
    }

    /**
     * Resumes the source already set on the view. Unlike playVideo, it sets no URI and posts no
     * seek update; the thumbnail gives way to the video, and the controls are scheduled to hide.
     */
    final void startPlayback() {
        videoView.start();
        playButton.setImageResource(R.drawable.ic_pause);
        thumbnail.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        scheduleHide();
    }

    final void scheduleHide() {
        hideHandler.postDelayed(hideControlsRunnable, 2000);
    }

    final void showControls() {
        playButton.animate().alpha(1).setDuration(300).start();
        seekBar.setVisibility(View.VISIBLE);
        currentTimeText.setVisibility(View.VISIBLE);
        totalTimeText.setVisibility(View.VISIBLE);
        host.onControlsShown();
        controlsHidden = false;
    }

    final void startSeekUpdates() {
        seekHandler.postDelayed(seekUpdater, 100);
    }

    /**
     * Suspend releases the VideoView's player, so the next play must set the URI again, as
     * playVideo does.
     */
    private void stopVideo() {
        playButton.setImageResource(R.drawable.ic_play_arrow);
        currentUri = "";
        if (videoView != null) videoView.suspend();
    }

    /**
     * The prepared listener is set before start so it is in place when preparation finishes. After
     * that the seek updates and the hide timer begin, and currentUri records the source.
     */
    final void playVideo(String uri) {
        videoView.requestFocus();
        videoView.setVideoURI(Uri.parse(uri));
        thumbnail.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.start();
        playButton.setImageResource(R.drawable.ic_pause);
        startSeekUpdates();
        scheduleHide();
        currentUri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_view, container, false);
        videoView = view.findViewById(R.id.video_view);
        seekBar = view.findViewById(R.id.seekbar_video);
        playButton = view.findViewById(R.id.btn_play_video);
        thumbnail = view.findViewById(R.id.image_thumb);
        currentTimeText = view.findViewById(R.id.tv_seekbar_current);
        totalTimeText = view.findViewById(R.id.tv_seekbar_total);
        seekbarContainer = view.findViewById(R.id.seekbar_container);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) seekbarContainer.getLayoutParams();
        // The seek bar container gets a bottom margin equal to the navigation bar height from
        // getNavigationBarHeight.
        layoutParams.bottomMargin = getNavigationBarHeight();
        seekbarContainer.setLayoutParams(layoutParams);
        // mediaItem is set by newInstance, or found again from the arguments in onCreate.
        String localPath = mediaItem.getLocalPath();
        playButton.setOnClickListener(new PlayButtonClickListener(this, localPath));
        videoView.setOnTouchListener(new VideoTouchListener(this));
        seekBar.setOnSeekBarChangeListener(new VideoSeekBarListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        // The still thumbnail is generated from the local file and stays visible until playback
        // hides it.
        Bitmap bitmap = ImageUtils.createVideoThumbnail(localPath);
        thumbnail.setImageBitmap(bitmap);
        String length = mediaItem.getMediaDuration();
        totalTimeText.setText(length);
        return view;
    }

    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    /**
     * Only the message id goes into the arguments, which survive re-creation. The item and host
     * are also set directly on this instance, so onCreate has no need to reload the item.
     */
    public static VideoFragment newInstance(Context context, MediaItem mediaItem) {
        Bundle arguments = new Bundle();
        arguments.putString("arg_media_item_id", mediaItem.getMessageId());
        VideoFragment videoFragment = new VideoFragment();
        videoFragment.setHost(context);
        videoFragment.setMediaItem(mediaItem);
        videoFragment.setArguments(arguments);
        return videoFragment;
    }

    /** A fragment the system re-creates gets its host again here. */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setHost(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment that has no item, as after re-creation, reads it back from Realm using the id
        // that newInstance stored.
        if (mediaItem == null)
            mediaItem = RealmHelper.getInstance().getMessage(getArguments().getString("arg_media_item_id"));
    }

    public void setHost(Context context) {
        // The context must implement MediaHost; otherwise this cast throws ClassCastException.
        host = (MediaHost) context;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When it is hidden and the view exists, the position is stored, playback stopped and the
        // controls shown. Seek updates are cancelled in either case.
        if (!isVisibleToUser && videoView != null) {
            savedPosition = videoView.getCurrentPosition();
            stopVideo();
            showControls();
        }
        if (seekHandler != null) seekHandler.removeCallbacks(seekUpdater);
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();
        showControls();
        // A zero position is not stored, so an earlier value is not replaced by 0. For example,
        // 5000 ms saved when the page was hidden survives the later pause.
        if (videoView != null && videoView.getCurrentPosition() != 0) {
            savedPosition = videoView.getCurrentPosition();
        }
        // Removing the seek callback here keeps seekUpdater from running while the fragment is
        // paused.
        seekHandler.removeCallbacks(seekUpdater);
        System.out.println("ONPause ");
    }

    @Override
    public void onResume() {
        super.onResume();
        // A value of -1 means no position was stored, so the video is not moved. Example: a pause
        // at 5000 ms seeks back to 5000 on resume.
        if (videoView != null && savedPosition != -1) {
            videoView.seekTo(savedPosition);
        }
    }
}

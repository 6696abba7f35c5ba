/*
 * Robolectric tests of the media viewer and media gallery, opened with a chat's id and a path as
 * intent extras over messages saved with RealmHelper. The chat field gives each test its own chat,
 * message saves items in it, and open builds an activity and runs the tasks that are due. The main
 * looper's clock moves only by the amounts given to idle, so timed behaviour such as the video
 * controls hiding is checked at chosen moments. page, icon and row read the pager's current
 * fragment, an image's source drawable and a laid-out list item.
 */
package app.web.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.core.base.model.constants.MessageType;
import app.ui.adapters.GalleryAdapter;
import com.adtek.yaamoo.R;
import com.devlomi.fireapp.activities.MediaGalleryActivity;
import com.devlomi.fireapp.activities.MediaViewerActivity;
import com.devlomi.fireapp.model.realms.CallMessage;
import com.devlomi.fireapp.model.realms.MediaItem;
import com.devlomi.fireapp.utils.RealmHelper;

import java.io.File;
import java.time.Duration;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MediaScreensTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh chat.
     */
    final CallMessage chat = ChatsFragmentTest.chat("Ann");

    /** A saved message of the chat; a file's caption is its path. */
    MediaItem message(int type, String path) {
        MediaItem item = new MediaItem();
        item.setMessageId(UUID.randomUUID().toString());
        item.setChatId(chat.getChatId());
        item.setType(type);
        item.setLocalPath(path);
        // The path doubles as the caption, so each item is told apart by it.
        item.setCaption(path);
        // A fixed thumbnail and a duration of "00:42", which the video test reads back as the
        // total time.
        item.setVideoThumb("AAAA");
        item.setMediaDuration("00:42");
        RealmHelper.getInstance().saveObjectToRealm(item);
        return item;
    }

    static <T extends android.app.Activity> ActivityController<T> open(Class<T> activity, CallMessage chat, String path) {
        // A null path opens the gallery with no chosen item.
        Intent intent = new Intent().putExtra("uid", chat.getChatId()).putExtra("path", path);
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        // idle(0) runs the tasks due now without advancing the clock.
        idle(0);
        return controller;
    }

    static void idle(long millis) {
        // Moves the main looper's clock forward by millis, running every task that falls due in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static Fragment page(MediaViewerActivity viewer) {
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        // Asks the adapter for the item at the current page; the tests treat it as the fragment on
        // screen.
        return ((com.devlomi.fireapp.activities.main.TabsAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    /** The action bar, once its animation is over. */
    static boolean barsShown(MediaViewerActivity viewer) {
        // Half a second is waited so that a running show or hide animation has ended before
        // isShowing is read.
        idle(500);
        return viewer.getSupportActionBar().isShowing();
    }

    static String icon(ImageView view) {
        // Gives the entry name of the resource that Robolectric recorded the drawable was created
        // from, such as ic_pause.
        return view.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void videoPlaysSeeksPausesAndHidesItsControls() {
        message(MessageType.SENT_VIDEO, "/media/clip.mp4");
        message(MessageType.RECEIVED_VIDEO, "/media/next.mp4");
        ActivityController<MediaViewerActivity> controller = open(MediaViewerActivity.class, chat, "/media/clip.mp4");
        MediaViewerActivity viewer = controller.get();
        VideoFragment video = (VideoFragment) page(viewer);
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        // The second page is the other video, used later to check that resume restores only the
        // shown page's position.
        VideoFragment next = (VideoFragment) ((com.devlomi.fireapp.activities.main.TabsAdapter) pager.getAdapter()).getItem(1);
        ShadowVideoView player = shadowOf(video.videoView);
        // Before play only the thumbnail shows, and the total time comes from the saved duration
        // rather than from the player.
        assertEquals(View.VISIBLE, video.thumbnail.getVisibility());
        assertFalse(video.videoView.getVisibility() == View.VISIBLE);
        assertEquals("00:42", video.totalTimeText.getText().toString());

        // Play loads the local path into the player, switches the icon to pause and hides the
        // thumbnail.
        video.playButton.performClick();
        assertEquals("/media/clip.mp4", player.getVideoURIString());
        assertTrue(video.videoView.isPlaying());
        assertEquals("ic_pause", icon(video.playButton));
        assertEquals(View.GONE, video.thumbnail.getVisibility());
        // Robolectric's player never prepares itself, so the test sets a 42 s duration and calls
        // the prepared listener; the seek bar's max then equals the duration in ms.
        player.setDuration(42000);
        player.getOnPreparedListener().onPrepared(null);
        assertEquals(42000, video.seekBar.getMax());

        // The controls hide between 1900 and 2000 ms after play, taking the action bar with them.
        idle(1900);
        assertEquals(View.VISIBLE, video.seekBar.getVisibility());
        idle(100);
        assertEquals(View.GONE, video.seekBar.getVisibility());
        assertFalse(barsShown(viewer));
        // A touch down on the video brings back both the seek bar and the action bar.
        video.videoView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.VISIBLE, video.seekBar.getVisibility());
        assertTrue(barsShown(viewer));

        // A user-driven progress change to 5000 seeks the player; the next 100 ms update writes
        // the position back to the bar and to the time text as "00:05".
        shadowOf(video.seekBar).getOnSeekBarChangeListener().onProgressChanged(video.seekBar, 5000, true);
        assertEquals(5000, video.videoView.getCurrentPosition());
        idle(100);
        assertEquals(5000, video.seekBar.getProgress());
        assertEquals("00:05", video.currentTimeText.getText().toString());

        // Pause switches the icon to play, and resume must restore 5000 from what the fragment
        // kept, while the next page stays at 0.
        controller.pause();
        assertEquals("ic_play_arrow", icon(video.playButton));
        video.videoView.seekTo(0); // the surface goes while paused
        controller.resume();
        assertEquals(5000, video.videoView.getCurrentPosition());
        assertEquals(0, next.videoView.getCurrentPosition());

        video.playButton.performClick();
        assertEquals("ic_pause", icon(video.playButton));
        // Completion switches the icon back to play.
        player.getOnCompletionListener().onCompletion(null);
        assertEquals("ic_play_arrow", icon(video.playButton));
    }

    @Test
    public void viewerOpensTheChosenImageAndATapTogglesTheBars() {
        message(MessageType.SENT_IMAGE, "/media/a.jpg");
        message(MessageType.RECEIVED_VIDEO, "/media/b.mp4");
        message(MessageType.SENT_FILE, "/media/notes.pdf");
        MediaItem chosen = message(MessageType.RECEIVED_IMAGE, "/media/c.jpg");
        ActivityController<MediaViewerActivity> controller = open(MediaViewerActivity.class, chat, "/media/c.jpg");
        MediaViewerActivity viewer = controller.get();
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        // The pdf file is not paged, so the viewer holds three pages and c.jpg, the last one
        // saved, is page 2.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        ImageViewFragment image = (ImageViewFragment) page(viewer);
        // The photo's transition name is the message id, which must still match after rotation and
        // recreate.
        assertEquals(chosen.getMessageId(), ViewCompat.getTransitionName(image.photoView));

        // Each tap on the page toggles the bars, read once the animation time has passed.
        image.getView().performClick();
        assertFalse(barsShown(viewer));
        image.getView().performClick();
        assertTrue(barsShown(viewer));

        Configuration turned = new Configuration(viewer.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // A landscape configuration change rebuilds the activity, so the page is looked up again
        // from the new one.
        controller.configurationChange(turned);
        image = (ImageViewFragment) page(controller.get());
        assertEquals(chosen.getMessageId(), ViewCompat.getTransitionName(image.photoView));

        controller.recreate();
        image = (ImageViewFragment) page(controller.get());
        assertEquals(chosen.getMessageId(), ViewCompat.getTransitionName(image.photoView));
        // After recreate the bars are shown again, so one tap hides them.
        image.getView().performClick();
        assertFalse(barsShown(controller.get()));
    }

    static View row(RecyclerView list, int position) {
        // Runs due tasks first so the list has laid out its items.
        idle(0);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void galleryLongPressSelectsCountsAndApplyToAllWritesTheFlag() {
        MediaItem a = message(MessageType.SENT_IMAGE, "/media/a.jpg");
        MediaItem b = message(MessageType.RECEIVED_VIDEO, "/media/b.mp4");
        MediaItem c = message(MessageType.RECEIVED_IMAGE, "/media/c.jpg");
        MediaGalleryActivity gallery = open(MediaGalleryActivity.class, chat, null).get();
        RecyclerView grid = gallery.findViewById(R.id.rv_gallery);
        GalleryAdapter adapter = (GalleryAdapter) grid.getAdapter();
        assertEquals(3, adapter.getItemCount());

        // A long press starts selection, shows the count as the title and puts a foreground mark
        // on the item.
        row(grid, 0).performLongClick();
        assertEquals("1", gallery.getTitle().toString());
        assertNotNull(((FrameLayout) row(grid, 0)).getForeground());
        row(grid, 1).performClick();
        assertEquals("2", gallery.getTitle().toString());
        row(grid, 1).performClick();
        // Deselecting both items leaves selection mode and sets the title back to "Media".
        row(grid, 0).performClick();
        assertFalse(gallery.isInSelectionMode());
        assertEquals("Media", gallery.getTitle().toString());

        // Outside selection a tap opens the viewer with the chat id and the item's path.
        row(grid, 2).performClick();
        Intent opened = shadowOf(gallery).getNextStartedActivity();
        assertEquals(MediaViewerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(chat.getChatId(), opened.getStringExtra("uid"));
        assertEquals("/media/c.jpg", opened.getStringExtra("path"));

        row(grid, 0).performLongClick();
        row(grid, 2).performClick();
        // applyToAll(true) sets the encrypted flag on the selected a and c only and then clears
        // the selection.
        adapter.applyToAll(true);
        assertTrue(a.isEncrypted());
        assertFalse(b.isEncrypted());
        assertTrue(c.isEncrypted());
        assertTrue(adapter.getSelectedItems().isEmpty());
    }

    /** An app that views what the filters say. */
    static void installViewer(IntentFilter... filters) throws Exception {
        // Registers one activity that answers every filter given; each filter gets
        // CATEGORY_DEFAULT because implicit intents passed to startActivity carry that category
        // and only match filters that declare it.
        ComponentName app = new ComponentName("com.example.viewer", "com.example.viewer.View");
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.addActivityIfNotPresent(app);
        for (IntentFilter filter : filters) {
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            packageManager.addIntentFilterForActivity(app, filter);
        }
    }

    @Test
    public void sharedItemsOpenAndToggleWhileSelecting() throws Exception {
        message(MessageType.SENT_IMAGE, "/media/a.jpg");
        // A link and a plain text are saved as text messages; the shared list counts 3, so it
        // holds the image, the link and the file but not the text.
        MediaItem link = message(MessageType.RECEIVED_TEXT, null);
        link.setContent("https://example.com/page");
        message(MessageType.SENT_FILE, new File(RuntimeEnvironment.getApplication().getFilesDir(), "notes.pdf").getPath());
        MediaItem text = message(MessageType.SENT_TEXT, null);
        text.setContent("hello");
        IntentFilter browser = new IntentFilter(Intent.ACTION_VIEW);
        browser.addDataScheme("https");
        IntentFilter reader = new IntentFilter(Intent.ACTION_VIEW);
        reader.addDataScheme("content");
        reader.addDataType("application/pdf");
        // A browser for https and a reader for content pdfs are installed so the gallery's view
        // intents for the link and the file have a handler.
        installViewer(browser, reader);
        MediaGalleryActivity gallery = open(MediaGalleryActivity.class, chat, null).get();
        RecyclerView list = gallery.findViewById(R.id.rv_shared_media);
        assertEquals(3, list.getAdapter().getItemCount());

        row(list, 0).performClick();
        Intent opened = shadowOf(gallery).getNextStartedActivity();
        assertEquals(MediaViewerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("/media/a.jpg", opened.getStringExtra("path"));
        row(list, 1).performClick();
        assertEquals("https://example.com/page", shadowOf(gallery).getNextStartedActivity().getDataString());
        row(list, 2).performClick();
        opened = shadowOf(gallery).getNextStartedActivity();
        // The file is offered as a content address with read permission granted, not as its file
        // path.
        assertEquals("content://com.adtek.yaamoo.fileprovider/media/notes.pdf", opened.getDataString());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, opened.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);

        RecyclerView grid = gallery.findViewById(R.id.rv_gallery);
        // A long press in the grid starts selection, after which a tap on a shared item toggles
        // its activated state and starts no activity.
        row(grid, 0).performLongClick();
        for (int position : new int[]{0, 2}) {
            row(list, position).performClick();
            assertTrue(row(list, position).isActivated());
            assertEquals(null, shadowOf(gallery).getNextStartedActivity());
            row(list, position).performClick();
            assertFalse(row(list, position).isActivated());
        }
    }
}

/*
 * Drives the main screen's Status tab end to end under Robolectric. upload selects the tab, finds
 * the status list inside the StatusFragment, taps the add button and answers the content picker it
 * opens with a chosen file. The tests then check the toast, the copy kept in the app's files
 * directory, the list entry and the viewer that tapping it opens. They also check the failure
 * toasts for a missing file and for a playback error. Each test builds its own activity, so main
 * and list hold values only after upload has run.
 */
package app.web.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.VideoView;

import com.adtek.yaamoo.R;
import com.devlomi.fireapp.activities.ViewStatusActivity;
import com.devlomi.fireapp.activities.main.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StatusFragmentTest {
    /**
     * Both fields are set by upload and read by the tests afterwards; list stays null if no
     * StatusFragment is attached.
     */
    MainActivity main;
    ListView list;

    /** On the Status tab, taps the button and picks the file in the picker it opened. */
    void upload(File file) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Selecting the tab queues fragment work on the main looper; idling runs it so the
        // fragment's view exists before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment tab : main.getSupportFragmentManager().getFragments())
            if (tab instanceof StatusFragment)
                list = tab.getView().findViewById(R.id.lv_statuses);
        main.findViewById(R.id.btn_add_status).performClick();
        ShadowActivity shadow = shadowOf(main);
        // Fails here if the tap started no activity for result, so the assert below only checks
        // which kind of picker it was.
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Idling lets the picked result be handled and its toast posted before the tests assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anUploadedStatusIsListedAndOpens() throws Exception {
        File file = new File(Files.createTempDirectory("status").toFile(), "beach.mp4");
        // Three bytes, so a stored length of 3 shows the content was copied and not only the name.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        upload(file);
        assertEquals("Status uploaded", ShadowToast.getTextOfLatestToast());
        // Exactly one file must exist under storage/status, so an extra or duplicate copy fails
        // the count.
        File[] stored = new File(main.getFilesDir(), "storage/status").listFiles();
        assertEquals(1, stored.length);
        assertEquals(3, stored[0].length());
        assertEquals(1, list.getCount());
        assertEquals("beach.mp4", list.getItemAtPosition(0));

        shadowOf(list).performItemClick(0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewStatusActivity.class.getName(), open.getComponent().getClassName());
        // The viewer gets the picked file's own Uri, not the stored copy's.
        assertEquals(Uri.fromFile(file), open.getData());
    }

    @Test
    public void aFailedUploadIsToastedAndNotListed() {
        // A path that cannot exist makes the upload fail, which must toast and leave the list
        // empty.
        upload(new File("/no/such/status.mp4"));
        assertEquals("Could not upload the status", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getCount());
    }

    @Test
    public void aPlaybackErrorIsToasted() {
        ViewStatusActivity status = Robolectric.buildActivity(ViewStatusActivity.class,
                new Intent().setData(Uri.parse("file:///status/broken.mp4"))).setup().get();
        VideoView video = status.findViewById(R.id.video_view);
        // Calls the error listener the activity registered on its VideoView directly, with a fresh
        // MediaPlayer and an unknown-error code, as playback of a broken file would.
        shadowOf(video).getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals("Can't play this status", ShadowToast.getTextOfLatestToast());
    }
}

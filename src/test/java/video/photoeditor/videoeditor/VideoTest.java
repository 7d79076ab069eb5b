/*
 * Makes videos through the editor and checks the saved file with the host's ffprobe, then drives
 * the gallery's play, share and delete controls. createVideo and folder are shared with other
 * tests: createVideo presses forward, waits up to 60 seconds for the editor to start another
 * activity, and returns that activity as the gallery, while folder builds a path under the app
 * folder in Utils.RootPath. Gallery rows come newest first, which the second test shows by
 * backdating an extra file.
 */
package video.photoeditor.videoeditor;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

import video.photoeditor.videoeditor.model.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video is made with the chosen slide time, frame and effect, and the gallery plays, shares
 * and deletes the saved videos.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    static File folder(String name) {
        return new File(Utils.RootPath + "/" + Utils.AppFolder + "/" + name);
    }

    static VideoGalleryActivity createVideo(final VideoMakerActivity editor) throws Exception {
        editor.findViewById(R.id.forward).performClick();
        // peekNextStartedActivity leaves the intent queued, so AppDriver.started can still take
        // it.
        AppDriver.idleUntil(() -> shadowOf(editor).peekNextStartedActivity() != null, 60000);
        return AppDriver.started(editor, VideoGalleryActivity.class);
    }

    /**
     * The video's width, height and length in seconds, as ffprobe reads them.
     */
    static String probe(File video) throws Exception {
        // Prints one csv line for the first stream's width and height and then one for the
        // duration, such as 640,640 and 9.040000.
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=width,height:format=duration",
                "-of", "csv=p=0", video.getPath()).start();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        // Reads the first two lines, so 640,640 and 9.04 round to "640,640 9".
        String size = reader.readLine(), seconds = reader.readLine();
        return size + " " + Math.round(Double.parseDouble(seconds));
    }

    @Test
    public void createsTheVideoWithSlideTimeFrameAndEffect() throws Exception {
        VideoMakerActivity editor = AppDriver.openEditor(AppDriver.photo("red", Color.RED, 100), AppDriver.photo("blue", Color.BLUE, 300));
        editor.findViewById(R.id.imgTime).performClick();
        // button3 in the time panel sets the slide time that the length below is checked against.
        editor.findViewById(R.id.button3).performClick();
        editor.findViewById(R.id.imgTheme).performClick();
        ((AdapterView<?>) editor.findViewById(R.id.GVFrame)).performItemClick(null, 2, 2);
        editor.findViewById(R.id.imgFilter).performClick();
        ((AdapterView<?>) editor.findViewById(R.id.GVFilter)).performItemClick(null, 5, 5);

        createVideo(editor);
        File[] videos = folder(Utils.VideoFolder).listFiles();
        // The test expects exactly one video, so the video folder must start with no videos in it.
        assertEquals(1, videos.length);
        // Two photos, the first shown twice, three seconds each.
        assertEquals("640,640 9", probe(videos[0]));
        String[] left = folder(Utils.ImageFolder).list();
        // The image folder must hold no .jpg once the video is made; the folder listing is the
        // failure message.
        assertFalse(Arrays.toString(left), Arrays.asList(left).toString().contains(".jpg"));
    }

    @Test
    public void galleryPlaysSharesAndDeletesTheVideos() throws Exception {
        VideoMakerActivity editor = AppDriver.openEditor(AppDriver.photo("red", Color.RED));
        // An empty old.mp4 whose modification time is set to 1000 ms after the epoch sorts after
        // the new video, so it lands in the second row.
        File old = new File(folder(Utils.VideoFolder), "old.mp4");
        new FileOutputStream(old).close();
        old.setLastModified(1000);
        // 3723000 ms is 1 h 2 min 3 s, which the gallery shows as 1:02:03.
        ShadowMediaMetadataRetriever.addMetadata(old.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3723000");

        VideoGalleryActivity gallery = createVideo(editor);
        ListView list = gallery.findViewById(R.id.lvVideos);
        assertEquals(2, list.getChildCount());
        // The made video is the one file in the folder not named old.mp4.
        String made = folder(Utils.VideoFolder).listFiles((dir, name) -> !name.equals("old.mp4"))[0].getPath();
        assertEquals(new File(made).getName(), ((TextView) list.getChildAt(0).findViewById(R.id.txtTitle)).getText().toString());
        // Robolectric's retriever knows only what a test registers.
        assertEquals("unknown", ((TextView) list.getChildAt(0).findViewById(R.id.txtDuration)).getText().toString());
        assertEquals("1:02:03", ((TextView) list.getChildAt(1).findViewById(R.id.txtDuration)).getText().toString());

        list.getChildAt(0).findViewById(R.id.imgIcon).performClick();
        Intent view = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The icon opens the video with ACTION_VIEW on its path.
        assertEquals(made, view.getData().getPath());
        list.getChildAt(0).findViewById(R.id.imgShare).performClick();
        // Sharing has the media scanner scan the file first, and the shadow records the scanned
        // path.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(made));

        list.getChildAt(1).findViewById(R.id.imgDelete).performClick();
        // Delete asks for confirmation in a SweetAlert dialog; confirming removes both the file
        // and its row.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        AppDriver.idle();
        assertFalse(old.exists());
        assertEquals(1, list.getAdapter().getCount());
        list.getChildAt(0).findViewById(R.id.imgDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        AppDriver.idle();
        assertFalse(new File(made).exists());
        // Deleting the last video leaves the list empty and shows this toast.
        assertEquals("No Video Found..", ShadowToast.getTextOfLatestToast());
    }
}

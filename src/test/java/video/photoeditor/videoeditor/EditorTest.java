/*
 * Robolectric tests that drive the editor through AppDriver and check what it shows. The preview's
 * photo is identified by its decoded width, and an icon or overlay by the resource id its drawable
 * was made from. The timed checks run the real slideshow with sleeps and looper drains, so they
 * measure wall time. The ffmpeg.binary property is cleared after each test.
 */
package video.photoeditor.videoeditor;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;

import video.photoeditor.videoeditor.RingtoneCutter.FileSaveDialog;
import video.photoeditor.videoeditor.adapter.Frameadapter;
import video.photoeditor.videoeditor.model.FrameModel;
import video.photoeditor.videoeditor.multiselect.ImagePickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The editor opens on the first photo, previews, puts frames and effects on, and goes back for
 * more photos; frame tiles render.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * closesWhenFfmpegCannotLoad sets the property; clearing it after every test keeps it from
     * reaching later ones.
     */
    @After
    public void restoreFfmpeg() {
        System.clearProperty("ffmpeg.binary");
    }

    /**
     * The decoded width identifies the photo: the tests give their photos widths such as 100, 120
     * and 140.
     */
    static int shownWidth(ImageView view) {
        return view.getDrawable().getIntrinsicWidth();
    }

    /**
     * The resource id the drawable was made from, as Robolectric records it.
     */
    static int shownRes(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensOnTheFirstPhotoWithTheBanner() throws Exception {
        VideoMakerActivity editor = AppDriver.openEditor(AppDriver.photo("red", Color.RED, 100), AppDriver.photo("blue", Color.BLUE, 120));
        // 100 is the red photo, the first one selected.
        assertEquals(100, shownWidth((ImageView) editor.findViewById(R.id.imgPreview)));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.adView).getVisibility());
        // No dialog appears when ffmpeg loads normally.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void closesWhenFfmpegCannotLoad() throws Exception {
        // A binary path that does not exist makes loading fail, which brings up the dialog checked
        // next.
        System.setProperty("ffmpeg.binary", "/nonexistent/ffmpeg");
        VideoMakerActivity editor = AppDriver.openEditor(AppDriver.photo("red", Color.RED));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void previewStepsThroughThePhotosAndPauses() throws Exception {
        VideoMakerActivity editor = AppDriver.openEditor(AppDriver.photo("red", Color.RED, 100),
                AppDriver.photo("blue", Color.BLUE, 120), AppDriver.photo("green", Color.GREEN, 140));
        final ImageView preview = editor.findViewById(R.id.imgPreview);
        final ImageView play = editor.findViewById(R.id.imgPlay);
        // imgTime opens the slide time panel, and button1 is pressed while that panel is shown.
        editor.findViewById(R.id.imgTime).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.llSlideImage).getVisibility());
        editor.findViewById(R.id.button1).performClick();

        play.performClick();
        // Playing swaps the icon to pause.
        assertEquals(R.drawable.ic_movie_pause, shownRes(play));
        // Waits until the slideshow reaches the blue photo, which is 120 wide.
        AppDriver.idleUntil(() -> shownWidth(preview) == 120, 5000);
        long shownAt = System.currentTimeMillis();
        play.performClick();
        assertEquals(R.drawable.ic_movie_play, shownRes(play));
        // A paused show must not advance: after 1.5 s the blue photo is still shown.
        Thread.sleep(1500);
        AppDriver.idle();
        assertEquals(120, shownWidth(preview));

        play.performClick();
        // Playing again runs on to the end, where the icon returns to play.
        AppDriver.idleUntil(() -> shownRes(play) == R.drawable.ic_movie_play, 5000);
        // More than 900 ms passed between blue's first showing and the end of the show.
        assertTrue(System.currentTimeMillis() - shownAt > 900);
        Thread.sleep(1500);
        AppDriver.idle();
        // After the end the counter is back at 0 and stays there once any pending tick has had
        // time to run.
        assertEquals(0, GllobalItem.CountValue);

        // Pausing and playing again within one slide goes on with the same slideshow.
        long start = System.currentTimeMillis();
        // Play, pause and play again in quick succession.
        play.performClick();
        play.performClick();
        play.performClick();
        AppDriver.idleUntil(() -> shownRes(play) == R.drawable.ic_movie_play, 5000);
        // The show still runs for more than 1.5 s before it ends.
        assertTrue(System.currentTimeMillis() - start > 1500);
        Thread.sleep(1500);
        // Lets any last tick run before the next test.
        AppDriver.idle();
    }

    @Test
    public void framesAndEffectsShowOverThePreview() throws Exception {
        VideoMakerActivity editor = AppDriver.openEditor(AppDriver.photo("red", Color.RED));
        editor.findViewById(R.id.imgTheme).performClick();
        // imgTheme opens the frame panel.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.llAllFrame).getVisibility());
        AdapterView<?> frames = (AdapterView<?>) editor.findViewById(R.id.GVFrame);
        assertEquals(10, frames.getAdapter().getCount());
        // A null view is enough for performItemClick; position 3 selects frame_3, which is checked
        // on the overlay.
        frames.performItemClick(null, 3, 3);
        assertEquals(R.drawable.frame_3, shownRes((ImageView) editor.findViewById(R.id.imgAllFrame)));

        editor.findViewById(R.id.imgFilter).performClick();
        // Opening the effects hides the frame panel.
        assertEquals(View.GONE, editor.findViewById(R.id.llAllFrame).getVisibility());
        AdapterView<?> effects = (AdapterView<?>) editor.findViewById(R.id.GVFilter);
        assertEquals(18, effects.getAdapter().getCount());
        // The last of the 18 effects, position 17, puts e17 on the colour overlay.
        effects.performItemClick(null, 17, 17);
        assertEquals(R.drawable.e17, shownRes((ImageView) editor.findViewById(R.id.imgAllFrameColor)));
    }

    @Test
    public void goesBackForMorePhotos() throws Exception {
        Activity picker = AppDriver.startApp(AppDriver.photo("red", Color.RED));
        GridView grid = picker.findViewById(R.id.gridImages);
        // Selects a photo without going on yet, which leaves room to set the saved-cut state that
        // the editor reads on resume.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // A cut track saved before the editor resumes is loaded into its player.
        File saved = new File("/sdcard/media/audio/ringtones/goback.mp3");
        saved.getParentFile().mkdirs();
        saved.createNewFile();
        // ShadowMediaPlayer needs info for this data source before it can prepare it: 5000 ms
        // long, with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(picker, Uri.parse(saved.getPath())), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // The same state that RingEditActivity leaves after a successful cut.
        FileSaveDialog.nameAudio = "goback";
        VideoMakerActivity.musicuri = saved.getPath();
        VideoMakerActivity editor = AppDriver.next(picker, VideoMakerActivity.class);
        // The editor has already loaded the player, so the file can go.
        saved.delete();
        ImageView playAudio = editor.findViewById(R.id.imgPlayAudio);
        playAudio.performClick();
        assertEquals(R.drawable.ic_movie_pause, shownRes(playAudio));

        // The back button starts the picker again.
        editor.findViewById(R.id.back).performClick();
        AppDriver.started(editor, ImagePickerActivity.class);
        // Leaving the editor stops the music, finishes the activity and clears musicuri.
        editor.onBackPressed();
        assertEquals(R.drawable.ic_movie_play, shownRes(playAudio));
        assertTrue(editor.isFinishing());
        assertNull(VideoMakerActivity.musicuri);

        // With musicuri set again, the add-image button must do the same.
        VideoMakerActivity.musicuri = saved.getPath();
        editor = AppDriver.next(picker, VideoMakerActivity.class);
        editor.findViewById(R.id.addimage).performClick();
        assertTrue(editor.isFinishing());
        assertNull(VideoMakerActivity.musicuri);
        // The music's play button also started the slideshow, which nothing stops before its end:
        // it ends after its one photo, before the next test changes the selection.
        Thread.sleep(2100);
    }

    @Test
    public void frameTilesShowTheirDrawableInABorder() throws Exception {
        VideoMakerActivity editor = AppDriver.openEditor(AppDriver.photo("red", Color.RED));
        ArrayList<FrameModel> frames = new ArrayList<>();
        frames.add(new FrameModel(R.drawable.frame_1));
        frames.add(new FrameModel(R.drawable.frame_2));
        Frameadapter adapter = new Frameadapter(editor, frames);
        View tile = adapter.getView(1, null, (ViewGroup) editor.findViewById(R.id.fram_layout));
        // Checks the width of the tile's image and that linear has a GradientDrawable background
        // as its border.
        assertEquals(64, ((ImageView) tile.findViewById(R.id.img_theme)).getDrawable().getIntrinsicWidth());
        assertTrue(tile.findViewById(R.id.linear).getBackground() instanceof GradientDrawable);
    }
}

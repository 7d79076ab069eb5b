package video.photoeditor.videoeditor;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 2 to 6: the editor opens on the first photo, previews, and puts frames and effects on.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    @After
    public void restoreFfmpeg() {
        System.clearProperty("ffmpeg.binary");
    }

    static int shownWidth(ImageView view) {
        return view.getDrawable().getIntrinsicWidth();
    }

    static int shownRes(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensOnTheFirstPhotoWithTheBanner() throws Exception {
        VideoMakerActivity editor = AppDriver.openEditor(AppDriver.photo("red", Color.RED, 100), AppDriver.photo("blue", Color.BLUE, 120));
        assertEquals(100, shownWidth((ImageView) editor.findViewById(R.id.imgPreview)));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.adView).getVisibility());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void closesWhenFfmpegCannotLoad() throws Exception {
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
        final ImageView preview = (ImageView) editor.findViewById(R.id.imgPreview);
        final ImageView play = (ImageView) editor.findViewById(R.id.imgPlay);
        editor.findViewById(R.id.imgTime).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.llSlideImage).getVisibility());
        editor.findViewById(R.id.button1).performClick();

        play.performClick();
        assertEquals(R.drawable.ic_movie_pause, shownRes(play));
        AppDriver.idleUntil(() -> shownWidth(preview) == 120, 3000);
        long shownAt = System.currentTimeMillis();
        play.performClick();
        assertEquals(R.drawable.ic_movie_play, shownRes(play));
        Thread.sleep(1500);
        AppDriver.idle();
        assertEquals(120, shownWidth(preview));

        play.performClick();
        AppDriver.idleUntil(() -> shownRes(play) == R.drawable.ic_movie_play, 3000);
        assertTrue(System.currentTimeMillis() - shownAt > 900);
        Thread.sleep(1500);
        AppDriver.idle();
        assertEquals(0, GllobalItem.CountValue);
    }

    @Test
    public void framesAndEffectsShowOverThePreview() throws Exception {
        VideoMakerActivity editor = AppDriver.openEditor(AppDriver.photo("red", Color.RED));
        editor.findViewById(R.id.imgTheme).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.llAllFrame).getVisibility());
        AdapterView<?> frames = (AdapterView<?>) editor.findViewById(R.id.GVFrame);
        assertEquals(10, frames.getAdapter().getCount());
        frames.performItemClick(null, 3, 3);
        assertEquals(R.drawable.frame_3, shownRes((ImageView) editor.findViewById(R.id.imgAllFrame)));

        editor.findViewById(R.id.imgFilter).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.llAllFrame).getVisibility());
        AdapterView<?> effects = (AdapterView<?>) editor.findViewById(R.id.GVFilter);
        assertEquals(18, effects.getAdapter().getCount());
        effects.performItemClick(null, 17, 17);
        assertEquals(R.drawable.e17, shownRes((ImageView) editor.findViewById(R.id.imgAllFrameColor)));
    }
}

/*
 * Exercises the editor's music flow under Robolectric. The first Add Audio click only asks for
 * storage permission, a click after the grant starts a pick from the audio collection, and the
 * pick is answered with a row added to AppDriver.mediaStore. The picked file then goes through
 * RingEditActivity, where a start, an end and a name produce a cut that the host's ffprobe
 * measures. Static fields carry state between the activities: VideoMakerActivity.musicuri holds
 * the picked path and FileSaveDialog.nameAudio holds the name, so two tests set these directly
 * instead of walking the whole flow.
 */
package video.photoeditor.videoeditor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Scanner;
import java.util.concurrent.Callable;

import video.photoeditor.videoeditor.RingtoneCutter.FileSaveDialog;
import video.photoeditor.videoeditor.RingtoneCutter.RingEditActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A track picked in the editor is cut in RingEditActivity and played in the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    /**
     * The path where a cut named musictest is expected: the first test measures the saved cut
     * here, and the third test plants an empty file here.
     */
    private final File cut = new File("/sdcard/media/audio/ringtones/musictest.mp3");

    @After
    public void deleteCut() {
        // Runs after every test, pass or fail, so a cut from one test is not loaded by the next;
        // it returns false when there is no file.
        cut.delete();
    }

    private static String run(String... cmd) throws Exception {
        // Merges stderr into stdout, so the returned text and the failure message hold everything
        // the command printed.
        Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // The \A delimiter makes next return the whole stream as one token, and reading it to the
        // end before waitFor stops a chatty process from blocking on a full pipe.
        String out = new Scanner(process.getInputStream()).useDelimiter("\\A").next();
        // A non-zero exit code fails the test, with the command's output as the message.
        assertEquals(out, 0, process.waitFor());
        return out;
    }

    @Test
    public void cutsThePickedTrackAndPlaysIt() throws Exception {
        File tone = new File(Environment.getExternalStorageDirectory(), "tone.mp3");
        // Makes a four-second 440 Hz sine with ffmpeg's lavfi source; -nostdin keeps ffmpeg off
        // the test's input, and -y overwrites a tone left from an earlier run.
        run("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=4", tone.getPath());
        VideoMakerActivity editor = AppDriver.openEditor(AppDriver.photo("red", Color.RED));
        editor.findViewById(R.id.imgMusic).performClick();
        Button add = editor.findViewById(R.id.btnAddAudio);
        add.performClick();
        String read = Manifest.permission.READ_EXTERNAL_STORAGE;
        assertEquals(read, shadowOf(editor).getLastRequestedPermission().requestedPermissions[0]);
        // The first click, without the permission, only requests it; clearing the queue makes the
        // intent read after the second click the pick itself.
        shadowOf(editor).clearNextStartedActivities();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(read);
        add.performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // The new row's uri is what the pick result carries back; the 4000 ms duration is
        // registered because Robolectric's retriever knows only the values a test gives it.
        Uri uri = AppDriver.mediaStore.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, tone.getPath());
        ShadowMediaMetadataRetriever.addMetadata(tone.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // The returned uri ends up as the plain file path in the static musicuri.
        assertEquals(tone.getPath(), VideoMakerActivity.musicuri);

        final RingEditActivity cutter = AppDriver.started(editor, RingEditActivity.class);
        assertEquals("tone.mp3", ((TextView) cutter.findViewById(R.id.txtTrack)).getText().toString());
        EditText end = cutter.findViewById(R.id.edtEnd);
        // The end field starts at the track length in seconds, so the registered 4000 ms shows as
        // 4.
        assertEquals("4", end.getText().toString());
        ((EditText) cutter.findViewById(R.id.edtStart)).setText("1");
        // A start of 1 and an end of 3 should give a two-second cut, which ffprobe checks below.
        end.setText("3");
        cutter.findViewById(R.id.btnSave).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtName)).setText("musictest");
        dialog.findViewById(R.id.btnOk).performClick();
        // The cut finishes asynchronously, so the test waits up to 30000 ms for the cutter to
        // finish.
        AppDriver.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cutter.isFinishing();
            }
        }, 30000);
        assertEquals("musictest", FileSaveDialog.nameAudio);
        String seconds = run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", cut.getPath());
        // ffprobe prints the duration in seconds, such as 2.01; the 0.1 tolerance allows for mp3
        // frame rounding.
        assertEquals(2, Double.parseDouble(seconds.trim()), 0.1);

        // Robolectric's MediaPlayer plays only sources a test registers, so the cut is registered
        // as 2000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(editor, Uri.parse(cut.getPath())), new ShadowMediaPlayer.MediaInfo(2000, 0));
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(editor);
        // Pausing and then resuming the editor, as on a return from the cutter, makes it load the
        // saved cut and show its name.
        instrumentation.callActivityOnResume(editor);
        assertEquals("musictest.mp3", ((TextView) editor.findViewById(R.id.audiopathtitle)).getText().toString());
        // With a track loaded the button reads Remove, and clicking it drops the track and
        // restores Add Audio.
        assertEquals("Remove", add.getText().toString());
        add.performClick();
        assertEquals("Add Audio", add.getText().toString());
    }

    @Test
    public void leavingTheCutterWithoutSavingAddsNoTrack() throws Exception {
        VideoMakerActivity editor = AppDriver.openEditor(AppDriver.photo("red", Color.RED));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        editor.findViewById(R.id.imgMusic).performClick();
        Button add = editor.findViewById(R.id.btnAddAudio);
        add.performClick();
        // The path need not exist, because the cutter is left with back before any cut is made.
        Uri uri = AppDriver.mediaStore.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "/sdcard/tone.mp3");
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
        AppDriver.started(editor, RingEditActivity.class).onBackPressed();
        // Resuming after the back press must leave no track, so the video below is made without
        // music.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(editor);

        // The video is made, without music, and the button picks a track again.
        VideoTest.createVideo(editor);
        add.performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(editor).getNextStartedActivity().getAction());
    }

    @Test
    public void aCutThatCannotBeDecodedIsNotLoaded() throws Exception {
        VideoMakerActivity editor = AppDriver.openEditor(AppDriver.photo("red", Color.RED));
        // An empty file where a cut named musictest is looked for cannot be decoded as audio; the
        // two statics below make onResume try to load it.
        cut.getParentFile().mkdirs();
        cut.createNewFile();
        FileSaveDialog.nameAudio = "musictest";
        VideoMakerActivity.musicuri = "/sdcard/tone.mp3";
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(editor);
        assertEquals("Music load failed...Try Agian !!", ShadowToast.getTextOfLatestToast());
        // A failed load also clears musicuri, so no track stays selected.
        assertNull(VideoMakerActivity.musicuri);
    }

    @Test
    public void refusesAnEndNotAfterTheStartAndAnEmptyName() {
        // RingEditActivity reads its track from the static musicuri, so setting it is enough to
        // open the cutter without the editor.
        VideoMakerActivity.musicuri = "/sdcard/tone.mp3";
        RingEditActivity cutter = Robolectric.buildActivity(RingEditActivity.class).setup().get();
        EditText end = cutter.findViewById(R.id.edtEnd);
        // An end of 0 is not after the start, so saving is refused with a toast.
        end.setText("0");
        cutter.findViewById(R.id.btnSave).performClick();
        assertEquals("The end must be after the start", ShadowToast.getTextOfLatestToast());
        // A refused range opens no name dialog.
        assertNull(ShadowDialog.getLatestDialog());

        end.setText("2");
        cutter.findViewById(R.id.btnSave).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The name field is left empty here; the dialog stays open after the warning so a name can
        // still be entered.
        dialog.findViewById(R.id.btnOk).performClick();
        assertEquals("Enter a name", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }
}

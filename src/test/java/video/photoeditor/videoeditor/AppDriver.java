/*
 * Test helpers that make real JPEG files, register them in a fake media store, start the app
 * through its manifest launcher and move between activities by pressing the real buttons. Every
 * start first clears the app's static state. After each step the main looper is drained, so posted
 * work has run before any assertion.
 */
package video.photoeditor.videoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import video.photoeditor.videoeditor.RingtoneCutter.FileSaveDialog;
import video.photoeditor.videoeditor.model.Utils;
import video.photoeditor.videoeditor.multiselect.ImagePickerActivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app the way a user does, from the launcher activity that the manifest names.
 */
public class AppDriver {
    /**
     * The provider registered by the latest startApp; it is replaced on every start.
     */
    public static FakeMediaStore mediaStore;

    public static File photo(String name, int color) throws IOException {
        // Uses width 160 when the width is not what a test checks.
        return photo(name, color, 160);
    }

    /**
     * A real JPEG photo of one colour on the device's storage; its width tells it apart on screen.
     */
    public static File photo(String name, int color, int width) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        File file = new File(dir, name + ".jpg");
        // Height is always 120. A decoded JPEG keeps these pixel sizes, which is how the tests
        // tell photos apart by width.
        Bitmap bitmap = Bitmap.createBitmap(width, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    /**
     * Puts the photos in the media store and starts the app's launcher activity.
     */
    public static Activity startApp(File... photos) throws Exception {
        // Statics outlive activities, so the selection, music path, saved name and slide counter
        // are cleared before every start.
        ImagePickerActivity.mSelectedImages.clear();
        VideoMakerActivity.musicuri = null;
        FileSaveDialog.nameAudio = null;
        GllobalItem.CountValue = 0;
        // Each test is a new device with its own storage.
        Utils.RootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Registering under MediaStore.AUTHORITY makes the picker's query reach this fake
        // provider.
        mediaStore = Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        for (File photo : photos) {
            mediaStore.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo.getAbsolutePath());
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the launch intent, so the helper follows the manifest if the
        // launcher activity changes.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume, as on a real launch.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        idle();
        return activity;
    }

    /**
     * Starts the app, taps each photo in the picker's grid and goes on to the editor.
     */
    public static VideoMakerActivity openEditor(File... photos) throws Exception {
        Activity picker = startApp(photos);
        GridView grid = picker.findViewById(R.id.gridImages);
        for (int i = 0; i < photos.length; i++) {
            // Position i and id i match ImageAdapter, whose ids are positions.
            grid.performItemClick(grid.getChildAt(i), i, i);
        }
        return next(picker, VideoMakerActivity.class);
    }

    /**
     * Taps the picker's next button and builds the activity that it starts.
     */
    public static <T extends Activity> T next(Activity picker, Class<T> expected) {
        picker.findViewById(R.id.btnNext).performClick();
        return started(picker, expected);
    }

    public static <T extends Activity> T started(Activity from, Class<T> expected) {
        // Takes the next started intent and removes it, so each call sees a new one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("started " + intent, intent != null && intent.getComponent().getClassName().equals(expected.getName()));
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        // Runs everything posted to the main looper up to now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, for work done on other threads.
     */
    public static void idleUntil(Callable<Boolean> condition, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The pause lets other threads get on. With a 5000 ms timeout the loop fails with
            // "timed out" about 5 seconds in.
            Thread.sleep(50);
        }
    }
}

/*
 * Opens the editor on red, green and blue photos, long-presses the first tile of the edit panel's
 * DynamicGridView with real touch events and drops it on the second tile. The test then checks
 * that the adapter and the static image_uris both show red and green swapped, that image_uris is
 * the picker's own selection list, and that item ids follow the photos.
 */
package video.photoeditor.videoeditor;

import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import video.photoeditor.videoeditor.customdrag.DynamicGridView;
import video.photoeditor.videoeditor.multiselect.ImagePickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A long press on a photo in the edit panel and a drag onto another photo swaps the two.
 */
@RunWith(RobolectricTestRunner.class)
public class ReorderTest {

    @Test
    public void longPressAndDragSwapsTwoPhotos() throws Exception {
        File[] photos = {AppDriver.photo("red", Color.RED), AppDriver.photo("green", Color.GREEN),
                AppDriver.photo("blue", Color.BLUE)};
        VideoMakerActivity editor = AppDriver.openEditor(photos);
        editor.findViewById(R.id.imgEdit).performClick();
        // The edit panel's grid lays out its tiles only after the looper runs.
        AppDriver.idle();
        DynamicGridView grid = editor.findViewById(R.id.DGVPosition);
        assertEquals(3, grid.getChildCount());

        // A real long press: the finger goes down on the first photo and stays there.
        touch(grid, MotionEvent.ACTION_DOWN, grid.getChildAt(0));
        // Advances the main looper past the system long-press timeout, plus a 200 ms margin, so
        // the grid's long-press handling fires and enters edit mode.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        assertTrue(grid.isEditMode());
        // Moving to the centre of the second tile and lifting there drops the dragged photo on it,
        // which ends edit mode.
        touch(grid, MotionEvent.ACTION_MOVE, grid.getChildAt(1));
        touch(grid, MotionEvent.ACTION_UP, grid.getChildAt(1));
        AppDriver.idle();
        assertFalse(grid.isEditMode());

        ListAdapter adapter = grid.getAdapter();
        // Red and green trade places and blue stays third.
        Uri[] expected = {uri(photos[1]), uri(photos[0]), uri(photos[2])};
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i], adapter.getItem(i));
            assertEquals(expected[i], VideoMakerActivity.image_uris.get(i));
        }
        assertSame(ImagePickerActivity.mSelectedImages, VideoMakerActivity.image_uris);
        // The id travels with the photo: green, at index 1 before the drag, still has id 1 at
        // position 0.
        assertEquals(1, adapter.getItemId(0));
    }

    private static Uri uri(File photo) {
        return Uri.parse(photo.getAbsolutePath());
    }

    private static void touch(View grid, int action, View tile) {
        // The event's down time and event time are the same instant; the coordinates are the
        // tile's centre in the grid's frame, because getLeft and getTop are relative to the grid.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action,
                tile.getLeft() + tile.getWidth() / 2f, tile.getTop() + tile.getHeight() / 2f, 0);
        grid.dispatchTouchEvent(event);
        // Dispatch is synchronous, so the event can go back to the pool right after it.
        event.recycle();
    }
}

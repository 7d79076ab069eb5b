/*
 * Starts the app on photos given with -Dphotos, or on two generated ones, and checks that the
 * picker grid lists each photo, that Next refuses an empty selection, and that clicks toggle a
 * photo in the static selection list. The same list object must then reach the editor.
 */
package video.photoeditor.videoeditor;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import video.photoeditor.videoeditor.multiselect.ImagePickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The picker, and the README's start command: -Dphotos=a.jpg,b.jpg starts the app on those photos.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    @Test
    public void startsOnThePhotosAndSelectsThem() throws Exception {
        String given = System.getProperty("photos");
        File[] photos;
        if (given != null && !given.isEmpty()) {
            // Names are split on commas without trimming, and a relative name resolves against the
            // working directory.
            String[] names = given.split(",");
            photos = new File[names.length];
            for (int i = 0; i < names.length; i++) {
                photos[i] = new File(names[i]).getAbsoluteFile();
            }
        } else {
            photos = new File[]{AppDriver.photo("red", Color.RED), AppDriver.photo("blue", Color.BLUE)};
        }
        // Read before the app starts, so the final assertSame proves the editor keeps this very
        // list.
        ArrayList<Uri> selection = ImagePickerActivity.mSelectedImages;
        Activity picker = AppDriver.startApp(photos);
        GridView grid = picker.findViewById(R.id.gridImages);
        System.out.println("The picker shows " + grid.getAdapter().getCount() + " photos");
        assertEquals(photos.length, grid.getAdapter().getCount());

        picker.findViewById(R.id.btnNext).performClick();
        assertEquals("Select at least one photo", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());

        // The first click adds the tile's file path, as a Uri, to the selection, the second click
        // removes it, and the third selects it again so Next has a photo to pass on.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(1, selection.size());
        assertEquals(Uri.parse(photos[0].getAbsolutePath()), selection.get(0));
        AppDriver.idle();
        // A selected tile is drawn at 0.6 alpha once the looper has run.
        assertEquals(0.6f, grid.getChildAt(0).findViewById(R.id.img_grid_item).getAlpha(), 0.01);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(0, selection.size());
        grid.performItemClick(grid.getChildAt(0), 0, 0);

        AppDriver.next(picker, VideoMakerActivity.class);
        assertSame(selection, ImagePickerActivity.mSelectedImages);
    }
}

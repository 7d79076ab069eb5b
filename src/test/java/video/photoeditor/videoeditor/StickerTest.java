/*
 * Adds the first sticker from each of the five tabs to the preview frame, then uses raw touch
 * events and clicks to check which sticker shows its controls. It also checks that a drag moves a
 * sticker by the finger's travel and that the delete control removes only that sticker. Controls
 * are found by their text X.
 */
package video.photoeditor.videoeditor;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import video.photoeditor.videoeditor.stickerview.StickerImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * Stickers from the five tabs go onto the preview, are dragged, hidden and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    @Test
    public void addsDragsHidesAndDeletesStickers() throws Exception {
        VideoMakerActivity editor = AppDriver.openEditor(
                AppDriver.photo("red", Color.RED), AppDriver.photo("blue", Color.BLUE));
        FrameLayout preview = editor.findViewById(R.id.fram_layout);
        GridView grid = editor.findViewById(R.id.GVSticker_1);
        int[] tabs = {R.id.iv_sticker1, R.id.iv_sticker2, R.id.iv_sticker3, R.id.iv_sticker4, R.id.iv_sticker5};
        StickerImageView[] stickers = new StickerImageView[tabs.length];
        for (int i = 0; i < tabs.length; i++) {
            // Each round reopens the sticker panel and switches tab; every tab fills the same
            // GVSticker_1 grid, so its first child is that tab's first sticker.
            editor.findViewById(R.id.imgSticker).performClick();
            editor.findViewById(tabs[i]).performClick();
            AppDriver.idle();
            grid.performItemClick(grid.getChildAt(0), 0, 0);
            AppDriver.idle();
            // The newly added sticker is the preview's last child.
            stickers[i] = (StickerImageView) preview.getChildAt(preview.getChildCount() - 1);
            // Only the newest sticker shows its controls, because adding one hides the controls of
            // the one before.
            assertNotNull(delete(stickers[i]));
            if (i > 0) {
                assertNull(delete(stickers[i - 1]));
            }
        }
        StickerImageView last = stickers[4];

        touch(last, MotionEvent.ACTION_DOWN, 50, 50);
        // A touch down alone hides the controls.
        assertNull(delete(last));
        touch(last, MotionEvent.ACTION_MOVE, 90, 70);
        touch(last, MotionEvent.ACTION_UP, 90, 70);
        AppDriver.idle();
        // Moving from (50, 50) to (90, 70) shifts the sticker by (40, 20), exactly the finger's
        // travel.
        assertEquals(40, last.getTranslationX(), 0.01);
        assertEquals(20, last.getTranslationY(), 0.01);
        // The controls show again after the finger lifts.
        assertNotNull(delete(last));

        touch(stickers[0], MotionEvent.ACTION_DOWN, 50, 50);
        // Touching another sticker hides the last sticker's controls; clicking the last sticker
        // shows them again, and clicking the bare preview hides them.
        assertNull(delete(last));
        last.performClick();
        assertNotNull(delete(last));
        preview.performClick();
        assertNull(delete(last));

        last.performClick();
        delete(last).performClick();
        // Delete removes only its own sticker, and the one added before it stays in the preview.
        assertEquals(-1, preview.indexOfChild(last));
        assertSame(preview, stickers[3].getParent());
    }

    private static void touch(View sticker, int action, float x, float y) {
        // The coordinates are in the sticker's own frame, because the event goes straight to the
        // sticker rather than through the preview.
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    // The sticker's delete control, or null while its controls are hidden.
    private static View delete(StickerImageView sticker) {
        ArrayList<View> found = new ArrayList<>();
        sticker.findViewsWithText(found, "X", View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }
}

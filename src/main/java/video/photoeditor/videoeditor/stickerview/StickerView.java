package video.photoeditor.videoeditor.stickerview;

import android.content.Context;
import android.widget.FrameLayout;

// SKELETON: to be written (issue 6).
public abstract class StickerView extends FrameLayout {

    public interface OnTouchSticker {
        void onTouchedSticker();
    }

    public StickerView(Context context) {
        super(context);
    }

    public void setControlItemsHidden(boolean isHidden) {
    }
}

package video.photoeditor.videoeditor.stickerview;

import android.content.Context;

// SKELETON: to be written (issue 6).
public class StickerImageView extends StickerView {

    public StickerImageView(Context context, OnTouchSticker onTouchSticker) {
        super(context);
    }

    public void setImageResource(int resId) {
    }
}

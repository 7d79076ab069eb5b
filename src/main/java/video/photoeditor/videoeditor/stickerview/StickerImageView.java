/*
 * A StickerView whose main view is an ImageView; setImageResource passes the drawable through to
 * it.
 */
package video.photoeditor.videoeditor.stickerview;

import android.content.Context;
import android.widget.ImageView;

/**
 * A sticker that shows a drawable.
 */
public class StickerImageView extends StickerView {
    private final ImageView image;

    public StickerImageView(Context context, OnTouchSticker onTouchSticker) {
        this(context, onTouchSticker, new ImageView(context));
    }

    /**
     * The ImageView is made in the public constructor's this(...) call because Java allows no
     * statement before super, and the view must reach both super and the field.
     */
    private StickerImageView(Context context, OnTouchSticker onTouchSticker, ImageView image) {
        super(context, onTouchSticker, image);
        this.image = image;
    }

    public void setImageResource(int resId) {
        image.setImageResource(resId);
    }
}

package video.photoeditor.videoeditor.stickerview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * A sticker that shows a drawable.
 */
public class StickerImageView extends StickerView {
    private ImageView image;

    public StickerImageView(Context context, OnTouchSticker onTouchSticker) {
        super(context, onTouchSticker);
    }

    // The super constructor asks for the view before this class's fields are set, so it is made
    // here on first use. The field has no initializer, which would reset it afterwards.
    @Override
    protected View getMainView() {
        if (image == null) {
            image = new ImageView(getContext());
        }
        return image;
    }

    public void setImageResource(int resId) {
        image.setImageResource(resId);
    }
}

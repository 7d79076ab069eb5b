/*
 * Builds a fixed 120 dp square that holds the main view with 8 dp padding, with a border layer on
 * top and an X in its top end corner. Touch handling moves the whole sticker by translation and
 * leaves its layout position unchanged. The X removes the sticker from its parent, and
 * setControlItemsHidden shows or hides the border and the X together.
 */
package video.photoeditor.videoeditor.stickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import video.photoeditor.videoeditor.R;

/**
 * A sticker over the preview: its main view inside a border with a delete control. A finger
 * drags it around; touching it first tells the editor, which then hides every sticker's controls.
 */
public abstract class StickerView extends FrameLayout {

    public interface OnTouchSticker {
        void onTouchedSticker();
    }

    private OnTouchSticker onTouchSticker;
    // The border and the delete control, shown and hidden together.
    private FrameLayout controls;
    /**
     * The finger position minus the translation at touch down, so a move keeps the same offset
     * between finger and sticker.
     */
    private float startX;
    private float startY;

    public StickerView(Context context, OnTouchSticker onTouchSticker, View main) {
        super(context);
        this.onTouchSticker = onTouchSticker;
        // Sizes are in dp: at density 2 the sticker is 240 by 240 pixels.
        float dp = getResources().getDisplayMetrics().density;
        setLayoutParams(new LayoutParams((int) (120 * dp), (int) (120 * dp), Gravity.CENTER));
        main.setPadding((int) (8 * dp), (int) (8 * dp), (int) (8 * dp), (int) (8 * dp));
        // Added first, so the controls added later draw over it.
        addView(main);

        GradientDrawable border = new GradientDrawable();
        border.setStroke((int) (2 * dp), getResources().getColor(R.color.colorAccent));
        controls = new FrameLayout(context);
        controls.setBackground(border);
        TextView delete = new TextView(context);
        delete.setText("X");
        delete.setTextColor(Color.WHITE);
        delete.setBackgroundColor(getResources().getColor(R.color.stickerDelete));
        delete.setPadding((int) (6 * dp), 0, (int) (6 * dp), 0);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });
        controls.addView(delete, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        addView(controls);
    }

    public void setControlItemsHidden(boolean isHidden) {
        controls.setVisibility(isHidden ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Called on every touch down, before any dragging starts.
                onTouchSticker.onTouchedSticker();
                // Raw coordinates are screen-based and do not shift as the view moves. With
                // translation 30 and a touch down at raw 200, startX is 170; a move to 250 then
                // sets the translation to 80.
                startX = event.getRawX() - getTranslationX();
                startY = event.getRawY() - getTranslationY();
                break;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(event.getRawX() - startX);
                setTranslationY(event.getRawY() - startY);
                break;
        }
        // The view's own handling turns a tap into a click for the editor's OnClickListener.
        super.onTouchEvent(event);
        // Returning true keeps the later move events of this gesture coming to the sticker.
        return true;
    }
}

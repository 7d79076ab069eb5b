/*
 * In edit mode each move first puts the dragged tile back in its slot and finds the tile under the
 * finger. It swaps with that tile through the adapter, then shifts the dragged tile so it sits
 * centred on the finger. The adapter must be a BaseDynamicGridAdapter, since both setAdapter and
 * the swap cast to it.
 */
package video.photoeditor.videoeditor.customdrag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A grid whose items can be moved. After startEditMode(position) the finger drags that item; when
 * it is over another item the two are swapped in the adapter and the listener is told. Lifting the
 * finger ends edit mode.
 */
public class DynamicGridView extends GridView {

    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    private OnDragListener mDragListener;
    private boolean mEditMode;
    /**
     * The adapter position of the item being dragged, updated after every swap.
     */
    private int mDragPosition;
    // The tile moved under the finger, put back in place before each hit test.
    private View mDragView;

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        setNumColumns(((BaseDynamicGridAdapter) adapter).getColumnCount());
    }

    public void setOnDragListener(OnDragListener listener) {
        mDragListener = listener;
    }

    public void startEditMode(int position) {
        // Nothing moves yet; the drag begins with the next ACTION_MOVE.
        mEditMode = true;
        mDragPosition = position;
        if (mDragListener != null) {
            mDragListener.onDragStarted(position);
        }
    }

    public void stopEditMode() {
        mEditMode = false;
        placeDragView();
    }

    public boolean isEditMode() {
        return mEditMode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mEditMode) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            // The tile must be back in its slot before pointToPosition, or the hit test would see
            // it where the finger dragged it.
            placeDragView();
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            int position = pointToPosition(x, y);
            // Only a different, valid position swaps. Dragging item 2 over item 5 exchanges just
            // those two and leaves 3 and 4 in place.
            if (position != INVALID_POSITION && position != mDragPosition) {
                int oldPosition = mDragPosition;
                mDragPosition = position;
                ((BaseDynamicGridAdapter) getAdapter()).swap(oldPosition, position);
                if (mDragListener != null) {
                    mDragListener.onDragPositionsChanged(oldPosition, position);
                }
            }
            // The listener may have ended edit mode; in that case the tile is left in its slot.
            if (mEditMode) {
                // getChildAt counts only visible children, hence the offset; it gives null when
                // the tile is scrolled off.
                mDragView = getChildAt(mDragPosition - getFirstVisiblePosition());
                if (mDragView != null) {
                    // Centres the tile on the finger: with left 200, width 100 and the finger at
                    // 300, the shift is 50, so the tile spans 250 to 350.
                    mDragView.setTranslationX(x - mDragView.getLeft() - mDragView.getWidth() / 2);
                    mDragView.setTranslationY(y - mDragView.getTop() - mDragView.getHeight() / 2);
                }
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            stopEditMode();
        }
        // Consuming every event keeps the grid from scrolling or clicking during a drag.
        return true;
    }

    private void placeDragView() {
        if (mDragView != null) {
            mDragView.setTranslationX(0);
            mDragView.setTranslationY(0);
            mDragView = null;
        }
    }
}

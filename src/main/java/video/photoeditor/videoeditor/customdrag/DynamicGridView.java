package video.photoeditor.videoeditor.customdrag;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

// SKELETON: to be written (issue 7).
public class DynamicGridView extends GridView {

    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    private boolean mEditMode;

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDragListener(OnDragListener listener) {
    }

    public void startEditMode(int position) {
        mEditMode = true;
    }

    public void stopEditMode() {
        mEditMode = false;
    }

    public boolean isEditMode() {
        return mEditMode;
    }
}

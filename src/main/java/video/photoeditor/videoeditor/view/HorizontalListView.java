/*
 * A Gallery with only the layout-inflation constructor, so it is built from XML and adds no
 * behaviour of its own.
 */
package video.photoeditor.videoeditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * One horizontally scrolling row of its adapter's items; a tap on an item reaches the
 * OnItemClickListener with that item's position.
 */
public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

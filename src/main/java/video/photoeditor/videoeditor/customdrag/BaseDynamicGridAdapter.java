/*
 * Holds the items and ids of a DynamicGridView. The grid calls swap as a dragged item passes
 * another and reads the column count when the adapter is set. Subclasses supply getView and read
 * items through getItem.
 */
package video.photoeditor.videoeditor.customdrag;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter for DynamicGridView. It keeps its own copy of the items, so the caller's list is not
 * reordered by the grid. Each item keeps the id it was given at first, also after it moves.
 */
public abstract class BaseDynamicGridAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Object> items;
    private final ArrayList<Long> ids = new ArrayList<Long>();
    private final int columnCount;

    protected BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
        this.context = context;
        // The item count is fixed here; swap is the only change the lists ever see.
        this.items = new ArrayList<Object>(items);
        this.columnCount = columnCount;
        for (int i = 0; i < items.size(); i++) {
            // Ids start equal to positions: 0, 1, 2 and so on.
            ids.add((long) i);
        }
    }

    public Context getContext() {
        return context;
    }

    int getColumnCount() {
        return columnCount;
    }

    void swap(int first, int second) {
        // Both lists swap together, so an id stays with its item: items A, B, C with ids 0, 1, 2
        // become C, B, A with ids 2, 1, 0 after swap(0, 2).
        Collections.swap(items, first, second);
        Collections.swap(ids, first, second);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ids.get(position);
    }

    @Override
    public boolean hasStableIds() {
        // True because getItemId follows the item, not the position.
        return true;
    }
}

/*
 * Adapts a list of drawable resource ids for a grid, one image tile per id, using the same tile
 * layout as the photo picker.
 */
package video.photoeditor.videoeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import video.photoeditor.videoeditor.R;

/**
 * Shows each sticker drawable in the sticker grid.
 */
public class StickerAdapter extends BaseAdapter {
    Context context;
    ArrayList<Integer> stickers;

    public StickerAdapter(Context context, ArrayList<Integer> stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed resource id; the id from getItemId is just the position.
        return stickers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled tile is reused and only its image is reset, so every tile must set its image
        // here.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item_list, parent, false);
        ImageView img_grid_item = convertView.findViewById(R.id.img_grid_item);
        img_grid_item.setImageResource(stickers.get(position));
        return convertView;
    }
}

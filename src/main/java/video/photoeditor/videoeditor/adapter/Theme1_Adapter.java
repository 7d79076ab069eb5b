/*
 * Adapts a list of Model objects for a grid or row, one theme_item tile per entry, each showing
 * the drawable from getThumbId.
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
 * Shows each Model's thumbnail, for the frame and colour effect lists.
 */
public class Theme1_Adapter extends BaseAdapter {
    Context context;
    ArrayList<Model> models;

    public Theme1_Adapter(Context context, ArrayList<Model> models) {
        this.context = context;
        this.models = models;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the Model itself, so a click handler can read more than the thumbnail; getItemId
        // is just the position.
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled tile keeps its old view and only its image is replaced.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.theme_item, parent, false);
        ImageView img_theme = convertView.findViewById(R.id.img_theme);
        img_theme.setImageResource(models.get(position).getThumbId());
        return convertView;
    }
}

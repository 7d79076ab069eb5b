/*
 * Lists FrameModel entries as rounded, outlined thumbnails, each decoded from the resource id that
 * the model's getFrmId returns. getView reuses a recycled row view when one is offered, but it
 * rebuilds the border drawable and decodes the bitmap on every call.
 */
package video.photoeditor.videoeditor.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import video.photoeditor.videoeditor.R;
import video.photoeditor.videoeditor.model.FrameModel;

public class Frameadapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater ;
    ArrayList<FrameModel> frames;
    /**
     * Holds only the resource id of the row bound last; every getView call overwrites it.
     */
    private int resource;
    public Frameadapter(Context context, ArrayList<FrameModel> frames)
    {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context=context;
        this.frames=frames;
    }

    @Override
    public int getCount()
    {
        return frames.size();
    }

    @Override
    public Object getItem(int position) {
        return frames.get(position);
    }

    /**
     * setClipToOutline needs API 21; the annotation only silences the lint check, so the call
     * below is guarded at run time.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(R.layout.theme_item, null);
        ImageView img_theme=convertView.findViewById(R.id.img_theme);
        LinearLayout linear=convertView.findViewById(R.id.linear);
        // One drawable is the background of both the container and the image: a rectangle with 50
        // px corners and a 10 px border in colorPrimary.
        GradientDrawable gradientDrawable=new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(50.0f);
        gradientDrawable.setStroke(10,context.getResources().getColor(R.color.colorPrimary));
        linear.setBackground(gradientDrawable);
        img_theme.setBackground(gradientDrawable);
        // Clipping to the outline trims the bitmap to the rounded background; where the method is
        // absent, the corners are widened to 70 instead.
        try {
            img_theme.setClipToOutline(true);
        }catch (java.lang.NoSuchMethodError e){
            gradientDrawable.setCornerRadius(70.0f);
        }
        resource=frames.get(position).getFrmId();
        img_theme.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), resource));
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}

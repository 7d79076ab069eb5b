/*
 * Shows a grid of image Uris as square thumbnails a third of the screen width wide, handing the
 * list and column count to BaseDynamicGridAdapter. getView inflates a cell only when no recycled
 * view is offered, caching its ImageView in a ViewHolder, and Glide loads each Uri into that view
 * at the same size.
 */
package video.photoeditor.videoeditor.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import video.photoeditor.videoeditor.R;
import video.photoeditor.videoeditor.customdrag.BaseDynamicGridAdapter;

public class DynamicAdapter extends BaseDynamicGridAdapter
{
	/**
	 * Screen width in pixels; getView sets it before any ViewHolder is built, because the holder
	 * sizes its image from it.
	 */
	private int width;
	Context ctx;
	ArrayList<Uri> ditems = new ArrayList<Uri>();

	public DynamicAdapter(Context ctx, ArrayList<Uri> ditems, int columnCount)
	{

		super(ctx,ditems, columnCount);
		this.ditems = ditems;
		this.ctx=ctx;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;
		ViewHolder holder ;
		if (v == null)
		{
			DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
			width = dm.widthPixels;
			LayoutInflater inflater = LayoutInflater.from(getContext());
			v = inflater.inflate(R.layout.gridview_item_list, null);
			holder = new ViewHolder(v);
			v.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) v.getTag();
		}
		// On a 1080 px wide screen both the decode size and the cell the holder sized come to 360
		// x 360.
		Glide.with(ctx)
				.load(getItem(position).toString()).override(width / 3, width / 3)
				.centerCrop()
				.placeholder(R.mipmap.ic_launcher)
				.crossFade()
				.into(holder.img_grid_item);
		return v;
	}
	private class ViewHolder
	{
		private ImageView img_grid_item;

		private ViewHolder(View v)
		{
			img_grid_item = v.findViewById(R.id.img_grid_item);
			LinearLayout.LayoutParams parms=new LinearLayout.LayoutParams(width/3, width/3);
			img_grid_item.setLayoutParams(parms);
		}
	}



}

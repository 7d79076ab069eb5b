/*
 * Loads every image path from the media store once in onCreate, newest first, and shows them in a
 * grid. Tapping a tile toggles its path in the static mSelectedImages and redraws the grid, so
 * selected tiles get their highlight. The next button opens VideoMakerActivity only when something
 * is selected; it sends no extras, as the editor works from the shared selection. The selection
 * outlives this activity, so photos chosen earlier stay selected when the picker is shown again.
 */
package video.photoeditor.videoeditor.multiselect;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import video.photoeditor.videoeditor.R;
import video.photoeditor.videoeditor.VideoMakerActivity;
import video.photoeditor.videoeditor.model.Utils;

/**
 * The app's start: the device's photos in a grid, where a tap selects or unselects one.
 */
public class ImagePickerActivity extends AppCompatActivity {
    /**
     * The selection, as Uri.parse(file path). The editor keeps this list object, so it is only
     * ever changed in place.
     */
    public static ArrayList<Uri> mSelectedImages = new ArrayList<>();
    /**
     * Paths in grid order: position n in the grid is entry n here.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private ImageAdapter imageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);
        // ffmpeg makes no folders: the video folder must be there before the first video.
        Utils.createDir(Utils.AppFolder + "/" + Utils.VideoFolder);

        // Only the DATA column, the file path, is asked for; a null cursor leaves the grid empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column 0 is DATA, the only column projected.
                imagePaths.add(cursor.getString(0));
            }
            cursor.close();
        }

        GridView gridImages = findViewById(R.id.gridImages);
        imageAdapter = new ImageAdapter();
        gridImages.setAdapter(imageAdapter);
        gridImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uri equality compares the full string, so the same path always matches its
                // earlier entry. When remove returns false the photo was not selected, so it is
                // added. Tapping A, then B, then A again leaves just B, and the list keeps tap
                // order.
                Uri uri = Uri.parse(imagePaths.get(position));
                if (!mSelectedImages.remove(uri)) {
                    mSelectedImages.add(uri);
                }
                // Redraws every tile so the border and the fade follow the new selection.
                imageAdapter.notifyDataSetChanged();
            }
        });

        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSelectedImages.isEmpty()) {
                    Toast.makeText(ImagePickerActivity.this, "Select at least one photo", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(ImagePickerActivity.this, VideoMakerActivity.class));
                }
            }
        });
    }

    /**
     * Reads the outer imagePaths and mSelectedImages, so what it shows changes whenever they do.
     */
    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public Object getItem(int position) {
            return imagePaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = LayoutInflater.from(ImagePickerActivity.this).inflate(R.layout.gridview_item_list, parent, false);
            ImageView img_grid_item = convertView.findViewById(R.id.img_grid_item);
            // A selected tile gets an accent border and a faded photo.
            boolean selected = mSelectedImages.contains(Uri.parse(imagePaths.get(position)));
            convertView.setBackgroundResource(selected ? R.color.colorAccent : android.R.color.transparent);
            img_grid_item.setAlpha(selected ? 0.6f : 1f);
            // Glide loads and crops the file off the main thread; the launcher icon shows until
            // the image arrives.
            Glide.with(ImagePickerActivity.this)
                    .load(imagePaths.get(position))
                    .centerCrop()
                    .placeholder(R.mipmap.ic_launcher)
                    .into(img_grid_item);
            return convertView;
        }
    }
}

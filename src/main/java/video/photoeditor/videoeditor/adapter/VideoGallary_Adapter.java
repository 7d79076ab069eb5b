/*
 * Lists video files by path, showing each file's name, its duration read with
 * MediaMetadataRetriever and a Glide thumbnail, with buttons to play, share or delete it. The
 * adapter edits the path list passed in: a confirmed delete removes the file and its entry, then
 * refreshes the list. The constructor prepares an interstitial ad through GllobalItem, and the
 * delete path shows it once it has loaded. Sharing goes through a media scan, so the chooser gets
 * the Uri that the scanner returns.
 */
package video.photoeditor.videoeditor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import video.photoeditor.videoeditor.GllobalItem;
import video.photoeditor.videoeditor.R;
import video.photoeditor.videoeditor.model.Utils;

public class VideoGallary_Adapter extends BaseAdapter {
    ArrayList<String> imagegallary = new ArrayList<>();
    private LayoutInflater inflater = null;
     private Activity dactivity;
    View vi;
    /**
     * One retriever serves every row; each bind points it at a new data source.
     */
    MediaMetadataRetriever retriever;
    int width;
    private int imageSize;
    SparseBooleanArray mSparseBooleanArray;
    MediaMetadataRetriever metaRetriever;

    public VideoGallary_Adapter(Activity dactivity, ArrayList<String> imagegallary) {
        this.dactivity = dactivity;
        this.imagegallary = imagegallary;

        inflater = (LayoutInflater) this.dactivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        GllobalItem.admobInterstitialAds(dactivity);
        retriever = new MediaMetadataRetriever();

    }
    @Override
    public int getCount() {
        return imagegallary.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View v;
        final ViewHolder holder;
        // Width is read again on each bind but is used only when a new row is inflated, where it
        // makes the row as wide as the screen.
        DisplayMetrics dm = dactivity.getResources().getDisplayMetrics();
         width = dm.widthPixels;
        if (convertView == null) {

            v = LayoutInflater.from(dactivity).inflate(R.layout.list_videogallary, parent, false);
            holder = new ViewHolder();
            v.setLayoutParams(new AbsListView.LayoutParams(width, AbsListView.LayoutParams.WRAP_CONTENT));
            v.setPadding(15,15,15,15);
            holder.imgIcon = v.findViewById(R.id.imgIcon);
            holder.imgDelete = v.findViewById(R.id.imgDelete);
            holder.imgShare = v.findViewById(R.id.imgShare);
            holder.txtTitle = v.findViewById(R.id.txtTitle);
            holder.txtDuration = v.findViewById(R.id.txtDuration);
            v.setTag(holder);

        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }
        File file = new File(imagegallary.get(position));
        holder.txtTitle.setText(file.getName());
        // extractMetadata gives the duration as a string of milliseconds; if the source can't be
        // opened, the key is absent (a null makes parseLong throw) or the text isn't a number, the
        // row shows unknown.
        try {
            retriever.setDataSource(dactivity, Uri.parse(imagegallary.get(position)));
            holder.txtDuration.setText(Utils.milliSecondsToTimer(Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))));
        }catch (Exception e){
            holder.txtDuration.setText("unknown");

        }
        // Listeners are replaced on every bind, so a recycled row acts on its current position,
        // which is captured as final.
        holder.imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareVideo("Diversity",imagegallary.get(position));
            }
        });
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion waits for a warning dialog; pressing No only closes it.
                new SweetAlertDialog(dactivity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Are you sure to delete?")
                        .setCancelText("No")
                        .setConfirmText("Yes")
                        .showCancelButton(true)
                        .setCancelClickListener(new CancelListener())
                        .setConfirmClickListener(new ConfirmListener())
                        .show();
            }

            class CancelListener implements SweetAlertDialog.OnSweetClickListener {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {

                    sweetAlertDialog.cancel();
                }
            }

            // Deletes the file if it still exists, then drops the entry at the position captured
            // when the row was bound and redraws; the toast appears once the list is empty.
            class ConfirmListener implements SweetAlertDialog.OnSweetClickListener {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    File fdelete = new File(imagegallary.get(position));
                    if (fdelete.exists()) {
                        fdelete.delete();


                    }
                    imagegallary.remove(position);
                    notifyDataSetChanged();
                    if (imagegallary.size() == 0) {
                        Toast.makeText(dactivity, "No Video Found..", Toast.LENGTH_LONG).show();
                    }
                    sweetAlertDialog.cancel();
                    // mInterstitialAd is the ad prepared in the constructor; it is shown only if
                    // it has finished loading.
                    if (GllobalItem.mInterstitialAd.isLoaded())
                        GllobalItem.mInterstitialAd.show();
                }
            }
        });
        Glide.with(dactivity)
                .load(imagegallary.get(position))
                .centerCrop()
                .placeholder(R.drawable.icon128)
                .crossFade()
                .into(holder.imgIcon);
        holder.imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent vwIntent = new Intent();
                    vwIntent.setAction(android.content.Intent.ACTION_VIEW);
                    vwIntent.setDataAndType(
                            Uri.fromFile(new File(imagegallary.get(position))), "video/*");
                    dactivity.startActivity(vwIntent);
                } catch (Exception ex) {

                    Intent intent = new Intent();

                    intent.setAction(Intent.ACTION_VIEW);

                    intent.setDataAndType(
                            Uri.parse(imagegallary.get(position)), "video/*");

                    dactivity.startActivity(intent);
                }
            }
        });

        System.gc();
        return v;

    }
    /**
     * Caches a row's child views so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView txtTitle;
        TextView txtDuration;
        ImageView imgIcon;
        ImageView imgDelete;
        ImageView imgShare;
    }
    /**
     * The scanner's callback supplies the Uri for the path, and that Uri is what the ACTION_SEND
     * chooser shares, so the chooser opens only after the scan completes.
     */
    public void shareVideo(String videoText, final String VideoPath) {
        MediaScannerConnection.scanFile(dactivity, new String[] { VideoPath  }, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("video/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        // The activity started by this intent is cleared from the task when the
                        // task is reset.
                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        dactivity.startActivity(Intent.createChooser(shareIntent, "Share Video"));
                    }
                });
    }

}

/*
 * Reads the video folder once in onCreate, sorts it by modification time, keeps the .mp4 paths and
 * hands them to VideoGallary_Adapter; the list does not refresh while the screen stays open.
 */
package video.photoeditor.videoeditor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import video.photoeditor.videoeditor.adapter.VideoGallary_Adapter;
import video.photoeditor.videoeditor.model.Utils;

/**
 * The videos in the app's video folder, newest first.
 */
public class VideoGalleryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_gallery);

        ArrayList<String> videos = new ArrayList<>();
        // listFiles gives null when the folder is missing or is not a directory, which leaves the
        // list empty.
        File[] files = new File(Utils.RootPath + "/" + Utils.AppFolder + "/" + Utils.VideoFolder).listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    // Comparing b before a makes the order descending: a file changed later comes
                    // first.
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File file : files) {
                // Filtering after sorting keeps the order. The suffix test is case-sensitive, so a
                // name ending in .MP4 is skipped.
                if (file.getName().endsWith(".mp4")) {
                    videos.add(file.getAbsolutePath());
                }
            }
        }
        // An empty list still gets its adapter below, so after the toast the screen shows an empty
        // list.
        if (videos.isEmpty()) {
            Toast.makeText(this, "No Video Found..", Toast.LENGTH_LONG).show();
        }
        ((ListView) findViewById(R.id.lvVideos)).setAdapter(new VideoGallary_Adapter(this, videos));
    }
}

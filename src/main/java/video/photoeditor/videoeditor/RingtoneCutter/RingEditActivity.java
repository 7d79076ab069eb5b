/*
 * Cuts the track at VideoMakerActivity.musicuri between a start and an end given in whole seconds
 * and saves that span as an MP3. The save button checks the range, the name dialog supplies the
 * file name, and cut runs ffmpeg. Only a successful run sets FileSaveDialog.nameAudio and
 * finishes, which hands the result back through shared statics. Going back instead clears
 * musicuri.
 */
package video.photoeditor.videoeditor.RingtoneCutter;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;

import java.io.File;

import video.photoeditor.videoeditor.R;
import video.photoeditor.videoeditor.VideoMakerActivity;

public class RingEditActivity extends AppCompatActivity {
    /**
     * Both fields hold whole seconds, read through seconds().
     */
    private EditText edtStart, edtEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ring_edit);
        edtStart = findViewById(R.id.edtStart);
        edtEnd = findViewById(R.id.edtEnd);
        ((TextView) findViewById(R.id.txtTrack)).setText(new File(VideoMakerActivity.musicuri).getName());
        // The end starts at the track's length; when that can't be read it stays empty.
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(VideoMakerActivity.musicuri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();
            // The metadata duration is in milliseconds and integer division drops the fraction, so
            // 185700 gives 185; a missing duration makes parseLong throw, and the catch leaves the
            // field blank.
            edtEnd.setText(String.valueOf(Long.parseLong(duration) / 1000));
        } catch (Exception e) {
        }
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start 10 with end 10 is refused; a blank end counts as 0, so it is refused for
                // any start from 0 up.
                if (seconds(edtEnd) <= seconds(edtStart)) {
                    Toast.makeText(RingEditActivity.this, "The end must be after the start", Toast.LENGTH_SHORT).show();
                    return;
                }
                new FileSaveDialog(RingEditActivity.this, new FileSaveDialog.Listener() {
                    @Override
                    public void onSave(String name) {
                        cut(name);
                    }
                }).show();
            }
        });
    }

    // Leaving without a saved cut drops the picked track, as the editor loads no player for it.
    @Override
    public void onBackPressed() {
        VideoMakerActivity.musicuri = null;
        super.onBackPressed();
    }

    // An empty field counts as 0 seconds.
    private int seconds(EditText edt) {
        String s = edt.getText().toString();
        return s.isEmpty() ? 0 : Integer.parseInt(s);
    }

    // The editor loads the cut from this folder by its name when it resumes.
    private void cut(final String name) {
        File dir = new File("/sdcard/media/audio/ringtones");
        // mkdirs does nothing when the folder is already there.
        dir.mkdirs();
        // -y lets ffmpeg overwrite an earlier file with the same name. -ss and -to are positions
        // in the input, so start 5 and end 30 give a 25 second clip, re-encoded as MP3.
        String[] cmd = {"-y", "-i", VideoMakerActivity.musicuri, "-ss", "" + seconds(edtStart), "-to", "" + seconds(edtEnd),
                "-acodec", "libmp3lame", new File(dir, name + ".mp3").getPath()};
        try {
            FFmpeg.getInstance(this).execute(cmd, new ExecuteBinaryResponseHandler() {
                @Override
                public void onSuccess(String s) {
                    // The name is stored before finish, so it is in place when the editor resumes.
                    FileSaveDialog.nameAudio = name;
                    finish();
                }

                @Override
                public void onFailure(String s) {
                    Toast.makeText(RingEditActivity.this, "Cut failed", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            Toast.makeText(this, "Cut failed", Toast.LENGTH_SHORT).show();
        }
    }
}

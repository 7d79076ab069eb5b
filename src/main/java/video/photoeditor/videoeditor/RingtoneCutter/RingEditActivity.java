package video.photoeditor.videoeditor.RingtoneCutter;

import android.support.v7.app.AppCompatActivity;

// SKELETON: to be written (issue 8).
public class RingEditActivity extends AppCompatActivity {
}

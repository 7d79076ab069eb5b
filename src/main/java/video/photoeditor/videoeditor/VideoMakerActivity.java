/*
 * Turns the images chosen in ImagePickerActivity into a slideshow video, with a preview screen
 * where the user sets frame overlay, color effect, seconds per slide, audio track, stickers and
 * image order. The preview runs on a background thread that walks the images and posts each one to
 * the UI thread. The `flag` field is shared between that thread and the audio play button, so
 * either one can stop the slideshow. On forward, CreateVideo composes each image at 640x640 with
 * the chosen effect and frame and saves it through Utils.SaveImage with a running index.
 * onPostExecute then builds an ffmpeg command, and CreateVideoImage runs it and opens
 * VideoGalleryActivity on success. The static `image_uris` and `musicuri`, the
 * `checkColor`/`checkImage` flags and their positions, and `slideSecond` carry the user's choices
 * into that pipeline.
 */
package video.photoeditor.videoeditor;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import video.photoeditor.videoeditor.RingtoneCutter.FileSaveDialog;
import video.photoeditor.videoeditor.RingtoneCutter.RingEditActivity;
import video.photoeditor.videoeditor.adapter.DynamicAdapter;
import video.photoeditor.videoeditor.adapter.Frameadapter;
import video.photoeditor.videoeditor.adapter.ImageItems;
import video.photoeditor.videoeditor.adapter.Model;
import video.photoeditor.videoeditor.adapter.StickerAdapter;
import video.photoeditor.videoeditor.adapter.Theme1_Adapter;
import video.photoeditor.videoeditor.customdrag.DynamicGridView;
import video.photoeditor.videoeditor.model.FrameModel;
import video.photoeditor.videoeditor.model.Utils;
import video.photoeditor.videoeditor.multiselect.ImagePickerActivity;
import video.photoeditor.videoeditor.stickerview.StickerImageView;
import video.photoeditor.videoeditor.stickerview.StickerView;
import video.photoeditor.videoeditor.view.HorizontalListView;

public class VideoMakerActivity extends AppCompatActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, View.OnTouchListener {
    /**
     * Static list of image uris. onCreate points it at the same list object as
     * ImagePickerActivity.mSelectedImages, so swaps made in the edit grid are seen through both
     * references. CreateVideo encodes in this order.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    public ProgressDialog pDialog;
    public ProgressDialog progress;
    /**
     * Seconds each image stays on screen, 1 to 5, set by onCheckedChanged. The preview thread
     * sleeps `slideSecond * 1000` ms, and ffmpeg gets `1/slideSecond` as its input rate, so the
     * preview and the video share one timing.
     */
    int slideSecond = 2;
    StickerView.OnTouchSticker onTouchSticker = new StickerView.OnTouchSticker() {
        // Touching any sticker runs removeBorder over every sticker id added so far.
        @Override
        public void onTouchedSticker() {
            removeBorder();
        }
    };
    StickerAdapter stickerAdapter;
    SeekBar seekAudio2;
    ImageItems image;
    LinearLayout llSlideImage;
    /**
     * Counts taps on imgPlay: an odd value means playing and an even value means paused. The timer
     * thread decrements it when it shows the last image. For example, a tap takes it from 0 to 1
     * and playback starts; at the last image it drops back to 0, so the next tap makes it 1 again
     * and playback restarts.
     */
    int playingv = 0;
    /**
     * Request code for the audio picker. It has the same value as MY_REQUEST_CODE, but that one
     * goes to requestPermissions, whose answer comes through a different callback than
     * onActivityResult.
     */
    private int LOAD_AUDIO_GALLARY = 1;
    private DynamicGridView DGVPosition;
    private GridView app_list;
    /**
     * Index into dFrameList of the chosen frame. CreateVideo reads it only while checkImage is
     * true.
     */
    private int positionFrame;
    private ListAdapter frameAdapter;
    private SegmentedGroup radioGroup;
    private LinearLayout seek_music_bar;
    private LinearLayout lltheme;
    private ImageView imgMusic, imgTheme, imgFilter, imgTime, imgEdit, imgPlay;
    private HorizontalListView GVFilter, GVFrame;
    private LinearLayout llMusicPlayer;
    private SeekBar audioplayer;
    private TextView audiopathtitle, txtDuration;
    private Button btnAddAudio;
    private LinearLayout musicbar;
    private RelativeLayout frameSavedLayout;
    private LinearLayout lllImagePosition;
    /**
     * Starts as an idle player, so isPlaying and release calls made before any track is loaded
     * still have an object. startMusic releases it and replaces it with each new track.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private ImageView imgPlayAudio, imgAllFrame, imgPreview, imgAllFrameColor;
    private Frameadapter frameada;
    /**
     * Rebuilt each time the theme tab opens. checkImage is set only by that tab's item click, so
     * whenever CreateVideo reads this list it has already been built.
     */
    private ArrayList<Model> dFrameList;
    private ArrayList<FrameModel> themeList;
    private ArrayList<FrameModel> Imageedit;
    private ArrayList<ImageItems> frameitem;
    private ArrayList<ImageItems> imageitem;
    private Bitmap finalBitmap;
    private FrameLayout frm_layout;
    private FrameLayout snaptext_layout;
    private ImageView goback;
    private ArrayList<Integer> AllId = new ArrayList<>();
    /**
     * Built by initColorEffect when the filter tab opens. It is read in CreateVideo only when
     * checkColor, which only that tab's click sets, is true.
     */
    private ArrayList<Model> ColorEffectList;
    private GridView GVSticker_1;
    private ImageView forward;
    private ImageView addimg;
    private ImageView back;
    private LinearLayout llImageEdit;
    private LinearLayout llAllFrame;
    private LinearLayout llAllFilter;
    private LinearLayout llAllSticker;
    private LinearLayout llColorFilter;
    private FrameLayout llSticker;
    private ImageView iv_sticker1, iv_sticker2, iv_sticker3, iv_sticker4, iv_sticker5;
    private FrameLayout fl_Sticker;
    private ArrayList<Integer> dStickerList;
    private GridView grid_coloreffect;
    private ImageView imgSticker;
    private Integer stickerId1;
    private int view_id;
    private StickerImageView sticker;
    /**
     * Set true on the first pick in the frame or filter tab and never reset in this class. Picking
     * index 0 ("none") still sets them, so a transparent drawable is overlaid instead of skipping
     * the step.
     */
    private boolean checkImage, checkColor;
    private int positioncolor;
    private AdView mAdView;

    /**
     * Runs the ffmpeg command through the library's asynchronous execute. The callbacks drive
     * `progressDialog`: onStart shows it and onFinish dismisses it. If a command is already
     * running, the exception is only printed and the new command is dropped. `ffmpeg` must already
     * be set by loadFFMpegBinary, which initcontent calls.
     */
    public void CreateVideoImage(String[] command) {
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onFailure(String s) {
                    // A failed encode logs the ffmpeg output and tells the user with a short
                    // toast.
                    Log.d("CKFI", "FAILED with output : " + s);
                    Toast.makeText(getApplicationContext(), "Video creation failed", Toast.LENGTH_SHORT).show();
                    // The numbered frames go after a failed encode too, so that a later run with
                    // fewer images does not pick up the rest of this run's sequence.
                    Utils.deleteDirectory(new File(Utils.RootPath + "/" + Utils.AppFolder + "/" + Utils.ImageFolder));
                }

                @Override
                public void onSuccess(String s) {
                    // After a successful encode, the numbered frames are removed and a directory
                    // is created through Utils.createDir before the gallery opens.
                    Utils.deleteDirectory(new File(Utils.RootPath + "/" + Utils.AppFolder + "/" + Utils.ImageFolder));
                    Utils.createDir(Utils.AppFolder + "/" + Utils.ImageFolder + "/" + Utils.VideoFolder);

                    startActivity(new Intent(VideoMakerActivity.this, VideoGalleryActivity.class));
                    // Clearing the shared audio path means the next video has no sound unless a
                    // track is picked again.
                    musicuri = null;

                    // The interstitial is shown only when it has finished loading, so an ad that
                    // is not ready is skipped rather than waited for.
                    if (GllobalItem.mInterstitialAd.isLoaded()) {
                        GllobalItem.mInterstitialAd.show();
                    }
                }

                @Override
                public void onProgress(String s) {
                    // Each progress line from ffmpeg sets the same message again; the output text
                    // itself is not shown.
                    progressDialog.setMessage("Video Creating...");
                }

                @Override
                public void onStart() {
                    // The dialog is not cancelable (set in onCreate), so it blocks input until
                    // onFinish dismisses it.
                    progressDialog.setMessage("Processing...");
                    progressDialog.show();
                }

                @Override
                public void onFinish() {
                    progressDialog.dismiss();
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the FFmpeg singleton on first use, then asks it to load its binary. A load failure
     * or FFmpegNotSupportedException shows a dialog that closes the screen. Any other exception is
     * only logged, and the screen stays open.
     */
    private void loadFFMpegBinary() {
        try {
            if (ffmpeg == null) {
                Log.d("CK", "ffmpeg : era nulo");
                ffmpeg = FFmpeg.getInstance(this);
            }
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {

                @Override
                public void onFailure() {
                    showUnsupportedExceptionDialog();
                }

                @Override
                public void onSuccess() {
                    Log.d("CK", "ffmpeg : correct Loaded");
                }
            });
        } catch (FFmpegNotSupportedException e) {
            showUnsupportedExceptionDialog();
        } catch (Exception e) {
            Log.d("CK", "EXception no controlada : " + e);
        }
    }

    /**
     * Non-cancelable alert; its only button finishes the activity, so the editor cannot go on
     * without an ffmpeg binary.
     */
    private void showUnsupportedExceptionDialog() {
        new AlertDialog.Builder(VideoMakerActivity.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Not Supported")
                .setMessage("Device Not Supported")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VideoMakerActivity.this.finish();
                    }
                })
                .create()
                .show();

    }

    /**
     * Set once in loadFFMpegBinary and used by every CreateVideoImage call.
     */
    private FFmpeg ffmpeg;
    /**
     * The current slideshow thread. startTimerThread checks whether it is alive so that at most
     * one is running.
     */
    private Thread timerThread;
    private static final int MY_REQUEST_CODE = 1;
    /**
     * Request code whose result replaces image_uris in onActivityResult.
     */
    private static final int INTENT_REQUEST_GET_IMAGES = 13;
    /**
     * Captured when the activity object is built. The timer thread reads images through it, while
     * the end-of-list checks use ImagePickerActivity.mSelectedImages.size().
     */
    ArrayList<Uri> SELECTPATH = ImagePickerActivity.mSelectedImages;
    public static boolean set_fragement;
    final Context context = this;
    /**
     * The latest progress runnable posted by startPlayProgressUpdater.
     */
    private Runnable notification;
    /**
     * Playback position and track length in milliseconds, read from the player in startMusic and
     * in the progress runnable.
     */
    private int startTime, finalTime;
    /**
     * Dialog shown during the ffmpeg encode, separate from pDialog, which covers frame
     * composition.
     */
    private ProgressDialog progressDialog;
    /**
     * File-system path of the chosen audio, from getRealPathFromURI. It is passed to ffmpeg as a
     * second input; null means the video has no sound. It is static, so it outlives this screen
     * unless cleared.
     */
    public static String musicuri;
    /**
     * Index of the image the slideshow shows next, shared between the timer thread and the UI
     * thread.
     */
    private int count;

    /**
     * requestWindowFeature must run before setContentView, because Android rejects window features
     * requested after content is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_maker);
        mAdView = findViewById(R.id.adView);
        if (GllobalItem.isOnline(this)) {
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        GllobalItem.admobInterstitialAds(this);
        // The picked list must hold at least one image: `image_uris.get(0)` below throws on an
        // empty list.
        image_uris = ImagePickerActivity.mSelectedImages;
        checkImage = false;
        checkColor = false;
        // Created here so that later CreateVideoImage callbacks have a dialog to show and dismiss.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(null);
        progressDialog.setCancelable(false);
        initcontent();
        imgPreview.setImageURI(image_uris.get(0));
        // The sticker lists must exist before Sticker1() below, which builds its adapter from
        // stickerList.
        setArraylistForSticker1();
        setArraylistForSticker2();
        setArraylistForSticker3();
        setArraylistForSticker4();
        setArraylistForSticker5();
        Sticker1();

    }

    /**
     * Ten frame choices. Index 0 pairs the none icon with a transparent drawable, so choosing it
     * keeps the photo visible under an empty overlay. getFilterId of the chosen entry is what gets
     * drawn.
     */
    private ArrayList<Model> setFrameArray() {
        ArrayList<Model> f = new ArrayList<>();
        f.add(new Model(R.drawable.none, R.drawable.trans));
        f.add(new Model(R.drawable.frame_1, R.drawable.frame_1));
        f.add(new Model(R.drawable.frame_2, R.drawable.frame_2));
        f.add(new Model(R.drawable.frame_3, R.drawable.frame_3));
        f.add(new Model(R.drawable.frame_4, R.drawable.frame_4));
        f.add(new Model(R.drawable.frame_5, R.drawable.frame_5));
        f.add(new Model(R.drawable.frame_6, R.drawable.frame_6));
        f.add(new Model(R.drawable.frame_7, R.drawable.frame_7));
        f.add(new Model(R.drawable.frame_8, R.drawable.frame_8));
        f.add(new Model(R.drawable.frame_9, R.drawable.frame_9));
        return f;
    }

    /**
     * Eighteen color-effect choices, laid out like the frame list. Index 0 is again a transparent
     * overlay.
     */
    private ArrayList<Model> setColorEffect() {
        ArrayList<Model> m = new ArrayList<>();
        m.add(new Model(R.drawable.none, R.drawable.trans));
        m.add(new Model(R.drawable.e1, R.drawable.e1));
        m.add(new Model(R.drawable.e2, R.drawable.e2));
        m.add(new Model(R.drawable.e3, R.drawable.e3));
        m.add(new Model(R.drawable.e4, R.drawable.e4));
        m.add(new Model(R.drawable.e5, R.drawable.e5));
        m.add(new Model(R.drawable.e6, R.drawable.e6));
        m.add(new Model(R.drawable.e7, R.drawable.e7));
        m.add(new Model(R.drawable.e8, R.drawable.e8));
        m.add(new Model(R.drawable.e9, R.drawable.e9));
        m.add(new Model(R.drawable.e10, R.drawable.e10));
        m.add(new Model(R.drawable.e11, R.drawable.e11));
        m.add(new Model(R.drawable.e12, R.drawable.e12));
        m.add(new Model(R.drawable.e13, R.drawable.e13));
        m.add(new Model(R.drawable.e14, R.drawable.e14));
        m.add(new Model(R.drawable.e15, R.drawable.e15));
        m.add(new Model(R.drawable.e16, R.drawable.e16));
        m.add(new Model(R.drawable.e17, R.drawable.e17));
        return m;
    }

    /**
     * Returning from RingEditActivity lands here, so the trimmed audio is picked up on every
     * resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        selected_mp3_resume();
        System.gc();
    }

    /**
     * Takes the saved audio name from FileSaveDialog and clears it, so a later resume does not
     * load the same file again. It builds a path under a fixed ringtone folder, and only if that
     * file exists does it load the track without playing it. It then shows the seek bar and hides
     * imgPlay.
     */
    private void selected_mp3_resume() {
        String nameAudioTemp = String.valueOf(FileSaveDialog.nameAudio);
        FileSaveDialog.nameAudio = "";
        String exStoragePathAudio = "/sdcard/media/audio/ringtones/";
        String strNewPathAudo = exStoragePathAudio + nameAudioTemp + ".mp3";

        File file = new File(strNewPathAudo);
        System.out.println("DD=" + file);

        if (file.exists()) {

            try {
                System.out.println("DD=" + strNewPathAudo);
                // A bare path is wrapped as a Uri because startMusic takes a Uri, which it hands
                // to MediaPlayer.create and turns back into a string for the title.
                Uri muri = Uri.parse(strNewPathAudo);
                startMusic(muri, false);
                seek_music_bar.setVisibility(View.VISIBLE);
                imgPlay.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "try again..", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Binds every view and listener. The music and slide-time panels start hidden, and the method
     * ends by loading the ffmpeg binary, so encoding is ready before the user reaches forward.
     */
    public void initcontent() {
        forward = findViewById(R.id.forward);
        addimg = findViewById(R.id.addimage);
        imgMusic = findViewById(R.id.imgMusic);
        imgTheme = findViewById(R.id.imgTheme);
        imgFilter = findViewById(R.id.imgFilter);
        imgTime = findViewById(R.id.imgTime);
        imgEdit = findViewById(R.id.imgEdit);
        imgPlay = findViewById(R.id.imgPlay);
        imgSticker = findViewById(R.id.imgSticker);
        goback = findViewById(R.id.goback);
        goback.setOnClickListener(this);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        imgAllFrame = findViewById(R.id.imgAllFrame);
        imgAllFrameColor = findViewById(R.id.imgAllFrameColor);
        imgPreview = findViewById(R.id.imgPreview);
        imgPlayAudio = findViewById(R.id.imgPlayAudio);
        radioGroup = findViewById(R.id.radioGroup);
        frm_layout = findViewById(R.id.fram_layout);
        frameSavedLayout = findViewById(R.id.frameSavedLayout);
        llMusicPlayer = findViewById(R.id.llMusicPlayer);
        llSlideImage = findViewById(R.id.llSlideImage);
        musicbar = findViewById(R.id.musicbar);
        seek_music_bar = findViewById(R.id.music_seek_bar);
        btnAddAudio = findViewById(R.id.btnAddAudio);
        llMusicPlayer.setVisibility(View.GONE);
        llSlideImage.setVisibility(View.GONE);
        musicbar.setVisibility(View.VISIBLE);

        imgMusic.setOnClickListener(this);
        imgTheme.setOnClickListener(this);
        imgFilter.setOnClickListener(this);
        imgTime.setOnClickListener(this);
        imgEdit.setOnClickListener(this);
        imgPlay.setOnClickListener(this);
        imgPreview.setOnClickListener(this);
        imgSticker.setOnClickListener(this);
        btnAddAudio.setOnClickListener(this);

        frm_layout.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);

//        Sticker Function
        llSticker = findViewById(R.id.llSticker);
        iv_sticker1 = findViewById(R.id.iv_sticker1);
        iv_sticker1.setOnClickListener(this);
        iv_sticker2 = findViewById(R.id.iv_sticker2);
        iv_sticker2.setOnClickListener(this);
        iv_sticker3 = findViewById(R.id.iv_sticker3);
        iv_sticker3.setOnClickListener(this);
        iv_sticker4 = findViewById(R.id.iv_sticker4);
        iv_sticker4.setOnClickListener(this);
        iv_sticker5 = findViewById(R.id.iv_sticker5);
        iv_sticker5.setOnClickListener(this);
        llAllSticker = findViewById(R.id.llAllSticker);
        GVSticker_1 = findViewById(R.id.GVSticker_1);

        llAllFilter = findViewById(R.id.llAllFilter);
        GVFilter = findViewById(R.id.GVFilter);
        llAllFrame = findViewById(R.id.llAllFrame);
        GVFrame = findViewById(R.id.GVFrame);
        lllImagePosition = findViewById(R.id.lllImagePosition);

        // Leaving through this button stops playback and drops the chosen audio before closing the
        // screen.
        addimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                } catch (Exception e) {

                }
                musicuri = null;
                finish();
            }
        });

        // Toggles audio playback. It also writes the shared `flag`, so pausing audio makes the
        // slideshow loop exit after its current sleep, and playing starts both the slideshow and
        // the one-second progress updates.
        imgPlayAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer.isPlaying()) {
                    flag = false;
                    imgPlayAudio.setImageResource(R.drawable.ic_movie_play);
                    audioplayer.setProgress(mediaPlayer.getCurrentPosition());
                    mediaPlayer.pause();
                } else {
                    flag = true;
                    startTimerThread();
                    mediaPlayer.start();
                    imgPlayAudio.setImageResource(R.drawable.ic_movie_pause);
                    startPlayProgressUpdater();
                }
            }
        });

        // Pauses audio, then starts a fresh CreateVideo on each tap, because an AsyncTask instance
        // can only be executed once.
        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                } catch (Exception e) {

                }
                new CreateVideo().execute();
            }
        });
        loadFFMpegBinary();
    }

    /**
     * Builds a new draggable grid over image_uris each time the edit tab opens.
     */
    public void initEditImage() {

        DGVPosition = findViewById(R.id.DGVPosition);
        DGVPosition.setAdapter(new DynamicAdapter(this, image_uris, 2));
        System.out.println("CK-" + image_uris);
        System.out.println("CK-" + image_uris.size());

        DGVPosition.setOnDragListener(new DynamicGridView.OnDragListener() {
            @Override
            public void onDragStarted(int position) {
                Log.e("position", "drag started at position " + position);
            }

            @Override
            public void onDragPositionsChanged(int oldPosition, int newPosition) {
                Log.d("drag position", String.format("drag item position changed from %d to %d", oldPosition, newPosition));
                if (DGVPosition.isEditMode()) {
                    DGVPosition.stopEditMode();
                }
                // Swapping inside image_uris changes the order in which CreateVideo encodes the
                // images.
                Collections.swap(image_uris, oldPosition, newPosition);
            }
        });

        DGVPosition.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                // A long press puts the grid into edit mode so the item can be dragged; the
                // position-change callback above ends edit mode after its first reported change.
                DGVPosition.startEditMode(position);
                return true;
            }
        });
    }

    /**
     * Shows the music panel and then lets getMusic decide whether the track bar inside it is
     * visible.
     */
    public void getMusicLayout() {
        llMusicPlayer.setVisibility(View.VISIBLE);
        getMusic();
    }

    public void getSlideTimeLayout() {
        llSlideImage.setVisibility(View.VISIBLE);
    }

    public void getColorFilterLayout() {
        llAllFilter.setVisibility(View.VISIBLE);
        initColorEffect();
    }

    /**
     * Fills the filter strip and records the pick. The overlay is shown at once on
     * imgAllFrameColor, and positioncolor tells CreateVideo which drawable to compose later.
     */
    private void initColorEffect() {

        ColorEffectList = setColorEffect();
        GVFilter.setAdapter(new Theme1_Adapter(this, ColorEffectList));
        GVFilter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                imgAllFrameColor.setImageResource(ColorEffectList.get(position).getFilterId());
                positioncolor = position;
                checkColor = true;
            }
        });
    }

    /**
     * The track bar is shown only while an audio path is set.
     */
    public void getMusic() {
        if (musicuri != null) {
            musicbar.setVisibility(View.VISIBLE);
        } else {
            musicbar.setVisibility(View.GONE);
        }
    }

    /**
     * Pending progress callbacks are removed before the player is released, so no queued runnable
     * runs against the released player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pDialog != null && pDialog.isShowing())
            pDialog.cancel();
        handler.removeCallbacksAndMessages(null);
        mediaPlayer.release();
    }

    /**
     * Each tab shows its own panel, hides the others, and calls removeBorder so sticker controls
     * do not stay visible while another tool is open.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                startActivity(new Intent(this, ImagePickerActivity.class));
                break;
            case R.id.imgMusic:
                imgMusic.setVisibility(View.VISIBLE);
                llAllFrame.setVisibility(View.GONE);
                lllImagePosition.setVisibility(View.GONE);
                llSlideImage.setVisibility(View.GONE);
                llAllFilter.setVisibility(View.GONE);
                llAllSticker.setVisibility(View.GONE);
                // count is shared with the slideshow thread, so resetting it here changes which
                // image a running thread shows next.
                count = 0;
                getMusicLayout();
                removeBorder();
                break;

            // Works as a toggle. With audio set, it pauses and releases the player, clears the
            // path and restores the add state. With no audio set, it opens the audio picker once
            // read access is granted.
            case R.id.btnAddAudio:
                if (musicuri != null) {
                    try {
                        if (mediaPlayer.isPlaying()) {
                            flag = false;
                            imgPlayAudio.setImageResource(R.drawable.ic_movie_play);
                            audioplayer.setProgress(mediaPlayer.getCurrentPosition());
                            mediaPlayer.pause();
                        }
                    } catch (Exception e) {

                    }
                    musicuri = null;
                    try {
                        // The released player stays in the field until startMusic loads a new
                        // track and replaces it.
                        mediaPlayer.release();
                    } catch (Exception e) {

                    }
                    musicbar.setVisibility(View.VISIBLE);
                    seek_music_bar.setVisibility(View.INVISIBLE);
                    imgPlay.setVisibility(View.VISIBLE);
                    btnAddAudio.setText("Add Audio");
                    audiopathtitle.setText("");
                } else {

                    // Below API 23 storage access is granted at install time, so the picker opens
                    // directly.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        intentMP3();
                    } else {
                        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED) {

                            intentMP3();

                        } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // Only the permission prompt is shown here; after the user grants it,
                            // tapping the button again passes the check above and opens the
                            // picker.
                            requestPermissions(new String[]{
                                            Manifest.permission.READ_EXTERNAL_STORAGE},
                                    MY_REQUEST_CODE);
                        }
                    }
                }
                break;

            // Tapping the empty preview area hides the controls of every sticker.
            case R.id.fram_layout:
                removeBorder();
                removeBorderForDone();
                break;

            case R.id.imgTheme:
                llAllFrame.setVisibility(View.VISIBLE);
                llMusicPlayer.setVisibility(View.GONE);
                llSlideImage.setVisibility(View.GONE);
                llAllFilter.setVisibility(View.GONE);
                llAllSticker.setVisibility(View.GONE);
                lllImagePosition.setVisibility(View.GONE);
                // The list is rebuilt in the same order each time, so a positionFrame saved
                // earlier still points at the same frame.
                dFrameList = setFrameArray();
                GVFrame.setAdapter(new Theme1_Adapter(this, dFrameList));
                GVFrame.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The frame is previewed at once; CreateVideo composes the same drawable
                        // into each encoded image.
                        imgAllFrame.setImageResource(dFrameList.get(position).getFilterId());
                        positionFrame = position;
                        checkImage = true;
                    }
                });

                removeBorder();
                break;

            case R.id.imgFilter:
                llAllFrame.setVisibility(View.GONE);
                llMusicPlayer.setVisibility(View.GONE);
                llSlideImage.setVisibility(View.GONE);
                llAllFilter.setVisibility(View.GONE);
                llAllSticker.setVisibility(View.GONE);
                lllImagePosition.setVisibility(View.GONE);
                getColorFilterLayout();
                removeBorder();
                break;

            case R.id.imgTime:
                getSlideTimeLayout();
                removeBorder();
                llAllFrame.setVisibility(View.GONE);
                llMusicPlayer.setVisibility(View.GONE);
                llAllFilter.setVisibility(View.GONE);
                llAllSticker.setVisibility(View.GONE);
                lllImagePosition.setVisibility(View.GONE);
                break;

            case R.id.imgEdit:
                lllImagePosition.setVisibility(View.VISIBLE);
                llAllFrame.setVisibility(View.GONE);
                llMusicPlayer.setVisibility(View.GONE);
                llSlideImage.setVisibility(View.GONE);
                llAllFilter.setVisibility(View.GONE);
                llAllSticker.setVisibility(View.GONE);
                initEditImage();
                removeBorder();
                break;

            // Toggles the slideshow only, using the parity of playingv.
            case R.id.imgPlay:
                llAllFrame.setVisibility(View.GONE);
                llMusicPlayer.setVisibility(View.GONE);
                llSlideImage.setVisibility(View.GONE);
                llAllFilter.setVisibility(View.GONE);
                llAllSticker.setVisibility(View.GONE);
                lllImagePosition.setVisibility(View.GONE);
                // For example, from 0 a tap gives 1 (odd, so play) and another tap gives 2 (even,
                // so stop).
                playingv++;

                if (playingv % 2 == 0) {
                    // Clearing the flag makes the timer loop exit after its current sleep.
                    flag = false;
                    imgPlay.setImageResource(R.drawable.ic_movie_play);
                } else {
                    // The flag must be true before startTimerThread, or the new thread's while
                    // loop exits at once.
                    flag = true;
                    startTimerThread();
                    imgPlay.setImageResource(R.drawable.ic_movie_pause);
                }
                removeBorder();
                break;

            case R.id.goback:
                lllImagePosition.setVisibility(View.GONE);
                break;

            case R.id.imgSticker:
                llAllSticker.setVisibility(View.VISIBLE);
                llAllFrame.setVisibility(View.GONE);
                llMusicPlayer.setVisibility(View.GONE);
                llSlideImage.setVisibility(View.GONE);
                llAllFilter.setVisibility(View.GONE);
                lllImagePosition.setVisibility(View.GONE);
                removeBorder();
                break;

            // Each of the five buttons swaps the sticker grid to its own list and click handler.
            case R.id.iv_sticker1:
                Sticker1();
                break;
            case R.id.iv_sticker2:
                Sticker2();
                break;
            case R.id.iv_sticker3:
                Sticker3();
                break;
            case R.id.iv_sticker4:
                Sticker4();
                break;
            case R.id.iv_sticker5:
                Sticker5();
                break;

        }
    }

    /**
     * Opens the system picker for external audio. The chosen item comes back in onActivityResult
     * under LOAD_AUDIO_GALLARY, and anything playing is paused first.
     */
    public void intentMP3() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI), LOAD_AUDIO_GALLARY);
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                imgPlayAudio.setImageResource(R.drawable.ic_movie_play);
            }
        } catch (Exception e) {

        }
    }

    //    StartMusic
    public void startMusic(Uri muri, boolean flag) {

        try {

            mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(this, muri);
            audioplayer = findViewById(R.id.seekAudio);
            seekAudio2 = findViewById(R.id.seekAudio2);
            audiopathtitle = findViewById(R.id.audiopathtitle);
            txtDuration = findViewById(R.id.txtDuration);
            // The seek bar range is in milliseconds, so its progress can be passed straight to
            // seekTo.
            audioplayer.setMax(mediaPlayer.getDuration());
            finalTime = mediaPlayer.getDuration();
            startTime = mediaPlayer.getCurrentPosition();
            btnAddAudio.setText("Remove");

            // With autoplay, playback and progress updates start at once. The title set here is
            // replaced a few steps later, and the button text set here differs from the one set
            // for the non-autoplay case.
            if (flag) {
                mediaPlayer.start();
                startPlayProgressUpdater();
                btnAddAudio.setText("Add Audio");
                audiopathtitle.setText("");

            }
            // Seek-bar touches go through seekChange, which decides whether the bar moves.
            audioplayer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return seekChange(v);
                }
            });

            // The shown title is the last path segment of the uri string.
            audiopathtitle.setText(new File(muri.toString()).getName());

            musicbar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            // create returns null for a track it cannot play; a new idle player, as at the start,
            // takes the place of a null or released one.
            if (mediaPlayer != null)
                mediaPlayer.release();
            Toast.makeText(getApplicationContext(), "Music load failed...Try Agian !!", Toast.LENGTH_SHORT).show();
            musicuri = null;
            audiopathtitle.setText("");
            mediaPlayer = new MediaPlayer();
        }
    }

    // While the player is stopped the touch is consumed, so the seek bar does not move
    private boolean seekChange(View v) {
        if (!mediaPlayer.isPlaying()) {
            return true;
        }
        // An OnTouchListener runs before the bar's own touch handling, so this seek uses the
        // progress from before the current event. Returning false then lets the bar move normally.
        SeekBar sb = (SeekBar) v;
        mediaPlayer.seekTo(sb.getProgress());
        return false;
    }

    /**
     * Syncs the seek bar with the player. While playing, it posts a runnable one second later that
     * calls this method again and updates the time label, so the updates repeat each second until
     * playback stops.
     */
    public void startPlayProgressUpdater() {

        try {
            audioplayer.setProgress(mediaPlayer.getCurrentPosition());
        } catch (Exception e) {

        }

        try {
            if (mediaPlayer.isPlaying()) {
                notification = new Runnable() {
                    public void run() {
                        startPlayProgressUpdater();
                        try {
                            long seconds;
                            startTime = mediaPlayer.getCurrentPosition();
                            // Seconds within the current minute. For example, 75,500 ms gives 75 s
                            // minus 1 minute's 60 s, which is 15, and the label reads "01:15".
                            // 65,000 ms gives 5, which takes the padded branch and reads "01:05".
                            seconds = TimeUnit.MILLISECONDS.toSeconds(startTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(startTime));
                            if (seconds < 10) {
                                txtDuration.setText("" +
                                        String.format("0%d:0%d",
                                                TimeUnit.MILLISECONDS.toMinutes(startTime),
                                                seconds));
                            } else {
                                txtDuration.setText("" +
                                        String.format("0%d:%d",
                                                TimeUnit.MILLISECONDS.toMinutes(startTime),
                                                seconds));

                            }
                        } catch (Exception e) {

                        }
                    }
                };
                // `handler` was created on the UI thread, so the runnable and its view updates run
                // there.
                handler.postDelayed(notification, 1000);
            } else {
                mediaPlayer.pause();
            }
        } catch (Exception e) {

        }
    }


    /**
     * Only RESULT_OK results are handled; a cancelled picker leaves all state as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            if (requestCode == INTENT_REQUEST_GET_IMAGES) {
                // The extra replaces the whole list; the edit grid and CreateVideo read the new
                // list from then on.
                image_uris = data.getParcelableArrayListExtra("image_uris");
                if (image_uris != null) {
                    System.out.println("CK-" + image_uris);
                }
            } else if (requestCode == LOAD_AUDIO_GALLARY) {
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        imgPlayAudio.setImageResource(R.drawable.ic_movie_play);
                    }
                } catch (Exception e) {

                }
                Log.d("Switch Audio Case", "Start");

                // The picked content uri is turned into a file path, because ffmpeg takes a path
                // as its audio input.
                musicuri = getRealPathFromURI(data.getData());

                Log.d("File Audio--" + musicuri, "Select File" + musicuri);
                Log.d("Activity Audio select", "Start");
                // The picked track goes to the trimming screen; its saved result comes back
                // through FileSaveDialog.nameAudio in onResume.
                startActivity(new Intent(VideoMakerActivity.this, RingEditActivity.class));

                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        imgPlayAudio.setImageResource(R.drawable.ic_movie_play);
                    }
                } catch (Exception e) {

                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Maps the five segmented buttons to 1–5 seconds per slide; any other id leaves the value
     * unchanged.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.button1:
                slideSecond = 1;
                break;
            case R.id.button2:
                slideSecond = 2;
                break;
            case R.id.button3:
                slideSecond = 3;
                break;
            case R.id.button4:
                slideSecond = 4;
                break;
            case R.id.button5:
                slideSecond = 5;
                break;
        }
    }

    /**
     * Queries the DATA column of the given uri and returns the first row. loadInBackground is
     * called directly here, so the query runs on the calling thread. A uri with no row makes
     * moveToFirst fail, and getString then throws.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Audio.Media.DATA};
        CursorLoader loader = new CursorLoader(getApplicationContext(), contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
        cursor.moveToFirst();
        String result = cursor.getString(column_index);
        cursor.close();
        return result;
    }


    /**
     * True while the slideshow should keep advancing. It is written by the UI thread and by the
     * timer thread, which clears it after the last image.
     */
    private boolean flag = true;
    /**
     * Created with the activity on the UI thread, so the runnables it posts run there.
     */
    private final Handler handler = new Handler();
    private int currentBackgroundColor = Color.WHITE;

    public void startTimerThread() {
        Log.i("TIMER", "START");
        // A slideshow thread that is still running goes on, as flag is set again, so that only one
        // thread advances count.
        if (timerThread != null && timerThread.isAlive())
            return;
        // Resumes from GllobalItem.CountValue, which each shown image updates and which the thread
        // resets to 0 after the last image. For example, with 3 images and 2 s slides it shows 0,
        // 1 and 2 about 2 s apart. After the third sleep count reaches 3, the loop ends and the
        // next run starts again at image 0.
        count = GllobalItem.CountValue;
        timerThread = new Thread() {
            @Override
            public void run() {
                while (flag) {
                    // Views may only be touched on the UI thread. The posted runnable reads count
                    // when it runs, not when it is posted.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.v("Image Set", "Start");
                            imgPreview.setImageURI(SELECTPATH.get(count));
                            GllobalItem.CountValue = count;
                            // At the last image the play icon is reset and playingv is
                            // decremented, so the next imgPlay tap is taken as play.
                            if ((count + 1) == ImagePickerActivity.mSelectedImages.size()) {
                                Log.e("in run imageset", "in run imageset");
                                imgPlay.setImageResource(R.drawable.ic_movie_play);
                                playingv--;
                            }
                        }
                    });
                    try {
                        Log.w("In TRY METHOD", "TRY");
                        // The sleep comes after the post, so each image stays for slideSecond
                        // seconds before count moves on.
                        Thread.sleep(slideSecond * 1000);
                        count = count + 1;
                        // Stops at the list size so SELECTPATH.get is never called past the end
                        // while the list is unchanged.
                        if (count == ImagePickerActivity.mSelectedImages.size()) {
                            flag = false;
                            GllobalItem.CountValue = 0;
                        }
                        Log.d("Image Change", "value" + count);
                    } catch (java.lang.InterruptedException ex) {
                        Log.w("In CATCH METHOD", "CATCH");
                        ex.printStackTrace();
                    }
                }
            }
        };
        timerThread.start();
    }

    /**
     * Same walk as removeBorder, but over the ids in AllId.
     */
    private void removeBorderForDone() {
        for (int i = 0; i < AllId.size(); i++) {
            View view = frm_layout.findViewById(AllId.get(i));
            if (view instanceof StickerImageView) {
                ((StickerImageView) view).setControlItemsHidden(true);
            }
            if (view instanceof ImageView) {
                view.setVisibility(View.GONE);
            }
        }
    }

    //      Remove the border from Snaps using Touch
    private void removeBorder() {
        // Walks the id of every sticker created by Sticker1–Sticker5. An id that findViewById
        // cannot find gives null, which fails both instanceof checks and is skipped.
        for (int i = 0; i < stickerviewId.size(); i++) {
            View view = frm_layout.findViewById(stickerviewId.get(i));
            if (view instanceof StickerImageView) {
                ((StickerImageView) view).setControlItemsHidden(true);
            }
            if (view instanceof ImageView) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Writes a JPEG at quality 100 into the app folder on external storage and returns its path.
     * The name joins a 12-hour-clock timestamp, down to the second, with a random 0–9999 suffix,
     * so two saves in the same second rarely collide. A write failure is only printed, and the
     * path is still returned.
     */
    private String SaveImage(Bitmap finalBitmap) {

        File myDir = new File(Environment.getExternalStorageDirectory().toString() + "/" + Utils.AppFolder);
        if (!myDir.exists()) {
            myDir.mkdirs();
        }

        String timeStamp = new SimpleDateFormat("hh_mm_ss_dd_MM_yyyy").format(new Date());
        String fname = "Image-" + timeStamp + "_" + (new Random().nextInt(10000)) + ".jpg";
        File file = new File(myDir, fname);
        MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, null);
        try {
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.toString();
    }

    /**
     * super finishes the screen first; the audio path is then cleared and playback paused, so
     * nothing plays after leaving.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        musicuri = null;
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                imgPlayAudio.setImageResource(R.drawable.ic_movie_play);
            }
        } catch (Exception e) {

        }
    }

    //Method TO MOVE A VIEW
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Moves a view vertically with the finger. On down it stores the finger's offset from the
        // view's margins; on move it sets the top margin so that offset is kept. For example, a
        // finger at raw Y 500 with topMargin 120 gives a delta of 380, and moving to Y 560 sets
        // topMargin to 180. The view's layout params must be FrameLayout.LayoutParams. The
        // horizontal offset is recorded, but only the top and bottom margins change.
        final int X = (int) event.getRawX();
        final int Y = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                _xDelta = X - lParams.leftMargin;
                _yDelta = Y - lParams.topMargin;
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                layoutParams.topMargin = Y - _yDelta;
                layoutParams.bottomMargin = -50;
                view.setLayoutParams(layoutParams);
                break;
        }
        snaptext_layout.invalidate();

        return true;
    }

    /**
     * Returns a new bitmap with bmp1's size and config, with bmp1 drawn first and bmp2 on top,
     * both at the origin. If bmp2 is larger it is clipped, and if smaller it covers only the
     * top-left part; CreateVideo passes two 640x640 bitmaps.
     */
    private Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(bmp2, new Matrix(), null);
        return bmOverlay;
    }

    private int _xDelta;
    private int _yDelta;
    /**
     * Ids of every sticker view added. It only grows, and removeBorder walks all of it.
     */
    private ArrayList<Integer> stickerviewId = new ArrayList<>();
    ArrayList<Integer> stickerList, stickerList2, stickerList3, stickerList4, stickerList5;

    /**
     * Each sticker set holds three drawables, shown by the matching Sticker method.
     */
    private void setArraylistForSticker1() {
        stickerList = new ArrayList<>();
        stickerList.add(R.drawable.sticker1_1);
        stickerList.add(R.drawable.sticker1_2);
        stickerList.add(R.drawable.sticker1_3);
    }

    private void setArraylistForSticker2() {
        stickerList2 = new ArrayList<>();
        stickerList2.add(R.drawable.sticker2_1);
        stickerList2.add(R.drawable.sticker2_2);
        stickerList2.add(R.drawable.sticker2_3);
    }

    private void setArraylistForSticker3() {
        stickerList3 = new ArrayList<>();
        stickerList3.add(R.drawable.sticker3_1);
        stickerList3.add(R.drawable.sticker3_2);
        stickerList3.add(R.drawable.sticker3_3);
    }

    private void setArraylistForSticker4() {
        stickerList4 = new ArrayList<>();
        stickerList4.add(R.drawable.sticker4_1);
        stickerList4.add(R.drawable.sticker4_2);
        stickerList4.add(R.drawable.sticker4_3);
    }

    private void setArraylistForSticker5() {
        stickerList5 = new ArrayList<>();
        stickerList5.add(R.drawable.sticker5_1);
        stickerList5.add(R.drawable.sticker5_2);
        stickerList5.add(R.drawable.sticker5_3);
    }

    /**
     * Points the sticker grid at the fifth set. Each click creates a sticker with a random
     * non-negative id, records that id, hides the controls of the earlier stickers, adds the new
     * one to the preview and closes the panel.
     */
    private void Sticker5() {
        stickerAdapter = new StickerAdapter(this, stickerList5);
        GVSticker_1.setAdapter(stickerAdapter);
        GVSticker_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sticker = new StickerImageView(VideoMakerActivity.this, onTouchSticker);
                stickerId1 = stickerList5.get(position);
                sticker.setImageResource(stickerId1);
                view_id = new Random().nextInt();
                // make the random view id positive
                if (view_id < 0) {
                    // This equals -view_id, so -37 becomes -37 - (-74) = 37. For Integer.MIN_VALUE
                    // the doubling wraps to 0, and the value stays MIN_VALUE.
                    view_id = view_id - view_id * 2;
                }
                sticker.setId(view_id);
                // The id is recorded so that removeBorder can find this sticker again through
                // frm_layout.
                stickerviewId.add(view_id);
                sticker.setOnClickListener(new View.OnClickListener() {
                    // A click on a sticker shows its own controls again after removeBorder hid
                    // them.
                    @Override
                    public void onClick(View v) {
                        ((StickerImageView) v).setControlItemsHidden(false);
                    }
                });
                // Runs before addView, so only the stickers already placed lose their controls and
                // the new one keeps its own.
                removeBorder();
                frm_layout.addView(sticker);
                llAllSticker.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same steps as Sticker5 over the fourth set.
     */
    private void Sticker4() {
        stickerAdapter = new StickerAdapter(this, stickerList4);
        GVSticker_1.setAdapter(stickerAdapter);
        GVSticker_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sticker = new StickerImageView(VideoMakerActivity.this, onTouchSticker);
                stickerId1 = stickerList4.get(position);
                sticker.setImageResource(stickerId1);
                view_id = new Random().nextInt();
                if (view_id < 0) {
                    view_id = view_id - view_id * 2;
                }
                sticker.setId(view_id);
                stickerviewId.add(view_id);
                sticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((StickerImageView) v).setControlItemsHidden(false);
                    }
                });
                removeBorder();
                frm_layout.addView(sticker);
                llAllSticker.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same steps as Sticker5 over the third set.
     */
    private void Sticker3() {
        stickerAdapter = new StickerAdapter(this, stickerList3);
        GVSticker_1.setAdapter(stickerAdapter);
        GVSticker_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sticker = new StickerImageView(VideoMakerActivity.this, onTouchSticker);
                stickerId1 = stickerList3.get(position);
                sticker.setImageResource(stickerId1);
                view_id = new Random().nextInt();
                if (view_id < 0) {
                    view_id = view_id - view_id * 2;
                }
                sticker.setId(view_id);
                stickerviewId.add(view_id);
                sticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((StickerImageView) v).setControlItemsHidden(false);
                    }
                });
                removeBorder();
                frm_layout.addView(sticker);
                llAllSticker.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same steps as Sticker5 over the second set.
     */
    private void Sticker2() {
        stickerAdapter = new StickerAdapter(this, stickerList2);
        GVSticker_1.setAdapter(stickerAdapter);
        GVSticker_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sticker = new StickerImageView(VideoMakerActivity.this, onTouchSticker);
                stickerId1 = stickerList2.get(position);
                sticker.setImageResource(stickerId1);
                view_id = new Random().nextInt();
                if (view_id < 0) {
                    view_id = view_id - view_id * 2;
                }
                sticker.setId(view_id);
                stickerviewId.add(view_id);
                sticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((StickerImageView) v).setControlItemsHidden(false);
                    }
                });
                removeBorder();
                frm_layout.addView(sticker);
                llAllSticker.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same steps as Sticker5 over the first set; onCreate calls this so the grid is filled when
     * the panel first opens.
     */
    private void Sticker1() {
        stickerAdapter = new StickerAdapter(this, stickerList);
        GVSticker_1.setAdapter(stickerAdapter);
        GVSticker_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sticker = new StickerImageView(VideoMakerActivity.this, onTouchSticker);
                stickerId1 = stickerList.get(position);
                sticker.setImageResource(stickerId1);
                view_id = new Random().nextInt();
                if (view_id < 0) {
                    view_id = view_id - view_id * 2;
                }
                sticker.setId(view_id);
                stickerviewId.add(view_id);
                sticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((StickerImageView) v).setControlItemsHidden(false);
                    }
                });
                removeBorder();
                frm_layout.addView(sticker);
                llAllSticker.setVisibility(View.GONE);
            }
        });
    }

    /**
     * onPreExecute runs on the UI thread, doInBackground composes and saves the frames off it, and
     * onPostExecute, back on the UI thread, starts the encode. `check` marks the first pass of the
     * loop, and `imageIndex` is the running number handed to Utils.SaveImage.
     */
    private class CreateVideo extends AsyncTask<String, String, String> {
        boolean check;
        int imageIndex;
        private int secondAudio;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(VideoMakerActivity.this);
            pDialog.setTitle("Creating Video..");
            pDialog.setCancelable(false);
            pDialog.show();
            if (musicuri != null) {
                // Audio seek position in whole seconds, for example 12,800 ms gives 12.
                secondAudio = audioplayer.getProgress() / 1000;
            }
            check = true;
        }


        @Override
        protected String doInBackground(String... f_url) {
            // Each entry's string form must be a file path that BitmapFactory can decode; an
            // unreadable one yields null, and createScaledBitmap then throws.
            for (int i = 0; i < image_uris.size(); i++) {
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap photo = BitmapFactory.decodeFile(image_uris.get(i).toString(), o);
                // Every image is stretched to 640x640 without keeping its aspect ratio, so all
                // frames share one size for overlay and encoding.
                Bitmap background = Bitmap.createScaledBitmap(photo, 640, 640, false);
                Bitmap newImg = null;
                // Layering order: photo, then color effect, then frame on top. With neither
                // chosen, the plain scaled photo is saved.
                if (checkColor) {
                    Bitmap effect = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), ColorEffectList.get(positioncolor).getFilterId()), 640, 640, false);
                    newImg = overlay(background, effect);
                }
                if (checkImage) {
                    Bitmap front = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), dFrameList.get(positionFrame).getFilterId()), 640, 640, false);
                    if (newImg != null) {
                        newImg = overlay(newImg, front);
                    } else {
                        newImg = overlay(background, front);
                    }
                } else if (newImg == null) {
                    newImg = background;
                }

                // the first image is saved twice
                if (check) {
                    imageIndex = i;
                }
                // For 3 images: on the first pass, index 0 is saved and then 1; the later passes
                // save 2 and 3. That gives four numbered files for three images, each with its own
                // index.
                Utils.SaveImage(newImg, imageIndex);
                imageIndex++;
                if (check) {
                    Utils.SaveImage(newImg, imageIndex);
                    imageIndex++;
                }
                check = false;
            }
            return null;
        }


        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            pDialog.dismiss();
            // 24-hour timestamp, so each output file gets its own name down to the second.
            String timeStamp = new SimpleDateFormat("HH_mm_ss_yyyy_MM_dd").format(new Date());
            // `%d` is ffmpeg's placeholder for the running number, so the encoder reads the saved
            // frames as one numbered sequence from the image folder.
            String imgPattern = Utils.RootPath + "/" + Utils.AppFolder + "/" + Utils.ImageFolder + "/image_%d.jpg";
            String outFile = Utils.RootPath + "/" + Utils.AppFolder + "/" + Utils.VideoFolder + "/Video_" + timeStamp + ".mp4";

            System.out.println("CK-" + imgPattern);
            Log.e("img", imgPattern);
            System.out.println("CK-" + outFile);

            if (musicuri != null) {
                // `-r 1/slideSecond` is the input rate, so each saved image lasts slideSecond
                // seconds. For example, four files at 2 s make an 8 s video. The filter resamples
                // to 25 fps, yuv420p is the pixel format, `-y` overwrites an existing file, and
                // the audio path is a second input.
                String cmd[] = {"-y", "-r", "1/" + slideSecond, "-i", imgPattern, "-i", musicuri, "-c:v", "libx264", "-vf", "fps=25", "-pix_fmt", "yuv420p", outFile};
                CreateVideoImage(cmd);
            } else {
                // Same command without the audio input, so the video has no sound track.
                String cmd[] = {"-y", "-r", "1/" + slideSecond, "-i", imgPattern, "-c:v", "libx264", "-vf", "fps=25", "-pix_fmt", "yuv420p", outFile};
                CreateVideoImage(cmd);
            }
        }
    }
}

/*
 * Plays either a list of media files handed over in the intent or a single URI, and runs the
 * on-screen controls around a VideoView. onCreate builds the views in initViews, wires the
 * listeners in setupListeners and then clicks the centre play button to start. playCurrent and
 * playVideo switch items, while ProgressUpdateTask polls the position every 100 ms to move the
 * seek bar and save the resume point through PrefsHelper. Touches pass through a GestureDetector:
 * horizontal drags seek, vertical drags change brightness on the left half and volume on the
 * right, and taps show controls that Handler tasks hide again later. Screenshots go through
 * MediaProjection into an ImageReader on a helper thread, and Unity Ads banners appear while
 * paused.
 */
package com.XS.VideoPlayerX;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.media.AudioManager;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.XS.VideoPlayerX.ExtrasSetting.EqualizerDialog;
import com.XS.VideoPlayerX.ExtrasSetting.PermissionActivity;
import com.XS.VideoPlayerX.services.FloatingViewService;
import com.XS.VideoPlayerX.model.MediaFile;
import com.XS.VideoPlayerX.format.FormatUtils;
import com.XS.VideoPlayerX.history.PrefsHelper;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import app.text.EncodedStrings;

import jahirfiquitiva.libs.fabsmenu.FABsMenu;
import jahirfiquitiva.libs.fabsmenu.FABsMenuListener;
import jahirfiquitiva.libs.fabsmenu.TitleFAB;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The unchecked warning comes from casting the serializable intent extra to ArrayList<MediaFile>
 * in initViews; the deprecation warning covers the older display, volume and gesture calls used
 * below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class VideoViewActivity extends Activity {

    private static final String TAG = VideoListActivity.class.getName();
    private static String screenshotDir;
    // Static, so it outlives one activity instance. In playlist mode initViews replaces it with
    // the intent's list, and forward, rewind and completion index into it through currentIndex,
    // which has to stay between 0 and size − 1.
    public static ArrayList<MediaFile> videoList = new ArrayList<>();
    // A non-null value means single-item mode. Because it is static it survives into the next
    // launch, which is why initViews sets it to null when an intent brings a list.
    public static Uri videoUri;
    // Mirrors the seek bar's progress in milliseconds on every change, whether the change comes
    // from the user or from ProgressUpdateTask.
    public static int seekProgress;
    public static int currentIndex;
    // Becomes 1 the first time the play-press handler sizes the seek bar. As a static it stays 1
    // for later instances, which then depend on the other setMax calls.
    public static int maxInitialized;
    public static int seekTarget;
    // Holds the last position the user dragged to and also the position onPause records. onResume
    // seeks back to it.
    public static int lastSeekPosition;
    // Comes from onActivityResult after the user allows capture, and stopProjection ends it on the
    // screenshot thread. It is static, so one projection is shared across instances.
    private static MediaProjection mediaProjection;
    private static int screenshotCount;
    // Starts false and becomes true after the first saved frame. From then on every capture
    // callback in the process shows the capture toast.
    private static boolean showCaptureToast;
    View musicControls;
    VideoView videoView;
    View musicControlsBar;
    View headerView;
    Bundle intentExtras;
    MediaFile currentVideo;
    TextView scrollPositionText;
    PhoneStateListener phoneStateListener;
    ImageButton playPauseButton;
    ImageView pauseButton;
    ImageView playButton;
    ImageView popupButton;
    SeekBar leftPressBar;
    ImageButton landscapeButton;
    LinearLayout lockLayout;
    ImageButton portraitButton;
    ImageView forwardButton, rewindButton;
    ImageView lockButton, unlockButton;
    ImageView sizeButton, sizeBackButton, fullScreenSizeButton;
    TextView screenSizeText;
    RelativeLayout adsLayout;
    FrameLayout adContainer;
    BannerView bannerView;
    ImageView seekPreviewImage;
    SeekBar rightPressBar;
    SeekBar videoSeekBar;
    MediaPlayer mediaPlayer;
    boolean locked = false;
    private Activity activityRef;
    // Turns the current time into the screenshot file name using the looked-up pattern. Locale.US
    // keeps the digits and names the same whatever the device language.
    private final DateFormat dateFormat = new SimpleDateFormat(EncodedStrings.lookup(-228142448179089L), Locale.US);
    private int screenWidth;
    private int screenHeight;
    private AudioManager audioManager;
    private int initialBrightness;
    int wasPaused;
    int restorePosition = -1;
    // The value -1 means no brightness drag is in progress. The first change in a drag stores the
    // window's current value here, and onTouchEvent sets it back to -1 on finger-up, so each drag
    // is measured from where it began.
    private float initialBrightnessValue = -1;
    boolean wasPlaying = false;
    boolean controlsVisible = false;
    boolean seekingActive = false;
    boolean touchActive = false;
    boolean seekEnabled = true;
    // Wall-clock milliseconds of the last horizontal seek and of the last vertical adjustment.
    // onScroll uses each one to block the other kind of gesture for 1000 ms. onCreate gives both
    // the start time, so neither gesture works during the first second.
    Long lastSeekTime = null;
    Long lastAdjustTime = null;
    Context context;
    // Both handlers are created while the activity is built on the main thread, so their tasks run
    // on the main thread where the views live.
    private Handler hideHandler = new Handler();
    private Handler progressHandler = new Handler();
    private Runnable hideControlsTask = new HideControlsTask();
    private Runnable hideSeekTask = new HideSeekTask();
    // onTouchEvent feeds this detector every event, and GestureHandler turns the events into
    // seeks, adjustments and control toggles.
    GestureDetector.SimpleOnGestureListener gestureListener = new GestureHandler();
    GestureDetector gestureDetector = new GestureDetector(gestureListener);
    private Runnable progressTask = new ProgressUpdateTask();
    private FABsMenu fabsMenu;
    TitleFAB equalizerFab, popupFab, muteFab, screenshotFab;
    // The reader receives the mirrored screen frames. screenshotHandler belongs to a helper thread
    // with its own Looper, on which the virtual display, the image callback and stopProjection
    // run.
    private ImageReader imageReader;
    private Handler screenshotHandler;
    boolean muted;
    private ContentResolver contentResolver;
    // The value -1 means no volume drag is in progress. The first adjustment in a drag stores the
    // current music-stream volume as the base, and onTouchEvent clears it on finger-up.
    private int initialVolume = -1;
    private SeekBar volumeBar;
    private SeekBar brightnessBar;
    TextView volumeText, brightnessText, currentPositionText, totalTimeText;
    // Refreshed from the music stream by updateMaxVolume on every scroll. The volume listener
    // divides by it to show a percentage.
    private int maxVolume;
    // audioTrackNames and audioTrackIndexes are parallel lists: entry i holds a display name and
    // the MediaPlayer track index that selectTrack needs. onPrepared rebuilds both for each item.
    List<String> audioTrackNames;
    List<Integer> audioTrackIndexes;
    // Holds -1 until onPrepared finds an audio track, and after that the MediaPlayer index of the
    // chosen track.
    int selectedTrack;
    private MediaProjectionManager projectionManager;
    BannerListener bannerListener = new BannerListener();
    String bannerPlacementId = EncodedStrings.lookup(-228013599160209L);
    String adPlacementId = EncodedStrings.lookup(-228009304192913L);

    // The change is a fraction of the screen height that is added to the brightness captured at
    // the start of the drag. Example: a start of 0.3 and a change of 0.5 give 0.8, so the bar and
    // text show 80.
    private void adjustBrightness(float change) {
        if (initialBrightnessValue == -1) {
            initialBrightnessValue = this.activityRef.getWindow().getAttributes().screenBrightness;
            // A window with no override reports -1, and a dark screen reports a value near 0. Both
            // are raised to 0.01 so the sum below starts from a real level.
            if (initialBrightnessValue <= 0.01f) {
                initialBrightnessValue = 0.01f;
            }
        }

        brightnessBar.setVisibility(View.VISIBLE);
        brightnessText.setVisibility(View.VISIBLE);

        WindowManager.LayoutParams layoutParams = this.activityRef.getWindow().getAttributes();
        // The result is clamped to the range 0.01 to 1. For example, 0.9 + 0.4 gives 1.0, and 0.2
        // − 0.5 gives 0.01, which keeps the screen from going fully black.
        layoutParams.screenBrightness = initialBrightnessValue + change;
        if (layoutParams.screenBrightness >= 1)
            layoutParams.screenBrightness = 1.0f;
        else if (layoutParams.screenBrightness <= 0.01f) {
            layoutParams.screenBrightness = 0.01f;
        }

        this.activityRef.getWindow().setAttributes(layoutParams);

        // Truncates to a whole percent. For example, 0.456 becomes 45 for both the bar, whose max
        // is 100, and the label.
        int brightnessPercent = (int) (layoutParams.screenBrightness * 100);

        this.brightnessBar.setProgress(brightnessPercent);
        this.brightnessText.setText(String.valueOf(brightnessPercent));
    }

    // Does not call AudioManager itself. Setting the bar's progress fires the volume bar listener,
    // and that listener applies the level to the music stream and updates the percentage text.
    private void adjustVolume(float change) {
        volumeBar.setVisibility(View.VISIBLE);
        volumeText.setVisibility(View.VISIBLE);

        if (initialVolume == -1) {
            initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (initialVolume < 0.01f) {
                initialVolume = 0;
            }
        }

        // The fraction is scaled to volume steps and truncated before it is added. With a max of
        // 15, a change of 0.5 and a starting volume of 5: (int) 7.5 = 7, and 7 + 5 = 12. The
        // result is then clamped to the range 0 to maxVolume.
        float newVolume = (int) (change * maxVolume) + initialVolume;
        if (newVolume > maxVolume) newVolume = maxVolume;
        else if (newVolume < 0.01f) newVolume = 0;

        volumeBar.setProgress((int) newVolume);

    }

    // Reads the default display's pixel metrics through the WindowManager that the looked-up
    // service name returns. onScroll divides vertical drags by this height and compares touch x
    // with half the width.
    @SuppressWarnings("deprecation")
    public static int getScreenHeight(Context c) {
        WindowManager wm = (WindowManager) c.getSystemService(EncodedStrings.lookup(-225097316366225L));
        DisplayMetrics displaymetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.heightPixels;
    }

    @SuppressWarnings("deprecation")
    public static int getScreenWidth(Context c) {
        WindowManager wm = (WindowManager) c.getSystemService(EncodedStrings.lookup(-225135971071889L));
        DisplayMetrics displaymetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.widthPixels;
    }


    // Loads item videoIndexInList, which must be a valid index into videoList, without starting
    // it; playCurrent calls start afterwards. The saved resume position is read back under the
    // file path key.
    private void playVideo(int videoIndexInList) {
        currentVideo = videoList.get(videoIndexInList);
        volumeBar.setEnabled(false);
        brightnessBar.setEnabled(false);
        seekEnabled = true;

        videoView.stopPlayback();

        videoView.setVideoPath(currentVideo.getPath());
        // Only the play-press handler applies this position, and only while wasPlaying is false.
        // playCurrent starts from the beginning.
        currentVideo.setPlaybackPosition(PrefsHelper.getIntPreference(VideoViewActivity.this, currentVideo.getPath()));
        titleText.setText(currentVideo.getTitle());
        videoView.seekTo(100);
        // The current-time label is reset for the new item, while both duration labels show its
        // stored length.
        currentPositionText.setText(EncodedStrings.lookup(-224805258590097L));
        totalTimeText.setText(FormatUtils.formatDuration(currentVideo.getDuration()));
        scrollPositionText.setText(FormatUtils.formatDuration(currentVideo.getDuration()));
        // Clearing the flag lets the play-press handler apply the saved position once for the new
        // item.
        wasPlaying = false;
    }

    TextView titleText;

    // Decides between playlist and single-item mode, builds currentVideo, looks up every view and
    // sets the starting visibility. It has to run before setupListeners, which uses these fields.
    private void initViews() {
        headerView = findViewById(R.id.video_header);
        titleText = findViewById(R.id.video_title);
        popupButton = findViewById(R.id.open_pop_up_video);
        popupButton.setVisibility(View.INVISIBLE);
        context = VideoViewActivity.this;
        activityRef = VideoViewActivity.this;
        final Intent intent = getIntent();
        final String action = intent.getAction();
        intentExtras = getIntent().getExtras();

        // Playlist mode applies when the intent action differs from the compared constant and no
        // static videoUri is set. The list and start index then come from the intent extras, and
        // the index must lie within the list. Otherwise a single item is built from the URI, taken
        // from the intent data when the action matches. An intent that brings a list drops the
        // URI that an earlier single item left.
        if (getIntent().hasExtra(EncodedStrings.lookup(-227700066547601L))) videoUri = null;
        if (!EncodedStrings.lookup(-227914814912401L).equals(action) && videoUri == null) {

            if(videoUri == null){
                intentExtras = getIntent().getExtras();
                videoList = (ArrayList<MediaFile>) getIntent().getSerializableExtra(EncodedStrings.lookup(-227700066547601L));
                currentIndex = getIntent().getIntExtra(EncodedStrings.lookup(-227618462168977L), 0);
                // The intent has to carry the list and a valid index here. If the list extra is
                // missing, videoList is null and get throws.
                currentVideo = videoList.get(currentIndex);
            }
        } else {
            if(EncodedStrings.lookup(-227790260860817L).equals(action)){
                videoUri = Uri.parse(intent.getDataString());
            }
            // In single-item mode no list exists, so the duration is read from the URI's metadata
            // instead.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(getApplicationContext(), videoUri);
            // The duration in ms comes from the file's metadata; it is 0 if the key is absent and
            // null comes back.
            String durationText = retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION);
            int duration = durationText == null ? 0 : Integer.parseInt(durationText);
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }

            currentVideo = new MediaFile(videoUri.toString(), duration, getPathFromUri(videoUri));
        }



        scrollPositionText = findViewById(R.id.scroll_position);
        currentPositionText = findViewById(R.id.current_position);
        totalTimeText = findViewById(R.id.total_time);
        // This needs currentVideo, which is why mode selection above comes before any view lookup.
        totalTimeText.setText(FormatUtils.formatDuration(currentVideo.getDuration()));

        videoView = findViewById(R.id.videoView);
        playPauseButton = findViewById(R.id.play_button);
        leftPressBar = findViewById(R.id.left_press);
        rightPressBar = findViewById(R.id.right_press);
        portraitButton = findViewById(R.id.switch_to_portrait);
        landscapeButton = findViewById(R.id.switch_to_landscape);
        volumeText = findViewById(R.id.textvolume);
        brightnessText = findViewById(R.id.textbrightness);
        pauseButton = findViewById(R.id.pause_btn);
        playButton = findViewById(R.id.play_btn);
        playButton.setVisibility(View.INVISIBLE);
        pauseButton.setVisibility(View.VISIBLE);

        musicControlsBar = findViewById(R.id.music_controls);
        musicControlsBar.setVisibility(View.GONE);

        forwardButton = findViewById(R.id.forward_btn);
        rewindButton = findViewById(R.id.rewind_btn);
        videoSeekBar = findViewById(R.id.video_seekbar);
        lockButton = findViewById(R.id.lock);
        unlockButton = findViewById(R.id.locked);
        lockLayout = findViewById(R.id.laylock);
        musicControls = findViewById(R.id.music_controls);
        // Starts preparing the item. onPrepared, set up later in setupListeners, fires once the
        // player is ready.
        videoView.setVideoPath(currentVideo.getPath());
        currentVideo.setDuration(videoView.getDuration());
        titleText.setText(currentVideo.getTitle());
        brightnessBar = findViewById(R.id.brightness_seekbar);
        volumeBar = findViewById(R.id.volume_seekbar);
        contentResolver = getContentResolver();


        // The brightness and volume bars stay hidden until a vertical drag shows them. The seek
        // bar appears when playback starts in the play-press handler or in playCurrent.
        brightnessBar.setVisibility(View.GONE);
        volumeBar.setVisibility(View.GONE);
        volumeText.setVisibility(View.GONE);
        brightnessText.setVisibility(View.GONE);
        landscapeButton.setVisibility(View.VISIBLE);
        portraitButton.setVisibility(View.GONE);
        lockButton.setVisibility(View.GONE);
        videoSeekBar.setVisibility(View.GONE);

        // Routes the hardware volume keys to the music stream while this activity is in front,
        // which is the same stream the volume bar drives.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        sizeButton = findViewById(R.id.size_screen);
        sizeBackButton = findViewById(R.id.size_screenback);
        screenSizeText = findViewById(R.id.screen_sizes);

        // The three size buttons form a cycle with one shown at a time: sizeButton shrinks the
        // view, sizeBackButton fills the display and fullScreenSizeButton widens it. The cycle
        // starts at sizeButton.
        sizeButton.setVisibility(View.VISIBLE);
        screenSizeText.setVisibility(View.GONE);
        sizeBackButton.setVisibility(View.GONE);

        fullScreenSizeButton = findViewById(R.id.hundred_screensize);

        fullScreenSizeButton.setVisibility(View.GONE);
        adsLayout = findViewById(R.id.adsLayout);


        fabsMenu = findViewById(R.id.fabs_menu);
        equalizerFab = findViewById(R.id.fabEqulizer);
        popupFab = findViewById(R.id.fabTVView);
        muteFab = findViewById(R.id.fabMute);
        screenshotFab = findViewById(R.id.fabScreenShot);
        seekPreviewImage = findViewById(R.id.image_sbpreview);



    }

    // Attaches click, seek, gesture-related and media listeners and sets the initial orientation
    // and volume range. It reads audioManager, so onCreate sets that field before calling this
    // method.
    private void setupListeners() {
        popupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });

        // Hides the controls 3 s after start unless a tap or a pause cancels the task first.
        hideHandler.postDelayed(hideControlsTask, 3000);



        fabsMenu.setMenuListener(new FABsMenuListener() {
            @Override
            public void onMenuClicked(FABsMenu fabsMenu) {
                super.onMenuClicked(fabsMenu);
            }

            @Override
            public void onMenuCollapsed(FABsMenu fabsMenu) {
                super.onMenuCollapsed(fabsMenu);
            }

            @Override
            public void onMenuExpanded(FABsMenu fabsMenu) {
                super.onMenuExpanded(fabsMenu);
            }
        });

        // Muting changes the MediaPlayer's own left and right volume, so the system music-stream
        // level and the volume bar stay as they are. mediaPlayer is the instance that onPrepared
        // stores.
        muteFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (muted) {
                    mediaPlayer.setVolume(1, 1);
                    muteFab.setTitle(EncodedStrings.lookup(-228434505955217L));
                    muted = false;

                } else if (!muted) {
                    mediaPlayer.setVolume(0, 0);
                    muteFab.setTitle(EncodedStrings.lookup(-228421621053329L));
                    muted = true;
                }

            }
        });

        equalizerFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new EqualizerDialog(VideoViewActivity.this).show();
            }
        });

        popupFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drawing over other apps needs a runtime grant from API 23 onward. Without it,
                // playback pauses and PermissionActivity opens. In every branch this activity then
                // goes back and finishes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (!Settings.canDrawOverlays(VideoViewActivity.this)) {
                        videoView.pause();
                        Intent perm = new Intent(getApplicationContext(), PermissionActivity.class);
                        startActivity(perm);
                        onBackPressed();
                    } else if (Settings.canDrawOverlays(VideoViewActivity.this)) {
                        Intent floater = new Intent(VideoViewActivity.this, FloatingViewService.class);
                        startService(floater);
                        onBackPressed();
                    }


                } else {
                    Intent floater = new Intent(VideoViewActivity.this, FloatingViewService.class);
                    startService(floater);
                    onBackPressed();
                }
            }
        });

        // Starts a capture in three parts: it asks the user for screen-capture consent, starts a
        // Looper thread for the capture callbacks, and hides the overlays so the captured frame
        // shows only the video.
        screenshotFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // MediaProjectionManager exists only from API 21. requestScreenCapture reads this
                // field, so it must be set before that call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    projectionManager = (MediaProjectionManager) getSystemService(EncodedStrings.lookup(-228382966347665L));
                }

                requestScreenCapture();
                // The capture callbacks and stopProjection run on this thread's own Looper through
                // screenshotHandler. The thread an earlier tap started is ended first.
                if (screenshotHandler != null) screenshotHandler.getLooper().quitSafely();
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        Looper.prepare();
                        screenshotHandler = new Handler();
                        Looper.loop();
                    }
                };
                thread.start();

                // These overlays stay hidden after the capture. A tap or the lock button shows
                // them again.
                musicControls.setVisibility(View.INVISIBLE);
                headerView.setVisibility(View.INVISIBLE);
                fabsMenu.setVisibility(View.INVISIBLE);
                seekPreviewImage.setVisibility(View.INVISIBLE);
            }
        });

        // This button locks the player. seekEnabled = false blocks seekRelative, locked = true
        // makes single taps ignore the controls, and the navigation views are disabled. lockButton
        // is the only visible way back.
        unlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                seekEnabled = false;
                locked = true;
                musicControls.setVisibility(View.GONE);
                headerView.setVisibility(View.GONE);
                fabsMenu.setVisibility(View.GONE);
                seekPreviewImage.setVisibility(View.GONE);
                lockButton.setVisibility(View.VISIBLE);
                lockLayout.setEnabled(false);

                sizeBackButton.setEnabled(false);
                fullScreenSizeButton.setEnabled(false);
                screenSizeText.setEnabled(false);

                leftPressBar.setEnabled(false);
                rightPressBar.setEnabled(false);
                volumeBar.setEnabled(false);
                brightnessBar.setEnabled(false);
                videoSeekBar.setEnabled(false);
                rewindButton.setEnabled(false);
                playButton.setEnabled(false);
                forwardButton.setEnabled(false);
                unlockButton.setTag(EncodedStrings.lookup(-228318541838225L));
                musicControls.setEnabled(false);
            }
        });

        // Sets the width to 1000 dp converted to pixels and keeps the current height, with 150 px
        // side margins. At a density of 3.0 the width becomes 3000 px. sizeButton shows again to
        // restart the cycle.
        fullScreenSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screenSizeText.setVisibility(View.VISIBLE);
                screenSizeText.setText(EncodedStrings.lookup(-228292772034449L));
                screenSizeText.setVisibility(View.GONE);
                sizeBackButton.setVisibility(View.GONE);
                fullScreenSizeButton.setVisibility(View.GONE);
                if (sizeButton.getVisibility() == View.GONE) {
                    sizeButton.setVisibility(View.VISIBLE);
                }
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
                layoutParams.width = (int) (1000 * displaymetrics.density);
                layoutParams.leftMargin = 150;
                layoutParams.rightMargin = 150;
                layoutParams.topMargin = 0;
                layoutParams.bottomMargin = 0;
                videoView.setLayoutParams(layoutParams);

            }
        });

        // Makes the view exactly the display's pixel width and height with no margins.
        // fullScreenSizeButton is shown as the next step.
        sizeBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screenSizeText.setVisibility(View.VISIBLE);
                screenSizeText.setText(EncodedStrings.lookup(-227034346616721L));
                screenSizeText.setVisibility(View.GONE);
                sizeBackButton.setVisibility(View.GONE);
                sizeButton.setVisibility(View.GONE);
                fullScreenSizeButton.setVisibility(View.VISIBLE);
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
                layoutParams.width = displaymetrics.widthPixels;
                layoutParams.height = displaymetrics.heightPixels;
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                layoutParams.topMargin = 0;
                layoutParams.bottomMargin = 0;
                videoView.setLayoutParams(layoutParams);
            }
        });

        // Shrinks the view to 400 × 300 dp with 150 px margins on every side. At a density of 2.0
        // that is 800 × 600 px. The margins are raw pixels and are not scaled.
        sizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screenSizeText.setVisibility(View.VISIBLE);
                screenSizeText.setText(EncodedStrings.lookup(-226991396943761L));
                screenSizeText.setVisibility(View.GONE);
                sizeBackButton.setVisibility(View.VISIBLE);
                sizeButton.setVisibility(View.GONE);
                fullScreenSizeButton.setVisibility(View.GONE);
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
                layoutParams.width = (int) (400 * displaymetrics.density);
                layoutParams.height = (int) (300 * displaymetrics.density);
                layoutParams.leftMargin = 150;
                layoutParams.rightMargin = 150;
                layoutParams.topMargin = 150;
                layoutParams.bottomMargin = 150;
                videoView.setLayoutParams(layoutParams);
            }
        });

        // Reverses the lock: it enables seeking and the controls again, clears locked and shows
        // the overlays.
        lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seekEnabled = true;
                lockLayout.setEnabled(true);
                lockButton.setVisibility(View.GONE);

                leftPressBar.setEnabled(true);
                rightPressBar.setEnabled(true);
                volumeBar.setEnabled(true);
                brightnessBar.setEnabled(true);
                musicControls.setEnabled(true);
                videoSeekBar.setEnabled(true);
                rewindButton.setEnabled(true);
                playButton.setEnabled(true);
                forwardButton.setEnabled(true);

                locked = false;
                lockButton.setTag(EncodedStrings.lookup(-226978512041873L));

                videoSeekBar.setVisibility(View.VISIBLE);
                rewindButton.setVisibility(View.VISIBLE);
                forwardButton.setVisibility(View.VISIBLE);


                musicControls.setVisibility(View.VISIBLE);
                headerView.setVisibility(View.VISIBLE);
                fabsMenu.setVisibility(View.VISIBLE);

                // Matches the play and pause icons to the player's state at the moment of
                // unlocking.
                if (videoView.isPlaying()) {
                    pauseButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.INVISIBLE);
                } else {
                    pauseButton.setVisibility(View.GONE);
                    playButton.setVisibility(View.VISIBLE);
                }


            }
        });

        // Pauses playback and keeps the controls on screen by cancelling the pending auto-hide,
        // then shows the banner area.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                musicControlsBar.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);

                hideHandler.removeCallbacks(hideControlsTask);
                videoView.pause();

                // Each pause initialises Unity Ads and loads a 320 x 50 banner into the container.
                // The ads listener is added on the first pause only; a later pause replaces the
                // earlier banner. The play button hides adsLayout again.
                if (bannerView == null) {
                    UnityAds.addListener(new UnityAdsAdapter());
                } else {
                    adContainer.removeView(bannerView);
                }
                UnityAds.initialize(VideoViewActivity.this, EncodedStrings.lookup(-226952742238097L));
                bannerView = new BannerView(VideoViewActivity.this, bannerPlacementId,
                        new UnityBannerSize(320, 50));
                bannerView.setListener(bannerListener);
                bannerView.load();

                adContainer = findViewById(R.id.ad_view_container);
                adContainer.addView(bannerView);
                adsLayout.setVisibility(View.VISIBLE);
            }
        });

        // Resumes playback, hides the ad area and schedules the controls to hide after 1 s.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pauseButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.INVISIBLE);
                playPauseButton.setVisibility(View.GONE);
                hideHandler.postDelayed(hideControlsTask, 1000);
                adsLayout.setVisibility(View.GONE);
                videoView.start();

            }
        });

        // Moves to the next item and wraps around at the end. With 5 items, index 4 goes to 0 and
        // index 2 goes to 3. playVideo sets seekEnabled back to true.
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                seekEnabled = false;
                if (currentIndex + 1 == videoList.size()) {
                    currentIndex = 0;
                } else {
                    currentIndex += 1;
                }
                // Keeps VideoListActivity's static selection in step with the item now playing.
                VideoListActivity.selectedIndex = currentIndex;
                playCurrent();
            }
        });

        // Moves to the previous item and wraps around at the start. With 5 items, index 0 goes to
        // 4.
        rewindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                seekEnabled = false;
                if (currentIndex == 0) {
                    currentIndex = videoList.size() - 1;
                } else {
                    currentIndex -= 1;
                }
                VideoListActivity.selectedIndex = currentIndex;
                playCurrent();
            }
        });

        videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                // Only user drags seek. ProgressUpdateTask also calls setProgress every 100 ms,
                // and without the fromUser check those calls would seek back into the player.
                if (videoView != null && fromUser) {
                    lastSeekPosition = progressValue;
                    videoView.seekTo(progressValue);
                    String action = VideoViewActivity.this.getIntent().getAction();
                    intentExtras = getIntent().getExtras();
                    // Frame previews are made only in playlist mode, which uses the same test as
                    // initViews, because updateSeekPreview opens currentVideo's path as a file.
                    if (!EncodedStrings.lookup(-226742288840593L).equals(action) && videoUri == null) {
                        updateSeekPreview(lastSeekPosition);
                    }
                    seekPreviewImage.setVisibility(View.VISIBLE);

                }

                if (seekBar == videoSeekBar) {
                    seekProgress = videoSeekBar.getProgress();
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
                String action = VideoViewActivity.this.getIntent().getAction();
                intentExtras = getIntent().getExtras();
                if (!EncodedStrings.lookup(-226918382499729L).equals(action) && videoUri == null) {
                    updateSeekPreview(lastSeekPosition);
                } else{
                    Toast.makeText(context, EncodedStrings.lookup(-226793828448145L), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }

        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                currentVideo.setPlaybackPosition(0);
                PrefsHelper.savePlaybackPosition(VideoViewActivity.this, currentVideo);

                if (currentIndex + 1 == videoList.size()) {
                    playButton.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.GONE);
                    playPauseButton.setVisibility(View.VISIBLE);
                    hideHandler.post(hideControlsTask);
                } else {
                    forwardButton.performClick();
                }
            }
        });

        // Keeps the display awake while the video view is attached, whether playback is running or
        // paused.
        videoView.setKeepScreenOn(true);

        portraitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                landscapeButton.setVisibility(View.VISIBLE);
                portraitButton.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        });

        landscapeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                landscapeButton.setVisibility(View.GONE);
                portraitButton.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        });

        // Starts in landscape and puts the portrait button in place. onPrepared may later change
        // the orientation to match the video's shape.
        landscapeButton.performClick();

        brightnessBar.setMax(100);
        rightPressBar.setMax(100);
        // The bar's range is the stream's own steps, so its progress maps directly onto
        // setStreamVolume.
        volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean b) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progressValue, 0);
                int percentage;
                // Shows the level as a percentage of the current max. With 15 steps, a progress of
                // 9 shows 9 * 100 / 15 = 60, and 0 shows 0.
                percentage = progressValue > 0 ? progressValue * 100 / maxVolume : progressValue;
                volumeText.setText(String.valueOf(percentage));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        volumeBar.setKeyProgressIncrement(1);

        brightnessBar.setKeyProgressIncrement(1);

        try {
            // A missing system brightness setting is logged and initialBrightness stays 0.
            initialBrightness = Settings.System.getInt(contentResolver,
                    EncodedStrings.lookup(-225376489240465L));
        } catch (Settings.SettingNotFoundException e) {
            Log.e(EncodedStrings.lookup(-225281999959953L), EncodedStrings.lookup(-225273410025361L));
            e.printStackTrace();
        }


        videoView.requestFocus();

        musicControls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Stops an item that is playing. Otherwise this branch starts playback and handles
                // the first start of the item.
                if (videoView.isPlaying()) {
                    videoView.stopPlayback();
                    videoView.setZOrderOnTop(true);

                } else {

                    videoSeekBar.setMax(currentVideo.getDuration());
                    playPauseButton.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    playButton.setVisibility(View.INVISIBLE);
                    pauseButton.setVisibility(View.VISIBLE);
                    videoSeekBar.setVisibility(View.VISIBLE);
                    videoView.setZOrderOnTop(false);

                    videoView.start();


                    // An explicit position in the intent extras wins and is removed after use so
                    // it applies only once. Otherwise the saved resume position is applied once
                    // per item, guarded by wasPlaying.
                    if(getIntent().hasExtra(EncodedStrings.lookup(-226652094527377L))){
                        videoView.seekTo(intentExtras.getInt(EncodedStrings.lookup(-226596259952529L)));
                        getIntent().removeExtra(EncodedStrings.lookup(-226540425377681L));
                    } else if(currentVideo.getPlaybackPosition() > 0){
                        if (!wasPlaying){
                            videoView.seekTo(currentVideo.getPlaybackPosition());
                            wasPlaying = true;
                        }
                    }
                    videoSeekBar.setProgress(videoView.getCurrentPosition());

                    // Starts the 100 ms polling loop almost at once so the labels and bar follow
                    // playback from the first frame.
                    progressHandler.postDelayed(progressTask, 10);


                    musicControlsBar.setVisibility(View.VISIBLE);
                    headerView.setVisibility(View.VISIBLE);

                    if (maxInitialized == 0) {
                        videoSeekBar.setMax(currentVideo.getDuration());
                        maxInitialized = 1;
                    }
                }
            }
        });

        // Runs when an item is ready. It sets the orientation from the video's shape, keeps the
        // MediaPlayer for mute and track selection, and lists the audio tracks for
        // enlistAudioTracks.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A wider-than-tall video uses sensor landscape. A square or tall one is locked to
                // portrait. For example, 1920 × 1080 gives landscape.
                if (mp.getVideoWidth() > mp.getVideoHeight()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

                // Mute and selectTrack act on this field, so both need an item to have been
                // prepared.
                mediaPlayer = mp;

                videoView.setBackgroundColor(Color.TRANSPARENT);

                audioTrackNames = new ArrayList<>();
                audioTrackIndexes = new ArrayList<>();
                selectedTrack = -1;
                findViewById(R.id.ic_audio_tracks).setVisibility(View.VISIBLE);

                // The loop checks every track but adds only audio tracks. The index stored is the
                // position in getTrackInfo, which is the value selectTrack expects.
                MediaPlayer.TrackInfo[] trackInfos = mp.getTrackInfo();
                for (int trackIndex = 0; trackIndex < trackInfos.length; trackIndex++) {

                    if (trackInfos[trackIndex].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {

                        String lang = trackInfos[trackIndex].getLanguage();
                        if (!lang.equals(EncodedStrings.lookup(-228683614058385L)) && !lang.isEmpty()) {

                            Locale locale = new Locale(lang);
                            String name = locale.getDisplayLanguage(locale);

                            audioTrackNames.add(name);
                            audioTrackIndexes.add(trackIndex);
                            Log.d(EncodedStrings.lookup(-228649254320017L), trackIndex + EncodedStrings.lookup(-228666434189201L) + name);
                        }

                        String name = EncodedStrings.lookup(-228627779483537L) + trackIndex;

                        audioTrackNames.add(name);
                        audioTrackIndexes.add(trackIndex);
                        Log.d(EncodedStrings.lookup(-228533290203025L), trackIndex + EncodedStrings.lookup(-228550470072209L) + name);
                    }
                }
                // Starts with the first listed audio track marked as selected. With no audio
                // tracks it stays -1 and the dialog shows the empty-list toast.
                if (!audioTrackIndexes.isEmpty()) {
                    selectedTrack = audioTrackIndexes.get(0);
                }
            }
        });


        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // This replaces the listener set above, so it also resets the saved position. It
                // advances while a next item exists: with 5 items, index 3 moves to 4. At index 4
                // an ad is shown if one is ready, and then the activity finishes.
                currentVideo.setPlaybackPosition(0);
                PrefsHelper.savePlaybackPosition(VideoViewActivity.this, currentVideo);
                if (currentIndex <= videoList.size() - 2) {
                    currentIndex += 1;
                    playCurrent();
                } else {
                    showUnityAd();
                    Toast.makeText(context, EncodedStrings.lookup(-228477455628177L), Toast.LENGTH_SHORT).show();
                    if (videoView != null) {
                        if (videoView.isPlaying()) {
                            videoView.stopPlayback();
                        }
                    }
                    finish();
                }

            }
        });
    }

    public String getPathFromUri(Uri mUri) {
        Cursor cursor = getApplicationContext().getContentResolver().query(mUri, null, null, null, null);
        // Reads the path column from the first row of the URI's query; the cursor is closed before
        // returning. A file URI has no provider to query, and a provider may lack the column or the
        // row: the URI's own path stands in then.
        if (cursor == null) return mUri.getPath();
        int colInd = cursor.getColumnIndex(EncodedStrings.lookup(-225694316820369L));

        String videoPath = colInd != -1 && cursor.moveToFirst() ? cursor.getString(colInd) : mUri.getPath();
        cursor.close();

        return videoPath;
    }

    // Switches to currentIndex and starts it at once from the beginning. It shows the playing
    // controls, restarts progress polling and schedules the controls to hide after 3 s. Forward,
    // rewind and completion all go through here.
    public void playCurrent(){
        videoView.stopPlayback();
        playVideo(currentIndex);
        videoSeekBar.setMax(currentVideo.getDuration());
        videoSeekBar.setMax(currentVideo.getDuration());
        playPauseButton.setVisibility(View.GONE);
        playButton.setVisibility(View.INVISIBLE);
        pauseButton.setVisibility(View.VISIBLE);
        videoSeekBar.setVisibility(View.VISIBLE);
        videoView.setZOrderOnTop(false);
        videoView.start();
        // Records the starting position so an onPause/onResume pair before any seek returns to it.
        lastSeekPosition = videoView.getCurrentPosition();
        videoSeekBar.setProgress(videoView.getCurrentPosition());
        // Reposting is harmless: ProgressUpdateTask removes its pending copies when it runs, so
        // one 100 ms chain remains.
        progressHandler.postDelayed(progressTask, 100);
        musicControlsBar.setVisibility(View.VISIBLE);
        hideHandler.postDelayed(hideControlsTask, 3000);
    }

    // Moves playback 700 ms in the requested direction. It is refused when the player cannot seek
    // that way or while locked. The music stream stays muted until HideSeekTask sees a second with
    // no seek.
    public void seekRelative(boolean forward) {
        // && binds tighter than ||, so this reads as (forward and cannot go forward) or (backward
        // and cannot go backward).
        if (forward && !videoView.canSeekForward() || !forward && !videoView.canSeekBackward()) return;
        if (!seekEnabled) return;
        if (musicControls.getVisibility() == View.GONE) musicControls.setVisibility(View.VISIBLE);

        // Muting the whole music stream keeps stuttering audio silent during a run of seeks.
        // HideSeekTask lifts the mute.
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        if (scrollPositionText.getVisibility() == View.GONE) scrollPositionText.setVisibility(View.VISIBLE);

        // Pushes the hide-and-unmute check 1 s into the future on every seek, so a run of seeks
        // keeps the position text visible.
        videoView.removeCallbacks(hideSeekTask);
        videoView.postDelayed(hideSeekTask, 1000);

        if (forward) {
            Log.i(EncodedStrings.lookup(-225058661660561L), EncodedStrings.lookup(-224972762314641L));
            //Seek forward
            seekTarget = videoView.getCurrentPosition();
            // From a position of 10,000 ms a forward step seeks to 10,700 and a backward step to
            // 9,300. The player handles targets below zero or past the end.
            seekTarget += 700;
            videoView.seekTo(seekTarget);
        } else {
            //Seek back
            Log.i(EncodedStrings.lookup(-224951287478161L), EncodedStrings.lookup(-224865388132241L));
            seekTarget = videoView.getCurrentPosition();
            seekTarget -= 700;
            videoView.seekTo(seekTarget);
        }
    }

    // normalDistance is the vertical drag as a fraction of the screen height. Doubling it means
    // half a screen height covers the full range. control 1 changes brightness and any other value
    // changes volume.
    public void adjustByScroll(float normalDistance, int control) {
        if (control == 1) {
            adjustBrightness(normalDistance * 2);
        } else {
            adjustVolume(normalDistance * 2);
        }
    }

    // Read fresh on every scroll so the scaling and percentages follow the stream's current range.
    public void updateMaxVolume() {
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    // Shows the frame at progress milliseconds in the preview image. The image's x is aligned with
    // the seek bar thumb's centre, which is measured in the bar's own coordinates.
    public void updateSeekPreview(int progress) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Rect thumbRect = videoSeekBar.getThumb().getBounds();
        int thumbPositionX = thumbRect.centerX();

        seekPreviewImage.setX(thumbPositionX);

        retriever.setDataSource(currentVideo.getPath());
        // getFrameAtTime takes microseconds, while the seek bar works in milliseconds; 2500 ms
        // becomes 2,500,000 µs. A new retriever opens the file on every call and is released.
        Bitmap seekImage = retriever.getFrameAtTime(progress * 1000L);
        seekPreviewImage.setImageBitmap(seekImage);
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Shows the full-screen ad only if the placement has already loaded. Otherwise nothing
    // happens.
    public void showUnityAd() {
        if (UnityAds.isReady(adPlacementId)) {
            UnityAds.show(VideoViewActivity.this, adPlacementId);
        }
    }

    // The View argument is ignored. The method goes back and finishes the activity the same way
    // the hardware back key does.
    public void backArrowListener(View view){
        onBackPressed();
    }

    // Builds one radio button per audio track in list order, so child i of the group stands for
    // audioTrackIndexes entry i. With no tracks listed it only shows a toast.
    public void enlistAudioTracks(View view) {
        if (audioTrackNames != null && audioTrackNames.size() > 0) {

            final Dialog dialog = new Dialog(VideoViewActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.audiotracks_dialog);



            // Calling onPause pauses playback and records the position while the dialog is open.
            // The dismiss listener calls onResume, which seeks back to that position.
            onPause();

            RadioGroup radioGroup = dialog.findViewById(R.id.radio_group);

            for (int i = 0; i < audioTrackNames.size(); i++) {

                RadioButton radioButton = new RadioButton(VideoViewActivity.this);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 10, 0, 0);
                radioButton.setLayoutParams(params);

                radioButton.setText(audioTrackNames.get(i));
                radioButton.setTextColor(getResources().getColor(R.color.menutop_button));

                // mark the currently selected track
                if (audioTrackIndexes.get(i) == selectedTrack) {
                    radioButton.setChecked(true);

                    radioButton.setButtonDrawable(R.drawable.ic_radio_button_checked);
                } else {

                    radioButton.setButtonDrawable(R.drawable.ic_radio_button_unchecked);

                }

                radioGroup.addView(radioButton);
            }

            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {

                    RadioButton rb = radioGroup.findViewById(i);
                    // The button's position in the group turns the checked view id back into a
                    // list entry and from there into the MediaPlayer track index.
                    int idx = radioGroup.indexOfChild(rb);
                    selectedTrack = audioTrackIndexes.get(idx);

                    rb.setButtonDrawable(R.drawable.ic_radio_button_checked);
                    // Switches the audio that the player plays, then closes the dialog, which
                    // resumes through the dismiss listener.
                    mediaPlayer.selectTrack(selectedTrack);
                    dialog.dismiss();
                }
            });

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    onResume();
                }
            });

            dialog.show();

        } else {
            Toast.makeText(this, EncodedStrings.lookup(-226334266947473L), Toast.LENGTH_SHORT).show();
        }
    }

    // Opens the system's screen-capture consent screen. projectionManager must already be set,
    // which the screenshot button does from API 21.
    @SuppressLint("NewApi")
    private void requestScreenCapture() {
        Intent captureIntent = projectionManager.createScreenCaptureIntent();
        // The result code 100 is the value onActivityResult checks for.
        startActivityForResult(captureIntent, 100);
    }

    @Override
    @SuppressLint({"NewApi", "WrongConstant"})
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only handles an approved capture request. A refusal or any other request code is
        // ignored.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mediaProjection = projectionManager.getMediaProjection(resultCode, data);
            }

            if (mediaProjection != null) {
                // set up a directory to store the screenshots
                screenshotDir = Environment.getExternalStorageDirectory().getAbsolutePath() + EncodedStrings.lookup(-226252662568849L);
                File dir = new File(screenshotDir);
                if (!dir.exists()) {
                    if (!dir.mkdirs()) {
                        Log.e(TAG, EncodedStrings.lookup(-226145288386449L));
                        return;
                    }
                }

                // The virtual display copies the real screen's size and density, so each captured
                // frame maps pixel for pixel onto the screen.
                int density = getResources().getDisplayMetrics().densityDpi;
                Display display = getWindowManager().getDefaultDisplay();

                Point size = new Point();
                display.getSize(size);
                screenWidth = size.x;
                screenHeight = size.y;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Holds one RGBA frame of 4 bytes per pixel at a time. acquireLatestImage in
                    // ScreenshotListener takes the newest frame.
                    imageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 1);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Mirrors the screen onto the reader's surface. The display callbacks run
                        // on screenshotHandler's thread.
                        mediaProjection.createVirtualDisplay(EncodedStrings.lookup(-225977784661905L),
                                screenWidth, screenHeight, density,
                                DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY | DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                                imageReader.getSurface(), null, screenshotHandler);
                    }
                    // ScreenshotListener stops the projection once a frame has arrived.
                    imageReader.setOnImageAvailableListener(new ScreenshotListener(), screenshotHandler);
                }
            } else {
                Log.e(EncodedStrings.lookup(-225917655119761L), EncodedStrings.lookup(-225913360152465L));
                stopProjection();
            }
        }
    }

    // Receives banner events from the view created on pause. Every callback is empty, so loading
    // failures and clicks change nothing here.
    private class BannerListener implements BannerView.IListener {

        @Override
        public void onBannerLoaded(BannerView bannerView) {

        }

        @Override
        public void onBannerClick(BannerView bannerView) {

        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {

        }

        @Override
        public void onBannerLeftApplication(BannerView bannerView) {

        }
    }


    // Registered with UnityAds on the first pause. Its callbacks are empty, so the readiness check
    // in showUnityAd is what decides whether an ad is shown.
    private class UnityAdsAdapter implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String placementId) {

        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

        }
    }


    // Posts the stop to the screenshot thread, where the projection's callbacks run. A null
    // projection is skipped.
    private void stopProjection() {
        screenshotHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mediaProjection != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        mediaProjection.stop();
                    }
                }
            }
        });
    }

    // Turns the first available frame into a PNG in screenshotDir, plays a shutter sound and has
    // the file scanned. It runs on screenshotHandler's thread.
    private class ScreenshotListener implements ImageReader.OnImageAvailableListener {
        @Override
        public void onImageAvailable(ImageReader reader) {
            stopProjection();
            Image image = null;
            FileOutputStream fos = null;
            Bitmap bitmap = null;
            try {
                if (showCaptureToast) {
                    Toast.makeText(getApplicationContext(), getString(R.string.capture), Toast.LENGTH_LONG).show();
                    stopProjection();
                }

                // The shutter sound releases its own player when it finishes playing.
                final MediaPlayer mp = MediaPlayer.create(VideoViewActivity.this, R.raw.camera_sound);
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                    }
                });
                mp.start();

                // A null image means no frame was ready. In that case nothing is written and the
                // counter is not increased.
                image = imageReader.acquireLatestImage();
                if (image != null) {
                    showCaptureToast = true;
                    stopProjection();
                    Image.Plane[] planes = image.getPlanes();
                    ByteBuffer buffer = planes[0].getBuffer();
                    int pixelStride = planes[0].getPixelStride();
                    int rowStride = planes[0].getRowStride();
                    // Rows can be longer than the visible width. With screenWidth 1080,
                    // pixelStride 4 and rowStride 4352, rowPadding is 4352 − 4320 = 32 bytes.
                    int rowPadding = rowStride - pixelStride * screenWidth;

                    // create bitmap
                    bitmap = Bitmap.createBitmap(screenWidth + rowPadding / pixelStride, screenHeight, Bitmap.Config.ARGB_8888);
                    bitmap.copyPixelsFromBuffer(buffer);
                    final String fileName = dateFormat.format(new Date());
                    // write bitmap as a png file
                    fos = new FileOutputStream(screenshotDir + fileName);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    // Makes the new file visible to gallery apps through the media store.
                    scanMediaFile(screenshotDir + fileName);
                    stopProjection();
                    mp.release();

                    screenshotCount++;
                    Log.e(TAG, EncodedStrings.lookup(-228206872688529L) + screenshotCount);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bitmap != null) {
                    bitmap.recycle();
                }
                if (image != null) {
                    image.close();
                }
            }
        }
    }

    // Asks the media scanner to index one file. No MIME type or callback is passed.
    private void scanMediaFile(String fullPath) {
        Log.i(EncodedStrings.lookup(-225874705446801L), EncodedStrings.lookup(-225771626231697L) + fullPath);
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{fullPath}, null, null);
    }

    // Stops playback before finishing. The popup and audio-track paths also use this method to
    // leave the activity.
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.stopPlayback();
            }
        }

        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both gesture timestamps start at creation time, so neither seeking nor adjusting works
        // during the first second.
        lastSeekTime = lastAdjustTime = System.currentTimeMillis();
        setContentView(R.layout.activity_video_view);
        // Ends the floating-window service if its view is showing when this player opens.
        if (FloatingViewService.floatingView != null) {
            stopService(new Intent(VideoViewActivity.this, FloatingViewService.class));
        }

        // Pauses playback and disables navigation while the phone rings, and enables the buttons
        // again once the line is idle. The listener is registered only from API 23.
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {

                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    //Incoming call: pause playback and disable controls
                    if (videoView != null) {
                        videoView.pause();
                        playPauseButton.setVisibility(View.VISIBLE);
                        playButton.setVisibility(View.VISIBLE);
                        pauseButton.setVisibility(View.INVISIBLE);
                        forwardButton.setEnabled(false);
                        rewindButton.setEnabled(false);
                        playButton.setEnabled(false);
                        playPauseButton.setEnabled(false);
                        videoView.setEnabled(false);
                        Toast.makeText(context, EncodedStrings.lookup(-227137425831825L), Toast.LENGTH_SHORT).show();
                    }
                } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                    //Not in call: re-enable controls
                    if (videoView != null) {
                        playButton.setEnabled(true);
                        playPauseButton.setEnabled(true);
                        forwardButton.setEnabled(true);
                        rewindButton.setEnabled(true);
                    }
                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    //A call is dialing, active or on hold
                    Toast.makeText(context, EncodedStrings.lookup(-227085886224273L), Toast.LENGTH_SHORT).show();
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(EncodedStrings.lookup(-227966354519953L));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }


        // A placeholder so currentVideo is never null before initViews fills it from the intent or
        // the URI.
        currentVideo = new MediaFile();
        audioManager = (AudioManager) getSystemService(EncodedStrings.lookup(-227957764585361L));


        // The order matters: the views and mode come first, then the listeners that use them, then
        // a simulated click on the centre button to start playback.
        initViews();
        setupListeners();
        playPauseButton.performClick();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stays 1 from here on, so every later onResume restores lastSeekPosition, the position
        // recorded here.
        wasPaused = 1;
        lastSeekPosition = videoView.getCurrentPosition();
        // In both branches the music controls are hidden. A paused item also gets the centre play
        // button back.
        if (videoView.isPlaying()) {
            musicControls.setVisibility(View.GONE);
            videoView.pause();
        } else {
            musicControls.setVisibility(View.GONE);
            playPauseButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A value of 1 left in VideoListActivity.clickFlag is changed to 2 and skips the restore
        // for this resume.
        if (VideoListActivity.clickFlag == 1) {
            VideoListActivity.clickFlag = 2;
        } else {
            // After any pause, playback returns to the recorded position in a paused state with
            // the play buttons showing. The preview is refreshed, which also opens currentVideo's
            // path.
            if (wasPaused == 1) {
                videoView.seekTo(lastSeekPosition);
                updateSeekPreview(lastSeekPosition);
                pauseButton.setVisibility(View.INVISIBLE);
                playPauseButton.setVisibility(View.VISIBLE);
                musicControls.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The polling task and the call-state listener hold this activity; both end with it.
        progressHandler.removeCallbacks(progressTask);
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(EncodedStrings.lookup(-227966354519953L));
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // Every touch on the activity goes to the gesture detector. The result is always true, so the
    // activity consumes each event.
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {

        // Lifting the finger ends a drag. The baselines are cleared so the next drag starts fresh,
        // and the bars and labels are hidden after 3 s.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            initialVolume = -1;
            initialBrightnessValue = -1;

            volumeBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    volumeBar.setVisibility(View.GONE);
                }
            }, 3000);

            volumeText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    volumeText.setVisibility(View.GONE);
                }
            }, 3000);

            brightnessBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    brightnessBar.setVisibility(View.GONE);
                }
            }, 3000);

            brightnessText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    brightnessText.setVisibility(View.GONE);
                }
            }, 3000);
        }
        gestureDetector.onTouchEvent(motionEvent);
        return true;
    }

    // Hides the overlays and switches the window to full screen. Removing its own pending
    // callbacks at the end drops any other delayed copy that would fire later.
    class HideControlsTask implements Runnable {
        @Override
        public void run() {
            controlsVisible = false;
            musicControls.setVisibility(View.GONE);
            headerView.setVisibility(View.GONE);
            fabsMenu.setVisibility(View.GONE);
            seekPreviewImage.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            hideHandler.removeCallbacks(hideControlsTask);

        }
    }

    // Turns raw touches into actions. Double tap and single tap control the overlays, and scrolls
    // seek or adjust depending on direction.
    class GestureHandler extends GestureDetector.SimpleOnGestureListener {
        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public boolean onDoubleTap(MotionEvent motionEvent) {
            // A double tap while paused and with the controls marked hidden runs the hide task at
            // once.
            if (!videoView.isPlaying() && !controlsVisible) {
                hideHandler.post(hideControlsTask);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent1, MotionEvent motionEvent2, float distanceX, float distanceY) {
            float deltaAxisX = motionEvent1.getRawX() - motionEvent2.getRawX();
            float deltaAxisY = motionEvent1.getRawY() - motionEvent2.getRawY();
            long gestureTime = System.currentTimeMillis();

            updateMaxVolume();

            if (Math.abs(deltaAxisX) > Math.abs(deltaAxisY)) {
                // Horizontal drags seek in 700 ms steps. The drag must exceed 20 px, and a seek is
                // refused until 1000 ms after the last brightness or volume change. Each seek
                // stamps lastSeekTime, which holds off vertical adjustments and the unmute in
                // HideSeekTask. deltaAxisX is start minus current, so dragging right gives a
                // negative value and seeks forward.
                if (Math.abs(deltaAxisX) > 20 && gestureTime >= lastAdjustTime + 1000) {
                    lastSeekTime = gestureTime;
                    seekRelative(deltaAxisX  < 0);
                }
            } else {
                // Vertical drags need more than 60 px and must come at least 1000 ms after the
                // last seek. deltaAxisY is start minus current, so dragging up gives a positive
                // value and raises the level.
                if (Math.abs(deltaAxisY) > 60 && gestureTime >= lastSeekTime + 1000) {
                    // The side is chosen from where the drag began. On a 2000 px wide screen, x <
                    // 1000 means brightness and x > 1000 means volume. A start exactly at 1000
                    // does neither.
                    if (motionEvent1.getX() < 0.5 * getScreenWidth(context)) {
                        lastAdjustTime = gestureTime;
                        // Example: a 500 px upward drag on a 1000 px tall screen gives 0.5, which
                        // adjustByScroll doubles to 1.0, the full range.
                        adjustByScroll(deltaAxisY / getScreenHeight(context), 1);
                    } else if (motionEvent1.getX() > 0.5 * getScreenWidth(context)) {
                        lastAdjustTime = gestureTime;
                        adjustByScroll(deltaAxisY / getScreenHeight(context), 2);
                    }
                }
            }
            return true;
        }

        /**
         * Toggles the overlays unless locked. Shown controls hide after 5 s. Any earlier pending
         * hide is removed first so the timer starts over.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            hideHandler.removeCallbacks(hideControlsTask);
            if (!locked) {
                if (controlsVisible) {
                    hideHandler.post(hideControlsTask);
                } else {
                    controlsVisible = true;
                    musicControls.setVisibility(View.VISIBLE);
                    headerView.setVisibility(View.VISIBLE);
                    fabsMenu.setVisibility(View.VISIBLE);

                    hideHandler.postDelayed(hideControlsTask, 5000);
                }
            }
            return super.onSingleTapConfirmed(motionEvent);
        }
    }

    class HideSeekTask implements Runnable {
        @Override
        public void run() {
            // Each horizontal seek stamps lastSeekTime. This task reposts itself every second
            // until a full second passes with no seek, then unmutes and hides the position text.
            if (System.currentTimeMillis() >= lastSeekTime + 1000) {
                Log.e(EncodedStrings.lookup(-228279887132561L), EncodedStrings.lookup(-228241232426897L));
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                scrollPositionText.setVisibility(View.GONE);
                // While playing, the music controls that seekRelative showed are hidden again.
                // When paused they stay.
                if (videoView.isPlaying()) {
                    musicControls.setVisibility(View.GONE);
                }
                videoView.removeCallbacks(hideSeekTask);
            } else {
                videoView.postDelayed(hideSeekTask, 1000);
            }
        }
    }


    // Runs on progressHandler every 100 ms from the first start for as long as the activity lives.
    // It updates the seek bar, both time labels and the saved resume position.
    class ProgressUpdateTask implements Runnable {
        @SuppressLint("NewApi")
        @Override
        public void run() {

            // Removing pending copies first means that several posts from playCurrent and the play
            // handler end up as one chain.
            progressHandler.removeCallbacks(progressTask);

            // The position stays 0 until playback has really begun; skipping that case keeps the
            // saved value from being overwritten with 0. The position that PrefsHelper saves is in
            // milliseconds. playVideo reads an int preference keyed by the file path back into the
            // same field.
            if(videoView.getCurrentPosition() > 0){
                videoSeekBar.setMax(videoView.getDuration());
                videoSeekBar.setProgress(videoView.getCurrentPosition());
                currentVideo.setPlaybackPosition(videoView.getCurrentPosition());
                PrefsHelper.savePlaybackPosition(VideoViewActivity.this, currentVideo);
            }

            // The labels update even at position 0, so a new item shows its start time right away.
            currentPositionText.setText(FormatUtils.formatDuration(videoView.getCurrentPosition()));
            scrollPositionText.setText(currentPositionText.getText());
            // Reposts itself, so the loop ends only through the removeCallbacks in onDestroy.
            progressHandler.postDelayed(this, 100);

        }
    }


}

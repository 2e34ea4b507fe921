/*
 * Plays a video in a draggable overlay window drawn above other apps, taking its source and
 * position from static fields of VideoViewActivity and resetting PermissionActivity.popupState.
 * onCreate calls showFloatingWidget, which picks the video from either a single URI or a list
 * index, starts playback and wires the buttons, seek bar, dragging and tap gestures. A
 * self-reposting runnable refreshes the seek bar and time labels every 100 ms. When a video ends,
 * the completion listener rebuilds the overlay for the next list entry or closes it. The static
 * floatingView and stateCode let onDestroy tell whether the overlay was already removed or handed
 * to the full-screen player.
 */
package com.XS.VideoPlayerX.services;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.XS.VideoPlayerX.ExtrasSetting.PermissionActivity;
import com.XS.VideoPlayerX.R;
import com.XS.VideoPlayerX.VideoViewActivity;
import com.XS.VideoPlayerX.format.FormatUtils;
import com.XS.VideoPlayerX.model.MediaFile;

import app.text.EncodedStrings;

import java.io.IOException;

@SuppressLint("InflateParams")
public class FloatingViewService extends Service {

    /**
     * Static so other code can reach the overlay. The close button and the end-of-list path set it
     * to null after removing it, and isViewRemoved treats null as removed.
     */
    public static View floatingView;
    public static WindowManager windowManager;

    private boolean isViewRemoved() {
        return floatingView == null;
    }

    VideoView videoView;
    SeekBar seekBar;
    ImageView playPauseButton;
    TextView totalTimeView;
    View musicControls;
    TextView currentPositionView;

    /**
     * currentIndex receives the list index from before an auto-advance. restartFlag becomes 1 on
     * auto-advance, so each later showFloatingWidget starts at 0 instead of
     * VideoViewActivity.seekProgress; nothing in this class sets it back.
     */
    int currentIndex, restartFlag;

    MediaFile currentVideo;

    // set to 55 when switching to the full-screen player
    public static int stateCode;

    GestureDetector.SimpleOnGestureListener gestureListener = new GestureListener();

    /**
     * Field initializers run in declaration order, so gestureListener already exists when this
     * detector is built.
     */
    GestureDetector gestureDetector = new GestureDetector(gestureListener);

    /**
     * This reads one column from the first row of the query result. A file URI has no provider to
     * query, and a provider may lack the column or the row: the URI's own path stands in then.
     */
    public String getPathFromUri(Uri uri) {

        ContentResolver resolver = getApplicationContext().getContentResolver();

        Cursor c = resolver.query(uri, null, null, null, null);
        if (c == null) return uri.getPath();

        int columnIndex = c.getColumnIndex(EncodedStrings.lookup(-216863864059793L));

        // The cursor is closed before either the column value or the fallback path is returned.
        String result = columnIndex != -1 && c.moveToFirst() ? c.getString(columnIndex) : uri.getPath();
        c.close();

        return result;

    }

    /**
     * Overlay windows need TYPE_APPLICATION_OVERLAY from Android O (API 26); older releases use
     * TYPE_PHONE.
     */
    int windowType;

    public void showFloatingWidget() {

        currentVideo = new MediaFile();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

        } else {

            windowType = WindowManager.LayoutParams.TYPE_PHONE;

        }

        floatingView = LayoutInflater.from(this).inflate(R.layout.layout_floating_widget, null);

        // Full width and content height. NOT_FOCUSABLE passes key input to whatever is behind the
        // overlay, and LAYOUT_NO_LIMITS lets it be dragged past the screen edges.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                windowType,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                , PixelFormat.TRANSLUCENT);

        // With TOP gravity, x and y start at 0 and are moved later by the drag handler.
        params.gravity = Gravity.TOP;
        params.x = 0;
        params.y = 0;

        windowManager = (WindowManager) getSystemService(EncodedStrings.lookup(-216902518765457L));
        windowManager.addView(floatingView, params);

        final View expandedContainer = floatingView.findViewById(R.id.expanded_container);
        playPauseButton = floatingView.findViewById(R.id.play_pause_btn);
        totalTimeView = floatingView.findViewById(R.id.total_time);
        currentPositionView = floatingView.findViewById(R.id.current_position);
        musicControls = floatingView.findViewById(R.id.music_controls);
        seekBar = floatingView.findViewById(R.id.video_seekbar);
        videoView = floatingView.findViewById(R.id.pop_up_video);

        // A non-null videoUri means a single video opened by URI. Otherwise the entry at
        // VideoViewActivity.currentIndex is used, so that list must hold that index.
        if (VideoViewActivity.videoUri != null) {

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(getApplicationContext(), VideoViewActivity.videoUri);

            // extractMetadata() returns null when no duration is present; the duration is 0 then.
            String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration key is in milliseconds, so "125000" becomes 125000.
            int duration = durationText == null ? 0 : Integer.parseInt(durationText);
            try {
                // release() declares IOException on newer API levels, so it needs a catch.
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }

            currentVideo = new MediaFile(VideoViewActivity.videoUri.toString(), duration, getPathFromUri(VideoViewActivity.videoUri));

        } else currentVideo = VideoViewActivity.videoList.get(VideoViewActivity.currentIndex);

        ImageView openFullVideo = floatingView.findViewById(R.id.open_full_video);

        openFullVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // stopSelf only requests the stop, so onDestroy runs after this handler. The 55
                // tells it the view was already removed here and must not be removed a second
                // time.
                stateCode = 55;

                PermissionActivity.popupState = 0;

                if (VideoViewActivity.videoUri == null) {

                    Intent intent = new Intent(FloatingViewService.this, VideoViewActivity.class);

                    // Index, list and current playback position are passed so the full-screen
                    // player resumes the same entry at the same moment.
                    intent.putExtra(EncodedStrings.lookup(-217349195364241L), VideoViewActivity.currentIndex);

                    intent.putExtra(EncodedStrings.lookup(-217306245691281L), VideoViewActivity.videoList);

                    intent.putExtra(EncodedStrings.lookup(-217224641312657L), videoView.getCurrentPosition());

                    // A Service has no activity task of its own, so starting an activity from it
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    startActivity(intent);

                    windowManager.removeView(floatingView);

                    stopSelf();

                } else {

                    // In the URI branch the overlay is removed and the stop requested before the
                    // activity starts. Afterwards currentVideo is rebuilt from the same URI.
                    windowManager.removeView(floatingView);

                    stopSelf();

                    Intent intent = new Intent(FloatingViewService.this, VideoViewActivity.class);

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    startActivity(intent);

                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();

                    retriever.setDataSource(getApplicationContext(), VideoViewActivity.videoUri);

                    String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

                    int duration = durationText == null ? 0 : Integer.parseInt(durationText);

                    try {
                        retriever.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    currentVideo = new MediaFile(VideoViewActivity.videoUri.toString(), duration, getPathFromUri(VideoViewActivity.videoUri));

                }

            }
        });

        videoView.setVideoPath(currentVideo.getPath());

        videoView.start();

        // Playback starts first, then jumps to 0 after an auto-advance or to the position saved by
        // the full-screen player.
        if (restartFlag == 1) {

            videoView.seekTo(0);

        } else videoView.seekTo(VideoViewActivity.seekProgress);

        // The first refresh is 100 ms away, and each run posts the next one.
        videoView.postDelayed(progressUpdater, 100);

        playPauseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The icon shows the action the next tap will perform.
                if (videoView.isPlaying()) {

                    videoView.pause();

                    playPauseButton.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.ic_action_play));

                } else {

                    videoView.start();

                    playPauseButton.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.ic_action_pause));

                }

            }
        });
        videoView.setOnCompletionListener(new CompletionListener());

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // progressUpdater's setProgress calls also land here with fromUser false. Without
                // this check, every 100 ms refresh would call seekTo again.
                if (videoView != null && fromUser) videoView.seekTo(progress);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        videoView.setKeepScreenOn(true);

        ImageView closeButtonCollapsed = floatingView.findViewById(R.id.close_btn);

        closeButtonCollapsed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PermissionActivity.popupState = 0;

                // onDestroy runs after this handler and then finds floatingView null, so it does
                // not remove the view again.
                stopSelf();

                windowManager.removeView(floatingView);

                floatingView = null;

            }
        });

        final View root = floatingView.findViewById(R.id.root_container);

        root.setOnTouchListener(new View.OnTouchListener() {
            private int startParamX, startParamY;
            private float downX, downY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                // Every event reaches the detector first, so a confirmed single tap toggles the
                // controls even though this switch consumes the event.
                gestureDetector.onTouchEvent(event);

                int action = event.getAction();

                switch (action) {

                    case MotionEvent.ACTION_DOWN:

                        // Raw screen coordinates are used because the view moves with the window,
                        // so view-relative positions would shift during a drag.
                        startParamX = params.x;
                        startParamY = params.y;
                        downX = event.getRawX();
                        downY = event.getRawY();

                        return true;

                    case MotionEvent.ACTION_UP:
                        int dx = (int) (event.getRawX() - downX);
                        int dy = (int) (event.getRawY() - downY);

                        // A press that moved under 10 px on both axes counts as a tap, for example
                        // dx=6, dy=-3. A move of dx=12 counts as a drag and only moves the window.
                        if (Math.abs(dx) < 10 && Math.abs(dy) < 10 && !isViewRemoved())
                            expandedContainer.setVisibility(View.VISIBLE);

                        return true;

                    case MotionEvent.ACTION_MOVE:
                        // Example: window at (0,0), finger down at (300,400) and moved to
                        // (350,460), so the window goes to (50,60).
                        params.x = startParamX + (int) (event.getRawX() - downX);
                        params.y = startParamY + (int) (event.getRawY() - downY);

                        windowManager.updateViewLayout(floatingView, params);

                        return true;

                }

                return false;

            }
        });

    }

    private Runnable progressUpdater = new Runnable() {

        @Override
        public void run() {

            try {
                // Dropping pending copies on the current view keeps a single refresh loop running
                // on it.
                videoView.removeCallbacks(progressUpdater);

                int playTime = videoView.getCurrentPosition();
                // Before playback reports a position, the time is 0, so the maximum and progress
                // are left as they are.
                if (playTime > 0) {
                    seekBar.setMax(videoView.getDuration());
                    seekBar.setProgress(playTime);
                }

                int seconds, minute, hour;

                // Splits milliseconds: 3,725,000 gives hour 1 and a remainder of 125,000, then
                // minute 2 and a remainder of 5,000, then seconds 5.
                hour = playTime / (60000 * 60);

                playTime %= (60000 * 60);

                minute = playTime / 60000;
                playTime %= 60000;

                seconds = playTime / 1000;

                String str;

                if (hour > 0)
                    str = String.format(EncodedStrings.lookup(-217203166476177L), hour, minute, seconds);
                else
                    str = String.format(EncodedStrings.lookup(-217130152032145L), minute, seconds);


                currentPositionView.setText(str);
                // The total time comes from currentVideo's stored duration, not from the
                // VideoView.
                totalTimeView.setText(FormatUtils.formatDuration(currentVideo.getDuration()));
                // An exception before this line skips the repost, which ends the refresh loop.
                videoView.postDelayed(this, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            try {
                // The check makes a late run harmless when a tap has already hidden the controls.
                if (musicControls.getVisibility() == View.VISIBLE) {
                    playPauseButton.setVisibility(View.GONE);
                    musicControls.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    class CompletionListener implements MediaPlayer.OnCompletionListener {

        public void onCompletion(MediaPlayer mPlayer) {


            // A next entry exists while the index is at most size−2: with 5 videos, indexes 0 to 3
            // advance to the next index.
            if (VideoViewActivity.currentIndex <= VideoViewActivity.videoList.size() - 2) {

                // The old overlay is removed because showFloatingWidget inflates and adds a fresh
                // one.
                if (floatingView != null) windowManager.removeView(floatingView);

                // Post-increment gives currentIndex the old value while the shared index moves on,
                // and showFloatingWidget reads the shared index.
                currentIndex = VideoViewActivity.currentIndex++;

                restartFlag = 1;

                showFloatingWidget();

                Toast.makeText(getApplicationContext(), EncodedStrings.lookup(-217070022490001L), Toast.LENGTH_SHORT).show();

            } else {

                Toast.makeText(getApplicationContext(), EncodedStrings.lookup(-216988418111377L), Toast.LENGTH_SHORT).show();

                stopSelf();

                windowManager.removeView(floatingView);

                floatingView = null;

            }
        }
    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // Cancelling first restarts the 5 s auto-hide timer on every tap.
            musicControls.removeCallbacks(hideControlsTask);

            if (musicControls.getVisibility() == View.GONE) {
                musicControls.setVisibility(View.VISIBLE);
                playPauseButton.setVisibility(View.VISIBLE);

            } else {
                musicControls.setVisibility(View.GONE);
                playPauseButton.setVisibility(View.GONE);
            }

            musicControls.postDelayed(hideControlsTask, 5000);
            return super.onSingleTapConfirmed(event);
        }
    }


    @Override
    public void onCreate() {

        // The overlay is built once per service instance here, not in onStartCommand, so repeated
        // start requests do not add another window.
        showFloatingWidget();
        super.onCreate();

    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // With stateCode 55 and the view still set, the full-screen handler has already removed
        // the view, so stateCode only moves to 56. In other cases a non-null view is still
        // attached and is removed here.
        if (stateCode == 55 && floatingView != null) stateCode+=1;
        else if (floatingView != null) windowManager.removeView(floatingView);


    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound; it only runs when started.
        return null;
    }

}

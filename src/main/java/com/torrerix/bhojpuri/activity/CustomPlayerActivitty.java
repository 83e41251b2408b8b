/*
 * Plays a video from a URL passed in the launching intent, with its own play/pause, mute, seek bar
 * and text clock, and offers download and share buttons. onCreate reads the intent extras,
 * registers a screen on/off receiver, loads the banner ad and calls setUpPlayer. setUpPlayer wires
 * the controls, and once the video is prepared it sets the seek bar max to the duration in
 * milliseconds and starts ClockTask. The static pausedOrBuffering flag is written by the info
 * listener, the play/pause button and the lifecycle methods, and it gates both the shown clock and
 * the clockSecond counter. The share buttons queue a DownloadManager download and open a chooser
 * only after the completion broadcast for that id reports success.
 */
package com.torrerix.bhojpuri.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.torrerix.bhojpuri.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class CustomPlayerActivitty extends AppCompatActivity {
    private String videoUrl;
    int nextPosition = 0;
    RelativeLayout playerLayout;
    LinearLayout controlsLayout;
    Button shareButton;
    Button whatsappButton;
    int savedWidth;
    /**
     * Player layout height saved just before landscape sets it to MATCH_PARENT, and put back when
     * the orientation returns to portrait.
     */
    int savedHeight;
    /**
     * Created in setUpPlayer on the main thread, so the delayed hide of the controls runs on the
     * UI thread after a touch.
     */
    Handler handler;
    int screenOrientation;
    Button downloadButton;
    TextView titleView;
    private String title;
    /**
     * Last path segment of videoUrl. It serves both as the name of the downloaded file and to
     * rebuild that file's path for sharing, so the two always point to the same place.
     */
    private String filename;

    // 1 while playback is paused or buffering, 0 while playing
    public static int pausedOrBuffering;

    /**
     * Keeps the static wasScreenOn in step with the screen, so onPause and onResume can tell a
     * pause caused by the screen turning off from other pauses.
     */
    public class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                wasScreenOn = false;
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                wasScreenOn = true;
            }
        }
    }

    VideoView videoView;

    ProgressBar progressBar;
    TextView currentTimeView;
    TextView durationView;
    SeekBar seekBar;
    ImageButton playPauseButton;
    ImageButton volumeButton;
    /**
     * The ClockTask tick counter in seconds; it is static, so every instance shares it.
     */
    public static int clockSecond = 0;
    private int videoPosition = 0;
    /**
     * Starts true, and because it is static, its value carries over from one instance of the
     * activity to the next.
     */
    public static boolean wasScreenOn = true;
    /**
     * The played time shown in currentTimeView, advanced by ClockTask and reset on seek.
     */
    int seconds=0,minutes=0,hours=0;

    /**
     * Order matters here: the extras, and so videoUrl and filename, are read before setUpPlayer
     * streams the URL and before any button can call myDownload with that name.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playerme);

        whatsappButton = findViewById(R.id.button8);
        shareButton = findViewById(R.id.button2);
        downloadButton = findViewById(R.id.button6);
        titleView = findViewById(R.id.textView3);


        Intent intent = getIntent();
        // getExtras returns null when the intent has no extras, so the caller must put "position",
        // "youtube_id" and "title". A missing "youtube_id" makes trim throw.
        videoPosition=intent.getExtras().getInt("position");
        videoUrl = intent.getExtras().getString("youtube_id").trim();
        title = intent.getExtras().getString("title");
        // Keeps the text after the last '/'. For example, ".../clip.mp4" gives "clip.mp4". With no
        // '/', lastIndexOf returns -1, so the whole URL is kept.
        filename = videoUrl.substring(videoUrl.lastIndexOf("/") + 1);
        titleView.setText(title);

        // Screen on and off reach only receivers registered at run time.
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(new ScreenReceiver(), screenFilter);

        loadAds();
        setUpPlayer();

        // Works like the share button below, but setPackage limits the target to the WhatsApp
        // package, so the chooser offers only that app.
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try
                {
                    // enqueue only queues the download, so the chooser waits until the file at this
                    // path is written. The path matches where myDownload stores it.
                    long downloadId = myDownload();
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    // The wildcard type lets any receiving app match, whatever the video's real
                    // format.
                    sharingIntent.setType("*/*");
                    File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) +"/" + filename);
                    Uri uri = Uri.fromFile(file);
                    sharingIntent.setPackage("com.whatsapp");
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareWhenDownloaded(downloadId, Intent.createChooser(sharingIntent,"Share Video!"));
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        // No package is set here, so the chooser lists every app that accepts ACTION_SEND with
        // this type.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try
                {
                    long downloadId = myDownload();
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("*/*");
                    File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) +"/" + filename);
                    Uri uri = Uri.fromFile(file);
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareWhenDownloaded(downloadId, Intent.createChooser(sharingIntent,"Share Video!"));
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The returned id is ignored; progress and completion are shown only through the
                // system notification that myDownload asks for.
                myDownload();
            }
        });
    }

    /**
     * Queues a download of the video and returns its id, or -1 when it could not be queued. Any
     * failure is only logged.
     */
    private long myDownload() {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(videoUrl));
            request.setDescription("your file is downloading ...");

            // Lets the media scanner index the finished file, so gallery apps can list it.
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // Allows both Wi-Fi and mobile data, so the download is not held back waiting for
            // Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves to the app's external Downloads directory under filename, which is the same
            // path the share buttons rebuild with getExternalFilesDir.
            request.setDestinationInExternalFilesDir(getBaseContext(), Environment.DIRECTORY_DOWNLOADS, filename);
            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            // enqueue returns the id at once, while the transfer itself runs in the system
            // download service.
            return manager.enqueue(request);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Starts the share chooser once the download with this id has finished writing the file, and
     * not at all if it failed.
     */
    private void shareWhenDownloaded(final long downloadId, final Intent chooser) {
        // Each share tap registers its own receiver, and each receiver skips broadcasts for other
        // ids, so overlapping downloads each open their own chooser.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                // The receiver unregisters itself on its own id's broadcast, whether the download
                // succeeded or failed, so it acts at most once.
                unregisterReceiver(this);
                DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
                // The completion broadcast is also sent when a download fails, so the status is
                // checked first. An empty cursor, where the entry is gone, also skips the chooser.
                if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                    startActivity(chooser);
                }
                cursor.close();
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Binds the player views, wires every control, starts streaming videoUrl and, if the activity
     * starts in landscape, applies the same full-screen layout as onConfigurationChanged. It needs
     * setContentView to have run.
     */
    private void setUpPlayer() {
        volumeButton = findViewById(R.id.imageButton2);
        playPauseButton = findViewById(R.id.imageButton);
        progressBar = findViewById(R.id.progressBar);
        seekBar = findViewById(R.id.seekBar);
        currentTimeView = findViewById(R.id.textView);
        durationView = findViewById(R.id.textView2);
        videoView = findViewById(R.id.videoView);
        playerLayout = findViewById(R.id.player);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Progress is in milliseconds because onPrepared sets the max to the duration. The
                // clock fields are reset from the new position so ClockTask counts on from there. For
                // example, 3,725,000 ms gives 1 h, 2 min, 5 s. clockSecond moves with them, so the
                // loop ends at the video's end.
                videoView.seekTo(seekBar.getProgress());
                clockSecond = videoView.getCurrentPosition()/1000;
                hours = videoView.getCurrentPosition()/(1000*60*60);
                seconds = (videoView.getCurrentPosition()/1000)%60;
                minutes = (videoView.getCurrentPosition()/(1000*60))%60;
            }
        });

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int height = dm.heightPixels;

        // The video takes a third of the display height in pixels. For example, a 1920 px tall
        // display gives 640 px.
        videoView.getLayoutParams().height= height/3;
        // isPlaying picks the branch, so the icon always shows what the next tap will do: play
        // while paused, pause while playing.
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // if playing
                if (videoView.isPlaying()) {

                    videoView.pause();
                    playPauseButton.setImageResource(android.R.drawable.ic_media_play);
                    // pausedOrBuffering 1 freezes the text clock in onProgressUpdate.
                    pausedOrBuffering = 1;
                } else {
                    // if paused
                    videoView.start();

                    pausedOrBuffering = 0;

                    playPauseButton.setImageResource(android.R.drawable.ic_media_pause);
                }
            }
        });
        final AudioManager myAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        volumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // if muted
                if (myAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                    volumeButton.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
                    // unmute
                    myAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                } else {
                    volumeButton.setImageResource(android.R.drawable.ic_lock_silent_mode);
                    // mute media volume
                    myAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                }
            }
        });

        // Only errors raised while setting up the player land here and show the toast; streaming
        // failures arrive later and do not reach this catch.
        try {

            Uri video = Uri.parse(videoUrl);
            videoView.setVideoURI(video);
            // Calling start before the video is prepared only marks the target state; VideoView
            // begins playing once prepared, and onPrepared below then fills in the duration and
            // starts the clock.
            videoView.start();
            videoView.requestFocus();
            controlsLayout = findViewById(R.id.lll);

            // Controls start hidden and appear only when the video is touched.
            controlsLayout.setVisibility(View.GONE);

            handler = new Handler();

            // In landscape the controls replace the ad for 5 s and the ad comes back afterwards;
            // in portrait only the controls are shown and hidden.
            videoView.setOnTouchListener(
                    new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            final AdView adView = findViewById(R.id.adView2);
                            // Drops the hide of an earlier touch, so the 5000 ms count from the last.
                            handler.removeCallbacksAndMessages(null);
                            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                adView.setVisibility(View.GONE);
                                controlsLayout.setVisibility(View.VISIBLE);
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        controlsLayout.setVisibility(View.GONE);
                                        adView.setVisibility(View.VISIBLE);
                                    }
                                }, 5000);
                            } else {
                                controlsLayout.setVisibility(View.VISIBLE);
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        controlsLayout.setVisibility(View.GONE);
                                    }
                                }, 5000);
                            }
                            // Returning true consumes the touch, so VideoView's own touch handling
                            // does not run.
                            return true;
                        }
                    }
            );
            videoView.setOnInfoListener(
                    new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {

                            // Buffering start sets pausedOrBuffering to 1 and shows the spinner.
                            // Rendering start or buffering end sets it to 0, so the clock runs only
                            // while frames are playing.
                            switch (what) {
                                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                                    progressBar.setVisibility(View.GONE);
                                    pausedOrBuffering = 0;

                                    return true;
                                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                                    progressBar.setVisibility(View.VISIBLE);
                                    pausedOrBuffering = 1;
                                    return true;
                                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                                    progressBar.setVisibility(View.GONE);
                                    pausedOrBuffering = 0;
                                    return true;
                            }
                            // Other info codes return false, so they are not treated as handled.
                            return false;
                        }
                    }
            );
            videoView.setOnPreparedListener
                    (
                            new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    pausedOrBuffering=0;
                                    progressBar.setVisibility(View.GONE);

                                    // The seek bar max is the duration in milliseconds, which is
                                    // why onStopTrackingTouch can pass its progress straight to
                                    // seekTo.
                                    seekBar.setMax(videoView.getDuration());
                                    // For example, a duration of 754,000 ms gives hh 0, mm 12 and
                                    // sc 34, which are shown as "12:34".
                                    int hh = videoView.getDuration()/(1000*60*60);
                                    int sc = (videoView.getDuration()/1000)%60;
                                    int mm = (videoView.getDuration()/(1000*60))%60;

                                    // Under an hour, the four branches pad minutes and seconds to
                                    // two digits each, and every mm/sc pair falls into exactly one
                                    // branch.
                                    if (hh==0)// meaning not of full hour
                                    {
                                        if (mm<10 && sc<10)
                                        {
                                            durationView.setText("0"+mm+":0"+sc);
                                        } else if (mm<10 && sc>9)
                                        {
                                            durationView.setText("0"+mm+":"+sc);
                                        } else if (mm>9 && sc<10)
                                        {
                                            durationView.setText(mm+":0"+sc);
                                        } else if (mm>9 && sc>9)
                                        {
                                            durationView.setText(mm+":"+sc);
                                        }
                                    }
                                    else
                                    {
                                        // From one hour up, only minutes and seconds are padded.
                                        // For example, 4,000,000 ms gives 4,000 s, which shows as
                                        // "1:06:40".
                                        durationView.setText(hh+":"+(mm<10?"0":"")+mm+":"+(sc<10?"0":"")+sc);

                                    }
                                    // The duration is first known here, so the clock is started
                                    // only now, when its end bound is valid.
                                    new ClockTask().execute();
                                    // The initial icon follows the current media volume, so it
                                    // already shows the mute state when playback begins.
                                    if (myAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                                        volumeButton.setImageResource(android.R.drawable.ic_lock_silent_mode);

                                    } else {
                                        volumeButton.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
                                    }

                                }
                            }
                    );
        }
        catch(Exception e)
        {
            Toast.makeText(this,"Error connecting",Toast.LENGTH_SHORT).show();
        }
        // Handles starting in landscape, where no configuration change is delivered; the steps are
        // the same as the landscape branch of onConfigurationChanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            savedHeight=playerLayout.getLayoutParams().height;
            playerLayout.getLayoutParams().height= ViewGroup.LayoutParams.MATCH_PARENT;
            try
            {
                // getSupportActionBar returns null when the theme has no action bar, and the catch
                // handles that case.
                getSupportActionBar().hide();
            }catch (NullPointerException e)
            {
                e.printStackTrace();
            }
            // Hide status bar
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

    }



    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Volume up lifts the mute, so the icon switches to sound-on. This applies only when
        // SDK_INT is above LOLLIPOP (21).
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP) && (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP)) {
            volumeButton.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Called only when the activity handles orientation changes itself; otherwise the activity is
     * recreated, and the landscape check in setUpPlayer applies instead.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            savedHeight=playerLayout.getLayoutParams().height;
            playerLayout.getLayoutParams().height= ViewGroup.LayoutParams.MATCH_PARENT;

            try
            {
                getSupportActionBar().hide();
            }catch (NullPointerException e)
            {
                e.printStackTrace();
            }
            // Hide status bar
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            try
            {
                getSupportActionBar().show();
            }catch (NullPointerException e)
            {
                e.printStackTrace();
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Restores the portrait height saved when the device turned to landscape.
            playerLayout.getLayoutParams().height=savedHeight;

        }
    }
    @Override
    public void onBackPressed() {

        // The video is paused before super finishes the activity, so playback stops first.
        if (videoView != null) {
            videoView.pause();
        }
        try {
            if (videoView.isPlaying()) {
                videoView.pause();
            }

        } catch (NullPointerException e) {
            e.printStackTrace();

        }
        super.onBackPressed();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything shows a menu with no items.
        return true;
    }

    @Override
    protected void onPause() {
        // wasScreenOn is written by ScreenReceiver. Pausing sets pausedOrBuffering so the clock
        // stops too.
        if (wasScreenOn)
        {
            videoView.pause();
            pausedOrBuffering=1;
            playPauseButton.setImageResource(android.R.drawable.ic_media_play);

        }
        super.onPause();
}

    /**
     * Playback resumes here only while wasScreenOn is false; otherwise the video stays paused from
     * onPause until the play button is tapped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!wasScreenOn)
        {
            videoView.resume();
            pausedOrBuffering=0;
            playPauseButton.setImageResource(android.R.drawable.ic_media_pause);
        }
    }

    /**
     * Ticks once a second from the current playback second up to the duration in seconds, and
     * stops early when the task is cancelled. clockSecond advances only on ticks while
     * pausedOrBuffering is 0, as the shown clock does, so pauses and buffering don't end the loop
     * before the video ends.
     */
    private class ClockTask extends AsyncTask<Void, Integer, Void>
    {
        /**
         * Runs on a background thread and reads the player position and duration from there; only
         * publishProgress reaches the UI thread.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            try
            {
                // Counting starts from the actual playback position, so a task started mid-video
                // counts only the seconds that remain.
                clockSecond = videoView.getCurrentPosition()/1000;
                // The bound is the duration in whole seconds. For example, 754,000 ms gives 754,
                // so from position 0 the loop makes 754 counted ticks.
                while (clockSecond<videoView.getDuration()/1000 && !isCancelled())
                {
                    try {
                        Thread.sleep(1000);
                        // Progress is published before the increment, so the UI ticks once for
                        // each sleep, even while paused; onProgressUpdate then decides whether to
                        // move.
                        publishProgress(clockSecond);
                    }catch(Exception e){
                    }
                    if (pausedOrBuffering==0)
                    {
                        clockSecond++;
                    }
                }
            }catch(Exception e){
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // The clock moves only while pausedOrBuffering is 0, so pauses and buffering freeze the
            // shown time.
            if (pausedOrBuffering==0)
            {
                // Seconds carry into minutes after 59, and minutes into hours after 59:59. For
                // example, 0:59:59 ticks to 1:00:00.
                if (seconds<59)
                {
                    seconds++;
                }else
                {
                    if(minutes<59)
                    {
                        seconds = 0;
                        minutes = minutes + 1;
                    }
                    else
                    {
                        seconds = 0;
                        minutes = 0;
                        hours = hours + 1;

                    }
                }
                // Uses the same padding rules as the duration text, so the two labels line up.
                if(hours==0) //means not of full hour
                {

                    if(minutes<10 && seconds<10)
                    {
                        currentTimeView.setText("0"+minutes+":0"+seconds);
                    }else if (minutes<10 && seconds>9)
                    {
                        currentTimeView.setText("0"+minutes+":"+seconds);
                    }else if (minutes>9 && seconds>9)
                    {
                        currentTimeView.setText(minutes+":"+seconds);
                    }else if (minutes>9 && seconds<10)
                    {
                        currentTimeView.setText(minutes+":0"+seconds);
                    }

                }else
                {
                    currentTimeView.setText(hours + ":" + (minutes<10?"0":"") + minutes + ":" + (seconds<10?"0":"") + seconds);
                }
                // The bar is set from the player position in milliseconds, on the same scale as
                // the max set in onPrepared.
                seekBar.setProgress(videoView.getCurrentPosition());
            }

        }
    }
    /**
     * Loads the banner into adView2 and shows it only after a successful load; on failure it is
     * set to GONE so it takes up no space.
     */
    private void loadAds() {
        final AdView adView = findViewById(R.id.adView2);
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
            }
            @Override
            public void onAdClosed() {
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                try
                {
                    adView.setVisibility(View.GONE);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            @Override
            public void onAdOpened() {

            }
            @Override
            public void onAdLoaded()
            {
                try
                {
                    adView.setVisibility(View.VISIBLE);

                }catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        });
    }
}

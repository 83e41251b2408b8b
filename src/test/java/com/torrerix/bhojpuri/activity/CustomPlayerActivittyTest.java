/*
 * Robolectric tests that build CustomPlayerActivitty from an intent, drive it through its
 * listeners, buttons, broadcasts and lifecycle, and check its views, static fields and system
 * services. Each test must call open first, since every helper reads the activity or controller it
 * sets. The activity's static fields outlive any one instance, so resetStatics puts them back
 * before each test. AsyncTask work is caught in clockTasks instead of running, and runClock later
 * runs the newest task on a real thread while it idles the main looper. Shadow services record
 * downloads, started activities and window flags for the asserts.
 */
package com.torrerix.bhojpuri.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torrerix.bhojpuri.Manifest;
import com.torrerix.bhojpuri.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomPlayerActivittyTest {
    /**
     * Its last path segment, clip.mp4, is the file name that the download and share tests expect
     * under /Download.
     */
    private static final String URL = "https://example.com/videos/clip.mp4";

    /**
     * Each prepare adds one task here, so tests can count the tasks and runClock can take the
     * newest.
     */
    private final List<Runnable> clockTasks = new ArrayList<>();
    private ActivityController<CustomPlayerActivitty> controller;
    private CustomPlayerActivitty activity;

    @Before
    public void resetStatics() {
        // Screen on, not paused and clock at zero, whatever an earlier test left.
        CustomPlayerActivitty.wasScreenOn = true;
        CustomPlayerActivitty.pausedOrBuffering = 0;
        CustomPlayerActivitty.clockSecond = 0;
        // AsyncTask.execute now only appends its runnable, so no clock runs until runClock starts
        // it.
        ShadowPausedAsyncTask.overrideExecutor(clockTasks::add);
    }

    @After
    public void restoreExecutor() {
        // Puts back the default executor, so the capture does not reach later tests.
        ShadowPausedAsyncTask.reset();
    }

    private void open(String url) {
        // The spaces around the URL check that the activity trims it before streaming.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomPlayerActivitty.class)
                .putExtra("position", 3).putExtra("youtube_id", "  " + url + " ").putExtra("title", "Song");
        // setup runs create, start, resume and visible, so the views exist before any helper reads
        // them.
        controller = Robolectric.buildActivity(CustomPlayerActivitty.class, intent).setup();
        activity = controller.get();
    }

    private ShadowVideoView video() {
        return shadowOf(activity.videoView);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int icon(int id) {
        // Icons are compared by the resource id the drawable was loaded from.
        return shadowOf(((ImageButton) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void prepare(int durationMs) {
        video().setDuration(durationMs);
        // The player argument is null, so this only works while the activity's prepared callback
        // ignores it; each call queues one more clock task.
        video().getOnPreparedListener().onPrepared(null);
    }

    /**
     * Runs the clock task that the last prepare queued on its own thread, as a device does, and
     * does step about 1.5 s in; it ticks a real second a tick.
     */
    private void runClock(Runnable step) throws InterruptedException {
        // Only the newest task is removed, and older ones stay in the list.
        Thread clock = new Thread(clockTasks.remove(clockTasks.size() - 1));
        clock.start();
        // A step at 1.5 s falls between the 1 s and 2 s ticks.
        long stepAt = System.currentTimeMillis() + 1500;
        while (clock.isAlive()) {
            if (step != null && System.currentTimeMillis() >= stepAt) {
                step.run();
                // Cleared so the step runs only once.
                step = null;
            }
            // The clock thread posts its UI updates to the main looper, which advances only when
            // idled here.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Flushes the update posted by the last tick after the thread ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void releaseSeekBarAt(int ms) {
        activity.seekBar.setProgress(ms);
        // No real touch occurs, so the release callback is called directly, and it seeks to the
        // bar's progress.
        shadowOf(activity.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(activity.seekBar);
    }

    @Test
    public void opensTitleAndStreamsTrimmedUrlWithControlsHidden() {
        open(URL);
        assertEquals("Song", text(R.id.textView3));
        assertEquals(URL, video().getVideoURIString());
        assertEquals(ShadowVideoView.START, video().getCurrentVideoState());
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // The player takes a third of the display height, for example 1920 px gives 640.
        assertEquals(screenHeight / 3, activity.videoView.getLayoutParams().height);
        assertEquals(View.GONE, activity.findViewById(R.id.lll).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void readyHidesSpinnerShowsDurationAndStartsClock() {
        open(URL);
        prepare(125000);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals(125000, activity.seekBar.getMax());
        // 125000 ms is 125 s, which is 2 min 5 s, shown as zero-padded "02:05".
        assertEquals("02:05", text(R.id.textView2));
        assertEquals(1, clockTasks.size());
        assertEquals(android.R.drawable.ic_lock_silent_mode, icon(R.id.imageButton2));
    }

    @Test
    public void clockTicksWhilePlayingAndFreezesWhilePausedOrBuffering() throws Exception {
        open(URL);
        prepare(2000);
        // A 2000 ms video gives two one-second ticks, so "00:02".
        runClock(null);
        assertEquals("00:02", text(R.id.textView));

        // Paused through the first tick, then played: that tick is not counted, and the clock
        // still counts the 2 s played.
        prepare(2000);
        View playPause = activity.findViewById(R.id.imageButton);
        playPause.performClick();
        // The first click pauses before the thread starts, and the step plays again at 1.5 s, so
        // the 1 s tick falls while paused.
        runClock(playPause::performClick);
        assertEquals("00:04", text(R.id.textView));

        // Taken from VideoView's own field, so the activity's info listener is called directly.
        MediaPlayer.OnInfoListener info = ReflectionHelpers.getField(activity.videoView, "mOnInfoListener");
        info.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        // Buffering sets the same 0/1 flag as pausing, which the clock checks before counting.
        assertEquals(1, CustomPlayerActivitty.pausedOrBuffering);
        info.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals(0, CustomPlayerActivitty.pausedOrBuffering);
    }

    @Test
    public void playPauseButtonTogglesVideoAndIcon() {
        open(URL);
        // No prepare is needed, since open already leaves the view in START.
        activity.findViewById(R.id.imageButton).performClick();
        assertEquals(ShadowVideoView.PAUSE, video().getCurrentVideoState());
        assertEquals(android.R.drawable.ic_media_play, icon(R.id.imageButton));
        activity.findViewById(R.id.imageButton).performClick();
        assertEquals(ShadowVideoView.START, video().getCurrentVideoState());
        assertEquals(android.R.drawable.ic_media_pause, icon(R.id.imageButton));
    }

    @Test
    public void muteButtonAndVolumeKeySwapSoundIcon() {
        open(URL);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // With volume 5 the click mutes and shows the silent icon.
        activity.findViewById(R.id.imageButton2).performClick();
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        assertEquals(android.R.drawable.ic_lock_silent_mode, icon(R.id.imageButton2));

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        // With volume 0 the same button unmutes and shows the sound-on icon.
        activity.findViewById(R.id.imageButton2).performClick();
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        assertEquals(android.R.drawable.ic_lock_silent_mode_off, icon(R.id.imageButton2));

        activity.findViewById(R.id.imageButton2).performClick();
        // After another click, releasing volume-up leaves the sound-on icon.
        activity.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(android.R.drawable.ic_lock_silent_mode_off, icon(R.id.imageButton2));
    }

    @Test
    public void releasingSeekBarSeeksAndClockGoesOnFromThere() throws Exception {
        open(URL);
        prepare(66000);
        releaseSeekBarAt(65000);
        // The seek reaches the VideoView, which now reports 65000.
        assertEquals(65000, activity.videoView.getCurrentPosition());
        runClock(null);
        // One tick from 65 s reaches the 66 s end, "01:06".
        assertEquals("01:06", text(R.id.textView));

        // Seeking back to 0 at 00:01 of a 3 s video: the clock counts on to its end.
        releaseSeekBarAt(0);
        // A fresh prepare queues a new clock for a 3000 ms video.
        prepare(3000);
        // The step seeks back to 0 at 1.5 s, yet the readout still reaches the 3 s end.
        runClock(() -> releaseSeekBarAt(0));
        assertEquals("00:03", text(R.id.textView));
    }

    @Test
    public void touchShowsControlsForFiveSecondsAndHidesBannerInLandscape() {
        // Set before open so the activity is created in landscape.
        RuntimeEnvironment.setQualifiers("+land");
        open(URL);
        // Runs tasks posted during creation, among them the stub banner's failed load.
        shadowOf(Looper.getMainLooper()).idle();
        View controls = activity.findViewById(R.id.lll);
        View banner = activity.findViewById(R.id.adView2);
        // A down touch at (1, 1) shows the controls and hides the banner.
        activity.videoView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, controls.getVisibility());
        assertEquals(View.GONE, banner.getVisibility());
        // Advances the paused looper's clock by 5 s, so the delayed hide runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, controls.getVisibility());
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void rotatingFillsScreenInLandscapeAndRestoresInPortrait() {
        open(URL);
        int portraitHeight = activity.playerLayout.getLayoutParams().height;
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        shadowOf(Looper.getMainLooper()).idle();
        // The same instance shows the rotation was handled without recreating the activity.
        assertSame(activity, controller.get());
        assertFalse(activity.getSupportActionBar().isShowing());
        assertTrue(fullScreen());
        // In landscape the player fills the height, and portrait brings back the height recorded
        // before.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, activity.playerLayout.getLayoutParams().height);

        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportActionBar().isShowing());
        assertFalse(fullScreen());
        assertEquals(portraitHeight, activity.playerLayout.getLayoutParams().height);
    }

    private boolean fullScreen() {
        // True when the FLAG_FULLSCREEN bit is set in the window's flags.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    private DownloadManager downloads() {
        return (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @Test
    public void downloadQueuesUrlIntoDownloadsUnderItsNameAndSkipsNonHttp() {
        open("clip.mp4");
        // A URL without http queues nothing and does not close the activity.
        activity.findViewById(R.id.button6).performClick();
        assertEquals(0, shadowOf(downloads()).getRequestCount());
        assertFalse(activity.isFinishing());

        // A second activity is opened, and the request count of 1 shows the first queued nothing.
        open(URL);
        activity.findViewById(R.id.button6).performClick();
        assertEquals(1, shadowOf(downloads()).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads()).getRequest(0);
        assertEquals(Uri.parse(URL), shadowOf(request).getUri());
        // The destination is the public Download folder under the URL's last segment.
        assertTrue(shadowOf(request).getDestination().toString().endsWith("/Download/clip.mp4"));
    }

    private void completeDownload(long id, int status) {
        // The id is the shadow's request index, starting at 0, and the status is set before the
        // broadcast so the receiver reads it.
        shadowOf(shadowOf(downloads()).getRequest(id)).setStatus(status);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Lets the registered receiver handle the completion broadcast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent shared(int button) {
        activity.findViewById(button).performClick();
        assertEquals(1, shadowOf(downloads()).getRequestCount());
        // Nothing is shared until the file is written.
        assertNull(shadowOf(activity).getNextStartedActivity());
        completeDownload(0, DownloadManager.STATUS_SUCCESSFUL);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Video!", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The send intent takes any type and points its stream at the downloaded file.
        assertEquals("*/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.toString().endsWith("/Download/clip.mp4"));
        return send;
    }

    @Test
    public void shareQueuesDownloadAndOffersTheFileOnceWritten() {
        open(URL);
        // A plain share names no package, so any app can take it in the chooser.
        assertNull(shared(R.id.button2).getPackage());

        activity.findViewById(R.id.button2).performClick();
        // The second click's request is id 1, and a failed download starts no chooser.
        completeDownload(1, DownloadManager.STATUS_FAILED);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void whatsappShareAimsAtWhatsapp() {
        open(URL);
        // This button aims the same send intent at that package.
        assertEquals("com.whatsapp", shared(R.id.button8).getPackage());
    }

    @Test
    public void backPausesAndCloses() {
        open(URL);
        activity.onBackPressed();
        // Back pauses the video before finishing.
        assertEquals(ShadowVideoView.PAUSE, video().getCurrentVideoState());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screenOffKeepsPlayingAcrossPauseAndResumes() {
        open(URL);
        // The screen-off receiver clears wasScreenOn.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(CustomPlayerActivitty.wasScreenOn);
        controller.pause();
        // With the screen off, onPause leaves the video playing.
        assertEquals(ShadowVideoView.START, video().getCurrentVideoState());
        controller.resume();
        // onResume then resumes playback, keeps the flag at 0 and shows the pause icon.
        assertEquals(ShadowVideoView.RESUME, video().getCurrentVideoState());
        assertEquals(0, CustomPlayerActivitty.pausedOrBuffering);
        assertEquals(android.R.drawable.ic_media_pause, icon(R.id.imageButton));

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CustomPlayerActivitty.wasScreenOn);
        controller.pause();
        // With the screen on, onPause pauses, sets the flag to 1 and shows the play icon.
        assertEquals(ShadowVideoView.PAUSE, video().getCurrentVideoState());
        assertEquals(1, CustomPlayerActivitty.pausedOrBuffering);
        assertEquals(android.R.drawable.ic_media_play, icon(R.id.imageButton));
    }

    @Test
    public void bannerHidesWhenNoAdLoads() {
        open(URL);
        // The stub banner reports a failed load, so the activity hides the banner by the end of
        // setup.
        assertEquals(View.GONE, activity.findViewById(R.id.adView2).getVisibility());
    }

    @Test
    public void manifestDeclaresAndUsesC2dPermission() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // The package's first declared permission is C2D_MESSAGE, and the app requests it too.
        assertEquals(Manifest.permission.C2D_MESSAGE, info.permissions[0].name);
        assertTrue(Arrays.asList(info.requestedPermissions).contains(Manifest.permission.C2D_MESSAGE));
    }
}

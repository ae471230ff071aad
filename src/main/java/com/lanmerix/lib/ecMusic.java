/*
 * Plays one background track from the app's assets through a single MediaPlayer, keeping its path,
 * pause state and volume in fields. preloadBackgroundMusic has to run first to create the player;
 * play, pause, resume and stop then act on it, and end releases it and resets the fields.
 * mIsPaused records any pause, while mManualPaused marks a pause the game asked for, so
 * onEnterForeground does not restart music that was paused on purpose. As a Handler it also takes
 * message 0, posted by LoadSubtitle, and then attaches an SRT subtitle copied from res/raw to the
 * player.
 */
package com.lanmerix.lib;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanmerix.ew4.uc.EW4Activity;
import com.lanmerix.ew4.uc.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ecMusic extends Handler {
    private static final String TAG = "ecMusic";
    private float mLeftVolume;
    private float mRightVolume;
    private MediaPlayer mBackgroundMediaPlayer;
    private boolean mIsPaused;
    private String mCurrentPath;
    private boolean mManualPaused=false;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so this must be
     * constructed on a thread that has one, and subtitle messages are handled on that thread.
     */
    public ecMusic() {
        initData();
    }

    /**
     * A player is only rebuilt when the path changes; the same path keeps the current player and
     * its pause state. If the asset fails to open, the player becomes null but the path is still
     * recorded, so repeating the same path does nothing.
     */
    void preloadBackgroundMusic(String path) {
        if ((mCurrentPath == null) || (!mCurrentPath.equals(path)))
        {
            if (mBackgroundMediaPlayer != null) {
                mBackgroundMediaPlayer.release();
            }

            mBackgroundMediaPlayer = createMediaplayerFromAssets(path);
            mCurrentPath = path;
            mIsPaused = false;
        }
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    void playBackgroundMusic(boolean isLoop) {
        if (mBackgroundMediaPlayer == null) {
            ecLogUtil.ecLogError(TAG, "playBackgroundMusic: background media player is null");
            return;
        }
        mBackgroundMediaPlayer.setLooping(isLoop);
        try {
            mBackgroundMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    mBackgroundMediaPlayer.seekTo(0);
                    mBackgroundMediaPlayer.start();
                }
            });
            // prepareAsync is only legal from the initialized or stopped state, so a playing or
            // paused player has to be stopped first.
            if (mBackgroundMediaPlayer.isPlaying() || mIsPaused)
                mBackgroundMediaPlayer.stop();
            mBackgroundMediaPlayer.prepareAsync();
            mIsPaused = false;
            mManualPaused = false;

        } catch (Exception e) {
            ecLogUtil.ecLogError(TAG, "playBackgroundMusic: error state");

        }

    }
    /**
     * Leaves the player stopped with mIsPaused false, so resume will not restart it; only
     * playBackgroundMusic prepares it again.
     */
    void stopBackgroundMusic() {
        if (mBackgroundMediaPlayer != null) {
            mBackgroundMediaPlayer.stop();
            mIsPaused = false;
        }
    }
    /**
     * Acts only while playing, and marks the pause as manual so that returning to the foreground
     * keeps it paused.
     */
    void pauseBackgroundMusic() {
        if ((mBackgroundMediaPlayer != null) && (mBackgroundMediaPlayer.isPlaying())) {
            mBackgroundMediaPlayer.pause();
            mIsPaused = true;
            mManualPaused = true;
        }


    }
    void resumeBackgroundMusic() {
        if ((mBackgroundMediaPlayer != null) && (mIsPaused)) {
            mBackgroundMediaPlayer.start();
            mIsPaused = false;
            mManualPaused = false;
        }
    }
    /**
     * After release, initData nulls the player, so every later call does nothing until
     * preloadBackgroundMusic runs again.
     */
    public void end() {
        if (mBackgroundMediaPlayer != null)
            mBackgroundMediaPlayer.release();
        initData();
    }
    /**
     * Returns the average of the stored channel volumes, for example 0.8 after
     * setBackgroundVolume(0.8), or 0 when there is no player.
     */
    float getBackgroundVolume() {
        if (mBackgroundMediaPlayer != null)
            return ((mLeftVolume + mRightVolume) / 2.0F); else
            return 0;
    }


    /**
     * Clamps to 0..1, so 1.5 becomes 1 and -0.2 becomes 0; the value is stored even without a
     * player, and createMediaplayerFromAssets applies it to the next one.
     */
    void setBackgroundVolume(float volume) {

        if (volume < 0) volume = 0;
        if (volume > 1) volume = 1;
        mLeftVolume = volume;
        mRightVolume = volume;
        if (mBackgroundMediaPlayer != null)
            mBackgroundMediaPlayer.setVolume(mLeftVolume, mRightVolume);
    }
    /**
     * mManualPaused is not reset here, so a manual pause flag survives end.
     */
    private void initData() {
        mLeftVolume = 0.5F;
        mRightVolume = 0.5F;
        mBackgroundMediaPlayer = null;
        mIsPaused = false;
        mCurrentPath = null;
    }

    /**
     * openFd only works for assets stored uncompressed in the package; any failure is logged and
     * gives null.
     */
    private MediaPlayer createMediaplayerFromAssets(String path) {
        MediaPlayer mediaPlayer = null;
        Context context = EW4Activity.Main_context;
        try {
            AssetFileDescriptor assetFileDescriptor = context.getAssets().openFd(path);
            mediaPlayer = new MediaPlayer();
            // The offset and length are passed because the asset is a section of the package file,
            // not a standalone file.
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            mediaPlayer.setVolume(mLeftVolume, mRightVolume);
        } catch (Exception e) {
            mediaPlayer = null;
            Log.e(TAG, "error: " + e.getMessage(), e);
        }

        return mediaPlayer;
    }

    /**
     * Copies the raw resource into the app's files folder under its entry name the first time,
     * reuses that copy on later calls, and returns "" if copying throws.
     */
    private String getSubtitleFile(int resId) {
        Context context = EW4Activity.Main_context;
        final String fileName = context.getResources().getResourceEntryName(resId); // for example "sub"
        File subtitleFile = context.getFileStreamPath(fileName);
        if (subtitleFile.exists()) {
            ecLogUtil.ecLogDebug(TAG, "Subtitle already exists");
            return subtitleFile.getAbsolutePath();
        }
        ecLogUtil.ecLogDebug(TAG, "Subtitle does not exists, copy it from res/raw");

        // Copy the file from the res/raw folder to the app's files folder on the device
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = context.getResources().openRawResource(resId);
            outputStream = new FileOutputStream(subtitleFile, false);
            copyFile(inputStream, outputStream);
            return subtitleFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeStreams(inputStream, outputStream);
        }
        return "";
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; it neither flushes nor closes, so the
     * caller has to close both streams.
     */
    private void copyFile(InputStream inputStream, OutputStream outputStream) throws IOException {
        final int BUFFER_SIZE = 1024;
        byte[] buffer = new byte[BUFFER_SIZE];
        int length = -1;
        while ((length = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, length);
        }
    }

    /**
     * Closes each non-null stream in turn; an IOException from one is printed and the rest are
     * still closed.
     */
    private void closeStreams(Closeable... closeables) {
        if (closeables != null) {

            for (Closeable stream : closeables) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private int findTrackIndexFor(int mediaTrackType, MediaPlayer.TrackInfo[] trackInfo) {
        for (int i = 0; i < trackInfo.length; i++) {
            if (trackInfo[i].getTrackType() == mediaTrackType) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                AddTimedTextSource();
                break;
        }
    }

    /**
     * Only posts on Lollipop or later; the subtitle is attached later, on the Handler's thread,
     * and handleMessage reads only what, not obj.
     */
    protected void LoadSubtitle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Message msg = new Message();
            msg.obj = 0;
            msg.what = 0;
            sendMessage(msg);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void AddTimedTextSource() {
        try {
            mBackgroundMediaPlayer.addTimedTextSource(getSubtitleFile(R.raw.sub), MediaPlayer.MEDIA_MIMETYPE_TEXT_SUBRIP);
            // Select every timed-text track
            MediaPlayer.TrackInfo[] trackInfos = mBackgroundMediaPlayer.getTrackInfo();
            if (trackInfos != null && trackInfos.length > 0) {
                for (int i = 0; i < trackInfos.length; i++) {
                    MediaPlayer.TrackInfo trackInfo = trackInfos[i];
                    if (trackInfo.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {
                        mBackgroundMediaPlayer.selectTrack(i);
                    }

                }

            }

            mBackgroundMediaPlayer.setOnTimedTextListener(new MediaPlayer.OnTimedTextListener() {

                @Override
                public void onTimedText(MediaPlayer mp, TimedText text) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses without setting mManualPaused, so onEnterForeground can resume this pause while a
     * manual pause stays in place.
     */
    public void onEnterBackground() {
        try {
            if ((mBackgroundMediaPlayer != null)
                    && (mBackgroundMediaPlayer.isPlaying())) {
                mBackgroundMediaPlayer.pause();
                mIsPaused = true;
            }
        } catch (IllegalStateException e) {
            Log.e(TAG, "onEnterBackground, IllegalStateException was triggered!");
        }
    }

    public void onEnterForeground() {
        try {
            if ((!mManualPaused) && (mBackgroundMediaPlayer != null)
                    && (mIsPaused)) {

                mBackgroundMediaPlayer.start();
                mIsPaused = false;
            }
        } catch (IllegalStateException e) {
            Log.e(TAG, "onEnterForeground, IllegalStateException was triggered!");
        }
    }
}

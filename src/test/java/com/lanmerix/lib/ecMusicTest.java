/*
 * Robolectric tests for the ecMusic that EW4Activity owns. Each test builds the activity, takes
 * BackgroundMusic, and reads its private MediaPlayer by reflection to see whether it plays. They
 * cover following the activity's pause and resume, explicit pause, resume and stop, replay after a
 * pause, closing the asset descriptor, volume clamping, a missing asset, and loading a subtitle.
 */
package com.lanmerix.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import com.lanmerix.ew4.uc.EW4Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ecMusicTest {
    private ActivityController<EW4Activity> controller;
    private ecMusic music;

    @Before
    public void start() {
        // Gives every data source 5000 ms of length and no preparation delay, so players can
        // prepare as soon as the looper runs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        controller = Robolectric.buildActivity(EW4Activity.class).setup();
        music = EW4Activity.BackgroundMusic;
    }

    private MediaPlayer player() {
        return ReflectionHelpers.getField(music, "mBackgroundMediaPlayer");
    }

    private void play() {
        music.preloadBackgroundMusic("bgm.mp3");
        music.playBackgroundMusic(true);
        // Idles the main looper so queued player work runs before isPlaying is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player().isPlaying());
    }

    @Test
    public void playsAndFollowsTheActivity() {
        play();
        controller.pause();
        assertFalse(player().isPlaying());
        controller.resume();
        assertTrue(player().isPlaying());
    }

    @Test
    public void pauseResumeAndStop() {
        play();
        music.pauseBackgroundMusic();
        assertFalse(player().isPlaying());
        // A pause made by the caller survives an activity pause and resume; returning to the
        // foreground doesn't restart it.
        controller.pause().resume();
        assertFalse(player().isPlaying());
        music.resumeBackgroundMusic();
        assertTrue(player().isPlaying());
        // Once resumed by hand, the track follows the activity again.
        controller.pause().resume();
        assertTrue(player().isPlaying());
        music.stopBackgroundMusic();
        assertFalse(player().isPlaying());
    }

    @Test
    public void playRestartsAPausedTrack() {
        play();
        // With EMULATE, a call invalid for the player's state sends the shadow into its error
        // state as the platform would, so still playing afterwards shows that replay after a pause
        // used only valid calls.
        shadowOf(player()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        music.pauseBackgroundMusic();
        music.playBackgroundMusic(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player().isPlaying());
    }

    @Test
    public void preloadClosesTheAssetDescriptor() {
        List<FileDescriptor> descriptors = new ArrayList<>();
        // Records each file descriptor handed to a data source; the returned key only has to be
        // some string.
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            descriptors.add(fd);
            return "bgm";
        });
        music.preloadBackgroundMusic("bgm.mp3");
        // An invalid descriptor after preload means ecMusic closed the asset's descriptor once the
        // player had taken it.
        assertFalse(descriptors.get(0).valid());
    }

    @Test
    public void volumeIsClamped() {
        music.preloadBackgroundMusic("bgm.mp3");
        // 1.5 comes back as 1 and -0.5 as 0.
        music.setBackgroundVolume(1.5f);
        assertEquals(1f, music.getBackgroundVolume(), 0f);
        music.setBackgroundVolume(-0.5f);
        assertEquals(0f, music.getBackgroundVolume(), 0f);
    }

    @Test
    public void missingAssetLeavesNoPlayer() {
        // With no such asset no player is made; playing and setting the volume then do nothing,
        // and the volume reads 0.
        music.preloadBackgroundMusic("missing.mp3");
        assertNull(player());
        music.playBackgroundMusic(false);
        music.setBackgroundVolume(0.8f);
        assertEquals(0f, music.getBackgroundVolume(), 0f);
    }

    @Test
    public void loadSubtitleCopiesAndSelectsIt() {
        play();
        music.LoadSubtitle();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(controller.get().getFilesDir(), "sub").exists());
        // A non-negative index means a timed-text track is selected on the player.
        assertTrue(player().getSelectedTrack(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) >= 0);
    }
}

/*
 * Runs once, under Robolectric, the calls the game makes in order: measure the screen, play
 * background music with a subtitle, fetch the fix-IAP data, and upload an order. Each step prints
 * what it left behind instead of asserting. The activity must be built first, because every later
 * step reads the statics its onCreate sets.
 */
package com.lanmerix.lib;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.Settings;

import com.lanmerix.ew4.uc.EW4Activity;
import com.lanmerix.ew4.uc.ecUploadOrder;
import com.lanmerix.saxXML.adamosunFixIAP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import service.FixIAPServer;

/** The start (not a test): launches EW4Activity and does once what the game's scripts do, printing each result. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        // This id is listed in the served XML, so the fetch fills the counters; adamosunFixIAPTest
        // expects 5500, 2, 3 and 16 for it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "c4d5e6f708192a3b");
        EW4Activity activity = Robolectric.buildActivity(EW4Activity.class).setup().get();

        ecScreenPropty screen = new ecScreenPropty(activity);
        System.out.println("screen: " + screen.getScreenWidth() + "x" + screen.getScreenheigth() + ", "
                + screen.getScreenPPI() + " ppi, " + screen.getScreenSize() + " in");

        // Every media source reports 5000 ms of length and no preparation delay, so the shadow
        // player can prepare bgm.mp3.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        ecMusic music = EW4Activity.BackgroundMusic;
        music.preloadBackgroundMusic("bgm.mp3");
        music.playBackgroundMusic(true);
        music.setBackgroundVolume(0.8f);
        music.LoadSubtitle();
        // Idling the main looper lets queued player and subtitle work finish before the player and
        // the sub file are read.
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer player = ReflectionHelpers.getField(music, "mBackgroundMediaPlayer");
        File subtitle = activity.getFileStreamPath("sub");
        System.out.println("music: playing " + player.isPlaying() + ", volume " + music.getBackgroundVolume());
        System.out.println("subtitle: " + (subtitle.exists() ? subtitle.getPath() : "none"));

        try (FixIAPServer service = new FixIAPServer()) {
            // The fetch runs on its own thread, and join waits for it while the server is still
            // open. The Toast it posts appears only when the main looper is idled next.
            Thread engine = new Thread(() -> new adamosunFixIAP().testSaxXml(EW4Activity.ANDROID_ID));
            engine.start();
            engine.join();
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("fix-IAP: Num_Add " + EW4Activity.getNum_Add + ", Slot_Unlock " + EW4Activity.getSlot_Unlock
                + ", Num_Count " + EW4Activity.getNum_Count + ", Emblem_Add " + EW4Activity.getEmblem_Add
                + ", shown: " + ShadowToast.getTextOfLatestToast());

        ecUploadOrder.UploadOrder(0, "ORDER-0001", "card");
        System.out.println("order: " + EW4Activity.openUrl);
    }
}

/*
 * Tests adamosunFixIAP.testSaxXml against the loopback FixIAPServer. A device listed in the served
 * XML fills EW4Activity's four counters and shows the success Toast, and an unlisted one leaves
 * them and shows the mismatch Toast. A stopped service changes nothing and shows no Toast. The
 * counters start at 7 in every test, so values left untouched can be seen.
 */
package com.lanmerix.saxXML;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanmerix.ew4.uc.EW4Activity;
import com.lanmerix.ew4.uc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import service.FixIAPServer;

@RunWith(RobolectricTestRunner.class)
public class adamosunFixIAPTest {
    private EW4Activity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(EW4Activity.class).setup().get();
        EW4Activity.getNum_Add = EW4Activity.getSlot_Unlock = EW4Activity.getNum_Count = EW4Activity.getEmblem_Add = 7;
    }

    /** Runs the check on its own thread, as the engine does, and lets the UI thread show its Toast. */
    private void check(final String android_id) throws InterruptedException {
        final Throwable[] thrown = new Throwable[1];
        Thread engine = new Thread(() -> new adamosunFixIAP().testSaxXml(android_id));
        // An exception on the worker thread would otherwise be lost; it is kept and asserted null
        // after join, so a crash in testSaxXml fails the test.
        engine.setUncaughtExceptionHandler((t, e) -> thrown[0] = e);
        engine.start();
        engine.join();
        // The Toast is posted to the main looper and exists only after that looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(thrown[0]);
    }

    private static String counters() {
        return EW4Activity.getNum_Add + "," + EW4Activity.getSlot_Unlock + ","
                + EW4Activity.getNum_Count + "," + EW4Activity.getEmblem_Add;
    }

    @Test
    public void listedDeviceGetsItsEntry() throws Exception {
        try (FixIAPServer service = new FixIAPServer()) {
            check("c4d5e6f708192a3b");
        }
        // These are the values the served XML holds for this device.
        assertEquals("5500,2,3,16", counters());
        assertEquals(activity.getString(R.string.get_data_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unlistedDeviceIsTold() throws Exception {
        try (FixIAPServer service = new FixIAPServer()) {
            check("ffffffffffffffff");
        }
        assertEquals("7,7,7,7", counters());
        assertEquals(activity.getString(R.string.device_not_match), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serviceDownShowsNothing() throws Exception {
        try (FixIAPServer service = new FixIAPServer()) {
            // Stopping the server while the proxy still points at it makes the request fail, and
            // check asserts that testSaxXml survives this without throwing.
            service.down();
            check("c4d5e6f708192a3b");
        }
        assertEquals("7,7,7,7", counters());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Robolectric tests that build EW4Activity through its full start-up with a fixed ANDROID_ID and
 * check the statics its onCreate fills. They then call ecUploadOrder.UploadOrder and check the URL
 * it leaves in openUrl. The id must be put into Settings before the activity is built, since
 * onCreate reads it only once.
 */
package com.lanmerix.ew4.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EW4ActivityTest {
    private EW4Activity activity;

    @Before
    public void start() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0a1b2c3d4e5f6071");
        activity = Robolectric.buildActivity(EW4Activity.class).setup().get();
    }

    @Test
    public void startSetsTheStatics() {
        assertSame(activity, EW4Activity.Main_context);
        assertEquals(Build.VERSION.SDK_INT, EW4Activity.GetVersion);
        assertEquals("0a1b2c3d4e5f6071", EW4Activity.ANDROID_ID);
        assertEquals("com.lanmerix.ew4.uc", EW4Activity.PACKAGE_NAME);
        assertEquals("1.0", EW4Activity.SetVersionName);
        assertNotNull(EW4Activity.BackgroundMusic);
    }

    @Test
    public void uploadOrderOpensTheOrderUrl() {
        ecUploadOrder.UploadOrder(2, "A100", "card");
        String url = EW4Activity.openUrl;
        // The URL carries a time that differs on each call, so only the part before it and a later
        // run are matched. The message argument prints the whole URL when a match fails.
        assertTrue(url, url.startsWith("http://www.upload.example/Begin/index.aspx?device=0a1b2c3d4e5f6071&os="
                + Build.VERSION.SDK_INT + "&time="));
        // Product 2 goes out as Medal_2500. It is followed by the model, the serial,
        // package:version, and then the order and payway arguments as given.
        assertTrue(url, url.contains("&purchase=Medal_2500&type=" + Build.MODEL.trim()
                + "&app=com.lanmerix.ew4.uc:1.0&SNum=" + Build.SERIAL + "&order=A100&payway=card"));
        ecUploadOrder.UploadOrder(12, "A101", "card");
        // 12 maps to the name Royal_16, while 14 is sent as its bare number, so an id without a
        // name falls back to its digits.
        assertTrue(EW4Activity.openUrl.contains("&purchase=Royal_16&"));
        ecUploadOrder.UploadOrder(14, "A102", "card");
        assertTrue(EW4Activity.openUrl.contains("&purchase=14&"));
    }
}

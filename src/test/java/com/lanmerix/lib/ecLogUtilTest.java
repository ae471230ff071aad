/*
 * Checks that ecLogUtil's debug, info and error calls reach the log only while the static showLog
 * flag is true, counting entries under one tag with ShadowLog.
 */
package com.lanmerix.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ecLogUtilTest {

    private static void logAll() {
        ecLogUtil.ecLogDebug("EW4", "d");
        ecLogUtil.ecLogInfo("EW4", "i");
        ecLogUtil.ecLogError("EW4", "e");
    }

    @Test
    public void logsOnlyWhileShowLogIsOn() {
        ecLogUtil.showLog = false;
        logAll();
        assertTrue(ShadowLog.getLogsForTag("EW4").isEmpty());
        ecLogUtil.showLog = true;
        logAll();
        // The flag is turned off before asserting, so a failed assertion still leaves the shared
        // static off for later tests.
        ecLogUtil.showLog = false;
        assertEquals(3, ShadowLog.getLogsForTag("EW4").size());
        assertEquals("e", ShadowLog.getLogsForTag("EW4").get(2).msg);
    }
}

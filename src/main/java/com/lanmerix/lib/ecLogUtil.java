/*
 * Routes debug, info and error messages to android.util.Log only while the shared static showLog
 * flag is true; it starts false, so nothing is logged until code sets it.
 */
package com.lanmerix.lib;

import android.util.Log;

public class ecLogUtil {
    protected static boolean showLog=false;
    public static void ecLogDebug(String TAG,String Message)
    {
        if(showLog) {
            Log.d(TAG, Message);
        }
    }
    public static void ecLogInfo(String TAG,String Message)
    {
        if(showLog) {
            Log.i(TAG, Message);
        }
    }
    public static void ecLogError(String TAG,String Message)
    {
        if(showLog) {
            Log.e(TAG, Message);
        }
    }
}

/*
 * Keeps the running activity and facts about the device and package in static fields, so other
 * code can read them without a Context. It also owns the one ecMusic, pausing, resuming and ending
 * it with the activity's lifecycle. onCreate must run before any static here is read or a Toast is
 * shown, because showToast posts through Main_context.
 */
package com.lanmerix.ew4.uc;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import com.lanmerix.lib.ecMusic;

public class EW4Activity extends Activity {
    public static Activity Main_context;
    public static int GetVersion;
    public static String ANDROID_ID;
    public static String PACKAGE_NAME;
    public static String SetVersionName;
    public static String openUrl;
    /**
     * These counters and openUrl are filled by other code, not here. The tests show testSaxXml
     * setting the counters (5500, 2, 3 and 16 for a listed device) and UploadOrder setting
     * openUrl.
     */
    public static int getNum_Add;
    public static int getSlot_Unlock;
    public static int getNum_Count;
    public static int getEmblem_Add;
    public static ecMusic BackgroundMusic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Main_context = this;
        GetVersion = Build.VERSION.SDK_INT;
        ANDROID_ID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        PACKAGE_NAME = getPackageName();
        try {
            // If the package can't be found, the trace is printed and SetVersionName keeps its
            // earlier value, which is null before any onCreate.
            SetVersionName = getPackageManager().getPackageInfo(PACKAGE_NAME, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        BackgroundMusic = new ecMusic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BackgroundMusic.onEnterBackground();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BackgroundMusic.onEnterForeground();
    }

    @Override
    protected void onDestroy() {
        BackgroundMusic.end();
        super.onDestroy();
    }

    public static void ShowGetDataSuccess() {
        showToast(R.string.get_data_success);
    }

    public static void DeviceNotMatch() {
        showToast(R.string.device_not_match);
    }

    /**
     * Callers may run off the UI thread, as testSaxXml does on its own thread, so the Toast is
     * posted to the activity's thread. Main_context must already be set by onCreate, or this
     * throws NullPointerException.
     */
    private static void showToast(final int resId) {
        Main_context.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(Main_context, resId, Toast.LENGTH_LONG).show();
            }
        });
    }
}

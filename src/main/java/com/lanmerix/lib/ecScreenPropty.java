/*
 * Measures the display once, when the object is built, and stores width, height, PPI and diagonal
 * size in static fields shared by every instance, so the getters return whatever the most recent
 * construction measured. Width and height are swapped in portrait so they are always reported in
 * landscape order.
 */
package com.lanmerix.lib;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class ecScreenPropty {

    private static final String TAG = "ecScreenPropty";
    static int screen_width;
    static int screen_height;
    static float screen_size;
    static int screen_ppi;

    private Activity mContext;

    public ecScreenPropty(final Activity context) {
        mContext = context;
        Display display = mContext.getWindowManager().getDefaultDisplay();
        DisplayMetrics metric = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(metric);
        final int sdkInt = Build.VERSION.SDK_INT;
        int width;
        int height;
        // Below KitKat, DisplayMetrics is used, which can leave out system decoration; from KitKat
        // on, getRealSize gives the full physical pixel size.
        if (sdkInt < Build.VERSION_CODES.KITKAT) {
            width = metric.widthPixels;  // 屏幕宽度（像素）
            height = metric.heightPixels; // 屏幕高度（像素）
        } else {
            Point out = new Point();
            display.getRealSize(out);
            width = out.x;
            height = out.y;
        }
        if (mContext.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            ecLogUtil.ecLogInfo(TAG, "screen orient is landscape");
        } else if (mContext.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            // swap at portrait
            ecLogUtil.ecLogInfo(TAG, "screen orient is portrait");
            // Swapping in portrait makes width the long side whenever the device's long side is
            // vertical.
            int swap = width;
            width = height;
            height = swap;
        }
        float width_ppi = metric.xdpi;
        float height_ppi = metric.ydpi;
        // Each axis DPI is truncated before averaging, so 401.7 and 399.9 give (401 + 399) / 2 =
        // 400.
        screen_ppi = (((int) width_ppi) + ((int) height_ppi)) / 2;
        double width_inch = (double) width / screen_ppi;
        double height_inch = (double) height / screen_ppi;

        double width_inch_square = Math.pow(width_inch, 2);
        double height_inch_square = Math.pow(height_inch, 2);
        // The diagonal in inches comes from Pythagoras, for example 1920 by 1080 at 400 PPI gives
        // 4.8 and 2.7 inches and sqrt(30.33), about 5.507.
        screen_size = (float) Math.sqrt(width_inch_square + height_inch_square);

        // Rounds to one decimal, so 5.507 becomes round(55.07) = 55, divided by 10 to give 5.5.
        screen_size = ((float) Math.round(screen_size * 10)) / 10;
        screen_width = width;
        screen_height = height;

    }

    public int getScreenWidth() {
        return screen_width;
    }

    public int getScreenheigth() {
        return screen_height;
    }

    public float getScreenSize() {
        return screen_size;
    }

    public int getScreenPPI() {
        return screen_ppi;
    }

}

/*
 * Builds a report URL for one purchase and requests it through an off-screen WebView, so the order
 * reaches a web server without any visible page. UploadOrder gathers a timestamp, device model,
 * serial, OS label, app name and version, device id, purchase name, order id and pay way, and
 * stores the URL in the shared EW4Activity.openUrl. GetOSVersion and GetPurchaseID turn numeric
 * codes into readable labels, falling back to the plain number for any code they do not list. All
 * device and app details come from static fields of EW4Activity, so those must be set before
 * UploadOrder runs.
 */
package com.lanmerix.ew4.uc;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.webkit.WebView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ecUploadOrder {
    private Activity mContext;

    /**
     * Stores the activity and prints it; UploadOrder is static and takes its context from
     * EW4Activity.Main_context, not from this field.
     */
    public ecUploadOrder(final Activity context) {
        this.mContext = context;
        System.out.println(this.mContext);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static void UploadOrder(int Purchase_id, String ORDER_ID, String PayWay) {
        System.out.println("app_Handle UploadOrder");
        // The pattern gives year/month/day, then a dash, then hours on a 24-hour clock, minutes
        // and seconds, all as zero-padded digits.
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss", Locale.CHINESE);
        String getTime = df.format(new Date());
        String model = Build.MODEL.trim();
        // The literal text "null" is sent as SNum whenever the version check below fails.
        String SerialNumber = "null";
        // Build.SERIAL is only read when EW4Activity.GetVersion is at least the Gingerbread API
        // level.
        if (EW4Activity.GetVersion >= Build.VERSION_CODES.GINGERBREAD)
            SerialNumber = Build.SERIAL;
        String webserver = "http://www.upload.example";
        // The URL is kept in EW4Activity.openUrl, so it stays readable there after this call
        // returns; each value is appended to the query exactly as passed in.
        EW4Activity.openUrl =
                webserver + "/Begin/index.aspx?device=" + EW4Activity.ANDROID_ID +
                        "&os=" + GetOSVersion(EW4Activity.GetVersion) +
                        "&time=" + getTime +
                        "&purchase=" + GetPurchaseID(Purchase_id) +
                        "&type=" + model +
                        "&app=" + EW4Activity.PACKAGE_NAME + ":" + EW4Activity.SetVersionName +
                        "&SNum=" + SerialNumber +
                        "&order=" + ORDER_ID +
                        "&payway=" + PayWay;


        // Loading the URL in a WebView that is never attached to a layout sends the request with
        // no UI; because it constructs a WebView, this method has to run on the main thread.
        WebView webView = new WebView(EW4Activity.Main_context);
        webView.loadUrl(EW4Activity.openUrl);
        System.out.println("Open WebView:" + EW4Activity.openUrl);
    }

    /**
     * Maps an API level to a label, so 19 gives "Android_4.4"; any level without a case, such as 9
     * or 24, comes back as its decimal text, "9" or "24".
     */
    private static String GetOSVersion(int sdk_int) {
        String os_version = sdk_int + "";
        switch (sdk_int) {
            case 8:
                os_version = "Android_2.2";
                break;
            case 10:
                os_version = "Android_2.3";
                break;
            case 11:
                os_version = "Android_3.0";
                break;
            case 12:
                os_version = "Android_3.1";
                break;
            case 13:
                os_version = "Android_3.2";
                break;
            case 14:
                os_version = "Android_4.0";
                break;
            case 15:
                os_version = "Android_4.0.3";
                break;
            case 16:
                os_version = "Android_4.1";
                break;
            case 17:
                os_version = "Android_4.2";
                break;
            case 18:
                os_version = "Android_4.3";
                break;
            case 19:
                os_version = "Android_4.4";
                break;
            case 20:
                os_version = "Android_L";
                break;
            case 21:
                os_version = "Android_5.0";
                break;
            case 22:
                os_version = "Android_5.1";
                break;
            case 23:
                os_version = "Android_6.0";
                break;
        }
        return os_version;
    }

    /**
     * Indices 0 to 6 and 7 to 13 map to the same seven names, so 2 and 9 both give "Medal_2500";
     * any other index, such as 14 or -1, is returned as its number text.
     */
    private static String GetPurchaseID(int Purchase_Index) {
        String purchase_id = Purchase_Index + "";
        switch (Purchase_Index) {
            case 0:
                purchase_id = "Medal_300";
                break;
            case 1:
                purchase_id = "Medal_800";
                break;
            case 2:
                purchase_id = "Medal_2500";
                break;
            case 3:
                purchase_id = "Medal_5500";
                break;
            case 4:
                purchase_id = "Royal_8";
                break;
            case 5:
                purchase_id = "Royal_16";
                break;
            case 6:
                purchase_id = "SLOT";
                break;

            case 7:
                purchase_id = "Medal_300";
                break;
            case 8:
                purchase_id = "Medal_800";
                break;
            case 9:
                purchase_id = "Medal_2500";
                break;
            case 10:
                purchase_id = "Medal_5500";
                break;
            case 11:
                purchase_id = "Royal_8";
                break;
            case 12:
                purchase_id = "Royal_16";
                break;
            case 13:
                purchase_id = "SLOT";
                break;
        }
        return purchase_id;
    }
}

/*
 * Gathers device and app descriptors through one Context: build constants, the telephony device
 * id, display metrics and the app's version name. Nothing is cached, so each getter reads its
 * source again on every call. toString calls every getter and joins the results into one
 * comma-separated key=value line, so it needs the telephony service, resources and package manager
 * of that same Context.
 */
package com.beldevia.mui.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;

public class DeviceInfo {
    /**
     * Used only for telephony, display resources and package lookup; the build getters ignore it.
     */
    private Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * 获取imei
     * Build.VERSION_CODES.M要动态访问权限
     * @return imei字符串
     */
    @SuppressWarnings("MissingPermission")
    public String getImei() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getProduct() {
        return Build.PRODUCT;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getBoard() {
        return Build.BOARD;
    }

    public String getDisplay() {
        return Build.DISPLAY;
    }

    public String getTags() {
        return Build.TAGS;
    }

    public String getType() {
        return Build.TYPE;
    }

    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public String getResolution() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Joins width, height, density dpi and scale factor; for example 1080, 1920, 480 and 3.0
        // give "1080x1920_480_3.0", and the float always prints with at least one decimal.
        return metrics.widthPixels + "x" + metrics.heightPixels + "_" + metrics.densityDpi + "_" + metrics.density;
    }

    public String getAppVersion() {
        String version = null;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Stays null when the lookup of the app's own package fails, because that exception is
            // caught and dropped.
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    @Override
    public String toString() {
        // Locale.ENGLISH keeps the %d api level in ASCII digits under any device locale; in the
        // output the brand is labeled "branch" and the app version "softver".
        return String.format(Locale.ENGLISH, "imei=%s, branch=%s, manufacturer=%s, product=%s, " +
                        "model=%s, board=%s, display=%s, tag=%s, type=%s, apilevel=%d, " +
                        "resolution=%s, softver=%s",
                getImei(),
                getBrand(),
                getManufacturer(),
                getProduct(),
                getModel(),
                getBoard(),
                getDisplay(),
                getTags(),
                getType(),
                getSdkVersion(),
                getResolution(),
                getAppVersion());
    }
}

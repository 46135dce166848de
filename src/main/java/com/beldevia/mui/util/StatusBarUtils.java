/*
 * Paints both the status bar and the navigation bar of an activity's window in one color, finding
 * the needed flag and setters by reflection at run time. Below API 21 it does nothing.
 */
package com.beldevia.mui.util;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {
    private static final String TAG = StatusBarUtils.class.getSimpleName();

    /**
     * Sets the status bar and navigation bar color through reflection on API 21 and above.
     */
    public static void setStatusBarColor(Activity activity, int color){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            try {
                Field field = WindowManager.LayoutParams.class.getField
                        ("FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS");
                Window window = activity.getWindow();
                // The system bar background flag must be on before the colors take effect;
                // getInt(null) works because the field is static.
                window.addFlags(field.getInt(null));
                Method setStatusBarColor = Window.class.getDeclaredMethod("setStatusBarColor", int.class);
                Method setNavigationBarColor = Window.class.getDeclaredMethod("setNavigationBarColor", int.class);
                setStatusBarColor.invoke(activity.getWindow(), color);
                setNavigationBarColor.invoke(activity.getWindow(), color);
            } catch (Exception e) {
                Log.d(TAG, "setStatusBarColor failed", e);
            }
        }
    }

}

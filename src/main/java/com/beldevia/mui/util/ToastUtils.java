/*
 * Shows toasts through one shared Toast, so a new message replaces the text of the toast already
 * shown instead of queuing behind it.
 */
package com.beldevia.mui.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Toast toast;

    public static void showToast(Context context, int resId, int duration){
        String hint = context.getString(resId);
        showToastText(context, hint, duration);
    }
    public static void showToastText(Context context, String text, int duration){
        if(toast == null){
            toast = Toast.makeText(context, text, duration);
        }else {
            toast.setText(text);
        }
        // Set on every call, because a reused toast would otherwise keep the duration from its
        // first creation.
        toast.setDuration(duration);
        toast.show();
    }
}

/*
 * Reports whether the device currently has a connected active network.
 */
package com.beldevia.mui.util;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkUtils {
    //此方法用来判断当前网络状态
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this returns false; otherwise the network's own connected state
        // decides.
        return mConnectivityManager.getActiveNetworkInfo() != null ?
                mConnectivityManager.getActiveNetworkInfo().isConnected() : false;
    }
}

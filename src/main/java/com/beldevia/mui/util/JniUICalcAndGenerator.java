package com.beldevia.mui.util;

import android.content.Context;
import android.view.View;

/**
 * Every native method fails with UnsatisfiedLinkError unless its library is loaded before the
 * first call.
 */
public class JniUICalcAndGenerator {
    private View mRoot;
    /**
     * root is only held for getRoot; calcItemCount takes its own root and does not read this one.
     */
    public JniUICalcAndGenerator(View root) {
        mRoot = root;
    }
    /**
     * @param imei         device IMEI
     * @param brand        Build.BRAND
     * @param manufacturer Build.MANUFACTURER
     * @param product      Build.PRODUCT
     * @param model        Build.MODEL
     * @param board        Build.BOARD
     * @param display      Build.DISPLAY
     * @param tags         Build.TAGS
     * @param type         Build.TYPE
     * @param osname       operating system name
     * @param apilevel     api level for Android
     * @param resolution   resolution
     * @param softver      software version
     */
    public native void updateDevInfo(
            String imei,
            String brand,
            String manufacturer,
            String product,
            String model,
            String board,
            String display,
            String tags,
            String type,
            String osname,
            int apilevel,
            String resolution,
            String softver,
            String extra1,
            String extra2,
            int extra3);

    /**
     * @param id    user id
     * @param name  user name, can be an empty string
     * @param phone user phone number
     * @param email user email address
     * @param image user image object, can be an empty string
     * @param token user token
     */
    public native void updateUserInfo(String id, String name, String phone, String email, String image, String token, double latitude, double longitude);

    public native View uiGenerate(Context context, boolean version);

    public native int calcItemCount(Context context, View root);

    public View getRoot() {
		return mRoot;
	}
}

/*
 * Sets the status bar color as progress moves from begin to end. The RGB comes from either the
 * default theme's status_bar_color or the current theme's bar color, and the alpha is scaled from
 * the progress.
 */
package com.lin.samlauncher;

import com.beldevia.mui.ProgressListener;
import com.beldevia.mui.util.DrawableUtil;
import com.beldevia.mui.util.StatusBarUtils;
import com.lin.samlauncher.theme.ThemeUtils;

class StatusBarAlphaListener implements ProgressListener {
    final Launcher launcher;

    StatusBarAlphaListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onProgress(float begin, float end, float current) {
        // The & 16777215 mask (0xFFFFFF) keeps only the RGB bits, so the computed alpha can be
        // OR-ed into the top byte.
        final int color = ThemeUtils.isDefaultTheme(launcher)
                ? (DrawableUtil.getColor(launcher, R.color.status_bar_color) & 16777215)
                : (ThemeUtils.getThemeBarColor(launcher, 1) & 16777215);

        // alpha follows the progress between begin and end
        final int alpha = (int) (((current - begin) / (end - begin)) * 255);
        // Example: begin 0, end 100 and current 50 give 0.5 × 255 = 127.5, truncated to 127
        // (0x7F), so RGB 0x123456 becomes 0x7F123456.
        StatusBarUtils.setStatusBarColor(launcher, color | (alpha << 24));
    }

}

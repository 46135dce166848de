package com.lin.samlauncher;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Sizes in pixels for this screen, the grid and the icon size.
 */
public class DeviceProfile {
	public final int numColumns;
	public final int numRows;
	public final int iconSizePx;
	public final int folderIconSizePx;
	public final int iconDrawablePadding;
	public final float textSize;
	/** The band at the bottom of the screen below the desktop grid. */
	public final int hotseatHeight;
	public final int cellWidthPx;
	public final int cellHeightPx;

	DeviceProfile(Context context, int numColumns, int numRows, int iconSizeDp) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		this.numColumns = numColumns;
		this.numRows = numRows;
		iconSizePx = Math.round(iconSizeDp * metrics.density);
		folderIconSizePx = iconSizePx;
		iconDrawablePadding = Math.round(4 * metrics.density);
		textSize = 12 * metrics.scaledDensity;
		hotseatHeight = context.getResources().getDimensionPixelSize(R.dimen.hotseat_height);
		cellWidthPx = metrics.widthPixels / numColumns;
		cellHeightPx = (metrics.heightPixels - hotseatHeight) / numRows;
	}
}

package com.lin.samlauncher;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lin.samlauncher.mconfig.SubPrefHideOrLockApps;
import com.lin.samlauncher.theme.ThemeActivity;

import java.io.ByteArrayOutputStream;

public class IconUtils {

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 48;
		int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 48;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	static byte[] toPng(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** True once the view has a measured size to lay its pages out in. */
	public static boolean isReadyForRelayout(View view) {
		return view.getMeasuredWidth() > 0 && view.getMeasuredHeight() > 0;
	}

	/** True when (x, y), in the view's own coordinates, is within slop of the view. */
	public static boolean isWithinTouchSlop(View view, float x, float y, float slop) {
		return x >= -slop && y >= -slop && x < view.getWidth() + slop && y < view.getHeight() + slop;
	}

	/** This app's own icon for its shortcut activities, null for any other activity. */
	public static BitmapDrawable loadActivityIcon(Context context, String className) {
		int id;
		if (ThemeActivity.class.getName().equals(className)) {
			id = R.drawable.ic_action_theme;
		} else if (SubPrefHideOrLockApps.class.getName().equals(className)) {
			id = R.drawable.ic_action_hide_apps;
		} else {
			return null;
		}
		Resources res = context.getResources();
		return new BitmapDrawable(res, BitmapFactory.decodeResource(res, id));
	}

	/** The icon named by a shortcut icon resource ("package:type/name"), or null. */
	public static Bitmap loadIcon(String packageName, String resourceName, IconCache iconCache, Context context) {
		try {
			Resources res = context.getPackageManager().getResourcesForApplication(packageName);
			int id = res.getIdentifier(resourceName, null, null);
			return id == 0 ? null : drawableToBitmap(res.getDrawable(id));
		} catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
			return null;
		}
	}

	/** The icon as a FeedbackDrawable of the profile's icon size. */
	public static FeedbackDrawable wrapFeedbackDrawable(Bitmap bitmap) {
		LauncherAppState app = LauncherAppState.getInstance();
		FeedbackDrawable drawable = new FeedbackDrawable(app.getContext().getResources(), bitmap);
		int size = app.getInvariantDeviceProfile().getDeviceProfile().iconSizePx;
		drawable.setBounds(0, 0, size, size);
		return drawable;
	}
}

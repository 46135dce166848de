package com.lin.samlauncher;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command: starts the Launcher as the system starts a home app, prints what
 * the desktop shows and writes target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLauncher {
	@Test
	public void start() throws Exception {
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
		ShadowLooper.idleMainLooper();
		Workspace workspace = launcher.getWorkspace();
		System.out.println("Launcher started: " + workspace.getPageCount() + " page(s)");
		for (int p = 0; p < workspace.getPageCount(); p++) {
			ViewGroup items = workspace.getPages().get(p).getShortcutsAndWidgets();
			for (int i = 0; i < items.getChildCount(); i++) {
				View v = items.getChildAt(i);
				ItemInfo info = (ItemInfo) v.getTag();
				System.out.println("  page " + p + " cell " + info.cellX + "," + info.cellY + ": "
						+ (v instanceof TextView ? ((TextView) v).getText() : v.getClass().getSimpleName()));
			}
		}
		View root = launcher.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
		Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		File out = new File("target/launcher.png");
		try (FileOutputStream fos = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		}
		System.out.println("Screenshot: " + out.getAbsolutePath());
	}
}

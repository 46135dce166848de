package com.lin.samlauncher;

import static com.lin.samlauncher.DragDropTest.*;
import static org.junit.Assert.*;

import android.view.MotionEvent;
import android.view.View;
import com.lin.samlauncher.sidebar.Sidebar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SidebarTest.Wallpaper.class)
public class P5ExploreTest {
	@Test
	public void folderIntoSidebar() throws Exception {
		new SidebarTest().enable();
		ShortcutInfo a = item("a", -100, 0, 0), b = item("b", -100, 1, 0);
		Launcher l = start();
		Sidebar s = l.getSidebar();
		CellLayout page = l.getWorkspace().getScreenWithId(0);
		drag(l, view(l, b), cellCenter(page, 0, 0));
		View icon = page.getChildAt(0, 0);
		SidebarTest.dragIn(l, icon, 1);
		View inSidebar = s.getChildAt(0, 1);
		System.out.println("X in sidebar " + inSidebar + " row " + java.util.Arrays.toString(row(((ItemInfo) inSidebar.getTag()).id)));
		SidebarTest.tap(l, center(inSidebar));
		System.out.println("X open folder " + l.openFolder + " sidebar open " + s.isOpen());
	}
}

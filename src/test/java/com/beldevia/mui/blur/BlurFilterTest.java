/*
 * Blurs a 20 by 10 bitmap, black in columns 0 to 9 and white in columns 10 to 19, with radius 3.
 * It checks that the output keeps its size, differs from the input, leaves the input unchanged and
 * shows grading only near the edge.
 */
package com.beldevia.mui.blur;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlurFilterTest {

	@Test
	public void blursAnEdgeAndKeepsSize() {
		Bitmap in = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		in.eraseColor(0xFF000000);
		for (int x = 10; x < 20; x++)
			for (int y = 0; y < 10; y++)
				in.setPixel(x, y, 0xFFFFFFFF);
		BlurFilter filter = new BlurFilter(in);
		filter.setRadius(3);
		Bitmap out = filter.blur();
		assertEquals(20, out.getWidth());
		assertEquals(10, out.getHeight());
		assertFalse(out.sameAs(in));
		assertEquals(0xFFFFFFFF, in.getPixel(10, 5));
		// across the edge the grey climbs step by step; far from it the colours stay
		int left = out.getPixel(9, 5) & 0xFF, right = out.getPixel(10, 5) & 0xFF;
		assertTrue(left > 0 && left < right && right < 255);
		// Columns 0 and 19 lie more than the radius of 3 columns from the edge.
		assertEquals(0xFF000000, out.getPixel(0, 5));
		assertEquals(0xFFFFFFFF, out.getPixel(19, 0));
	}
}

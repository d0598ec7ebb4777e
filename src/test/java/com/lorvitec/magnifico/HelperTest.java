/*
 * Checks Helper's operations on small bitmaps whose results are worked out by hand. Two cases also
 * check that the source is left unchanged.
 */
package com.lorvitec.magnifico;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {

	@Test
	public void brightnessClampsInsteadOfWrapping(){
		Bitmap source = TestPhotos.solid(2, 2, 0xFFFA0580);
		// FA + 1E = 118 clamps to FF, 05 becomes 23 and 80 becomes 9E. With -30, 05 - 1E drops
		// below 0 and clamps to 00.
		assertEquals(0xFFFF239E, Helper.doBrightness2(source, 30).getPixel(0, 0));
		assertEquals(0xFFDC0062, Helper.doBrightness2(source, -30).getPixel(0, 0));
		assertEquals(0xFFFA0580, source.getPixel(0, 0));
	}

	@Test
	public void hexagonIsTransparentAtItsCornersAndTouchesTheSides(){
		Bitmap hex = Helper.getHexBitmap2(TestPhotos.solid(40, 40, 0xFF336699));
		// With halfW = halfH = 20, (5, 3) has dx 14.5 and dy 16.5. That is past the edge at 20 -
		// 14.5 / 2 = 12.75, so the pixel is cleared.
		for(int[] corner : new int[][]{{0, 0}, {39, 0}, {0, 39}, {39, 39}, {5, 3}, {34, 36}}){
			assertEquals(0, hex.getPixel(corner[0], corner[1]));
		}
		for(int[] inside : new int[][]{{20, 20}, {0, 20}, {39, 20}, {20, 0}, {20, 39}}){
			assertEquals(0xFF336699, hex.getPixel(inside[0], inside[1]));
		}
	}

	@Test
	public void saturationAndContrastSpreadChannelsAwayFromGrey(){
		Bitmap source = TestPhotos.solid(1, 1, 0xFF806040);
		int saturated = Helper.doSaturation(source, 100).getPixel(0, 0);
		assertTrue((saturated >> 16 & 0xFF) > 0x80 && (saturated & 0xFF) < 0x40);
		int contrasted = Helper.doContrast2(source, 50).getPixel(0, 0);
		// Factor 1.5 about 128: 96 becomes 80 (0x50), 64 becomes 32 (0x20) and 128 stays.
		assertEquals(0xFF805020, contrasted);
		assertEquals(0xFF808080, Helper.doSaturation(TestPhotos.solid(1, 1, 0xFF808080), 100).getPixel(0, 0));
	}

	@Test
	public void blurSpreadsAPointAndCropKeepsTheCentre(){
		int[] pix = new int[9 * 9];
		pix[4 * 9 + 4] = 0xFFFFFFFF;
		Bitmap point = Bitmap.createBitmap(pix, 9, 9, Bitmap.Config.ARGB_8888);
		// The across pass puts 255 / 3 = 85 on three pixels. The down pass puts 85 / 3 = 28 on a
		// 3x3 block, alpha included.
		Bitmap blurred = Helper.fastblur(point, 1);
		assertEquals(blurred.getPixel(3, 3), blurred.getPixel(5, 5));
		assertTrue((blurred.getPixel(3, 4) & 0xFF) > 0 && (blurred.getPixel(4, 4) & 0xFF) < 0xFF);
		assertEquals(0, blurred.getPixel(0, 0) & 0xFF);
		assertArrayEquals(pix, Helper.getPixels(point));

		int[] bands = new int[30 * 10];
		for(int i = 0; i < bands.length; i++){
			bands[i] = i % 30 < 10 || i % 30 >= 20 ? 0xFFFF0000 : 0xFF0000FF;
		}
		// The cover scale is max(20/30, 20/10) = 2. The 60x20 picture therefore starts at x = -20,
		// and only the blue middle band shows.
		Bitmap crop = Helper.scaleCenterCrop(Bitmap.createBitmap(bands, 30, 10, Bitmap.Config.ARGB_8888), 20, 20);
		assertEquals(0xFF0000FF, crop.getPixel(1, 1));
		assertEquals(0xFF0000FF, crop.getPixel(18, 18));
	}
}

/*
 * Checks ImageFilters on the test photo, on a hexagon cut of it, and on one-pixel solids with
 * hand-worked results. JUnit makes a new instance for each test, so the fields are fresh every
 * time. The broad test covers size, alpha, distinctness and an untouched input for eighteen
 * filters. The others pin single rules.
 */
package com.lorvitec.magnifico;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ImageFiltersTest {

	private final ImageFilters filters = new ImageFilters();
	private final Bitmap photo = TestPhotos.photo();
	private final int[] before = TestPhotos.pixels(photo);

	private static int one(Bitmap filtered){
		return filtered.getPixel(0, 0);
	}

	@Test
	public void everyFilterKeepsSizeAndAlphaAndLeavesItsInputUntouched(){
		// A hexagon thumbnail, as the grid hands them: transparent corners must stay transparent.
		Bitmap hex = Helper.getHexBitmap2(photo);
		int[] hexBefore = TestPhotos.pixels(hex);
		Bitmap[] results = {filters.applyBlackFilter(hex), filters.applyBoostEffect(hex, 1, 40),
				filters.applyBrightnessEffect(hex, 80), filters.applyColorFilterEffect(hex, 255, 0, 0),
				filters.applyDecreaseColorDepthEffect(hex, 32), filters.applyContrastEffect(hex, 70),
				filters.applyFleaEffect(hex), filters.applyGaussianBlurEffect(hex),
				filters.applyGammaEffect(hex, 1.8, 1.8, 1.8), filters.applyGreyscaleEffect(hex),
				filters.applyHueFilter(hex, 2), filters.applyInvertEffect(hex), filters.applyMeanRemovalEffect(hex),
				filters.applySaturationFilter(hex, 1), filters.applySepiaToningEffect(hex, 10, 1.5, 0.6, 0.12),
				filters.applySmoothEffect(hex, 100), filters.applyShadingFilter(hex, 0xFF00FFFF),
				filters.applyTintEffect(hex, 100)};
		Set<String> different = new HashSet<String>();
		for(Bitmap result : results){
			assertEquals(hex.getWidth(), result.getWidth());
			assertEquals(hex.getHeight(), result.getHeight());
			// The clear corner must stay clear and an inside pixel opaque. mapPixels keeps each
			// pixel's alpha, and convolve takes it from the centre pixel.
			assertEquals(0, result.getPixel(0, 0) >>> 24);
			assertEquals(0xFF, result.getPixel(32, 24) >>> 24);
			different.add(Arrays.toString(TestPhotos.pixels(result)));
		}
		// Every result differs from every other and from the input, which must itself be
		// unchanged.
		assertEquals(results.length, different.size());
		assertFalse(different.contains(Arrays.toString(hexBefore)));
		assertArrayEquals(hexBefore, TestPhotos.pixels(hex));
	}

	@Test
	public void invertTwiceGivesTheInputBack(){
		assertArrayEquals(before, TestPhotos.pixels(filters.applyInvertEffect(filters.applyInvertEffect(photo))));
	}

	@Test
	public void greyscaleAndSepiaStartFromEqualChannels(){
		for(int c : TestPhotos.pixels(filters.applyGreyscaleEffect(photo))){
			assertTrue((c >> 16 & 0xFF) == (c & 0xFF) && (c >> 8 & 0xFF) == (c & 0xFF));
		}
		// grey 100, raised by depth 10 to 110, then toned channel by channel
		assertEquals(0xFFA56E0D, one(filters.applySepiaToningEffect(TestPhotos.solid(1, 1, 0xFF646464), 10, 1.5, 1.0, 0.12)));
	}

	@Test
	public void channelRulesTouchOnlyWhatTheySay(){
		Set<Integer> levels = new HashSet<Integer>();
		for(int c : TestPhotos.pixels(filters.applyDecreaseColorDepthEffect(photo, 64))){
			levels.add(c >> 16 & 0xFF);
			levels.add(c >> 8 & 0xFF);
			levels.add(c & 0xFF);
		}
		// Step 64 rounds each channel down to 0, 64, 128 or 192, and the test photo yields all
		// four.
		assertEquals(new HashSet<Integer>(Arrays.asList(0, 64, 128, 192)), levels);
		assertEquals(0xFF640000, one(filters.applyColorFilterEffect(TestPhotos.solid(1, 1, 0xFF646464), 255, 0, 0)));
		// Boosting blue by 50 percent turns 100 into 150 (0x96); boosting red 200 gives 300,
		// clamped to 0xFF.
		assertEquals(0xFF646496, one(filters.applyBoostEffect(TestPhotos.solid(1, 1, 0xFF646464), 3, 50)));
		assertEquals(0xFFFF6464, one(filters.applyBoostEffect(TestPhotos.solid(1, 1, 0xFFC86464), 1, 50)));
		// Shading ANDs the colour with the mask's low 24 bits; alpha comes from the source.
		assertEquals(0xFF00FFFF, one(filters.applyShadingFilter(TestPhotos.solid(1, 1, 0xFFFFFFFF), 0xFF00FFFF)));
		assertEquals(0xFFFF0A0A, one(filters.applyBrightnessEffect(TestPhotos.solid(1, 1, 0xFFF80000), 10)));
		// Grey 64 is below 85 and turns black; grey 192 keeps its colour.
		assertEquals(0xFF000000, one(filters.applyBlackFilter(TestPhotos.solid(1, 1, 0xFF404040))));
		assertEquals(0xFFC0C0C0, one(filters.applyBlackFilter(TestPhotos.solid(1, 1, 0xFFC0C0C0))));
	}

	@Test
	public void toneCurvesMoveTheMiddleTheRightWay(){
		int contrasted = one(filters.applyContrastEffect(TestPhotos.solid(1, 1, 0xFF60A080), 70));
		// The factor is (170 / 100)^2 = 2.89 about the middle: red 96 falls to about 36 and green
		// 160 rises to about 221.
		assertTrue((contrasted >> 16 & 0xFF) < 0x60 && (contrasted >> 8 & 0xFF) > 0xA0);
		// On grey 128, gamma 1.8 gives about 174, gamma 1 keeps 128 and gamma 0.5 gives about 64.
		assertTrue((one(filters.applyGammaEffect(TestPhotos.solid(1, 1, 0xFF808080), 1.8, 1.0, 0.5)) >> 16 & 0xFF) > 0x80);
		assertEquals(0x80, one(filters.applyGammaEffect(TestPhotos.solid(1, 1, 0xFF808080), 1.8, 1.0, 0.5)) >> 8 & 0xFF);
		assertTrue((one(filters.applyGammaEffect(TestPhotos.solid(1, 1, 0xFF808080), 1.8, 1.0, 0.5)) & 0xFF) < 0x80);
		// hue turned by 60 degrees: red becomes yellow
		assertEquals(0xFFFFFF00, one(filters.applyHueFilter(TestPhotos.solid(1, 1, 0xFFFF0000), 2)));
		// saturation doubled: half-saturated red becomes fully saturated
		assertEquals(0xFFFF0000, one(filters.applySaturationFilter(TestPhotos.solid(1, 1, 0xFFFF7F7F), 1)));
		// Hue 120 is pure green. (2 * 128 + 0) / 3 = 85 (0x55) and (2 * 128 + 255) / 3 = 170
		// (0xAA).
		assertEquals(0xFF55AA55, one(filters.applyTintEffect(TestPhotos.solid(1, 1, 0xFF808080), 120)));
	}

	@Test
	public void convolutionsBlurSharpenAndSmooth(){
		int[] edge = new int[6 * 3];
		for(int i = 0; i < edge.length; i++){
			edge[i] = i % 6 < 3 ? 0xFF202020 : 0xFFE0E0E0;
		}
		Bitmap step = Bitmap.createBitmap(edge, 6, 3, Bitmap.Config.ARGB_8888);
		// The left three columns are 0x20 and the right three 0xE0. At (2, 1) the column weights
		// 4, 8, 4 give (12 * 32 + 4 * 224) / 16 = 80.
		int blurred = filters.applyGaussianBlurEffect(step).getPixel(2, 1) & 0xFF;
		assertTrue(blurred > 0x20 && blurred < 0xE0);
		// Mean removal at (2, 1) sums 4 * 32 - 3 * 224 = -544, clamped to 0; at (3, 1) it sums
		// 800, clamped to 255.
		assertEquals(0, filters.applyMeanRemovalEffect(step).getPixel(2, 1) & 0xFF);
		assertEquals(0xFF, filters.applyMeanRemovalEffect(step).getPixel(3, 1) & 0xFF);
		// A centre weight of 100 makes the sum 108. (105 * 32 + 3 * 224) / 108 is about 37, nearer
		// the dark side than the blur.
		int smoothed = filters.applySmoothEffect(step, 100).getPixel(2, 1) & 0xFF;
		assertTrue(smoothed > 0x20 && smoothed < blurred);
		// At the left border the repeated edge column makes all nine samples 0x20, so the pixel
		// comes back unchanged.
		assertEquals(0xFF202020, filters.applyGaussianBlurEffect(step).getPixel(0, 1));
	}
}

/*
 * Drives the Editor under Robolectric through its buttons, grid, long press and back key, and
 * checks the pictures it shows and the one it commits. Each test opens a fresh Editor on the test
 * photo after lowering the static flags. AsyncTask work runs inline, but results posted to the
 * main looper wait until a click helper idles it. Comparing Editor.getPhoto() with the shown image
 * tells an accepted edit from one that is only on screen.
 */
package com.lorvitec.magnifico;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

	private Bitmap photo;
	private Editor editor;

	@Before
	public void openEditor(){
		// With an inline executor, background work runs during the call that starts it. Only
		// idling the main looper decides when its result is shown.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		// These flags are static and outlive an Editor, as in the app; each test starts with them down.
		Editor.isVisible_FiltersAccept = 0;
		Editor.isVisible_AutofixAccept = 0;
		Editor.toApplyFilter = 0;
		photo = TestPhotos.photo();
		editor = TestPhotos.openEditor(photo).get();
	}

	/**
	 * Idling after the click delivers anything the click posted, such as a filter's result.
	 */
	private void click(int id){
		editor.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void clickIn(int barId, int id){
		editor.findViewById(barId).findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Bitmap shown(int id){
		return ((BitmapDrawable) ((ImageView) editor.findViewById(id)).getDrawable()).getBitmap();
	}

	private boolean visible(int id){
		return editor.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/**
	 * Mean of red, green and blue over every pixel; the sum is a long so big pictures do not
	 * overflow. One pixel 0xFF806040 gives (128 + 96 + 64) / 3 = 96.
	 */
	private static int brightness(Bitmap bitmap){
		long sum = 0;
		int[] pix = TestPhotos.pixels(bitmap);
		for(int c : pix){
			sum += ((c >> 16) & 0xFF) + ((c >> 8) & 0xFF) + (c & 0xFF);
		}
		return (int) (sum / pix.length / 3);
	}

	@Test
	public void opensWithPhotoBlurredBackdropAndCategoryHexagons(){
		assertArrayEquals(TestPhotos.pixels(photo), TestPhotos.pixels(shown(R.id.mainImage)));
		Bitmap backdrop = shown(R.id.backgroundImg);
		assertEquals(200, backdrop.getWidth());
		assertEquals(150, backdrop.getHeight());
		// The backdrop is cut to 200x150 and is also darker than a plain cover crop of the photo.
		assertTrue(brightness(backdrop) < brightness(Helper.scaleCenterCrop(photo, 200, 150)));
		Bitmap cat1 = shown(R.id.cat1);
		// The first category is a hexagon: its corner is clear and the pixel at (115, 115) is
		// opaque.
		assertEquals(0, cat1.getPixel(0, 0) >>> 24);
		assertEquals(0xFF, cat1.getPixel(115, 115) >>> 24);
		// The other three categories share one bitmap object, whose pixels differ from the
		// first's.
		assertSame(shown(R.id.cat2), shown(R.id.cat3));
		assertSame(shown(R.id.cat2), shown(R.id.cat4));
		assertFalse(Arrays.equals(TestPhotos.pixels(cat1), TestPhotos.pixels(shown(R.id.cat2))));
	}

	@Test
	public void filterGridListsEveryFilterWithItsOwnThumbnail(){
		click(R.id.imageView1);
		assertTrue(visible(R.id.filterCats));
		click(R.id.cat1);
		assertTrue(visible(R.id.gridView1));
		GridView grid = editor.findViewById(R.id.gridView1);
		ListAdapter adapter = grid.getAdapter();
		assertEquals(29, adapter.getCount());
		ImageView[] thumbs = new ImageView[29];
		for(int i = 0; i < 29; i++){
			View item = adapter.getView(i, null, grid);
			assertEquals(Editor.Filters1[i], ((TextView) item.findViewById(R.id.grid_item_label)).getText().toString());
			thumbs[i] = item.findViewById(R.id.grid_item_image);
		}
		// Thumbnails reach their image views only once the looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		Set<String> different = new HashSet<String>();
		for(int i = 0; i < 29; i++){
			Bitmap thumb = ((BitmapDrawable) thumbs[i].getDrawable()).getBitmap();
			// Each thumbnail is the very bitmap cached under its index as a string, and it keeps
			// the hexagon's clear corner.
			assertSame(Editor.getBitmapFromMemCache(Integer.toString(i)), thumb);
			assertEquals(0, thumb.getPixel(0, 0) >>> 24);
			different.add(Arrays.toString(TestPhotos.pixels(thumb)));
		}
		// Colour filter 7 (0, 255, 0) and shading 26 (0xFF00FF00) both keep green alone; Lloyd keeps
		// the picture as Original does.
		assertEquals(27, different.size());
	}

	@Test
	public void pickedFilterIsAcceptedOrCancelled(){
		click(R.id.imageView1);
		click(R.id.cat1);
		GridView grid = editor.findViewById(R.id.gridView1);
		int[] inverted = TestPhotos.pixels(new ImageFilters().applyInvertEffect(photo));

		// Position and id 17 give the inverted photo on screen, not yet committed.
		grid.performItemClick(grid.getChildAt(0), 17, 17);
		shadowOf(Looper.getMainLooper()).idle();
		assertArrayEquals(inverted, TestPhotos.pixels(shown(R.id.mainImage)));
		assertTrue(visible(R.id.filteraccept));
		// Cancel restores the shown photo, leaves Editor.getPhoto() as it was and returns to the
		// grid.
		clickIn(R.id.filteraccept, R.id.ic_filterCancel);
		assertArrayEquals(TestPhotos.pixels(photo), TestPhotos.pixels(shown(R.id.mainImage)));
		assertArrayEquals(TestPhotos.pixels(photo), TestPhotos.pixels(Editor.getPhoto()));
		assertTrue(visible(R.id.gridView1));

		grid.performItemClick(grid.getChildAt(0), 17, 17);
		shadowOf(Looper.getMainLooper()).idle();
		clickIn(R.id.filteraccept, R.id.ic_filterAccept);
		assertFalse(visible(R.id.filteraccept));
		assertTrue(visible(R.id.bottomMenu));
		assertArrayEquals(inverted, TestPhotos.pixels(Editor.getPhoto()));

		// Cancelled before the filter's result arrives: the accepted filter stays.
		grid.performItemClick(grid.getChildAt(0), 15, 15);
		// clickIn idles after the cancel, so the late result of item 15 arrives only then and must
		// be dropped.
		clickIn(R.id.filteraccept, R.id.ic_filterCancel);
		assertArrayEquals(inverted, TestPhotos.pixels(shown(R.id.mainImage)));
		assertArrayEquals(inverted, TestPhotos.pixels(Editor.getPhoto()));

		// Item 28 leaves the accepted inverted photo unchanged, both on screen and in
		// Editor.getPhoto().
		grid.performItemClick(grid.getChildAt(0), 28, 28);
		shadowOf(Looper.getMainLooper()).idle();
		assertArrayEquals(inverted, TestPhotos.pixels(shown(R.id.mainImage)));
		assertArrayEquals(inverted, TestPhotos.pixels(Editor.getPhoto()));
	}

	@Test
	public void rotatesClockwiseAndFlipsBothWays(){
		click(R.id.tabSettings);
		assertTrue(visible(R.id.settingsItems));
		int w = photo.getWidth(), h = photo.getHeight();

		// A clockwise turn maps (x, y) to (h - 1 - y, x). The top-left corner goes to (h - 1, 0),
		// and (w - 1, h - 1) goes to (0, w - 1).
		click(R.id.bRotate);
		Bitmap turned = shown(R.id.mainImage);
		assertEquals(h, turned.getWidth());
		assertEquals(photo.getPixel(0, 0), turned.getPixel(h - 1, 0));
		assertEquals(photo.getPixel(w - 1, h - 1), turned.getPixel(0, w - 1));

		// Left-right mirror of the turned picture, whose width is h: (3, 5) lands at (h - 4, 5).
		click(R.id.bFlipH);
		Bitmap mirrored = shown(R.id.mainImage);
		assertEquals(turned.getPixel(0, 0), mirrored.getPixel(h - 1, 0));
		assertEquals(turned.getPixel(3, 5), mirrored.getPixel(h - 4, 5));

		// Top-bottom mirror; the height is now w, so (3, 5) lands at (3, w - 6).
		click(R.id.bFlipV);
		Bitmap flipped = shown(R.id.mainImage);
		assertEquals(mirrored.getPixel(0, 0), flipped.getPixel(0, w - 1));
		assertEquals(mirrored.getPixel(3, 5), flipped.getPixel(3, w - 6));
	}

	@Test
	public void autofixDayAndNightWithCancelAndAccept(){
		click(R.id.imageView2);
		assertTrue(visible(R.id.autofix));
		int[] before = TestPhotos.pixels(photo);

		// Day and night each change the picture and differ from each other. Cancel brings back the
		// original pixels and hides the accept bar.
		click(R.id.bAADay);
		int[] day = TestPhotos.pixels(shown(R.id.mainImage));
		assertFalse(Arrays.equals(before, day));
		assertTrue(visible(R.id.autofixAccept));
		clickIn(R.id.autofixAccept, R.id.ic_filterCancel);
		assertArrayEquals(before, TestPhotos.pixels(shown(R.id.mainImage)));
		assertFalse(visible(R.id.autofixAccept));

		click(R.id.bAANight);
		int[] night = TestPhotos.pixels(shown(R.id.mainImage));
		assertFalse(Arrays.equals(before, night));
		assertFalse(Arrays.equals(day, night));
		clickIn(R.id.autofixAccept, R.id.ic_filterAccept);
		assertFalse(visible(R.id.autofix));
		assertArrayEquals(night, TestPhotos.pixels(Editor.getPhoto()));
	}

	@Test
	public void cropResultReplacesThePhoto() throws Exception {
		click(R.id.imageView4);
		// The crop button starts the crop action on the photo's Uri, with an output Uri in
		// EXTRA_OUTPUT.
		Intent crop = shadowOf(editor).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertNotNull(crop.getData());
		Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

		// The test plays the crop app. It writes a 20x10 cut taken at (8, 8) as lossless PNG to
		// the output path and replies with no data. The Editor has to take the result from that
		// file.
		Bitmap cropped = Bitmap.createBitmap(photo, 8, 8, 20, 10);
		FileOutputStream out = new FileOutputStream(new File(output.getPath()));
		cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, null);
		assertArrayEquals(TestPhotos.pixels(cropped), TestPhotos.pixels(shown(R.id.mainImage)));
		assertArrayEquals(TestPhotos.pixels(cropped), TestPhotos.pixels(Editor.getPhoto()));
	}

	@Test
	public void tapHidesMenusAndLongPressCyclesZoom(){
		click(R.id.theFrame);
		assertFalse(visible(R.id.bottomMenu));
		assertFalse(visible(R.id.topMenu));
		click(R.id.theFrame);
		assertTrue(visible(R.id.bottomMenu));
		assertTrue(visible(R.id.topMenu));

		View frame = editor.findViewById(R.id.theFrame);
		ImageView main = editor.findViewById(R.id.mainImage);
		// Each long press steps to the next scale type: CENTER, CENTER_CROP, then CENTER_INSIDE.
		frame.performLongClick();
		assertEquals(ImageView.ScaleType.CENTER, main.getScaleType());
		frame.performLongClick();
		assertEquals(ImageView.ScaleType.CENTER_CROP, main.getScaleType());
		frame.performLongClick();
		assertEquals(ImageView.ScaleType.CENTER_INSIDE, main.getScaleType());
	}

	@Test
	public void backClosesPanelsThenAsksBeforeExit(){
		click(R.id.imageView1);
		// The first back only closes the open categories, the second shows a toast, and only the
		// third finishes.
		editor.onBackPressed();
		assertFalse(visible(R.id.filterCats));
		assertFalse(editor.isFinishing());

		editor.onBackPressed();
		assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(editor.isFinishing());
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
	}

	@Test
	public void homeButtonStartsHome(){
		click(R.id.icMenu);
		assertEquals(Home.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void optionsMenuHasSettings(){
		// The host hands the menu key's menu to onCreateOptionsMenu; the test plays the host.
		RoboMenu menu = new RoboMenu(editor);
		assertTrue(editor.onCreateOptionsMenu(menu));
		assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle().toString());
	}
}

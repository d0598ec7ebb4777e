/*
 * Checks the screen that the Editor's save icon opens: its hexagon preview, dimmed share icons,
 * backdrop, animated panels and Parse setup, and what the save, wallpaper and share panels do when
 * clicked. Before each test, openPublish goes from Home through the camera result into the Editor
 * and clicks save. It then builds Publish from the intent the Editor started, so Publish gets
 * whatever the Editor put in it. The photo, that Publish and the starting save count are shared
 * with every test.
 */
package com.lorvitec.magnifico;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.widget.ImageView;

import com.parse.Parse;
import com.parse.ParseAnalytics;
import com.parse.ParseInstallation;
import com.parse.PushService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PublishTest {

	private Bitmap photo;
	private Publish publish;
	/**
	 * Read before Publish is built, because the stub installation is one per process and its count
	 * carries over from earlier tests.
	 */
	private int installationSaves;

	@Before
	public void openPublish(){
		photo = TestPhotos.photo();
		installationSaves = ParseInstallation.getCurrentInstallation().saves;
		Editor editor = TestPhotos.openEditor(photo).get();
		editor.findViewById(R.id.icSave).performClick();
		Intent intent = shadowOf(editor).getNextStartedActivity();
		assertEquals(Publish.class.getName(), intent.getComponent().getClassName());
		publish = Robolectric.buildActivity(Publish.class, intent).setup().get();
	}

	private Bitmap shown(int id){
		// Assumes the view is an ImageView holding a BitmapDrawable; anything else throws
		// ClassCastException.
		return ((BitmapDrawable) ((ImageView) publish.findViewById(id)).getDrawable()).getBitmap();
	}

	@Test
	public void showsHexagonPhotoDimmedIconsBackdropAndPanels(){
		Bitmap preview = shown(R.id.theImage);
		assertEquals(160, preview.getWidth());
		// An unsigned shift keeps the alpha byte positive: an opaque 0xFF000000 gives 255, where a
		// signed shift would give -1. Zero here means the corner is fully transparent.
		assertEquals(0, preview.getPixel(0, 0) >>> 24);
		// The 64x48 test photo is centre-cropped to 160x160, and pixel (80, 80) must match the
		// preview's centre.
		assertEquals(Helper.scaleCenterCrop(photo, 160, 160).getPixel(80, 80), preview.getPixel(80, 80));
		int[] ids = {R.id.share1, R.id.share2, R.id.share3, R.id.share4, R.id.share5, R.id.share6, R.id.share7, R.id.share8};
		for(int id : ids){
			// assertSame requires all eight icons to share one Bitmap instance, not just equal
			// pixels.
			assertSame(shown(R.id.share1), shown(id));
		}
		assertEquals(Helper.doBrightness2(preview, -70).getPixel(80, 80), shown(R.id.share1).getPixel(80, 80));
		assertEquals(200, shown(R.id.backgroundImg).getWidth());
		int[] panels = {R.id.s1, R.id.s2, R.id.s3, R.id.s4, R.id.s5, R.id.s6, R.id.s7, R.id.s8, R.id.s9};
		for(int id : panels){
			assertNotNull(publish.findViewById(id).getAnimation());
		}
		assertSame(publish, Parse.context);
		assertSame(publish.getIntent(), ParseAnalytics.lastOpenedIntent);
		assertSame(Home.class, PushService.defaultPushCallback);
		// Building Publish must call saveInBackground exactly once.
		assertEquals(installationSaves + 1, ParseInstallation.getCurrentInstallation().saves);
	}

	@Test
	public void saveWritesThePhotoToExternalStorage(){
		publish.findViewById(R.id.s1).performClick();
		assertEquals("Photo saved to gallery :)", ShadowToast.getTextOfLatestToast());
		File[] saved = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.matches("Magnifico_\\d{14}\\.png"));
		assertEquals(1, saved.length);
		// Equal pixel arrays after decoding mean the PNG round trip lost nothing.
		assertArrayEquals(TestPhotos.pixels(photo), TestPhotos.pixels(BitmapFactory.decodeFile(saved[0].getPath())));
	}

	@Test
	public void wallpaperBecomesThePhoto(){
		publish.findViewById(R.id.s2).performClick();
		WallpaperManager wallpaper = WallpaperManager.getInstance(publish);
		// Polls until the wallpaper bitmap appears or 5000 ms of uptime pass, then compares
		// whatever is there.
		long end = SystemClock.uptimeMillis() + 5000;
		while(shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM) == null && SystemClock.uptimeMillis() < end){
			Thread.yield();
		}
		assertArrayEquals(TestPhotos.pixels(photo), TestPhotos.pixels(shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM)));
	}

	@Test
	public void eachSharePanelOffersThePhotoToItsApp(){
		// The two arrays are parallel; a null package means the send intent names no app.
		int[] panels = {R.id.s3, R.id.s5, R.id.s6, R.id.s7, R.id.s8, R.id.s9};
		String[] packages = {"com.facebook.katana", "com.instagram.android", "com.twitter.android",
				"com.google.android.apps.plus", "com.pinterest", null};
		for(int i = 0; i < panels.length; i++){
			publish.findViewById(panels[i]).performClick();
			// Each click's chooser is taken off the queue here, so the next pass sees the next
			// click's chooser.
			Intent chooser = shadowOf(publish).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals("image/png", send.getType());
			assertEquals(packages[i], send.getPackage());
			Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
			assertNotNull(stream);
		}
	}
}

/*
 * Runs Home under Robolectric. It covers the launcher entry and its two buttons, a camera photo
 * and a gallery image each reaching the Editor, and a cancelled capture that opens nothing. The
 * gallery case plays the picker by writing a PNG and replying with its file Uri. PNG is lossless,
 * so the decoded pixels compare exactly with the photo.
 */
package com.lorvitec.magnifico;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void launcherIntentOpensHomeWithCameraAndGallery(){
		// The package's launch intent resolves to Home, so Home is the launcher activity.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.lorvitec.magnifico");
		assertEquals(Home.class.getName(), launch.getComponent().getClassName());
		Home home = Robolectric.buildActivity(Home.class, launch).setup().get();
		assertEquals("Camera", ((Button) home.findViewById(R.id.takePhoto)).getText().toString());
		assertEquals("Gallery", ((Button) home.findViewById(R.id.selectImage)).getText().toString());
	}

	@Test
	public void cameraPhotoOpensEditorShowingIt(){
		Bitmap photo = TestPhotos.photo();
		Editor editor = TestPhotos.openEditor(photo).get();
		// After TestPhotos.openEditor, Home's static state reports a chosen photo with the test
		// photo's pixels.
		assertTrue(Home.isPhotoChoosen());
		assertArrayEquals(TestPhotos.pixels(photo), TestPhotos.pixels(Home.getSelectedPhoto()));
		Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.mainImage)).getDrawable()).getBitmap();
		assertArrayEquals(TestPhotos.pixels(photo), TestPhotos.pixels(shown));
	}

	@Test
	public void galleryImageIsDecodedAndOpensEditor() throws Exception {
		Bitmap photo = TestPhotos.photo();
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		FileOutputStream out = new FileOutputStream(file);
		photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		Home home = Robolectric.buildActivity(Home.class).setup().get();
		home.findViewById(R.id.selectImage).performClick();
		Intent pick = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		// A RESULT_OK reply carrying the file Uri as data takes the gallery path, which decodes
		// through MediaStore.Images.Media.getBitmap.
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(Editor.class.getName(), next.getComponent().getClassName());
		assertArrayEquals(TestPhotos.pixels(photo), TestPhotos.pixels(Home.getSelectedPhoto()));
		// The Editor is built from the very intent Home started, as the system would launch it.
		Editor editor = Robolectric.buildActivity(Editor.class, next).setup().get();
		Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.mainImage)).getDrawable()).getBitmap();
		assertArrayEquals(TestPhotos.pixels(photo), TestPhotos.pixels(shown));
	}

	@Test
	public void cancelledPickOpensNothing(){
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		home.findViewById(R.id.takePhoto).performClick();
		Intent capture = shadowOf(home).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// A cancelled result makes onActivityResult return at once, so nothing is started after
		// the capture.
		shadowOf(home).receiveResult(capture, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}

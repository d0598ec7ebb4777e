package com.lorvitec.magnifico;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A colourful test photo, pixel access, and the way into the Editor that the app itself takes. */
class TestPhotos {

	static Bitmap photo(){
		int w = 64, h = 48;
		int[] pix = new int[w * h];
		for(int y = 0; y < h; y++){
			for(int x = 0; x < w; x++){
				pix[y * w + x] = 0xFF000000 | (x * 4) << 16 | (y * 5) << 8 | (x * y * 7 & 0xFF);
			}
		}
		return Bitmap.createBitmap(pix, w, h, Bitmap.Config.ARGB_8888);
	}

	static Bitmap solid(int w, int h, int color){
		int[] pix = new int[w * h];
		java.util.Arrays.fill(pix, color);
		return Bitmap.createBitmap(pix, w, h, Bitmap.Config.ARGB_8888);
	}

	static int[] pixels(Bitmap bitmap){
		return Helper.getPixels(bitmap);
	}

	/** Home, then Camera with the photo returned by the camera app, then the Editor Home starts. */
	static ActivityController<Editor> openEditor(Bitmap photo){
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		home.findViewById(R.id.takePhoto).performClick();
		Intent capture = shadowOf(home).getNextStartedActivity();
		shadowOf(home).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		Intent editor = shadowOf(home).getNextStartedActivity();
		ActivityController<Editor> controller = Robolectric.buildActivity(Editor.class, editor).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}
}

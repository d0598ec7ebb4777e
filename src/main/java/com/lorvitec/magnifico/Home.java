/*
 * Gets a picture from the camera or the gallery and opens the Editor with it. The two button
 * handlers start the camera or the picker for a result. onActivityResult turns the reply into a
 * bitmap, stores it and the chosen flag in static fields, and only then starts the Editor. The
 * static getters hand both values to other screens, and the last photo stays until another result
 * replaces it.
 */
package com.lorvitec.magnifico;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.IOException;

/**
 * The start screen: takes a photo from the camera or the gallery and opens it in the Editor.
 */
public class Home extends Activity {

	static final int TAKE_PHOTO = 1;
	static final int SELECT_IMAGE = 2;

	private static Bitmap selectedPhoto;
	private static Boolean photoChoosen = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.home);
	}

	public void takePhoto(View view){
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
	}

	public void selectImage(View view){
		Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(pick, SELECT_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		if(resultCode != RESULT_OK || data == null){
			return;
		}
		Bitmap photo = null;
		try {
			if(requestCode == TAKE_PHOTO){
				photo = data.getParcelableExtra("data");
			}else if(requestCode == SELECT_IMAGE){
				photo = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A failed decode or an unknown request code ends here, so nothing opens.
		if(photo == null){
			return;
		}
		selectedPhoto = photo;
		photoChoosen = true;
		startActivity(new Intent(this, Editor.class));
	}

	public static Bitmap getSelectedPhoto(){
		return selectedPhoto;
	}

	public static Boolean isPhotoChoosen(){
		return photoChoosen;
	}
}

/*
 * Shows a preview of the photo taken from Editor over a blurred, darkened background, and animates
 * nine option frames up into place. Each frame takes 100 ms longer than the one before. Click
 * listeners on the frames call saveBitmap, setWallpaper or shareOn. All of these work on the photo
 * field read once in onCreate, and their toasts use the activity field as context, so onCreate
 * must run before any of them. Sharing first inserts the photo into the MediaStore, then sends the
 * resulting content URI through an ACTION_SEND chooser, which can be pinned to one app's package.
 */
package com.lorvitec.magnifico;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.parse.Parse;
import com.parse.ParseAnalytics;
import com.parse.ParseInstallation;
import com.parse.PushService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Publish extends Activity{
	
	/**
	 * Holds this activity for Toast calls made inside listeners and the wallpaper thread, where
	 * "this" would refer to the inner object.
	 */
	Activity activity;
	/**
	 * Full-size photo from Editor; it is saved, set as wallpaper and shared as is, while the
	 * on-screen images use scaled copies.
	 */
	public Bitmap photo;
	ImageView theImage;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{    
		super.onCreate(savedInstanceState);
		// Set the view to fullscreen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,              WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The title and fullscreen window settings come before setContentView, because window
		// features must be requested before content is added.
		setContentView(R.layout.publish);
		// Parse is initialized before the analytics, push and installation calls that follow,
		// since they use it. Tapping a push notification opens Home, and the installation is saved
		// in the background.
		Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID",
		"YOUR_PARSE_CLIENT_KEY");
		ParseAnalytics.trackAppOpened(getIntent());
		PushService.setDefaultPushCallback(this, Home.class);
		ParseInstallation.getCurrentInstallation().saveInBackground();
		
		
		activity = this;
			photo = Editor.getPhoto();
			theImage = (ImageView)findViewById(R.id.theImage);
			
			// The photo is center-cropped to 160 by 160 before it goes to Helper.getHexBitmap2, so
			// that call gets a square input whatever the photo's aspect ratio.
			Bitmap HexphotoResized = Helper.scaleCenterCrop(photo, 160, 160);
	    		
			Bitmap HexPhotoBitmap = Helper.getHexBitmap2(HexphotoResized);	
			
			theImage.setImageBitmap(HexPhotoBitmap);
		
			
			
	    	
	    	
	    	// A copy of the preview darkened by 70 becomes the image of all eight share icons,
	    	// which are then hidden.
	    	int brightness = -70;
	    	Bitmap PhotoBright = Helper.doBrightness2(HexPhotoBitmap, brightness);
	    	
	    	

			ImageView share1 = (ImageView) findViewById(R.id.share1);
			ImageView share2 = (ImageView) findViewById(R.id.share2);
			ImageView share3 = (ImageView) findViewById(R.id.share3);
			ImageView share4 = (ImageView) findViewById(R.id.share4);
			ImageView share5 = (ImageView) findViewById(R.id.share5);
			ImageView share6 = (ImageView) findViewById(R.id.share6);
			ImageView share7 = (ImageView) findViewById(R.id.share7);
			ImageView share8 = (ImageView) findViewById(R.id.share8);
			

			share1.setImageBitmap(PhotoBright);
			share2.setImageBitmap(PhotoBright);
			share3.setImageBitmap(PhotoBright);
			share4.setImageBitmap(PhotoBright);
			share5.setImageBitmap(PhotoBright);
			share6.setImageBitmap(PhotoBright);
			share7.setImageBitmap(PhotoBright);
			share8.setImageBitmap(PhotoBright);
			
			
			share1.setVisibility(View.INVISIBLE);
			share2.setVisibility(View.INVISIBLE);
			share3.setVisibility(View.INVISIBLE);
			share4.setVisibility(View.INVISIBLE);
			share5.setVisibility(View.INVISIBLE);
			share6.setVisibility(View.INVISIBLE);
			share7.setVisibility(View.INVISIBLE);
			share8.setVisibility(View.INVISIBLE);

	     	FrameLayout s1 = (FrameLayout)findViewById(R.id.s1);
			s1.setVisibility(1);
			// Each frame starts 1000 pixels below its place (an absolute Y offset running from
			// 1000 to 0) and slides up, and setFillAfter keeps it at the end position. Durations
			// grow by 100 ms per frame, from 700 ms for s1 to 1500 ms for s9, so the frames arrive
			// one after another.
			Animation anim1 = new TranslateAnimation(
		             Animation.ABSOLUTE, 0.0f,
		             Animation.ABSOLUTE, 0.0f,
		             Animation.ABSOLUTE, 1000.0f,
		             Animation.ABSOLUTE, 0.0f);

		         anim1.setDuration(700);
		         anim1.setFillAfter(true);
		         s1.startAnimation(anim1);
		         s1.setVisibility(1);
		         FrameLayout s2 = (FrameLayout)findViewById(R.id.s2);
		         s2.setVisibility(1);
				Animation anim2 = new TranslateAnimation(
		             Animation.ABSOLUTE, 0.0f,
		             Animation.ABSOLUTE, 0.0f,
		             Animation.ABSOLUTE, 1000.0f,
		             Animation.ABSOLUTE, 0.0f);

		         anim2.setDuration(800);
		         anim2.setFillAfter(true);
		         s2.startAnimation(anim2);
		         s2.setVisibility(1);
		         FrameLayout s3 = (FrameLayout)findViewById(R.id.s3);
			     s1.setVisibility(1);
					Animation anim3 = new TranslateAnimation(
			             Animation.ABSOLUTE, 0.0f,
			             Animation.ABSOLUTE, 0.0f,
			             Animation.ABSOLUTE, 1000.0f,
			             Animation.ABSOLUTE, 0.0f);

			         anim3.setDuration(900);
			         anim3.setFillAfter(true);
			         s3.startAnimation(anim3);
			         s3.setVisibility(1);
			         FrameLayout s4 = (FrameLayout)findViewById(R.id.s4);
						s4.setVisibility(1);
					Animation anim4 = new TranslateAnimation(
				             Animation.ABSOLUTE, 0.0f,
				             Animation.ABSOLUTE, 0.0f,
				             Animation.ABSOLUTE, 1000.0f,
				             Animation.ABSOLUTE, 0.0f);

				         anim4.setDuration(1000);
				         anim4.setFillAfter(true);
				         s4.startAnimation(anim4);
				         s4.setVisibility(1);
				         
				         FrameLayout s5 = (FrameLayout)findViewById(R.id.s5);
							s5.setVisibility(1);
						Animation anim5 = new TranslateAnimation(
					             Animation.ABSOLUTE, 0.0f,
					             Animation.ABSOLUTE, 0.0f,
					             Animation.ABSOLUTE, 1000.0f,
					             Animation.ABSOLUTE, 0.0f);

					         anim5.setDuration(1100);
					         anim5.setFillAfter(true);
					         s5.startAnimation(anim5);
					         s5.setVisibility(1);
				         FrameLayout s6 = (FrameLayout)findViewById(R.id.s6);
							s6.setVisibility(1);
						Animation anim6 = new TranslateAnimation(
					             Animation.ABSOLUTE, 0.0f,
					             Animation.ABSOLUTE, 0.0f,
					             Animation.ABSOLUTE, 1000.0f,
					             Animation.ABSOLUTE, 0.0f);

					         anim6.setDuration(1200);
					         anim6.setFillAfter(true);
					         s6.startAnimation(anim6);
					         s6.setVisibility(1);
					         FrameLayout s7 = (FrameLayout)findViewById(R.id.s7);
								s7.setVisibility(1);
							Animation anim7 = new TranslateAnimation(
						             Animation.ABSOLUTE, 0.0f,
						             Animation.ABSOLUTE, 0.0f,
						             Animation.ABSOLUTE, 1000.0f,
						             Animation.ABSOLUTE, 0.0f);

						         anim7.setDuration(1300);
						         anim7.setFillAfter(true);
						         s7.startAnimation(anim7);
						         s7.setVisibility(1);
						         FrameLayout s8 = (FrameLayout)findViewById(R.id.s8);
									s8.setVisibility(1);
								Animation anim8 = new TranslateAnimation(
							             Animation.ABSOLUTE, 0.0f,
							             Animation.ABSOLUTE, 0.0f,
							             Animation.ABSOLUTE, 1000.0f,
							             Animation.ABSOLUTE, 0.0f);

							         anim8.setDuration(1400);
							         anim8.setFillAfter(true);
							         s8.startAnimation(anim8);
							         s8.setVisibility(1);
							         FrameLayout s9 = (FrameLayout)findViewById(R.id.s9);
										s9.setVisibility(1);
									Animation anim9 = new TranslateAnimation(
								             Animation.ABSOLUTE, 0.0f,
								             Animation.ABSOLUTE, 0.0f,
								             Animation.ABSOLUTE, 1000.0f,
								             Animation.ABSOLUTE, 0.0f);

								         anim9.setDuration(1500);
								         anim9.setFillAfter(true);
								         s9.startAnimation(anim9);
								         s9.setVisibility(1);
								         
								         
			ImageView backgroundImg = (ImageView)findViewById(R.id.backgroundImg);
				    // The background is a 200 by 150 center crop of the photo, blurred with radius
				    // 10 and darkened by 30, which leaves it lighter than the icons darkened by
				    // 70.
				    Bitmap bluredBg = photo; 
				    bluredBg	= Helper.scaleCenterCrop(bluredBg,200,150);
					bluredBg = Helper.fastblur(bluredBg, 10);
					brightness = -30;
					bluredBg = Helper.doBrightness2(bluredBg, brightness);
					
				    backgroundImg.setImageBitmap(bluredBg);
	          
	
	        // Frame roles: s1 saves, s2 sets the wallpaper, s3 shares to Facebook, s5 to
	        // Instagram, s6 to Twitter, s7 to Gplus and s8 to Pinterest, and s9 opens the open
	        // chooser. s4 gets no listener here.
	        FrameLayout sbSave = (FrameLayout)findViewById(R.id.s1);
	  	  sbSave.setOnClickListener(new View.OnClickListener() {
	  	 	 public void onClick(View v) {
	  		 // The pattern gives fourteen digits of day, month, year, hour, minute and second; hh
	  		 // is the 12-hour clock with no AM or PM marker. The name becomes "Magnifico_" plus
	  		 // those digits, and saveBitmap adds ".png".
	  		 SimpleDateFormat s = new SimpleDateFormat("ddMMyyyyhhmmss");
	  	     String format = s.format(new Date());
	  	     
	  	     String name = "Magnifico_" + format;
	  		 
	  		 saveBitmap(name,photo); }
	  	    });
	  	  
	  	
	         FrameLayout sbWall = (FrameLayout)findViewById(R.id.s2);
	   	  sbWall.setOnClickListener(new View.OnClickListener() {
	   	 	 public void onClick(View v) {
	   	 		setWallpaper();

	   	 		 }
	   	 		
	  
	   });
	   	  
	   	  
	   	       FrameLayout sbFB = (FrameLayout)findViewById(R.id.s3);
		   	  sbFB.setOnClickListener(new View.OnClickListener() {
		   	 	 public void onClick(View v) {
		   	 		shareOn("Facebook");
		   	 		 }
		   	 		
		  
		   });
		   	
		   	  
		   	 FrameLayout sbTw = (FrameLayout)findViewById(R.id.s6);
		   	  sbTw.setOnClickListener(new View.OnClickListener() {
		   	 	 public void onClick(View v) {
		   	 		 shareOn("Twitter");
		   	 		 }
		   	 		
		  
		   });
		   	  
		   	  
		   	  
		   	 FrameLayout sbInst = (FrameLayout)findViewById(R.id.s5);
	      	  sbInst.setOnClickListener(new View.OnClickListener() {
	      	 	 public void onClick(View v) {
	      	 		 shareOn("Instagram");
	      	 		 }
	      	 		
	     	  
	      	});
	      	  
	      	  
	      	  
	      	FrameLayout sbGplus = (FrameLayout)findViewById(R.id.s7);
	        	  sbGplus.setOnClickListener(new View.OnClickListener() {
	        	 	 public void onClick(View v) {
	        	 		shareOn("Gplus");
		   	 		 }
	        	 		  	 		 
	        	});
	        	  
	        	  
	        	  
	        FrameLayout sbPin = (FrameLayout)findViewById(R.id.s8);
	      	  sbPin.setOnClickListener(new View.OnClickListener() {
	      	 	 public void onClick(View v) {
	      	 		shareOn("Pinterest");
	      	 		 }
	      	 		 	 		 
	      	});
	      	  
	      	 FrameLayout sbShareAll = (FrameLayout)findViewById(R.id.s9);
	      	  sbShareAll.setOnClickListener(new View.OnClickListener() {
	      	 	 public void onClick(View v) {
		   	 		// "All" matches none of the app names in shareOn, so no package is set and the
		   	 		// chooser lists every app that accepts an image.
		   	 		shareOn("All");
		   	 		 }
	      	 		 	 		 
	     	  
	      	});
		
	}
	
	
	/**
	 * Starts a background thread that sets the full photo as the system wallpaper, after showing a
	 * waiting Toast on the calling thread. It returns at once, before the wallpaper is set.
	 */
	public void setWallpaper(){
		
		// the wallpaper is set off the UI thread
		Thread th = new Thread() {
			 public void run() {
				 WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
	             try{
						 // A failure is printed and told to the user on the UI thread.
						 wallpaperManager.setBitmap(photo);
					}
					catch(Exception e)
					{
						e.printStackTrace();
						// Toast needs the UI thread's looper, which this worker thread lacks, so
						// the message is posted back.
						runOnUiThread(new Runnable(){
							public void run(){
								Toast.makeText(activity, "Wallpaper not set", Toast.LENGTH_SHORT).show();
							}
						});
					}
				
			 }
		 };
		
		 
		Toast.makeText(activity, "Setting Photo as Wallpaper... Please wait", Toast.LENGTH_SHORT).show();
			th.start();
		
	}
	
	/**
	 * Follows the same steps as shareOn with no package filter, plus an opening Toast.
	 */
	public void shareAll(){
		
		Toast.makeText(activity, "Share Photo", Toast.LENGTH_SHORT).show();
		// insertImage stores the bitmap in the shared image collection under the title "Photo
		// Name" and returns its content URI as a string, which is parsed back into a Uri for
		// EXTRA_STREAM. Each share adds one more copy of the photo to the gallery.
		String pathofBmp = MediaStore.Images.Media.insertImage(getContentResolver(),
		photo, "Photo Name", null);
		Uri bmpUri = Uri.parse(pathofBmp);
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	 	shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, bmpUri);
	 	 	
		shareIntent.setType("image/png");  
		startActivity(Intent.createChooser(shareIntent, "Share your photo"));
		
	}
	/**
	 * Inserts the photo into the MediaStore, then builds an ACTION_SEND intent for its URI. For a
	 * known app name, setPackage limits the chooser to that app's package; any other name leaves
	 * the chooser open to all apps.
	 */
	public void shareOn(String app){
		
		String pathofBmp = MediaStore.Images.Media.insertImage(getContentResolver(),
		photo, "Photo Name", null);
		Uri bmpUri = Uri.parse(pathofBmp);
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		// The == tests compare references. They match because the callers pass string literals,
		// which Java interns, so a name built at runtime with the same text would fall through to
		// the open chooser.
		if("Facebook" == app){
		shareIntent.setPackage("com.facebook.katana");
		}else if("Twitter" == app){
		shareIntent.setPackage("com.twitter.android");
		}else if("Instagram" == app){
		shareIntent.setPackage("com.instagram.android");
		}else if("Gplus" == app){
		shareIntent.setPackage("com.google.android.apps.plus");
		}else if("Pinterest" == app){
		shareIntent.setPackage("com.pinterest");
		}
		
		 // setFlags replaces any flags on the intent with FLAG_ACTIVITY_NEW_TASK, and the
		 // image/png type tells the chooser which targets accept the stream.
		 shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, bmpUri);
			
		shareIntent.setType("image/png");  
		startActivity(Intent.createChooser(shareIntent, "Share your photo"));
	}
	
	 /**
	  * Writes bmp as a PNG to the root of external storage, named fileName plus ".png", and
	  * replaces any file of that name. Quality 100 has no effect because PNG is lossless. Any
	  * exception is printed and skips both the success Toast and the scan broadcast.
	  */
	 private void saveBitmap(String fileName, Bitmap bmp) {
	        try {
	            File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + fileName+".png");

	            FileOutputStream fos = new FileOutputStream(f);

	            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
	            // The stream is closed before the Toast and the broadcast, so the file is fully
	            // written when the scanner reads it.
	            fos.close();

	            Toast.makeText(activity, "Photo saved to gallery :)", Toast.LENGTH_SHORT).show();
	            // This broadcast asks the media scanner to scan the new file so it shows in the
	            // gallery.
	            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(f)));
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }

	    }
	 
	 	
	 /**
	  * Returns false at once when either argument is null. When the target file already exists it
	  * is only deleted; the writing steps run only in the branch where the file did not exist and
	  * was created.
	  */
	 private boolean saveBitmapPNG2(String strFileName, Bitmap bitmap) {
	        if (null == strFileName || null == bitmap) {
	            System.out.println("!!!error saving image - false in SavePNG - NAME OR BITMAP");
	            return false;
	        }

	        // if exists, delete
	        boolean bSuccess1 = false;
	        OutputStream out = null;
	        File saveFile = new File(Environment.getExternalStorageDirectory() + "/" + strFileName);
	        if (saveFile.exists()) {
	            if (!saveFile.delete()) {
	                System.out.println("!!!error saving image - false in SavePNG - could not delete existing");
	            }
	        } else {
	            try {
	                bSuccess1 = saveFile.createNewFile();
	            } catch (IOException e) {
	                System.out.println("!!!error saving image - false in SavePNG - could not create new file");
	                e.printStackTrace();
	            }

	            // Write Bitmap
	            boolean bSuccess2 = false;
	            try {
	                out = new FileOutputStream(saveFile);
	                bSuccess2 = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
	            } catch (Exception e) {
	                e.printStackTrace();
	                System.out.println("!!!error saving image - false in SavePNG - could not compress");
	            }
	            boolean bSuccess3 = false;

	            try {
	                // out stays null when opening the stream failed, and then only a message is
	                // printed. The finally block closes the stream a second time, and an error
	                // from that close is only printed.
	                if (out != null) {
	                    out.flush();
	                    out.close();
	                } else {
	                    System.out.println("!!!error saving image - false in SavePNG - could not close");
	                }
	            } catch (IOException e) {
	                e.printStackTrace();
	                System.out.println("!!!error saving image - false in SavePNG - could not close (exception");
	            } finally {

	                if (out != null) {
	                    try {
	                        out.close();
	                    } catch (IOException e) {
	                        e.printStackTrace();
	                    }

	                }
	            }
	            if (true == bSuccess1 && true == bSuccess2 && true == bSuccess3) {
	                return true;
	            }
	        }
	        return false;
	    }
	 
}

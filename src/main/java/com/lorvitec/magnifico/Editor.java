/*
 * An Android photo-editing screen that shows the photo handed over by Home, keeps a blurred and
 * darkened copy as its background, and lets the user rotate, flip, crop, apply two auto-fix
 * presets or pick one of 29 grid filters. Edits live in static bitmaps: original is the image as
 * first loaded, workImg is the current result, and undoImg is a snapshot that the Cancel actions
 * restore. Filtering runs in asyncThumbs1, which builds a bitmap off the main thread and then
 * either caches it as a grid thumbnail keyed by position or, when toApplyFilter is 1, swaps it
 * into workImg. Panels slide in and out, and each panel's state is tracked by an isVisible_* flag
 * (0 hidden, 1 shown); each toggle closes the other open panels first. Static fields are filled in
 * onCreate, so the static methods depend on onCreate having run.
 */
package com.lorvitec.magnifico;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class Editor extends Activity {
	
	/**
	 * Set in onCreate; toggleAFAccept and the loading animations load their animations through
	 * context, so they need onCreate to have run first.
	 */
	public static Activity activity;
	public static Context context;
	public static Bitmap theThumb1;
	public static ImageView mainImage;
	/**
	 * The bitmap as first shown; filter position 0 on the main image returns it, which drops every
	 * earlier edit.
	 */
	public static Bitmap original;
	/**
	 * Snapshot of workImg that filterCancel and autofixCancel put back; taken when a filter is
	 * picked, when the autofix panel opens and when a filter result lands.
	 */
	public static Bitmap undoImg;
	/**
	 * Current edited bitmap; rotate, flip, auto-fix, crop and the "image" filter task all read it
	 * and replace it, and getPhoto hands it out.
	 */
	public static Bitmap workImg;
	public static ImageView loader;
	/**
	 * Created on the main thread in onCreate, so runnables posted to it from doInBackground run
	 * the dim animations on the UI thread.
	 */
	public static Handler loaderHandler;
	public static LinearLayout autofixAccept;

	static Uri cropUri;
	/**
	 * Request code that onActivityResult matches to recognise the crop result.
	 */
	static final int PIC_CROP = 2;

	/**
	 * These three flags are static because the static toggleAFAccept and the static task class
	 * read or change them.
	 */
	public static Integer isVisible_FiltersAccept = 0;
	public static Integer isVisible_AutofixAccept = 0;
	/**
	 * 1 while a main-image filter result is wanted; filterCancel and autofixCancel set it to 0,
	 * and a result that arrives later is then not shown.
	 */
	public static Integer toApplyFilter = 0;
	
	public static ImageView cat1;
	public static ImageView cat2;
	public static ImageView cat3;
	public static ImageView cat4;
	
	public Bitmap blurredBG; 	
	/**
	 * 1 = CENTER_INSIDE, 2 = CENTER, 3 = CENTER_CROP, cycled by changeScaleType.
	 */
	public Integer scaleType = 1;

	/**
	 * Grid thumbnails keyed by position as a string, "0" to "28"; its limit and sizeOf both count
	 * kilobytes.
	 */
	private static LruCache<String, Bitmap> mMemoryCache;

	/**
	 * Grid labels; an entry's index is the position that doInBackground maps to a filter, so
	 * reordering this array changes which filter each label runs.
	 */
	static final String[] Filters1= new String[]{"Original", "Luis", "Renee", "Rachel", "Tim",
													"Clifton", "Raul", "Cora", "Warren", "Myron",
													"Kelley", "Valerie", "Vera", "Susan", "Lula",
													"George", "Iva", "Shannon", "Shelley", "Norman",
													"Sean", "Clara", "Lorenzo", "Ernestine", "Timmy",
													"Louise", "Jennie", "Hazel", "Lloyd"};
	
																		
	public static LinearLayout bottomMenu;
	public LinearLayout topMenu;
	public LinearLayout settings1;
	public LinearLayout autofix;
	public LinearLayout filtersAccept;
	ScrollView filterCats;
	GridView gridView;
	
	public Integer isVisible_Interface = 1;
	public Integer isVisible_FiltersGrid1 = 0;
	public Integer isVisible_FiltersCats = 0;
	public Integer isVisible_Settings1 = 0;
	public Integer isVisible_Autofix = 0;
	
	/**
	 * Time of the last back press that showed the exit hint; 0 until then.
	 */
	long lastPress;

	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.editor);
        
		activity = this;
		context = getApplicationContext();

		// The cache gets an eighth of the heap limit in KB; with a 64 MB limit that is 65536 / 8 =
		// 8192 KB.
		final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		final int cacheSize = maxMemory / 8;
		
	    mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
			// getByteCount needs API 12. It returns width × height × bytes per pixel, so a 200×200
			// ARGB_8888 bitmap counts as 160000 / 1024 = 156 KB.
			@SuppressLint("NewApi")
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount() / 1024;
			}
		};

		
		FrameLayout theFrame = (FrameLayout) findViewById(R.id.theFrame);
		
		bottomMenu = (LinearLayout) findViewById(R.id.bottomMenu);
		settings1 = (LinearLayout) findViewById(R.id.settingsItems);
		autofix = (LinearLayout) findViewById(R.id.autofix);
		autofixAccept = (LinearLayout) findViewById(R.id.autofixAccept);
		topMenu = (LinearLayout) findViewById(R.id.topMenu);
		filtersAccept = (LinearLayout) findViewById(R.id.filteraccept);
		mainImage = (ImageView) findViewById(R.id.mainImage);
	  
        ImageView backgroundImg = (ImageView) findViewById(R.id.backgroundImg);
        
        // When no photo was chosen, mainImage keeps the drawable from the layout, and the cast
        // below requires that drawable to be a BitmapDrawable.
        Bitmap selectedPhoto = Home.getSelectedPhoto();
        Boolean isPhotoChoosen = Home.isPhotoChoosen();
        
        if(isPhotoChoosen){
            try {
            	 workImg = selectedPhoto;
                 mainImage.setImageBitmap(selectedPhoto);
            }catch (Exception e) {
            	e.printStackTrace();
            }
        }
        cat1 = (ImageView) findViewById(R.id.cat1);
        cat2 = (ImageView) findViewById(R.id.cat2);
        cat3 = (ImageView) findViewById(R.id.cat3);
        cat4 = (ImageView) findViewById(R.id.cat4);

        Bitmap tmp = ((BitmapDrawable)mainImage.getDrawable()).getBitmap();

        // original and workImg start as the same bitmap object; theThumb1 is the source that every
        // grid thumbnail is filtered from.
        original = tmp;
        workImg = tmp;
        theThumb1 = Helper.scaleCenterCrop(tmp, 220, 220);
        // Background: centre-cropped to 200×150, blurred with radius 10, then brightness lowered
        // by 30.
        blurredBG = Helper.scaleCenterCrop(tmp, 200, 150);
        blurredBG = Helper.fastblur(blurredBG, 10);
        blurredBG = Helper.doBrightness2(blurredBG, -30);
        backgroundImg.setImageBitmap(blurredBG);

		theFrame.setOnClickListener(new View.OnClickListener() {
			   public void onClick(View v) {
				   toggleInterface();
			   }
		});
		
		theFrame.setOnLongClickListener(new View.OnLongClickListener() {
			   public boolean onLongClick(View v) {
				   changeScaleType();
				   return true;
			   }
		});
		
        // Category previews come from one 230×230 crop: cat1 gets saturation plus gamma, while
        // cat2 to cat4 share one contrast image with the lock overlay; all are given the hex
        // frame.
        Bitmap tmp2 = Helper.scaleCenterCrop(tmp, 230, 230);

        // These locals shadow the static cat fields and find the same views again.
        ImageView cat1 = (ImageView) findViewById(R.id.cat1);
        ImageView cat2 = (ImageView) findViewById(R.id.cat2);
        ImageView cat3 = (ImageView) findViewById(R.id.cat3);
        ImageView cat4 = (ImageView) findViewById(R.id.cat4);
        
        Bitmap lockImage = BitmapFactory.decodeResource(getResources(), R.drawable.locked);
        
		ImageFilters imgFilter1 = new ImageFilters();
        Bitmap tmp3,tmp4;

		tmp3 = imgFilter1.applySaturationFilter(tmp2, 1);
		tmp3 = imgFilter1.applyGammaEffect(tmp3, 1.5, 1.5, 1.5);
		tmp3 = Helper.getHexBitmap2(tmp3);		
			
		tmp4 = imgFilter1.applyContrastEffect(tmp2, 70);
		tmp4 = Helper.overlay2(tmp4, lockImage);
		tmp4 = Helper.getHexBitmap2(tmp4);

		cat1.setImageBitmap(tmp3);
		cat2.setImageBitmap(tmp4);
		cat3.setImageBitmap(tmp4);
		cat4.setImageBitmap(tmp4);
		
		gridView = (GridView) findViewById(R.id.gridView1);
		gridView.setAdapter(new FiltersAdapter(this, Filters1));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		    @Override
		    public void onItemClick(AdapterView<?> a, View v, int position, long id) {
						// The task's onPostExecute can only run after this handler returns on the
						// main thread. So setting toApplyFilter after execute() still takes effect
						// before the result is checked.
						// Taken now, so a cancel before the filter's result restores this image.
						undoImg = workImg;
						// The task is built before the flags change, so its target is the workImg
						// shown at the click. toggleFilters2 closes the grid, toggleFAccept swaps
						// the bottom menu for the accept bar, and the scale mode restarts at
						// CENTER_INSIDE.
						asyncThumbs1 makeThumb = new asyncThumbs1(mainImage, position, "image");
						makeThumb.execute();
						toggleFilters2(v);
						toggleFAccept();
						toApplyFilter = 1;
						scaleType = 1;
						mainImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);


		   }
		});	
		
		filterCats = (ScrollView) findViewById(R.id.filterCats);
		
		loader = (ImageView) findViewById(R.id.loader);
		// Must be created here on the main thread; the task posts its start and stop animation
		// runnables to it.
		loaderHandler = new Handler();
		
		Runnable startLoader = new Runnable(){
			public void run(){
				startLoadingAnimation();
			}
		};
		
		Runnable stopLoader = new Runnable(){
			public void run(){
				stopLoadingAnimation();
			}
		};

    }
	
/**
 * Static with a View parameter so a layout onClick can call it; each press turns workImg a further
 * 90 degrees and takes no undo snapshot.
 */
public static void Rotate(View view){
	workImg = Helper.rotate(workImg, 90.0f);
	mainImage.setImageBitmap(workImg);
}

/**
 * Mirrors workImg using Helper.flip mode 2; FlipV below passes mode 1.
 */
public static void FlipH(View view){
	workImg = Helper.flip(workImg, 2);
	mainImage.setImageBitmap(workImg);
}

public static void FlipV(View view){
	workImg = Helper.flip(workImg, 1);
	mainImage.setImageBitmap(workImg);
}

/**
 * Applies saturation 100, contrast 50 and brightness 10 to the current workImg, so repeated
 * presses stack. The accept bar is shown only if it is hidden, so a second press does not hide it
 * again.
 */
public static void AFDay(View view){
	Bitmap tmp = Helper.doSaturation(workImg, 100);
	tmp = Helper.doContrast2(tmp, 50);
	tmp = Helper.doBrightness2(tmp, 10);
	workImg = tmp;
	mainImage.setImageBitmap(workImg);
	if(isVisible_AutofixAccept == 0){
		toggleAFAccept();
	}
}

/**
 * Same as AFDay with saturation 80, contrast 30 and brightness 30; undoImg was taken when the
 * autofix panel opened, so Cancel undoes every preset pressed since.
 */
public static void AFNight(View view){
	Bitmap tmp = Helper.doSaturation(workImg, 80);
	tmp = Helper.doContrast2(tmp, 30);
	tmp = Helper.doBrightness2(tmp, 30);
	workImg = tmp;
	mainImage.setImageBitmap(workImg);
	if(isVisible_AutofixAccept == 0){
		toggleAFAccept();
	}
}
	
/**
 * Hands workImg, as a URI from Helper.getImageUri, to the system crop activity and asks it to
 * write a JPEG to Magnifico/tempCrop.jpg on external storage. The file URI is kept in cropUri for
 * onActivityResult. Only a missing crop activity is caught; it shows a long toast.
 */
public void DoCrop(View view){
	try{
		Uri imageUri = Helper.getImageUri(activity, workImg);
		String tempPath = Environment.getExternalStorageDirectory()+"/Magnifico/tempCrop.jpg";
		File imageStorageDir = new File(tempPath);
		// make sure the folder for the crop output exists
		File parentDir = imageStorageDir.getParentFile();
		if(!parentDir.exists()){
			parentDir.mkdirs();
		}
		Uri tempUri = Uri.fromFile(imageStorageDir);
		cropUri = tempUri;
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(imageUri, "image/*");
		cropIntent.putExtra("crop","true");
		cropIntent.putExtra("setWallpaper", false);
		cropIntent.putExtra("return-data", false);
		cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
		cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(cropIntent, PIC_CROP);
	}
	catch(ActivityNotFoundException anfe){
		String errorMessage = "some error";
		Toast toast = Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG);
		toast.show();
	}
}
  
public static Bitmap getDefaultThumb(){
	return theThumb1;
}
  
/**
 * On a cache hit the thumbnail is set at once; on a miss a "thumb" task fills the view and the
 * cache later. Two misses for one position before the first finishes start two tasks, and the
 * cache keeps whichever result is stored first.
 */
public static void getThumb(ImageView thumbView, Integer position){
	String posIntStr = Integer.toString(position);
	if(getBitmapFromMemCache(posIntStr) == null){
		asyncThumbs1 makeThumb = new asyncThumbs1(thumbView, position, "thumb");
		makeThumb.execute();
	}else{
		Bitmap tmp = getBitmapFromMemCache(posIntStr);
		thumbView.setImageBitmap(tmp);
	}
}

/**
 * Stores only when the key is absent, so an existing entry is never replaced.
 */
public static void addBitmapToMemoryCache(String key, Bitmap bitmap) {
    if (getBitmapFromMemCache(key) == null) {
        mMemoryCache.put(key, bitmap);
    }
}

public static Bitmap getBitmapFromMemCache(String key) {
    return mMemoryCache.get(key);
}
	
	/**
	 * Opening hides the category list if it is shown, otherwise the main image, and slides the
	 * grid in. Closing brings the main image back and clears both the grid and category flags,
	 * since opening the grid already hid the categories.
	 */
	public void toggleFilters(View view){
		if(isVisible_FiltersGrid1 == 0){
			
			Animation bottomOut = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_out_bottom);
			Animation bottomOut2 = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_out_top);
			Animation bottomIn = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_in_bottom);
			Animation bottomIn2 = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_in_top);

			
				if(isVisible_FiltersCats == 1){
					filterCats.startAnimation(bottomOut2);
					filterCats.setVisibility(View.INVISIBLE);
				}else{
					mainImage.startAnimation(bottomOut2);
					mainImage.setVisibility(View.INVISIBLE);					
				}
			gridView.startAnimation(bottomIn);
			gridView.setVisibility(View.VISIBLE);
			isVisible_FiltersGrid1 = 1;
		}else{
			Animation bottomOut = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_out_bottom);
			Animation bottomOut2 = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_out_top);
			Animation bottomIn = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_in_bottom);
			Animation bottomIn2 = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_in_top);
			mainImage.startAnimation(bottomIn2);
			mainImage.setVisibility(View.VISIBLE);
			gridView.startAnimation(bottomOut);
			gridView.setVisibility(View.INVISIBLE);
			isVisible_FiltersGrid1 = 0;
			isVisible_FiltersCats = 0;
		}
	}
	
	/**
	 * Same as toggleFilters except that the main image returns with slide_in_top_3; used right
	 * after a grid item is picked.
	 */
	public void toggleFilters2(View view){
		if(isVisible_FiltersGrid1 == 0){
			
			Animation bottomOut = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_out_bottom);
			Animation bottomOut2 = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_out_top);
			Animation bottomIn = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_in_bottom);
			Animation bottomIn2 = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_in_top);

			
				if(isVisible_FiltersCats == 1){
					filterCats.startAnimation(bottomOut2);
					filterCats.setVisibility(View.INVISIBLE);
				}else{
					mainImage.startAnimation(bottomOut2);
					mainImage.setVisibility(View.INVISIBLE);					
				}
			gridView.startAnimation(bottomIn);
			gridView.setVisibility(View.VISIBLE);
			isVisible_FiltersGrid1 = 1;
		}else{
			Animation bottomOut = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_out_bottom);
			Animation bottomOut2 = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_out_top);
			Animation bottomIn = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_in_bottom);
			Animation bottomIn2 = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_in_top_3);
			mainImage.startAnimation(bottomIn2);
			mainImage.setVisibility(View.VISIBLE);
			gridView.startAnimation(bottomOut);
			gridView.setVisibility(View.INVISIBLE);
			isVisible_FiltersGrid1 = 0;
			isVisible_FiltersCats = 0;
		}
	}
	
	/**
	 * Closes settings and autofix first. If the grid is open this closes the grid instead of
	 * showing categories; otherwise it toggles the category list against the main image.
	 */
	public void toggleFilterCats(View view){
		if(isVisible_Settings1 != 0){
			toggleSettings1(view);
		}
		if(isVisible_Autofix != 0){
			toggleAutofix(view);
		}
		if(isVisible_FiltersGrid1 == 0){
			if(isVisible_FiltersCats == 0){
				Animation bottomOut = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_out_bottom);
				Animation bottomOut2 = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_out_top);
				Animation bottomIn = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_in_bottom);
				Animation bottomIn2 = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_in_top);
				mainImage.startAnimation(bottomOut2);
				mainImage.setVisibility(View.INVISIBLE);
				filterCats.startAnimation(bottomIn);
				filterCats.setVisibility(View.VISIBLE);
				isVisible_FiltersCats = 1;
				
				cat1.setVisibility(1);
				// Each category slides up from 1000 px below over 500, 600, 700 and 800 ms, so
				// they arrive one after another; setFillAfter keeps them at their end position.
				Animation filterItem1 = new TranslateAnimation(0.0f, 0.0f, 1000.0f, 0.0f);
				filterItem1.setDuration(500);
				filterItem1.setFillAfter(true);
				cat1.startAnimation(filterItem1);
				cat1.setVisibility(1);
				
				
				cat2.setVisibility(1);
				Animation filterItem2 = new TranslateAnimation(0.0f, 0.0f, 1000.0f, 0.0f);
				filterItem2.setDuration(600);
				filterItem2.setFillAfter(true);
				cat2.startAnimation(filterItem2);
				cat2.setVisibility(1);
				
				cat3.setVisibility(1);
				Animation filterItem3 = new TranslateAnimation(0.0f, 0.0f, 1000.0f, 0.0f);
				filterItem3.setDuration(700);
				filterItem3.setFillAfter(true);
				cat3.startAnimation(filterItem3);
				cat3.setVisibility(1);
				
				cat4.setVisibility(1);
				Animation filterItem4 = new TranslateAnimation(0.0f, 0.0f, 1000.0f, 0.0f);
				filterItem4.setDuration(800);
				filterItem4.setFillAfter(true);
				cat4.startAnimation(filterItem4);
				cat4.setVisibility(1);
				
			}else{
				Animation bottomOut = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_out_bottom);
				Animation bottomOut2 = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_out_top);
				Animation bottomIn = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_in_bottom);
				Animation bottomIn2 = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_in_top);
				mainImage.startAnimation(bottomIn2);
				mainImage.setVisibility(View.VISIBLE);
				filterCats.startAnimation(bottomOut);
				filterCats.setVisibility(View.INVISIBLE);
				isVisible_FiltersCats = 0;				
			}
		}else{
			Animation bottomOut = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_out_bottom);
			Animation bottomOut2 = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_out_top);
			Animation bottomIn = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_in_bottom);
			Animation bottomIn2 = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_in_top);
			mainImage.startAnimation(bottomIn2);
			mainImage.setVisibility(View.VISIBLE);
			gridView.startAnimation(bottomOut);
			gridView.setVisibility(View.INVISIBLE);
			isVisible_FiltersGrid1 = 0;
			isVisible_FiltersCats = 0;
		}
	}
	
	
	/**
	 * Only works while the grid is closed and no filter result is waiting to be accepted; each
	 * long press steps 1 → 2 → 3 → 1, for example CENTER_INSIDE → CENTER → CENTER_CROP →
	 * CENTER_INSIDE.
	 */
	public void changeScaleType(){
		if(isVisible_FiltersGrid1 == 0){
			if(isVisible_FiltersAccept == 0){
				
				if(scaleType == 1){
					mainImage.setScaleType(ImageView.ScaleType.CENTER);
					scaleType = 2;
				}else if(scaleType == 2){
					mainImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
					scaleType = 3;
				}else{
					scaleType = 1;
					mainImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				}
				
			}
		}	
	}
	
	/**
	 * Same guard as changeScaleType; a tap on the frame hides or shows the top and bottom menus
	 * together.
	 */
	public void toggleInterface(){
		
		if(isVisible_FiltersGrid1 == 0){
			if(isVisible_FiltersAccept == 0){
				
				if(isVisible_Interface == 1){
					Animation bottomOut = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_out_bottom);
					Animation bottomOut2 = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_out_top);
					bottomMenu.startAnimation(bottomOut);
					bottomMenu.setVisibility(View.INVISIBLE);
					topMenu.startAnimation(bottomOut2);
					topMenu.setVisibility(View.INVISIBLE);
						
					isVisible_Interface = 0;
				}else{

					Animation bottomIn = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_in_bottom_filters);
					Animation bottomIn2 = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_in_top_filters);
					bottomMenu.startAnimation(bottomIn);
					bottomMenu.setVisibility(View.VISIBLE);
					topMenu.startAnimation(bottomIn2);
					topMenu.setVisibility(View.VISIBLE);
					isVisible_Interface = 1;
				}
				
			}
		}	
	}
	
	/**
	 * Closes the grid, categories and autofix panel first, so at most one of these panels stays
	 * open.
	 */
	public void toggleSettings1(View view){
		if(isVisible_FiltersGrid1 != 0){
			toggleFilters(view);
		}
		if(isVisible_FiltersCats != 0){
			toggleFilterCats(view);
		}
		if(isVisible_Autofix != 0){
			toggleAutofix(view);
		}
		if(isVisible_Settings1 == 1){
			Animation bottomOut = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_out_bottom);
			Animation bottomOut2 = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_out_top);
			settings1.startAnimation(bottomOut);	
			settings1.setVisibility(View.INVISIBLE);
			isVisible_Settings1 = 0;
		}else{
			Animation bottomIn = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_in_bottom_filters);
			settings1.startAnimation(bottomIn);
			settings1.setVisibility(View.VISIBLE);
			isVisible_Settings1 = 1;
		}
	}
	
	/**
	 * Opening the panel takes the undoImg snapshot that autofixCancel later restores; closing it
	 * keeps workImg as it is.
	 */
	public void toggleAutofix(View view){
		if(isVisible_FiltersGrid1 != 0){
			toggleFilters(view);
		}
		if(isVisible_FiltersCats != 0){
			toggleFilterCats(view);
		}
		if(isVisible_Settings1 != 0){
			toggleSettings1(view);
		}
		if(isVisible_Autofix == 1){
			Animation bottomOut = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_out_bottom);
			Animation bottomOut2 = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_out_top);
			autofix.startAnimation(bottomOut);	
			autofix.setVisibility(View.INVISIBLE);
			isVisible_Autofix = 0;
		}else{
			undoImg = workImg;
			Animation bottomIn = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_in_bottom_filters);
			autofix.startAnimation(bottomIn);
			autofix.setVisibility(View.VISIBLE);
			isVisible_Autofix = 1;
		}
	}
	
	/**
	 * Swaps the bottom menu and the filter accept bar; isVisible_FiltersAccept = 1 also blocks
	 * changeScaleType and toggleInterface.
	 */
	public void toggleFAccept(){
		if(isVisible_FiltersAccept == 0){
				Animation bottomOut = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_out_bottom);
				Animation bottomIn = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_in_bottom);
				bottomMenu.startAnimation(bottomOut);
				bottomMenu.setVisibility(View.INVISIBLE);
				filtersAccept.startAnimation(bottomIn);
				filtersAccept.setVisibility(View.VISIBLE);
				isVisible_FiltersAccept = 1;
		}else{
				Animation bottomOut = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_out_bottom);
				Animation bottomIn = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_in_bottom);
				filtersAccept.startAnimation(bottomOut);
				filtersAccept.setVisibility(View.INVISIBLE);
				bottomMenu.startAnimation(bottomIn);
				bottomMenu.setVisibility(View.VISIBLE);
				isVisible_FiltersAccept = 0;
		}	
	}
	
	/**
	 * Clearing toApplyFilter means a task still running will not show its result. undoImg goes
	 * back on screen, and since picking a filter closed the grid, toggleFilters opens it again.
	 */
	public void filterCancel(View view){
		toggleFAccept();
		toApplyFilter = 0;
		workImg = undoImg;
		mainImage.setImageBitmap(undoImg);
		toggleFilters(view);
	}
	
	/**
	 * Only hides the accept bar; workImg already holds the filtered result, and toApplyFilter
	 * stays 1.
	 */
	public void filterAccept(View view){
		toggleFAccept();
	}
	
	/**
	 * Restores the snapshot and hides the accept bar, but leaves the autofix panel open so another
	 * preset can be tried.
	 */
	public void autofixCancel(View view){
		toggleAFAccept();
		toApplyFilter = 0;
		workImg = undoImg;
		mainImage.setImageBitmap(undoImg);
	}
	
	/**
	 * Keeps workImg, closes the autofix panel and hides the accept bar.
	 */
	public void autofixAccept(View view){
		toggleAutofix(view);
		toggleAFAccept();
	}
	
	/**
	 * Static so AFDay and AFNight can call it; it swaps the bottom menu and the autofix accept
	 * bar.
	 */
	public static void toggleAFAccept(){
		if(isVisible_AutofixAccept == 0){

				Animation bottomOut = AnimationUtils.loadAnimation(context,  R.anim.slide_out_bottom);
				Animation bottomIn = AnimationUtils.loadAnimation(context,  R.anim.slide_in_bottom);
				bottomMenu.startAnimation(bottomOut);
				bottomMenu.setVisibility(View.INVISIBLE);
				autofixAccept.startAnimation(bottomIn);
				autofixAccept.setVisibility(View.VISIBLE);
			
				isVisible_AutofixAccept = 1;
		}else{

				Animation bottomOut = AnimationUtils.loadAnimation(context,  R.anim.slide_out_bottom);
				Animation bottomIn = AnimationUtils.loadAnimation(context,  R.anim.slide_in_bottom);
				autofixAccept.startAnimation(bottomOut);
				autofixAccept.setVisibility(View.INVISIBLE);
				bottomMenu.startAnimation(bottomIn);
				bottomMenu.setVisibility(View.VISIBLE);
				isVisible_AutofixAccept = 0;
		}	
	}
	
	
	/**
	 * Dims mainImage while a filter runs; stopLoadingAnimation brings it back. Both are posted
	 * through loaderHandler by the task.
	 */
	public static void startLoadingAnimation(){
        Animation dimOut = AnimationUtils.loadAnimation(context,  R.anim.dim_out_2);
        mainImage.startAnimation(dimOut);
	}
	public static void stopLoadingAnimation(){
        Animation dimIn = AnimationUtils.loadAnimation(context,  R.anim.dim_in);
        mainImage.startAnimation(dimIn);
	}

	
	/**
	 * On RESULT_OK for PIC_CROP, reads the cropped file back from cropUri and makes it the new
	 * workImg with CENTER_INSIDE. undoImg is left unchanged, and read errors are only printed.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		if (resultCode == RESULT_OK) {
			if(requestCode == PIC_CROP){
				String errorMessage = "Photo croped";
				Toast toast = Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT);
				toast.show();
				Bitmap croppedImageBitmap;
				try {
					croppedImageBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), cropUri);
					mainImage.setImageBitmap(croppedImageBitmap);
					mainImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					workImg = croppedImageBitmap;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public void doPublish(View view){
		Intent intent =  new Intent(activity, Publish.class);
		startActivity(intent);
	}
	
	/**
	 * Returns the current edited bitmap; the "image" task reads it through this when it is built.
	 */
	public static Bitmap getPhoto(){
		return(workImg);
	}
	
	/**
	 * Starts Home as a new activity on top; this activity is not finished.
	 */
	public void backHome(View view){
		Intent intent =  new Intent(activity, Home.class);
		startActivity(intent);
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.editor, menu);
        return true;
    }
    
    /**
     * Filters one bitmap per run. "thumb" mode filters theThumb1 for a grid cell and caches it;
     * "image" mode filters workImg for the main view. The mode string is compared by identity, so
     * callers must pass the literals "thumb" or "image".
     */
    public static class asyncThumbs1 extends AsyncTask<Void, Void, Void> {
    	Bitmap target, filteredImage;
    	ImageView theTargetView; Integer filter;
    	String targSTR;
    	
    	/**
    	 * target is captured here, on the caller's thread, so an "image" task filters the workImg
    	 * of the moment it was built; any other targ leaves target null.
    	 */
    	asyncThumbs1(ImageView theView, Integer position, String targ){
    		theTargetView = theView;
    		filter = position;
    		targSTR = targ;
    		if(targ == "thumb"){
    			target = getDefaultThumb();
    		}else if(targ == "image"){
    			target = getPhoto();
    		}
    	}
    	
    	/**
    	 * Runs on the main thread. A thumbnail is always framed, shown and cached. A main-image
    	 * result is applied only while toApplyFilter is 1: the previous workImg becomes undoImg,
    	 * the result becomes workImg, and the dim animation is reversed. Exceptions are printed,
    	 * not rethrown.
    	 */
    	protected void onPostExecute(Void result){
    		super.onPostExecute(result);
 			try{
    			if(toApplyFilter == 1 || targSTR == "thumb"){
    				if(targSTR == "thumb"){
    					filteredImage = Helper.getHexBitmap2(filteredImage);
    				}
    				theTargetView.setImageBitmap(filteredImage);
    				if(targSTR == "thumb"){
    					String posIntStr = Integer.toString(filter);
    					addBitmapToMemoryCache(posIntStr, filteredImage);
	    			}else{
						undoImg = workImg;
						workImg = filteredImage;
	    				if(targSTR != "thumb"){
	    					Runnable stopLoader = new Runnable(){
	    						public void run(){
	    							stopLoadingAnimation();
	    						}
	    					};
							loaderHandler.post(stopLoader);
	    				}
	    			}
    				
    			}
    		}catch(Exception ex){
    			ex.printStackTrace();
    		}

    	}
    	
		
    	protected void onPreExecute(){

    	}
    	
    	
    	/**
    	 * Posts the dim animation in "image" mode, then picks the filter by grid position.
    	 * Position 0 gives the unfiltered thumbnail, or the original photo in "image" mode. For
    	 * example, position 6 calls applyColorFilterEffect(target, 255, 0, 0), and 14 applies
    	 * gamma 1.8 on every channel. The hex frame is added later, in onPostExecute.
    	 */
    	protected Void doInBackground(Void... params){
    		if(targSTR != "thumb"){
				Runnable startLoader = new Runnable(){
					public void run(){
						startLoadingAnimation();
					}
				};
				loaderHandler.post(startLoader);
    		}

    		
    		ImageFilters imgFilter = new ImageFilters();

    		if(filter == 0){
    			if(targSTR == "thumb"){
    				filteredImage = target;
    			}else{
    				filteredImage = original;
    			}
    		}else if(filter == 1){
    			filteredImage = imgFilter.applyBlackFilter(target);
    		}else if(filter == 2){
    			filteredImage = imgFilter.applyBoostEffect(target, 1, 40);
    		}else if(filter == 3){
    			filteredImage = imgFilter.applyBoostEffect(target, 2, 30);
    		}else if(filter == 4){
    			filteredImage = imgFilter.applyBoostEffect(target, 3, 67);
    		}else if(filter == 5){
    			filteredImage = imgFilter.applyBrightnessEffect(target, 80);
    		}else if(filter == 6){
    			filteredImage = imgFilter.applyColorFilterEffect(target, 255, 0, 0);
    		}else if(filter == 7){
    			filteredImage = imgFilter.applyColorFilterEffect(target, 0, 255, 0);
    		}else if(filter == 8){
    			filteredImage = imgFilter.applyColorFilterEffect(target, 0, 0, 255);
    		}else if(filter == 9){
    			filteredImage = imgFilter.applyDecreaseColorDepthEffect(target, 64);
    		}else if(filter == 10){
    			filteredImage = imgFilter.applyDecreaseColorDepthEffect(target, 32);
    		}else if(filter == 11){
    			filteredImage = imgFilter.applyContrastEffect(target, 70);
    		}else if(filter == 12){
    			filteredImage = imgFilter.applyFleaEffect(target);
    		}else if(filter == 13){
    			filteredImage = imgFilter.applyGaussianBlurEffect(target);
    		}else if(filter == 14){
    			filteredImage = imgFilter.applyGammaEffect(target, 1.8, 1.8, 1.8);
    		}else if(filter == 15){
    			filteredImage = imgFilter.applyGreyscaleEffect(target);
    		}else if(filter == 16){
    			filteredImage = imgFilter.applyHueFilter(target, 2);
    		}else if(filter == 17){
    			filteredImage = imgFilter.applyInvertEffect(target);
    		}else if(filter == 18){
    			filteredImage = imgFilter.applyMeanRemovalEffect(target);
    		}else if(filter == 19){
    			filteredImage = imgFilter.applySaturationFilter(target, 1);
    		}else if(filter == 20){
    			filteredImage = imgFilter.applySepiaToningEffect(target, 10, 1.5, 0.6, 0.12);
    		}else if(filter == 21){
    			filteredImage = imgFilter.applySepiaToningEffect(target, 10, 0.88, 2.45, 1.43);
    		}else if(filter == 22){
    			filteredImage = imgFilter.applySepiaToningEffect(target, 10, 1.2, 0.87, 2.1);
    		}else if(filter == 23){
    			filteredImage = imgFilter.applySmoothEffect(target, 100);
    		}else if(filter == 24){
    			filteredImage = imgFilter.applyShadingFilter(target, 0xFF00FFFF);
    		}else if(filter == 25){
    			filteredImage = imgFilter.applyShadingFilter(target, 0xFFFFFF00);
    		}else if(filter == 26){
    			filteredImage = imgFilter.applyShadingFilter(target, 0xFF00FF00);
    		}else if(filter == 27){
    			filteredImage = imgFilter.applyTintEffect(target, 100);
    		}else{
    			// Lloyd (28) has no filter of its own and keeps the picture as it is.
    			filteredImage = target;
    		}
    		
    		return null;
    	}

    }
    
    
    /**
     * Back closes the category list first, then the grid. Otherwise two presses within 5000 ms are
     * needed to leave: a press at t shows the hint, a second at t + 3000 exits, and one at t +
     * 6000 shows the hint again and restarts the window. At exactly 5000 ms the screen is left.
     */
    @Override
	public void onBackPressed() {
		if(isVisible_FiltersCats == 1){
			toggleFilterCats(topMenu);
		}else if(isVisible_FiltersGrid1 == 1){
			toggleFilters(topMenu);
		}else{
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastPress > 5000){
				Toast.makeText(getBaseContext(), "Press back again to exit", Toast.LENGTH_LONG).show();
			lastPress = currentTime;
			}else{
				super.onBackPressed();
			}	
		}
	}
    
}

package com.lorvitec.magnifico;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Picture operations of the editor and the publish screen. Each returns a new bitmap and leaves
 * the one it is given untouched.
 */
public class Helper {

	/**
	 * Scales the picture to cover width x height and cuts out the centre.
	 */
	public static Bitmap scaleCenterCrop(Bitmap source, int width, int height){
		float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
		float scaledWidth = scale * source.getWidth();
		float scaledHeight = scale * source.getHeight();
		float left = (width - scaledWidth) / 2;
		float top = (height - scaledHeight) / 2;
		Bitmap dest = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(dest);
		canvas.drawBitmap(source, null, new RectF(left, top, left + scaledWidth, top + scaledHeight), new Paint(Paint.FILTER_BITMAP_FLAG));
		return dest;
	}

	/**
	 * Box blur of the given radius, once across and once down, alpha included.
	 */
	public static Bitmap fastblur(Bitmap source, int radius){
		int w = source.getWidth();
		int h = source.getHeight();
		int[] pix = getPixels(source);
		pix = blurPass(pix, w, h, radius, 1, w);
		pix = blurPass(pix, h, w, radius, w, 1);
		return fromPixels(pix, w, h);
	}

	/**
	 * Averages each line of length len (pixels step apart) over the window of the radius; lines
	 * start lineStep apart.
	 */
	private static int[] blurPass(int[] pix, int len, int lines, int radius, int step, int lineStep){
		int[] out = new int[pix.length];
		for(int line = 0; line < lines; line++){
			int base = line * lineStep;
			for(int i = 0; i < len; i++){
				int from = Math.max(0, i - radius), to = Math.min(len - 1, i + radius);
				int a = 0, r = 0, g = 0, b = 0, n = to - from + 1;
				for(int k = from; k <= to; k++){
					int c = pix[base + k * step];
					a += c >>> 24; r += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF;
				}
				out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
		return out;
	}

	/**
	 * Adds value to each colour channel, clamped to 0..255.
	 */
	public static Bitmap doBrightness2(Bitmap source, final int value){
		return mapPixels(source, (r, g, b) -> clamp(r + value) << 16 | clamp(g + value) << 8 | clamp(b + value));
	}

	/**
	 * Moves each channel away from the pixel's grey by value percent.
	 */
	public static Bitmap doSaturation(Bitmap source, int value){
		final float factor = 1 + value / 100f;
		return mapPixels(source, (r, g, b) -> {
			float grey = 0.299f * r + 0.587f * g + 0.114f * b;
			return clamp(Math.round(grey + (r - grey) * factor)) << 16
					| clamp(Math.round(grey + (g - grey) * factor)) << 8 | clamp(Math.round(grey + (b - grey) * factor));
		});
	}

	/**
	 * Moves each channel away from mid-grey by value percent.
	 */
	public static Bitmap doContrast2(Bitmap source, int value){
		final float factor = 1 + value / 100f;
		return mapPixels(source, (r, g, b) -> clamp(Math.round((r - 128) * factor + 128)) << 16
				| clamp(Math.round((g - 128) * factor + 128)) << 8 | clamp(Math.round((b - 128) * factor + 128)));
	}

	/**
	 * The picture cut to an upright hexagon touching its four sides, transparent outside it.
	 */
	public static Bitmap getHexBitmap2(Bitmap source){
		int w = source.getWidth();
		int h = source.getHeight();
		int[] pix = getPixels(source);
		float halfW = w / 2f, halfH = h / 2f;
		for(int y = 0; y < h; y++){
			for(int x = 0; x < w; x++){
				float dx = Math.abs(x + 0.5f - halfW), dy = Math.abs(y + 0.5f - halfH);
				// The slanted edges run from the top point down to a quarter of the height.
				if(dy > halfH - dx * halfH / (2 * halfW)){
					pix[y * w + x] = 0;
				}
			}
		}
		return fromPixels(pix, w, h);
	}

	/**
	 * The second picture drawn over the first, centred.
	 */
	public static Bitmap overlay2(Bitmap bottom, Bitmap top){
		Bitmap dest = bottom.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(dest);
		canvas.drawBitmap(top, (bottom.getWidth() - top.getWidth()) / 2f, (bottom.getHeight() - top.getHeight()) / 2f, null);
		return dest;
	}

	/**
	 * Turned clockwise by degrees.
	 */
	public static Bitmap rotate(Bitmap source, float degrees){
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}

	/**
	 * type 1 mirrors top-bottom, type 2 mirrors left-right.
	 */
	public static Bitmap flip(Bitmap source, int type){
		Matrix matrix = new Matrix();
		if(type == 1){
			matrix.preScale(1, -1);
		}else{
			matrix.preScale(-1, 1);
		}
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}

	/**
	 * Stores the picture in the MediaStore, whose content Uri other apps can read.
	 */
	public static Uri getImageUri(Context context, Bitmap image){
		String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), image, "Magnifico", null);
		return Uri.parse(path);
	}

	/** Maps a pixel's red, green and blue to its new colour; alpha is kept apart. */
	interface PixelMap {
		int map(int r, int g, int b);
	}

	static Bitmap mapPixels(Bitmap source, PixelMap pixelMap){
		int[] pix = getPixels(source);
		for(int i = 0; i < pix.length; i++){
			int c = pix[i];
			pix[i] = (c & 0xFF000000) | (pixelMap.map((c >> 16) & 0xFF, (c >> 8) & 0xFF, c & 0xFF) & 0xFFFFFF);
		}
		return fromPixels(pix, source.getWidth(), source.getHeight());
	}

	static int clamp(int value){
		return Math.max(0, Math.min(255, value));
	}

	static int[] getPixels(Bitmap source){
		int[] pix = new int[source.getWidth() * source.getHeight()];
		source.getPixels(pix, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
		return pix;
	}

	static Bitmap fromPixels(int[] pix, int w, int h){
		return Bitmap.createBitmap(pix, w, h, Bitmap.Config.ARGB_8888);
	}
}

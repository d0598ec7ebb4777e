package com.lorvitec.magnifico;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;

/**
 * The filters of the editor's grid. Each keeps alpha, returns a new bitmap of the same size and
 * leaves its input untouched.
 */
public class ImageFilters {

	/** Each channel looked up in its own table. */
	private static Bitmap mapChannels(Bitmap source, final int[] red, final int[] green, final int[] blue){
		return Helper.mapPixels(source, (r, g, b) -> red[r] << 16 | green[g] << 8 | blue[b]);
	}

	private static int[] scaleTable(double factor){
		int[] table = new int[256];
		for(int v = 0; v < 256; v++){
			table[v] = Helper.clamp((int) Math.round(v * factor));
		}
		return table;
	}

	private static int grey(int r, int g, int b){
		return (int) Math.round(0.299 * r + 0.587 * g + 0.114 * b);
	}

	/** Pixels darker than a third of full brightness turn black; the others keep their colour. */
	public Bitmap applyBlackFilter(Bitmap source){
		return Helper.mapPixels(source, (r, g, b) -> grey(r, g, b) < 85 ? 0 : r << 16 | g << 8 | b);
	}

	/** type 1 raises red, 2 green, 3 blue by percent. */
	public Bitmap applyBoostEffect(Bitmap source, int type, int percent){
		int[] same = scaleTable(1);
		int[] boosted = scaleTable(1 + percent / 100.0);
		return mapChannels(source, type == 1 ? boosted : same, type == 2 ? boosted : same, type == 3 ? boosted : same);
	}

	/** Adds value to each channel, clamped, as the editor's own brightness step does. */
	public Bitmap applyBrightnessEffect(Bitmap source, int value){
		return Helper.doBrightness2(source, value);
	}

	/** Each channel scaled by its value out of 255. */
	public Bitmap applyColorFilterEffect(Bitmap source, int red, int green, int blue){
		return mapChannels(source, scaleTable(red / 255.0), scaleTable(green / 255.0), scaleTable(blue / 255.0));
	}

	/** Spreads each channel away from mid-grey; value 100 spreads it four times. */
	public Bitmap applyContrastEffect(Bitmap source, double value){
		double factor = Math.pow((100 + value) / 100, 2);
		int[] table = new int[256];
		for(int v = 0; v < 256; v++){
			table[v] = Helper.clamp((int) Math.round(((v / 255.0 - 0.5) * factor + 0.5) * 255));
		}
		return mapChannels(source, table, table, table);
	}

	/** Each channel rounded down to a multiple of step. */
	public Bitmap applyDecreaseColorDepthEffect(Bitmap source, int step){
		int[] table = new int[256];
		for(int v = 0; v < 256; v++){
			table[v] = v - v % step;
		}
		return mapChannels(source, table, table, table);
	}

	/** About one pixel in twenty becomes a speck of random colour. */
	public Bitmap applyFleaEffect(Bitmap source){
		final Random random = new Random();
		return Helper.mapPixels(source, (r, g, b) -> random.nextInt(20) == 0 ? random.nextInt(0x1000000) : r << 16 | g << 8 | b);
	}

	public Bitmap applyGaussianBlurEffect(Bitmap source){
		return convolve(source, new double[]{1, 2, 1, 2, 4, 2, 1, 2, 1});
	}

	/** Sharpens: the centre weighs 9 against its eight neighbours. */
	public Bitmap applyMeanRemovalEffect(Bitmap source){
		return convolve(source, new double[]{-1, -1, -1, -1, 9, -1, -1, -1, -1});
	}

	/** Mean of the 3x3 neighbourhood with the centre weighing value. */
	public Bitmap applySmoothEffect(Bitmap source, double value){
		return convolve(source, new double[]{1, 1, 1, 1, value, 1, 1, 1, 1});
	}

	/** 3x3 convolution divided by the kernel's sum; edge pixels repeat outwards. */
	private static Bitmap convolve(Bitmap source, double[] kernel){
		int w = source.getWidth();
		int h = source.getHeight();
		double sum = 0;
		for(double k : kernel){
			sum += k;
		}
		int[] pix = Helper.getPixels(source);
		int[] out = new int[pix.length];
		for(int y = 0; y < h; y++){
			for(int x = 0; x < w; x++){
				double r = 0, g = 0, b = 0;
				for(int k = 0; k < 9; k++){
					int c = pix[Math.min(h - 1, Math.max(0, y + k / 3 - 1)) * w + Math.min(w - 1, Math.max(0, x + k % 3 - 1))];
					r += kernel[k] * ((c >> 16) & 0xFF);
					g += kernel[k] * ((c >> 8) & 0xFF);
					b += kernel[k] * (c & 0xFF);
				}
				out[y * w + x] = (pix[y * w + x] & 0xFF000000) | Helper.clamp((int) Math.round(r / sum)) << 16
						| Helper.clamp((int) Math.round(g / sum)) << 8 | Helper.clamp((int) Math.round(b / sum));
			}
		}
		return Helper.fromPixels(out, w, h);
	}

	/** Gamma above 1 lightens that channel's middle tones. */
	public Bitmap applyGammaEffect(Bitmap source, double red, double green, double blue){
		return mapChannels(source, gammaTable(red), gammaTable(green), gammaTable(blue));
	}

	private static int[] gammaTable(double gamma){
		int[] table = new int[256];
		for(int v = 0; v < 256; v++){
			table[v] = Helper.clamp((int) Math.round(255 * Math.pow(v / 255.0, 1 / gamma)));
		}
		return table;
	}

	public Bitmap applyGreyscaleEffect(Bitmap source){
		return Helper.mapPixels(source, (r, g, b) -> grey(r, g, b) * 0x010101);
	}

	public Bitmap applyInvertEffect(Bitmap source){
		return Helper.mapPixels(source, (r, g, b) -> ~(r << 16 | g << 8 | b));
	}

	/** Turns each pixel's hue by 30 degrees a level. */
	public Bitmap applyHueFilter(Bitmap source, final int level){
		return Helper.mapPixels(source, (r, g, b) -> {
			float[] hsv = new float[3];
			Color.RGBToHSV(r, g, b, hsv);
			hsv[0] = (hsv[0] + 30 * level) % 360;
			return Color.HSVToColor(hsv);
		});
	}

	/** Multiplies each pixel's saturation by 1 + level, up to full. */
	public Bitmap applySaturationFilter(Bitmap source, final int level){
		return Helper.mapPixels(source, (r, g, b) -> {
			float[] hsv = new float[3];
			Color.RGBToHSV(r, g, b, hsv);
			hsv[1] = Math.min(1f, hsv[1] * (1 + level));
			return Color.HSVToColor(hsv);
		});
	}

	/** The grey of each pixel, raised by depth and toned by a factor a channel. */
	public Bitmap applySepiaToningEffect(Bitmap source, final int depth, final double red, final double green, final double blue){
		return Helper.mapPixels(source, (r, g, b) -> {
			int grey = grey(r, g, b) + depth;
			return Helper.clamp((int) (grey * red)) << 16 | Helper.clamp((int) (grey * green)) << 8 | Helper.clamp((int) (grey * blue));
		});
	}

	/** Each pixel masked by the colour: channels the colour lacks go dark. */
	public Bitmap applyShadingFilter(Bitmap source, final int color){
		return Helper.mapPixels(source, (r, g, b) -> (r << 16 | g << 8 | b) & color);
	}

	/** Mixes a third of the pure colour at hue degree into each pixel. */
	public Bitmap applyTintEffect(Bitmap source, int degree){
		int tint = Color.HSVToColor(new float[]{degree % 360, 1, 1});
		int[] red = new int[256], green = new int[256], blue = new int[256];
		for(int v = 0; v < 256; v++){
			red[v] = (2 * v + Color.red(tint)) / 3;
			green[v] = (2 * v + Color.green(tint)) / 3;
			blue[v] = (2 * v + Color.blue(tint)) / 3;
		}
		return mapChannels(source, red, green, blue);
	}
}

/*
 * Scales and center-crops a bitmap to 256 by 256, returning the same instance when it is already
 * that size.
 */
package ads;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class BitmapUtils
{
	public static Bitmap cropToSquare256(Bitmap bitmap)
	{
		final int targetWidth = 256;
		final int targetHeight = 256;
		int width  = bitmap.getWidth();
		int height = bitmap.getHeight();
		if (targetWidth == width && targetHeight == height){
			return bitmap;
		}
		Bitmap ret = null;
		Matrix matrix = new Matrix();
		// The larger ratio makes the crop fill both sides: for 1024x768 the scale is 1/3, the
		// source square is 768 wide starting at x 128, y 0, and scaling it yields 256x256.
		float scale = Math.max(((float) targetWidth) / ((float) width), ((float) targetHeight) / ((float) height));
		matrix.setScale(scale, scale);
		int scaledWidth = Math.round(((float) targetWidth) / scale);
		int scaledHeight = Math.round(((float) targetHeight) / scale);
		int cropLeft = (int) (width * 0.5f - scaledWidth / 2);
		int cropTop  = (int) (height * 0.5f - scaledHeight / 2);
		int cropW = scaledWidth;
		int cropH = scaledHeight;
		cropLeft = Math.max(Math.min(cropLeft, width - cropW), 0);
		cropTop  = Math.max(Math.min(cropTop, height - cropH), 0);
		ret = Bitmap.createBitmap(bitmap, cropLeft, cropTop, cropW, cropH, matrix, true);
		return ret;
	}
}

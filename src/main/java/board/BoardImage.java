package board;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A bitmap decoded from a drawable resource and kept at the size the board needs. With keepSize,
 * scale always gives exactly the asked size; without it an image that is already that size is
 * left alone.
 */
public class BoardImage
{
	public Bitmap bitmap;
	public int resId;
	public Context context;
	public boolean keepSize;

	public BoardImage(Context context, int resId)
	{
		this.context = context;
		this.resId = resId;
		if (resId > 0)
			bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
	}

	/**
	 * An empty image of the given size, to paint on.
	 */
	public BoardImage(Context context, int width, int height)
	{
		this.context = context;
		this.resId = 0;
		this.bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
	}

	public void scale(int width, int height)
	{
		if (bitmap == null || width <= 0 || height <= 0)
			return;
		if (!keepSize && bitmap.getWidth() == width && bitmap.getHeight() == height)
			return;
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
		if (scaled != bitmap)
			bitmap.recycle();
		bitmap = scaled;
	}

	public void destroy()
	{
		if (bitmap != null)
			bitmap.recycle();
		bitmap = null;
	}
}

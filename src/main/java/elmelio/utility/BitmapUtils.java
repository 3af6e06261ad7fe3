/*
 * Converts bitmaps to and from byte arrays and Base64 strings: JPEG at a caller-chosen quality for
 * compact data, PNG for lossless bytes, and BitmapFactory decoding for the way back.
 */
package elmelio.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class BitmapUtils
{
	/**
	 * A null bitmap gives null; percent is the JPEG quality passed to Bitmap.compress, which
	 * expects 0 to 100.
	 */
	public static String bitmapToCompressedString(final Bitmap bmp, final int percent)
	{
		return bmp == null 
		? null
				: Base64.encodeToString(bitmapToCompressedBytes(bmp, percent), Base64.DEFAULT);
	}

	public static Bitmap stringToBitmap(final String encoded)
	{
		final byte[] data = Base64.decode(encoded, Base64.DEFAULT);
		final Bitmap bmp = bytesToBitmap(data);
		return bmp;
	}
	
	public static byte[] bitmapToCompressedBytes(final Bitmap bmp, final int percent)
	{
		final ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, percent, stream);
		final byte[] byteArray = stream.toByteArray();
		
		return byteArray;
	}
	
	public static byte[] bitmapToBytes(final Bitmap bmp)
	{
		final ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
		final byte[] byteArray = stream.toByteArray();
		
		return byteArray;
	}

	/**
	 * BitmapFactory.decodeStream returns null when the bytes are not a decodable image, and
	 * stringToBitmap passes that on.
	 */
	public static Bitmap bytesToBitmap(final byte[] data)
	{
		final InputStream inputStream = new ByteArrayInputStream(data);
		final Bitmap bmp = BitmapFactory.decodeStream(inputStream);
		return bmp;
	}
}

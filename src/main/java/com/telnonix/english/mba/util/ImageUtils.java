/*
 * Decodes an image from a content URI, scaled down to roughly fit a box, and writes bitmaps to
 * files as JPEG at quality 90. getFitableBitmap uses the context stored by the last Instace call,
 * so Instace must come first.
 */
package com.telnonix.english.mba.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Decodes a picture at a size that fits and saves a bitmap as JPEG. */
public class ImageUtils {
	private static ImageUtils instance = new ImageUtils();
	private static Context mContext;

	public static ImageUtils Instace(Context context) {
		mContext = context;
		return instance;
	}

	public static void saveMyBitmap(Bitmap bitmap, String path) throws IOException {
		FileOutputStream out = new FileOutputStream(path);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	public static Bitmap getFitableBitmap(int maxWidth, int maxHeight, Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// The first pass reads only the size; the stream is opened again for the real decode
			// because the first one has been consumed.
			InputStream in = mContext.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			// A 4000x3000 image into 1000x1000 gives min(4, 3) = 3. The Math.max guards avoid
			// division by zero and keep the factor at least 1.
			options.inSampleSize = Math.max(1, Math.min(options.outWidth / Math.max(1, maxWidth), options.outHeight / Math.max(1, maxHeight)));
			options.inJustDecodeBounds = false;
			in = mContext.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}

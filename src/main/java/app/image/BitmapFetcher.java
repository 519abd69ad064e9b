package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.studio.utils.JsonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Gets images: content images by name (the downloaded copy before the bundled asset), images from
 * a URL or base64 text, and saves a bitmap as a file.
 */
public class BitmapFetcher {

	/**
	 * The named content image, or the image at an http(s) address (then call off the UI thread);
	 * null when there is none.
	 */
	public static Bitmap fetchBitmap(String name, Context context) {
		if (name == null || name.length() == 0)
			return null;
		if (name.startsWith("http://") || name.startsWith("https://"))
			return downloadBitmap(name);
		File file = new File(JsonUtils.getDownloadDir(context) + name);
		if (file.exists())
			return BitmapFactory.decodeFile(file.getAbsolutePath());
		try {
			InputStream in = context.getAssets().open(name);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	public static Drawable fetchDrawable(Context context, String name) {
		return new BitmapDrawable(context.getResources(), fetchBitmap(name, context));
	}

	/** Downloads an image; null when it cannot be had. Call off the UI thread. */
	public static Bitmap downloadBitmap(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = connection.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			connection.disconnect();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	public static Bitmap decodeBase64(String text) {
		try {
			byte[] bytes = Base64.decode(text, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (Exception e) {
			return null;
		}
	}

	/** Writes bitmap as dir + fileName (PNG for a ".png" name, else JPEG); the path, or null. */
	public static String save(Bitmap bitmap, String fileName, String dir) {
		String path = dir + fileName;
		try {
			FileOutputStream out = new FileOutputStream(path);
			bitmap.compress(fileName.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
					: Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return path;
		} catch (Exception e) {
			return null;
		}
	}
}

package app.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bitmaps kept on disk under the app's cache folder (subfolder name), least recently used
 * removed once maxSize bytes are passed. Keys are lowercase letters, digits, "_" and "-".
 */
public class ImageCache {

	private DiskLruCache cache;
	private final Bitmap.CompressFormat format;
	private final int quality;

	public ImageCache(Context context, String name, int maxSize, Bitmap.CompressFormat format, int quality) {
		this.format = format;
		this.quality = quality;
		try {
			cache = DiskLruCache.open(new File(context.getCacheDir(), name), 1, 1, maxSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The stored bitmap, or null when there is none. */
	public Bitmap getBitmap(String key) {
		try {
			DiskLruCache.Snapshot snapshot = cache.get(key);
			if (snapshot == null)
				return null;
			InputStream in = snapshot.getInputStream(0);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			snapshot.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	public void putBitmap(String key, Bitmap bitmap) {
		try {
			DiskLruCache.Editor editor = cache.edit(key);
			if (editor == null)
				return;
			OutputStream out = editor.newOutputStream(0);
			boolean written = bitmap.compress(format, quality, out);
			out.close();
			if (written)
				editor.commit();
			else
				editor.abort();
			cache.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

package lib.common.util.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmaps by position, least recently used dropped first; the size is counted in kB.
 */
public class MemoryCache {

	private final LruCache<Integer, Bitmap> cache;

	public MemoryCache(int maxSizeKb) {
		cache = new LruCache<Integer, Bitmap>(maxSizeKb) {
			@Override
			protected int sizeOf(Integer key, Bitmap bitmap) {
				return Math.max(1, bitmap.getByteCount() / 1024);
			}
		};
	}

	public Bitmap get(int position) {
		return cache.get(position);
	}

	/** A null bitmap (one that did not decode) is not kept. */
	public void put(int position, Bitmap bitmap) {
		if (bitmap != null)
			cache.put(position, bitmap);
	}
}

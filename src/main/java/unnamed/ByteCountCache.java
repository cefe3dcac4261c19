/*
 * LRU cache of bitmap entries by string key, sized in bitmap bytes rather than entry count.
 */
package unnamed;

import android.util.LruCache;

public final class ByteCountCache extends LruCache<String, BitmapEntry> {

    public ByteCountCache(int maxByteCount) {
        super(maxByteCount);
    }

    @Override
    public final int sizeOf(String key, BitmapEntry value) {
        return value.bitmap.getByteCount();
    }

}

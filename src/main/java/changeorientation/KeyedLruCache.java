/*
 * Wraps a size-bounded cache whose keys combine a value with a width and height, and recycles key
 * objects through a static pool. Key.create takes a pooled key when one is available and
 * overwrites its fields, and the cache's eviction hook puts evicted keys back into that pool.
 */
package changeorientation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.bumptech.glide.util.LruCache;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * A size-bounded cache keyed by a value and two integers; evicted keys are returned to a shared pool.
 */
public class KeyedLruCache<A, B> {
    public final LruCache<Key<A>, B> cache;

    public KeyedLruCache(long size) {
        this.cache = new LruCache<Key<A>, B>(size) {
            @Override
            public void onItemEvicted(@NonNull Key<A> key, @Nullable B b) {
                Queue<Key<?>> pool = Key.pool;
                synchronized (pool) {
                    pool.offer(key);
                }
            }
        };
    }

    @VisibleForTesting
    public static final class Key<A> {

        /**
         * Static, so every cache instance shares it; all access synchronizes on the queue itself.
         */
        public static final Queue<Key<?>> pool;
        public int width;
        public int height;
        public A value;

        static {
            pool = new ArrayDeque<>(0);
        }

        /**
         * A reused key has all three fields overwritten, so nothing from its previous use carries
         * into equality or hashing.
         */
        public static <A> Key<A> create(A value, int width, int height) {
            Key<A> key;
            synchronized (pool) {
                key = (Key<A>) pool.poll();
            }
            if (key == null) {
                key = new Key<>();
            }
            key.value = value;
            key.width = width;
            key.height = height;
            return key;
        }

        @Override
        public boolean equals(Object other) {
            if (other instanceof Key) {
                Key key = (Key) other;
                // value must be non-null, since both equals and hashCode call it directly.
                return width == key.width && height == key.height && value.equals(key.value);
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            int result = height;
            result = 31 * result + width;
            result = 31 * result + value.hashCode();
            return result;
        }
    }
}

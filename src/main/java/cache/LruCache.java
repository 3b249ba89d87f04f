package cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A thread-safe cache holding at most maxSize entries (dropping the least recently used), each
 * expiring expireNanos after it was put. A limit of -1 means none.
 */
public class LruCache<K, V> implements Cache<K, V> {
    private final long maxSize;
    private final long expireNanos;
    private final LinkedHashMap<K, Entry<V>> map;

    public LruCache(CacheConfig<K, V> config) {
        this.maxSize = config.maxSize;
        this.expireNanos = config.expireNanos;
        // Access order (true) makes each get move its entry to the end, so the eldest entry is the
        // least recently used.
        this.map = new LinkedHashMap<K, Entry<V>>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, Entry<V>> eldest) {
                // Called after each put. It drops at most one entry, which is enough because a put
                // adds at most one.
                return maxSize >= 0 && size() > maxSize;
            }
        };
    }

    @Override
    public synchronized V get(K key) {
        Entry<V> entry = map.get(key);
        if (entry == null) {
            return null;
        }
        // Subtracting nanoTime values, rather than comparing them, stays right across overflow. An
        // expired entry is removed only when it is read, so until then it still counts toward
        // maxSize.
        if (expireNanos >= 0 && System.nanoTime() - entry.putNanos >= expireNanos) {
            map.remove(key);
            return null;
        }
        return entry.value;
    }

    @Override
    public synchronized void put(K key, V value) {
        // Putting a key again resets its expiry clock and makes it the most recently used.
        map.put(key, new Entry<>(value, System.nanoTime()));
    }

    private static final class Entry<V> {
        final V value;
        final long putNanos;

        Entry(V value, long putNanos) {
            this.value = value;
            this.putNanos = putNanos;
        }
    }

    /** Builds the cache from a CacheConfig. */
    public static class CacheBuilder<K, V> extends LruCache<K, V> {
        public CacheBuilder(CacheConfig<K, V> config) {
            super(config);
        }
    }
}

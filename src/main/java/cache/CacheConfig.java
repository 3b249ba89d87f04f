package cache;

/** A cache's limits; -1 means none. */
public class CacheConfig<K, V> {
    /**
     * With LruCache, 0 keeps nothing, and any negative value means no limit.
     */
    public long maxSize = -1;
    /**
     * In System.nanoTime units. With LruCache, 0 makes every entry expired at once.
     */
    public long expireNanos = -1;
}

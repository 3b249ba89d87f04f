package cache;

/** A key-value cache: get answers null for what it does not hold. */
public interface Cache<K, V> {
    V get(K key);

    void put(K key, V value);
}

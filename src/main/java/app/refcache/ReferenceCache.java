/*
 * Key-to-value cache contract with single and bulk removal, conditional removal by value, size
 * trimming, and caller-held lock and unlock calls.
 */
package app.refcache;

import java.util.ArrayList;

public interface ReferenceCache<K, T> {
     void trimToSize(int numEntries);

    T get(K key);

    void put(K key, T value);

    void remove(K key);

    T retrieve(K key);

    void insert(K key, T value);

    void clear();

    boolean removeIfEquals(K key, T value);

    void removeAll(ArrayList keys);

    void lock();
    void unlock();
}

/*
 * Caches values by long key, holding each one only through a WeakReference inside a LongHashMap. A
 * value the rest of the program drops can be collected, and it then reads back as null while its
 * entry stays in the table until removed. One ReentrantLock guards put, get, remove, removeAll,
 * removeIfEquals and clear. Insert and retrieve touch the table without it, and lock and unlock
 * expose the same mutex so a caller can hold it around them.
 */
package app.refcache;

import app.database.cursor.LongHashMap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.locks.ReentrantLock;

public final class WeakReferenceCache<T> implements ReferenceCache {
      public final LongHashMap<Reference<T>> table;
      public final ReentrantLock mutex;

      @Override
      public void insert(final Object key, final Object value) {
            long id = (Long) key;
            WeakReference ref = new WeakReference(value);
            this.table.put(id, ref);
      }

      @Override
      public T retrieve(final Object key) {
            long id = (Long) key;
            Reference<T> ref = this.table.get(id);
            return ref != null ? ref.get() : null;
      }

      @Override
      public void trimToSize(final int numEntries) {
            LongHashMap<Reference<T>> resize = this.table;
            // Passes 5/3 of the entry count to the table, so 30 entries gives 50. Integer division
            // floors the result, and counts above about 429 million overflow before the division.
            resize.resize(numEntries * 5 / 3);
      }

      @Override
      public void clear() {
            ReentrantLock mutex = this.mutex;
            mutex.lock();
            try {
                  LongHashMap<Reference<T>> table = this.table;
                  // Resets the count and nulls every slot of the backing array directly, so the
                  // array keeps its current length.
                  table.size = 0;
                  Arrays.fill(table.table, null);
            } finally {
                  mutex.unlock();
            }
      }

      @Override
      public boolean removeIfEquals(final Object key, final Object value) {
            Long id = (Long) key;
            ReentrantLock mutex = this.mutex;
            mutex.lock();
            try {
                  // Compares the live referent by identity, not equals. A null value, a missing
                  // key or a collected referent all return false without removing anything.
                  if (this.getReferent(id) != value || value == null) {
                        return false;
                  }
                  // The lock is reentrant, so this call and the one inside getReferent succeed
                  // while the outer hold stays, which keeps the check and the removal under one
                  // continuous hold.
                  mutex.lock();
                  try {
                        this.table.remove(id);
                  } finally {
                        mutex.unlock();
                  }
            } finally {
                  mutex.unlock();
            }
            return true;
      }

      @Override
      public void removeAll(final ArrayList keysToRemove) {
            ReentrantLock mutex = this.mutex;
            mutex.lock();
            try {
                  // A non-Long element throws ClassCastException partway through the loop. The
                  // finally block still unlocks, and keys removed before it stay removed.
                  for (Long id : (ArrayList<Long>) keysToRemove) {
                        this.table.remove(id);
                  }
            } finally {
                  mutex.unlock();
            }
      }

      public final T getReferent(final long key) {
            ReentrantLock mutex = this.mutex;
            mutex.lock();
            Reference<T> ref;
            try {
                  ref = this.table.get(key);
            } finally {
                  mutex.unlock();
            }
            if (ref != null) {
                  return ref.get();
            }
            return null;
      }

      @Override
      public T get(Object key) {
            return this.getReferent((Long) key);
      }

      @Override
      public void put(Object key, Object value) {
            long id = (Long) key;
            ReentrantLock mutex = this.mutex;
            mutex.lock();
            try {
                  this.table.put(id, new WeakReference(value));
            } finally {
                  mutex.unlock();
            }
      }

      @Override
      public void remove(Object key) {
            Long id = (Long) key;
            ReentrantLock mutex = this.mutex;
            mutex.lock();
            try {
                  this.table.remove(id);
            } finally {
                  mutex.unlock();
            }
      }

      @Override
      public void lock() {
            this.mutex.lock();
      }

      @Override
      public void unlock() {
            this.mutex.unlock();
      }

      public WeakReferenceCache() {
            this.table = new LongHashMap<>();
            this.mutex = new ReentrantLock();
      }
}

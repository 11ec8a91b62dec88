package app.database.cursor;

import java.lang.ref.WeakReference;

/**
 * Chained hash map keyed by long. put stores WeakReference values cast to T, and get returns them
 * as stored.
 */
public final class LongHashMap<T> {

    public int capacity = 16;

    public int size;

    /**
     * Growth happens once size exceeds capacity*4/3. At capacity 16 the threshold is 21, so the
     * 22nd entry doubles the table.
     */
    public int threshold = capacity * 4 / 3;

    public Node<T>[] table = new Node[capacity];

    public final T get(long key) {
        // Folds the high and low 32 bits, clears the sign bit, then picks a bucket by modulo. put,
        // remove and resize use the same formula.
        int idx = (((int) (key >>> 32) ^ (int) key) & 0x7fffffff) % capacity;
        for (Node<T> node = table[idx]; node != null; node = node.next) {
            if (node.key == key) {
                return node.value;
            }
        }
        return null;
    }

    public final void put(long key, WeakReference value) {
        int idx = (((int) (key >>> 32) ^ (int) key) & 0x7fffffff) % capacity;

        Node<T> head = table[idx];

        for (Node<T> node = head; node != null; node = node.next) {
            if (node.key == key) {
                // An existing key gets its value replaced and size is unchanged.
                node.value = (T) value;
                return;
            }
        }

        // New keys are pushed onto the head of the chain.
        table[idx] = new Node<>(key, value, head);

        size++;
        if (size > threshold) {
            // Doubling 16 to 32 raises the threshold to 42.
            resize(2 * capacity);
        }
    }

    public final void remove(long key) {
        int idx = (((int) (key >>> 32) ^ (int) key) & 0x7fffffff) % capacity;
        Node<T> node = table[idx];
        Node<T> prev = null;
        while (node != null) {
            Node<T> next = node.next;
            if (node.key == key) {
                if (prev == null) table[idx] = next;
                else prev.next = next;
                // Removing a missing key does nothing and leaves size unchanged.
                size--;
                return;
            }
            prev = node;
            node = next;
        }
    }

    public final void resize(int newCapacity) {
        @SuppressWarnings("unchecked")
        Node<T>[] newTable = new Node[newCapacity];
        // Nodes are relinked rather than copied, and their order within a bucket is reversed.
        for (int i = 0, tableLen = table.length; i < tableLen; i++) {
            Node<T> node = table[i];
            while (node != null) {
                long key = node.key;
                int idx = (((int) (key >>> 32) ^ (int) key) & 0x7fffffff) % newCapacity;
                Node<T> next = node.next;
                node.next = newTable[idx];
                newTable[idx] = node;
                node = next;
            }
        }

        table = newTable;
        capacity = newCapacity;
        threshold = capacity * 4 / 3;
    }

    public static final class Node<T> {
        public final long key;

        public T value;

        public Node<T> next;

        public Node(long key, WeakReference value, Node<T> next) {
            this.key = key;
            this.value = (T) value;
            this.next = next;
        }
    }

}

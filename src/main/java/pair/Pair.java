/*
 * An abstract left/right pair that also acts as a Map.Entry, with the key mapped to left and the
 * value mapped to right; subclasses supply only the two getters. Equality and hashing follow the
 * Map.Entry contract, so a Pair can equal any map entry with an equal key and value.
 */
package pair;

import compare.ComparisonBuilder;

import java.io.Serializable;
import java.util.Map;

public abstract class Pair<L, R> implements Map.Entry<L, R>, Comparable, Serializable {
    private static final long serialVersionUID = 4954918890077093841L;

    @Override
    public final int compareTo(Object object) {
        // Orders by left, then by right, through ComparisonBuilder. A non-Pair argument throws
        // ClassCastException.
        Pair pair = (Pair) object;
        ComparisonBuilder builder = new ComparisonBuilder(0);
        builder.append(getLeft(), pair.getLeft());
        builder.append(getRight(), pair.getRight());
        return builder.result;
    }

    @Override
    public final boolean equals(Object object) {
        boolean keysEqual;
        if (object == this) {
            return true;
        }
        if (!(object instanceof Map.Entry)) {
            return false;
        }
        Map.Entry<?, ?> entry = (Map.Entry) object;
        L left = getLeft();
        Object key = entry.getKey();
        if (left == key) {
            keysEqual = true;
        } else {
            // The check is null-safe: two nulls are equal, and a null never equals a non-null.
            keysEqual = (left == null || key == null) ? false : left.equals(key);
        }
        if (!keysEqual) {
            return false;
        }
        R right = getRight();
        Object value = entry.getValue();
        if (right == value) {
            return true;
        }
        return (right == null || value == null) ? false : right.equals(value);
    }

    @Override
    public final int hashCode() {
        // This is the XOR of the two hashes, with null counted as 0, as Map.Entry requires. For
        // example, when both are null the hash is 0.
        return (getLeft() == null ? 0 : getLeft().hashCode()) ^ (getRight() != null ? getRight().hashCode() : 0);
    }

    public abstract L getLeft();

    public abstract R getRight();

    @Override // java.util.Map.Entry
    public final L getKey() {
        return getLeft();
    }

    @Override // java.util.Map.Entry
    public final R getValue() {
        return getRight();
    }

    @Override
    public final String toString() {
        return "(" + getLeft() + "," + getRight() + ")";
    }
}

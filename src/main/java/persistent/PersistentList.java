/*
 * Defines a list type whose SubList is a read-only view. It holds the source list with an offset
 * and a size, and it maps each index back to the source instead of copying elements.
 */
package persistent;

import java.util.Collection;
import java.util.List;

import checks.IndexChecks;

import collections.BaseList;

import markers.MappedMarker;

/**
 * A {@link List} that offers a {@link SubList} view over a range of its elements.
 *
 * @param <E> Elements type
 */
public interface PersistentList<E> extends List<E>, Collection<E>, MappedMarker {
    /**
     * View of a range of a source list.
     */
    final class SubList<E> extends BaseList<E> implements PersistentList<E> {
        public final PersistentList<E> source;
        public final int offset;
        public final int size;

        public SubList(PersistentList<? extends E> source, int fromIndex, int toIndex) {
            super();
            @SuppressWarnings("unchecked")
            PersistentList<E> l = (PersistentList<E>) source;
            this.source = l;
            this.offset = fromIndex;
            // The offset is assigned first, but a bad range still throws here before the object is
            // usable.
            IndexChecks.checkRange(fromIndex, toIndex, source.size());
            this.size = toIndex - fromIndex;
        }

        @Override
        public final E get(int index) {
            IndexChecks.checkIndex(index, size);
            // The index is checked against the view's size, then shifted; for example, offset 2
            // and index 1 read source element 3.
            return source.get(offset + index);
        }

        @Override
        public final int getSize() {
            return size;
        }

        @Override
        public final List<E> subList(int fromIndex, int toIndex) {
            IndexChecks.checkRange(fromIndex, toIndex, size);
            // A nested range points at the original source with a combined offset, so subList(1,3)
            // of a view starting at 2 becomes SubList(source, 3, 5) instead of a view over a view.
            return new SubList<E>(source, offset + fromIndex, offset + toIndex);
        }
    }
}

package persistent;

import java.util.Collection;

import markers.MappedMarker;

import vector.VectorBase;
import vector.VectorBuilder;

/**
 * A list whose update operations return the resulting list.
 *
 * @param <E> type of elements in the vector.
 */
public interface PersistentVector<E> extends PersistentList<E>, Collection<E>, MappedMarker {
    /**
     * @param e new element to add
     * @return the resulting {@link PersistentVector}
     */
    PersistentVector<E> append(E e);

    /**
     * @param index  index at which the specified element is to be inserted
     * @param e      new element to add
     * @return the resulting {@link PersistentVector}
     */
    PersistentVector<E> insertAt(int index, E e);

    /**
     * @return the resulting {@link PersistentVector} with the added elements
     */
    PersistentVector<E> appendAll(Collection<? extends E> c);

    /**
     * Raw VectorBuilder return type carries no element type; callers must cast.
     */
    VectorBuilder builder();

    /**
     * @param itemsVisitor visitor applied to the elements of the current vector
     * @return the resulting vector
     */
    PersistentVector mutate(VectorBase.ItemsVisitor itemsVisitor);

    /**
     * @param index the index of the element to be removed
     * @return the resulting {@link PersistentVector}
     */
    PersistentVector<E> removeAt(int index);

    /**
     * @param o object to be removed from this list, if present
     * @return the resulting {@link PersistentVector}
     */
    PersistentVector<E> removeElement(E o);

    /**
     * @param c elements to be removed
     * @return the resulting {@link PersistentVector}
     */
    PersistentVector<E> removeElements(Collection<? extends E> c);

    /**
     * Callers must use the returned vector, as with every update here; the replacement is
     * delivered through the return value.
     */
    PersistentVector<E> replaceAt(int index, E e);
}

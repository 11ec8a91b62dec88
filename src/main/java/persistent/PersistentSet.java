/*
 * Joins Set, Collection and MappedMarker and adds no methods of its own.
 */
package persistent;

import java.util.Collection;
import java.util.Set;

import markers.MappedMarker;

public interface PersistentSet<E> extends Set<E>, Collection<E>, MappedMarker {
}

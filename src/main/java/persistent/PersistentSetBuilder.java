/*
 * Extends the persistent set contract with two operations, builderWith and removeElement, and each
 * one returns a SetImpl.
 */
package persistent;

import java.util.Collection;

import markers.MappedMarker;

import runtime.Tracker;

import sets.SetImpl;

public interface PersistentSetBuilder<E> extends PersistentSet<E>, Collection<E>, MappedMarker {
    SetImpl builderWith(Tracker.Entry f);

    SetImpl removeElement(Object obj);
}

/*
 * Joins Map with MappedMarker and adds one method, builder(), which returns a MapBuilder.
 */
package persistent;

import java.util.Map;

import maps.MapBuilder;

import markers.MappedMarker;

public interface PersistentMap<K, V> extends Map, MappedMarker {
    MapBuilder builder();
}

/*
 * Builds a map from transformed entries; when two entries give the same key, the last one wins.
 */
package by.melrano.core.extension

inline fun <K, V, R, C> Map<K, V>.newMap(destination: HashMap<R, C> = HashMap(), transform: (Map.Entry<K, V>) -> Pair<R, C>): Map<R, C> {
    for (item in entries) {
        val pair = transform(item)
        destination[pair.first] = pair.second
    }
    return destination
}

/*
 * Runs a block only on non-empty input: collections yield the block's result or null when empty,
 * and maps are returned as they are, for chaining.
 */
package by.melrano.core.extension

inline fun <C : Collection<*>, R> C.ifNotEmptyOrNull(defaultValue: (C) -> R): R? = if (isNotEmpty()) defaultValue(this) else null
inline fun <M : Map<*, *>> M.ifNotEmptyOrNull(defaultValue: (M) -> Unit): M {
    if (isNotEmpty()) {
        defaultValue(this)
    }
    return this
}

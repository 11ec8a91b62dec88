/*
 * Adds a one-argument toString to any value, returning its ordinary string.
 */
package com.obmeto.toph.extension

fun Any.toString(space: String): String {
    return this.toString()
}

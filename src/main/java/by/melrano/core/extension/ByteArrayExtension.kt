/*
 * Formats bytes as lowercase two-digit hex; for example -1 gives "ff", and null gives an empty
 * string.
 */
package by.melrano.core.extension

import java.io.IOException

@Throws(IOException::class)
fun ByteArray?.toHex() = this?.joinToString(separator = "") { "%02x".format(it) } ?: ""

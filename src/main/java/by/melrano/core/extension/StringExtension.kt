/*
 * String helpers for bulk replacement, bounds-checked substrings, date parsing, count-dependent
 * suffixes and hex decoding.
 */
package by.melrano.core.extension

import android.os.Build
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date

fun String.replaceAll(newValue: String, oldValues: Array<String>, ignoreCase: Boolean = false): String {
    var string = this
    // Replacements run in array order, each on the previous result.
    oldValues.forEach {
        string = string.replace(oldValue = it, newValue = newValue, ignoreCase = ignoreCase)
    }
    return string
}
fun String.isLatin(): Boolean {
    val regex = Regex("\\W+")
    val latinRegex = Regex("[a-zA-Z0-9_ ]*")
    return this.replace(regex, "").matches(latinRegex)
}

/**
 * Returns an empty string rather than throwing for negative, reversed or out-of-range indices;
 * "abc".substringSafe(1, 5) is empty.
 */
fun String.substringSafe(startIndex: Int, endIndex: Int): String =
    if (startIndex < 0 || endIndex < 0) {
        ""
    } else if (startIndex > endIndex) {
        ""
    } else if (startIndex < this.length && endIndex <= this.length) {
        this.substring(startIndex, endIndex)
    } else {
        ""
    }

inline fun String.ifNotEmpty(predicate: (String) -> String): String? =
    if (this.isNotEmpty()) predicate(this) else null

fun String.toDate(format: String = "dd.MM.yyyy"): Date? {
    var result: Date? = null
    try {
        // From API 26, java.time parses the text and the date is taken at local midnight; older
        // devices fall back to SimpleDateFormat.
        result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Date.from(
                LocalDate.parse(this, DateTimeFormatter.ofPattern(format))
                    .atStartOfDay(ZoneId.systemDefault())
                    .toInstant()
            )
        } else {
            SimpleDateFormat(format).parse(this)
        }
    } catch (e: Exception) {
        // unparseable input yields null
    }

    return result
}

fun String.toPluralSuffix(count: Int): String = "${this}" + when {
    // This check comes first, so 10 to 20 take this suffix despite their last digit; 12 and 112
    // take it, 21 takes none, and 23 takes the middle one.
    count % 100 in 10..20 -> "ов"
    count % 10 == 1 -> ""
    count % 10 == 2 || count % 10 == 3 || count % 10 == 4 -> "а"
    else -> {
        "ов"
    }
}

fun String?.toByteArray() = this?.encodeToByteArray() ?: byteArrayOf()
fun String.decodeHex(): ByteArray {
    // Odd length yields an empty array; otherwise each pair of hex digits becomes one byte, so
    // "0aff" gives 10 and -1.
    if (this.length % 2 != 0) return ByteArray(0)
    return String(this.toByteArray()).chunked(2).map { it.toInt(16).toByte() }.toByteArray()
}

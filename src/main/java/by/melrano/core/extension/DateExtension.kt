/*
 * Formats a date as day.month.year in the device's default locale.
 */
package by.melrano.core.extension

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Date.toDDMMYYYY(): String = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(this)

/*
 * Converts between pixels and dp using the screen density, truncating the result; at density 3, 30
 * px becomes 10 dp.
 */
package by.melrano.core.extension

import android.content.res.Resources

fun Int.dp(): Int = (this.toFloat() / Resources.getSystem().displayMetrics.density).toInt()

fun Int.px(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

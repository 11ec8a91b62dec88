/*
 * Opens the system share chooser for a file URI, and does nothing when the URI or its path is
 * null.
 */
package by.melrano.core.extension

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri

fun Context.shareFile(uri: Uri?) {
    if (uri == null || uri.path == null) return

    Intent(Intent.ACTION_SEND).apply {
        clipData = ClipData.newRawUri("", uri)
        type = contentResolver.getType(uri)
        putExtra(Intent.EXTRA_STREAM, uri)
        // Lets the chosen app read and write the URI without holding its own permission.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    }.also { startActivity(Intent.createChooser(it, "Sharing to...")) }
}

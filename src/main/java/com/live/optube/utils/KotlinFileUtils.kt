package com.live.optube.utils

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.io.FileOutputStream
import java.text.DecimalFormat

/**
 * Helpers for files picked through the system chooser.
 */
object KotlinFileUtils {

    /**
     * Copies the picked content into the app's cache folder under its display name and returns
     * the copy, or null when it cannot be read.
     */
    fun from(context: Context, uri: Uri): File? {
        // A file URI is used in place and is not copied.
        if (uri.scheme == "file") {
            return uri.path?.let { File(it) }
        }
        // File(it).name strips directories, so "a/b.pdf" becomes "b.pdf". Empty, "." and ".." fall
        // back to a timestamped name. A repeated name overwrites the earlier copy.
        val name = displayName(context, uri)?.let { File(it).name }?.takeIf { it.isNotEmpty() && it != "." && it != ".." } ?: ("upload_" + System.currentTimeMillis())
        val target = File(context.cacheDir, name)
        return try {
            // A null stream or any exception while copying returns null.
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { stream -> FileOutputStream(target).use { stream.copyTo(it) } }
            target
        } catch (e: Exception) {
            null
        }
    }

    private fun displayName(context: Context, uri: Uri): String? {
        var cursor: Cursor? = null
        return try {
            cursor = context.contentResolver.query(uri, null, null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                // A missing column gives null, and no row falls back to the URI's last path
                // segment.
                if (index >= 0) cursor.getString(index) else null
            } else uri.lastPathSegment?.let { File(it).name }
        } catch (e: Exception) {
            uri.lastPathSegment?.let { File(it).name }
        } finally {
            cursor?.close()
        }
    }

    /** "850 B", "12.4 KB", "3.1 MB"... */
    fun getFileSize(size: Long): String {
        if (size <= 0) return "0 B"
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        var value = size.toDouble()
        var unit = 0
        // Divides by 1024 until the value fits or TB is reached, so 1536 becomes 1.5 KB.
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        // The pattern keeps at most one decimal and groups thousands, using the default locale's
        // separators.
        return DecimalFormat("#,##0.#").format(value) + " " + units[unit]
    }

    /** The size in megabytes. */
    fun getFileSizeAsFloat(size: Long): Float = size / (1024f * 1024f)
}

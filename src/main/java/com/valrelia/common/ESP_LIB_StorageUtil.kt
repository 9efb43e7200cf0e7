package com.valrelia.common

import android.content.Context
import android.os.Environment

import java.io.File

object ESP_LIB_StorageUtil {

    enum class Storage {
        // Device Internal storage
        INTERNAL,

        // External storage
        EXTERNAL,

        // Cache located inside internal storage
        INTERNAL_CACHE,

        // Cache located inside external storage
        EXTERNAL_CACHE
    }

    /**
     * Resolves the base directory for the given storage kind and appends the sub directory when
     * one is given. The directory is not created here.
     */
    fun getStorageDirectory(
        context: Context,
        storage: Storage,
        subDirectory: String?
    ): File? {

        // Get directory according to the given storage
        var directory: File? = null
        when (storage) {
            Storage.INTERNAL -> directory = context.filesDir
            Storage.INTERNAL_CACHE -> directory = context.cacheDir
            Storage.EXTERNAL, Storage.EXTERNAL_CACHE -> {

                // Check whether external storage is available
                if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                    directory = if (storage == Storage.EXTERNAL) {
                        Environment.getExternalStorageDirectory()
                    } else {
                        context.externalCacheDir!!
                    }
                } else {
                    // The internal directory is used when external storage is unavailable
                    directory = context.filesDir
                }
            }
            else -> return null
        }

        // Without a sub directory the storage directory itself is returned
        var fileDir: File?
        fileDir = if (subDirectory == null) {
            directory
        } else {
            // The sub directory is resolved relative to the base directory. For example, filesDir
            // plus "logs" gives filesDir/logs.
            File(directory, subDirectory)
        }

        return fileDir
    }

    /**
     * Shorthand that returns the base directory itself, with no sub directory.
     */
    fun getStorageDirectory(context: Context, storage: Storage): File? {
        return getStorageDirectory(context, storage, null)
    }
}

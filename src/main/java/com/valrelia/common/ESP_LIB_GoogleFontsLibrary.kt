package com.valrelia.common

import android.content.Context
import android.graphics.Typeface

/**
 * Typefaces of the typed-signature styles, packaged in the assets folder.
 */
object ESP_LIB_GoogleFontsLibrary {

    private val cache = HashMap<String, Typeface>()

    /** The font named fontName ("greatvibes_regular.otf" or the name without extension). */
    @JvmStatic
    fun setGoogleFont(context: Context, fontName: String?): Typeface {
        if (fontName.isNullOrEmpty()) return Typeface.DEFAULT
        cache[fontName]?.let { return it }
        val candidates = if (fontName.contains(".")) listOf(fontName)
        else listOf("$fontName.ttf", "$fontName.otf", "fonts/$fontName.ttf", "fonts/$fontName.otf")
        for (candidate in candidates) {
            try {
                val typeface = Typeface.createFromAsset(context.assets, candidate)
                cache[fontName] = typeface
                return typeface
            } catch (e: RuntimeException) {
                // not packaged under this name
            }
        }
        return Typeface.DEFAULT
    }

    /** The font packaged as raw resource fontRes (R.raw.caveat_regular ...), copied to the cache to load it. */
    @JvmStatic
    fun setGoogleFont(context: Context, fontRes: Int): Typeface {
        val key = "raw:$fontRes"
        cache[key]?.let { return it }
        return try {
            val file = java.io.File(context.cacheDir, "font_$fontRes")
            if (!file.exists() || file.length() == 0L) {
                context.resources.openRawResource(fontRes).use { input ->
                    file.outputStream().use { input.copyTo(it) }
                }
            }
            Typeface.createFromFile(file).also { cache[key] = it }
        } catch (e: Exception) {
            Typeface.DEFAULT
        }
    }
}

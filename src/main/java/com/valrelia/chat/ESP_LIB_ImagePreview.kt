package com.valrelia.chat

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar

import com.bumptech.glide.Glide
import com.valrelia.ESP_LIB_BaseActivity
import com.valrelia.R

/**
 * Full-screen preview of an image attachment; extra "path" is a local file path or a URL.
 */
class ESP_LIB_ImagePreview : ESP_LIB_BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        changeStatusBarColor(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.esp_lib_activity_image_preview)
        setSupportActionBar(findViewById<Toolbar>(R.id.gradientcurvetoolbar))
        supportActionBar?.title = ""
        findViewById<View>(R.id.ibToolbarBack).setOnClickListener { onBackPressed() }
        val path = intent.getStringExtra("path")
        if (path.isNullOrEmpty()) {
            finish()
            return
        }
        val source: Any = if (path.startsWith("http", true) || path.startsWith("content:", true)) path else java.io.File(path)
        Glide.with(this).load(source)
            .error(R.drawable.esp_lib_drawable_default_profile_picture)
            .into(findViewById<ImageView>(R.id.ivpreview))
    }
}

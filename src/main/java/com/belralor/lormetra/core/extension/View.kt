package com.belralor.lormetra.core.extension

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.LayoutRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/*
 * The visibility helpers take a nullable receiver, so a view looked up with findViewById can be
 * shown or hidden directly; a missing view is left alone.
 */
fun View?.visible() {
    this?.visibility = View.VISIBLE
}

fun View?.invisible() {
    this?.visibility = View.INVISIBLE
}

fun View?.gone() {
    this?.visibility = View.GONE
}

/**
 * Inflates a row layout for this parent without attaching it, as adapters need.
 */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View =
        LayoutInflater.from(context).inflate(layoutRes, this, false)

fun ImageView?.loadFromUrl(url: String) {
    val imageView = this ?: return
    Glide.with(imageView.context.applicationContext)
            .load(url)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(imageView)
}

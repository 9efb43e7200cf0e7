/*
 * Two submission list kinds, each mapped to the string resource id of its label.
 */
package com.valrelia.common

import com.valrelia.R

enum class SubmissionRequestType {
    open,all;

    val title: Int get() = when (this) {
        open -> {R.string.esp_lib_text_opencaps}
        all -> {R.string.esp_lib_text_all}
        else -> R.string.esp_lib_text_all
    }


}

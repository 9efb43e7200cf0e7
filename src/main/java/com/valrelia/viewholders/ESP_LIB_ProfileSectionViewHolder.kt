/*
 * Binds a dynamic form section to a profile row, showing its default name and a last-updated line.
 * When a real date is present, the date part of that line is drawn in black.
 */
package com.valrelia.viewholders

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import com.decathlon.manager.internal.extensions.context
import com.valrelia.R
import com.valrelia.models.form.ESP_LIB_DynamicFormSectionDAO
import kotlinx.android.synthetic.main.esp_lib_activity_profile_section_row.view.*

class ESP_LIB_ProfileSectionViewHolder (parent: ViewGroup) : ESP_LIB_BaseViewHolder<ESP_LIB_DynamicFormSectionDAO>(parent, R.layout.esp_lib_activity_profile_section_row){

  override fun onBind() {
                itemView.etxtsectionname.text = item.defaultName
                // This exact string marks a section that was never updated, so the row shows the
                // bare label with no date after it.
                if (item.lastUpdatedOn.equals("01 Jan, 0001",ignoreCase = true)){
                    itemView.etxttime.text = (context.getString(R.string.esp_lib_text_lastupdatedon))
                }else {
                    val text: String = context.getString(R.string.esp_lib_text_lastupdatedon) + " " + item.lastUpdatedOn
                    val blue = item.lastUpdatedOn.toString()
                    val spann = SpannableStringBuilder(text)
                    // The span starts at the first place the date text occurs in the combined
                    // string. For example, with a 15-character label, the date starts at index 16
                    // after the space, and the span ends at 16 plus the date length (exclusive).
                    spann.setSpan(ForegroundColorSpan(Color.BLACK), text.indexOf(blue), text.indexOf(blue) + blue.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    itemView.etxttime.setText(spann)
                }
            }

        }

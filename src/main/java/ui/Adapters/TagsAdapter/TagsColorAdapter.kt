/*
 * Shows color swatches for tags. Each bind paints the layer with id stroke: it always gets a 2dp
 * border in the entry's color, and it is filled with that color only when the entry is checked,
 * otherwise transparent. A tap sends the color to ColorSelectionListener, lets
 * ColorSelection.checkSelection update the flags across tagsColors, and then redraws every row.
 */
package ui.Adapters.TagsAdapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.higher.vacancies.R

import models.ColorSelection

import ui.Fragments.Tags.ColorSelectionListener

import utils.Util

class TagsColorAdapter(val tagsColors: ArrayList<ColorSelection>,
                       val listener: ColorSelectionListener
) : RecyclerView.Adapter<TagsColorAdapter.TagViewHolder>() {
    lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        context = parent.context
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_tag_color, parent, false)
        return TagViewHolder(itemView)

    }

    override fun getItemCount(): Int {
        return tagsColors.size
    }

    override fun onBindViewHolder(tagHolder: TagViewHolder, position: Int) {

        // The background must be a LayerDrawable that holds a GradientDrawable with id stroke;
        // otherwise either cast throws ClassCastException.
        val myDrawable = tagHolder.colorView.background as LayerDrawable
        val shape = myDrawable.findDrawableByLayerId(R.id.stroke) as GradientDrawable

        if (tagsColors[position].isChecked)
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse;
            // "#FF0000", for example, gives opaque red.
            shape.setColor(Color.parseColor(tagsColors[position].color))
        else
            shape.setColor(Color.TRANSPARENT)


        // Util.pxFromDp turns 2dp into pixels, so the border width scales with screen density.
        shape.setStroke(Util.pxFromDp(2f), Color.parseColor(tagsColors[position].color))

        }

    inner class TagViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var colorView = view.findViewById<View>(R.id.add_tag_color_selection_view)

        init {
            colorView.setOnClickListener {
                val  color=tagsColors[adapterPosition].color
                // The !! throws NullPointerException if the tapped entry has no color.
                listener.onColorSelected(color!!)
                        ColorSelection.checkSelection(color,tagsColors)
                // Every row is rebound, not just the tapped one, so each swatch's fill shows the
                // flags as they stand after checkSelection.
                notifyDataSetChanged()
            }
        }


    }
}

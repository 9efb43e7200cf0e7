/*
 * Shows a list of ProductServiceView items in a RecyclerView, one inflated row each. Assigning a
 * new collection redraws every row, and each row's request button passes its own item to
 * clickListener. ViewHolder.bind fills the text fields and colours the type badge's text and
 * outline by ServiceType.
 */
package com.belralor.lormetra.features.main.products.details.services

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import com.belralor.lormetra.R
import com.belralor.lormetra.core.extension.inflate
import kotlinx.android.synthetic.main.row_product_services.view.*
import javax.inject.Inject
import kotlin.properties.Delegates

class ProductServicesAdapter @Inject constructor(): RecyclerView.Adapter<ProductServicesAdapter.ViewHolder>() {

    /**
     * Only reassigning the property fires notifyDataSetChanged, so callers must set a new list to
     * refresh the rows; the default empty list gives zero rows.
     */
    internal var collection: List<ProductServiceView> by Delegates.observable(emptyList()) {
        _, _, _ -> notifyDataSetChanged()
    }

    /**
     * Defaults to a no-op, so clicks do nothing until a listener is set; bind captures whichever
     * listener is current when the row is bound.
     */
    internal var clickListener: (ProductServiceView) -> Unit = { _ -> }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(parent.inflate(R.layout.row_product_services))

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) =
        viewHolder.bind(collection[position], clickListener)

    override fun getItemCount() = collection.size

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){

        @SuppressLint("SetTextI18n")
        fun bind(productServiceView: ProductServiceView, clickListener: (ProductServiceView) -> Unit) {

            with(itemView){
                tvName.text = productServiceView.name
                // Uses plain Double.toString with no currency formatting, so a cost of 25 shows as
                // 25.0.
                tvCost.text = productServiceView.cost.toString()
                tvTag.text = productServiceView.tag

                tvType.text = productServiceView.type.typeString
                // The casts need the badge background to be a layer list whose layer with id
                // stroke is a GradientDrawable; any other drawable makes them throw.
                val drawable: LayerDrawable = tvType.background as LayerDrawable
                val gradientDrawable = drawable.findDrawableByLayerId(R.id.stroke) as GradientDrawable
                // The when covers all three enum values, so this starting colour is always
                // replaced.
                var color:Int = ContextCompat.getColor(context, R.color.colorLightishBlue)
                when(productServiceView.type) {
                    ServiceType.ONLINE -> {
                        color = ContextCompat.getColor(context, R.color.colorLightishBlue)
                    }
                    ServiceType.ON_SITE -> {
                        color = ContextCompat.getColor(context, R.color.colorPurplishBlue)
                    }
                    ServiceType.FEES -> {
                        color = ContextCompat.getColor(context, R.color.colorPrimaryDark)
                    }
                }
                tvType.setTextColor(color)
                // Clears the fill so that only the outline, one _1sdp wide and truncated to whole
                // pixels, shows the type colour.
                gradientDrawable.setColor(Color.TRANSPARENT)
                gradientDrawable.setStroke(itemView.context.resources.getDimension(R.dimen._1sdp).toInt(), color)

                btnRequest.setOnClickListener { clickListener(productServiceView) }
            }
        }

    }
}

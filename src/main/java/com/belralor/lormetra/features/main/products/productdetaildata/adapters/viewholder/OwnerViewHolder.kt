package com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder

import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.belralor.lormetra.R
import com.makeramen.roundedimageview.RoundedImageView

/**
 * Holds the views of the product representative row, looked up once when the holder is created.
 */
class OwnerViewHolder(v: View) :
    RecyclerView.ViewHolder(v) {
    var ivProductRepresentative: RoundedImageView
    var tvProductRepresentativeTitle: AppCompatTextView
    var ibOptions: AppCompatImageButton
    var tvProductRepresentativeName: AppCompatTextView
    var tvProductRepresentativeWebSite: AppCompatTextView
    var tvProductRepresentativeEmailAddress: AppCompatTextView
    var ibMore: ImageButton
    var switchslidescontactme: SwitchCompat

    var pbowner_loading: ProgressBar
    var btnContactOwner: AppCompatButton
    var inProductRepresentative: View
    var cvClaimOwnerShip: View

    init {
        ivProductRepresentative = v.findViewById<View>(R.id.ivProductRepresentative) as RoundedImageView
        tvProductRepresentativeTitle = v.findViewById<View>(R.id.tvProductRepresentativeTitle) as AppCompatTextView
        // This id comes from a different R class than the others, so the view must exist in the
        // layout under that module's id or the cast fails.
        ibOptions = v.findViewById<View>(com.lormetra.stemexe.R.id.ibOptions) as AppCompatImageButton
        tvProductRepresentativeName = v.findViewById<View>(R.id.tvProductRepresentativeName) as AppCompatTextView
        tvProductRepresentativeWebSite = v.findViewById<View>(R.id.tvProductRepresentativeWebSite) as AppCompatTextView
        tvProductRepresentativeEmailAddress = v.findViewById<View>(R.id.tvProductRepresentativeEmailAddress) as AppCompatTextView
        ibMore = v.findViewById<View>(R.id.ibMore) as ImageButton
        switchslidescontactme = v.findViewById<View>(R.id.switchslidescontactme) as SwitchCompat
        pbowner_loading = v.findViewById<View>(R.id.pbowner_loading) as ProgressBar
        btnContactOwner = v.findViewById<View>(R.id.btnContactOwner) as AppCompatButton
        // These two are used only as plain views, so any view type in the layout will do.
        inProductRepresentative = v.findViewById<View>(R.id.inProductRepresentative) as View
        cvClaimOwnerShip = v.findViewById<View>(R.id.cvClaimOwnerShip) as View

    }
}

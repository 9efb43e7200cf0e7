/*
 * Lists a candidate's contacts as rows showing the name, the value and an icon picked by
 * contactTypeId, with "---" standing in for missing text. Tapping a row hands the value to another
 * app: id 1 goes to sendEmail, 2 to callPhone, and 3 or 6 to openSite. The click listener is
 * attached once per holder in its init block and looks up the contact at tap time. The launcher
 * methods use the context captured in onCreateViewHolder, so they work only after at least one
 * holder exists.
 */
package ui.Adapters.ResumeAdapters

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.higher.vacancies.R

import models.candidateModels.CandidateContact

import ui.CustomViews.CustomTextview

class ResumeContactsAdapter(
    val contacts: ArrayList<CandidateContact>
) : RecyclerView.Adapter<ResumeContactsAdapter.ContactViewHolder>() {

    /**
     * Set in onCreateViewHolder and used by sendEmail, callPhone and openSite to start activities;
     * calling them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    inner class ContactViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var contactName: CustomTextview = view.findViewById(R.id.tv_contact_name)
        var contactValue: CustomTextview = view.findViewById(R.id.pl_contact_value)
        var cellContainer: LinearLayout = view.findViewById(R.id.linear_container)
        var icon: ImageView = view.findViewById(R.id.iv_contact_icon)

        init {

            // Reads adapterPosition when tapped rather than at construction, so a recycled holder
            // acts on the contact it currently shows.
            cellContainer.setOnClickListener {
                val contact = contacts[adapterPosition]
                // Ids other than 1, 2, 3 and 6 do nothing when tapped.
                when (contact.contactTypeId) {
                    1 -> sendEmail(contact.contactTypeValue)
                    2 -> callPhone(contact.contactTypeValue)
                    3, 6 -> openSite(contact.contactTypeValue)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        context = parent.context
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.item_resume_contact, parent, false
        )
        return ContactViewHolder(v)
    }

    override fun getItemCount(): Int {
        return contacts.size
    }

    override fun onBindViewHolder(contactHolder: ContactViewHolder, position: Int) {
        val contact = contacts[position]

        // A null or empty name or value is shown as "---".
        contact.contactTypeName?.let {
            contactHolder.contactName.text = if (it.isEmpty()) "---" else it
        } ?: contactHolder.contactName.setText("---")

        contact.contactTypeValue?.let {
            contactHolder.contactValue.text = if (it.isEmpty()) "---" else it
        } ?: contactHolder.contactValue.setText("---")

        when (contact.contactTypeId) {
            1 -> contactHolder.icon.setImageResource(R.drawable.ic_email)
            2 -> contactHolder.icon.setImageResource(R.drawable.ic_higher_phone)
            3 -> contactHolder.icon.setImageResource(R.mipmap.ic_location)
            6 -> contactHolder.icon.setImageResource(R.drawable.ic_linedin)
        }
    }

    fun sendEmail(address: String?) {
        val i = Intent(Intent.ACTION_SEND)
        // The message/rfc822 type narrows the chooser to mail-capable apps, and EXTRA_EMAIL takes
        // an array even for one address.
        i.type = "message/rfc822"
        i.putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
        try {
            context.startActivity(Intent.createChooser(i, "Send mail..."))
        } catch (ex: ActivityNotFoundException) {

        }
    }

    fun callPhone(phoneNumber: String?) {
        // ACTION_DIAL opens the dialer with the number prefilled and does not place the call, so
        // no call permission is needed.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phoneNumber")
        context.startActivity(intent)
    }

    fun openSite(url: String?) {
        // A null url returns without launching anything.
        var url = url ?: return
        if (!url.contains("http://")) {
            if (!url.contains("https://")) {
                url = "http://$url"
            }
        }
        try {
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(i)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}

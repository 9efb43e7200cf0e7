/*
 * Shows resume attachments in two row types chosen by each item's isUploading flag. Uploading rows
 * show a progress bar, the amount sent and a cancel button. Finished rows show name, extension,
 * size and a more button. The owner changes rows through updateAttachement, uploadComplete and
 * addAttachement. Clicks go back to it as positions through the two callbacks.
 */
package ui.Fragments.resume.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.higher.vacancies.R

import java.text.DecimalFormat
import java.util.ArrayList

import ui.Fragments.resume.models.ResumeAttachement

class ResumeAddAttachmentAdapter(
    var attachements: ArrayList<ResumeAttachement>,
    val threeDotCallback: (View, Int) -> Unit,
    val cancelCallback: (Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set only in onCreateViewHolder, so reading it before the first holder is created throws.
     */
    lateinit var context: Context
    val df = DecimalFormat("0.00")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        val view: View
        if (viewType == 1) {
            view = LayoutInflater.from(context)
                .inflate(R.layout.item_resume_upload_file, parent, false)
            return UploadVideoHolder(view)
        } else {
            view = LayoutInflater.from(context)
                .inflate(R.layout.item_add_resume_attachement, parent, false)
            return ViewHolder(view)
        }
    }

    fun updateAttachement(resumeAttachement: ResumeAttachement, position: Int) {
        attachements[position] = resumeAttachement
        // The non-empty payload lets the default item animator rebind the same holder in place
        // instead of cross-fading it.
        notifyItemChanged(position, Unit)
    }

    fun uploadComplete(position: Int) {
        // Only the row at the given position is cleared.
        attachements[position].isUploading = false
        // A full refresh is needed because the row's view type changes from 1 to 0, so it must be
        // rebuilt with the finished-attachment layout.
        notifyDataSetChanged()
    }

    fun addAttachement(resumeAttachement: ResumeAttachement, addToTop: Boolean = false) {
        if (addToTop) attachements.add(0, resumeAttachement) else attachements.add(resumeAttachement)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return attachements.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val attechement = attachements[position]
        if (holder is UploadVideoHolder) {
            holder.bind(attechement)
        } else {
            val h = holder as ViewHolder
            h.bind(attechement)
        }

    }

    override fun getItemViewType(position: Int): Int {
        // Type 1 selects the upload-progress layout in onCreateViewHolder; every other row is type
        // 0.
        return if (attachements[position].isUploading) 1 else 0
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: ResumeAttachement) {
            view.findViewById<TextView>(R.id.tvUploadFileName).text = item.fileName
            view.findViewById<TextView>(R.id.tvFileInfo).text = item.fileExtention + "," + item.fileSizeText
        }

        init {
            view.findViewById<ImageView>(R.id.ivMore).setOnClickListener {
                // The position is read when the click happens, so it follows inserts at the top;
                // it is passed on without checking for NO_POSITION.
                threeDotCallback.invoke(it, adapterPosition)
            }
        }
    }

    inner class UploadVideoHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: ResumeAttachement) {
            view.findViewById<ProgressBar>(R.id.pbPercentage).progress = item.uploadProgress
            view.findViewById<TextView>(R.id.tvFileName).text = item.fileName
            // Shows the sent amount as a fraction of fileSize: progress 40 with fileSize 2.5 gives
            // "1.00" before the slash. The !! throws if fileSize is null.
            view.findViewById<TextView>(R.id.tvCurrentProgress).text = df.format((item.uploadProgress / 100f) * item.fileSize!!)+"/"+item.fileSizeText
        }

        init {
            ///item_resume_upload_file.xml
            view.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
                cancelCallback.invoke(adapterPosition)
            }
        }
    }
}

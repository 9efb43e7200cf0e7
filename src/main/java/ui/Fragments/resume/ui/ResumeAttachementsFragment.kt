/*
 * Lets the user pick an image or PDF, shows it as an uploading row in a list of resume
 * attachments, uploads it as a multipart request, and records the server's file id in the
 * AddResume object received in the arguments, which Save then passes on to a languages screen. The
 * adapter's list is shared state, and every upload path assumes that the row being uploaded is at
 * index 0. Only one upload runs at a time: the attach button stays disabled until the call ends,
 * and apiCall holds that call so Cancel and onDestroyView can stop it. The arguments must be read
 * in onCreate before onViewCreated fills the list from addResume.
 */
package ui.Fragments.resume.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView

import app.App

import com.higher.vacancies.R
import com.live.optube.utils.FileUploadCallback
import com.live.optube.utils.KotlinFileUtils
import com.live.optube.utils.ProgressRequestBody

import extentions.gone

import java.io.File

import javax.inject.Inject

import models.Attachement

import okhttp3.MultipartBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rest.CommentsManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ui.Fragments.Home.BaseFragment
import ui.Fragments.Vacancies.HigherVacancyLanguageFragment
import ui.Fragments.resume.adapters.ResumeAddAttachmentAdapter
import ui.Fragments.resume.models.ResumeAttachement
import ui.Fragments.resume.models.ResumeEmploymentHistory

import utils.FileUtils

class ResumeAttachementsFragment : BaseFragment(), ListItemClickListener {

    private lateinit var addResume: AddResume

    private lateinit var resumeAddAttachmentAdapter: ResumeAddAttachmentAdapter

    private var position = 0

    @Inject
    lateinit var commentsManager: CommentsManager

    /**
     * Holds the latest upload call and is replaced on each upload, so the Cancel action and
     * onDestroyView cancel only the current request.
     */
    private var apiCall: Call<Attachement>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must happen here because uploadAttachement uses commentsManager.
        App.getNetworkComponent().inject(this)

        arguments?.let {
            // A missing key makes !! throw; if arguments is null, addResume stays uninitialized
            // and onViewCreated throws when it reads it.
            addResume = it.getParcelable<Parcelable>("addResumeObject")!! as AddResume
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_resume_attachements, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The first lambda opens the row's popup menu, and the second is the Cancel action for the
        // row being uploaded.
        resumeAddAttachmentAdapter =
            ResumeAddAttachmentAdapter(ArrayList(), { view, pos ->
                showOptionPopup(view, pos)
            }, {
                //Cancel upload
                apiCall?.cancel()

                // Cancelling makes the call fail with isCanceled set, and onFailure then returns
                // early, so this removal is the only one for that row.
                resumeAddAttachmentAdapter.attachements.removeAt(0)
                resumeAddAttachmentAdapter.notifyDataSetChanged()
            })

        val rvAttachments = requireView().findViewById<RecyclerView>(R.id.rcAttachment)
        rvAttachments.adapter = resumeAddAttachmentAdapter


        //Show the attachments the resume already has
        resumeAddAttachmentAdapter.attachements = addResume.attachmentsList
        resumeAddAttachmentAdapter.notifyDataSetChanged()

        // Hides the Cancel button.
        requireView().findViewById<AppCompatButton>(R.id.btCancel).gone()

        requireView().findViewById<LinearLayout>(R.id.linearAttachFile).setOnClickListener {

            val chooser = getFileChooserIntentForImageAndPdf()

            // Request code 1 is the only code that onActivityResult acts on.
            startActivityForResult(
                chooser,
                1
            )
        }


        requireView().findViewById<AppCompatButton>(R.id.btSave).setOnClickListener {

            val languagesFragment = HigherVacancyLanguageFragment()

            // Passes the same addResume under the key that onCreate reads, with isAddResume set,
            // so the next screen keeps building the same resume.
            addFragment(
                languagesFragment,
                true,
                getString(R.string.languages),
                Bundle().apply {
                    putParcelable(
                        "addResumeObject",
                        addResume
                    )
                    putBoolean(
                        "isAddResume",
                        true
                    )
                })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // If the picker was dismissed, resultCode is not RESULT_OK and nothing is added.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {

            val uri = data?.data!!
            // The picked content is turned into a File. A null result skips the whole block, so no
            // row is added and nothing is uploaded. Despite the name pdfFile, it may be an image.
            val pdfFile = KotlinFileUtils.from(requireContext(), uri)

            pdfFile?.let { file ->

                val attachement = ResumeAttachement()
                attachement.fileName = file.name
                attachement.fileExtention = FileUtils.getExtension(file.name, true)
                attachement.fileSizeText = KotlinFileUtils.getFileSize(file.length())
                attachement.fileSize = KotlinFileUtils.getFileSizeAsFloat(file.length())
                // This flag lets onProgressUpdate and onDestroyView tell that row 0 is the row
                // being uploaded.
                attachement.isUploading = true

                resumeAddAttachmentAdapter.addAttachement(attachement, true)

                uploadAttachement(file)
            }
        }
    }

    fun getFileChooserIntentForImageAndPdf(): Intent {

        // EXTRA_MIME_TYPES narrows the choice to images and PDFs in pickers that read it.
        val mimeTypes = arrayOf<String>("image/*", "application/pdf")

        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType("image/*|application/pdf")
            .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        return intent
    }

    fun uploadAttachement(file: File) {

        // Disabling the attach button keeps a second upload from taking index 0 while this one
        // runs; both Retrofit callbacks enable it again.
        requireView().findViewById<LinearLayout>(R.id.linearAttachFile).isEnabled = false

        Uri.fromFile(file)

        val fileBody: ProgressRequestBody

        // The request body reports progress through this callback while the file is written. The
        // upload's result comes from the Retrofit callback below, not from onError or onSuccess.
        fileBody = ProgressRequestBody(
            file,
            "video",
            object : FileUploadCallback {
                override fun onProgressUpdate(percentage: Int) {

                    // The upload in progress is assumed to be at index 0, so addAttachement(...,
                    // true) must have put the new item at the head of the list. An update that
                    // arrives after that row was dropped (Cancel, or the view destroyed) is ignored.
                    val attachement = resumeAddAttachmentAdapter.attachements.firstOrNull()
                        ?.takeIf { it.isUploading } ?: return
                    attachement.uploadProgress = percentage
                    resumeAddAttachmentAdapter.updateAttachement(
                        attachement,
                        0
                    )
                }

                override fun onError(message: String) {}
                override fun onSuccess(message: String) {}
            })

        // The server receives the file in the form field named "file", under the file's own name.
        val body =
            MultipartBody.Part.createFormData("file", file.name, fileBody)

        apiCall = commentsManager.uploadResumeAttachement(body, object : Callback<Attachement?> {
            override fun onFailure(call: Call<Attachement?>?, t: Throwable?) {
                // Once the view is destroyed, onDestroyView has already cancelled the call and
                // removed the row, so nothing is left to update.
                val v = view ?: return
                v.findViewById<LinearLayout>(R.id.linearAttachFile).isEnabled = true
                // A cancelled call has already had its row removed by the cancel action.
                if (call?.isCanceled == true) return
                dropUploadingRow(t?.localizedMessage)
            }

            override fun onResponse(
                call: Call<Attachement?>,
                response: Response<Attachement?>?
            ) {

                val v = view ?: return
                v.findViewById<LinearLayout>(R.id.linearAttachFile).isEnabled = true
                if (response == null || !response.isSuccessful) {
                    // An empty HTTP message becomes null, so the toast shows "Upload failed".
                    dropUploadingRow(response?.message()?.takeIf { it.isNotEmpty() })
                    return
                }
                // The finished upload is marked at index 0, the same index used for its progress.
                resumeAddAttachmentAdapter.uploadComplete(0)

                val attachement =
                    resumeAddAttachmentAdapter.attachements[0]
                // fileId may be null here, and a null id is stored as it is.
                val id = response?.body()?.fileId
                attachement.fileId = id

                addResume.attachmentsList = resumeAddAttachmentAdapter.attachements
                addResume.attachments.clear()
                // The id list is rebuilt from every row, with 0 for a missing id; for example,
                // rows with ids 12 and null give attachments [12, 0].
                resumeAddAttachmentAdapter.attachements.map {
                    addResume.attachments.add(it.fileId ?: 0)
                }
            }
        })
    }

    /**
     * Shared by the failure paths: it drops the head row, which is the uploading one, and shows
     * the given message or a fallback text.
     */
    private fun dropUploadingRow(message: String?) {
        resumeAddAttachmentAdapter.attachements.removeAt(0)
        resumeAddAttachmentAdapter.notifyDataSetChanged()
        Toast.makeText(requireContext(), message ?: "Upload failed", Toast.LENGTH_SHORT).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here stops a progress or result callback from reaching a view that no longer
        // exists.
        apiCall?.cancel()
        // The cancelled upload's row is dropped, as Cancel does, so it is not left uploading.
        if (resumeAddAttachmentAdapter.attachements.firstOrNull()?.isUploading == true)
            resumeAddAttachmentAdapter.attachements.removeAt(0)
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop means bus events are delivered only
        // while the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Row clicks that come through the listener interface open the same popup as the adapter's
     * lambda.
     */
    override fun onMoreClicked(view: View, position: Int) {
        showOptionPopup(view, position)
    }

    fun showOptionPopup(view: View, pos: Int) {
        val popup = PopupMenu(view.context, view)

        val menu = popup.menu
        popup.menuInflater.inflate(R.menu.menu_edit_delete, menu)

        val item = menu.findItem(R.id.action_edit)
        menu.findItem(R.id.action_delete)

        // Only Delete is shown, so an attachment can be removed but not edited.
        item.isVisible = false

        popup.show()

        popup.setOnMenuItemClickListener { menuItem ->
            if (menuItem.itemId == R.id.action_delete) {

                // pos is the index captured when the popup opened; the row is removed from the
                // adapter's list, and the ids are rebuilt from the remaining rows in the same way
                // as after an upload.
                resumeAddAttachmentAdapter.attachements.removeAt(pos)
                resumeAddAttachmentAdapter.notifyItemRemoved(pos)

                addResume.attachments.clear()
                resumeAddAttachmentAdapter.attachements.map {
                    addResume.attachments.add(it.fileId ?: 0)
                }
            }

            // Returning false leaves the click unconsumed by this listener.
            false
        }
    }

    /**
     * Runs on the main thread for each ResumeEmploymentHistory posted on the default bus while the
     * fragment is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEmploymentAdded(employmentHistory: ResumeEmploymentHistory) {
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String): EmploymentHistoryFragment =
            EmploymentHistoryFragment().apply {
                arguments = Bundle().apply {
                }
            }
    }
}

/*
 * Shows a confirmation dialog whose title, message and OK-button label come from the arguments
 * bundle that newInstance fills, and whose OK button runs a callback supplied by the caller.
 * onCreate copies the three strings into fields, and onViewCreated writes them into the inflated
 * views and wires the buttons. The close icon and the cancel button only dismiss the dialog. The
 * window is sized twice: onStart sets it to full width, then onResume sets an explicit width a
 * little narrower than the screen and centres it vertically.
 */
package ui.Fragments.Agency

import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import com.higher.vacancies.R
import javax.inject.Inject
import rest.VacanciesManager

class AgencyOptionDialogFragment : DialogFragment() {
    private var title: String? = null
    private var message: String? = null
    private var okText: String? = null
    /**
     * Set only by newInstance and not kept in arguments, so a dialog recreated by the system has
     * no callback and tapping OK then only dismisses.
     */
    private lateinit var callback: (Unit) -> Unit

    @Inject
    lateinit var vacanciesManager: VacanciesManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys must match the ones written in newInstance exactly, including the capitalised
        // "Title"; a missing key leaves its field null, and the view then shows empty text.
        arguments?.let {
            title = it.getString("Title")
            message = it.getString("message")
            okText = it.getString("okText")
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog = this.dialog!!
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        // onResume runs after onStart and replaces this width with a pixel value.
        dialog.window!!.setLayout(width, height)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_agency_option_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.tvPopupTitle).text = title
        requireView().findViewById<TextView>(R.id.tvPopupMessage).text = message
        requireView().findViewById<AppCompatButton>(R.id.btOk).text = okText
        requireView().findViewById<ImageView>(R.id.ivClosePopup).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<Button>(R.id.btnCancel).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<AppCompatButton>(R.id.btOk).setOnClickListener {
            // Dismissal is requested before the callback runs.
            dismiss()
            if (::callback.isInitialized) callback.invoke(Unit)
        }
    }

    override fun onResume() {
        // Make the dialog nearly as wide as the screen, vertically centered
        if (dialog != null && dialog!!.window != null) {
            val window: Window = dialog!!.window!!
            // The changed attributes are assigned back to the window, because the change takes
            // effect through that setter.
            window.attributes.apply {
                // The width comes from the system display metrics, not from the activity window;
                // on a display 1080 px wide the dialog is 1050 px wide.
                width = (Resources.getSystem().displayMetrics.widthPixels - 30)
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER_VERTICAL
            }.also { window.attributes = it }
        }
        super.onResume()
    }

    companion object {
        @JvmStatic
        fun newInstance(title: String, message: String, positiveStr: String, agreeCallBack: (Unit) -> Unit) =
            AgencyOptionDialogFragment().apply {
                this.callback = agreeCallBack
                arguments = Bundle().apply {
                    putString("Title", title)
                    putString("message", message)
                    putString("okText", positiveStr)
                }
            }
    }
}

package ui.CustomDialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import androidx.fragment.app.DialogFragment

import com.higher.vacancies.R

class AddAgencyMessageDialogFragment : DialogFragment() {

    /**
     * Should be assigned before either button is tapped; if it is not, the buttons only dismiss. It is
     * held as a field, not in arguments, so it is lost when the fragment is recreated.
     */
    lateinit var callback: ((Unit) -> (Unit))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_add_agency_message_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Close and Done both run the callback before dismissing, so the caller cannot tell which
        // was chosen.
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            if (this::callback.isInitialized) callback.invoke(Unit)
            dismiss()
        }

        requireView().findViewById<Button>(R.id.btnDone).setOnClickListener {
            if (this::callback.isInitialized) callback.invoke(Unit)
            dismiss()
        }
    }


    companion object {

        @JvmStatic
        fun newInstance(callback: (Unit) -> (Unit)) =
            AddAgencyMessageDialogFragment().apply {
                this.callback = callback
            }
    }
}

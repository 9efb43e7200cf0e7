package ui.Fragments.Agency

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.higher.vacancies.R

/**
 * Empty state of the recruitment screen: the agency has no activity to show yet.
 */
class NoActivitiesFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_no_activities, container, false)
}

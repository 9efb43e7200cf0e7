/*
 * Lets the user pick one sort key for the user list and sends that choice as a FilterUserEvent on
 * the event bus before leaving the screen. The choice lives in the companion's sortType, so it
 * outlasts this fragment and is used to pre-check the matching button when the screen opens again.
 * Each sort button clears all three before marking itself, so at most one is selected at a time.
 * Apply needs a choice to proceed, while Cancel clears it and posts a null sort type.
 */
package ui.Fragments.Settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import com.higher.vacancies.R
import eventbus.FilterUserEvent
import org.greenrobot.eventbus.EventBus
import ui.CustomViews.FilterButton
import ui.Fragments.Home.BaseFragment

class UsersFilterFragment : BaseFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_users_filter, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Restores the last choice; if sortType is null or matches none of the three values, no
        // button starts checked.
        if(sortType == SortType.NAME.value) requireView().findViewById<FilterButton>(R.id.bt_sort_by_name).setIsChecked(true)
        else if(sortType == SortType.ROLE.value) requireView().findViewById<FilterButton>(R.id.bt_sort_by_role).setIsChecked(true)
        else if(sortType == SortType.STATUS.value) requireView().findViewById<FilterButton>(R.id.bt_sort_by_status).setIsChecked(true)


        requireView().findViewById<FilterButton>(R.id.bt_sort_by_role).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Clearing all three buttons first keeps the selection exclusive.
                resetSelection()
              requireView().findViewById<FilterButton>(R.id.bt_sort_by_role).setIsChecked(!requireView().findViewById<FilterButton>(R.id.bt_sort_by_role).isChecked)
              sortType = SortType.ROLE.value

            }
        })

        requireView().findViewById<FilterButton>(R.id.bt_sort_by_status).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                resetSelection()
               requireView().findViewById<FilterButton>(R.id.bt_sort_by_status).setIsChecked(!requireView().findViewById<FilterButton>(R.id.bt_sort_by_status).isChecked)
                sortType = SortType.STATUS.value

            }
        })

        requireView().findViewById<FilterButton>(R.id.bt_sort_by_name).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                resetSelection()
                requireView().findViewById<FilterButton>(R.id.bt_sort_by_name).setIsChecked(!requireView().findViewById<FilterButton>(R.id.bt_sort_by_name).isChecked)
                sortType = SortType.NAME.value
            }
        })


        requireView().findViewById<Button>(R.id.bt_applay).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // With no choice made, nothing is posted and the screen stays open behind a short
                // toast.
                if(sortType != null) {
                    val filterUsersEvent = FilterUserEvent()
                    filterUsersEvent.setSortType(sortType)
                    EventBus.getDefault().post(filterUsersEvent)
                    // Pops this screen off the activity's back stack after the event has been
                    // posted.
                    activity?.supportFragmentManager?.popBackStack()
                } else Toast.makeText(activity,"Please select sort type",Toast.LENGTH_SHORT).show()




            }
        })

        requireView().findViewById<Button>(R.id.bt_cancel).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                resetSelection()
                // Clearing the shared value also means no button is pre-checked the next time the
                // screen opens.
                sortType = null

                val filterUsersEvent = FilterUserEvent()
                // Unlike Apply, Cancel always posts, sending null as the sort type.
                filterUsersEvent.setSortType(sortType)
                EventBus.getDefault().post(filterUsersEvent)
                activity?.supportFragmentManager?.popBackStack()
            }
        })


    }

    override fun onBackPressed() {
        super.onBackPressed()
    }


    /**
     * Unchecks all three sort buttons; it runs before each selection and on Cancel.
     */
    fun resetSelection(){
        requireView().findViewById<FilterButton>(R.id.bt_sort_by_role).setIsChecked(false)
        requireView().findViewById<FilterButton>(R.id.bt_sort_by_name).setIsChecked(false)
        requireView().findViewById<FilterButton>(R.id.bt_sort_by_status).setIsChecked(false)

    }

    companion object {
        /**
         * Kept in the companion object, so one value is shared by every instance for the life of
         * the process and is not saved with the fragment's state.
         */
        var sortType: String? = null

    }

}

/*
 * Shows one comment passed in arguments: author, date, text, a read-only rating and its score
 * card, with an AttachementsFragment child listing the comment's files. onActivityCreated injects
 * CommentsManager and reads the arguments, so everything else depends on it running first. When
 * the comment can be deleted, a toolbar icon opens a popup with two choices. Edit replaces this
 * screen with AddCommentFragment in edit mode. Delete confirms in a dialog, calls the server, then
 * posts ReloadData and pops the back stack. Popup choices and back presses also stop the child's
 * media player.
 */
package ui.Fragments.Comments

import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import app.App

import com.higher.vacancies.R

import eventbus.ReloadData

import extentions.gone
import extentions.show

import interfaces.DialogListener

import java.text.DecimalFormat

import javax.inject.Inject

import models.candidateModels.Comment

import org.greenrobot.eventbus.EventBus

import rest.CommentsManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ui.CustomDialogs.AlertDailog
import ui.CustomViews.CustomTextview
import ui.Fragments.Attachements.AttachementsFragment
import ui.Fragments.Home.BaseFragment

import utils.FragmentUtils
import utils.Util

class CommentDetailsFragment : BaseFragment() {

    /**
     * Set from the "comment" parcelable; onCreateOptionsMenu assumes it is non-null.
     */
    var comment: Comment? = null
    
    @Inject
    lateinit var commentManager: CommentsManager
    /**
     * Read from "candidateId"; getInt gives 0 if the key is absent, and only a missing arguments
     * Bundle leaves it null.
     */
    var candidateId: Int? =0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_comment_details, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
       // Injection must come before performDeleteComment uses commentManager.
       App.getNetworkComponent().inject(this)
       comment = arguments?.getParcelable("comment")
       candidateId = arguments?.getInt("candidateId")
        requireView().findViewById<CustomTextview>(R.id.tv_username).text = comment?.createdByName
        requireView().findViewById<CustomTextview>(R.id.tv_comment_date).text = comment?.createdOn
        requireView().findViewById<CustomTextview>(R.id.tv_comment).text = comment?.text
        requireView().findViewById<RatingBar>(R.id.rt_score).apply {
            setIsIndicator(true)
        }
        // The delayed rating set does nothing if the view is gone within 500 ms; the score is
        // forced non-null.
        Handler().postDelayed({ view?.findViewById<RatingBar>(R.id.rt_score)?.  setRating(comment?.score!!)}, 500)
        // A zero score hides the score card; any other score shows it, e.g. 4 becomes "(4.0)".
        if(comment?.score!=0f){
            requireView().findViewById<TextView>(R.id.tv_score).text =  "("+DecimalFormat("0.0").format(comment?.score!!)+")"
            requireView().findViewById<CardView>(R.id.card_score).show()
        }else{
            requireView().findViewById<CardView>(R.id.card_score).gone()
        }
        // The child gets this fragment's own arguments Bundle, so the two keys put below after the
        // assignment still reach it.
        val childFragment = AttachementsFragment()
        childFragment.arguments = arguments
        arguments?.putString("EntityType", AttachementsFragment.COMMENTS_ENTITY)
        arguments?.putParcelableArrayList("AttachementList", comment?.blobFileResult)
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.container_comments, childFragment).commit()

    }

    fun showOptionPopup(v: View) {
        val popup = PopupMenu(v.context, v)
        val menu = popup.menu
        val inflater = popup.menuInflater
        inflater.inflate(R.menu.comments_option_popup, menu)
        popup.show()

        // Both edit and delete also stop the child's media player; returning false leaves the
        // click unconsumed.
        popup.setOnMenuItemClickListener { item ->
            if (item.itemId== R.id.action_delete){
                deleteCommentAlert()
            }else if(item.itemId== R.id.action_edit){
                openEditCommnet()
            }
            (getAttachementFragment())?.stopMeadaPlayer()
            false
        }
    }

    /**
     * Builds a fresh Bundle with the comment, the candidate id when set and isEdit true, and swaps
     * AddCommentFragment into the activity's fragment manager.
     */
    private fun openEditCommnet() {

        var args: Bundle =  Bundle()
        val addCommentFragment = AddCommentFragment()
        args.putParcelable("comment",comment)
        if (candidateId!=null)
            args.putInt("candidateId",candidateId!!)
        args.putBoolean("isEdit",true)
        addCommentFragment.arguments =args
        FragmentUtils.replaceFragmentWithAnimation(activity?.supportFragmentManager,addCommentFragment,true,getString(R.string.comments))

    }

    private fun deleteCommentAlert() {
        var d = AlertDailog(requireActivity())
        d.dialogListener= object : DialogListener {
            // The delete request is only sent on the positive button; the dialog closes either
            // way.
            override fun onPositiveClicked() {

                performDeleteComment()
                d.dismiss()
            }

            override fun onNegativeClicked() {
                d.dismiss()
            }
        }
        d.show()
        d.setAlertTitle(Util.getString(R.string.delete_comment))
        d.setMessage(Util.getString(R.string.delete_comment_message))
        d.setAlertType(AlertDailog.TYPE_CONFIRM)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Starting from an empty menu, an overflow icon is added as an always-shown action only
        // for deletable comments; tapping it opens the edit/delete popup.
        menu?.clear()
        if (comment!!.canBeDeleted){
            var img = ImageView(requireActivity())
            img.setPadding(15,0,15,0)
            img.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.colorWhite), PorterDuff.Mode.SRC_IN);

            img.setImageResource(R.mipmap.ic_more_vert_black_24dp)
            menu.add(Menu.NONE, 1, Menu.NONE, null).setActionView(img).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            img.setOnClickListener { v : View? -> showOptionPopup(v!!)  }
        }
    }

    override fun onResume() {
        super.onResume()
    }


private fun  performDeleteComment(){
    val map = HashMap<String, String>()
    map["Id"] = comment?.id.toString()
    // Any response, whatever its HTTP status, posts ReloadData and leaves this screen; a network
    // failure leaves the screen unchanged.
    commentManager.deleteComment(map, object : Callback<String> {
        override fun onResponse(call: Call<String>, response: Response<String>) {
            EventBus.getDefault().post(ReloadData())
            activity?.supportFragmentManager?.popBackStack()
        }

        override fun onFailure(call: Call<String>, t: Throwable) {

        }

    })

}
    private fun getAttachementFragment(): AttachementsFragment? {
        // Returns null when the container holds no fragment.
        val childFragment = childFragmentManager.findFragmentById(R.id.container_comments) as AttachementsFragment?

        return childFragment
    }

    /**
     * Stops playback in the attachments child when leaving by back press.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        (getAttachementFragment())?.stopMeadaPlayer()
    }


}

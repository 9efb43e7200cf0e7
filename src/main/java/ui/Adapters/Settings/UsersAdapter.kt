/*
 * Shows a list of Recruiter records in a RecyclerView, picks one of three row layouts from
 * adapter-wide flags, and sends popup-menu choices back through UsersActionsListener. setUsersList
 * swaps the list and redraws it. onCreateViewHolder builds a holder for the type getItemViewType
 * returns, and onBindViewHolder fills it, with status badge colors from setStatusBackground. The
 * more button on a user row opens showOptionsPopup, which sets menu visibility from the record's
 * canEdit flag, its status code, the admin state in sharedPreferanceManager and the unregistered
 * flag. Popups use the context captured in onCreateViewHolder, and sharedPreferanceManager must be
 * assigned before a user row's popup opens.
 */
package ui.Adapters.Settings

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.App

import com.higher.vacancies.R
import com.squareup.picasso.Picasso

import extentions.gone
import extentions.invisible
import extentions.show

import managers.SharedPreferanceManager

import models.Recruiter

import ui.CustomViews.CircularImageView
import ui.CustomViews.ExpandableTextView

import utils.CustomColorGenerator
import utils.TextUtil
import utils.Util

/**
 * The constructor argument is copied into userListener in init; the property stays nullable, so
 * every callback goes through ?. and is skipped while it is null.
 */
class UsersAdapter(userListener: UsersActionsListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var users = ArrayList<Recruiter>()
    /**
     * Assigned on every onCreateViewHolder call and read by both popup builders, which run only
     * from clicks on holders created there.
     */
    lateinit var context: Context
    var userListener: UsersActionsListener? = null
    /**
     * Must be assigned before showOptionsPopup runs, since that method reads isAdmin and userInfo;
     * reading this lateinit earlier throws UninitializedPropertyAccessException.
     */
    lateinit var sharedPreferanceManager: SharedPreferanceManager
    var isNewDesign: Boolean = false

    /**
     * Keeps a reference to the caller's list rather than a copy, so isExpanded toggles from row
     * clicks change the caller's Recruiter objects too.
     */
    fun setUsersList(arrayList: ArrayList<Recruiter>) {
        this.users = arrayList
        notifyDataSetChanged()
    }

    /**
     * Read only in ViewHolder init, so changing it after holders exist affects only holders
     * created afterwards.
     */
    var isView: Boolean = false

    var isMemberView: Boolean = false

    /**
     * Read in ViewHolder init, which fixes a holder's hidden views once at creation, and again on
     * each showOptionsPopup call, which sees the current value.
     */
    var isUnregisteredUser: Boolean = false

    init {
        this.userListener = userListener;
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context;
        // 0 and 1 are user rows (old and new design), anything else is a member row
        if (viewType == 0 || viewType == 1) {
            var view: View
            if (viewType == 0) {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_user, parent, false)
            } else {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_settings_user, parent, false)
            }

            return ViewHolder(view)
        } else {
            var view = LayoutInflater.from(parent.context).inflate(R.layout.item_member, parent, false)

            return MembersViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return users.size
    }

    /**
     * Recycled holders keep their old state, so each optional section is set both ways (shown or
     * gone) on every bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val user: Recruiter = users[position]

        if (holder is UsersAdapter.ViewHolder) {
            holder.status.setText(user.status)
            holder.username.setText(if (user.fullName.isBlank()) "-" else user.fullName)
            holder.userEmail.text = user.email

            holder.userRole.text = user.role

            if (user.email.isNullOrEmpty()) {
                holder.emailLayout?.gone()
            } else {
                holder.emailLayout?.show()
            }

            // A count of zero or less hides the whole applied section.
            if (user.appliedCount > 0) {
                holder.appliedLayout?.show()
                holder.appliedCount?.text = user.appliedCount.toString()
            } else {
                holder.appliedLayout?.gone()
            }
            // When the key is empty the whole layout is hidden; when it is present the layout and
            // the key text are shown.
            if (user.idenediKey.isNullOrEmpty()) {
                holder.idendiLayout?.gone()
            } else {
                holder.idendiLayout?.show()
                holder.idendiKey?.show()
                holder.idendiKey?.text = user.idenediKey
            }
            // Overrides the role text set above, so a team lead shows "Team Lead" whatever role
            // holds.
            if (user.isTeamLead!!) {
                holder.userRole.text = "Team Lead"
            }


            // The "I" fallback means getNamePrefix always gets a non-blank name, for example a
            // blank fullName yields the prefix of "I".
            val name = if (user.fullName.isBlank()) "I" else user.fullName!!
            // With an image the prefix text is hidden and Picasso loads into the circular view,
            // falling back to ic_avatar on error; without one the prefix text is shown instead.
            if (user.image != null && (user.image?.length ?: 0) > 0) {
                holder.prfix.visibility = View.GONE

                Picasso.get().load(user.image).error(R.drawable.ic_avatar)
                        .into(holder.image)
            } else {
                setImageBgAvatar(holder,
                        CustomColorGenerator.MATERIAL.getColor(TextUtil.getNamePrefix(name)),
                        TextUtil.getNamePrefix(name))
            }

            setStatusBackground(holder.status, user)

            // When teams is null the text falls back to "-".
            if (user.teams != null) {
                holder.teams?.text = if (user.formatedTeams.isNullOrEmpty()) "-" else user.formatedTeams
            } else {
                holder.teams?.text = "-"
            }
            // isExpanded is flipped by the teams click handler in ViewHolder init, and the rebind
            // that follows applies it here.
            holder.teams?.setTrim(user.isExpanded)

            // Reset on every bind so a recycled row never keeps an earlier text color.
            holder.userRole.setTextColor(ContextCompat.getColor(App.getContext(), R.color.C94959C))
        } else if (holder is UsersAdapter.MembersViewHolder) {

            holder.status.setText(user.status)
            holder.username.setText(if (user.fullName.isBlank()) "-" else user.fullName)
            holder.email.setText(user.email)

            setStatusBackground(holder.status, user)

        }
    }

    /**
     * isNewDesign wins over isMemberView: both true gives 1 (item_settings_user), only
     * isMemberView gives 2 (item_member), neither gives 0 (item_user).
     */
    override fun getItemViewType(position: Int): Int {
        return if (isNewDesign) 1 else if (isMemberView) 2 else 0
    }


    fun setImageBgAvatar(holder: ViewHolder, color: Int, name: String) {
        holder.prfix.visibility = View.VISIBLE
        holder.prfix.text = name
    }

    /**
     * mutate() gives this view its own drawable state, so recoloring one badge does not recolor
     * other views sharing the same background; the cast needs the background to be a
     * GradientDrawable.
     */
    private fun setStatusBackground(textView: TextView, user: Recruiter) {
        var background: GradientDrawable = textView!!.background.mutate() as GradientDrawable;
        background.cornerRadius = Util.pxFromDp(5f).toFloat()
        // Against UserStatus, 0 is ACTIVE, 1 DEACTIVATED and 2 SENT; CANCELLED (3) and any other
        // code fall to the last branch, which uses the same pair as code 1.
        if (user.statusCode == 0) {
            background.setColor(Color.parseColor("#19367dff"));
            textView!!.setTextColor(Color.parseColor("#6e92f2"))
        } else if (user.statusCode == 1) {
            background.setColor(Color.parseColor("#ffedee"));
            textView!!.setTextColor(Color.parseColor("#ff808b"))
        } else if (user.statusCode == 2) {
            background.setColor(Color.parseColor("#268dc63f"))
            textView!!.setTextColor(Color.parseColor("#6cb33f"))
        } else {
            background.setColor(Color.parseColor("#ffedee"));
            textView!!.setTextColor(Color.parseColor("#ff808b"))
        }
    }


    /**
     * Serves both user layouts (types 0 and 1); the views that are accessed through ?. in
     * onBindViewHolder are declared nullable so the binding code stays null-safe across both
     * layouts.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: CircularImageView = view.findViewById(R.id.iv_userImg)
        val username: TextView = view.findViewById(R.id.tv_username)
        val userRole: TextView = view.findViewById(R.id.tv_userRole)
        val status: TextView = view.findViewById(R.id.tv_status)
        val statusImage: ImageView = view.findViewById(R.id.iv_status_img)
        val userEmail: TextView = view.findViewById(R.id.tv_email)
        val prfix: TextView = view.findViewById(R.id.tv_prefix)
        val more: ImageView = view.findViewById(R.id.iv_more)
        val teams: ExpandableTextView? = view.findViewById(R.id.tv_teams)
        val teamsLayout: LinearLayout? = view.findViewById(R.id.linear_team_layout)
        val emailLayout: LinearLayout? = view.findViewById(R.id.linear_email_layout)
        val appliedLayout: LinearLayout? = view.findViewById(R.id.linear_applied_layout)
        val appliedCount: TextView? = view.findViewById(R.id.tv_applied_count)
        val idendiLayout: LinearLayout? = view.findViewById(R.id.linear_idendi_layout)
        val idendiKey: TextView? = view.findViewById(R.id.tv_idendi)

        /**
         * Runs once per holder, so isUnregisteredUser and isView are read only at creation and are
         * not re-applied when the holder is rebound.
         */
        init {
            if (isUnregisteredUser) {

                userRole.invisible()
                status.gone()
                teamsLayout?.gone()
            }

            more.setOnClickListener {
                showOptionsPopup(it, adapterPosition)
            }
            // Flips the flag on the row's Recruiter and redraws the whole list, so
            // onBindViewHolder re-applies setTrim for every row.
            teams?.setOnClickListener {
                users[adapterPosition].isExpanded = !users[adapterPosition].isExpanded
                notifyDataSetChanged()
            }
            if (!isView) {
                more.visibility = View.VISIBLE
            } else {
                more.visibility = View.GONE
            }


        }
    }

    inner class MembersViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val username: TextView = view.findViewById(R.id.tv_username)
        val status: TextView = view.findViewById(R.id.tv_status)
        val more: ImageView = view.findViewById(R.id.iv_more)
        val email: TextView = view.findViewById(R.id.tv_email)

        init {
            more.visibility = View.INVISIBLE
            more.setOnClickListener {
                showMembersOptionsPopup(it, adapterPosition)
            }

        }

    }

    /**
     * position is fixed when the menu opens; the remove callback gets users[position] as it stands
     * when the item is tapped.
     */
    fun showMembersOptionsPopup(v: View, position: Int) {
        val user = users[position]
        val popupMenu = PopupMenu(context, v, Gravity.END)
        val inflater = popupMenu.menuInflater
        inflater.inflate(R.menu.remove_agency_member, popupMenu.menu)
        popupMenu.show()
        popupMenu.setOnMenuItemClickListener {
            if (it.itemId == R.id.action_remove) {
                userListener?.onRemoveMemberClick(users[position], position)
            }
            true
        }
    }

    /**
     * Visibility is built in layers: restMenu hides all but the first item, the canEdit branch
     * shows items by status, then the unregistered, own-record and team-lead checks each override
     * what came before.
     */
    fun showOptionsPopup(v: View, position: Int) {
        val user = users[position]
        val popupMenu = PopupMenu(context, v, Gravity.END)
        val inflater = popupMenu.menuInflater

        inflater.inflate(R.menu.users_menu, popupMenu.menu)
        val menu = popupMenu.menu

        val editDetailsMenuItem = menu.findItem(R.id.action_edit_details)
        val permissionsMenuItem = menu.findItem(R.id.action_permissions)
        val sendEmailMenuItem = menu.findItem(R.id.action_sendEmail)
        val deactivateMenuItem = menu.findItem(R.id.action_deactivate)
        val activateMenuItem = menu.findItem(R.id.action_activate)
        val sendInvitationMenuItem = menu.findItem(R.id.action_resend_invitaion)
        val cancelInvitationMenuItem = menu.findItem(R.id.action_cancell_invitaion)
        val registerMenuItem = menu.findItem(R.id.action_register_user)

        // Example: an admin opening a DEACTIVATED (1) record with canEdit true sees send email,
        // activate and edit details, plus the first menu item, which restMenu leaves untouched.
        if (user.canEdit!!) {
            restMenu(menu, false)

            sendEmailMenuItem.setVisible(true)
            // Non-admins never see activate or permissions from this block, and the status checks
            // below only turn permissions and activate back on for admins.
            if (sharedPreferanceManager.isAdmin) {
                activateMenuItem.setVisible(user.statusCode == 1)
            } else {
                activateMenuItem.setVisible(false)
                permissionsMenuItem.setVisible(false)
            }

            // Codes come from UserStatus; any code not matched here keeps only what the admin
            // block above set.
            if (user.statusCode == UserStatus.ACTIVE.value) {
                editDetailsMenuItem.setVisible(true)
                permissionsMenuItem.setVisible(sharedPreferanceManager.isAdmin)
                deactivateMenuItem.setVisible(true)
            } else if (user.statusCode == UserStatus.SENT.value) {
                sendEmailMenuItem.setVisible(false)
                editDetailsMenuItem.setVisible(true)
                sendInvitationMenuItem.setVisible(true)
                cancelInvitationMenuItem.setVisible(true)
            } else if (user.statusCode == UserStatus.CANCELLED.value) {
                editDetailsMenuItem.setVisible(true)
                sendInvitationMenuItem.setVisible(true)
                sendEmailMenuItem.setVisible(false)
            } else if (user.statusCode == UserStatus.DEACTIVATED.value) {
                editDetailsMenuItem.setVisible(true)
                activateMenuItem.setVisible(sharedPreferanceManager.isAdmin)
            }
        } else {
            restMenu(menu, false)
            sendEmailMenuItem?.setVisible(true)
        }

        // For unregistered users every action but register is hidden, whatever the status branches
        // chose.
        if (isUnregisteredUser) {
            editDetailsMenuItem.setVisible(false)
            permissionsMenuItem.setVisible(false)
            sendEmailMenuItem.setVisible(false)
            deactivateMenuItem.setVisible(false)
            activateMenuItem.setVisible(false)
            sendInvitationMenuItem.setVisible(false)
            cancelInvitationMenuItem.setVisible(false)
            registerMenuItem.setVisible(true)
        }

        // Hides permissions on the signed-in user's own record only when its userRole is 1.
        if (user.id == sharedPreferanceManager.userInfo.userId) {
            if (user.userRole == 1)
                permissionsMenuItem.setVisible(false)
        }

        // Runs last, so a team lead never gets permissions, even when an admin opens the menu.
        if (user.isTeamLead == true) {
            permissionsMenuItem.setVisible(false)
        }

        popupMenu.show()
        // Each item id goes to exactly one listener callback with the record at the position
        // captured when the menu opened; unmatched ids do nothing but still count as handled by
        // returning true.
        popupMenu.setOnMenuItemClickListener {
            if (it.itemId == R.id.action_edit_details) {
                userListener?.onEditDetailsClick(users[position], position)
            } else if (it.itemId == R.id.action_permissions) {
                userListener?.onSetPermissionClick(users[position], position)
            } else if (it.itemId == R.id.action_sendEmail) {
                userListener?.onSendEmailClick(users[position], position)
            } else if (it.itemId == R.id.action_deactivate) {
                userListener?.onDeactivateClick(users[position], position)
            } else if (it.itemId == R.id.action_activate) {
                userListener?.onActicateClick(users[position], position)
            } else if (it.itemId == R.id.action_cancell_invitaion) {
                userListener?.onCancelInviteClick(users[position], position)
            } else if (it.itemId == R.id.action_resend_invitaion) {
                userListener?.onResendInviteClick(users[position], position)
            } else if (it.itemId == R.id.action_register_user) {
                userListener?.onRegisterClick(users[position], position)
            }
            true
        }
    }

    /**
     * The loop starts at index 1, so the first item keeps its inflated visibility; a menu with
     * zero or one item gives an empty range and nothing changes.
     */
    fun restMenu(menu: Menu, flag: Boolean) {
        for (i: Int in 1..menu.size() - 1) {
            val item = menu.getItem(i)
            item.setVisible(flag)
        }
    }

    /**
     * Declaration order differs from value order: SENT is 2 and CANCELLED is 3, and
     * showOptionsPopup matches on value, not ordinal.
     */
    enum class UserStatus(val value: Int) {
        ACTIVE(0),
        DEACTIVATED(1),
        CANCELLED(3),
        SENT(2)
    }
}

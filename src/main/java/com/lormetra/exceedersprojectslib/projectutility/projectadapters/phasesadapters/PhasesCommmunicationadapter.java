/*
 * Shows phase communication entries as cards in a RecyclerView and passes user actions on them
 * back through a Handler. onBindViewHolder fills each card from one PhaseCommunicationDAO: channel
 * and link or location, start date, repeat frequency, title with search highlighting, purpose, and
 * member chips built from two JSON party lists. Taps on a card and menu choices set a user-action
 * string on the item and send the item as a Message to the Handler. Checkbox changes and bulk
 * selection send the selected count instead. Items in the shared list are changed in place, and
 * RefreshList rebinds every row after any change.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.phasesadapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.phases.AllPhaseMatrixFragment;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ConfirmDeleteFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.IdNameDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.MatrixTagsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhaseCommunicationDAO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PhasesCommmunicationadapter extends RecyclerView.Adapter<PhasesCommmunicationadapter.ViewHolder> {

    private static String LOG_TAG = "PhasesQAdapter";
    /**
     * Held by reference rather than copied, so AddAll and the selection methods change the
     * caller's list. Items are also changed in place: position, selected, selectionAvailable and
     * userAction.
     */
    private List<PhaseCommunicationDAO> mQuestions;
    /**
     * The Activity this adapter instance was constructed with.
     */
    private Activity context;
    InputMethodManager imm = null;

    /**
     * Receives two kinds of Message.obj: a PhaseCommunicationDAO whose userAction is "details" or
     * "edit", or an Integer selected count. The receiver has to tell them apart by type. It may be
     * null, and every send checks for that.
     */
    Handler mHandler;
    String account_list = "";
    String consult_list = "";
    String inform_list = "";
    /**
     * Comes from the mOrderByStr constructor argument. onBindViewHolder calls length() on it, so
     * it must not be null; an empty string turns highlighting off.
     */
    String searched_text = "";
    ProjectsDAO mProject;
    AllPhaseMatrixFragment fragment;

    /**
     * The list is assigned directly, not copied. The input method manager is fetched once from the
     * given activity.
     */
    public PhasesCommmunicationadapter(List<PhaseCommunicationDAO> question_items, Activity activity, String mOrderByStr, ProjectsDAO mProject, Handler mHandler, AllPhaseMatrixFragment fragment, String phase_id) {
        this.mQuestions = question_items;
        context = activity;
        this.searched_text = mOrderByStr;
        imm = (InputMethodManager) activity
                .getSystemService(activity.INPUT_METHOD_SERVICE);
        this.mProject = mProject;
        this.mHandler = mHandler;
        this.fragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView attach the row itself while the
        // parent's layout params still apply.
        View mQuestionVIew = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_projects_card_phase_communication, parent, false);
        return new ViewHolder(mQuestionVIew);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Writes the adapter index into the item so it carries its position when sent to the
        // Handler.
        mQuestions.get(position).setPosition(position);

        // The channel is stored as a numeric string, parsed to an int to look up its display name,
        // and cut to 14 characters. A non-numeric value or a failed lookup throws, which is caught
        // here.
        if (mQuestions.get(position).getChannel() != null && mQuestions.get(position).getChannel().length() > 0) {
            try {
                holder.channel_value.setText(ProjectsShared.getInstance().toSubStr(ProjectApplication.getInstance().GetChannelByIdOrName(Integer.parseInt(mQuestions.get(position).getChannel()), null).getName(), 14));
            } catch (Exception se) {

            }

            // Channels other than "2" and "4" are treated as online links and get a join button.
            // For example, channel "7" shows the join button and hides the location row. "2" and
            // "4" show the location row instead.
            if (!mQuestions.get(position).getChannel().equals("2") && !mQuestions.get(position).getChannel().equals("4")) {
                holder.link_img.setVisibility(View.VISIBLE);
                holder.join_btn.setVisibility(View.VISIBLE);
                holder.location_row.setVisibility(View.GONE);
                holder.location_value.setText("");
                // Listeners capture the position from this bind. Because RefreshList rebinds every
                // row, they are replaced whenever the list changes.
                holder.join_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ProjectsShared.getInstance().openWebURL(mQuestions.get(position).getLink(), context);

                    }
                });

            } else {

                // Only channel "2" shows the location pin icon; channel "4" hides it.
                if (mQuestions.get(position).getChannel().equals("2")) {
                    holder.location_icon.setVisibility(View.VISIBLE);
                } else {
                    holder.location_icon.setVisibility(View.GONE);
                }

                holder.link_img.setVisibility(View.GONE);
                holder.join_btn.setVisibility(View.GONE);
                holder.location_row.setVisibility(View.VISIBLE);
                // The full link stays on the item, and only the shown text is cut to 18
                // characters.
                holder.location_value.setText(ProjectsShared.getInstance().toSubStr(mQuestions.get(position).getLink(), 18));
                holder.location_row.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        // Channel "4" treats the link as a contact and picks email, SMS, WhatsApp,
                        // call or web from its extra info or from the link text. Channel "2" opens
                        // a map.
                        if (mQuestions.get(position).getChannel().equals("4")) {
                            //Check For Email,Sms,Whatsapp,Call,Website

                            if (mQuestions.get(position).getExtraInfo1() != null && mQuestions.get(position).getExtraInfo1().length() > 0) {

                                try {
                                    // ExtraInfo1 is parsed into IdNameDAO, and its lowercased name
                                    // picks the action. For example, a name of "SMS" becomes "sms"
                                    // and calls sendSms with the link. Unmatched names fall
                                    // through to openWebURL. Parse errors are caught and nothing
                                    // happens.
                                    IdNameDAO mSelected = new Gson().fromJson(mQuestions.get(position).getExtraInfo1(), IdNameDAO.class);
                                    if (mSelected != null) {
                                        if (mSelected.getName().toLowerCase().equals("email")) {
                                            ProjectsShared.getInstance().sendEmailWithGmail("", new String[]{mQuestions.get(position).getLink()}, new String[1], "", context);
                                        } else if (mSelected.getName().toLowerCase().equals("sms")) {
                                            ProjectsShared.getInstance().sendSms(mQuestions.get(position).getLink(), context);
                                        } else if (mSelected.getName().toLowerCase().equals("whatsapp")) {
                                            // For WhatsApp, the number is taken out of the link
                                            // text with getNumberFromString before it is passed
                                            // on.
                                            String mNumber = ProjectsShared.getInstance().getNumberFromString(mQuestions.get(position).getLink());
                                            ProjectsShared.getInstance().sendWhatsApp(mNumber, "", context);
                                        } else if (mSelected.getName().toLowerCase().equals("call")) {
                                            ProjectsShared.getInstance().sendCall(mQuestions.get(position).getLink(), context);
                                        } else {
                                            ProjectsShared.getInstance().openWebURL(mQuestions.get(position).getLink(), context);
                                        }
                                    }
                                } catch (Exception se) {

                                }

                            } else {
                                // With no extra info, the link text itself is checked in order:
                                // "@", "sms", "whatsapp", then the phone-number test, and
                                // otherwise a web URL. The order matters: a link like "sms@host"
                                // opens email because "@" is checked first.
                                if (mQuestions.get(position).getLink().contains("@")) {
                                    ProjectsShared.getInstance().sendEmailWithGmail("", new String[]{mQuestions.get(position).getLink()}, new String[1], "", context);
                                } else if (mQuestions.get(position).getLink().toLowerCase().contains("sms")) {
                                    ProjectsShared.getInstance().sendSms(mQuestions.get(position).getLink(), context);
                                } else if (mQuestions.get(position).getLink().toLowerCase().contains("whatsapp")) {
                                    String mNumber = ProjectsShared.getInstance().getNumberFromString(mQuestions.get(position).getLink());
                                    ProjectsShared.getInstance().sendWhatsApp(mNumber, "", context);
                                } else if (ProjectsShared.getInstance().isPhoneNumber(mQuestions.get(position).getLink())) {
                                    ProjectsShared.getInstance().sendCall(mQuestions.get(position).getLink(), context);
                                } else {
                                    ProjectsShared.getInstance().openWebURL(mQuestions.get(position).getLink(), context);
                                }
                            }

                        } else {
                            // Channel "2" hands the link text to the map opener as a location.
                            ProjectsShared.getInstance().OpenLocationMap(mQuestions.get(position).getLink(), context);
                        }
                    }
                });
            }
        } else {
            // A row without a channel clears its text and both listeners, because a recycled
            // holder may still carry them from an earlier item.
            holder.channel_value.setText("");
            holder.link_img.setVisibility(View.GONE);
            holder.join_btn.setVisibility(View.GONE);
            holder.join_btn.setOnClickListener(null);
            holder.location_row.setVisibility(View.GONE);
            holder.location_value.setText("");
            holder.location_row.setOnClickListener(null);
        }

        // Dates that getDisplayTime cannot format are caught. Empty dates leave the view as it is.
        if (mQuestions.get(position).getStartDate() != null && mQuestions.get(position).getStartDate().length() > 0) {
            try {
                holder.date_value.setText(ProjectsShared.getInstance().getDisplayTime(mQuestions.get(position).getStartDate()));
            } catch (Exception se) {

            }
        }

        // The repeat mode picks the lookup table, and the frequency is parsed as its id. For
        // example, mode "Monthly" with frequency "3" shows GetMonthByIdOrName(3, null).getName().
        // A null repeat mode or a non-numeric frequency throws and is caught here.
        if (mQuestions.get(position).getFrequency() != null && mQuestions.get(position).getFrequency().length() > 0) {
            try {
                if (mQuestions.get(position).getRepeatMode().equals("Daily")) {

                } else if (mQuestions.get(position).getRepeatMode().equals("Weekly")) {
                    holder.frequency_value.setText(ProjectApplication.getInstance().GetWeekByIdOrName(Integer.parseInt(mQuestions.get(position).getFrequency()), null).getName());
                } else if (mQuestions.get(position).getRepeatMode().equals("Monthly")) {
                    holder.frequency_value.setText(ProjectApplication.getInstance().GetMonthByIdOrName(Integer.parseInt(mQuestions.get(position).getFrequency()), null).getName());
                } else if (mQuestions.get(position).getRepeatMode().equals("Yearly")) {
                    holder.frequency_value.setText(ProjectApplication.getInstance().GetYearByIdOrName(Integer.parseInt(mQuestions.get(position).getFrequency()), null).getName());
                }
            } catch (Exception se) {

            }
        }

        // A non-empty search term has its matches highlighted in the title.
        if (searched_text.length() > 0) {
            holder.Name.setText(ProjectsShared.getInstance().getSearchedTextHighlight(searched_text, mQuestions.get(position).getTitle()));
        } else {
            holder.Name.setText(mQuestions.get(position).getTitle());
        }

        if (mQuestions.get(position).getPurpose() != null && mQuestions.get(position).getPurpose().length() > 0) {
            // Purposes longer than 100 characters toggle between collapsed and expanded on each
            // tap. The view's tag ("col" or "exp") records the current state, so the listener can
            // tell which text to show next.
            if (mQuestions.get(position).getPurpose().length() > 100) {
                holder.Description.setText(ProjectsShared.getInstance().toSubStr(mQuestions.get(position).getPurpose(), 100));

                holder.Description.setTag("col");
                holder.Description.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final String mValue = (String) holder.Description.getTag();
                        if (mValue != null) {
                            if (mValue.equals("col")) {
                                holder.Description.setTag("exp");
                                holder.Description.setText(mQuestions.get(position).getPurpose());
                            } else if (mValue.equals("exp")) {
                                holder.Description.setTag("col");
                                holder.Description.setText(ProjectsShared.getInstance().toSubStr(mQuestions.get(position).getPurpose(), 100));
                            }
                        }
                    }
                });
            } else {
                holder.Description.setText(mQuestions.get(position).getPurpose());
            }
            holder.Description.setVisibility(View.GONE);
        } else {
            holder.Description.setVisibility(View.GONE);
        }

        // Members from Party1 and Party2 are merged into one list, Party1 first. Each list is
        // parsed in its own try block, so bad JSON in one still lets the other's members show.
        List<MatrixTagsDAO> mFullList = new ArrayList<>();
        if (mQuestions.get(position).getParty1() != null && mQuestions.get(position).getParty1().length() > 0) {
            try {
                Type type = new TypeToken<List<MatrixTagsDAO>>() {
                }.getType();
                List<MatrixTagsDAO> mLink = new Gson().fromJson(mQuestions.get(position).getParty1(), type);
                if (mLink != null && mLink.size() > 0) {
                    mFullList.addAll(mLink);
                }
            } catch (Exception se) {

            }
        }

        if (mQuestions.get(position).getParty2() != null && mQuestions.get(position).getParty2().length() > 0) {
            try {
                Type type = new TypeToken<List<MatrixTagsDAO>>() {
                }.getType();
                List<MatrixTagsDAO> mLink = new Gson().fromJson(mQuestions.get(position).getParty2(), type);
                if (mLink != null && mLink.size() > 0) {
                    mFullList.addAll(mLink);
                }
            } catch (Exception se) {

            }
        }

        try {
            if (mFullList.size() > 0) {
                // Chips are rebuilt when there is at least one member. A row with no members has
                // its chips and click listener cleared below.
                holder.resposible_inits.removeAllViews();

                String res_list = "";
                int mCount = 0;
                // Builds a comma-separated list of names for the members dialog. For example,
                // names "Ann" and "Bo" give "Ann, Bo".
                for (MatrixTagsDAO mSelected : mFullList) {


                    if (res_list.length() == 0) {
                        res_list = mSelected.getName();
                    } else {
                        res_list = res_list + ", " + mSelected.getName();
                    }

                    mCount = mCount + 1;
                    LinearLayout.LayoutParams mParam;
                    // The first chip has no margin. Later chips get a -15 left margin so they
                    // overlap the one before.
                    if (mCount == 1) {
                        mParam = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        mParam.setMargins(0, 0, 0, 0);
                    } else {
                        mParam = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        mParam.setMargins(-15, 0, 0, 0);
                    }
                    // Only the first three members get chips, since mCount runs from 1.
                    if (mCount < 4) {

                        View view1 = LayoutInflater.from(context).inflate(R.layout.row_matrix_inits, null);
                        TextView mText = view1.findViewById(R.id.name_init);
                        LinearLayout mBackground = view1.findViewById(R.id.bg_init);

                        mText.setText(ProjectsShared.getInstance().Initials(mSelected.getName()));
                        // The tint colour comes from the member's name as a colour string. SRC_IN
                        // replaces the background drawable's colour while keeping its shape.
                        mBackground.getBackground().setColorFilter(Color.parseColor(ProjectsShared.getInstance().GetRandomInitialColor(mSelected.getName())), PorterDuff.Mode.SRC_IN);

                        holder.resposible_inits.addView(view1, mParam);
                    }
                }

                // Adds a count chip for members past three. For example, 5 members give three
                // initials chips plus "+2".
                if (mFullList.size() > 3) {
                    int more_count = mFullList.size() - 3;
                    LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    mParam.setMargins(-15, 0, 0, 0);

                    View view1 = LayoutInflater.from(context).inflate(R.layout.row_matrix_inits_white, null);
                    TextView mText = view1.findViewById(R.id.name_init);

                    mText.setText("+" + more_count);

                    holder.resposible_inits.addView(view1, mParam);
                }
                final String finalRes_list = res_list;
                holder.resposible_inits.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the chip row opens a dialog listing every merged member name.
                        ProjectsShared.getInstance().DialogForAllInOne("Members", finalRes_list, "Ok", "", false, "", context);
                    }
                });
            } else {
                holder.resposible_inits.removeAllViews();
                holder.resposible_inits.setOnClickListener(null);
            }
        } catch (Exception e) {

        }
        //MENU
        holder.menu_3_dots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowMenu(view, mQuestions.get(position));
            }
        });


        // Menu visibility depends on "edit_doc" access. The selection block below sets it again,
        // and that setting wins.
        if (ProjectsShared.getInstance().UserHasProjectAccess(mProject, "edit_doc")) {
            holder.menu_3_dots.setVisibility(View.VISIBLE);
        } else {
            holder.menu_3_dots.setVisibility(View.GONE);
        }

        // A tap on a selected card does nothing. Otherwise the item is sent with userAction
        // "details".
        holder.cvProjectCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mQuestions.get(position).isSelected()) {

                } else {
                    mQuestions.get(position).setUserAction("details");
                    if (mHandler != null) {
                        Message message = new Message();
                        message.obj = mQuestions.get(position);
                        mHandler.sendMessage(message);
                    }
                }
            }
        });

        try {
            // Flips the item's flag and reports the new selected count as an Integer Message. It
            // then rebinds every row so checkboxes and backgrounds match the flags.
            holder.image_checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mQuestions.get(position).isSelected()) {
                        mQuestions.get(position).setSelected(false);
                    } else {
                        mQuestions.get(position).setSelected(true);
                    }
                    if (mHandler != null) {
                        Message message = new Message();
                        message.obj = GetAllSelectedCount();
                        mHandler.sendMessage(message);
                    }
                    RefreshList();
                }
            });
            // Selection mode shows the checkbox and hides the menu and arrow. Outside it, the menu
            // again follows "edit_doc" access.
            if (mQuestions.get(position).isSelectionAvailable()) {
                holder.image_checkbox.setVisibility(View.VISIBLE);
                holder.menu_3_dots.setVisibility(View.GONE);
                holder.arrow.setVisibility(View.GONE);
            } else {
                holder.image_checkbox.setVisibility(View.GONE);

                if (ProjectsShared.getInstance().UserHasProjectAccess(mProject, "edit_doc")) {
                    holder.menu_3_dots.setVisibility(View.VISIBLE);
                } else {
                    holder.menu_3_dots.setVisibility(View.GONE);
                }

                holder.arrow.setVisibility(View.VISIBLE);
            }
            // Selected rows get the highlight drawable. Others have it cleared, because holders
            // are reused.
            if (mQuestions.get(position).isSelected()) {
                holder.image_checkbox.setChecked(true);
                holder.cvProjectCard.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_draw_bg_deliverable_selected));
            } else {
                holder.image_checkbox.setChecked(false);
                holder.cvProjectCard.setBackgroundDrawable(null);
            }
        } catch (Exception ue) {

        }

    }

    @Override
    public int getItemCount() {
        // Assumes the list is non-null, unlike the helpers below that check for null.
        return mQuestions.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }


    /**
     * Rebinds all visible rows, which also re-captures positions in every click listener.
     */
    public void RefreshList() {

        notifyDataSetChanged();
    }

    public List<PhaseCommunicationDAO> getAllItemList() {
        return mQuestions;
    }

    /**
     * Appends to the shared list; if the list is null, the call does nothing.
     */
    public void AddAll(List<PhaseCommunicationDAO> additional_project_errors) {
        if (mQuestions != null) {
            mQuestions.addAll(additional_project_errors);
            RefreshList();
        }
    }

    /**
     * Returns null only when the list is null. An index out of range throws from List.get.
     */
    public PhaseCommunicationDAO GetCardFromPosition(final int mPosition) {
        PhaseCommunicationDAO mSelected = null;
        if (mQuestions != null) {
            mSelected = mQuestions.get(mPosition);
        }
        return mSelected;
    }

    public int getItemsCount() {
        return mQuestions.size();
    }

    /**
     * Looks up every row view once, when the holder is created, so binding doesn't search the
     * layout each time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        ImageView link_img, location_icon;
        TextView Name, Description, channel_value, location_value, frequency_value, date_value;
        Button join_btn;
        ImageView menu_3_dots, arrow;
        LinearLayout cvProjectCard, location_row, resposible_inits;
        CheckBox image_checkbox;

        public ViewHolder(View itemView) {
            super(itemView);
            link_img = itemView.findViewById(R.id.link_img);
            location_icon = itemView.findViewById(R.id.location_icon);
            location_value = itemView.findViewById(R.id.location_value);
            location_row = itemView.findViewById(R.id.location_row);
            join_btn = itemView.findViewById(R.id.join_btn);
            channel_value = itemView.findViewById(R.id.channel_value);
            frequency_value = itemView.findViewById(R.id.frequency_value);
            Name = itemView.findViewById(R.id.Name);
            date_value = itemView.findViewById(R.id.date_value);
            Description = itemView.findViewById(R.id.Description);
            cvProjectCard = itemView.findViewById(R.id.cvProjectCard);
            menu_3_dots = itemView.findViewById(R.id.menu_3_dots);
            image_checkbox = itemView.findViewById(R.id.image_checkbox);
            arrow = itemView.findViewById(R.id.arrow);
            resposible_inits = itemView.findViewById(R.id.resposible_inits);
        }
    }

    /**
     * Delete goes through a confirmation sheet. Edit is sent to the Handler at once. Move is
     * hidden below, so this popup never reaches it. Returning false means the click is not marked
     * as consumed.
     */
    private void ShowMenu(View mView, final PhaseCommunicationDAO mSelected) {
        PopupMenu popup = new PopupMenu(context, mView);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.action_delete) {

                    // The item carries "delete" when it is handed to the sheet together with the
                    // Handler.
                    mSelected.setUserAction("delete");
                    ConfirmDeleteFragmentBottomSheet bottomSheetDialogFragment = new ConfirmDeleteFragmentBottomSheet(context);
                    bottomSheetDialogFragment.SetHandler(mHandler, "Delete", "Are you sure you want to delete this? This action cannot be undone.", "questions", "Delete", "Cancel", mSelected);
                    bottomSheetDialogFragment.show();
                } else if (itemId == R.id.action_edit) {
                    mSelected.setUserAction("edit");
                    if (mHandler != null) {
                        Message message = new Message();
                        message.obj = mSelected;
                        mHandler.sendMessage(message);
                    }
                } else if (itemId == R.id.action_move) {
                    mSelected.setUserAction("move");
                    if (mHandler != null) {
                        Message message = new Message();
                        message.obj = mSelected;
                        mHandler.sendMessage(message);
                    }
                }
                return false;
            }
        });
        popup.inflate(R.menu.phase_matrix_menu);
        // The null check keeps this safe if the menu resource has no move entry.
        if (popup.getMenu().findItem(R.id.action_move) != null) {
            popup.getMenu().findItem(R.id.action_move).setVisible(false);
        }
        popup.show();
    }

    /**
     * Returns a new list of the selected items in list order. An empty or null list gives an empty
     * result.
     */
    public List<PhaseCommunicationDAO> GetAllSelected() {
        List<PhaseCommunicationDAO> mSelectednew = new ArrayList<>();
        if (mQuestions != null && mQuestions.size() > 0) {
            for (PhaseCommunicationDAO mSelected : mQuestions) {
                if (mSelected.isSelected()) {
                    mSelectednew.add(mSelected);
                }
            }
        }
        return mSelectednew;
    }

    /**
     * Sets every item's flag the same way, then reports the count. For example, 12 items with true
     * send 12, and false sends 0. The message goes out even for an empty list.
     */
    public void SetSelectition(final boolean mCheck) {
        if (mQuestions != null && mQuestions.size() > 0) {
            for (PhaseCommunicationDAO mSelected : mQuestions) {
                mSelected.setSelected(mCheck);
            }
        }

        if (mHandler != null) {
            Message message = new Message();
            message.obj = GetAllSelectedCount();
            mHandler.sendMessage(message);
        }
        RefreshList();
    }

    /**
     * Counts by collecting the selected items and returning the size.
     */
    public int GetAllSelectedCount() {
        List<PhaseCommunicationDAO> mSelectednew = new ArrayList<>();
        if (mQuestions != null && mQuestions.size() > 0) {
            for (PhaseCommunicationDAO mSelected : mQuestions) {
                if (mSelected.isSelected()) {
                    mSelectednew.add(mSelected);
                }
            }
        }
        return mSelectednew.size();
    }

    /**
     * Turning selection off also clears every item's selected flag, so no hidden selection
     * remains. The rebind only happens for a non-empty list, and no count message is sent.
     */
    public void SelectionAvailable(final boolean mIsAvailbel) {
        if (mQuestions != null && mQuestions.size() > 0) {
            for (PhaseCommunicationDAO mSelected : mQuestions) {
                mSelected.setSelectionAvailable(mIsAvailbel);
                if (!mIsAvailbel) {
                    mSelected.setSelected(false);
                }

            }

            RefreshList();
        }
    }
}

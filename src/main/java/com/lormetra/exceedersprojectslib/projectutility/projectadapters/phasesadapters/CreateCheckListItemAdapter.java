/*
 * Shows checklist items in a RecyclerView and reports row actions back to the screen through a
 * Handler. The adapter owns its list: AddAll, AddNew, DeleteItem and Update change it and then
 * rebind every row with notifyDataSetChanged. Binding stamps each item with its current index, and
 * Update later relies on that stamp to find the item to replace. Choosing Edit or Delete in a
 * row's popup menu sets the item's user action to "edit" or "delete" and sends the item itself as
 * the Message object, so the receiver tells the two apart by reading that field.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.phasesadapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.GetCheckListItemListPost;

import java.util.ArrayList;
import java.util.List;

public class CreateCheckListItemAdapter  extends  RecyclerView.Adapter<CreateCheckListItemAdapter.ViewHolder> {
    
    /**
     * Starts empty and is never replaced, so the null checks below always pass; getAllItemList
     * hands out this same list, and changes made through it are not shown until something triggers
     * a rebind.
     */
    private List<GetCheckListItemListPost> mITems = new ArrayList<>();
    /**
     * The Activity passed to this instance's constructor.
     */
    private Activity context;
    private static String LOG_TAG = "CreateProjectListShowAdapter";
    InputMethodManager imm = null;
    /**
     * Receives the edit and delete messages; when null, choosing either menu entry does nothing.
     */
    Handler mHandler = null;

    public CreateCheckListItemAdapter(Activity context, Handler handler) {
        
        this.context = context;
        imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mHandler = handler;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        
        TextView title,  assign_value, due_date;
        ImageView menu_3_dots;
        
        LinearLayout assign_div,  date_div;
        public ViewHolder(View itemView) {
            super(itemView);
            menu_3_dots = itemView.findViewById(R.id.menu_3_dots);
            title = itemView.findViewById(R.id.title);
            assign_value = itemView.findViewById(R.id.assign_value);
            due_date = itemView.findViewById(R.id.due_date);
            assign_div = itemView.findViewById(R.id.assign_div);
            date_div = itemView.findViewById(R.id.date_div);
        }
    }
    @NonNull
    @Override
    public CreateCheckListItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_phase_list_checklist_iteam_create, parent, false);
        return new CreateCheckListItemAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CreateCheckListItemAdapter.ViewHolder holder, final int position) {
        // Keeps the item's stored position in step with its index so Update can locate it; items
        // not bound since the last change may still carry an older index.
        mITems.get(position).setPosition(position);
        
        if(mITems.get(position).getTitle() != null) {
            // Titles longer than 150 characters start shortened through toSubStr and tagged "col";
            // for a 200-character title, a tap shows all 200 and a second tap shortens it again.
            // Titles of 150 or fewer are shown whole and get no tap listener.
            if(mITems.get(position).getTitle().length() > 150) {
                holder.title.setText(ProjectsShared.getInstance().toSubStr(mITems.get(position).getTitle(), 150));
                // tag "col" = collapsed, "exp" = expanded; a click toggles between them
                holder.title.setTag("col");
                holder.title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String tag = (String) holder.title.getTag();
                        if(tag != null) {
                            if(tag.equals("col")) {
                                holder.title.setTag("exp");
                                holder.title.setText(mITems.get(position).getTitle());
                            } else if(tag.equals("exp")) {
                                holder.title.setTag("col");
                                holder.title.setText(ProjectsShared.getInstance().toSubStr(mITems.get(position).getTitle(), 150));
                            }
                        }
                    }
                });
            } else {
                holder.title.setText(mITems.get(position).getTitle());
            }
            
        }
        // The assignee row appears only for a non-empty owner name, shortened through toSubStrTag
        // with limit 15; otherwise it is set to GONE so it takes no space.
        if(mITems.get(position).getOwnerName() != null && mITems.get(position).getOwnerName().length() > 0  ) {
            holder.assign_value.setText(ProjectsShared.getInstance().toSubStrTag(mITems.get(position).getOwnerName(), 15));
            holder.assign_div.setVisibility(View.VISIBLE);
        } else {
            holder.assign_div.setVisibility(View.GONE);
        }
         
        // The due date is formatted by getDisplayDateTime with false as its second argument, and
        // the date row is hidden when the date is null or empty.
        if(mITems.get(position).getDueDate() != null && mITems.get(position).getDueDate().length() > 0) {
            holder.due_date.setText(ProjectsShared.getInstance().getDisplayDateTime(mITems.get(position).getDueDate(), false));
            holder.date_div.setVisibility(View.VISIBLE);
        } else {
            holder.date_div.setVisibility(View.GONE);
        }
        
        
        // The listener captures this bind's position, so it opens the menu for whichever item sits
        // at that index when tapped.
        holder.menu_3_dots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowMenu(view, mITems.get(position));
            }
        });
    }
    
    /**
     * Builds a fresh popup anchored to the tapped view each time. Both entries mutate the passed
     * item before sending it, so the object the receiver gets is the same one still held in the
     * list.
     */
    private void ShowMenu(View v, final GetCheckListItemListPost itemObject) {
        PopupMenu mypopupMenu = new PopupMenu(context, v);
        mypopupMenu .setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.action_delete) {
                    if(mHandler != null) {
                        Message message = new Message();
                        itemObject.setUserAction("delete");
                        message.obj = itemObject;
                        mHandler.sendMessage(message);
                    }
                } else if (id == R.id.action_edit) {
                    if(mHandler != null) {
                        Message message = new Message();
                        itemObject.setUserAction("edit");
                        message.obj = itemObject;
                        mHandler.sendMessage(message);
                    }
                }
                return false;
            }
        });
        mypopupMenu.inflate(R.menu.phase_checklist_item_menu);
        mypopupMenu.show();
    }
    
    @Override
    public int getItemCount() {
        int len = 0;
        if(mITems != null ) {
            len = mITems.size();
        }
        return len;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    private void RefreshList() {
         notifyDataSetChanged();
       
    }
    public List<GetCheckListItemListPost> getAllItemList() {
        
        return mITems;
    }
    /**
     * Appends after the existing items; the argument must not be null, since ArrayList.addAll
     * throws on null.
     */
    public void AddAll(List<GetCheckListItemListPost> commets) {
        if(mITems != null) {
            mITems.addAll(commets);
             RefreshList();
        }
    }
    public void AddNew(GetCheckListItemListPost commets) {
        if(mITems != null) {
            mITems.add(commets);
          
            RefreshList();
           
        }
    }
    /**
     * Removes by index, which must be within the list; the remaining items keep their old stored
     * positions until the next bind re-stamps them.
     */
    public void DeleteItem(int position) {
        
        if(mITems != null && mITems.size() > 0) {
            mITems.remove(position);
           
            RefreshList();
        }
    }
    /**
     * Swaps in a replacement at the index stored in it: the first item whose stored position
     * matches is removed, then the replacement is inserted at that index. For [A(0), B(1), C(2)]
     * and B' with position 1, removing B gives [A, C] and inserting at 1 gives [A, B', C]. With no
     * match the list is unchanged, yet rows are still rebound.
     */
    public void Update(GetCheckListItemListPost modulesPostDAO) {
       
        if(mITems != null && mITems.size() > 0) {
            if(modulesPostDAO != null){
                GetCheckListItemListPost found = null;
                for(GetCheckListItemListPost temp : mITems) {
                    // The found == null check keeps the first match when several items share a
                    // position.
                    if(temp.getPosition() == modulesPostDAO.getPosition() && found == null) {
                        found = temp;
                    }
                }
                if(found != null) {
                    mITems.remove(found);
                    mITems.add(modulesPostDAO.getPosition(), modulesPostDAO);
                   
                }
            }
            RefreshList();
        }
    }
}

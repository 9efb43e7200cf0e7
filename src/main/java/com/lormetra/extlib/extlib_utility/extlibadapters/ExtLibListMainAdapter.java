/*
 * Binds a list of board objects into card rows of a RecyclerView and turns a tap on a row into
 * navigation. onBindViewHolder fills each card's title, count, collapsible description, icon and
 * two nested lists (key-value fields and footer), and hooks both the card and the key-value list
 * to ClickEventFired with the row's position. ClickEventFired either opens a URL in the browser or
 * builds an ExtLibBoardPostDAO from the application's authentication data. It then starts
 * ExtLibContainerActivitiy when isAuthenticated is true, or passes the DAO to the hosting activity
 * through OnClickLinstener. AddMore appends rows to the same list the constructor received.
 */
package com.lormetra.extlib.extlib_utility.extlibadapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormetra.extlib.ExtLibApplication;
import com.lormetra.extlib.R;
import com.lormetra.extlib.extlib_activities.ExtLibContainerActivitiy;
import com.lormetra.extlib.extlib_utility.extlib_data.extlib_board_post.ExtLibBoardPostDAO;
import com.lormetra.extlib.extlib_utility.extlib_data.extlib_board_post.ExtLibBoradObjectDAO;
import com.lormetra.extlib.extlib_utility.extlibcommon.ExtLibConstants;
import com.lormetra.extlib.extlib_utility.extlibcommon.ExtLibShared;
import com.lormetra.extlib.extlib_utility.extlibcustomcontrols.ExtLibBodyText;

import java.util.List;

public class ExtLibListMainAdapter extends RecyclerView.Adapter<ExtLibListMainAdapter.ViewHolder> {
    private static String LOG_TAG = "ExtLibListMainAdapter";
    /**
     * Backing list, kept by reference from the constructor; AddMore appends to it, so the caller's
     * list object grows too.
     */
    private List<ExtLibBoradObjectDAO> mItems;
    /**
     * The activity passed to this instance's constructor; ViewHolder builds its layout managers
     * from the context of its own view.
     */
    private Activity context;
    /**
     * Shared by all rows: each bind that shows footer items replaces it with a fresh adapter for
     * that row, so it refers only to the most recently bound row's footer list.
     */
    ExtLibListFooterAdapter footerAdapter;
    /**
     * Chooses the route in ClickEventFired: true starts ExtLibContainerActivitiy for a result,
     * false hands the DAO to monClickListener.
     */
    private boolean isAuthenticated=false;
    private boolean isLastItemShown=false;
    /**
     * Shared by all rows like footerAdapter; it holds only the key-value adapter made by the
     * latest bind.
     */
    ExtLibListKeyValueAdapter mKeyValueAdapter;
    /**
     * Search term; when it is non-empty, titles pass through getSearchedTextHighlight with it.
     */
    String searched_text;
    /**
     * The activity must implement OnClickLinstener; otherwise construction fails with a
     * ClassCastException carrying its own message, so monClickListener is set from the start.
     */
    public ExtLibListMainAdapter(List<ExtLibBoradObjectDAO> board_category, Activity context,String searched_text,boolean isAuthenticated) {
        this.mItems = board_category;
        this.context = context;
        this.searched_text=searched_text;
        this.isAuthenticated=isAuthenticated;
        try {
            monClickListener = (OnClickLinstener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("lisnter must implement on Main Activity");
        }
    }

    @Override
    public ExtLibListMainAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, since RecyclerView attaches the item view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.repeater_extlib_main_items, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ExtLibBoradObjectDAO boardObject=mItems.get(position);
        holder.main_layout.setVisibility(View.VISIBLE);
        // The listener captures position as it was at bind time, and a tap reports that index to
        // ClickEventFired.
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickEventFired(position);
            }
        });
        holder.title.setText(boardObject.getHeader());
        // When the object's counter is shown, the header passes through toSubStr with 30; with a
        // non-empty search term the result is also highlighted. Missing counter info is treated
        // like a hidden count.
        if(searched_text!=null&&searched_text.length()>0){
            if(boardObject.getCounterInfo()!=null) {
                if (boardObject.getCounterInfo().isShowCount()) {
                    holder.title.setText(ExtLibShared.getInstance().getSearchedTextHighlight(searched_text, ExtLibShared.getInstance().toSubStr(boardObject.getHeader(), 30)));
                } else {
                    holder.title.setText(ExtLibShared.getInstance().getSearchedTextHighlight(searched_text, boardObject.getHeader()));
                }
            }else{
                holder.title.setText(ExtLibShared.getInstance().getSearchedTextHighlight(searched_text, boardObject.getHeader()));
            }
        }else{
            if(boardObject.getCounterInfo()!=null) {
                if (boardObject.getCounterInfo().isShowCount()) {
                    holder.title.setText(ExtLibShared.getInstance().toSubStr(boardObject.getHeader(), 30));
                } else {
                    holder.title.setText(boardObject.getHeader() );
                }
            }else{
                holder.title.setText(boardObject.getHeader() );
            }
        }

        // The count appears as the counter value in parentheses, e.g. a count of 5 shows "(5)";
        // missing counter info or isShowCount false sets GONE so it takes no space.
        if(boardObject.getCounterInfo()!=null) {
            if (boardObject.getCounterInfo().isShowCount()) {
                holder.count.setVisibility(View.VISIBLE);
                holder.count.setText( "("+boardObject.getCounterInfo().getCount()+")");
            } else {
                holder.count.setVisibility(View.GONE);
            }
        }else{

            holder.count.setVisibility(View.GONE);
        }

        if(boardObject.getDescription()!=null&&boardObject.getDescription().length()>0){
            holder.description.setVisibility(View.VISIBLE);
            // The length check below runs on the removeHtml result, not on the raw description.
            final String description=ExtLibShared.getInstance().removeHtml(boardObject.getDescription());
             // Descriptions over 60 characters start collapsed through toSubStr(description, 60)
             // and toggle on tap; e.g. a 100-character text shows the shortened form, a tap shows
             // all 100, and a second tap shortens it again.
             if(description.length()>60) {
                 holder.description.setText(ExtLibShared.getInstance().toSubStr(description,60));
                 holder.description.setTag("collasped");
                 holder.description.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                         // The view tag carries the state; the strings "collasped" and "expanded"
                         // must match those set here exactly, and a null or other tag leaves the
                         // text unchanged.
                         final String status=(String) view.getTag();
                         if(status!=null){
                             if(status.equals("collasped")){
                                 holder.description.setText( description);
                                 holder.description.setTag("expanded");
                             }else if(status.equals("expanded")){
                                 holder.description.setText( ExtLibShared.getInstance().toSubStr(description,60));
                                 holder.description.setTag("collasped");
                             }
                         }
                     }
                 });
             }else{
                 holder.description.setText( description);
             }

        }else{
            // Text is cleared as well as hidden so a rebound holder shows nothing from its earlier
            // data.
            holder.description.setText( "");
            holder.description.setVisibility(View.GONE);
        }

        // The three-dot icon only reflects whether any actions exist; no listener is attached to
        // it here.
        if(boardObject.getActions()!=null&&boardObject.getActions().size()>0){
            holder.menu_three_dots.setVisibility(View.VISIBLE);
        }else{
            holder.menu_three_dots.setVisibility(View.GONE);
        }

        if(boardObject.isShowIcon()){
            holder.image_layout.setVisibility(View.VISIBLE);
            // Glide loads the icon into image_view, cropped to 150 by 150, and shows the default
            // contact drawable until it arrives; an empty path leaves image_view as it was.
            if(boardObject.getIconPath()!=null&&boardObject.getIconPath().length()>0) {
                Glide.with(context).load( boardObject.getIconPath()).centerCrop().override(150, 150).placeholder(R.drawable.ic_contact_default).into(holder.image_view);
            }
        }else{
            holder.image_layout.setVisibility(View.GONE);
        }
        if(boardObject.isShowFields()){
            holder.root_key_value_layout.setVisibility(View.VISIBLE);
            // Each bind creates a new key-value adapter for this row's fields; reassigning the
            // shared field does not affect adapters already set on other rows.
            if(boardObject.getFields()!=null&&boardObject.getFields().size()>0){
                if(mKeyValueAdapter!=null){
                    mKeyValueAdapter=null;
                }
                mKeyValueAdapter=new ExtLibListKeyValueAdapter(boardObject.getFields(),context);
                holder.key_value_item_list.setAdapter(mKeyValueAdapter);
                mKeyValueAdapter.notifyDataSetChanged();
                // The touch listener from an earlier bind is removed before a new one is added, so
                // a recycled holder keeps only one listener.
                if(holder.keyValueTouchListener!=null){
                    holder.key_value_item_list.removeOnItemTouchListener(holder.keyValueTouchListener);
                }
                // Taps on any item of the nested list report the outer row's position, so they act
                // like a tap on the card; the onClick parameter receives that parent position, not
                // the inner item index.
                holder.keyValueTouchListener=new RecyclerTouchListener(position, context, holder.key_value_item_list, new ClickListener() {
                    @Override
                    public void onClick(int position) {
                        ClickEventFired(position);

                    }
                });
                holder.key_value_item_list.addOnItemTouchListener(holder.keyValueTouchListener);
            }
        }else{
            holder.root_key_value_layout.setVisibility(View.GONE);
        }
        if(boardObject.isShowFooter()){
            holder.footer_layout.setVisibility(View.VISIBLE);
            // Same per-bind pattern as the fields list, but no touch listener is added to the
            // footer list.
            if(boardObject.getFooter()!=null&&boardObject.getFooter().size()>0){
                if(footerAdapter!=null){
                    footerAdapter=null;
                }
                footerAdapter=new ExtLibListFooterAdapter(boardObject.getFooter(),context);
                holder.footer_item_list.setAdapter(footerAdapter);
                footerAdapter.notifyDataSetChanged();
            }
        }else{
            holder.footer_layout.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Defers to RecyclerView's default; stable ids are not enabled in this adapter.
     */
    @Override
    public long getItemId(int position) {

        return super.getItemId(position);
    }

    /**
     * Returning the position makes each position its own view type, so RecyclerView reuses a
     * holder only for the position it was made for.
     */
    @Override
    public int getItemViewType(int i) {
        return i;
    }

    /**
     * Holds the card's views, found once per inflated layout; both nested lists get their own
     * vertical LinearLayoutManager and a DefaultItemAnimator here, while their adapters are set on
     * each bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ExtLibBodyText title, count, description;
        LinearLayout no_record_found_layout,image_layout,root_key_value_layout,footer_layout,main_layout;
        ImageView image_view,menu_three_dots;
        LinearLayoutManager mFooterLayoutManager;
        LinearLayoutManager mKeyValueLayoutManager;
        RecyclerView key_value_item_list,footer_item_list;
        /**
         * Touch listener added to key_value_item_list by the latest bind, kept so the next bind
         * can remove it first.
         */
        RecyclerView.OnItemTouchListener keyValueTouchListener;
        CardView  card_view;
        public ViewHolder(View v) {
            super(v);
            card_view=v.findViewById(R.id.card_view);
            title = v.findViewById(R.id.title);
            count = v.findViewById(R.id.count);
            description = (ExtLibBodyText) v.findViewById(R.id.description);
            footer_layout=v.findViewById(R.id.footer_layout);
            main_layout=v.findViewById(R.id.main_layout);
            root_key_value_layout=v.findViewById(R.id.root_key_value_layout);
            image_layout=v.findViewById(R.id.image_layout);
            no_record_found_layout=v.findViewById(R.id.no_record_found_layout);
            image_view=v.findViewById(R.id.image_view);
            menu_three_dots=v.findViewById(R.id.menu_three_dots);
            key_value_item_list = v.findViewById(R.id.key_value_item_list);
            mKeyValueLayoutManager = new LinearLayoutManager(v.getContext());
            key_value_item_list.setLayoutManager(mKeyValueLayoutManager);
            key_value_item_list.setItemAnimator(new DefaultItemAnimator());
            footer_item_list = v.findViewById(R.id.footer_item_list);
            mFooterLayoutManager = new LinearLayoutManager(v.getContext());
            footer_item_list.setLayoutManager(mFooterLayoutManager);
            footer_item_list.setItemAnimator(new DefaultItemAnimator());


        }
    }

    //region Item Clicked

    private void ClickEventFired( int position){
        // Null or empty lists are ignored; position comes from the bind-time capture, so it must
        // still be a valid index into mItems.
        if(mItems!=null && mItems.size()!=0){
            final ExtLibBoradObjectDAO post = mItems.get(position);
            // Null entries and rows with isCanClick false do nothing.
            if(post!=null&&post.isCanClick()) {
                ExtLibBoardPostDAO boardPostDAO=new ExtLibBoardPostDAO();
                if(post.getClickAction()!=null){
                    // The "@@LoadInBrowser" action opens the URL held in getApI_Method_Name and
                    // returns before any authentication data is read; other actions become the
                    // DAO's method name and return action.
                    if(post.getClickAction().getAction().equals("@@LoadInBrowser")) {
                        ExtLibShared.getInstance().OpenURL(post.getClickAction().getApI_Method_Name(),context);
                        return;
                    }
                    boardPostDAO.setMethodName(post.getClickAction().getApI_Method_Name());
                    boardPostDAO.setActionItemToReturn(post.getClickAction().getAction());
                }
                // Session fields come from ExtLibApplication's authentication; the organization
                // token is the list entry at the selected organization index, so that index must
                // lie within the list.
                boardPostDAO.setModule(ExtLibApplication.getInstance().getAuthentication().getModule());
                boardPostDAO.setClientCode(ExtLibApplication.getInstance().getAuthentication().getClientCode());
                boardPostDAO.setAuthToken( ExtLibApplication.getInstance().getAuthentication().getAuthToken());
                boardPostDAO.setCustomToken( ExtLibApplication.getInstance().getAuthentication().getCustomToken());
                boardPostDAO.setOrganizationToken(   ExtLibApplication.getInstance().getAuthentication().getOrganizationList().get(ExtLibApplication.getInstance().getAuthentication().getSelectedOrganization()));
                // Custom JSON and params are set to empty strings rather than left unset.
                boardPostDAO.setCustomJson("");
                boardPostDAO.setIdOfCurrentBoard(  post.getId());
                boardPostDAO.setParams("");
                // Authenticated callers open the container activity with request code 2, passing
                // the DAO and the current theme id as extras; the result goes back to the hosting
                // activity.
                if(isAuthenticated) {
                    Intent intent = new Intent(context, ExtLibContainerActivitiy.class);
                    Bundle bundle= new Bundle();
                    bundle.putSerializable(ExtLibBoardPostDAO.BUNDLE_KEY,boardPostDAO);
                    bundle.putInt("themeId", ExtLibConstants.ThemeId);
                    intent.putExtras(bundle);
                    context.startActivityForResult(intent,2);
                }else{
                    // Unauthenticated callers get the DAO through the activity's callback instead
                    // of a new screen.
                    if(monClickListener!=null){
                        monClickListener.mOnClick(boardPostDAO);
                    }
                }
            }

        }
    }
     /**
      * Set in the constructor from the activity; receives the DAO when isAuthenticated is false.
      */
     OnClickLinstener monClickListener;


    /**
     * Null or empty batches are ignored; otherwise items go to the end of mItems and every row is
     * rebound, e.g. 10 rows plus 5 new gives 15 rows, all redrawn.
     */
    public void AddMore(List<ExtLibBoradObjectDAO> mNewItems){
        if(mNewItems!=null&& mNewItems.size()>0){
            mItems.addAll(mNewItems);
           notifyDataSetChanged();
        }
    }


    /**
     * Turns a single tap on any child of a nested RecyclerView into a click for a fixed outer row
     * position.
     */
    class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private GestureDetector gestureDetector;
        private ClickListener clicklistener;
        int parent_position=0;
        public RecyclerTouchListener(final int parent_position,Context context, final RecyclerView recycleView, final ClickListener clicklistener) {

            this.clicklistener = clicklistener;
            this.parent_position=parent_position;
            // onSingleTapUp returning true makes the detector return true for the up event of a
            // single tap, which is what triggers the click.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // The detector is fed only events that land on a child, since the checks short-circuit
            // before onTouchEvent; events over empty space never reach it.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clicklistener != null && gestureDetector.onTouchEvent(e)) {
                clicklistener.onClick(parent_position);
            }
            // Returning false never intercepts, so the nested list and its items still get every
            // event.
            return false;
        }
        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }
        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    /**
     * Callback for RecyclerTouchListener; it receives the outer row position.
     */
    public interface ClickListener{
        public void onClick(int position);
    }
    /**
     * Implemented by the hosting activity; called with the built DAO when isAuthenticated is
     * false.
     */
    public interface OnClickLinstener{
        public void mOnClick(ExtLibBoardPostDAO boardPostDAO);
    }
    //endregion
}

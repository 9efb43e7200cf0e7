/*
 * Lists data sources as tappable cards, each showing a title, an optional status and an optional
 * icon. Tapping a card builds a complete ExtLibAuthenticationPostDAO request from the item plus
 * the adapter's theme id and token. It then hands that request to the OnClickLinstener. In
 * selection mode, connected items also show a popup menu button, whose remove action reports the
 * item's module code back through the same listener. The listener may be null, in which case taps
 * and removals are silently dropped.
 */
package com.lormetra.extlib.extlib_utility.extlibadapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormetra.extlib.R;
import com.lormetra.extlib.extlib_utility.extlib_data.ExtLibSourceDAO;
import com.lormetra.extlib.extlib_utility.extlib_data.extlib_auth_post.ExtLibAuthenticationAPIPostDAO;
import com.lormetra.extlib.extlib_utility.extlib_data.extlib_auth_post.ExtLibAuthenticationPostDAO;
import com.lormetra.extlib.extlib_utility.extlib_data.extlib_auth_post.ExtLibAuthenticationUserInfoPostDAO;
import com.lormetra.extlib.extlib_utility.extlibcustomcontrols.ExtLibBodyText;

import java.util.List;

public class ExtLibListSourceAdapter extends RecyclerView.Adapter<ExtLibListSourceAdapter.ViewHolder> {
    private static String LOG_TAG = "ExtLibListSourceAdapter";

    private List<ExtLibSourceDAO> mItems;
    private Activity context;
    String searched_text;

    /**
     * Callback pair for the host. mOnClick receives a ready-built authentication request, and
     * mRemoved receives the module code of the item chosen for removal.
     */
    public interface OnClickLinstener {
        void mOnClick(ExtLibAuthenticationPostDAO post);
        void mRemoved(String moduleCode);
    }
    boolean isSelection = false;
    int themeId = 0;
    String token = "";

    // Define trhe listener member variable
    OnClickLinstener monClickListener;

    /**
     * token becomes the unique key of every request built by ClickEventFired, and themeId is
     * copied onto each one. isSelection decides whether the menu button can ever appear.
     */
    public ExtLibListSourceAdapter(List<ExtLibSourceDAO> mItems, Activity context, String searched_text, int themeId, String token, OnClickLinstener clickListener, boolean isSelection) {
        this.mItems = mItems;
        this.context = context;
        this.searched_text = searched_text;
        this.token = token;
        this.themeId = themeId;
        monClickListener = clickListener;
        this.isSelection = isSelection;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are never shared between different
        // positions.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View context = LayoutInflater.from(parent.getContext()).inflate(R.layout.repeater_extlib_source_items, parent, false);
        return new ViewHolder(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The item is captured as final so that both anonymous listeners below refer to the item
        // bound at this position.
        final ExtLibSourceDAO stickyObject = mItems.get(position);
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickEventFired(stickyObject);
            }
        });
        holder.source_tile.setText(stickyObject.getSourceTitle());

        // A non-empty connection string both marks the item as connected and is the text shown as
        // its status. An empty string hides the status view.
        if (stickyObject.getIsConnected().length() > 0) {
            holder.source_status.setText(stickyObject.getIsConnected());
            holder.source_status.setVisibility(View.VISIBLE);
        } else {
            holder.source_status.setVisibility(View.GONE);
        }
        if (searched_text != null && searched_text.length() > 0) {

        }
        // Glide loads the icon only for a non-empty path. It crops and scales the icon to 150 by
        // 150 and shows the default contact drawable while loading.
        if (stickyObject.getSourceIconPath() != null && stickyObject.getSourceIconPath().length() > 0) {
            Glide
                    .with(context)
                    .load(stickyObject.getSourceIconPath())
                    .centerCrop()
                    .override(150, 150)
                    .placeholder(R.drawable.ic_contact_default)
                    .into(holder.logo_img);
        }
        // The menu button shows only when both conditions hold: selection mode is on and the item
        // is connected. For example, a connected item outside selection mode has no menu.
        if(isSelection) {
            if (stickyObject.getIsConnected().length() > 0) {
                holder.menu_btn.setVisibility(View.VISIBLE);
            } else {
                holder.menu_btn.setVisibility(View.GONE);
            }
        }else{
            holder.menu_btn.setVisibility(View.GONE);
        }

        // The listener is attached even when the button is GONE, which is harmless because a GONE
        // view receives no clicks.
        holder.menu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowMenu(view, stickyObject.getModuleCode());
            }
        });

    }
    /**
     * Builds a popup anchored to the tapped button. Only the remove_action item is forwarded,
     * passing the module code captured when the row was bound.
     */
    private void ShowMenu(View v, String module){
        PopupMenu menu = new PopupMenu(context, v);
        final String method = module;
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if(menuItem.getItemId() == R.id.remove_action){
                    if(null!=monClickListener){
                        monClickListener.mRemoved(method);
                    }
                }
                // Returning false reports the menu click as not consumed.
                return false;
            }


        });
        menu.inflate(R.menu.menu_resources);
        menu.show();
    }
    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Assembles the authentication request. The module code, client id and configurative-URL flag
     * come from the item, the theme id comes from the adapter, and the token becomes the user's
     * unique key. The API info gets a fixed base URL, while the info and key fields are left
     * blank. The auth flow is set to 0, and both the direct-fragment and expire-session flags are
     * false.
     */
    private void ClickEventFired(ExtLibSourceDAO obj) {
        ExtLibAuthenticationPostDAO post = new ExtLibAuthenticationPostDAO();
        post.setModule(obj.getModuleCode());
        post.setThemeId(this.themeId);
        post.setClientCode(obj.getClientId());
        post.setDirectFragmentLoaded(false);

        ExtLibAuthenticationUserInfoPostDAO user = new ExtLibAuthenticationUserInfoPostDAO();
        user.setUniqueKey(token);
        user.setInfo1("");
        user.setInfo2("");

        ExtLibAuthenticationAPIPostDAO api = new ExtLibAuthenticationAPIPostDAO();
        api.setBaseurl("https://backend.example/api/Service/");
        api.setClientId("");
        api.setClientSecret("");
        api.setKey1("");
        api.setKey2("");

        post.setUserInfo(user);
        post.setApiInfo(api);
        post.setAuthFlow(0);

        post.setShowConfigurativeUrlFlow(obj.isShowConfigurativeUrlFlow());
        post.setExpire_session(false);
        // If no listener was given, the built request is discarded.
        if (null != monClickListener) {
            monClickListener.mOnClick(post);
        }
    }

    // the class provide a reference to the views in each data item
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout card_view;
        ExtLibBodyText source_tile;
        ExtLibBodyText source_status;
        ImageView logo_img;
        ImageView menu_btn;

        public ViewHolder(@NonNull View v) {
            super(v);

            this.card_view = v.findViewById(R.id.card_view);
            source_tile = v.findViewById(R.id.source_tile);
            source_status = v.findViewById(R.id.source_status);
            logo_img = v.findViewById(R.id.logo_img);
            menu_btn = v.findViewById(R.id.menu_btn);
        }

    }
}

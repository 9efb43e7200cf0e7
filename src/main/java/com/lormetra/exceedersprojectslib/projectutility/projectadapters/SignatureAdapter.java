/*
 * Lists AllSignatureDAO entries, one row_signatures row each, showing when each was signed and by
 * whom. The time text comes from ProjectsShared.getDisplayDateTime called with true, and the name
 * is cut by ProjectsShared.toSubStr to 18 characters. The constructor stores the caller's list
 * without copying, and getItemCount reads its size.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sigatures.AllSignatureDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sigatures.SignaturesInputDAO;
import com.skydoves.powermenu.CustomPowerMenu;

import java.util.List;

public class SignatureAdapter extends RecyclerView.Adapter<SignatureAdapter.ViewHolder> {
    private List<AllSignatureDAO> mComments;
    /**
     * Static, so constructing another SignatureAdapter replaces this value for every instance.
     */
    private static Activity context;
    private  static  String LOG_TAG = "ProjectUserAcsessAdapter";
    InputMethodManager imm = null;
    boolean isPlatform = false;
    boolean isUserChecked = false;
    CustomPowerMenu iconMenu = null;
    String searched_text;
    SignaturesInputDAO entity;
    /**
     * The context must be non-null, since getSystemService is called on it.
     */
    public SignatureAdapter(List<AllSignatureDAO> ctopics, Activity context, String searched_text, SignaturesInputDAO entity) {
        this.mComments = ctopics;
        this.context = context;
        this.searched_text = searched_text;
        this.imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.entity = entity;
    }

    @Override
    public SignatureAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_signatures, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SignatureAdapter.ViewHolder holder, int position) {
        // The time is formatted from getSignedOn with the flag set to true, and shown in the
        // signature view.
        holder.signature.setText(ProjectsShared.getInstance().getDisplayDateTime(mComments.get(position).getSignedOn(), true));
        // Any exception while reading or shortening the name is caught, and the name view keeps
        // whatever text it already had.
        try {
            holder.name.setText(ProjectsShared.getInstance().toSubStr(mComments.get(position).getUserName(), 18));
        } catch (Exception e){
        }

    }

    @Override
    public int getItemCount() {
        // Assumes a non-null list.
        return mComments.size();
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
     * Holds the signature time and signer name views looked up in row_signatures.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView signature;
        TextView name;
        public ViewHolder(View itemView) {
            super(itemView);
            signature   = itemView.findViewById(R.id.signature);
            name   = itemView.findViewById(R.id.name);
        }
    }

    /**
     * Redraws every row.
     */
    private void RefreshList() {
        this.notifyDataSetChanged();
    }
}

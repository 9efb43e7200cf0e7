/*
 * Lists recruiters as rows with name, role, rounded avatar and a remove button, from a list the
 * caller hands in and the adapter keeps by reference. A tap on remove removes nothing here; it
 * reports the row position to OnItemClickListener, and the caller can then call removeItemAt or
 * setUsersList, both of which redraw the whole list. getList returns that same list object, so
 * changes made through it appear after the next notify.
 */
package ui.Adapters.VacancyAdapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.App;

import com.higher.vacancies.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import models.Recruiter;

import ui.CustomViews.CustomTextview;

import utils.Util;

public class VacancyShareWithUserAdapter extends RecyclerView.Adapter<VacancyShareWithUserAdapter.ViewHolder> {

    private static final String TAG = VacancyShareWithUserAdapter.class.getSimpleName();

    private OnItemClickListener onItemClickListener;
    private Context context;

    /**
     * One instance is shared by all rows: corner radius 10 with margin 5.
     */
    final Transformation transformation = new RoundedCornersTransformation(10, 5);
    /**
     * Not copied; getList exposes it and removeItemAt mutates it, so the caller sees the same
     * changes.
     */
    private ArrayList<Recruiter> list;


    public VacancyShareWithUserAdapter(Context context, ArrayList<Recruiter> recruiters, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.list = recruiters;
        this.onItemClickListener = onItemClickListener;
    }

    public ArrayList<Recruiter> getList() {
        return list;
    }

    public void removeItemAt(int position) {
        // Removes by index; ArrayList throws IndexOutOfBoundsException for an index outside 0 to
        // size minus one.
        list.remove(position);
        // A full rebind rather than notifyItemRemoved, so the rows below are redrawn with their
        // new positions.
        notifyDataSetChanged();
    }

    public void setUsersList(ArrayList<Recruiter> recruiters) {
        this.list = recruiters;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shared_user, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Recruiter recruiter = list.get(position);
        holder.interviewerName.setText(recruiter.getFullName());
        // Name and role are set on every bind, so a recycled row never keeps another recruiter's
        // text.
        holder.position.setText(recruiter.getRole());
        // When there is no image URL, any pending load is cancelled and the default avatar is
        // shown on the recycled view.
        if (!TextUtils.isEmpty(recruiter.getImage()))
            Picasso.get()
                    .load(recruiter.getImage())
                    .transform(transformation)
                    .error(R.drawable.higher_ic_avatar)
                    .resize(Util.pxFromDp(50), Util.pxFromDp(50)).into(holder.userImage);
        else {
            Picasso.get().cancelRequest(holder.userImage);
            holder.userImage.setImageResource(R.drawable.higher_ic_avatar);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CustomTextview interviewerName;
        CustomTextview position;
        Button remove;
        ImageView userImage;

        public ViewHolder(View itemView) {
            super(itemView);

            interviewerName = itemView.findViewById(R.id.tv_interviewer_name);
            position = itemView.findViewById(R.id.tv_position);
            remove = itemView.findViewById(R.id.btn_remove);
            userImage = itemView.findViewById(R.id.iv_user_image);
            // The position is read at tap time, not bind time, so it follows earlier removals; it
            // is passed on unchecked, including RecyclerView.NO_POSITION (-1).
            remove.setOnClickListener(view -> onItemClickListener.onItemClick(getAdapterPosition()));
        }
    }


    /**
     * Implemented by the caller to handle the remove button; the position indexes into getList().
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

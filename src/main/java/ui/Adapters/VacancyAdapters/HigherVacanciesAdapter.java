/*
 * Binds a list of vacancy models into item_vacancy_2 rows, showing name, shortened description,
 * logo, presence, work time, company, locations, salary, applied count, favorite state and how
 * long ago the vacancy was published. The caller fills the list with setVacancies or addVacancies
 * and sets the public fields that change how rows look and what screens receive. Tapping a row or
 * the forward icon starts VacancyMainActivity with a Bundle naming the fragment to load. Tapping
 * the heart flips the model's favorite flag, rebinds the row, then sends the new flag to the
 * server and posts ReloadData on EventBus if the call succeeds. The context used for binding and
 * for starting activities is taken in onCreateViewHolder, so it comes from the RecyclerView the
 * rows were inflated into.
 */
package ui.Adapters.VacancyAdapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.App;

import com.bumptech.glide.Glide;
import com.higher.vacancies.R;

import eventbus.ReloadData;

import j$.util.DesugarTimeZone;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import managers.SharedPreferanceManager;

import models.VacanciesModels.Vacancies;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import rest.VacanciesManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.CustomViews.CustomTextview;
import ui.activities.VacancyMainActivity;

import utils.DateUtils;
import utils.PublicData;
import utils.TextUtil;
import utils.Util;

public class HigherVacanciesAdapter extends RecyclerView.Adapter<HigherVacanciesAdapter.VacancyViewHolder> {


    /**
     * Minimum gap in milliseconds between accepted row taps, compared against
     * System.currentTimeMillis values.
     */
    private static final long CLICK_TIME_INTERVAL = 300;
    /**
     * Starts at construction time rather than zero, so a row tap within 300 ms of creating the
     * adapter is ignored. It lives on the adapter, so one debounce window is shared by every row.
     */
    private long mLastClickTime = System.currentTimeMillis();
    public static final int VACANCY_ACTIVE = 1;
    public static final int VACANCY_FILLED = 2;
    public static final int VACANCY_ON_HOLD = 3;
    public static final int VACANCY_CANCELLED = 4;
    private FragmentManager fragmentManager;
    private Context context;
    /**
     * Read only when a holder is built, to hide the heart, and when a row tap packs the details
     * Bundle.
     */
    public boolean isPublic;
    /**
     * A non-null key changes the applied-count text when both counts are zero, and is passed to
     * the next screen under "idendiKey_".
     */
    public String idendiKey;
    /**
     * Used without a null check by the heart tap, so it must be assigned before any heart can be
     * tapped.
     */
    public VacanciesManager vacanciesManager;
    public SharedPreferanceManager sharedPreferanceManager;
    /**
     * After setVacancies this holds the caller's own list reference, so addVacancies appends into
     * that same list.
     */
    private ArrayList<Vacancies.Vacancy> vacancies = new ArrayList<Vacancies.Vacancy>();
    public  boolean userNotLink;

    public HigherVacanciesAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setVacancies(ArrayList<Vacancies.Vacancy> vacancies) {
        this.vacancies = vacancies;
        notifyDataSetChanged();
    }

    public void addVacancies(ArrayList<Vacancies.Vacancy> vacancies) {
        // Inserting at index size() appends the new page after the rows already shown.
        this.vacancies.addAll(this.vacancies.size(), vacancies);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VacancyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for Glide, string lookups and startActivity in the binding and click code below.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vacancy_2, parent, false);
        return new VacancyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final VacancyViewHolder holder, final int position) {
        final Vacancies.Vacancy vacancy = vacancies.get(position);

        holder.vacancyName.setText(vacancy.getName());
        // Only the first part of the description is shown, limited by TextUtil.ellipsizeText with
        // a length of 170.
        holder.vacancyDescription.setText(TextUtil.ellipsizeText(vacancy.getDescription(), 170));
        Glide.with(context)
                .load(vacancy.getCompanyProfile())
                .error(R.drawable.ic_no_logo)
                .placeholder(R.drawable.ic_no_logo)
                .into(holder.vacancyLogo);

        if (vacancy.getPresence() != null) {
            holder.tvPresence.setText(vacancy.getPresence());
            holder.tvPresence.setVisibility(View.VISIBLE);
            holder.ivDot2.setVisibility(View.VISIBLE);
        } else {
            holder.tvPresence.setVisibility(View.GONE);
            holder.ivDot2.setVisibility(View.GONE);
        }

        if (vacancy.getWorkTime() != null) {
            // Any non-null value other than "FullTime" shows the part-time string, so a value such
            // as "Contract" is labelled part-time.
            if (vacancy.getWorkTime().equals("FullTime")) {
                holder.tvWorkTime.setText(context.getString(R.string.full_time));
            } else
                holder.tvWorkTime.setText(context.getString(R.string.part_time));

            holder.tvWorkTime.setVisibility(View.VISIBLE);
        } else {
            holder.tvWorkTime.setVisibility(View.GONE);
        }

        // Every branch sets both text and visibility, because a recycled row may still show values
        // from another vacancy.
        if (vacancy.getCompany() != null) {
            if (vacancy.isShowCompanyTitle()) {
                holder.tvCompany.setText(vacancy.getCompany());
                holder.tvCompany.setVisibility(View.VISIBLE);
                holder.ivDot.setVisibility(View.VISIBLE);
            } else {
                // When the company title is hidden, the row still takes the company slot but shows
                // the confidential string instead of the name.
                holder.tvCompany.setText(context.getString(R.string.confidential));
                holder.tvCompany.setVisibility(View.VISIBLE);
                holder.ivDot.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tvCompany.setVisibility(View.GONE);
            holder.ivDot.setVisibility(View.GONE);

        }


        if (vacancy.getVacancyLocations() != null) {
            // Only the first location is named, cut at 20 characters. With three locations the
            // first is shown and the extra label reads "+2". An empty list hides both labels.
            if (vacancy.getVacancyLocations().size() == 1) {
                holder.tvLocation.setText(TextUtil.ellipsizeText(vacancy.getVacancyLocations().get(0).getLocationName(), 20));
                holder.tvLocation.setVisibility(View.VISIBLE);
                holder.tvMoreLocations.setVisibility(View.GONE);
            } else if (vacancy.getVacancyLocations().size() > 1) {
                holder.tvLocation.setText(TextUtil.ellipsizeText(vacancy.getVacancyLocations().get(0).getLocationName(), 20));
                holder.tvLocation.setVisibility(View.VISIBLE);
                holder.tvMoreLocations.setVisibility(View.VISIBLE);
                holder.tvMoreLocations.setText("+" + String.valueOf(vacancy.getVacancyLocations().size() - 1));
            } else {
                holder.tvLocation.setVisibility(View.GONE);
                holder.tvMoreLocations.setVisibility(View.GONE);

            }

        }else{
            holder.tvLocation.setVisibility(View.GONE);
            holder.tvMoreLocations.setVisibility(View.GONE);

        }

        // The salary line is shown only when a display mode is set. getSalaryRange is then used
        // without a null check, so a vacancy with a display mode must carry a salary range.
        if (vacancy.getDisplay() != null) {
            holder.tvSalaryFrom.setVisibility(View.VISIBLE);
            holder.ivDot3.setVisibility(View.VISIBLE);
            if (vacancy.getDisplay() != null) {
                // "StartFrom" shows the minimum and "UpTo" shows the maximum. Any other mode shows
                // both as min-max. With symbol "$", minimum 500 and maximum 900, the range form
                // reads the range string, then "$", then "500-900". A null symbol becomes an empty
                // string, leaving two spaces in the text.
                if (vacancy.getDisplay().equals("StartFrom")) {
                    holder.tvSalaryFrom.setText(String.format("%s %s %d", context.getString(R.string.from), vacancy.getSalaryCurrencySymbol() != null ? vacancy.getSalaryCurrencySymbol() : "", vacancy.getSalaryRange().getMinimumSalary()));

                } else if (vacancy.getDisplay().equals("UpTo")) {
                    holder.tvSalaryFrom.setText(String.format("%s %s %d", context.getString(R.string.up_to), vacancy.getSalaryCurrencySymbol() != null ? vacancy.getSalaryCurrencySymbol() : "", vacancy.getSalaryRange().getMaximumSalary()));
                } else {
                    holder.tvSalaryFrom.setText(String.format("%s %s %d-%d", context.getString(R.string.range), vacancy.getSalaryCurrencySymbol() != null ? vacancy.getSalaryCurrencySymbol() : "", vacancy.getSalaryRange().getMinimumSalary(), vacancy.getSalaryRange().getMaximumSalary()));
                }
            } else
                holder.tvSalaryFrom.setText(String.valueOf(vacancy.getSalaryRange().getMinimumSalary()) + vacancy.getSalaryCurrencySymbol() != null ? vacancy.getSalaryCurrencySymbol() : "");
        } else {
            holder.tvSalaryFrom.setVisibility(View.GONE);
            holder.ivDot3.setVisibility(View.GONE);

        }

        setupAppliedCount(holder.tvAppliedCount, vacancy);

        // Both branches reapply the same primary-colour tint and change only the drawable. The
        // tint is set on every bind because holders are reused.
        if (vacancy.isFavorite()) {
            holder.ivLike.setImageResource(R.drawable.ic_filled_like);
            holder.ivLike.setColorFilter(Util.getAttrPrimaryColor(context), PorterDuff.Mode.SRC_IN);
        } else {
            holder.ivLike.setImageResource(R.drawable.ic_outlined);
            holder.ivLike.setColorFilter(Util.getAttrPrimaryColor(context), PorterDuff.Mode.SRC_IN);

        }

        // Creation times are read as UTC with millisecond precision, for example
        // "yyyy-MM-dd'T'HH:mm:ss.SSS". A string without the ".SSS" part does not parse.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
        simpleDateFormat.setTimeZone(DesugarTimeZone.getTimeZone("UTC"));
        Date vacancyDate = null;
        // If parsing throws ParseException, only the stack trace is printed, and the published
        // label keeps whatever text the recycled row last showed.
        try {
            vacancyDate = simpleDateFormat.parse(vacancy.getCreatedOn());
            holder.tvPublishAt.setText(context.getString(R.string.published_at, DateUtils.getDateDiff(new Date(), vacancyDate)));

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The text depends on the order of the checks. A set idendiKey with ref and applied counts
     * both zero gives "0". An editor with ref 2 and applied 5 gets "2/5". An editor with applied 0
     * gets "0". A non-editor gets the ref count alone. The last else is reached only when canEdit
     * is true and the applied count is negative.
     */
    private void setupAppliedCount(TextView appliedNumber, Vacancies.Vacancy vacancy) {

        String appliedText = "";

        if (idendiKey != null && vacancy.getRefCount() == 0 && vacancy.getAppliedCount() == 0)
            appliedText = String.valueOf(vacancy.getRefCount());
        else if (vacancy.isCanEdit() && vacancy.getAppliedCount() > 0)
            appliedText = vacancy.getRefCount() + "/" + vacancy.getAppliedCount();
        else if (vacancy.isCanEdit() && vacancy.getAppliedCount() == 0)
            appliedText = String.valueOf(vacancy.getAppliedCount());
        else if (!vacancy.isCanEdit())
            appliedText = String.valueOf(vacancy.getRefCount());
        else
            appliedText = "";

        // The result is always assigned, even when empty, so a recycled row never keeps a previous
        // count.
        appliedNumber.setText(appliedText);
    }

    @Override
    public int getItemCount() {
        return vacancies.size();
    }

    public void setSearchView(SearchView searchView) {

    }

    private void markAsImportant(int currentPosition) {
        if (vacanciesManager != null) {
            boolean valueForSaver = !vacancies.get(currentPosition).isImportant();
            vacancies.get(currentPosition).setImportant(valueForSaver);
            notifyDataSetChanged();
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("vacancyId", vacancies.get(currentPosition).getVacancyId());
            hashMap.put("isImportant", valueForSaver);
            vacanciesManager.markAsImportant(hashMap, new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }

    private void markVacancyAsRead(int position) {
        HashMap<String, Integer> hashMapVacancyId = new HashMap<String, Integer>();
        hashMapVacancyId.put("vacancyId", vacancies.get(position).getVacancyId());
        vacanciesManager.markCandidateAsRead(hashMapVacancyId, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    EventBus.getDefault().post(new ReloadData());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }



    /**
     * Sends the vacancy's favorite flag as the tap has just set it, together with the shared
     * idendiKey from PublicData. A successful response triggers a global reload.
     */
    private void makeVacancyFavorite(int position) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("vacancyId", vacancies.get(position).getVacancyId());
        // The flag is read after the heart tap has already flipped it, so the server receives the
        // state the user just chose.
        params.put("IsFavorite", vacancies.get(position).isFavorite());
        params.put("IdenediKey", PublicData.INSTANCE.getIdenediKey());

        vacanciesManager.makeFavoriteVacancy(params, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // An unsuccessful response or a failure is ignored and the local flag is not
                // reverted, so the icon keeps the tapped state until data is reloaded.
                if (response.isSuccessful())
                    EventBus.getDefault().post(new ReloadData());

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }


    /**
     * Looks up every row view once per holder and attaches the row, heart and forward click
     * handlers. These handlers act on the adapter's list at the holder's current adapter position.
     */
    public class VacancyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView vacancyName;
        TextView vacancyDescription;
        ImageView vacancyLogo;
        TextView tvPresence;
        TextView tvCompany;
        ImageView ivDot2;
        ImageView ivDot;
        ImageView ivDot3;
        TextView tvLocation;
        TextView tvWorkTime;
        TextView tvSalaryFrom;
        TextView tvAppliedCount;
        TextView tvPublishAt;
        TextView tvMoreLocations;
        TextView tvWorkLocation;
        ImageView ivLike;


        View newCandidate;
        ImageView vacancyImportant;
        CustomTextview createdOn;
        ImageView copyLink;
        ImageView shareLink;
        CustomTextview location;
        CustomTextview appliedNumber;
        CustomTextview salary;
        CustomTextview moreLocations;
        LinearLayout postedOnRow;
        TextView appliedLabel;
        ImageView appliedIcon;
        LinearLayout suggested;
        LinearLayout closed;
        LinearLayout potintail;


        public VacancyViewHolder(@NonNull View itemView) {
            super(itemView);
            // Taps on the row itself go to onClick at the end of this class.
            itemView.setOnClickListener(this);
            vacancyName = itemView.findViewById(R.id.tvVacancyName);
            vacancyDescription=itemView.findViewById(R.id.tvDescription);
            vacancyLogo = itemView.findViewById(R.id.ivLogo);
            tvPresence = itemView.findViewById(R.id.tvPresence);
            tvCompany=itemView.findViewById(R.id.tvCompany);
            ivDot2=itemView.findViewById(R.id.ivDot2);
            ivDot=itemView.findViewById(R.id.ivDot);
            ivDot3=itemView.findViewById(R.id.ivDot3);
            tvLocation = itemView.findViewById(R.id.tvLocation);
            tvWorkTime=itemView.findViewById(R.id.tvWorkTime);
            tvSalaryFrom=itemView.findViewById(R.id.tvSalaryFrom);
            tvAppliedCount=itemView.findViewById(R.id.tvAppliedCount);
            tvPublishAt = itemView.findViewById(R.id.tvPublishAt);
            tvMoreLocations=itemView.findViewById(R.id.tvMoreLocations);
            ivLike = itemView.findViewById(R.id.ivLike);
            ivLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped before the server call so that makeVacancyFavorite sends
                    // the new value. A non-null payload lets RecyclerView's item animator rebind
                    // this same holder instead of cross-fading a copy. With no payload-aware
                    // overload, the full onBindViewHolder still runs.
                    vacancies.get(getAdapterPosition()).setFavorite(!vacancies.get(getAdapterPosition()).isFavorite());
                    notifyItemChanged(getAdapterPosition(),new Object());
                    makeVacancyFavorite(getAdapterPosition());

                }
            });


            vacancyImportant = itemView.findViewById(R.id.iv_vacancy_important);
            createdOn = itemView.findViewById(R.id.tv_created_on);
            copyLink = itemView.findViewById(R.id.iv_forward);
            shareLink = itemView.findViewById(R.id.iv_vacancy_share);
            location = itemView.findViewById(R.id.tv_vacancy_location);
            appliedNumber = (CustomTextview) itemView.findViewById(R.id.tv_vacancy_applied);
            salary = itemView.findViewById(R.id.tv_vacancy_salary);
            moreLocations = itemView.findViewById(R.id.tv_more);
            postedOnRow = itemView.findViewById(R.id.linear_posted_on);
            appliedLabel = itemView.findViewById(R.id.tvAppliedLabel);
            appliedIcon = itemView.findViewById(R.id.ivAppliedLabel);
            suggested = itemView.findViewById(R.id.linear_suggested);
            closed = itemView.findViewById(R.id.linear_closed);
            potintail = itemView.findViewById(R.id.linear_potintail);


            // Checked once when the holder is built and never set back to VISIBLE. Changing
            // isPublic later does not affect holders that already exist.
            if (isPublic)
                ivLike.setVisibility(View.GONE);


            // Opens the copy-invitation screen for this vacancy, passing the vacancy id, the
            // adapter's key and userNotLink, but not the vacancy model itself.
            copyLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("vacancyId", vacancies.get(getAdapterPosition()).getVacancyId());
                    bundle.putString("idendiKey_", idendiKey);
                    bundle.putBoolean("userNotLink", userNotLink);
                    bundle.putString("FragmentToLoad", VacancyMainActivity.FragmentsToLoad.COPY_INVITATION.getName());
                    // The Intent is built with the application context but started from the row's
                    // context.
                    Intent intent = new Intent(App.getContext(), VacancyMainActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });


        }



        private void expandText() {
            if (vacancies.get(getAdapterPosition()).getVacancyLocations() != null && vacancies.get(getAdapterPosition()).getVacancyLocations().size() > 1) {
                vacancies.get(getAdapterPosition()).setExpanded(!vacancies.get(getAdapterPosition()).isExpanded());
                notifyDataSetChanged();

            }
        }

        @Override
        public void onClick(View v) {
            final int currentPosition = getAdapterPosition();
            // A holder whose item was removed or is waiting for layout reports NO_POSITION, and
            // indexing the list with it would fail.
            if (currentPosition == RecyclerView.NO_POSITION) {
                return;
            }
            long currentTime = System.currentTimeMillis();
            // Ignore clicks that follow the previous one too quickly
            if (currentTime - mLastClickTime < CLICK_TIME_INTERVAL) {
                return;
            }
            mLastClickTime = currentTime;
            // The details fragment receives the id, the parcelable model, the name, the status
            // code, isPublic, the key and userNotLink in one Bundle. The fragment to load is named
            // through the FragmentToLoad entry.
            Bundle bundle = new Bundle();
            bundle.putInt("vacancyId", vacancies.get(currentPosition).getVacancyId());
            bundle.putParcelable("vacancy", vacancies.get(currentPosition));
            bundle.putString("vacancyName", vacancies.get(currentPosition).getName());
            bundle.putInt("vacancyStatus", vacancies.get(currentPosition).getStatusCode());
            bundle.putBoolean("isPublic", isPublic);
            bundle.putString("idendiKey_", idendiKey);
            bundle.putBoolean("userNotLink", userNotLink);
            bundle.putString("FragmentToLoad", VacancyMainActivity.FragmentsToLoad.VACANCY_DETAILS.getName());
            bundle.putParcelable("vacancy",vacancies.get(getAdapterPosition()));
            Intent intent = new Intent(App.getContext(), VacancyMainActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);

        }
    }
}

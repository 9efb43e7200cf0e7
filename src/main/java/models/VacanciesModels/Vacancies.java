/*
 * Holds one page of vacancy results as Gson parses them: the overall total, the page size and the
 * list of Vacancy entries, with getMaxPages turning the first two into a page count. Vacancy
 * carries the fields of a single opening, display helpers that format its creation date or build
 * styled label-and-number text from app resources, and Parcelable support for a subset of its
 * fields. Vacancies parcels its list through Vacancy.CREATOR, so the outer and inner write and
 * read orders must both stay in step. Candidate is an empty Serializable type that serves as the
 * element type of a Vacancy's candidate list.
 */
package models.VacanciesModels;

import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import app.App;

import com.google.gson.annotations.SerializedName;
import com.higher.vacancies.R;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class Vacancies implements Parcelable {
    private int totalCount;
    private int pageSize;
    @SerializedName("vacancies")
    private ArrayList<Vacancy> vacancies;

    /**
     * Rounds totalCount / pageSize up to whole pages. With 45 items at 20 per page the remainder
     * is 5, so the result is 2 + 1 = 3 pages, while 40 items divide evenly to 2. A totalCount of 0
     * gives 0 pages. A pageSize of 0 throws ArithmeticException from the integer division, so
     * pageSize must be set before this is called.
     */
    public int getMaxPages() {
        if (totalCount % pageSize > 0)
            return (totalCount / pageSize) + 1;
        else
            return totalCount / pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }


    /**
     * Returns the stored list itself, so edits made through it change this page.
     */
    public ArrayList<Vacancy> getVacancies() {
        return vacancies;
    }

    public void setVacancies(ArrayList<Vacancy> vacancies) {
        this.vacancies = vacancies;
    }

    public Vacancies() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.totalCount);
        dest.writeInt(this.pageSize);
        // Each Vacancy writes itself, and the constructor below reads the list with
        // Vacancy.CREATOR, so both sides must agree.
        dest.writeTypedList(this.vacancies);
    }

    /**
     * Reads totalCount, then pageSize, then the list, in the same order writeToParcel wrote them.
     */
    protected Vacancies(Parcel in) {
        totalCount = in.readInt();
        pageSize = in.readInt();
        vacancies = in.createTypedArrayList(Vacancy.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Vacancies> CREATOR = new Parcelable.Creator<Vacancies>() {
        @Override
        public Vacancies createFromParcel(Parcel source) {
            return new Vacancies(source);
        }

        @Override
        public Vacancies[] newArray(int size) {
            return new Vacancies[size];
        }
    };


    /**
     * One opening. Gson can fill any field below, but the Parcel round trip carries only thirteen
     * of them.
     */
    public static class Vacancy implements Parcelable{
        private int vacancyId;
        private int appliedCount;
        private int refCount;
        private String title;
        private String name;
        private String status;
        private int statusCode;
        /**
         * Filled from either "createdOn" or "vacancyCreatedOn", so both payload shapes set the
         * same field.
         */
        @SerializedName(value = "createdOn",alternate = "vacancyCreatedOn")
        private String createdOn;
        private String responsibilities;
        private int numberOfVacancies;
        private int candidatesCount;

        private int suggestedCandidatesCount;
        private List<Candidate> candidates;
        /**
         * canEdit and isExpanded start false and totalApplied starts at 0 through their
         * initializers. These values also hold after a Parcel rebuild, because none of them is
         * parcelled.
         */
        private boolean canEdit = false;
        private boolean isExpanded = false;

        private int totalApplied = 0;
        private String[] skills;
        private String display;
        private int closedCandidatesCount;
        /**
         * potintalCount and hiredCount take their values from the keys named in their annotations,
         * not from their field names.
         */
        @SerializedName(value = "potentialCandidatesCount")
        private int potintalCount;
        @SerializedName(value = "hiredCandidatesCount")
        private int hiredCount;
        private boolean isImportant;
        private String description;
        private boolean canMove;
        private String workTime;
        private String presence;
        private String companyProfile;
        private String company;
        private boolean canMarkAsImportant;
        private boolean showCompanyTitle;
        private boolean isNewCandidate;
        private boolean isFavorite;
        private ArrayList<VacancyLocation> vacancyLocations;
        private VacancyDetails.SalaryRange salaryRange;
        private String salaryCurrencySymbol;
        public Vacancy() {
        }
        /**
         * Reads thirteen values in the exact order writeToParcel writes them. Every field not read
         * here stays at its initializer or Java default (false, 0 or null) in the rebuilt object.
         * This covers, for example, suggestedCandidatesCount, hiredCount, the boolean flags,
         * vacancyLocations and salaryRange.
         */
        protected Vacancy(Parcel in) {
            vacancyId = in.readInt();
            appliedCount = in.readInt();
            refCount=in.readInt();
            title = in.readString();
            name = in.readString();
            status = in.readString();
            statusCode = in.readInt();
            createdOn = in.readString();
            responsibilities=in.readString();
            numberOfVacancies=in.readInt();
            candidatesCount = in.readInt();
            // readList appends into an existing list, so a fresh empty one is made first. The
            // Candidate class loader lets the parcel resolve the serialized element class.
            candidates = new ArrayList<>();
            in.readList(candidates, Candidate.class.getClassLoader());
            skills = in.createStringArray();
        }

        public boolean isFavorite() {
            return isFavorite;
        }

        public void setFavorite(boolean favorite) {
            isFavorite = favorite;
        }

        public String getDisplay() {
            return display;
        }

        public void setDisplay(String display) {
            this.display = display;
        }

        public String getWorkTime() {
            return workTime;
        }

        public void setWorkTime(String workTime) {
            this.workTime = workTime;
        }

        public String getPresence() {
            return presence;
        }
        public boolean isShowCompanyTitle() {
            return showCompanyTitle;
        }

        public void setShowCompanyTitle(boolean showCompanyTitle) {
            this.showCompanyTitle = showCompanyTitle;
        }
        public void setPresence(String presence) {
            this.presence = presence;
        }

        public String getCompanyProfile() {
            return companyProfile;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setCompanyProfile(String companyProfile) {
            this.companyProfile = companyProfile;
        }
        public boolean isCanEdit() {
            return canEdit;
        }
        public void setCanEdit(boolean canEdit) {
            this.canEdit = canEdit;
        }
        public boolean isCanMarkAsImportant() {
            return canMarkAsImportant;
        }
        public void setCanMarkAsImportant(boolean canMarkAsImportant) {
            this.canMarkAsImportant = canMarkAsImportant;
        }

        public ArrayList<VacancyLocation> getVacancyLocations() {
            return vacancyLocations;
        }

        public boolean isExpanded() {
            return isExpanded;
        }

        public int getRefCount() {
            return refCount;
        }

        public void setRefCount(int refCount) {
            this.refCount = refCount;
        }

        public void setExpanded(boolean expanded) {
            isExpanded = expanded;
        }

        public void setVacancyLocations(ArrayList<VacancyLocation> vacancyLocations) {
            this.vacancyLocations = vacancyLocations;
        }

        public int getClosedCandidatesCount() {
            return closedCandidatesCount;
        }

        public void setClosedCandidatesCount(int closedCandidatesCount) {
            this.closedCandidatesCount = closedCandidatesCount;
        }

        public VacancyDetails.SalaryRange getSalaryRange() {
            return salaryRange;
        }

        public void setSalaryRange(VacancyDetails.SalaryRange salaryRange) {
            this.salaryRange = salaryRange;
        }

        public int getAppliedCount() {
            return appliedCount;
        }

        public void setAppliedCount(int appliedCount) {
            this.appliedCount = appliedCount;
        }

        public String getSalaryCurrencySymbol() {
            return salaryCurrencySymbol;
        }

        public void setSalaryCurrencySymbol(String salaryCurrencySymbol) {
            this.salaryCurrencySymbol = salaryCurrencySymbol;
        }

        public boolean isCanMove() {
            return canMove;
        }

        public void setCanMove(boolean canMove) {
            this.canMove = canMove;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getSuggestedCandidatesCount() {
            return suggestedCandidatesCount;
        }

        public void setSuggestedCandidatesCount(int suggestedCandidatesCount) {
            this.suggestedCandidatesCount = suggestedCandidatesCount;
        }

        public boolean isNewCandidate() {
            return isNewCandidate;
        }

        /**
         * Returns null when createdOn is null, and also when Joda cannot parse it, because the
         * exception is caught and dropped before fromate is assigned. Otherwise it puts "Posted
         * on: " before an abbreviated month, an unpadded day and a four-digit year, in the default
         * time zone and locale. Callers must handle a null result.
         */
        public String getFormatedCreateOn() {
            String fromate = null;
            try {
                if (createdOn != null) {
                    DateTime dateTime = new DateTime(createdOn);
                    fromate = "Posted on: " + DateTimeFormat.forPattern("MMM d, yyyy").print(dateTime);
                }
            } catch (Exception e) {
            }
            return fromate;
        }

        public void setNewCandidate(boolean newCandidate) {
            isNewCandidate = newCandidate;
        }

        public int getPotintalCount() {
            return potintalCount;
        }

        public void setPotintalCount(int potintalCount) {
            this.potintalCount = potintalCount;
        }

        public int getHiredCount() {
            return hiredCount;
        }

        public void setHiredCount(int hiredCount) {
            this.hiredCount = hiredCount;
        }

        public boolean isImportant() {
            return isImportant;
        }

        public void setImportant(boolean important) {
            isImportant = important;
        }
        /**
         * Builds the label first, then the count. The text from R.string.openings is appended
         * first, then " " plus numberOfVacancies. Only that second part, leading space included,
         * carries the font span, so with 3 openings the result is the label followed by " 3" in
         * the medium font.
         */
        public SpannableStringBuilder getFormatedNumberOfVacancies() {
            // The font's asset path comes from a string resource, and TypefaceUtils loads the
            // typeface from the app's assets. App.getContext() must be available whenever this
            // runs.
            String fontPath =  App.getContext().getString(R.string.rubik_medium);

            Typeface typeface = TypefaceUtils.load(App.getContext().getAssets(), fontPath);
            final CalligraphyTypefaceSpan typefaceSpanMedium = new CalligraphyTypefaceSpan(typeface);
            SpannableString spannableString = new SpannableString(" " + numberOfVacancies);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from spreading over text later inserted at
            // either edge.
            spannableString.setSpan(typefaceSpanMedium, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(App.getContext().getText(R.string.openings));
            spannableStringBuilder.append(spannableString);

            return spannableStringBuilder;
        }
        /**
         * Same construction as getFormatedNumberOfVacancies, but with candidatesCount and
         * R.string.candidates_selected. A new span and builder are made on each call.
         */
        public SpannableStringBuilder getFormatedNumberOfCandidadtes() {
            String fontPath =  App.getContext().getString(R.string.rubik_medium);

            Typeface typeface = TypefaceUtils.load(App.getContext().getAssets(), fontPath);
            final CalligraphyTypefaceSpan typefaceSpanMedium = new CalligraphyTypefaceSpan(typeface);
            SpannableString spannableString = new SpannableString(" " + candidatesCount);
            spannableString.setSpan(typefaceSpanMedium, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(App.getContext().getText(R.string.candidates_selected));
            spannableStringBuilder.append(spannableString);

            return spannableStringBuilder;
        }
        public int getVacancyId() {
            return vacancyId;
        }

        public void setVacancyId(int vacancyId) {
            this.vacancyId = vacancyId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        public String getCreatedOn() {
            return createdOn;
        }

        public void setCreatedOn(String createdOn) {
            this.createdOn = createdOn;
        }

        public String getResponsibilities() {
            return responsibilities;
        }

        public void setResponsibilities(String responsibilities) {
            this.responsibilities = responsibilities;
        }

        public int getNumberOfVacancies() {
            return numberOfVacancies;
        }

        public void setNumberOfVacancies(int numberOfVacancies) {
            this.numberOfVacancies = numberOfVacancies;
        }

        public int getCandidatesCount() {
            return candidatesCount;
        }

        public void setCandidatesCount(int candidatesCount) {
            this.candidatesCount = candidatesCount;
        }

        public List<Candidate> getCandidates() {
            return candidates;
        }

        public void setCandidates(List<Candidate> candidates) {
            this.candidates = candidates;
        }

        public String[] getSkills() {
            return skills;
        }

        public void setSkills(String[] skills) {
            this.skills = skills;
        }

        @Override
        public int describeContents() {
            return 0;
        }



        /**
         * This write order is the layout that the Parcel constructor reads back. Adding a field
         * means adding it at the same position in both.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(vacancyId);
            dest.writeInt(appliedCount);
            dest.writeInt(refCount);
            dest.writeString(title);
            dest.writeString(name);
            dest.writeString(status);
            dest.writeInt(statusCode);
            dest.writeString(createdOn);
            dest.writeString(responsibilities);
            dest.writeInt(numberOfVacancies);
            dest.writeInt(candidatesCount);
            // writeList needs each element to be a type Parcel can write; Candidate qualifies by
            // being Serializable.
            dest.writeList(candidates);
            dest.writeStringArray(skills);

        }
        /**
         * Vacancies' Parcel constructor uses this through createTypedArrayList to rebuild each
         * list element.
         */
        public static final Creator<Vacancy> CREATOR = new Creator<Vacancy>() {
            @Override
            public Vacancy createFromParcel(Parcel in) {
                return new Vacancy(in);
            }

            @Override
            public Vacancy[] newArray(int size) {
                return new Vacancy[size];
            }
        };
    }

    /**
     * With no fields, serialization writes only the class, and each element read back is a new
     * instance with no state.
     */
    public static class Candidate implements java.io.Serializable {

    }


}

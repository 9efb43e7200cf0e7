/*
 * Holds one vacancy's full record as deserialized by Gson, and moves it between Android components
 * as a Parcelable. Gson fills the fields by name, with @SerializedName renaming a few JSON keys.
 * The getters then either return the raw values, lazily replace missing lookup objects with empty
 * ones, or build display text from them: Joda-Time formats the ISO date strings, and Calligraphy
 * spans style the count labels. writeToParcel and the Parcel constructor must read and write the
 * fields in exactly the same order. The nested Skill, SalaryRange and ExperienceRange types follow
 * the same Parcelable pattern on their own fields.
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
import java.util.Calendar;

import models.VacanciesModels.Vacancies.Vacancy;
import models.VacanciesModels.VacancyLookups.AdditionalBenefit;
import models.VacanciesModels.VacancyLookups.EmploymentType;
import models.VacanciesModels.VacancyLookups.PositionLevel;
import models.VacanciesModels.VacancyLookups.VacancyLanguage;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class VacancyDetails implements Parcelable {
    private int vacancyId;

    private String title;
    private String name;
    private String status;
    private String comments;
    private int statusCode;

    /**
     * ISO date string from the server; getVacancyCreatedOn parses this field for its display text.
     */
    private String createdOn;
    private String responsibilities;
    private String description;

    private int numberOfVacancies;
    private int candidatesCount;
    private int vacancyStatusCode;
    private int teamId;
    private String teamName;
    private String vacancyStatus;
    /**
     * The JSON key is vacancyStartDate; the parsing getters below accept it only if Joda-Time can
     * read it as an ISO instant.
     */
    @SerializedName("vacancyStartDate")
    private String startDate;
    private ArrayList<VacancyLanguage> languages;
    /**
     * Gson fills this list from whichever of location, vacncyLocations or locationId appears in
     * the JSON, so the same model serves payloads that use different keys for the locations.
     */
    @SerializedName(value = "location", alternate = {"vacncyLocations", "locationId"})
    private ArrayList<VacancyLocation> location;
    private SalaryRange salaryRange;
    /**
     * Mapped from the JSON key skills; when the key is absent the list stays null rather than
     * empty.
     */
    @SerializedName("skills")
    private ArrayList<Skill> vacancySkills;
    private PositionLevel positionLevel;
    private EmploymentType employmentType;
    private AdditionalBenefit additionalBenefits;
    private int ownerId;
    private String ownerName;
    private String vacancyCreatedOn;
    private String vacancyCreatedByName;
    private String salaryType;
    private boolean canEdit;
    private boolean canDelete;
    private boolean canMove;
    private int suggestedCandidatesCount;
    private boolean vacancyEnableAutoSuggestion;
    @SerializedName("salaryCurrency")
    private int salaryCurrency;
    private String salaryCurrencySymbol;
    private ExperienceRange experienceRange;
    private int refCount;
    private int appliedCount;

    /**
     * Leaves every field at its Java default; the lazy getters later substitute empty lookup
     * objects where the JSON had none.
     */
    public VacancyDetails()
    {

    }

    public ArrayList<Skill> getVacancySkills() {
        return vacancySkills;
    }

    public void setVacancySkills(ArrayList<Skill> vacancySkills) {
        this.vacancySkills = vacancySkills;
    }

    public VacancyDetails mapVacancyModel(Vacancy vacancy) {
        VacancyDetails details = new VacancyDetails();

        return details;
    }

    public String getSalaryCurrencySymbol() {
        return salaryCurrencySymbol;
    }

    public void setSalaryCurrencySymbol(String salaryCurrencySymbol) {
        this.salaryCurrencySymbol = salaryCurrencySymbol;
    }

    public int getRefCount() {
        return refCount;
    }

    public void setRefCount(int refCount) {
        this.refCount = refCount;
    }

    public int getAppliedCount() {
        return appliedCount;
    }

    public void setAppliedCount(int appliedCount) {
        this.appliedCount = appliedCount;
    }

    public int getSalaryCurrency() {
        return salaryCurrency;
    }

    public void setSalaryCurrency(int salaryCurrency) {
        this.salaryCurrency = salaryCurrency;
    }

    public String getVacancyCreatedByName() {
        return vacancyCreatedByName;
    }

    public void setVacancyCreatedByName(String vacancyCreatedByName) {
        this.vacancyCreatedByName = vacancyCreatedByName;
    }

    public ExperienceRange getExperienceRange() {
        return experienceRange;
    }

    public void setExperienceRange(ExperienceRange experienceRange) {
        this.experienceRange = experienceRange;
    }

    public int getTeamId() {
        return teamId;
    }
    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    /**
     * Parses createdOn, not the vacancyCreatedOn field, and prints it as a short month name, day
     * and year; for example "2021-03-05T10:00:00Z" gives "Mar 5, 2021" in the default time zone
     * and locale. Joda-Time treats a null string as the current instant, so a missing createdOn
     * shows today's date. A malformed string throws IllegalArgumentException, because nothing here
     * catches it.
     */
    public String getVacancyCreatedOn() {
        DateTime dateTime = new DateTime(createdOn);
        return DateTimeFormat.forPattern("MMM d, yyyy").print(dateTime);
    }

    public void setVacancyCreatedOn(String vacancyCreatedOn) {
        this.vacancyCreatedOn = vacancyCreatedOn;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public boolean isCanMove() {
        return canMove;
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public String getVacancyStatus() {
        return vacancyStatus;
    }

    public void setVacancyStatus(String vacancyStatus) {
        this.vacancyStatus = vacancyStatus;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public String getSalaryType() {
        return salaryType;
    }

    public void setSalaryType(String salaryType) {
        this.salaryType = salaryType;
    }

    public boolean isVacancyEnableAutoSuggestion() {
        return vacancyEnableAutoSuggestion;
    }

    public void setVacancyEnableAutoSuggestion(boolean vacancyEnableAutoSuggestion) {
        this.vacancyEnableAutoSuggestion = vacancyEnableAutoSuggestion;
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

    public int getVacancyStatusCode() {
        return vacancyStatusCode;
    }

    public void setVacancyStatusCode(int vacancyStatusCode) {
        this.vacancyStatusCode = vacancyStatusCode;
    }

    public String getStartDate() {
        return startDate;
    }

    /**
     * Returns null when no start date was received; otherwise it converts the parsed instant to a
     * Calendar. Joda-Time's toCalendar(null) uses the default locale. Unlike getFormatedStartDate,
     * an unparseable string here throws instead of returning null.
     */
    public Calendar getStartDateAsCalender() {
        if(startDate != null) {
            DateTime dateTime = new DateTime(startDate);
            return dateTime.toCalendar(null);
        }
        return  null;

    }
    /**
     * Same format as the created-on label, but with a period after the month, e.g. "Mar. 5, 2021".
     * Both a null start date and a parse failure fall through to the final null, so callers must
     * handle null in either case.
     */
    public String getFormatedStartDate() {
        try {
            if(startDate != null) {
                DateTime dateTime = new DateTime(startDate);
                return DateTimeFormat.forPattern("MMM. d, yyyy").print(dateTime);
            }
        }catch (Exception e){
            // an unparseable date gives null
        }
        return null;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public ArrayList<VacancyLanguage> getLanguages() {
        return languages;
    }

    public void setLanguages(ArrayList<VacancyLanguage> languages) {
        this.languages = languages;
    }

    /**
     * Swaps a null list for an empty one and stores it, so callers can iterate or add without a
     * null check. The stored empty list is also what writeToParcel sends afterwards.
     */
    public ArrayList<VacancyLocation> getLocations() {
        if(location == null)
            location = new ArrayList<>();
        return location;
    }

    public void setLocation(ArrayList<VacancyLocation> location) {
        this.location = location;
    }

    public SalaryRange getSalaryRange() {
        return salaryRange;
    }

    public void setSalaryRange(SalaryRange salaryRange) {
        this.salaryRange = salaryRange;
    }



    /**
     * Returns the raw field, which may be null. getAdditionalBenefit below reads the same field
     * but never returns null.
     */
    public AdditionalBenefit getAdditionalBenefits() {
        return additionalBenefits;
    }

    public void setAdditionalBenefits(AdditionalBenefit additionalBenefits) {
        this.additionalBenefits = additionalBenefits;
    }

    /**
     * Creates and keeps an empty PositionLevel on first read when none was received, so callers
     * can always call its accessors.
     */
    public PositionLevel getPositionLevel() {
        if(positionLevel == null)
            positionLevel = new VacancyLookups.PositionLevel();
        return positionLevel;
    }

    public void setPositionLevel(PositionLevel positionLevel) {
        this.positionLevel = positionLevel;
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

    /**
     * Builds the label "number of openings" followed by the count in a medium weight, e.g. with 3
     * openings the appended part is " 3". It needs App.getContext() to be ready, because the label
     * and the font name both come from app resources.
     */
    public SpannableStringBuilder getFormatedNumberOfVacancies() {
        final SpannableStringBuilder sb = new SpannableStringBuilder();
        Typeface typeface;

        // Loads the font whose asset path is stored in the rubik_medium string resource; the span
        // below applies it.
        typeface = TypefaceUtils.load(App.getContext().getAssets(), App.getContext().getString(R.string.rubik_medium));

        final CalligraphyTypefaceSpan span1 = new CalligraphyTypefaceSpan(typeface);
        // The leading space separates the count from the label and falls inside the styled range,
        // so " 3" gives a span from 0 to 2.
        final SpannableString str1 = new SpannableString(" "+numberOfVacancies);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the typeface from spreading onto text later inserted at
        // either edge of the count.
        str1.setSpan(span1, 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The plain label goes first and keeps the builder's default style; only the appended
        // count carries the span.
        sb.append(App.getContext().getText(R.string.number_of_openings));
        sb.append(str1);

        return sb;
    }



    /**
     * Same construction as the openings label, using candidatesCount and the candidates_selected
     * label; with 12 candidates the styled part is " 12".
     */
    public SpannableStringBuilder getFormatedNumberOfCandidadtes() {
        final SpannableStringBuilder sb = new SpannableStringBuilder();
        Typeface typeface;

        typeface = TypefaceUtils.load(App.getContext().getAssets(), App.getContext().getString(R.string.rubik_medium));

        final CalligraphyTypefaceSpan span1 = new CalligraphyTypefaceSpan(typeface);
        final SpannableString str1 = new SpannableString(" "+candidatesCount);
        str1.setSpan(span1, 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        sb.append(App.getContext().getText(R.string.candidates_selected));
        sb.append(str1);

        return sb;
    }

    /**
     * Lazily substitutes and stores an empty EmploymentType, so callers never see null here.
     */
    public EmploymentType getEmploymentType() {
        if(employmentType == null)
            employmentType = new EmploymentType();
        return employmentType;
    }

    public void setEmploymentType(EmploymentType employmentType) {
        this.employmentType = employmentType;
    }

    /**
     * Never returns null: a missing value becomes an empty AdditionalBenefit, stored in the same
     * field that getAdditionalBenefits and writeToParcel use.
     */
    public AdditionalBenefit getAdditionalBenefit() {
        if(additionalBenefits == null)
            additionalBenefits = new AdditionalBenefit();
        return additionalBenefits;
    }

    public void setAdditionalBenefit(AdditionalBenefit additionalBenefit) {
        additionalBenefits = additionalBenefit;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the concrete class name before the contents, and a null salary
        // range is written as a null marker that readParcelable turns back into null.
        dest.writeParcelable(this.salaryRange, flags);
        // A null list is written as length -1, which createTypedArrayList reads back as null, so
        // null and empty lists survive the round trip as they were.
        dest.writeTypedList(this.vacancySkills);
        dest.writeInt(this.vacancyId);
        dest.writeString(this.title);
        dest.writeString(this.salaryType);
        dest.writeString(this.name);
        dest.writeString(this.status);
        dest.writeString(this.comments);
        dest.writeInt(this.statusCode);
        dest.writeString(this.createdOn);
        dest.writeString(this.responsibilities);
        dest.writeString(this.description);
        dest.writeString(this.salaryCurrencySymbol);
        dest.writeInt(this.numberOfVacancies);
        dest.writeInt(this.candidatesCount);
        dest.writeInt(this.vacancyStatusCode);
        dest.writeInt(this.teamId);
        dest.writeInt(this.ownerId);
        dest.writeString(this.vacancyStatus);
        dest.writeString(this.startDate);
        dest.writeString(this.ownerName);
        dest.writeString(this.vacancyCreatedByName);
        dest.writeString(this.vacancyCreatedOn);
        dest.writeString(this.teamName);
        // Parcel has no portable boolean write here, so each flag becomes one byte, 1 or 0, read
        // back as "non-zero means true".
        dest.writeByte(this.canEdit ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canDelete ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canMove ? (byte) 1 : (byte) 0);
        dest.writeByte(this.vacancyEnableAutoSuggestion ? (byte) 1 : (byte) 0);
        dest.writeInt(this.suggestedCandidatesCount);
        dest.writeInt(this.salaryCurrency);
        // The location field is written directly; a list already replaced by getLocations arrives
        // as an empty list rather than null.
        dest.writeTypedList(this.location);
        dest.writeParcelable(this.employmentType, flags);
        dest.writeParcelable(this.additionalBenefits, flags);
        dest.writeTypedList(this.languages);
        dest.writeParcelable(this.positionLevel, flags);
        dest.writeParcelable(this.experienceRange, flags);
        dest.writeInt(this.refCount);
        dest.writeInt(this.appliedCount);

    }

    /**
     * Mirrors writeToParcel value for value, in the same order; only CREATOR and subclasses use
     * it.
     */
    protected VacancyDetails(Parcel in) {
        // The class loader lets the system rebuild the nested Parcelable whose class name was
        // written with it.
        this.salaryRange = in.readParcelable(SalaryRange.class.getClassLoader());
        // Uses Skill.CREATOR directly, because writeTypedList stores no class names for the
        // elements.
        this.vacancySkills = in.createTypedArrayList(Skill.CREATOR);
        this.vacancyId = in.readInt();
        this.title = in.readString();
        this.salaryType = in.readString();
        this.name = in.readString();
        this.status = in.readString();
        this.comments = in.readString();
        this.statusCode = in.readInt();
        this.createdOn = in.readString();
        this.responsibilities = in.readString();
        this.description = in.readString();
        this.salaryCurrencySymbol = in.readString();
        this.numberOfVacancies = in.readInt();
        this.candidatesCount = in.readInt();
        this.vacancyStatusCode = in.readInt();
        this.teamId = in.readInt();
        this.ownerId = in.readInt();
        this.vacancyStatus = in.readString();
        this.startDate = in.readString();
        this.ownerName = in.readString();
        this.vacancyCreatedByName = in.readString();
        this.vacancyCreatedOn = in.readString();
        this.teamName = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 written for each flag.
        this.canEdit = in.readByte() != 0;
        this.canDelete = in.readByte() != 0;
        this.canMove = in.readByte() != 0;
        this.vacancyEnableAutoSuggestion = in.readByte() != 0;
        this.suggestedCandidatesCount = in.readInt();
        this.salaryCurrency = in.readInt();
        this.location = in.createTypedArrayList(VacancyLocation.CREATOR);
        this.employmentType = in.readParcelable(EmploymentType.class.getClassLoader());
        this.additionalBenefits = in.readParcelable(AdditionalBenefit.class.getClassLoader());
        this.languages = in.createTypedArrayList(VacancyLanguage.CREATOR);
        this.positionLevel = in.readParcelable(PositionLevel.class.getClassLoader());
        this.experienceRange = in.readParcelable(ExperienceRange.class.getClassLoader());
        this.refCount = in.readInt();
        this.appliedCount = in.readInt();
    }

    /**
     * Android's parceling code looks up this static field by name to rebuild instances, so it must
     * stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<VacancyDetails> CREATOR = new Parcelable.Creator<VacancyDetails>() {
        @Override
        public VacancyDetails createFromParcel(Parcel source) {
            return new VacancyDetails(source);
        }

        @Override
        public VacancyDetails[] newArray(int size) {
            return new VacancyDetails[size];
        }
    };




    /**
     * One required skill, parceled as its id followed by its name.
     */
    public static class Skill implements Parcelable {
        private int skillId;
        private String skillName;

        public int getSkillId() {
            return skillId;
        }

        public void setSkillId(int skillId) {
            this.skillId = skillId;
        }

        public String getSkillName() {
            return skillName;
        }

        public void setSkillName(String skillName) {
            this.skillName = skillName;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.skillId);
            dest.writeString(this.skillName);
        }

        public Skill() {
        }

        /**
         * Sets both fields directly, for skills built in code rather than parsed from JSON.
         */
        public Skill(int skillId, String name) {
          this.skillId = skillId;
            skillName = name;
        }

        /**
         * Reads the id then the name, in the order writeToParcel wrote them.
         */
        protected Skill(Parcel in) {
            this.skillId = in.readInt();
            this.skillName = in.readString();
        }

        public static final Parcelable.Creator<Skill> CREATOR = new Parcelable.Creator<Skill>() {
            @Override
            public Skill createFromParcel(Parcel source) {
                return new Skill(source);
            }

            @Override
            public Skill[] newArray(int size) {
                return new Skill[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Minimum and maximum salary of the vacancy; the parceled form carries only the two amounts.
     */
    public static class SalaryRange implements Parcelable {
        private String salaryCurrency;
        private int minimumSalary;
        private int maximumSalary;

        /**
         * Reads minimum then maximum, matching writeToParcel. salaryCurrency is not in the parcel,
         * so a rebuilt range has it null.
         */
        protected SalaryRange(Parcel in) {
            minimumSalary = in.readInt();
            maximumSalary = in.readInt();
        }

        public String getSalaryCurrency() {
            return salaryCurrency;
        }

        public void setSalaryCurrency(String salaryCurrency) {
            this.salaryCurrency = salaryCurrency;
        }

        public int getMinimumSalary() {
            return minimumSalary;
        }

        public void setMinimumSalary(int minimumSalary) {
            this.minimumSalary = minimumSalary;
        }

        public int getMaximumSalary() {
            return maximumSalary;
        }

        public void setMaximumSalary(int maximumSalary) {
            this.maximumSalary = maximumSalary;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes only the two amounts; their order must match the protected constructor above.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(minimumSalary);
            parcel.writeInt(maximumSalary);
        }

        public static final Creator<SalaryRange> CREATOR = new Creator<SalaryRange>() {
            @Override
            public SalaryRange createFromParcel(Parcel in) {
                return new SalaryRange(in);
            }

            @Override
            public SalaryRange[] newArray(int size) {
                return new SalaryRange[size];
            }
        };
    }

    /**
     * Years of experience required, kept as floats so ranges may use fractional values such as
     * 1.5.
     */
    public static class ExperienceRange implements Parcelable {
        private float minimumExperience;
        private float maximumExperience;

        /**
         * Reads minimum then maximum as floats, matching the order writeToParcel uses.
         */
        protected ExperienceRange(Parcel in) {
            minimumExperience = in.readFloat();
            maximumExperience = in.readFloat();
        }

        public float getMinimumExperience() {
            return minimumExperience;
        }

        public void setMinimumExperience(float minimumExperience) {
            this.minimumExperience = minimumExperience;
        }

        public float getMaximumExperience() {
            return maximumExperience;
        }

        public void setMaximumExperience(float maximumExperience) {
            this.maximumExperience = maximumExperience;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // The two floats go out in the same order the constructor reads them.
            parcel.writeFloat(minimumExperience);
            parcel.writeFloat(maximumExperience);
        }

        public static final Creator<ExperienceRange> CREATOR = new Creator<ExperienceRange>() {
            @Override
            public ExperienceRange createFromParcel(Parcel in) {
                return new ExperienceRange(in);
            }

            @Override
            public ExperienceRange[] newArray(int size) {
                return new ExperienceRange[size];
            }
        };
    }
}

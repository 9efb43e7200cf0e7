/*
 * Groups small lookup value classes for vacancies: languages with a level, salary ranges,
 * experience ranges, benefits, employment types and position levels. Each nested class is a
 * mutable bean with getters and setters, and implements Parcelable so it can be passed between
 * Android components. Each class writes its fields into a Parcel in writeToParcel and reads them
 * back in the same order in its protected Parcel constructor. Its static CREATOR calls that
 * constructor. Only VacancyLanguage carries Gson annotations, which map several possible JSON keys
 * onto one field. The classes share no state.
 */
package models.VacanciesModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The outer class has no fields or methods of its own; every nested class is static, so each can
 * be created without an outer instance.
 */
public class VacancyLookups {


    /**
     * Holds a language, its level and a selection flag. With Gson, the two annotated fields accept
     * either of two JSON keys, and the unannotated fields use their own names as keys.
     */
    public static class VacancyLanguage implements Parcelable {
        public int getLevelId() {
            return levelId;
        }

        public void setLevelId(int levelId) {
            this.levelId = levelId;
        }

        private int levelId;

        public String getLanguageLevel() {
            return languageLevel;
        }

        public void setLanguageLevel(String languageLevel) {
            this.languageLevel = languageLevel;
        }

        /**
         * Gson fills this from a "fluency" key or from a "languageLevel" key, so responses using
         * either name land in the same field.
         */
        @SerializedName(value = "fluency",alternate = "languageLevel")
        private String languageLevel;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        /**
         * The setter is named setChecked while Gson, with default naming, reads and writes this
         * under the key "isChecked".
         */
        private boolean isChecked;

        public int getLanguageId() {
            return languageId;
        }

        public void setLanguageId(int languageId) {
            this.languageId = languageId;
        }

        private int languageId;

        public String getLanguageName() {
            return languageName;
        }

        public void setLanguageName(String languageName) {
            this.languageName = languageName;
        }

        /**
         * Filled from either "languageName" or "language" in JSON.
         */
        @SerializedName(value = "languageName",alternate = "language")
        private String languageName;
        /**
         * Returning 0 declares that the parcel holds no file descriptors; each class in this file
         * does the same.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.languageId);
            dest.writeString(this.languageName);
        }

        public VacancyLanguage() {
        }

        /**
         * Reads the int and then the string in the order writeToParcel wrote them. Adding a field
         * means adding it at the same position in both methods, or later reads shift onto the
         * wrong values.
         */
        protected VacancyLanguage(Parcel in) {
            this.languageId = in.readInt();
            this.languageName = in.readString();
        }

        /**
         * Android looks up this field by the exact name CREATOR when unparcelling. newArray
         * supplies correctly typed arrays for parcelled arrays of this class.
         */
        public static final Parcelable.Creator<VacancyLanguage> CREATOR = new Parcelable.Creator<VacancyLanguage>() {
            @Override
            public VacancyLanguage createFromParcel(Parcel source) {
                return new VacancyLanguage(source);
            }

            @Override
            public VacancyLanguage[] newArray(int size) {
                return new VacancyLanguage[size];
            }
        };
    }

    public static class SalaryRange implements Parcelable {
        /**
         * Widens the int field to float, so 4500 is returned as 4500.0f, while getMaximumSalary
         * returns the plain int.
         */
        public float getMinimumSalary() {
            return minimumSalary;
        }
        /**
         * The field is an int, so String.valueOf(int) is chosen and 4500 becomes "4500" with no
         * decimal part, unlike what printing the float getter would give.
         */
        public String minToString() {
            return String.valueOf(minimumSalary);
        }
        public String maxToString() {
            return String.valueOf(maximumSalary);
        }

        /**
         * Accepts any int, including negatives. Nothing in this class checks that the minimum
         * stays at or below the maximum.
         */
        public void setMinimumSalary(int minimumSalary) {
            this.minimumSalary = minimumSalary;
        }

        private int minimumSalary;

        public int getMaximumSalary() {
            return maximumSalary;
        }

        public void setMaximumSalary(int maximumSalary) {
            this.maximumSalary = maximumSalary;
        }

        private int maximumSalary;

        public SalaryRange() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the minimum first and the maximum second. The Parcel constructor must read
            // them in that order, or the two values come back swapped.
            dest.writeInt(this.minimumSalary);
            dest.writeInt(this.maximumSalary);
        }

        protected SalaryRange(Parcel in) {
            this.minimumSalary = in.readInt();
            this.maximumSalary = in.readInt();
        }

        public static final Parcelable.Creator<SalaryRange> CREATOR = new Parcelable.Creator<SalaryRange>() {
            @Override
            public SalaryRange createFromParcel(Parcel source) {
                return new SalaryRange(source);
            }

            @Override
            public SalaryRange[] newArray(int size) {
                return new SalaryRange[size];
            }
        };
    }

    public static class ExperienceRange implements Parcelable{



        /**
         * Keeps the vacancy id alongside the range and, unlike the other classes here, carries it
         * through the parcel too.
         */
        public int getVacancyId() {
            return vacancyId;
        }

        public void setVacancyId(int vacancyId) {
            this.vacancyId = vacancyId;
        }

        private int vacancyId;

        public int getMinimumExperience() {
            return minimumExperience;
        }

        public void setMinimumExperience(int minimumExperience) {
            this.minimumExperience = minimumExperience;
        }

        public int getMaximumExperience() {
            return maximumExperience;
        }

        public void setMaximumExperience(int maximumExperience) {
            this.maximumExperience = maximumExperience;
        }

        private int minimumExperience;
        private int maximumExperience;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes three ints in a fixed order: vacancyId, minimum, maximum. The Parcel
            // constructor reads them back in that same sequence.
            dest.writeInt(this.vacancyId);
            dest.writeInt(this.minimumExperience);
            dest.writeInt(this.maximumExperience);
        }

        public ExperienceRange() {
        }

        protected ExperienceRange(Parcel in) {
            this.vacancyId = in.readInt();
            this.minimumExperience = in.readInt();
            this.maximumExperience = in.readInt();
        }

        /**
         * Plain decimal text of the int, so a minimum of 3 yields "3".
         */
        public String minToString() {
            return String.valueOf(minimumExperience);
        }

        public String maxToString() {
            return String.valueOf(maximumExperience);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<ExperienceRange> CREATOR = new Parcelable.Creator<ExperienceRange>() {
            @Override
            public ExperienceRange createFromParcel(Parcel source) {
                return new ExperienceRange(source);
            }

            @Override
            public ExperienceRange[] newArray(int size) {
                return new ExperienceRange[size];
            }
        };
    }

    /**
     * The getter and setter are named for benefitName, but the field is
     * additionalBenefitBenefitName. With Gson's default naming, the JSON key follows the field
     * name, not the accessor.
     */
    public static class AdditionalBenefit implements Parcelable {
        public int getAdditionalBenefitId() {
            return additionalBenefitId;
        }

        public void setAdditionalBenefitId(int additionalBenefitId) {
            this.additionalBenefitId = additionalBenefitId;
        }

        private int additionalBenefitId;

        public String getBenefitName() {
            return additionalBenefitBenefitName;
        }

        public void setBenefitName(String benefitName) {
            this.additionalBenefitBenefitName = benefitName;
        }

        private String additionalBenefitBenefitName;

        public AdditionalBenefit() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.additionalBenefitId);
            dest.writeString(this.additionalBenefitBenefitName);
        }

        protected AdditionalBenefit(Parcel in) {
            this.additionalBenefitId = in.readInt();
            this.additionalBenefitBenefitName = in.readString();
        }

        public static final Parcelable.Creator<AdditionalBenefit> CREATOR = new Parcelable.Creator<AdditionalBenefit>() {
            @Override
            public AdditionalBenefit createFromParcel(Parcel source) {
                return new AdditionalBenefit(source);
            }

            @Override
            public AdditionalBenefit[] newArray(int size) {
                return new AdditionalBenefit[size];
            }
        };
    }

    /**
     * getId and getName read employmentTypeId and employmentTypeName. Those field names are also
     * the keys under default Gson naming.
     */
    public static class EmploymentType implements Parcelable {
        public int getId() {
            return employmentTypeId;
        }

        public void setId(int id) {
            this.employmentTypeId = id;
        }

        private int employmentTypeId;

        public String getName() {
            return employmentTypeName;
        }

        public void setName(String name) {
            this.employmentTypeName = name;
        }

        private String employmentTypeName;

        public EmploymentType() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.employmentTypeId);
            dest.writeString(this.employmentTypeName);
        }

        protected EmploymentType(Parcel in) {
            this.employmentTypeId = in.readInt();
            this.employmentTypeName = in.readString();
        }

        public static final Parcelable.Creator<EmploymentType> CREATOR = new Parcelable.Creator<EmploymentType>() {
            @Override
            public EmploymentType createFromParcel(Parcel source) {
                return new EmploymentType(source);
            }

            @Override
            public EmploymentType[] newArray(int size) {
                return new EmploymentType[size];
            }
        };
    }

    /**
     * The accessors match the levelId and levelName fields. The parcel carries the id and then the
     * name.
     */
    public static class PositionLevel implements Parcelable {
        public int getLevelId() {
            return levelId;
        }

        public void setLevelId(int id) {
            this.levelId = id;
        }

        private int levelId;

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        private String levelName;

        public PositionLevel() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The id is written before the name, matching the read order in the Parcel constructor
            // below.
            dest.writeInt(this.levelId);
            dest.writeString(this.levelName);
        }

        protected PositionLevel(Parcel in) {
            this.levelId = in.readInt();
            this.levelName = in.readString();
        }

        public static final Parcelable.Creator<PositionLevel> CREATOR = new Parcelable.Creator<PositionLevel>() {
            @Override
            public PositionLevel createFromParcel(Parcel source) {
                return new PositionLevel(source);
            }

            @Override
            public PositionLevel[] newArray(int size) {
                return new PositionLevel[size];
            }
        };
    }
}

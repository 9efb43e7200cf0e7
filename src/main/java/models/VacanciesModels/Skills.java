/*
 * Wraps a list of skill names so it can be received as one object and passed through Parcels as a
 * string list. getVacancySkills swaps a null list for an empty one on first access, so callers can
 * add to the returned list without a null check.
 */
package models.VacanciesModels;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The skill names of a position, as suggested by the server or chosen by the user.
 */
public class Skills implements Parcelable {
    private ArrayList<String> vacancySkills = new ArrayList<>();

    public Skills() {
    }

    protected Skills(Parcel in) {
        // createStringArrayList returns null when a null list was written, which is one way the
        // field can become null and why getVacancySkills guards for it.
        vacancySkills = in.createStringArrayList();
    }

    public static final Creator<Skills> CREATOR = new Creator<Skills>() {
        @Override
        public Skills createFromParcel(Parcel in) {
            return new Skills(in);
        }

        @Override
        public Skills[] newArray(int size) {
            return new Skills[size];
        }
    };

    /**
     * Returns the live backing list, not a copy, so anything the caller adds or removes changes
     * this object.
     */
    public ArrayList<String> getVacancySkills() {
        if (vacancySkills == null) {
            vacancySkills = new ArrayList<>();
        }
        return vacancySkills;
    }

    public void setSkills(ArrayList<String> skills) {
        this.vacancySkills = skills;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(vacancySkills);
    }
}

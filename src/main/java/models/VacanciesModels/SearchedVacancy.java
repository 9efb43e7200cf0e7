/*
 * Holds the id and name of one vacancy search hit and carries them through Android Parcels, so a
 * hit can travel in a Bundle or Intent. writeToParcel and the Parcel constructor must keep the
 * same field order, the int id first and then the name string.
 */
package models.VacanciesModels;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A position found by the vacancy title search.
 */
public class SearchedVacancy implements Parcelable {
    private int id;
    private String name;

    public SearchedVacancy() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must be added
     * at the same position in both, or every later value is read from the wrong bytes.
     */
    protected SearchedVacancy(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    public static final Creator<SearchedVacancy> CREATOR = new Creator<SearchedVacancy>() {
        @Override
        public SearchedVacancy createFromParcel(Parcel in) {
            return new SearchedVacancy(in);
        }

        @Override
        public SearchedVacancy[] newArray(int size) {
            return new SearchedVacancy[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }
}

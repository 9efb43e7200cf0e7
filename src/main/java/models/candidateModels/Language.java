/*
 * Holds one resume language with its spoken level and passes it through Parcels. Only the name and
 * level have getters. The id is still written and read as the first value, so it survives the
 * Parcel round trip.
 */
package models.candidateModels;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A language of a candidate's resume and how well it is spoken.
 */
public class Language implements Parcelable {
    private int id;
    private String language;
    private String languagelevel;

    public Language() {
    }

    /**
     * Reads id, language and languagelevel in the same order writeToParcel writes them; changing
     * one side alone shifts every value.
     */
    protected Language(Parcel in) {
        id = in.readInt();
        language = in.readString();
        languagelevel = in.readString();
    }

    public static final Creator<Language> CREATOR = new Creator<Language>() {
        @Override
        public Language createFromParcel(Parcel in) {
            return new Language(in);
        }

        @Override
        public Language[] newArray(int size) {
            return new Language[size];
        }
    };

    public String getLanguage() {
        return language;
    }

    public String getLanguagelevel() {
        return languagelevel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(language);
        dest.writeString(languagelevel);
    }
}

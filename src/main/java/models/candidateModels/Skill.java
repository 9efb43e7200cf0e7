/*
 * Holds one resume skill, a name with an optional id, and passes it through Parcels. The id is a
 * boxed Integer, so a skill that has no id keeps it null.
 */
package models.candidateModels;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A skill of a candidate's resume.
 */
public class Skill implements Parcelable {
    private Integer id;
    private String name;

    public Skill() {
    }

    protected Skill(Parcel in) {
        // readValue and writeValue store a type tag with the value, so a null id comes back as
        // null. writeInt could not take a null here.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
    }

    public static final Creator<Skill> CREATOR = new Creator<Skill>() {
        @Override
        public Skill createFromParcel(Parcel in) {
            return new Skill(in);
        }

        @Override
        public Skill[] newArray(int size) {
            return new Skill[size];
        }
    };

    public Integer getId() {
        return id;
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
        dest.writeValue(id);
        dest.writeString(name);
    }
}

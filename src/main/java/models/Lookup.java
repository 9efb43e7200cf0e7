/*
 * Name/value pair that travels between screens as a Parcelable; the Parcel constructor and
 * writeToParcel handle all six fields in the same order.
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A name/value pair shown in spinners and option lists (job applications, priorities, levels,
 * currencies...). groupId, vacancyId, stage and appliedOn are set where the pair stands for a job
 * application.
 */
public class Lookup implements Parcelable {
    private String name;
    private int value;
    private int groupId;
    private int vacancyId;
    private String stage;
    private String appliedOn;

    public Lookup() {
    }

    /**
     * Builds a plain option: groupId and vacancyId stay 0 and stage and appliedOn stay null, as
     * for a pair not tied to an application.
     */
    public Lookup(String name, int value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a new field must take the
     * same position in both, or every later value lands in the wrong field.
     */
    protected Lookup(Parcel in) {
        name = in.readString();
        value = in.readInt();
        groupId = in.readInt();
        vacancyId = in.readInt();
        stage = in.readString();
        appliedOn = in.readString();
    }

    public static final Creator<Lookup> CREATOR = new Creator<Lookup>() {
        @Override
        public Lookup createFromParcel(Parcel in) {
            return new Lookup(in);
        }

        @Override
        public Lookup[] newArray(int size) {
            return new Lookup[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getVacancyId() {
        return vacancyId;
    }

    public void setVacancyId(int vacancyId) {
        this.vacancyId = vacancyId;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getAppliedOn() {
        return appliedOn;
    }

    public void setAppliedOn(String appliedOn) {
        this.appliedOn = appliedOn;
    }

    @Override
    public String toString() {
        // A null name yields an empty string rather than null, so anything that displays toString
        // gets blank text.
        return name != null ? name : "";
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(value);
        dest.writeInt(groupId);
        dest.writeInt(vacancyId);
        dest.writeString(stage);
        dest.writeString(appliedOn);
    }
}

/*
 * Stage passed between screens as a Parcelable; the parcel carries id, name, icon and
 * current-stage flag in a fixed order but leaves out isChecked, so a stage rebuilt from a parcel
 * starts unchecked.
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A hiring workflow stage. icon is the name of the stage's drawable; isChecked is list state.
 */
public class Stage implements Parcelable {
    private Integer stageId;
    private String name;
    private String icon;
    private boolean isCurrentStage;
    /**
     * transient keeps this flag out of Gson's JSON in both directions.
     */
    private transient boolean isChecked;

    public Stage() {
    }

    protected Stage(Parcel in) {
        // readValue with the Integer class loader restores a null id as null, matching writeValue
        // in writeToParcel.
        stageId = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        icon = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false.
        isCurrentStage = in.readByte() != 0;
    }

    public static final Creator<Stage> CREATOR = new Creator<Stage>() {
        @Override
        public Stage createFromParcel(Parcel in) {
            return new Stage(in);
        }

        @Override
        public Stage[] newArray(int size) {
            return new Stage[size];
        }
    };

    public Integer getStageId() {
        return stageId;
    }

    public void setStageId(Integer stageId) {
        this.stageId = stageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isCurrentStage() {
        return isCurrentStage;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(stageId);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeByte((byte) (isCurrentStage ? 1 : 0));
    }
}

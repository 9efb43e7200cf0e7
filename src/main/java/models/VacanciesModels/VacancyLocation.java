/*
 * Models a country or city by id and name. It is read from JSON through Gson and passed between
 * screens through Parcels. The SerializedName alternates let Gson fill the same two fields from
 * either locationId/locationName or id/name keys. isSelected is transient, so Gson neither reads
 * nor writes it, yet it still travels in the Parcel.
 */
package models.VacanciesModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A location (country or city) a vacancy, agency or resume can be tied to. isSelected is picker
 * state.
 */
public class VacancyLocation implements Parcelable {

    /**
     * Gson accepts "locationId" or "id" here when reading, and always writes "locationId" when
     * serialising.
     */
    @SerializedName(value = "locationId", alternate = {"id"})
    private int locationId;

    @SerializedName(value = "locationName", alternate = {"name"})
    private String locationName;

    private transient boolean isSelected;

    public VacancyLocation() {
    }

    protected VacancyLocation(Parcel in) {
        locationId = in.readInt();
        locationName = in.readString();
        // The selection flag is stored as one byte, 1 for true and 0 for false. It must be read
        // after the name to match the order in writeToParcel.
        isSelected = in.readByte() != 0;
    }

    public static final Creator<VacancyLocation> CREATOR = new Creator<VacancyLocation>() {
        @Override
        public VacancyLocation createFromParcel(Parcel in) {
            return new VacancyLocation(in);
        }

        @Override
        public VacancyLocation[] newArray(int size) {
            return new VacancyLocation[size];
        }
    };

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(locationId);
        dest.writeString(locationName);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }
}

/*
 * Holds one work-history position of a candidate: title, employer, location, a start and end date,
 * and a current-job flag. Gson fills it from JSON, and it passes between Android components as a
 * Parcelable. The date getters do not return the stored strings. They parse them with Joda-Time
 * and return "MMM yyyy" text. The parcel constructor and writeToParcel must keep their eleven
 * fields in the same order.
 */
package models.candidateModels;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class Position implements Parcelable {

    /**
     * transient keeps this UI expand flag out of Gson, and it is not parcelled either, so a
     * rebuilt Position always starts collapsed.
     */
    private transient boolean isExpand=false;

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    private String title;
    private String employer;
    private String location;
    private String dateFrom;
    private String dateTo;
    private boolean current;
    private String resposibility;
    private int id;
    private String titleId;
    private String employerId;
    private String locationId;

    public String getTitle() {
        return title;
    }
    /**
     * Plain concatenation, so a null title or employer shows up as the text "null", e.g. "Designer
     * at null".
     */
    public String getTitleWithEmployer()
    {
        return title +" at "+ employer;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEmployer() {
        return employer;
    }

    public void setEmployer(String employer) {
        this.employer = employer;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }


    /**
     * Parses dateFrom as a full ISO date-time. Any parse exception is swallowed and an empty
     * string is returned instead of a partial value.
     */
    public String getDateFrom() {
        try
        {
            DateTime date =new DateTime(dateFrom);
            DateTimeFormatter fmt = DateTimeFormat.forPattern("MMM yyyy");
            return fmt.print(date);
        }
        catch (Exception e)
        {
            return "";
        }

    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String getDateTo() {
        // The index is computed before the null check, so the ternary guards against calling
        // indexOf on null. For an ISO value starting with yyyy-MM-dd, the 'T' sits at index 10,
        // and substring(0,10) keeps only the date.
        int index = dateTo!=null?dateTo.indexOf('T'):-1;
        if (dateTo == null) {
            return "";
        }
        // With no 'T' present the whole string is parsed; a null dateTo yields an empty string.
        String date=LocalDate.parse(index>-1?dateTo.substring(0,index):dateTo).toString("MMM yyyy");
        return date;
    }
    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }



    public boolean getCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public String getResposibility() {
        return resposibility;
    }

    public void setResposibility(String resposibility) {
        this.resposibility = resposibility;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getEmployerId() {
        return employerId;
    }

    public void setEmployerId(String employerId) {
        this.employerId = employerId;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public Position() {
    }

    public static final Creator<Position> CREATOR = new Creator<Position>() {
        @Override
        public Position createFromParcel(Parcel in) {
            return new Position(in);
        }

        @Override
        public Position[] newArray(int size) {
            return new Position[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly. current is sent as one byte, 1
     * for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(employer);
        dest.writeString(location);
        dest.writeString(dateFrom);
        dest.writeString(dateTo);
        dest.writeByte((byte) (current ? 1 : 0));
        dest.writeString(resposibility);
        dest.writeInt(id);
        dest.writeString(titleId);
        dest.writeString(employerId);
        dest.writeString(locationId);
    }
    /**
     * Reads in write order. isExpand is not part of the stream and keeps its false initializer.
     */
    protected Position(Parcel in) {
        title = in.readString();
        employer = in.readString();
        location = in.readString();
        dateFrom = in.readString();
        dateTo = in.readString();
        current = in.readByte() != 0;
        resposibility = in.readString();
        id = in.readInt();
        titleId = in.readString();
        employerId = in.readString();
        locationId = in.readString();
    }
}

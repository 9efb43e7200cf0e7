/*
 * Holds one education entry from a resume and passes it through Parcels in a fixed order: id,
 * school, degree, major, dateFrom, dateTo. getEucationPeriod turns the two stored date strings
 * into a year range for display. It parses them with Joda-Time and relies on the private year
 * helper to absorb empty or unparsable values.
 */
package models.candidateModels;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.DateTime;

/**
 * One education entry of a candidate's resume.
 */
public class Education implements Parcelable {
    private int id;
    private String school;
    private String degree;
    private String major;
    private String dateFrom;
    private String dateTo;

    public Education() {
    }

    protected Education(Parcel in) {
        id = in.readInt();
        school = in.readString();
        degree = in.readString();
        major = in.readString();
        dateFrom = in.readString();
        dateTo = in.readString();
    }

    public static final Creator<Education> CREATOR = new Creator<Education>() {
        @Override
        public Education createFromParcel(Parcel in) {
            return new Education(in);
        }

        @Override
        public Education[] newArray(int size) {
            return new Education[size];
        }
    };

    public String getSchool() {
        return school;
    }

    public String getDegree() {
        return degree;
    }

    public String getMajor() {
        return major;
    }

    /** "2010 - 2014", "2010 - Present" or "" when the dates are missing. */
    public String getEucationPeriod() {
        // year returns "" for null, empty or unparsable input, so both sides are plain strings
        // here. For dateFrom "2010-09-01T00:00:00" and a null dateTo the result is "2010 -
        // Present". With dateFrom missing and dateTo "2014-06-01" it is " - 2014".
        String from = year(dateFrom);
        String to = year(dateTo);
        if (from.isEmpty() && to.isEmpty()) {
            return "";
        }
        return from + " - " + (to.isEmpty() ? "Present" : to);
    }

    private static String year(String date) {
        if (date == null || date.isEmpty()) {
            return "";
        }
        try {
            // new DateTime(String) parses ISO-8601 text and throws IllegalArgumentException on
            // anything else. The catch turns that into an empty year instead of letting the
            // exception reach the display code.
            return String.valueOf(new DateTime(date).getYear());
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(school);
        dest.writeString(degree);
        dest.writeString(major);
        dest.writeString(dateFrom);
        dest.writeString(dateTo);
    }
}

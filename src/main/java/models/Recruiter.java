/*
 * Holds one organisation user and derives display values: getFullName falls back to first and last
 * name, getFormatedTeams builds a team list when none was sent, and isDefaultTeam scans the teams.
 * The Parcelable pair writes and reads every field but isExpanded in one fixed order, so a
 * parcelled copy keeps its checked state but starts collapsed. equals and hashCode rest on id
 * alone, so lists and sets treat two copies of the same user as one.
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A user of the organisation (recruiter, interviewer, admin, agency member...) as listed by the
 * users endpoints. isChecked and isExpanded are list state only.
 */
public class Recruiter implements Parcelable {

    private Integer id;
    private String fullName;
    private String firstName;
    private String lastName;
    private String recruiterName;
    private String email;
    private String image;
    /** Display role name, e.g. "Recruiter". */
    private String role;
    /** Organisation-level role name, e.g. "Administrator". */
    private String systemRole;
    /** Role id: 1 admin, 2 recruiter/user, 3 interviewer. */
    private Integer userRole;
    private String status;
    /** 0 active, 1 deactivated, 2 invitation sent, 3 invitation cancelled. */
    private int statusCode;
    private int appliedCount;
    private String idenediKey;
    /**
     * These start false, but being boxed they can hold null, which isTeamLead and getCanEdit hand
     * back unchanged.
     */
    private Boolean isTeamLead = false;
    private Boolean canEdit = false;
    private ArrayList<Team> teams;
    private String formatedTeams;

    /**
     * transient keeps both out of Gson's JSON; isChecked still travels in the parcel as its last
     * byte, isExpanded does not.
     */
    private transient boolean isChecked;
    private transient boolean isExpanded;

    public Recruiter() {
    }

    protected Recruiter(Parcel in) {
        // Ids and boxed flags go through readValue so a null survives the round trip; this read
        // order must match writeToParcel field by field.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        fullName = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        recruiterName = in.readString();
        email = in.readString();
        image = in.readString();
        role = in.readString();
        systemRole = in.readString();
        userRole = (Integer) in.readValue(Integer.class.getClassLoader());
        status = in.readString();
        // statusCode and appliedCount are primitive ints, read with readInt and never null.
        statusCode = in.readInt();
        appliedCount = in.readInt();
        idenediKey = in.readString();
        isTeamLead = (Boolean) in.readValue(Boolean.class.getClassLoader());
        canEdit = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Teams are rebuilt with Team.CREATOR; a null list written by writeTypedList comes back
        // null.
        teams = in.createTypedArrayList(Team.CREATOR);
        formatedTeams = in.readString();
        isChecked = in.readByte() != 0;
    }

    public static final Creator<Recruiter> CREATOR = new Creator<Recruiter>() {
        @Override
        public Recruiter createFromParcel(Parcel in) {
            return new Recruiter(in);
        }

        @Override
        public Recruiter[] newArray(int size) {
            return new Recruiter[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /** The full name, or first and last name joined when the server sent no full name. */
    public String getFullName() {
        // A full name of only spaces counts as missing. Example: firstName "Ann" and lastName null
        // give "Ann" after the trim; both null give "".
        if (fullName != null && !fullName.trim().isEmpty()) {
            return fullName;
        }
        String first = firstName == null ? "" : firstName;
        String last = lastName == null ? "" : lastName;
        return (first + " " + last).trim();
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getRecruiterName() {
        return recruiterName;
    }

    public void setRecruiterName(String recruiterName) {
        this.recruiterName = recruiterName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getSystemRole() {
        return systemRole;
    }

    public Integer getUserRole() {
        return userRole;
    }

    public void setUserRole(Integer userRole) {
        this.userRole = userRole;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getAppliedCount() {
        return appliedCount;
    }

    public String getIdenediKey() {
        return idenediKey;
    }

    public Boolean isTeamLead() {
        return isTeamLead;
    }

    public Boolean getCanEdit() {
        return canEdit;
    }

    public ArrayList<Team> getTeams() {
        return teams;
    }

    /** Whether one of the user's teams is the organization's default team. */
    public boolean isDefaultTeam() {
        // No team list means no default team; Boolean.TRUE.equals also treats a null isDefault as
        // false.
        if (teams == null) return false;
        for (Team team : teams) {
            if (Boolean.TRUE.equals(team.isDefault())) return true;
        }
        return false;
    }

    /** The team names joined with ", ", unless the server already sent them formatted. */
    public String getFormatedTeams() {
        // A formatted string from the server wins, even an empty one; with no teams and none sent,
        // null is returned rather than "".
        if (formatedTeams != null || teams == null) {
            return formatedTeams;
        }
        StringBuilder builder = new StringBuilder();
        for (Team team : teams) {
            // Nameless teams are skipped and the separator goes only between names, e.g. "Sales",
            // null, "HR" gives "Sales, HR".
            if (team.getName() == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(team.getName());
        }
        return builder.toString();
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    /** Users are the same user when their ids match. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also rejects null, so equals(null) is false.
        if (!(o instanceof Recruiter)) {
            return false;
        }
        Recruiter other = (Recruiter) o;
        // A null id equals nothing but the same object, so two users without ids stay distinct.
        return id != null && id.equals(other.id);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal ids give equal hashes, and every null-id user hashes to 0.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the Parcel constructor's read order exactly; a field added here needs the
        // same slot there.
        dest.writeValue(id);
        dest.writeString(fullName);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(recruiterName);
        dest.writeString(email);
        dest.writeString(image);
        dest.writeString(role);
        dest.writeString(systemRole);
        dest.writeValue(userRole);
        dest.writeString(status);
        dest.writeInt(statusCode);
        dest.writeInt(appliedCount);
        dest.writeString(idenediKey);
        dest.writeValue(isTeamLead);
        dest.writeValue(canEdit);
        dest.writeTypedList(teams);
        dest.writeString(formatedTeams);
        // Written as one byte, 1 for checked, and read back with != 0.
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }
}

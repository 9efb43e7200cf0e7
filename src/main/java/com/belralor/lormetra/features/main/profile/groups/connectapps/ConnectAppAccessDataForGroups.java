/*
 * Holds one selectable entry (an id, a name, optional JSON text and a token id) together with the
 * Member groups attached to it, and lets Android pass it between components through a Parcel.
 * getGroupNamesCommaSeparated, getGroupIds and getSubGroupIds each read the groups list to build
 * display text or id lists, and each treats a null list as empty. getGroupsList creates an empty
 * list the first time it is read while none is set. The Parcel constructor must read the fields in
 * exactly the order writeToParcel writes them, including one marker byte that records whether the
 * list was null.
 */
package com.belralor.lormetra.features.main.profile.groups.connectapps;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.managers.GroupsManager;

import java.util.ArrayList;

public class ConnectAppAccessDataForGroups implements Parcelable {

    private boolean isSelected;
    private String id;
    private String jsonData;
    private String espTokenId;
    private String name;
    private ArrayList<Member> groupsList;

    public ConnectAppAccessDataForGroups() {

    }

    public ConnectAppAccessDataForGroups(boolean isSelected, String id, String name, ArrayList<Member> groupsList) {
        this.isSelected = isSelected;
        this.id = id;
        this.name = name;
        this.groupsList = groupsList;
    }

    /**
     * Joins the first names of non-null members whose Idenedi is not "0" with ", ". For example,
     * members with Idenedi "0", "12" and "15" and first names A, B and C give "B, C". The result
     * is "" when the list is null or every entry is skipped, and the adapter then shows its "none"
     * label.
     */
    public String getGroupNamesCommaSeparated() {
        String groupNames = "";
        if (this.groupsList != null) {
            ArrayList<String> list = new ArrayList<>();

            for (Member groups : this.groupsList) {
                if (groups != null) {
                    if (!groups.Idenedi.equals("0")) {
                        list.add(groups.getProfile().getFirstName());
                    }
                }
            }

            groupNames = TextUtils.join(", ", list);
        }
        return groupNames;
    }

    /**
     * Returns the Idenedi of every member in list order, including "0". A null list gives an empty
     * result.
     */
    public ArrayList<String> getGroupIds() {
        ArrayList<String> ids = new ArrayList<>();

        if (this.groupsList != null) {

            for (Member groups : this.groupsList) {
                ids.add(groups.Idenedi);
            }
        }

        return ids;
    }

    /**
     * Keeps only ids that are "0", that contain "_", or that contain
     * GroupsManager.ANONYMOUS_GROUP_IDENEDI. For example, "0" and "12_3" are kept, while an id
     * with none of these is dropped.
     */
    public ArrayList<String> getSubGroupIds() {
        ArrayList<String> ids = new ArrayList<>();

        if (this.groupsList != null) {

            for (Member groups : this.groupsList) {

                // keep only the "0" group, sub groups and the anonymous group
                if ((groups.Idenedi.equals("0")) || (groups.Idenedi.contains("_")) || (groups.Idenedi.contains(GroupsManager.ANONYMOUS_GROUP_IDENEDI))) {

                } else {
                    // The empty branch above lets a matching id fall through to the add. Any other
                    // id skips to the next member.
                    continue;
                }

                ids.add(groups.Idenedi);
            }
        }

        return ids;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEspTokenId() {
        return espTokenId;
    }

    public void setEspTokenId(String espTokenId) {
        this.espTokenId = espTokenId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Creates the list on first read so callers can add to it without a null check. After this
     * call the field is never null, so writeToParcel writes the 0x01 marker.
     */
    public ArrayList<Member> getGroupsList() {
        if (this.groupsList == null) {
            this.groupsList = new ArrayList<>();
        }
        return groupsList;
    }

    public void setGroupsList(ArrayList<Member> groupsList) {
        this.groupsList = groupsList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConnectAppAccessDataForGroups> CREATOR = new Creator<ConnectAppAccessDataForGroups>() {
        @Override
        public ConnectAppAccessDataForGroups createFromParcel(Parcel in) {
            return new ConnectAppAccessDataForGroups(in);
        }

        @Override
        public ConnectAppAccessDataForGroups[] newArray(int size) {
            return new ConnectAppAccessDataForGroups[size];
        }
    };

    /**
     * Must mirror writeToParcel field for field and in the same order. Any change on one side
     * shifts every later read.
     */
    protected ConnectAppAccessDataForGroups(Parcel in) {
        isSelected = in.readByte() != 0;
        id = in.readString();
        jsonData = in.readString();
        espTokenId = in.readString();
        name = in.readString();
        // A 0x01 marker means a list follows. Any other value restores null, so null and empty
        // lists stay distinct after a round trip.
        if (in.readByte() == 0x01) {
            groupsList = new ArrayList<Member>();
            in.readList(groupsList, Member.class.getClassLoader());
        } else {
            groupsList = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean travels as one byte, and any non-zero byte reads back as true.
        dest.writeByte((byte) (isSelected ? 0x01 : 0x00));
        dest.writeString(id);
        dest.writeString(jsonData);
        dest.writeString(espTokenId);
        dest.writeString(name);
        // Writes the marker byte that the Parcel constructor checks before it reads a list.
        if (groupsList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(groupsList);
        }
    }
}

/*
 * Carries summary counts and identity fields for a group, read from JSON and passed between
 * components as a Parcelable. When CommonObjects.testEmpty reports a stored string empty, the
 * string getters substitute a default: "0" for the member count, "" for the ids and creator, and
 * IdenediEnums.DEFAULT_DATE for the last announcement time. The Parcel constructor must read
 * fields in the order writeToParcel writes them, ending with a presence byte and the optional
 * sub-group id list.
 */
package com.belralor.lormetra.core.ion.responsebeans.groups;

import android.os.Parcel;
import android.os.Parcelable;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GroupSummary extends BaseNetworkResponseBean implements Parcelable {

    /**
     * The member count arrives as a string while the other counts are ints; getNumberOfMembers
     * turns an empty value into "0".
     */
    private String NumberOfMembers;
    private int NumberOfAdmins;
    private int NumberOfRequests;
    private int NumberOfContractTemplates;
    private int TotalAnnouncements;
    private String InstanceId;
    private String EntityType;
    private String CreatedBy;
    private String LastAnnouncementMadeOn;

    @SerializedName("SubGroupIds")
    private ArrayList<String>subGroupIds;

    /**
     * Stores a new empty list when the field is null, so from then on this object parcels a
     * present, empty list instead of an absent one.
     */
    public ArrayList<String> getSubGroupIds() {
        if(subGroupIds==null){
            subGroupIds=new ArrayList<>();
        }
        return subGroupIds;
    }

    public void setSubGroupIds(ArrayList<String> subGroupIds) {
        this.subGroupIds = subGroupIds;
    }

    /**
     * Counts without allocating: a null list gives 0 and leaves the field null, unlike
     * getSubGroupIds.
     */
    public int getSubGroupsCount(){
        if(subGroupIds!=null){
            return subGroupIds.size();
        }else {
            return 0;
        }
    }

    public String getNumberOfMembers() {
        return CommonObjects.testEmpty(NumberOfMembers)?"0":NumberOfMembers;
    }

    public void setNumberOfMembers(String numberOfMembers) {
        NumberOfMembers = numberOfMembers;
    }

    public int getNumberOfAdmins() {
        return NumberOfAdmins;
    }

    public int getNumberOfRequests() {
        return NumberOfRequests;
    }

    public void setNumberOfRequests(int numberOfRequests) {
        NumberOfRequests = numberOfRequests;
    }

    public int getNumberOfContractTemplates() {
        return NumberOfContractTemplates;
    }

    public void setNumberOfContractTemplates(int numberOfContractTemplates) {
        NumberOfContractTemplates = numberOfContractTemplates;
    }

    public String getInstanceId() {
        return CommonObjects.testEmpty(InstanceId)?"":InstanceId;
    }

    public String getEntityType() {
        return CommonObjects.testEmpty(EntityType)?"":EntityType;
    }

    public String getCreatedBy() {
        return CommonObjects.testEmpty(CreatedBy)?"":CreatedBy;
    }

    public String getLastAnnouncementMadeOn() {
        return CommonObjects.testEmpty(LastAnnouncementMadeOn)? IdenediEnums.DEFAULT_DATE :LastAnnouncementMadeOn;
    }

    public void setLastAnnouncementMadeOn(String lastAnnouncementMadeOn) {
        LastAnnouncementMadeOn = lastAnnouncementMadeOn;
    }

    public int getTotalAnnouncements() {
        return TotalAnnouncements;
    }

    public void setTotalAnnouncements(int totalAnnouncements) {
        TotalAnnouncements = totalAnnouncements;
    }

    public GroupSummary() {
    }

    /**
     * Leaves TotalAnnouncements at 0 and subGroupIds null, and fills LastAnnouncementMadeOn with a
     * fixed timestamp, so that getter returns this value rather than the default date.
     */
    public GroupSummary(String numberOfMembers, int numberOfAdmins, int numberOfRequests, int numberOfContractTemplates, String instanceId, String entityType, String createdBy) {
        NumberOfMembers = numberOfMembers;
        NumberOfAdmins = numberOfAdmins;
        NumberOfRequests = numberOfRequests;
        NumberOfContractTemplates = numberOfContractTemplates;
        InstanceId = instanceId;
        EntityType = entityType;
        CreatedBy = createdBy;
        LastAnnouncementMadeOn="2010-10-31T11:59:09.2378754Z";

    }


    /**
     * Order mirrors writeToParcel: one string, four ints, four strings, then the sub-group flag
     * and list.
     */
    protected GroupSummary(Parcel in) {
        NumberOfMembers = in.readString();
        NumberOfAdmins = in.readInt();
        NumberOfRequests = in.readInt();
        NumberOfContractTemplates = in.readInt();
        TotalAnnouncements = in.readInt();
        InstanceId = in.readString();
        EntityType = in.readString();
        CreatedBy = in.readString();
        LastAnnouncementMadeOn = in.readString();

        // A byte of 1 means a list follows; any other byte leaves subGroupIds null, matching the 0
        // written for a null list.
        if (in.readByte()==1){
            subGroupIds=new ArrayList<>();
            in.readList(subGroupIds,String.class.getClassLoader());
        }else {
            subGroupIds=null;

        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(NumberOfMembers);
        dest.writeInt(NumberOfAdmins);
        dest.writeInt(NumberOfRequests);
        dest.writeInt(NumberOfContractTemplates);
        dest.writeInt(TotalAnnouncements);
        dest.writeString(InstanceId);
        dest.writeString(EntityType);
        dest.writeString(CreatedBy);
        dest.writeString(LastAnnouncementMadeOn);

        // Writing the flag first lets the reader tell a missing list from an empty one; the list
        // itself follows only when present.
        if(subGroupIds==null){
            dest.writeByte((byte) (0));
        }else {
            dest.writeByte((byte) (1));
            dest.writeList(subGroupIds);
        }

    }

    public static final Creator<GroupSummary> CREATOR = new Creator<GroupSummary>() {
        @Override
        public GroupSummary createFromParcel(Parcel in) {
            return new GroupSummary(in);
        }

        @Override
        public GroupSummary[] newArray(int size) {
            return new GroupSummary[size];
        }
    };
}

/*
 * Models a smart contract issued to a group member, with the member's profile nested in
 * MemberDetails, label-value entries in CustomFields, and attached files, all passable between
 * Android components as Parcelables. Several getters add display logic: fallbacks for empty
 * values, a date rendered in English or Arabic, an id broken into dashed groups, and a
 * last-activity date parsed from ISO 8601 text. compareTo ranks contracts by that date with the
 * newest first. The Parcel constructor reads fields in the exact order writeToParcel writes them,
 * and each list is preceded by a marker byte saying whether it was null.
 */
package com.belralor.lormetra.core.ion.responsebeans.groups.smartcontracts;

import android.os.Parcel;
import android.os.Parcelable;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.DateTimeUtils;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.belralor.lormetra.core.ion.model.Attachment;
import com.belralor.lormetra.core.managers.GroupsManager;

import java.time.format.DateTimeFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Contract extends BaseNetworkResponseBean implements Parcelable, Comparable<Contract> {
    private String IssuedToName;
    private String IssuedToTitle;
    private String Name;
    private String MemberIdenedi;
    private MemberDetails MemberIdenedi_Details;
    private String GroupIdenedi;
    private String ContractTemplateId;
    private String StartDate;
    private String EndDate;
    /**
     * Label-value entries for this contract; null and empty stay distinct, since the parcel marker
     * byte keeps a null list null.
     */
    private ArrayList<CustomFields> CustomFields;
    private String CurrentStatus;
    private String UserIdenedi;
    private String InstanceId;
    private String EntityType;
    private String LastActivityOn;
    /**
     * Stored as received; getDaysToStartDate returns it negated.
     */
    private int DaysToStartDate;
    private int DaysFromEndDate;
    private boolean IsActive;
    private ArrayList<Attachment> AttachedFiles;


    /**
     * Parses strDate with the API pattern, in an Arabic locale when GroupsManager reports Arabic
     * and English otherwise, converts the Date to a LocalDateTime through CommonObjects and
     * formats it with the list pattern in the same locale. Input that testEmpty flags becomes an
     * empty string, which parse rejects, so such input, like any unparsable text, yields an empty
     * string rather than an exception.
     */
    public String getContractFormattedDate(String strDate) {
        Locale langLocale = Locale.ENGLISH;
        if (GroupsManager.getInstance().isLanguageAr()) {
            langLocale = new Locale("ar");
        }
        // The parser uses the display locale as well, so any named fields in the API pattern are
        // read in that language.
        SimpleDateFormat sdf = new SimpleDateFormat(IdenediEnums.CONTRACT_DATE_FORMAT_FOR_API, langLocale);
        try {
            String calculatedDate = "";
            strDate = CommonObjects.testEmpty(strDate) ? "" : strDate;
            Date date = sdf.parse(strDate);
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern(IdenediEnums.CONTRACT_DATE_FORMAT_LIST, langLocale);
            calculatedDate = formatter.format(CommonObjects.convertToLocalDateTimeViaInstant(date));
            return calculatedDate;
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Returns the stored count negated, e.g. a stored -3 comes back as 3 and a stored 5 as -5.
     */
    public int getDaysToStartDate() {
        return DaysToStartDate * -1;
    }

    public void setDaysToStartDate(int daysToStartDate) {
        DaysToStartDate = daysToStartDate;
    }

    public int getDaysFromEndDate() {
        return DaysFromEndDate;
    }

    public void setDaysFromEndDate(int daysFromEndDate) {
        DaysFromEndDate = daysFromEndDate;
    }

    /**
     * Falls back to "Smart Contract" whenever testEmpty flags the name.
     */
    public String getName() {
        return CommonObjects.testEmpty(Name) ? "Smart Contract" : Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * Turns an empty id into an empty string without changing the field.
     */
    public String getMemberIdenedi() {
        return CommonObjects.testEmpty(MemberIdenedi) ? "" : MemberIdenedi;
    }

    public void setMemberIdenedi(String memberIdenedi) {
        MemberIdenedi = memberIdenedi;
    }

    public MemberDetails getMemberIdenedi_Details() {
        return MemberIdenedi_Details;
    }

    public void setMemberIdenedi_Details(MemberDetails memberIdenedi_Details) {
        MemberIdenedi_Details = memberIdenedi_Details;
    }

    public String getGroupIdenedi() {
        return GroupIdenedi;
    }

    public void setGroupIdenedi(String groupIdenedi) {
        GroupIdenedi = groupIdenedi;
    }

    public String getContractTemplateId() {
        return ContractTemplateId;
    }

    public void setContractTemplateId(String contractTemplateId) {
        ContractTemplateId = contractTemplateId;
    }

    /**
     * Writes the normalized value back into the field, so after one call a later writeToParcel
     * carries the empty string instead of the original value.
     */
    public String getStartDate() {
        StartDate = CommonObjects.testEmpty(StartDate) ? "" : StartDate;
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    /**
     * Normalizes and stores the field the same way getStartDate does.
     */
    public String getEndDate() {
        EndDate = CommonObjects.testEmpty(EndDate) ? "" : EndDate;
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public ArrayList<CustomFields> getCustomFields() {
        return CustomFields;
    }

    public void setCustomFields(ArrayList<CustomFields> customFields) {
        CustomFields = customFields;
    }

    public String getCurrentStatus() {
        return CurrentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        CurrentStatus = currentStatus;
    }

    public String getUserIdenedi() {
        return UserIdenedi;
    }

    public void setUserIdenedi(String userIdenedi) {
        UserIdenedi = userIdenedi;
    }

    public String getInstanceId() {
        return InstanceId;
    }

    /**
     * Drops everything up to the first dash, then inserts a dash every four characters counted
     * from the right, e.g. "C-123456789" gives "123456789" and then "1-2345-6789". An empty id
     * gives "--", and any exception during the reshaping returns the raw id instead.
     */
    public String getFormattedContractId() {
        String contractId = "--";

        if (!CommonObjects.testEmpty(InstanceId)) {
            try {
                // With no dash, indexOf gives -1, so substring(0) keeps the whole id.
                String strTemp = InstanceId.substring(InstanceId.indexOf("-") + 1);
                StringBuilder sb = new StringBuilder(strTemp);
                int length = sb.length();
                int index = length - 4;
                // Working from the right end leftward, each insert shifts only text to its right,
                // so the smaller indices still land on four-character boundaries; index 0 is
                // excluded so no leading dash appears.
                while (index > 0) {
                    sb.insert(index, "-");
                    index -= 4;
                }
                return sb.toString();
            } catch (Exception e) {
                contractId = InstanceId;
            }

        }
        return contractId;
    }


    public void setInstanceId(String instanceId) {
        InstanceId = instanceId;
    }

    public String getEntityType() {
        return EntityType;
    }

    public void setEntityType(String entityType) {
        EntityType = entityType;
    }

    /**
     * An empty value falls back to IdenediEnums.DEFAULT_DATE; the text is parsed as ISO 8601 and
     * shifted from UTC to local time through DateTimeUtils, afresh on each call.
     */
    public Date getLastActivityOn() {
        String lastActivityOn = CommonObjects.testEmpty(LastActivityOn) ? IdenediEnums.DEFAULT_DATE : LastActivityOn;
        Date date = DateTimeUtils.iso8601ToJavaDate(lastActivityOn);
        return DateTimeUtils.UTCDateToLocal(date);
    }

    @Override
    public int compareTo(Contract o) {
        // Compares the other contract against this one, reversing natural date order, so an
        // ascending sort puts the most recent activity first; each comparison parses both dates
        // again.
        return o.getLastActivityOn().compareTo(this.getLastActivityOn());
    }

    public String getIssuedToName() {
        return IssuedToName;
    }

    public void setIssuedToName(String issuedToName) {
        IssuedToName = issuedToName;
    }

    public String getIssuedToTitle() {
        return IssuedToTitle;
    }

    public void setIssuedToTitle(String issuedToTitle) {
        IssuedToTitle = issuedToTitle;
    }


    public ArrayList<Attachment> getAttachedFiles() {
        return AttachedFiles;
    }

    public void setAttachedFiles(ArrayList<Attachment> attachedFiles) {
        AttachedFiles = attachedFiles;
    }

    /**
     * Mirrors writeToParcel field by field; changing the order or adding a field on only one side
     * misaligns every later read.
     */
    protected Contract(Parcel in) {
        IssuedToName = in.readString();
        IssuedToTitle = in.readString();
        Name = in.readString();
        MemberIdenedi = in.readString();
        // readValue needs the MemberDetails class loader to find the nested type, and gives back
        // null when null was written.
        MemberIdenedi_Details = (MemberDetails) in.readValue(MemberDetails.class.getClassLoader());
        GroupIdenedi = in.readString();
        ContractTemplateId = in.readString();
        StartDate = in.readString();
        EndDate = in.readString();
        // A marker of 1 means a list follows; otherwise the list stays null, matching the 0
        // written for a null list. readList appends into the fresh list using the given class
        // loader.
        if (in.readByte() == 0x01) {
            CustomFields = new ArrayList<CustomFields>();
            in.readList(CustomFields, CustomFields.class.getClassLoader());
        } else {
            CustomFields = null;
        }
        CurrentStatus = in.readString();
        UserIdenedi = in.readString();
        InstanceId = in.readString();
        EntityType = in.readString();
        LastActivityOn = in.readString();
        DaysToStartDate = in.readInt();
        DaysFromEndDate = in.readInt();
        // Any non-zero byte counts as active.
        IsActive = in.readByte() != 0;
        if (in.readByte() == 0x01) {
            AttachedFiles = new ArrayList<Attachment>();
            in.readList(AttachedFiles, Attachment.class.getClassLoader());
        } else {
            AttachedFiles = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(IssuedToName);
        dest.writeString(IssuedToTitle);
        dest.writeString(Name);
        dest.writeString(MemberIdenedi);
        dest.writeValue(MemberIdenedi_Details);
        dest.writeString(GroupIdenedi);
        dest.writeString(ContractTemplateId);
        dest.writeString(StartDate);
        dest.writeString(EndDate);
        // The marker byte lets the reader tell a null list from an empty one.
        if (CustomFields == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(CustomFields);
        }
        dest.writeString(CurrentStatus);
        dest.writeString(UserIdenedi);
        dest.writeString(InstanceId);
        dest.writeString(EntityType);
        dest.writeString(LastActivityOn);
        dest.writeInt(DaysToStartDate);
        dest.writeInt(DaysFromEndDate);
        dest.writeByte((byte) (IsActive ? 0x01 : 0x00));
        if (AttachedFiles == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(AttachedFiles);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Contract> CREATOR = new Creator<Contract>() {
        @Override
        public Contract createFromParcel(Parcel in) {
            return new Contract(in);
        }

        @Override
        public Contract[] newArray(int size) {
            return new Contract[size];
        }
    };


    /**
     * Profile of the contract's member: name parts, image URL and country code, with setters and a
     * no-argument constructor so it can be built and filled in code.
     */
    public static class MemberDetails implements Parcelable {
        private String FirstName;
        private String LastName;
        private String ProfileImageUrl;
        private String CountryISOCode;

        /**
         * Plain concatenation, so a missing part appears as the text null, e.g. first name A with
         * no last name gives "A null"; the initials below derive from this string.
         */
        public String getFullName() {
            return FirstName + " " + LastName;
        }

        public String getNameInitials() {
            return CommonObjects.getNameInitials(getFullName());
        }

        public String getFirstName() {
            return FirstName;
        }

        public void setFirstName(String firstName) {
            FirstName = firstName;
        }

        public String getLastName() {
            return LastName;
        }

        public void setLastName(String lastName) {
            LastName = lastName;
        }

        public String getProfileImageUrl() {
            return ProfileImageUrl;
        }

        public void setProfileImageUrl(String profileImageUrl) {
            ProfileImageUrl = profileImageUrl;
        }

        public String getCountryISOCode() {
            return CountryISOCode;
        }

        public void setCountryISOCode(String countryISOCode) {
            CountryISOCode = countryISOCode;
        }

        public MemberDetails() {
        }

        /**
         * Reads the four strings in the order writeToParcel writes them.
         */
        protected MemberDetails(Parcel in) {
            FirstName = in.readString();
            LastName = in.readString();
            ProfileImageUrl = in.readString();
            CountryISOCode = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(FirstName);
            dest.writeString(LastName);
            dest.writeString(ProfileImageUrl);
            dest.writeString(CountryISOCode);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<MemberDetails> CREATOR = new Creator<MemberDetails>() {
            @Override
            public MemberDetails createFromParcel(Parcel in) {
                return new MemberDetails(in);
            }

            @Override
            public MemberDetails[] newArray(int size) {
                return new MemberDetails[size];
            }
        };

    }

    /**
     * One custom entry on a contract: an id, a label, a type string and a value of any type.
     */
    public static class CustomFields implements Parcelable {

        private String Id;
        private String Label;
        private String Type;

        /**
         * Parcelled through writeValue, so the value must be a type Parcel can marshal, such as a
         * String, a List or a Parcelable; other types make writeValue throw.
         */
        private Object Value;
        /**
         * Builds an entry without an id; setId can add one later.
         */
        public CustomFields(String label, Object value, String type) {
            this.Label = label;
            this.Type = type;
            this.Value = value;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getLabel() {
            return Label;
        }

        public void setLabel(String label) {
            Label = label;
        }

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        /**
         * Treats null, a string that testEmpty flags, and an empty ArrayList all as no value and
         * returns null; e.g. an empty list gives null while a one-item list is returned unchanged.
         */
        public Object getValue() {
            if (Value == null || (Value instanceof String && CommonObjects.testEmpty((String) Value)) || (Value instanceof ArrayList && ((ArrayList) Value).size() == 0)) {
                return null;
            }
            return Value;
        }

        public void setValue(Object value) {
            Value = value;
        }

        protected CustomFields(Parcel in) {
            Id = in.readString();
            Label = in.readString();
            Type = in.readString();
            // readValue returns the value as the type writeValue recorded, so callers still need
            // instanceof checks as getValue does.
            Value = in.readValue(Object.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(Id);
            dest.writeString(Label);
            dest.writeString(Type);
            dest.writeValue(Value);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CustomFields> CREATOR = new Creator<CustomFields>() {
            @Override
            public CustomFields createFromParcel(Parcel in) {
                return new CustomFields(in);
            }

            @Override
            public CustomFields[] newArray(int size) {
                return new CustomFields[size];
            }
        };
    }
}

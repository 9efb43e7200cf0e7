/*
 * Holds one contract template received from the network, together with its nested custom-field
 * definitions, and moves it between Android components as a Parcel. The date checks parse the
 * default start and end strings with the API contract date format and English locale, and return
 * true when a date they need is blank. Both classes read their fields back from a Parcel in
 * exactly the order writeToParcel wrote them, so adding or reordering a field means changing both
 * methods together. Nullable lists are preceded by a presence byte so that null survives the round
 * trip.
 */
package com.belralor.lormetra.core.ion.responsebeans.groups.smartcontracts;

import android.os.Parcel;
import android.os.Parcelable;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ContractTemplate extends BaseNetworkResponseBean implements Parcelable {

    private String CreatedBy;
    /**
     * Stored as a Date, unlike LastEditedOn, so it can be sorted directly and parcelled as epoch
     * milliseconds.
     */
    private Date CreatedOn;
    private String LastEditedBy;
    private String LastEditedOn;
    private String Name;
    /**
     * Kept as a raw string in the API date format; it is parsed only inside the validation methods
     * below.
     */
    private String DefaultStartDate;
    private String DefaultEndDate;

    /**
     * May be null, for example after unparcelling a template that had no list, so callers must
     * check before iterating.
     */
    private ArrayList<CustomFields> CustomFields;
    private int NumberOfContracts;

    private String UserIdenedi;
    private String InstanceId;
    private String EntityType;
    private boolean IsActive;

    /**
     * These stored flags are parcelled as they are; the same-named methods compute their answer
     * from the date strings instead of reading these fields.
     */
    private boolean isDefaultEndDateAcceptable;

    private boolean isDefaultStartDateAcceptable;

    public ContractTemplate() {
    }

    /**
     * Copies every field except the two stored acceptability flags, which start as false in the
     * copy.
     */
    public ContractTemplate(ContractTemplate contractTemplate) {
        this.CreatedBy = contractTemplate.getCreatedBy();
        this.CreatedOn = contractTemplate.getCreatedOn();
        this.LastEditedBy = contractTemplate.getLastEditedBy();
        this.LastEditedOn = contractTemplate.getLastEditedOn();
        this.Name = contractTemplate.getName();
        this.DefaultStartDate = contractTemplate.getDefaultStartDate();
        this.DefaultEndDate = contractTemplate.getDefaultEndDate();
        // The list itself is new, so adding or removing fields on the copy leaves the source's
        // list untouched, but the CustomFields objects inside are shared.
        this.CustomFields = new ArrayList<CustomFields>(contractTemplate.getCustomFields());
        this.NumberOfContracts = contractTemplate.getNumberOfContracts();
        this.UserIdenedi = contractTemplate.getUserIdenedi();
        this.InstanceId = contractTemplate.getInstanceId();
        this.EntityType = contractTemplate.getEntityType();
        this.IsActive = contractTemplate.isActive();
    }

    /**
     * Returns true when either date is blank, since there is nothing to compare, and false when
     * either string fails to parse.
     */
    public boolean isDefaultStartDateAcceptable() {
        if (!CommonObjects.testEmpty(DefaultStartDate) && !CommonObjects.testEmpty(DefaultEndDate)) {
            SimpleDateFormat parser = new SimpleDateFormat(IdenediEnums.CONTRACT_DATE_FORMAT_FOR_API, Locale.ENGLISH);
            try {
                // The comparison is strict: a start of 10 March with an end of 10 March gives
                // false, and only a start before the end gives true.
                return parser.parse(DefaultStartDate).before(parser.parse(DefaultEndDate));
            } catch (ParseException e) {
                return false;
            }

        }
        return true;
    }

    /**
     * Gives the same result as isDefaultStartDateAcceptable, because end after start is equivalent
     * to start before end; equal dates or unparsable text give false.
     */
    public boolean isDefaultEndDateAcceptable() {
        if (!CommonObjects.testEmpty(DefaultStartDate) && !CommonObjects.testEmpty(DefaultEndDate)) {
            SimpleDateFormat parser = new SimpleDateFormat(IdenediEnums.CONTRACT_DATE_FORMAT_FOR_API, Locale.ENGLISH);
            try {
                Date startDate = parser.parse(DefaultStartDate);
                Date endDate = parser.parse(DefaultEndDate);
                return endDate.after(startDate);
            } catch (ParseException e) {
                return false;
            }

        }
        return true;
    }

    /**
     * Only the end date is needed here, so a blank end returns true even if the start is set.
     */
    public boolean isDefaultEndDateGreaterThenCurrentDate() {

        if (!CommonObjects.testEmpty(DefaultEndDate)) {
            SimpleDateFormat parser = new SimpleDateFormat(IdenediEnums.CONTRACT_DATE_FORMAT_FOR_API, Locale.ENGLISH);
            try {
                // The current instant includes the time of day, so an end date equal to this
                // instant counts as not greater.
                Date currentDate = Calendar.getInstance().getTime();
                Date endDate = parser.parse(DefaultEndDate);
                return endDate.after(currentDate);
            } catch (ParseException e) {
                return false;
            }

        }
        return true;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String CreatedBy) {
        this.CreatedBy = CreatedBy;
    }

    public Date getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(Date CreatedOn) {
        this.CreatedOn = CreatedOn;
    }

    public String getLastEditedBy() {
        return LastEditedBy;
    }

    public void setLastEditedBy(String LastEditedBy) {
        this.LastEditedBy = LastEditedBy;
    }

    public String getLastEditedOn() {
        return LastEditedOn;
    }

    public void setLastEditedOn(String LastEditedOn) {
        this.LastEditedOn = LastEditedOn;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getDefaultStartDate() {
        return DefaultStartDate;
    }

    public void setDefaultStartDate(String defaultStartDate) {
        DefaultStartDate = defaultStartDate;
    }

    public String getDefaultEndDate() {
        return DefaultEndDate;
    }

    public void setDefaultEndDate(String defaultEndDate) {
        DefaultEndDate = defaultEndDate;
    }

    public ArrayList<CustomFields> getCustomFields() {
        return CustomFields;
    }

    public void setCustomFields(ArrayList<CustomFields> CustomFields) {
        this.CustomFields = CustomFields;
    }

    public int getNumberOfContracts() {
        return NumberOfContracts;
    }

    public void setNumberOfContracts(int NumberOfContracts) {
        this.NumberOfContracts = NumberOfContracts;
    }

    public String getUserIdenedi() {
        return UserIdenedi;
    }

    public void setUserIdenedi(String UserIdenedi) {
        this.UserIdenedi = UserIdenedi;
    }

    public String getInstanceId() {
        return InstanceId;
    }

    public void setInstanceId(String InstanceId) {
        this.InstanceId = InstanceId;
    }

    public String getEntityType() {
        return EntityType;
    }

    public void setEntityType(String EntityType) {
        this.EntityType = EntityType;
    }

    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }

    /**
     * Must read in exactly the order writeToParcel writes: strings, the creation time as a long,
     * strings, the custom-field list, the count, the ids and then three flag bytes.
     */
    protected ContractTemplate(Parcel in) {
        CreatedBy = in.readString();
        // -1 marks a missing creation date
        long tmpCreatedOn = in.readLong();
        CreatedOn = tmpCreatedOn != -1 ? new Date(tmpCreatedOn) : null;
        LastEditedBy = in.readString();
        LastEditedOn = in.readString();
        Name = in.readString();
        DefaultStartDate = in.readString();
        DefaultEndDate = in.readString();
        // A 0x01 presence byte means a list follows; 0x00 restores null rather than an empty list.
        if (in.readByte() == 0x01) {
            CustomFields = new ArrayList<>();
            // Elements are rebuilt through the CustomFields CREATOR, which is found via that
            // class's loader.
            in.readList(CustomFields, CustomFields.class.getClassLoader());
        } else {
            CustomFields = null;
        }
        NumberOfContracts = in.readInt();
        UserIdenedi = in.readString();
        InstanceId = in.readString();
        EntityType = in.readString();
        IsActive = in.readByte() != 0x00;
        // These two bytes carry the stored flag fields, not the results of the validation methods.
        isDefaultEndDateAcceptable = in.readByte() != 0x00;
        isDefaultStartDateAcceptable = in.readByte() != 0x00;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CreatedBy);
        dest.writeLong(CreatedOn != null ? CreatedOn.getTime() : -1);
        dest.writeString(LastEditedBy);
        dest.writeString(LastEditedOn);
        dest.writeString(Name);
        dest.writeString(DefaultStartDate);
        dest.writeString(DefaultEndDate);
        // Writes the presence byte first so the reader can tell a null list from an empty one.
        if (CustomFields == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(CustomFields);
        }
        dest.writeInt(NumberOfContracts);
        dest.writeString(UserIdenedi);
        dest.writeString(InstanceId);
        dest.writeString(EntityType);
        dest.writeByte((byte) (IsActive ? 0x01 : 0x00));
        dest.writeByte((byte) (isDefaultEndDateAcceptable ? 0x01 : 0x00));
        dest.writeByte((byte) (isDefaultStartDateAcceptable ? 0x01 : 0x00));
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ContractTemplate> CREATOR = new Parcelable.Creator<ContractTemplate>() {
        @Override
        public ContractTemplate createFromParcel(Parcel in) {
            return new ContractTemplate(in);
        }

        @Override
        public ContractTemplate[] newArray(int size) {
            return new ContractTemplate[size];
        }
    };

    /**
     * Describes one custom field of a template: its id, label, type, default value, the choices
     * offered for selection and a lock flag.
     */
    public static class CustomFields implements Parcelable {
        private String Id;
        private String Label;
        private String Type;
        private Object DefaultValue;
        private ArrayList<String> SelectItems;
        private boolean isLock;

        /**
         * The type argument comes last even though it is stored before the default value; the
         * selection list starts empty.
         */
        public CustomFields(String id, String label, Object defaultValue, String mtype) {
            Id = id;
            Label = label;
            Type = mtype;
            DefaultValue = defaultValue;
            SelectItems = new ArrayList<>();
        }

        /**
         * Starts with empty strings rather than null so the getters and string comparisons work
         * before any setter is called.
         */
        public CustomFields() {
            Id = "";
            Label = "";
            Type = "";
            SelectItems = new ArrayList<>();
        }

        public boolean isLocked() {
            return isLock;
        }

        public void setLock(boolean lock) {
            isLock = lock;
        }

        /**
         * Returns an empty string in place of whatever CommonObjects.testEmpty reports as empty,
         * so callers never get null from this getter.
         */
        public String getId() {
            return CommonObjects.testEmpty(Id) ? "" : Id;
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
            // Unlike getId, this replaces the stored value, so after one call an empty Type field
            // holds an empty string.
            if (CommonObjects.testEmpty(Type)) {
                Type = "";
            }
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        public Object getDefaultValue() {
            return DefaultValue;
        }

        public void setDefaultValue(Object defaultValue) {
            DefaultValue = defaultValue;
        }

        public ArrayList<String> getSelectItems() {
            return SelectItems;
        }

        public void setSelectItems(ArrayList<String> selectItems) {
            SelectItems = selectItems;
        }

        protected CustomFields(Parcel in) {
            Id = in.readString();
            Label = in.readString();
            Type = in.readString();
            // writeValue and readValue tag the value's kind, so DefaultValue can be a string,
            // number or other type that Parcel supports.
            DefaultValue = in.readValue(Object.class.getClassLoader());
            // Same presence-byte scheme as the template's field list: 0x00 restores null and 0x01
            // is followed by the strings.
            if (in.readByte() == 0x01) {
                SelectItems = new ArrayList<String>();
                in.readList(SelectItems, String.class.getClassLoader());
            } else {
                SelectItems = null;
            }
            isLock = in.readByte() != 0x00;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(Id);
            dest.writeString(Label);
            dest.writeString(Type);
            // Throws at runtime if DefaultValue holds a type that Parcel.writeValue cannot handle.
            dest.writeValue(DefaultValue);
            if (SelectItems == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(SelectItems);
            }
            dest.writeByte((byte) (isLock ? 0x01 : 0x00));
        }

        @SuppressWarnings("unused")
        public static final Parcelable.Creator<CustomFields> CREATOR = new Parcelable.Creator<CustomFields>() {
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

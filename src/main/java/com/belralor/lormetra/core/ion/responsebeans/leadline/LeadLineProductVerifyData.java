/*
 * Holds a verified product's ids, names and a group of up to four follow-up actions, and lets it
 * travel between Android components as a Parcelable. The outer object parcels four strings and
 * then the nested Actions value. Actions parcels four Action values, and each Action parcels three
 * strings. Each Parcel constructor must read fields in exactly the order its writeToParcel wrote
 * them, so the three levels nest in one parcel stream.
 */
package com.belralor.lormetra.core.ion.responsebeans.leadline;

import android.os.Parcel;
import android.os.Parcelable;

public class LeadLineProductVerifyData implements Parcelable {
    private String productId;
    private String productName;
    private String productOwnerId;
    private String productOwnerName;
    private Actions actions;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductOwnerId() {
        return productOwnerId;
    }

    public String getProductOwnerName() {
        return productOwnerName;
    }

    public Actions getActions() {
        return actions;
    }

    /**
     * Reads in write order, where productName comes last rather than second; moving any read out
     * of step would shift every later string into the wrong field.
     */
    protected LeadLineProductVerifyData(Parcel in) {
        productId = in.readString();
        productOwnerId = in.readString();
        productOwnerName = in.readString();
        productName = in.readString();
        // readValue restores whatever writeValue stored, including null, and needs this class
        // loader to locate the nested Actions class.
        actions = (Actions)in.readValue(Actions.class.getClassLoader());
    }

    /**
     * Required by the Parcelable contract: Android calls createFromParcel to rebuild an instance
     * and newArray to allocate typed arrays.
     */
    public static final Creator<LeadLineProductVerifyData> CREATOR = new Creator<LeadLineProductVerifyData>() {
        @Override
        public LeadLineProductVerifyData createFromParcel(Parcel in) {
            return new LeadLineProductVerifyData(in);
        }

        @Override
        public LeadLineProductVerifyData[] newArray(int size) {
            return new LeadLineProductVerifyData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the format the Parcel constructor reads back: id, owner id, owner
        // name, name, then actions.
        dest.writeString(productId);
        dest.writeString(productOwnerId);
        dest.writeString(productOwnerName);
        dest.writeString(productName);
        // writeValue stores a type marker with the value, so a null actions object comes back as
        // null.
        dest.writeValue(actions);
    }

    /**
     * Groups four Action slots; each is written with writeValue, so an absent slot stays null
     * after unparceling.
     */
    public static class Actions implements Parcelable {
        private Action meetMeNowAction;
        private Action sendProductInformationAction;
        private Action contactMeAfterGitex;
        private Action scheduleAMeeting;

        public Action getMeetMeNowAction() {
            return meetMeNowAction;
        }

        public Action getSendProductInformationAction() {
            return sendProductInformationAction;
        }

        public Action getContactMeAfterGitex() {
            return contactMeAfterGitex;
        }

        public Action getScheduleAMeeting() {
            return scheduleAMeeting;
        }

        /**
         * Reads the four slots in the same order writeToParcel writes them.
         */
        protected Actions(Parcel in) {
            meetMeNowAction = (Action)in.readValue(Action.class.getClassLoader());
            sendProductInformationAction = (Action)in.readValue(Action.class.getClassLoader());
            contactMeAfterGitex = (Action)in.readValue(Action.class.getClassLoader());
            scheduleAMeeting = (Action)in.readValue(Action.class.getClassLoader());
        }

        public static final Creator<Actions> CREATOR = new Creator<Actions>() {
            @Override
            public Actions createFromParcel(Parcel in) {
                return new Actions(in);
            }

            @Override
            public Actions[] newArray(int size) {
                return new Actions[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(meetMeNowAction);
            dest.writeValue(sendProductInformationAction);
            dest.writeValue(contactMeAfterGitex);
            dest.writeValue(scheduleAMeeting);
        }
    }

    /**
     * Describes one action as an id plus a category code and title, all parcelled as plain
     * strings.
     */
    public static class Action implements Parcelable {
        String actionId;
        String actionCategoryCode;
        String actionCategoryTitle;

        public String getActionId() {
            return actionId;
        }

        public String getActionCategoryCode() {
            return actionCategoryCode;
        }

        public String getActionCategoryTitle() {
            return actionCategoryTitle;
        }

        protected Action(Parcel in) {
            actionId = in.readString();
            actionCategoryCode = in.readString();
            actionCategoryTitle = in.readString();
        }

        public static final Creator<Action> CREATOR = new Creator<Action>() {
            @Override
            public Action createFromParcel(Parcel in) {
                return new Action(in);
            }

            @Override
            public Action[] newArray(int size) {
                return new Action[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must stay in step with the Parcel constructor above: id, code, title.
            dest.writeString(actionId);
            dest.writeString(actionCategoryCode);
            dest.writeString(actionCategoryTitle);
        }
    }
}

/*
 * Models one comment on a group announcement, with the poster's profile nested in PostedByDetails,
 * and lets both move between Android components as Parcelables. There are no setters, so values
 * arrive only through field-level deserialization or from a Parcel. Each Parcel constructor reads
 * its values in the exact order the matching writeToParcel writes them. The nested poster is
 * written with writeValue, which records its type so readValue can rebuild it, and a null poster
 * stays null.
 */
package com.belralor.lormetra.core.ion.responsebeans.groups.announcements;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.belralor.lormetra.core.managers.GroupsManager;

public class CommentsData extends BaseNetworkResponseBean implements Parcelable {

    private String GroupAnnouncmentId;
    private String PostedOn;
    private String LastEditedOn;
    private String InstanceId;
    private String CommentId;
    private String PostedBy;
    /**
     * Poster profile, read through getPostedByDetails; it may be null, and the parcel code carries
     * that case through.
     */
    private PostedByDetails PostedBy_Details;
    private String Message;
    private String UserIdenedi;
    private String EntityType;


    public String getGroupAnnouncmentId() {
        return GroupAnnouncmentId;
    }

    public String getPostedOn() {
        return PostedOn;
    }

    public String getLastEditedOn() {
        return LastEditedOn;
    }

    public String getInstanceId() {
        return InstanceId;
    }

    public String getCommentId() {
        return CommentId;
    }

    public String getPostedBy() {
        return PostedBy;
    }

    public PostedByDetails getPostedByDetails() {
        return PostedBy_Details;
    }

    public String getMessage() {
        return Message;
    }

    public String getUserIdenedi() {
        return UserIdenedi;
    }

    public String getEntityType() {
        return EntityType;
    }


    protected CommentsData(Parcel in) {
        GroupAnnouncmentId = in.readString();
        PostedOn = in.readString();
        LastEditedOn = in.readString();
        InstanceId = in.readString();
        CommentId = in.readString();
        PostedBy = in.readString();
        // readValue returns Object and needs a class loader that can find PostedByDetails, hence
        // the cast and the nested class's own loader.
        PostedBy_Details = (PostedByDetails) in.readValue(PostedByDetails.class.getClassLoader());
        Message = in.readString();
        UserIdenedi = in.readString();
        EntityType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GroupAnnouncmentId);
        dest.writeString(PostedOn);
        dest.writeString(LastEditedOn);
        dest.writeString(InstanceId);
        dest.writeString(CommentId);
        dest.writeString(PostedBy);
        dest.writeValue(PostedBy_Details);
        dest.writeString(Message);
        dest.writeString(UserIdenedi);
        dest.writeString(EntityType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommentsData> CREATOR = new Creator<CommentsData>() {
        @Override
        public CommentsData createFromParcel(Parcel in) {
            return new CommentsData(in);
        }

        @Override
        public CommentsData[] newArray(int size) {
            return new CommentsData[size];
        }
    };

    /**
     * Profile of the comment's poster: name parts, image URL, country code and title within the
     * group.
     */
    public static class PostedByDetails implements Parcelable {
        private String FirstName;
        private String LastName;
        private String ProfileImageUrl;
        private String CountryISOCode;
        public String TitleInGroup;

        /**
         * Joins the parts with one space; string concatenation renders a missing part as the text
         * null, so first name A with no last name gives "A null".
         */
        public String getFullName() {
            return getFirstName() + " " + getLastName();
        }

        public String getFirstName() {
            return FirstName;
        }

        public String getLastName() {
            return LastName;
        }

        public String getProfileImageUrl() {
            return ProfileImageUrl;
        }

        public String getCountryISOCode() {
            return CountryISOCode;
        }

        /**
         * Uses the server title when it is non-empty, else the word for member, in Arabic when
         * GroupsManager reports Arabic. The language is checked on each call, so a switch shows on
         * the next read.
         */
        public String getTitleInGroup() {
            String member = "Member";

            if (GroupsManager.getInstance().isLanguageAr()) {
                member = "عضو";
            }

            return !TextUtils.isEmpty(TitleInGroup) ? TitleInGroup : member;
        }

        /**
         * Initials come from the full-name string above, so they follow its spacing and its
         * rendering of missing parts.
         */
        public String getNameInitials() {
            return CommonObjects.getNameInitials(getFullName());
        }

        /**
         * Reads in the order writeToParcel writes: names, image URL, country code, then title.
         */
        protected PostedByDetails(Parcel in) {
            FirstName = in.readString();
            LastName = in.readString();
            ProfileImageUrl = in.readString();
            CountryISOCode = in.readString();
            TitleInGroup = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(FirstName);
            dest.writeString(LastName);
            dest.writeString(ProfileImageUrl);
            dest.writeString(CountryISOCode);
            dest.writeString(TitleInGroup);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<PostedByDetails> CREATOR = new Creator<PostedByDetails>() {
            @Override
            public PostedByDetails createFromParcel(Parcel in) {
                return new PostedByDetails(in);
            }

            @Override
            public PostedByDetails[] newArray(int size) {
                return new PostedByDetails[size];
            }
        };
    }
}

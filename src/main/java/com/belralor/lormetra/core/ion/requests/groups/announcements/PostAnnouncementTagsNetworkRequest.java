/*
 * Posts a list of new announcement tags for a group as a JSON array. PostTagData holds one tag's
 * name and colour and is Parcelable so lists of it can pass through Android parcels; Gson
 * serialises its private fields under their own names.
 */
package com.belralor.lormetra.core.ion.requests.groups.announcements;

import android.os.Parcel;
import android.os.Parcelable;

import com.belralor.lormetra.core.ion.requests.groups.BaseGroupNetworkRequest;
import com.google.gson.Gson;

import java.util.ArrayList;

public class PostAnnouncementTagsNetworkRequest extends BaseGroupNetworkRequest {

    private String groupId;
    private ArrayList<PostTagData> postTagDataArrayList;

    public PostAnnouncementTagsNetworkRequest(int serviceType, String groupId, ArrayList<PostTagData> tagData) {
        super(serviceType);
        this.groupId = groupId;
        this.postTagDataArrayList = tagData;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + groupId + "/announcementTags";
    }

    @Override
    public String getPostData() {
        return new Gson().toJson(postTagDataArrayList);
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }

    public static class PostTagData implements Parcelable {
        private String Name;
        /**
         * Every tag gets this colour unless a parcel restores another; the field names become the
         * JSON keys, so a tag named News serialises as {"Name":"News","ColorRRGGBB":"9FA8DA"}.
         */
        private String ColorRRGGBB = "9FA8DA";

        public PostTagData(String name) {
            this.Name = name;
        }


        /**
         * Reads the fields in the same order writeToParcel writes them; changing one order without
         * the other swaps name and colour.
         */
        protected PostTagData(Parcel in) {
            Name = in.readString();
            ColorRRGGBB = in.readString();
        }

        public static final Creator<PostTagData> CREATOR = new Creator<PostTagData>() {
            @Override
            public PostTagData createFromParcel(Parcel in) {
                return new PostTagData(in);
            }

            @Override
            public PostTagData[] newArray(int size) {
                return new PostTagData[size];
            }
        };

        public String getName() {
            return Name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(Name);
            dest.writeString(ColorRRGGBB);
        }
    }

}

/*
 * Gson target shared by several Opportunity Pro list replies, so one Item type carries the columns
 * of every row kind. Gson fills only the keys present in each row and the rest stay null, which is
 * why the ids are boxed Integers rather than int. Callers pick the getters that match the list
 * they asked for.
 */
package com.lormetra.indicators.data.models.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the Opportunity Pro list calls (users, customers, contacts, opportunities, calls to
 * action): code "001" and the rows in result. Each row fills the fields of its kind.
 */
public class OppProResponseModel {

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("result")
    @Expose
    private List<Item> result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null when the reply has no result key; an empty JSON array gives an empty list.
     */
    public List<Item> getResult() {
        return result;
    }

    /**
     * One row of an Opportunity Pro list.
     */
    public static class Item {
        /**
         * Boxed so that a row without this key reads as null instead of 0, which would look like a
         * real id.
         */
        @SerializedName("applicationUserId")
        @Expose
        private Integer applicationUserId;
        @SerializedName("fullName")
        @Expose
        private String fullName;
        @SerializedName("firstName")
        @Expose
        private String firstName;
        @SerializedName("lastName")
        @Expose
        private String lastName;
        /**
         * A row may carry a single email, a list under emails, both or neither; the two are read
         * separately and never merged here.
         */
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("emails")
        @Expose
        private ArrayList<String> emails;
        @SerializedName("customerId")
        @Expose
        private Integer customerId;
        @SerializedName("organizationId")
        @Expose
        private Integer organizationId;
        @SerializedName("organizationName")
        @Expose
        private String organizationName;
        @SerializedName("opportunityId")
        @Expose
        private Integer opportunityId;
        @SerializedName("title")
        @Expose
        private String title;

        public Integer getApplicationUserId() {
            return applicationUserId;
        }

        public String getFullName() {
            return fullName;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getEmail() {
            return email;
        }

        /**
         * Returns the list Gson built, not a copy, so changes made by a caller show in the row.
         */
        public ArrayList<String> getEmails() {
            return emails;
        }

        public Integer getCustomerId() {
            return customerId;
        }

        public Integer getOrganizationId() {
            return organizationId;
        }

        public String getOrganizationName() {
            return organizationName;
        }

        public Integer getOpportunityId() {
            return opportunityId;
        }

        public String getTitle() {
            return title;
        }
    }
}

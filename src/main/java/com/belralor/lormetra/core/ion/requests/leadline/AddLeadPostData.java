package com.belralor.lormetra.core.ion.requests.leadline;

/**
 * Body of the LeadLine AddLead call, serialized by Gson with these field names: who owns the
 * product, the lead itself (product, action and the contact's details) and the meeting, business
 * card and voice note sections, which the app sends as empty objects.
 */
public class AddLeadPostData {

    private String productOwnerId;
    private String productOwnerName;
    private LeadBasicInfo leadBasicInfo;
    private LeadBasicInfo.MeetingDetails meetingDetails;
    private BusinessCardInfo businessCardInfo;
    private AudioFileInfo audioFileInfo;

    public String getProductOwnerId() {
        return productOwnerId;
    }

    public void setProductOwnerId(String productOwnerId) {
        this.productOwnerId = productOwnerId;
    }

    public String getProductOwnerName() {
        return productOwnerName;
    }

    public void setProductOwnerName(String productOwnerName) {
        this.productOwnerName = productOwnerName;
    }

    public LeadBasicInfo getLeadBasicInfo() {
        return leadBasicInfo;
    }

    public void setLeadBasicInfo(LeadBasicInfo leadBasicInfo) {
        this.leadBasicInfo = leadBasicInfo;
    }

    public LeadBasicInfo.MeetingDetails getMeetingDetails() {
        return meetingDetails;
    }

    public void setMeetingDetails(LeadBasicInfo.MeetingDetails meetingDetails) {
        this.meetingDetails = meetingDetails;
    }

    public BusinessCardInfo getBusinessCardInfo() {
        return businessCardInfo;
    }

    public void setBusinessCardInfo(BusinessCardInfo businessCardInfo) {
        this.businessCardInfo = businessCardInfo;
    }

    public AudioFileInfo getAudioFileInfo() {
        return audioFileInfo;
    }

    public void setAudioFileInfo(AudioFileInfo audioFileInfo) {
        this.audioFileInfo = audioFileInfo;
    }

    /**
     * The lead: the product and LeadLine action it is for, and the contact's details.
     */
    public static class LeadBasicInfo {

        private String productId;
        private String productName;
        private String actionId;
        private String actionName;
        private String fullName;
        private String email;
        private String phoneNumber;
        private String comment;
        private String description;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getActionId() {
            return actionId;
        }

        public void setActionId(String actionId) {
            this.actionId = actionId;
        }

        public String getActionName() {
            return actionName;
        }

        public void setActionName(String actionName) {
            this.actionName = actionName;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * Meeting section of a lead; sent empty.
         */
        public static class MeetingDetails {
        }
    }

    /**
     * Business card section of a lead; sent empty.
     */
    public static class BusinessCardInfo {
    }

    /**
     * Voice note section of a lead; sent empty.
     */
    public static class AudioFileInfo {
    }
}

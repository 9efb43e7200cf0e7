/*
 * Holds an attachments list and its allowed actions, which Gson fills from the JSON keys
 * "attachments" and "allowedActions"; each list stays null when its key is missing. It is
 * Serializable, so it can be put whole into an Intent or Bundle, and it exposes both public fields
 * and getters and setters.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import com.belralor.lormetra.features.main.simplestrataactivites.AllowedAction;
import com.belralor.lormetra.features.main.simplestrataactivites.AttachmentViewModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AttachmentModel implements Serializable {
    @SerializedName("attachments")
    public ArrayList<AttachmentViewModel> attachmentViewModels;

    public ArrayList<AttachmentViewModel> getAttachmentViewModels() {
        return attachmentViewModels;
    }

    public void setAttachmentViewModels(ArrayList<AttachmentViewModel> attachmentViewModels) {
        this.attachmentViewModels = attachmentViewModels;
    }

    @SerializedName("allowedActions")
    public ArrayList<AllowedAction> allowedActions;

    public ArrayList<AllowedAction> getAllowedActions() {
        return allowedActions;
    }

    public void setAllowedActions(ArrayList<AllowedAction> allowedActions) {
        this.allowedActions = allowedActions;
    }
}

/*
 * Describes one phase document: its id, title, format and purpose, an entity id and module, a list
 * of ProjectAttachmentsDAO attachments with a separate count, display state (expanded, loader,
 * position) and a user-action string. count is stored on its own and is not derived from the
 * attachments list.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projectattachments.ProjectAttachmentsDAO;
import java.util.List;

public class PhasesDocumentsDAO extends BaseDAO {

    /**
     * Holds the class's simple name; static and non-final, so reassigning it affects every user of
     * the class.
     */
    public static String BUNDLE_KEY = "PhasesDocumentsDAO";

    /**
     * setAttachments keeps the given reference and getAttachments returns it, so both sides share
     * one list.
     */
    private List<ProjectAttachmentsDAO> attachments;
    private int count;
    /**
     * Has both a getter and a setter, like module; it stays 0 until set.
     */
    private int entity_id;
    private boolean expaned;
    private String format;
    private String module;
    /**
     * The document id, title, format, purpose and count have getters only in this class, so they
     * keep their defaults unless filled outside this class's methods.
     */
    private int phaseDocumentId;
    private int position;
    private String purpose;
    /**
     * Starts false; it is toggled separately from expaned.
     */
    private boolean showLoader;
    private String title;
    private String userAction;

    public String getUserAction() {
        return userAction;
    }

    public int getEntity_id() {
        return entity_id;
    }

    public String getModule() {
        return module;
    }

    public int getPosition() {
        return position;
    }

    public int getPhaseDocumentId() {
        return phaseDocumentId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public String getFormat() {
        return format;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setUserAction(String userAction) {
        this.userAction = userAction;
    }

    public int getCount() {
        return count;
    }

    public List<ProjectAttachmentsDAO> getAttachments() {
        return attachments;
    }

    public void setShowLoader(boolean showLoader) {
        this.showLoader = showLoader;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public boolean isExpaned() {
        return expaned;
    }

    public boolean isShowLoader() {
        return showLoader;
    }

    public void setExpaned(boolean expaned) {
        this.expaned = expaned;
    }

    public void setAttachments(List<ProjectAttachmentsDAO> attachments) {
        this.attachments = attachments;
    }

    public void setEntity_id(int entity_id) {
        this.entity_id = entity_id;
    }
}

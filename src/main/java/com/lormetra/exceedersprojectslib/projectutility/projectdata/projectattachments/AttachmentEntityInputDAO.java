/*
 * Identifies an attachment action on an entity: the entity id and module, the file by id, unique
 * key and name, an action string, a visibility mode and a returnObject flag. Every field has both
 * a setter and a getter.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projectattachments;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class AttachmentEntityInputDAO extends BaseDAO {

    /**
     * A class-wide, non-final string equal to the simple class name.
     */
    public static String BUNDLE_KEY = "AttachmentEntityInputDAO";

    /**
     * Free text. No value passed to setAction is checked here.
     */
    private String action;
    private int entityId;
    private int fileId;
    private String fileName;
    private String fileUniqueKey;
    private String module;
    /**
     * False by default, so a caller that wants it true must call setReturnObject(true).
     */
    private boolean returnObject;
    /**
     * Named visibilityMode here but visibleMode in AttachmentAllPostInputDAO, so code copying
     * between the two must map the field by hand.
     */
    private int visibilityMode;

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getVisibilityMode() {
        return visibilityMode;
    }

    public void setVisibilityMode(int visibilityMode) {
        this.visibilityMode = visibilityMode;
    }

    public String getFileUniqueKey() {
        return fileUniqueKey;
    }

    public void setFileUniqueKey(String fileUniqueKey) {
        this.fileUniqueKey = fileUniqueKey;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isReturnObject() {
        return returnObject;
    }

    public void setReturnObject(boolean returnObject) {
        this.returnObject = returnObject;
    }
}

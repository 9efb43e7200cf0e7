/*
 * Body for posting a comment on an entity: the text and type, a file id, a parent comment id, the
 * author's id and name, the entity and module, and a date string. Every field is set through its
 * own setter.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.comments;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class AddCommentsPostDAO extends BaseDAO {

    private String comment;
    /**
     * A String, whereas file ids in ProjectSaveFilePostDAO are ints, so a value taken from there
     * must be converted to text.
     */
    private String commentFileId;
    private String commentType;
    private String dateOfComment;
    private int entityId;
    private String module;
    /**
     * An int that defaults to 0 if setParentCommentId is never called.
     */
    private int parentCommentId;
    private int userId;
    private String userName;

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentFileId(String commentFileId) {
        this.commentFileId = commentFileId;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public void setParentCommentId(int parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setDateOfComment(String dateOfComment) {
        this.dateOfComment = dateOfComment;
    }
}

/*
 * One comment as returned for display: its id, text and type, an attached file id, the author's
 * name and picture URI, and a date string. All are read through getters, with no setters.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.comments;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class AllCommentsDAO extends BaseDAO {

    private String comment;
    /**
     * Kept as a String, matching AddCommentsPostDAO, so the value can be passed back without
     * conversion.
     */
    private String commentFileId;
    private int commentId;
    private String commentType;
    private String dateOfComment;
    private String pictureUri;
    private String userName;

    public String getCommentType() {
        return commentType;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentFileId() {
        return commentFileId;
    }

    public int getCommentId() {
        return commentId;
    }

    public String getUserName() {
        return userName;
    }

    public String getDateOfComment() {
        return dateOfComment;
    }

    public String getPictureUri() {
        return pictureUri;
    }
}

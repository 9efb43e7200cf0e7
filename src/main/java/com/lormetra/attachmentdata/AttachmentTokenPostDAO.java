package com.lormetra.attachmentdata;

/**
 * Purpose: body posted to the file server's api/token call. The server needs no fields; callers
 * pass an instance through AttachmentLibInputDAO.setToken_post.
 */
public class AttachmentTokenPostDAO extends BaseDAO {
}

/*
 * Request model for fetching items by group. It carries a group type, a login object, a keyword,
 * several lists of id filters, group info, important and followed flags, a due date, a user id,
 * and a page index and size. The fields have capitalized names and no annotations, so a
 * reflection-based serializer such as Gson uses them as written for the keys. toString prints
 * every field for logging.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.belralor.lormetra.core.ion.responsebeans.simplestrata.Group;

import java.util.ArrayList;

public class GetAllByGroupForMineRequestModel {

    /**
     * GroupType is a primitive int and defaults to 0. Every other field defaults to null.
     */
    int GroupType;
    OppProLoginNew OppProLogin;
    String Keyword;
    /**
     * Three separate status id lists are kept, and the setters store the caller's lists without
     * copying them.
     */
    ArrayList<Integer> StatusIds;
    ArrayList<Integer> AssigneeStatusIds;
    ArrayList<Integer> AssignorStatusIds;
    ArrayList<Integer> TeamIds;
    ArrayList<Integer> TacticIds;
    ArrayList<Integer> CreatorIds;
    Group GroupInfo;
    /**
     * These flags are boxed, so null marks a flag as unset. Unboxing the result of getImportant or
     * getFollowed into a boolean throws when it is null.
     */
    Boolean IsImportant;
    Boolean IsFollowed;
    String DueDate;
    Integer UserId;
    /**
     * PageIndex is private, but the other fields are package-private and can be set directly by
     * classes in the same package without their setters.
     */
    private Integer PageIndex;
    Integer PageSize;

    public int getGroupType() {
        return GroupType;
    }

    public void setGroupType(int groupType) {
        GroupType = groupType;
    }

    public OppProLoginNew getOppProLogin() {
        return OppProLogin;
    }

    public void setOppProLogin(OppProLoginNew oppProLogin) {
        OppProLogin = oppProLogin;
    }

    public String getKeyword() {
        return Keyword;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }

    public ArrayList<Integer> getStatusIds() {
        return StatusIds;
    }

    public void setStatusIds(ArrayList<Integer> statusIds) {
        StatusIds = statusIds;
    }

    public ArrayList<Integer> getTeamIds() {
        return TeamIds;
    }

    public void setTeamIds(ArrayList<Integer> teamIds) {
        TeamIds = teamIds;
    }

    public ArrayList<Integer> getTacticIds() {
        return TacticIds;
    }

    public void setTacticIds(ArrayList<Integer> tacticIds) {
        TacticIds = tacticIds;
    }

    public ArrayList<Integer> getCreatorIds() {
        return CreatorIds;
    }

    public void setCreatorIds(ArrayList<Integer> creatorIds) {
        CreatorIds = creatorIds;
    }

    /**
     * The accessors drop the "Is" prefix of the field names: getImportant reads IsImportant.
     */
    public Boolean getImportant() {
        return IsImportant;
    }

    public void setImportant(Boolean important) {
        IsImportant = important;
    }

    public Boolean getFollowed() {
        return IsFollowed;
    }

    public void setFollowed(Boolean followed) {
        IsFollowed = followed;
    }

    public String getDueDate() {
        return DueDate;
    }

    public void setDueDate(String dueDate) {
        DueDate = dueDate;
    }

    public ArrayList<Integer> getAssigneeStatusIds() {
        return AssigneeStatusIds;
    }

    public void setAssigneeStatusIds(ArrayList<Integer> assigneeStatusIds) {
        AssigneeStatusIds = assigneeStatusIds;
    }

    public ArrayList<Integer> getAssignorStatusIds() {
        return AssignorStatusIds;
    }

    public void setAssignorStatusIds(ArrayList<Integer> assignorStatusIds) {
        AssignorStatusIds = assignorStatusIds;
    }

    public Group getGroupInfo() {
        return GroupInfo;
    }

    public void setGroupInfo(Group groupInfo) {
        GroupInfo = groupInfo;
    }

    public Integer getUserId() {
        return this.UserId;
    }

    public void setUserId(Integer userId) {
        this.UserId = userId;
    }

    public Integer getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        PageIndex = pageIndex;
    }

    public Integer getPageSize() {
        return PageSize;
    }

    public void setPageSize(Integer pageSize) {
        PageSize = pageSize;
    }

    /**
     * Keyword and DueDate are printed in single quotes, and a null one prints as 'null'. Lists
     * print as, for example, [1, 2]. OppProLogin and GroupInfo print through their own toString.
     */
    @Override
    public String toString() {
        return "GetAllByGroupForMineRequestModel{" +
                "GroupType=" + GroupType +
                ", OppProLogin=" + OppProLogin +
                ", Keyword='" + Keyword + '\'' +
                ", StatusIds=" + StatusIds +
                ", AssigneeStatusIds=" + AssigneeStatusIds +
                ", AssignorStatusIds=" + AssignorStatusIds +
                ", TeamIds=" + TeamIds +
                ", TacticIds=" + TacticIds +
                ", CreatorIds=" + CreatorIds +
                ", GroupInfo=" + GroupInfo +
                ", IsImportant=" + IsImportant +
                ", IsFollowed=" + IsFollowed +
                ", DueDate='" + DueDate + '\'' +
                ", UserId=" + UserId +
                ", PageIndex=" + PageIndex +
                ", PageSize=" + PageSize +
                '}';
    }
}

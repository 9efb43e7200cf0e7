/*
 * Holds the filter, grouping, login and paging values for a grouped query as a mutable bean that
 * callers fill through setters; toString renders most of them as text. The fields have no
 * serialization annotations and capitalised names, so a mapper that reads field names, as Gson
 * does by default, would use keys such as "GroupType" and "StatusIds" rather than the getter
 * names.
 */
package com.lormetra.indicators.data.models.requests;

import com.lormetra.indicators.data.models.Group;
import com.lormetra.indicators.data.models.OppProLoginNew;

import java.util.ArrayList;
import java.util.List;

public class GetAllByGroupForMineRequestModel {
    /**
     * A primitive int, so GroupType is 0 until set and can never be null, unlike the wrapper
     * fields below.
     */
    int GroupType;
    OppProLoginNew OppProLogin;
    String Keyword;
    /**
     * Each list setter stores the caller's ArrayList reference, so if the caller keeps changing
     * that list after the call, this request changes too.
     */
    ArrayList<Integer> StatusIds;
    ArrayList<Integer> TeamIds;
    ArrayList<Integer> TacticIds;
    ArrayList<Integer> TypeIds;
    ArrayList<Integer> CreatorIds;
    ArrayList<Integer> AssigneeStatusIds;
    ArrayList<Integer> AssignorStatusIds;
    Group GroupInfo;
    Boolean IsImportant;
    Boolean IsFollowed;
    String DueDate;
    Integer UserId;
    /**
     * PageIndex and PageSize have no default and stay null until set, so unboxing getPageIndex()
     * into an int throws NullPointerException if setPageIndex was never called.
     */
    private Integer PageIndex;
    Integer PageSize;
    ArrayList<String> Tags;
    private List<Integer> SourceSystemIds;

    /**
     * Tags, SourceSystemIds and IsMine have setters but no getters, and toString leaves all three
     * out, so its output never shows them.
     */
    public void setTags(ArrayList<String> tags) {
        Tags = tags;
    }

    public void setSourceSystemIds(List<Integer> sourceSystemIds) {
        SourceSystemIds = sourceSystemIds;
    }


    /**
     * Starts at false, so unlike the other Boolean filters it has a value even when setMine is
     * never called.
     */
    Boolean IsMine = false;

    /**
     * setMine writes IsMine despite the shorter name; in the same way, setImportant and
     * setFollowed write IsImportant and IsFollowed.
     */
    public void setMine(Boolean mine) {
        this.IsMine = mine;
    }

    public int getGroupType() {
        return GroupType;
    }

    public void setGroupType(int groupType) {
        this.GroupType = groupType;
    }

    public OppProLoginNew getOppProLogin() {
        return OppProLogin;
    }

    public void setOppProLogin(OppProLoginNew oppProLogin) {
        this.OppProLogin = oppProLogin;
    }

    public String getKeyword() {
        return Keyword;
    }

    public void setKeyword(String keyword) {
        this.Keyword = keyword;
    }

    public ArrayList<Integer> getStatusIds() {
        return StatusIds;
    }

    public void setStatusIds(ArrayList<Integer> statusIds) {
        this.StatusIds = statusIds;
    }

    public ArrayList<Integer> getTeamIds() {
        return TeamIds;
    }

    public void setTeamIds(ArrayList<Integer> teamIds) {
        this.TeamIds = teamIds;
    }

    public ArrayList<Integer> getTacticIds() {
        return TacticIds;
    }

    public void setTacticIds(ArrayList<Integer> tacticIds) {
        this.TacticIds = tacticIds;
    }

    public ArrayList<Integer> getTypeIds() {
        return TypeIds;
    }

    public void setTypeIds(ArrayList<Integer> typeIds) {
        this.TypeIds = typeIds;
    }

    public ArrayList<Integer> getCreatorIds() {
        return CreatorIds;
    }

    public void setCreatorIds(ArrayList<Integer> creatorIds) {
        this.CreatorIds = creatorIds;
    }

    /**
     * These Boolean wrappers return null when unset, so code that tests getImportant() or
     * getFollowed() directly in an if must check for null first.
     */
    public Boolean getImportant() {
        return IsImportant;
    }

    public void setImportant(Boolean important) {
        this.IsImportant = important;
    }

    public Boolean getFollowed() {
        return IsFollowed;
    }

    public void setFollowed(Boolean followed) {
        this.IsFollowed = followed;
    }

    public String getDueDate() {
        return DueDate;
    }

    public void setDueDate(String dueDate) {
        this.DueDate = dueDate;
    }

    public ArrayList<Integer> getAssigneeStatusIds() {
        return AssigneeStatusIds;
    }

    public void setAssigneeStatusIds(ArrayList<Integer> assigneeStatusIds) {
        this.AssigneeStatusIds = assigneeStatusIds;
    }

    public ArrayList<Integer> getAssignorStatusIds() {
        return AssignorStatusIds;
    }

    public void setAssignorStatusIds(ArrayList<Integer> assignorStatusIds) {
        this.AssignorStatusIds = assignorStatusIds;
    }

    public Group getGroupInfo() {
        return GroupInfo;
    }

    public void setGroupInfo(Group groupInfo) {
        this.GroupInfo = groupInfo;
    }

    public Integer getUserId() {
        return UserId;
    }

    public void setUserId(Integer userId) {
        this.UserId = userId;
    }

    public Integer getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        this.PageIndex = pageIndex;
    }

    public Integer getPageSize() {
        return PageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.PageSize = pageSize;
    }

    /**
     * OppProLogin and GroupInfo appear through their own toString, null lists and strings print as
     * "null", and Keyword and DueDate are wrapped in single quotes, so a Keyword of abc prints as
     * Keyword='abc'.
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

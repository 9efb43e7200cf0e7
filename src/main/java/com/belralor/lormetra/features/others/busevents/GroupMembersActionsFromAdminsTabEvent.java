package com.belralor.lormetra.features.others.busevents;

import com.belralor.lormetra.core.ion.responsebeans.members.Member;

/**
 * Posted after an action on a member was done from the admins tab, so the other tab updates its
 * list. fromSubGroup tells whether the action was on a subgroup's member list.
 */
public class GroupMembersActionsFromAdminsTabEvent {

    public enum ActionType {
        ADD_AS_ADMIN, REMOVE_ADMIN, REMOVE_FROM_GROUP, EDIT_TITLE
    }

    private final Member memberObject;
    private final GroupMembersActionsFromAdminsTabEvent.ActionType actionType;
    private final boolean fromSubGroup;

    public GroupMembersActionsFromAdminsTabEvent(Member memberObject, GroupMembersActionsFromAdminsTabEvent.ActionType actionType, boolean fromSubGroup) {
        this.memberObject = memberObject;
        this.actionType = actionType;
        this.fromSubGroup = fromSubGroup;
    }

    public Member getMemberObject() {
        return memberObject;
    }

    public GroupMembersActionsFromAdminsTabEvent.ActionType getActionType() {
        return actionType;
    }

    public boolean isFromSubGroup() {
        return fromSubGroup;
    }
}

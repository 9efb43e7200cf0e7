/*
 * Builds tag-able chat users, each a display name plus identifier, from a member list.
 * setUsersList is an instance method but writes only to the static list, so every caller shares
 * the same accumulated entries.
 */
package com.belralor.lormetra.features.chat.mention;

import com.belralor.lormetra.core.ion.responsebeans.members.Member;

import java.util.ArrayList;
import java.util.List;

public class ChatTagUser {

    /**
     * Shared by all instances; setUsersList only appends and nothing here clears it, so passing
     * the same members twice gives duplicate entries.
     */
    public static List<ChatTagUser> chatTagUsers = new ArrayList<>();
    private String fullname, idenedi;

    List<ChatTagUser> USERS;

    public ChatTagUser(String fullname, String idenedi) {
        this.fullname = fullname;
        this.idenedi = idenedi;
    }


    public ChatTagUser() {

    }

    public String getFullname() {
        return fullname;
    }


    public String getIdenedi() {
        return idenedi;
    }

    public void setUsersList(ArrayList<Member> participantsInfoList){
        for(int i = 0 ; i < participantsInfoList.size() ; i++){
            Member member = participantsInfoList.get(i);
            // Joins first and last name with one space, e.g. Ana and Ruiz give "Ana Ruiz".
            String name = member.getProfile().FirstName + ' ' + member.getProfile().getLastName();
            String idEnedi = member.getIdenedi();
            chatTagUsers.add(new ChatTagUser(name,idEnedi));
        }
    }


}

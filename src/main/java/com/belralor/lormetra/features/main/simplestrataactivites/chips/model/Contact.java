package com.belralor.lormetra.features.main.simplestrataactivites.chips.model;

import android.net.Uri;

import java.io.Serializable;

/**
 * The person a chip stands for. Two contacts are the same chip when their first name and email
 * address slots match; the activity screens put an id in the first slot and the display name in
 * the email slot.
 */
public class Contact implements Serializable {

    private final String firstName;
    private final String lastName;
    private final String displayName;
    private final String emailAddress;
    private final transient Uri avatarUri;

    public Contact(String firstName, String lastName, String displayName, String emailAddress, Uri avatarUri) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.displayName = displayName;
        this.emailAddress = emailAddress;
        this.avatarUri = avatarUri;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public Uri getAvatarUri() {
        return avatarUri;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Contact)) return false;
        Contact other = (Contact) o;
        return same(firstName, other.firstName) && same(emailAddress, other.emailAddress);
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        return 31 * (firstName == null ? 0 : firstName.hashCode())
                + (emailAddress == null ? 0 : emailAddress.hashCode());
    }

    @Override
    public String toString() {
        return firstName + " " + emailAddress;
    }
}

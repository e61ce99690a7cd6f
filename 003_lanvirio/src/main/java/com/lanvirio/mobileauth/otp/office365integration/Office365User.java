/*
 * Mutable holder pairing an Office 365 user principal name with its immutable ID; toString prints
 * both quoted for logging.
 */
package com.lanvirio.mobileauth.otp.office365integration;

public class Office365User {
    /**
     * Package-private fields, so code in this package can read them without the getters.
     */
    String userPrincipalName;
    String immutableID;
    public Office365User(String userPrincipalName, String immutableID) {
        this.userPrincipalName = userPrincipalName;
        this.immutableID = immutableID;
    }
    public String getUserPrincipalName() {
        return userPrincipalName;
    }
    public void setUserPrincipalName(String userPrincipalName) {
        this.userPrincipalName = userPrincipalName;
    }
    public String getImmutableID() {
        return immutableID;
    }
    public void setImmutableID(String immutableID) {
        this.immutableID = immutableID;
    }
    @Override
    public String toString() {
        return "Office365User{" + "userPrincipalName='" + userPrincipalName + '\'' + ", immutableID='" + immutableID + '\'' + '}';
    }
}

package com.lanvirio.mobileauth.otp.forgotphone.data;

import java.io.Serializable;

/**
 * Stores ForgotPhone Preferences for a customer
 *
 */
public class ForgotPhonePreferences implements Serializable {

    /**
     * Both types default to NONE rather than null, so comparisons against ForgotPhoneType.NONE
     * work before any setter runs.
     */
    private ForgotPhoneType customerForgotPhoneType = ForgotPhoneType.NONE;
    /**
     * This is false until it is set.
     */
    private boolean userSelectableForgotphoneEnabled;
    /**
     * ForgotPhoneContextHandler.authenticate overwrites this when a request names a recognized
     * type. A blank or unrecognized selection keeps the earlier value.
     */
    private ForgotPhoneType userSelectedFPType = ForgotPhoneType.NONE;
    /**
     * This stays null until setRole is called, and toString then prints role='null'.
     */
    private String role;

    /**
     * @return the customerForgotPhoneType
     */
    public ForgotPhoneType getCustomerForgotPhoneType() {
        return customerForgotPhoneType;
    }

    /**
     * @param customerForgotPhoneType the customerForgotPhoneType to set
     */
    public void setCustomerForgotPhoneType(ForgotPhoneType customerForgotPhoneType) {
        this.customerForgotPhoneType = customerForgotPhoneType;
    }

    /**
     * @return the userSelectableForgotphoneEnabled
     */
    public boolean isUserSelectableForgotphoneEnabled() {
        return userSelectableForgotphoneEnabled;
    }

    /**
     * @param userSelectableForgotphoneEnabled the userSelectableForgotphoneEnabled to set
     */
    public void setUserSelectableForgotphoneEnabled(boolean userSelectableForgotphoneEnabled) {
        this.userSelectableForgotphoneEnabled = userSelectableForgotphoneEnabled;
    }

    /**
     * @return the user selected ForgotPhone type
     */
    public ForgotPhoneType getUserSelectedFPType() {
        return userSelectedFPType;
    }

    /**
     * @param userSelectedFPType the user selected ForgotPhone type to set
     */
    public void setUserSelectedFPType(ForgotPhoneType userSelectedFPType) {
        this.userSelectedFPType = userSelectedFPType;
    }

    /**
     * @return the role
     */
    public String getRole() {
        return role;
    }

    /**
     * @param role the role to set
     */
    public void setRole(String role) {
        this.role = role;
    }



    @Override
    public String toString() {
        return "ForgotPhonePreferences{" +
                "customerForgotPhoneType=" + customerForgotPhoneType +
                ", userSelectableForgotphoneEnabled=" + userSelectableForgotphoneEnabled +
                ", userSelectedFPType=" + userSelectedFPType +
                ", role='" + role + '\'' +
                '}';
    }
}

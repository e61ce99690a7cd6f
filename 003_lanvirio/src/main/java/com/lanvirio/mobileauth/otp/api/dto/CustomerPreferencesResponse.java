/*
 * Exposes part of a customer's OTP, knowledge-question, activation-mail, sign-on and locale
 * settings, built by copying from a Customer; it has no no-argument constructor.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CustomerPreferencesResponse {

    Integer otpLength;
    Integer kbaQuestionLimit;
    Boolean kbaQuestionChangeEnabled;
    Integer kbaTotalQuestionsToVerify;
    Integer activationMailExpiryTime;
    Boolean enableStaticCodeGeneration;
    Boolean isLoginOnlyInvitedUsers;
    Boolean isIdpInitiatedSloEnabled;
    String preferredLocale;
    Boolean enableNewEndUserDashboardUI;

    /**
     * Copies values as they are, so nulls pass through; otpLength comes from getNoOfOtpDigits, and
     * enableNewEndUserDashboardUI is not set here, so it stays null until its setter is called. A
     * null customer throws NullPointerException.
     */
    public CustomerPreferencesResponse(Customer customer) {
        this.otpLength=customer.getNoOfOtpDigits();
        this.kbaQuestionLimit=customer.getKbaQuestionLimit();
        this.kbaQuestionChangeEnabled=customer.getKbaQuestionChangeEnabled();
        this.kbaTotalQuestionsToVerify=customer.getKbaTotalQuestionsToVerify();
        this.activationMailExpiryTime=customer.getActivationMailExpiryTime();
        this.enableStaticCodeGeneration=customer.getEnableStaticCodeGeneration();
        this.isLoginOnlyInvitedUsers=customer.getIsLoginOnlyInvitedUsers();
        this.isIdpInitiatedSloEnabled=customer.getIsIdpInitiatedSloEnabled();
        this.preferredLocale=customer.getPreferredLocale();
    }

}

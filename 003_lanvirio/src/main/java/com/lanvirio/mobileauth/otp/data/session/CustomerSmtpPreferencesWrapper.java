/*
 * Adds form-only fields to the stored SMTP preferences: a test address, a test OTP token, a
 * test-SMTP value and the clicked button. The inherited settings come from the superclass copy
 * constructor or stay at their defaults.
 */
package com.lanvirio.mobileauth.otp.data.session;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmtpPreferences;

import java.io.Serializable;

public class CustomerSmtpPreferencesWrapper extends CustomerSmtpPreferences implements Serializable {
    private String testEmailAddress;

    private String testOtpToken;

    private String testSMTP;

    private String buttonClicked;
    /**
     * Copies the loaded settings through the superclass constructor. The four test fields start
     * null.
     */
    public CustomerSmtpPreferencesWrapper(CustomerSmtpPreferences customerSmtpPreferencesFromDb) {
        super(customerSmtpPreferencesFromDb);
    }

    public CustomerSmtpPreferencesWrapper() {
    }

    public String getTestEmailAddress() {
        return testEmailAddress;
    }

    public void setTestEmailAddress(String testEmailAddress) {
        this.testEmailAddress = testEmailAddress;
    }

    public String getTestOtpToken() {
        return testOtpToken;
    }

    public void setTestOtpToken(String testOtpToken) {
        this.testOtpToken = testOtpToken;
    }

    public String getTestSMTP() {
        return testSMTP;
    }

    public void setTestSMTP(String testSMTP) {
        this.testSMTP = testSMTP;
    }

    public String getButtonClicked() {
        return buttonClicked;
    }

    public void setButtonClicked(String buttonClicked) {
        this.buttonClicked = buttonClicked;
    }

    /**
     * Prints only the four wrapper fields. None of the inherited SMTP settings appear in the
     * output.
     */
    @Override
    public String toString() {
        return "CustomerSmtpPreferencesWrapper{" +
                "testEmailAddress='" + testEmailAddress + '\'' +
                ", testOtpToken='" + testOtpToken + '\'' +
                ", testSMTP='" + testSMTP + '\'' +
                ", buttonClicked='" + buttonClicked + '\'' +
                '}';
    }
}

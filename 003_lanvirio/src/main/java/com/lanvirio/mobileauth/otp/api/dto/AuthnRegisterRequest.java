/*
 * Registration request filled entirely through setters and handed on as an IAuthnRequest whose
 * type is always REGISTER. It keeps the customer key as text and offers getCustomerKeyAsLong for
 * callers that need a number. Fields such as registrationType, authenticatorType and the KBA
 * question-answer list must be read directly, because the request type alone does not separate
 * them.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import com.lanvirio.mobileauth.otp.loaders.authn.dto.IAuthnRequest;
import com.lanvirio.mobileauth.otp.loaders.data.enums.RequestType;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AuthnRegisterRequest implements IAuthnRequest, Serializable {
    private String customerKey;
    private String username;
    private List<KbaQuestionAnswer> questionAnswerList;
    private String registrationType;
    private String otpToken;
    private String secret;
    /**
     * Starts as Boolean.FALSE; it is null only if a caller sets null.
     */
    private Boolean includePasswordlessKey = false;
    private String authenticatorName;
    private String authenticatorType;
    private String googleAuthenticatorName;

    public String getGoogleAuthenticatorName() {
        return googleAuthenticatorName;
    }

    public void setGoogleAuthenticatorName(String googleAuthenticatorName) {
        this.googleAuthenticatorName = googleAuthenticatorName;
    }

    public String getAuthenticatorName() {
        return this.authenticatorName;
    }

    public void setAuthenticatorName(String AuthenticatorName) {
        this.authenticatorName = AuthenticatorName;
    }

    public String getCustomerKey() {
        return customerKey;
    }

    public Long getCustomerKeyAsLong() {

        // Blank keys (null, empty or whitespace such as "  ") give null instead of failing. Any
        // other text must parse as a signed long: "42" gives 42, while " 42", "4a" or a value past
        // Long.MAX_VALUE throw NumberFormatException. Unlike BackupCodeRequest, no
        // BusinessException is raised here.
        return StringUtils.isBlank(customerKey) ? null : Long.valueOf(customerKey);
    }

    public void setCustomerKey(String customerKey) {
        this.customerKey = customerKey;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public List<KbaQuestionAnswer> getQuestionAnswerList() {
        return questionAnswerList;
    }

    public void setQuestionAnswerList(List<KbaQuestionAnswer> questionAnswerList) {
        this.questionAnswerList = questionAnswerList;
    }

    public String getRegistrationType() {
        return registrationType;
    }

    public void setRegistrationType(String registrationType) {
        this.registrationType = registrationType;
    }

    public String getOtpToken() {
        return otpToken;
    }

    public void setOtpToken(String otpToken) {
        this.otpToken = otpToken;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getAuthenticatorType() {
        return authenticatorType;
    }

    public void setAuthenticatorType(String authenticatorType) {
        this.authenticatorType = authenticatorType;
    }

    @Override
    public RequestType getRequestType() {
        // Fixed whatever registrationType holds, so routing by request type treats every
        // registration kind the same.
        return RequestType.REGISTER;
    }

    public Boolean getIncludePasswordlessKey() {

        return this.includePasswordlessKey;
    }

    public void setIncludePasswordlessKey(Boolean includePasswordlessKey) {
        this.includePasswordlessKey = includePasswordlessKey;
    }

    @Override
    public String toString() {
        // secret and includePasswordlessKey are not printed, while otpToken and the
        // question-answer list are.
        return "AuthnRegisterRequest{" +
                "customerKey='" + customerKey + '\'' +
                ", username='" + username + '\'' +
                ", questionAnswerList=" + questionAnswerList +
                ", registrationType='" + registrationType + '\'' +
                ", otpToken='" + otpToken + '\'' +
                ", authenticatorName='" + authenticatorName + '\'' +
                ", googleAuthenticatorName='" + googleAuthenticatorName + '\'' +
                ", authenticatorType='" + authenticatorType + '\'' +
                '}';
    }
}

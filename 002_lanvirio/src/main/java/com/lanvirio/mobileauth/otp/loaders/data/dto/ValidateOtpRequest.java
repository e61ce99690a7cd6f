/*
 * Carries the input for checking a submitted token: customer key, user, token, second-factor
 * method name, and method-specific extras such as KBA answers, a selected number or a grid
 * pattern. When the object is validated, its Bean Validation annotations reject a blank or
 * non-numeric customer key, a blank token and an unlisted method name. The nested user is
 * validated as well through @Valid. Several constructors fill the common subsets, and the
 * remaining fields come through setters.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import com.lanvirio.mobileauth.otp.loaders.pattern.matching.GridPatternOtp;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.io.Serializable;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Pattern;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.validator.constraints.NotBlank;

public class ValidateOtpRequest implements Serializable {

    /**
     * Accepts one or more ASCII digits with no sign and no length limit, so "0042" passes, and so
     * does a 20-digit value too large for getCustomerKeyAsLong.
     */
    @NotBlank
    @Pattern(regexp = "^[0-9]{1,}$")
    private String customerKey;
    @Valid
    private RequestUser user;
    @NotBlank
    private String otpToken;

    @Pattern(
            regexp = "SMS|EMAIL|OUT OF BAND EMAIL|OUT OF BAND SMS|SMS AND EMAIL|PUSH NOTIFICATIONS|PUSH|MOBILE AUTHENTICATION|SOFT TOKEN|VOICE AUTHENTICATION|" +
                    "KBA|GOOGLE AUTHENTICATOR|MICROSOFT AUTHENTICATOR|DIGITAL PERSONA BIOMETRIC AUTHENTICATION|GRID PATTERN|RSA MFA",
            flags = Pattern.Flag.CASE_INSENSITIVE)
    private String secondFactorAuthType;
    /**
     * Field initializers run before every constructor body, so this is true for each constructor,
     * including the no-argument one.
     */
    private boolean isLicenseCheckReq = true;
    private String denyMessage;
    private String requestType;
    private boolean sendEmailNotification = false;
    private List<KbaQuestionAnswer> answers;
    @Getter
    @Setter
    private ActorDetails actorDetails;
    private String securityCodes;
    @Getter
    @Setter
    private Integer userSelectedValue;
    @Getter
    @Setter
    private GridPatternOtp gridPatternOtp;

    @Override
    public String toString() {
        // Prints secondFactorAuthType under the label deliveryType and masks userSelectedValue.
        // Answers, securityCodes, gridPatternOtp, actorDetails, denyMessage and requestType are
        // left out.
        return "ValidateOtpRequest [customerKey=" + customerKey + ", user=" + user + ", otpToken=" + otpToken
                + ", deliveryType=" + secondFactorAuthType + ", userSelectedValue="+ Utility.maskSensitiveValue(userSelectedValue)+"]";
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getDenyMessage() {
        return denyMessage;
    }

    /**
     * @param denyMessage the denyMessage to set
     */
    public void setDenyMessage(String denyMessage) {
        this.denyMessage = denyMessage;
    }

    /**
     * @return the isLicenseCheckReq
     */
    public boolean isLicenseCheckReq() {
        return isLicenseCheckReq;
    }

    /**
     * @param isLicenseCheckReq the isLicenseCheckReq to set
     */
    public void setLicenseCheckReq(boolean isLicenseCheckReq) {
        // Paired with isLicenseCheckReq, this gives the bean property name licenseCheckReq rather
        // than isLicenseCheckReq.
        this.isLicenseCheckReq = isLicenseCheckReq;
    }

    public ValidateOtpRequest(String customerKey, RequestUser user, String otpToken, String secondFactorAuthType) {
        this.customerKey = customerKey;
        this.user = user;
        this.otpToken = otpToken;
        this.secondFactorAuthType = secondFactorAuthType;
        // The explicit null matches the field default; only the List-taking constructor sets
        // answers.
        this.answers = null;
    }

    public ValidateOtpRequest(String customerKey, RequestUser user, String otpToken, String secondFactorAuthType, Integer userSelectedValue) {
        this.customerKey = customerKey;
        this.user = user;
        this.otpToken = otpToken;
        this.secondFactorAuthType = secondFactorAuthType;
        this.answers = null;
        // The same as the four-argument constructor, plus the number the user selected, which
        // toString masks.
        this.userSelectedValue = userSelectedValue;

    }

    public ValidateOtpRequest(String customerKey, RequestUser user, String otpToken, String secondFactorAuthType, List<KbaQuestionAnswer> kbaAnswers) {
        this.customerKey = customerKey;
        this.user = user;
        this.otpToken = otpToken;
        this.secondFactorAuthType = secondFactorAuthType;
        this.answers = kbaAnswers;
    }

    public ValidateOtpRequest(String customerKey, RequestUser user, String otpToken) {
        this.customerKey = customerKey;
        this.user = user;
        this.otpToken = otpToken;
    }

    public ValidateOtpRequest() {
    }

    public String getOtpToken() {
        return otpToken;
    }

    public void setOtpToken(String otpToken) {
        this.otpToken = otpToken;
    }

    public String getCustomerKey() {
        return customerKey;
    }

    public void setCustomerKey(String customerKey) {
        this.customerKey = customerKey;
    }

    public RequestUser getUser() {
        return user;
    }

    public void setUser(RequestUser user) {
        this.user = user;
    }

    public long getCustomerKeyAsLong() {
        // Long.valueOf parses a decimal string, and the resulting Long is unboxed. It throws
        // NumberFormatException for null, blank or out-of-range text: "9223372036854775808", one
        // past Long.MAX_VALUE, matches the digit pattern yet fails here.
        return Long.valueOf(this.customerKey);
    }

    public String getSecondFactorAuthType() {
        return secondFactorAuthType;
    }

    public void setSecondFactorAuthType(String secondFactorAuthType) {
        this.secondFactorAuthType = secondFactorAuthType;
    }

    public List<KbaQuestionAnswer> getAnswers() {
        return answers;
    }

    public void setAnswers(List<KbaQuestionAnswer> answers) {
        this.answers = answers;
    }

    public String getSecurityCodes() {
        return securityCodes;
    }

    public void setSecurityCodes(String securityCodes) {
        this.securityCodes = securityCodes;
    }

    public boolean isSendEmailNotification() {
        return sendEmailNotification;
    }

    public void setSendEmailNotification(boolean sendEmailNotification) {
        this.sendEmailNotification = sendEmailNotification;
    }

}

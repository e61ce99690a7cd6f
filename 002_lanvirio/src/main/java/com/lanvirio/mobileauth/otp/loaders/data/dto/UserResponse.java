/*
 * Holds the outcome of an authentication step: request and customer identifiers, phone and email
 * delivery status, a status code with messages, and optional QR code, KBA questions, grid pattern
 * and RSA token data. Values come in through constructors, setters or two builder methods. Lombok
 * getters read them. Three projection methods turn the object into an AuthnResponse, each fixing
 * the response type and mapping the status code through one shared switch.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.RsaTokenMfa;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ResponseType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class UserResponse implements Serializable {

    @Getter
    private String secrets;
    @Getter
    private String passwordlessKey;
    @Getter
    private String requestId;
    @Getter
    private ResponseType responseType;
    @Getter
    private String customerKey;
    @Getter
    private RequestUser user;
    @Getter
    private String otpToken;
    /**
     * Along with gridPattern and rsaTokenMfa, this is one of the three fields whose setter Lombok
     * generates; the others have hand-written setters below.
     */
    @Getter
    @Setter
    private Integer numberMatchingValue;
    @Getter
    private DeliveryStatus phoneDelivery;
    @Getter
    private DeliveryStatus emailDelivery;
    @Getter
    private String message;
    @Getter
    private StatusCode statusCode;
    /**
     * Raw list with no element type, filled only through setExternalRadiusAttributes.
     */
    @Getter
    private List externalRadiusAttributes;
    @Getter
    private String denyMessage;
    @Getter
    private String qrCode;
    /**
     * Has no accessor. It is set only by the twelve-argument constructor and
     * createUserResponseForGeneration, and is read only when the getAuthn projections build an
     * AuthnResponse.
     */
    private String authType;
    @Getter
    private List<KbaQuestionAnswer> questions;
    @Getter
    @Setter
    private String gridPattern;
    @Getter
    @Setter
    private RsaTokenMfa rsaTokenMfa;

    @Override
    public String toString() {
        // Leaves out secrets, passwordlessKey, authType, externalRadiusAttributes, questions,
        // gridPattern and rsaTokenMfa, and passes numberMatchingValue through
        // Utility.maskSensitiveValue before printing.
        return "UserResponse [requestId=" + requestId + ", responseType=" + responseType + ", customerKey="
                + customerKey + ", user=" + user + ", otpToken=" + otpToken + ", numberMatchingValue="
                + Utility.maskSensitiveValue(numberMatchingValue) + ", phoneDelivery=" + phoneDelivery
                + ", emailDelivery=" + emailDelivery + ", message=" + message + ", statusCode="
                + statusCode + ", denyMessage=" + denyMessage + ", qrCode=" + qrCode + "]";
    }

    /**
     * Only the status code and message are set; every other field, including responseType, stays
     * null.
     */
    public UserResponse(StatusCode statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    /**
     * Does not set secrets, passwordlessKey, numberMatchingValue, externalRadiusAttributes,
     * qrCode, gridPattern or rsaTokenMfa; those need their setters afterwards.
     */
    public UserResponse(String requestId, ResponseType responseType, String customerKey, RequestUser user,
                        String authType, String otpToken, DeliveryStatus phoneDelivery, DeliveryStatus emailDelivery,
                        String message, StatusCode statusCode, String denyMessage, List<KbaQuestionAnswer> kbaQuestions) {
        this.requestId = requestId;
        this.responseType = responseType;
        this.customerKey = customerKey;
        this.user = user;
        this.authType = authType;
        this.otpToken = otpToken;
        this.phoneDelivery = phoneDelivery;
        this.emailDelivery = emailDelivery;
        this.message = message;
        this.statusCode = statusCode;
        this.denyMessage = denyMessage;
        this.questions = kbaQuestions;
    }

    /**
     * The two builder methods below start from this empty object.
     */
    public UserResponse() {
    }
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
    public void setResponseType(ResponseType responseType) {
        this.responseType = responseType;
    }

    public void setCustomerKey(String customerKey) {
        this.customerKey = customerKey;
    }

    public void setUser(RequestUser user) {
        this.user = user;
    }
    public void setOtpToken(String otpToken) {
        this.otpToken = otpToken;
    }
    public void setPhoneDelivery(DeliveryStatus phoneDelivery) {
        this.phoneDelivery = phoneDelivery;
    }
    public void setEmailDelivery(DeliveryStatus emailDelivery) {
        this.emailDelivery = emailDelivery;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public void setStatusCode(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public void setExternalRadiusAttributes(List radiusAttributes) {
        this.externalRadiusAttributes=radiusAttributes;
    }

    @JsonIgnore
    public boolean isSuccessful() {
        return statusCode == StatusCode.SUCCESS;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setDenyMessage(String denyMessage) {
        this.denyMessage = denyMessage;
    }

    /**
     * Although an instance method, it neither reads nor changes this object and returns a new one.
     * It leaves otpToken and denyMessage null.
     */
    public UserResponse createUserResponseForGeneration(String requestId, ResponseType responseType, String customerKey, RequestUser user, String authType, DeliveryStatus phoneDelivery, DeliveryStatus emailDelivery, String message, String qrCode, StatusCode statusCode, List<KbaQuestionAnswer> kbaQuestions) {
        UserResponse response= new UserResponse();
        response.requestId = requestId;
        response.responseType = responseType;
        response.customerKey = customerKey;
        response.user = user;
        response.authType = authType;
        response.phoneDelivery = phoneDelivery;
        response.emailDelivery = emailDelivery;
        response.message = message;
        response.statusCode = statusCode;
        response.qrCode = qrCode;
        response.questions = kbaQuestions;
        return response;
    }

    /**
     * Leaves authType, both delivery statuses, qrCode and questions null, so any AuthnResponse
     * projected from the result carries a null auth type.
     */
    public UserResponse createUserResponseForValidation(String requestId, ResponseType responseType, String customerKey, RequestUser user, String otpToken, String message, StatusCode statusCode, String denyMessage) {
        UserResponse response = new UserResponse();
        response.requestId = requestId;
        response.responseType = responseType;
        response.customerKey = customerKey;
        response.user = user;
        response.otpToken = otpToken;
        response.message = message;
        response.statusCode = statusCode;
        response.denyMessage = denyMessage;
        return response;
    }

    @JsonIgnore
    public AuthnResponse getAuthnChallengeResponse() {
        AuthnResponse authnResponse = new AuthnResponse(requestId, authType, ResponseType.CHALLENGE, phoneDelivery, emailDelivery, getAuthnStatusCode(), message, denyMessage, qrCode, questions,gridPattern, rsaTokenMfa);
        return authnResponse;
    }

    @JsonIgnore
    public AuthnResponse getAuthnValidateResponse() {
        // The VALIDATE form passes null for both delivery statuses, the QR code and the questions,
        // but keeps the message and deny message.
        AuthnResponse authnResponse = new AuthnResponse(requestId, authType, ResponseType.VALIDATE, null, null, getAuthnStatusCode(), message, denyMessage, null, null,gridPattern, rsaTokenMfa);
        return authnResponse;
    }

    @JsonIgnore
    public AuthnResponse getAuthnStatusResponse() {
        // The AUTH_STATUS form also drops the message and deny message. In all three forms the
        // grid pattern and RSA token data are still passed through.
        AuthnResponse authnResponse = new AuthnResponse(requestId, authType, ResponseType.AUTH_STATUS, null, null, getAuthnStatusCode(), null, null, null, null,gridPattern, rsaTokenMfa);
        return authnResponse;
    }

    /**
     * Maps the four matching constants one to one, and any other StatusCode goes to ERROR. A null
     * statusCode, as left by the no-argument constructor, makes the switch throw
     * NullPointerException, so every projection needs a status code set first.
     */
    private AuthnTransactionStatus getAuthnStatusCode() {
        switch (statusCode) {
            case SUCCESS:
                return AuthnTransactionStatus.SUCCESS;
            case IN_PROGRESS:
                return AuthnTransactionStatus.IN_PROGRESS;
            case DENIED:
                return AuthnTransactionStatus.DENIED;
            case FAILED:
                return AuthnTransactionStatus.FAILED;
            default:
                return AuthnTransactionStatus.ERROR;
        }
    }

    public void setQuestions(List<KbaQuestionAnswer> questions) {
        this.questions = questions;
    }

    public void setSecrets(String secrets) {
        this.secrets=secrets;
    }

    public void setPasswordlessKey(String passwordlessKey) {
        this.passwordlessKey=passwordlessKey;
    }

}

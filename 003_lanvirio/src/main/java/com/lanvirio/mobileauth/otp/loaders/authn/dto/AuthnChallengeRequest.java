/*
 * Carries the data of an authentication challenge and converts it to and from the OTP layer's
 * request types. The GenerateOtpRequest constructor copies customer, user and transaction details
 * into flat fields. getGenerateOtpRequest and getValidateOtpRequest later rebuild outgoing
 * requests from those fields, and both derive the user through createRequestUser. setEndUser can
 * replace the identity fields from a stored EndUser before either conversion runs.
 */
package com.lanvirio.mobileauth.otp.loaders.authn.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.lanvirio.mobileauth.otp.loaders.data.dto.AdditionalFields;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequestWithDeliveryPrefs;
import com.lanvirio.mobileauth.otp.loaders.data.dto.RequestUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ValidateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.enums.RequestType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

@Setter
@ToString
public class AuthnChallengeRequest implements IAuthnRequest, Serializable {
    @Getter
    private String customerKey;
    @Getter
    private String username;
    @Getter
    private String email;
    @Getter
    private Long enduserId;
    @Getter
    private String role;
    @Getter
    private String alternateEmail;
    @Getter
    private String phone;
    @Getter
    private String authType;
    @Getter
    private String transactionName;
    @Getter
    private String transactionType;
    @Getter
    private String transactionIdentifier;
    @Getter
    private String ipAddress;
    @Getter
    private String deviceName;
    @Getter
    private String fName;
    @Getter
    private String lName;
    @Getter
    private String locale;
    @Getter
    private AdditionalFields additionalFields;
    @Getter
    private Boolean licenseCheckRequired;
    @Getter
    private Boolean verifyEmailReachability;
    /**
     * Excluded from Jackson serialization and deserialization, so it is filled through the Lombok
     * setter.
     */
    @JsonIgnore
    @Getter
    private String loginType;


    public AuthnChallengeRequest(GenerateOtpRequest generateOtpRequest) {
        this.customerKey = generateOtpRequest.getCustomerKey();
        this.username = generateOtpRequest.getUser().getUserKey();
        this.enduserId  = generateOtpRequest.getUser().getEnduserId();
        this.email = generateOtpRequest.getUser().getEmail();
        this.alternateEmail = generateOtpRequest.getUser().getAlternateEmail();
        this.phone = generateOtpRequest.getUser().getPhone();
        this.role = generateOtpRequest.getUser().getRole();
        this.fName = generateOtpRequest.getUser().getFirstName();
        this.lName = generateOtpRequest.getUser().getLastName();
        this.authType = generateOtpRequest.getSecondFactorAuthType();
        this.transactionName = generateOtpRequest.getTransactionName();
        this.transactionIdentifier = generateOtpRequest.getTransactionIdentifier();
        this.transactionType = generateOtpRequest.getTransactionType();
        this.additionalFields = generateOtpRequest.getAdditionalFields();
        this.ipAddress = generateOtpRequest.getIpAddress();
        this.deviceName = generateOtpRequest.getDeviceName();
        this.locale = generateOtpRequest.getLocale();
        // The AdditionalFields object returned by the request is written into here, so address,
        // comment, company, website, enrollment and name travel inside it. When the request has no
        // additional fields, those six values are dropped.
        if (additionalFields != null) {
            additionalFields.setAddress(generateOtpRequest.getAddress());
            additionalFields.setComment(generateOtpRequest.getComment());
            additionalFields.setCompany(generateOtpRequest.getCompany());
            additionalFields.setIsEnrolled(generateOtpRequest.getUser().getIsEnrolled());
            additionalFields.setName(generateOtpRequest.getUser().getName());
            additionalFields.setWebsite(generateOtpRequest.getWebsite());
        }
        // A challenge built from a generate request asks for a license check and not for email
        // reachability checking.
        this.licenseCheckRequired = true;
        this.verifyEmailReachability = false;
    }

    /**
     * No-argument form: only licenseCheckRequired gets a default, so verifyEmailReachability stays
     * null until its setter is called.
     */
    public AuthnChallengeRequest() {
        this.licenseCheckRequired = true;
    }

    /**
     * Reads the current fields, so changes made by setters or setEndUser after construction show
     * up in the result. Transaction identifier, transaction type, locale and device name are not
     * passed on. Address, comment, company and website are copied back out of additionalFields.
     */
    public GenerateOtpRequestWithDeliveryPrefs getGenerateOtpRequest() {
        GenerateOtpRequestWithDeliveryPrefs request = new GenerateOtpRequestWithDeliveryPrefs(this.customerKey, createRequestUser(), this.licenseCheckRequired);
        request.setSecondFactorAuthType(this.authType);
        request.setTransactionName(this.transactionName);
        request.setAdditionalFields(additionalFields);
        if (additionalFields != null) {

            request.setAddress(additionalFields.getAddress());
            request.setComment(additionalFields.getComment());
            request.setCompany(additionalFields.getCompany());

            request.setWebsite(additionalFields.getWebsite());
        }
        request.setIpAddress(getIpAddress());
        return request;
    }

    /**
     * Pairs the caller's token and KBA answers with this challenge's customer key, derived user
     * and auth type.
     */
    public ValidateOtpRequest getValidateOtpRequest(String otpToken, List<KbaQuestionAnswer> answers) {
        ValidateOtpRequest validateRequest = new ValidateOtpRequest(this.customerKey, createRequestUser(), otpToken, this.authType, answers);
        return validateRequest;
    }


    /**
     * Picks one identity by precedence: username, then email, then phone, each tested with isBlank
     * so null, empty and whitespace count as missing. With username "jdoe" and a null email, the
     * email slot also gets "jdoe"; an empty-string email is passed as is because only null
     * triggers the fallback. With all three blank, the result is a bare RequestUser without
     * enduserId.
     */
    private RequestUser createRequestUser() {
        RequestUser requestUser = new RequestUser();
        if (!StringUtils.isBlank(username)) {
            requestUser = new RequestUser(username, email != null ? email : username, phone, enduserId);
        } else if (!StringUtils.isBlank(email)) {
            requestUser = new RequestUser(null, email, phone, enduserId);
        } else if (!StringUtils.isBlank(phone)) {
            requestUser = new RequestUser(null, null, phone,enduserId);
        }
        // The role is fixed here regardless of the role field, so values copied from the request
        // or from EndUser do not reach the outgoing user.
        requestUser.setRole("External User");
        return requestUser;
    }


    @Override
    public RequestType getRequestType() {
        return RequestType.CHALLENGE;
    }

    /**
     * Overwrites seven identity fields from the stored user, nulls included; enduserId and the
     * transaction fields keep their values.
     */
    public void setEndUser(EndUser endUser) {
        this.username = endUser.getUsername();
        this.email =  endUser.getPrimaryEmail();
        this.role = endUser.getRole();
        this.alternateEmail = endUser.getAlternateEmail();
        this.fName = endUser.getFname();
        this.lName = endUser.getLname();
        this.phone = endUser.getPrimaryPhone();
    }
}

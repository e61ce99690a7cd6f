/*
 * Carries a mobile device registration as an IAuthnRequest that can be serialized. It holds a
 * transaction id, customer id, username and optional request type. getMobileRegistrationRequest
 * turns the username and type into a MobileRegistrationRequest.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import com.lanvirio.mobileauth.otp.loaders.authn.dto.IAuthnRequest;
import com.lanvirio.mobileauth.otp.loaders.data.enums.RequestType;
import com.lanvirio.mobileauth.otp.mobile.MobileRegistrationRequest;

import java.io.Serializable;

public class AuthnRegisterMobileRequest implements IAuthnRequest, Serializable {
    private String txId;
    private Long customerId;
    private String username;
    private RequestType requestType;
    /**
     * Starts as Boolean.FALSE, but the setter accepts null, so callers that unbox it should allow
     * for that.
     */
    private Boolean includePasswordlessKey = false;

    public AuthnRegisterMobileRequest() {

    }

    public AuthnRegisterMobileRequest(String txId, Long customerId, String username, RequestType requestType) {
        this.txId = txId;
        this.customerId = customerId;
        this.username = username;
        this.requestType = requestType;
    }

    @Override
    public RequestType getRequestType() {
        return this.requestType;
    }

    public MobileRegistrationRequest getMobileRegistrationRequest() {
        // With no type set, MOBILE_REGISTRATION is used, so the result always has a non-null type;
        // a new object is built on every call.
        if (this.requestType == null) {
            MobileRegistrationRequest regRequest = new MobileRegistrationRequest(this.username,
                    RequestType.MOBILE_REGISTRATION);
            return regRequest;
        }
        MobileRegistrationRequest regRequest = new MobileRegistrationRequest(this.username, this.requestType);
        return regRequest;
    }

    public String getTxId() {
        return this.txId;
    }

    public void setTxId(String txId) {
        this.txId = txId;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Boolean getIncludePasswordlessKey() {
        return includePasswordlessKey;
    }

    public void setIncludePasswordlessKey(Boolean includePasswordlessKey) {
        this.includePasswordlessKey = includePasswordlessKey;
    }

    @Override
    public String toString() {
        // Only txId and username are printed; customerId, requestType and the passwordless flag
        // are left out.
        return "AuthnRegisterMobileRequest [txId=" + txId + ", username=" + username + "]";
    }
}

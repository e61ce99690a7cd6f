/*
 * Tracks one authentication transaction: its id, current status, an optional message, the
 * originating IAuthnRequest, the challenge and validation timestamps, and an optional raw
 * radiusAttributes list. The two full constructors set everything except message, which only its
 * setter fills. All fields stay mutable, so the status and times can be updated as the transaction
 * moves on.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.IAuthnRequest;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;

public class AuthnTransactionContext implements Serializable {
    private String txId;
    private AuthnTransactionStatus status;
    private String message;
    /**
     * Serializing this context also serializes the request, so the implementation must be
     * Serializable; the three request types shown here are.
     */
    private IAuthnRequest authnRequest;
    private Timestamp challengeTime;
    private Timestamp validateTime;
    /**
     * Raw List with no element type; its elements are unchecked at compile time and must be
     * serializable for this context to serialize.
     */
    private List radiusAttributes;

    public AuthnTransactionContext() {
    }

    /**
     * Leaves message and radiusAttributes null.
     */
    public AuthnTransactionContext(String txId, AuthnTransactionStatus status, IAuthnRequest authnRequest,
            Timestamp challengeTime,
            Timestamp validateTime) {
        super();
        this.txId = txId;
        this.status = status;
        this.authnRequest = authnRequest;
        this.challengeTime = challengeTime;
        this.validateTime = validateTime;
    }

    /**
     * Same as the five-argument constructor plus radiusAttributes; the list reference is stored as
     * passed, so later changes to it show here.
     */
    public AuthnTransactionContext(String txId, AuthnTransactionStatus status, IAuthnRequest authnRequest,
            Timestamp challengeTime,
            Timestamp validateTime, List radiusAttributes) {
        super();
        this.txId = txId;
        this.status = status;
        this.authnRequest = authnRequest;
        this.challengeTime = challengeTime;
        this.validateTime = validateTime;
        this.radiusAttributes = radiusAttributes;
    }

    public String getTxId() {
        return txId;
    }

    public void setTxId(String txId) {
        this.txId = txId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public AuthnTransactionStatus getStatus() {
        return status;
    }

    public void setStatus(AuthnTransactionStatus status) {
        this.status = status;
    }

    public IAuthnRequest getAuthnRequest() {
        return authnRequest;
    }

    public void setAuthnRequest(IAuthnRequest authnRequest) {
        this.authnRequest = authnRequest;
    }

    public Timestamp getChallengeTime() {
        return this.challengeTime;
    }

    public void setChallengeTime(Timestamp challengeTime) {
        this.challengeTime = challengeTime;
    }

    public Timestamp getValidateTime() {
        return this.validateTime;
    }

    public void setValidateTime(Timestamp validateTime) {
        this.validateTime = validateTime;
    }

    public List getRadiusAttributes() {
        return radiusAttributes;
    }

    public void setRadiusAttributes(List radiusAttributes) {
        this.radiusAttributes = radiusAttributes;
    }

    @Override
    public String toString() {
        // authnRequest is rendered by its own toString; an AuthnRegisterMobileRequest, for
        // example, shows only txId and username.
        return "AuthnTransactionContext [txId=" + this.txId + ", status=" + this.status + ", message=" + this.message
                + ", authnRequest="
                + this.authnRequest + ", challengeTime=" + this.challengeTime + ", validateTime=" + this.validateTime
                + ", radiusAttributes=" + this.radiusAttributes + " ]";
    }

}

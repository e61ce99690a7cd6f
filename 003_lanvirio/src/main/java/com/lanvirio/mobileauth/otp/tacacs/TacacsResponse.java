/*
 * Holds the outcome of one Tacacs request: a numeric response code, a response text, a state taken
 * from the authentication response's transaction id, that authentication response, an attribute
 * list and a custom message. Each constructor fills only some of these fields, and the others keep
 * their defaults until a setter sets them.
 */
package com.lanvirio.mobileauth.otp.tacacs;

import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;

import java.util.List;

/**
 * Result of a Tacacs request: response code, state, authentication response and attributes.
 *
 */
public class TacacsResponse {

    /**
     * Defaults to 3, and only the int constructors and setResponseCode change it, so both
     * String-based constructors leave it at 3.
     */
    int responseCode= 3;
    String response;
    String state;
    AuthnResponse authnResponse;
    List attributes;
    String customMessage;

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * Copies the transaction id into state and the message into customMessage, so a null
     * authnResponse throws NullPointerException here.
     */
    public TacacsResponse(String response, AuthnResponse authnResponse) {
        this.response=response;
        this.state = authnResponse.getTxId();
        this.authnResponse = authnResponse;
        this.customMessage = authnResponse.getMessage();
    }

    public TacacsResponse(String response, String customMessage) {
        this.customMessage = customMessage;
        this.response = response;
    }

    public List getAttributes() {
        return attributes;
    }

    public void setAttributes(List attributes) {
        this.attributes = attributes;
    }

    /**
     * Also dereferences authnResponse, but unlike the String-based constructor it does not copy
     * the message, so customMessage stays null.
     */
    public TacacsResponse(int responseCode, AuthnResponse authnResponse, List attributes) {
        this.responseCode = responseCode;
        this.state = authnResponse.getTxId();
        this.authnResponse = authnResponse;
        this.attributes = attributes;
    }

    public TacacsResponse(int responseCode) {
        this.responseCode = responseCode;
    }

    public TacacsResponse(int responseCode, List attributes) {
        this.responseCode = responseCode;
        this.attributes = attributes;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public AuthnResponse getAuthnResponse() { return authnResponse; }

    public String getCustomMessage() {
        return customMessage;
    }

    public void setCustomMessage(String customMessage) {
        this.customMessage = customMessage;
    }

    public void setAuthnResponse(AuthnResponse authnResponse) {
        this.authnResponse = authnResponse;
    }
}

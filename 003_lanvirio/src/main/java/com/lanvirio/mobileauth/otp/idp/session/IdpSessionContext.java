package com.lanvirio.mobileauth.otp.idp.session;

import com.github.oxo42.stateless4j.StateMachine;
import com.github.oxo42.stateless4j.delegates.Action;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.BrokerRequestType;
import com.lanvirio.mobileauth.otp.loaders.exception.ErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLRequest;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLResponse;
import com.lanvirio.mobileauth.otp.loaders.jwt.JwtRequest;
import com.lanvirio.mobileauth.otp.loaders.jwt.JwtResponse;
import com.lanvirio.mobileauth.otp.loaders.oauthprovider.OAuth2Request;
import com.lanvirio.mobileauth.otp.loaders.oauthprovider.OAuth2Response;

import java.io.Serializable;

import lombok.Generated;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class IdpSessionContext implements Serializable {

    private final IdpSessionToken sessionToken;
    private Long customerId;
    private String externalEndUserId;
    private String appUuid;
    private BrokerRequestType requestType;
    private IdpSessionRequestData sessionRequestData = new IdpSessionRequestData();
    private IdpSessionResponseData sessionResponseData = new IdpSessionResponseData();

    private IdpSAMLRequest samlRequest;
    private IdpSAMLResponse samlResponse;

    private OAuth2Request oauth2Request;
    private OAuth2Response oauth2Response;

    private ErrorCode errorCode;
    private String errorMessages;

    private JwtRequest jwtRequest;
    private JwtResponse jwtResponse;

    private IdpState currentStateIdpState = IdpState.INITIALIZED_REQUEST;
    private transient StateMachine<IdpState, IdpTrigger> sm = new StateMachine(currentStateIdpState);

    private transient Action smAction;

    private static final Logger LOGGER = LogManager.getLogger(IdpSessionContext.class.getName());

    private void initializeActions() {
        smAction = new Action() {
            @Override
            public void doIt() {
                LOGGER.debug("Current State is : {}", currentStateIdpState);
                LOGGER.debug("State Machine State is : {}", sm.getState());
                sm.getState().perform(getSessionContext());
            }
        };
    }

    private IdpSessionContext getSessionContext() {
        return this;
    }


    public IdpSessionContext(IdpSessionToken sessionToken) {
        try {
            this.sessionToken = sessionToken;
            initializeSessionContext();
        } catch (Throwable t) {
            throw new SystemException("Error Initializing IdpSessionContext ", t, SystemErrorCode.INITIALIZATON_ERROR);
        }

    }

    public void initializeSessionContext() {
        try {
            sm = new StateMachine<IdpState, IdpTrigger>(currentStateIdpState);
            initializeActions();
            configureStateMachine();
        } catch (Throwable t) {
            throw new SystemException(
                    "Error Initializing IdpSessionContext ", t, SystemErrorCode.INITIALIZATON_ERROR);
        }
    }

    public void setCurrentStateForStateMachine() {
        this.currentStateIdpState = sm.getState();
    }


    private void configureStateMachine() throws Exception {

        sm.configure(IdpState.INITIALIZED_REQUEST).permitReentry(IdpTrigger.INITIALIZE_REQUEST)
                .onEntryFrom(IdpTrigger.INITIALIZE_REQUEST, smAction)
                .onEntryFrom(IdpTrigger.GENERATE_RESPONSE, smAction)
                .permit(IdpTrigger.GENERATE_RESPONSE, IdpState.GENERATE_RESPONSE);

        sm.configure(IdpState.GENERATE_RESPONSE).permitReentry(IdpTrigger.GENERATE_RESPONSE)
                .onEntryFrom(IdpTrigger.GENERATE_RESPONSE, smAction)
                .permit(IdpTrigger.INITIALIZE_REQUEST, IdpState.INITIALIZED_REQUEST);


    }

    public void initializeRequest() {
        try {
            LOGGER.debug("****************** initializeRequest");
            sm.fire(IdpTrigger.INITIALIZE_REQUEST);
        } catch (Exception t) {
            LOGGER.error(t.getMessage(), t);
            throw new SystemException(t, SystemErrorCode.IDP_SESSION_ERROR);
        }
    }


    public void generateResponse() {
        try {
            LOGGER.debug("****************** generateSamlResponse");
            sm.fire(IdpTrigger.GENERATE_RESPONSE);
        } catch (Exception t) {
            LOGGER.error(t.getMessage(), t);
            throw new SystemException(t, SystemErrorCode.IDP_SESSION_ERROR);
        }
    }




    public EndUserKey getEndUserKey() {
        return new EndUserKey(this.getCustomerId(), this.getExternalEndUserId(), null, null);
    }

    public IdpState getState() {
        return sm.getState();
    }


    @Override
    public String toString() {
        return "IdpSessionContext [sessionToken=" + sessionToken + ", customerId=" + customerId
                + ", externalEndUserId=" + externalEndUserId + ", sessionRequestData=" + sessionRequestData
                + ", sessionResponseData=" + sessionResponseData + ", samlRequest=" + samlRequest + ", samlResponse="
                + samlResponse + ", currentStateIdpState=" + currentStateIdpState + ", requestType=" + requestType + "]";
    }

    @Generated
    public IdpSessionToken getSessionToken() {
        return sessionToken;
    }

    @Generated
    public Long getCustomerId() {
        return customerId;
    }

    @Generated
    public String getExternalEndUserId() {
        return externalEndUserId;
    }

    @Generated
    public String getAppUuid() {
        return appUuid;
    }

    @Generated
    public BrokerRequestType getRequestType() {
        return requestType;
    }

    @Generated
    public IdpSessionRequestData getSessionRequestData() {
        return sessionRequestData;
    }

    @Generated
    public IdpSessionResponseData getSessionResponseData() {
        return sessionResponseData;
    }

    @Generated
    public IdpSAMLRequest getSamlRequest() {
        return samlRequest;
    }

    @Generated
    public IdpSAMLResponse getSamlResponse() {
        return samlResponse;
    }

    @Generated
    public OAuth2Request getOauth2Request() {
        return oauth2Request;
    }

    @Generated
    public OAuth2Response getOauth2Response() {
        return oauth2Response;
    }

    @Generated
    public ErrorCode getErrorCode() {
        return errorCode;
    }

    @Generated
    public String getErrorMessages() {
        return errorMessages;
    }

    @Generated
    public JwtRequest getJwtRequest() {
        return jwtRequest;
    }

    @Generated
    public JwtResponse getJwtResponse() {
        return jwtResponse;
    }

    @Generated
    public IdpState getCurrentStateIdpState() {
        return currentStateIdpState;
    }

    @Generated
    public StateMachine<IdpState, IdpTrigger> getSm() {
        return sm;
    }

    @Generated
    public Action getSmAction() {
        return smAction;
    }

    @Generated
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @Generated
    public void setExternalEndUserId(String externalEndUserId) {
        this.externalEndUserId = externalEndUserId;
    }

    @Generated
    public void setAppUuid(String appUuid) {
        this.appUuid = appUuid;
    }

    @Generated
    public void setRequestType(BrokerRequestType requestType) {
        this.requestType = requestType;
    }

    @Generated
    public void setSessionRequestData(IdpSessionRequestData sessionRequestData) {
        this.sessionRequestData = sessionRequestData;
    }

    @Generated
    public void setSessionResponseData(IdpSessionResponseData sessionResponseData) {
        this.sessionResponseData = sessionResponseData;
    }

    @Generated
    public void setSamlRequest(IdpSAMLRequest samlRequest) {
        this.samlRequest = samlRequest;
    }

    @Generated
    public void setSamlResponse(IdpSAMLResponse samlResponse) {
        this.samlResponse = samlResponse;
    }

    @Generated
    public void setOauth2Request(OAuth2Request oauth2Request) {
        this.oauth2Request = oauth2Request;
    }

    @Generated
    public void setOauth2Response(OAuth2Response oauth2Response) {
        this.oauth2Response = oauth2Response;
    }

    @Generated
    public void setErrorCode(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    @Generated
    public void setErrorMessages(String errorMessages) {
        this.errorMessages = errorMessages;
    }

    @Generated
    public void setJwtRequest(JwtRequest jwtRequest) {
        this.jwtRequest = jwtRequest;
    }

    @Generated
    public void setJwtResponse(JwtResponse jwtResponse) {
        this.jwtResponse = jwtResponse;
    }

    @Generated
    public void setCurrentStateIdpState(IdpState currentStateIdpState) {
        this.currentStateIdpState = currentStateIdpState;
    }

    @Generated
    public void setSm(StateMachine<IdpState, IdpTrigger> sm) {
        this.sm = sm;
    }

    @Generated
    public void setSmAction(Action action) {
        this.smAction = action;
    }
}

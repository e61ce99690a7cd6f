/*
 * Records which application a user signed into during an identity-broker session and that
 * application's logout state, for later single logout. It derives the app type and its unique
 * identifier from the broker request type, using the SAML app UUID or an OAuth or JWT client id.
 * It also keeps the identity provider used for the login and the SLO relay state.
 */
package com.lanvirio.mobileauth.otp.idp.session;

import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;

import java.io.Serializable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * DTO for storing user-apps data
 *
 */
public class IdpLoggedInApp implements Serializable {

    private static final Logger LOGGER = LogManager.getLogger(IdpLoggedInApp.class.getName());

    /**
     * The appIdentifier of the app can be UUID or clientId or any other unique identifier
     */
    private String appIdentifier;
    private String appType;
    private boolean isLogoutSupported;
    /**
     * Logout state of this application itself, separate from the logout state held on the idP
     * object.
     */
    private boolean isLoggedOut;

    /**
     * idP contains the details of the idp that is used to login
     */
    private LoggedInIdP idP;
    private String sloRelayState;

    /**
     * Sets appType to the request type name first, so every case except ORACLE keeps that name.
     * SAML and WSFED take the SAML app UUID, OAUTH takes the OAuth2 client id, and ORACLE and JWT
     * take the customer API config's client id.
     */
    public void initializeFromBrokerContext(IdentityBrokerSessionContext context) {
        appType = context.getBrokerRequestType().toString();
        switch (context.getBrokerRequestType()) {
            case WSFED:
            case SAML:
                appIdentifier = context.getSamlAppConfiguration().getAppUuid().toString();
                break;
            case OAUTH:
                appIdentifier = context.getOauth2Request().getClientId();
                break;
            case ORACLE:
                // treated as JWT; falls through to take the client id
                appType = "JWT";
            case JWT:
                appIdentifier = context.getCustomerApiConfig().getClientId();
                break;
            // Any other type keeps the earlier appType name and leaves appIdentifier as it was.
            default:
                LOGGER.debug("initializeFromBrokerContext :: BrokerRequestType is " + context.getBrokerRequestType().toString());
                LOGGER.debug("initializeFromBrokerContext :: BrokerRequestType is undefined.");
                break;
        }
    }

    /**
     * Needs setIdP to have been called first, or the call fails on a null idP.
     */
    public void updateIdpLogoutStatus(Boolean logoutStatus) {
        this.idP.setLoggedOut(logoutStatus);
    }

    public String getAppIdentifier() {
        return appIdentifier;
    }

    public void setAppIdentifier(String appIdentifier) {
        this.appIdentifier = appIdentifier;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public boolean isLogoutSupported() {
        return isLogoutSupported;
    }

    public void setLogoutSupported(boolean logoutSupported) {
        isLogoutSupported = logoutSupported;
    }

    public LoggedInIdP getIdP() {
        return idP;
    }

    public void setIdP(LoggedInIdP idP) {
        this.idP = idP;
    }

    public boolean isLoggedOut() {
        return isLoggedOut;
    }

    public void setLoggedOut(boolean loggedOut) {
        isLoggedOut = loggedOut;
    }

    public String getSloRelayState() {
        return sloRelayState;
    }

    public void setSloRelayState(String sloRelayState) {
        this.sloRelayState = sloRelayState;
    }

    /**
     * Leaves isLoggedOut out of the text.
     */
    @Override
    public String toString() {
        return "IdpLoggedInApp[" + "appIdentifier='" + appIdentifier + '\'' + ", appType='" + appType + '\'' + ", isLogoutSupported=" + isLogoutSupported + ", idP=" + idP + ", sloRelayState='" + sloRelayState + '\'' + ']';
    }
}

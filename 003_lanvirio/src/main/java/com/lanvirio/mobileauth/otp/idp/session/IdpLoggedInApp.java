/*
 * Describes one app signed in through the IdP: its identifier, type, whether it supports logout,
 * whether it is logged out, and the LoggedInIdP it came through. initializeFromBrokerContext fills
 * the type and identifier from the broker request, and updateIdpLogoutStatus records logout on the
 * attached IdP, so an IdP must be set before it is called.
 */
package com.lanvirio.mobileauth.otp.idp.session;

import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;

import java.io.Serializable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class IdpLoggedInApp implements Serializable {
    private static final Logger LOGGER = LogManager.getLogger(IdpLoggedInApp.class.getName());

    private String appIdentifier;
    private String appType;
    private boolean isLogoutSupported;
    private boolean isLoggedOut;
    private LoggedInIdP idP;

    /**
     * The identifier comes from the SAML app UUID for WSFED and SAML, the OAuth client id for
     * OAUTH, and the customer API client id for ORACLE and JWT.
     */
    public void initializeFromBrokerContext(IdentityBrokerSessionContext context) {
        this.appType = context.getBrokerRequestType().toString();
        switch (context.getBrokerRequestType()) {
            case WSFED:
            case SAML:
                this.appIdentifier = context.getSamlAppConfiguration().getAppUuid().toString();
                break;
            case OAUTH:
                this.appIdentifier = context.getOauth2Request().getClientId();
                break;
            // No break here: ORACLE is stored with type "JWT" and falls into the JWT case to take
            // the same client id.
            case ORACLE:
            	this.appType = "JWT";
            case JWT:
                this.appIdentifier = context.getCustomerApiConfig().getClientId();
                break;
            // Any other type leaves appIdentifier as it was and only logs.
            default:
                LOGGER.debug("initializeFromBrokerContext :: BrokerRequestType is " + context.getBrokerRequestType().toString());
                LOGGER.debug("initializeFromBrokerContext :: BrokerRequestType is undefined.");
                break;
        }
    }

    public void updateIdpLogoutStatus(Boolean logoutStatus){
        // Throws NullPointerException when no IdP has been set.
        idP.setLoggedOut(logoutStatus);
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

    /**
     * Leaves out isLoggedOut, so logs of this object do not show the app's logout state.
     */
    @Override
    public String toString() {
        return "IdpLoggedInApp[" +
                "appIdentifier='" + appIdentifier + '\'' +
                ", appType='" + appType + '\'' +
                ", isLogoutSupported=" + isLogoutSupported +
                ", idP=" + idP +
                ']';
    }
}

/*
 * Generates and signs the SAML response during an IdP session, but only for SAML broker requests.
 * After storing the response on the session context, it records the application as logged in on
 * the user's authentication session, keyed by app UUID. Business errors are copied onto the
 * session context and rethrown. System errors are wrapped as an IdP SAML initialization error.
 */
package com.lanvirio.mobileauth.otp.idp.session.state;

import com.lanvirio.mobileauth.otp.authn.data.AuthnSessionToken;
import com.lanvirio.mobileauth.otp.authn.handler.AuthnSessionContextRegistry;
import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.idp.session.IdpSessionContext;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.BrokerRequestType;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.LoggedInAppRequest;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.LoggedInApps;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLRequest;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLResponse;
import com.lanvirio.mobileauth.otp.loaders.idp.exception.IdpErrorCode;
import com.lanvirio.mobileauth.otp.loaders.idp.exception.IdpException;
import com.lanvirio.saml.SAMLManager;

import java.util.HashMap;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.apache.struts2.ServletActionContext;

public class IdpGenerateSamlResponseTask extends IdpSessionStateTask {

    @Override
    public void perform(IdpSessionContext sessionContext) {
        LOGGER.debug("IdpGenerateSamlResponseTask Enter");
        try {
            LOGGER.debug("BrokerRequestType : {}", sessionContext.getRequestType());
            // Other request types pass through unchanged, with no response generated and no errors
            // cleared.
            if (sessionContext.getRequestType() == BrokerRequestType.SAML) {
                IdpSAMLRequest samlRequest = sessionContext.getSamlRequest();

                // The parsed AuthnRequest can be missing while the raw XML is kept, so it is
                // rebuilt from the XML before signing; if both are missing, the handler gets the
                // request as it is.
                if (samlRequest.getAuthnRequest() == null && StringUtils.isNotBlank(samlRequest.getSamlRequestXml())) {
                    samlRequest.setAuthnRequest(SAMLManager.buildAuthenRequestObject(samlRequest.getSamlRequestXml()));
                }

                IdpSAMLResponse samlResponse = getIdpSAMLHandler().generateAndSignSamlResponse(samlRequest, new HashMap());
                sessionContext.setSamlResponse(samlResponse);
                // Clears any error left by an earlier task so the session is treated as
                // successful.
                sessionContext.setErrorCode(null);
                sessionContext.setErrorMessages(null);

                // Without an app UUID there is no key for the logged-in-app map, so the app is
                // only logged as a warning.
                if (StringUtils.isNotBlank(samlRequest.getAppUuid())) {
                    ServletActionContext.getRequest();
                    // Depends on a prior login having stored the AuthnSessionToken in the HTTP
                    // session.
                    AuthnSessionToken sessionToken = (AuthnSessionToken) ServletActionContext.getRequest().getSession().getAttribute("AuthnSessionToken");
                    AuthnSessionContext authnSessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(sessionToken);

                    LoggedInAppRequest loggedInAppRequest = new LoggedInAppRequest();
                    loggedInAppRequest.setRequest(samlRequest.getSamlRequestXml());
                    loggedInAppRequest.setResponse(samlResponse.toString());
                    loggedInAppRequest.setAttributes(samlResponse.getAttributes());

                    // UUID.fromString throws IllegalArgumentException for a malformed UUID, and
                    // neither catch below handles that.
                    LoggedInApps loggedInApps = new LoggedInApps(UUID.fromString(samlRequest.getAppUuid()), loggedInAppRequest, BrokerRequestType.SAML.toString());

                    // A put keyed by app UUID replaces any earlier entry for the same app, so
                    // repeat logins keep only the latest request and response.
                    authnSessionContext.getLoggedInApps().put(UUID.fromString(samlRequest.getAppUuid()), loggedInApps);
                    // Writes the changed context back to the registry so the logged-in app is kept
                    // for later single logout.
                    AuthnSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, authnSessionContext);
                } else {
                    LOGGER.warn("saml request appUuid is empty!");
                }

            }

        } catch (BusinessException e) {
            LOGGER.error(e.getMessage(), e);
            // The error is stored on the session context before rethrowing so later states can
            // report it.
            sessionContext.setErrorCode(e.getErrorCode());
            sessionContext.setErrorMessages(e.getMessage());
            throw new BusinessException(e.getMessage(), e.getErrorCode());

        } catch (SystemException e) {
            LOGGER.error(e.getMessage(), e);
            // The wrapped cause is kept, and every system error is reported with the same SAML
            // initialization code.
            throw new IdpException(e, IdpErrorCode.INIT_SAML_REQUEST_ERROR);
        }

    }
}

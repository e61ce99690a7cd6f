/*
 * Runs the relying-party side of OpenID 2.0 login for the broker. createOpenID20AuthRequest
 * discovers the IdP's configured endpoint, associates with it and builds an authentication request
 * carrying a simple registration fetch, storing the discovery information in the session context.
 * processAndVerifyResponse later reads that information back to verify the provider's callback and
 * returns the registration attributes plus the verified identity. Both methods build the return
 * URL from the same configured pattern and customer id, and share one static ConsumerManager whose
 * association and nonce data are kept in memory in this process.
 */
package com.lanvirio.mobileauth.otp.broker.handler;

import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.openid4java.association.AssociationSessionType;
import org.openid4java.consumer.ConsumerManager;
import org.openid4java.consumer.InMemoryConsumerAssociationStore;
import org.openid4java.consumer.InMemoryNonceVerifier;
import org.openid4java.consumer.VerificationResult;
import org.openid4java.discovery.DiscoveryInformation;
import org.openid4java.discovery.Identifier;
import org.openid4java.message.AuthRequest;
import org.openid4java.message.AuthSuccess;
import org.openid4java.message.MessageException;
import org.openid4java.message.MessageExtension;
import org.openid4java.message.ParameterList;
import org.openid4java.message.sreg.SRegRequest;
import org.openid4java.message.sreg.SRegResponse;

public class OpenID20Client {

    private static final Logger LOGGER = LogManager.getLogger(OpenID20Client.class.getName());

    /**
     * MessageFormat pattern for the callback URL, filled with the customer id by both methods;
     * read once at class load.
     */
    private static final String OPENID_BROKER_CALLBACK_URL = PropertiesRegistry
            .getProperty("external.identity.openid.callback");

    private static ConsumerManager manager = null;

    static {
        // Built once at class load and shared by all instances and threads; its in-memory stores
        // hold the associations and seen nonces that verification relies on.
        manager = new ConsumerManager();
        manager.setAssociations(new InMemoryConsumerAssociationStore());
        manager.setNonceVerifier(new InMemoryNonceVerifier(5000));
        // Sets DH-SHA256 as the minimum session encryption accepted when associating with a
        // provider.
        manager.setMinAssocSessEnc(AssociationSessionType.DH_SHA256);
    }

    public AuthRequest createOpenID20AuthRequest(HttpServletRequest request, HttpServletResponse response,
            IdentityBrokerSessionContext context) {
        try {
            // The id is passed as a string because MessageFormat would format a Long with digit
            // grouping, e.g. 12345 as "12,345" under an English locale.
            String returnURL = MessageFormat.format(OPENID_BROKER_CALLBACK_URL,
                    Long.toString(context.getCustomerId()));
            // perform discovery on the configured OpenID endpoint
            List discoveries = manager.discover(context.getExternalIdpConfiguration()
                    .getOpenidEndpoint());

            // attempt to associate with the OpenID provider
            // and retrieve one service endpoint for authentication
            DiscoveryInformation discovered = manager.associate(discoveries);

            // store the discovery information in the context for later verification
            context.setOpenidDiscoveryInfo(discovered);

            // obtain a AuthRequest message to be sent to the OpenID provider
            AuthRequest authReq = manager.authenticate(discovered, returnURL);

            // Attaches the registration fetch so the provider's response can carry the attributes
            // read back in receiveSimpleRegistration.
            addAttributeExchangeToAuthRequest(authReq);

            return authReq;
        } catch (Exception e) {
            // Any failure in discovery, association or message building becomes a SystemException
            // with OPENID_REQUEST_GENERATE_ERROR, its text looked up from that code's description
            // key.
            LOGGER.error("Exception occurred while generating the OpenID Request.", e);
            throw new SystemException(Messages.getMessageFromKey(SystemErrorCode.OPENID_REQUEST_GENERATE_ERROR.getDescription()),
                    SystemErrorCode.OPENID_REQUEST_GENERATE_ERROR);
        }
    }

    public Map<String, String> processAndVerifyResponse(HttpServletRequest request, HttpServletResponse response,
            IdentityBrokerSessionContext context) {
        try {
            LOGGER.debug("OpenID20Client processAndVerifyResponse");
            // extract the parameters from the authentication response
            // (which comes in as a HTTP request from the OpenID provider)
            ParameterList parameterList = ParameterList.createFromQueryString(request.getQueryString());
            LOGGER.debug("OpenID20Client processAndVerifyResponse ParametersList: {}", parameterList.toString());

            // Saved by createOpenID20AuthRequest, so the same session context must be passed back
            // here.
            DiscoveryInformation discovered = context.getOpenidDiscoveryInfo();

            // Rebuilt from the configured callback rather than the incoming request URL so it
            // lines up with the return URL placed in the auth request: the formatted pattern, then
            // "?" and the raw query string when one is present.
            StringBuffer receivingURL = new StringBuffer(MessageFormat.format(OPENID_BROKER_CALLBACK_URL,
                    Long.toString(context.getCustomerId())));
            if (StringUtils.isNotBlank(request.getQueryString())) {
                receivingURL.append("?").append(request.getQueryString());
            }

            // verify the response; ConsumerManager needs to be the same
            // (static) instance used to place the authentication request
            LOGGER.debug("Computed Receiving URL: {}", receivingURL);
            VerificationResult verification = manager.verify(receivingURL.toString(), parameterList, discovered);

            // examine the verification result and extract the verified identifier
            Identifier verified = verification.getVerifiedId();
            LOGGER.debug("processAndVerifyResponse OpenID Response Verified: {}", verified);

            if (verified == null) {
                LOGGER.debug("processAndVerifyResponse OpenID Reponse verification FAILED.");
                throw new SystemException("Invalid OpenID 2.0 Response. Couldn't verify the OpenID response.",
                        SystemErrorCode.INVALID_OPENID_CLIENT_REQUEST);
            }

            // A non-null verified identifier comes from a positive assertion, which is why the
            // cast to AuthSuccess is made here.
            AuthSuccess authSuccess = (AuthSuccess) verification.getAuthResponse();

            Map<String, String> attrs = receiveSimpleRegistration(authSuccess);
            // Added after the registration attributes, so it is last in iteration order and
            // replaces any attribute of the same name.
            attrs.put("openid.identity", authSuccess.getIdentity());
            LOGGER.debug("OPENID response verified: " + authSuccess.getIdentity());
            return attrs;
        } catch (Exception e) {
            // Any exception during parsing or verification is logged and surfaces as
            // INVALID_OPENID_CLIENT_REQUEST with a generic message.
            LOGGER.error("An error occurred while processing the OpenID Response.", e);
            throw new SystemException("An error occurred while processing the OpenID Response.",
                    SystemErrorCode.INVALID_OPENID_CLIENT_REQUEST);
        }
    }

    /**
     * receiving simple registration data from the AuthSuccess response
     * 
     * @param authSuccess
     */
    private Map<String, String> receiveSimpleRegistration(AuthSuccess authSuccess) throws MessageException {
        LOGGER.debug("Receiving Simple Registration Response");
        // Insertion-ordered so attributes keep the order the response lists them; stays empty when
        // the response has no SReg extension or it is not an SRegResponse.
        Map<String, String> attrs = new LinkedHashMap<String, String>();
        if (authSuccess.hasExtension("http://openid.net/sreg/1.0")) {
            MessageExtension ext = authSuccess.getExtension("http://openid.net/sreg/1.0");
            if (ext instanceof SRegResponse) {
                SRegResponse sregResp = (SRegResponse) ext;
                for (Iterator<String> it = sregResp.getAttributeNames().iterator(); it.hasNext();) {
                    String name = (String) it.next();
                    String value = sregResp.getParameterValue(name);
                    attrs.put(name, value);
                }
            }
        }
        return attrs;
    }

    /**
     * adding a simple registration fetch request to AuthRequest
     * 
     * @param authReq
     */
    private void addAttributeExchangeToAuthRequest(AuthRequest authReq) throws MessageException {
        // Simple registration
        SRegRequest sregReq = SRegRequest.createFetchRequest();

        // The flag marks an attribute as required: fullname is optional and the others are
        // required.
        sregReq.addAttribute("fullname", false);
        sregReq.addAttribute("email", true);
        sregReq.addAttribute("country", true);
        sregReq.addAttribute("language", true);
        sregReq.addAttribute("gender", true);
        sregReq.addAttribute("dob", true);
        sregReq.addAttribute("nickname", true);
        sregReq.addAttribute("timezone", true);
        sregReq.addAttribute("timezone", true);

        // also attach the extension to the authentication request
        authReq.addExtension(sregReq);
    }
}

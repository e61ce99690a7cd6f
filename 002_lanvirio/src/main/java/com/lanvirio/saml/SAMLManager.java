/*
 * Builds outgoing SAML 2.0 authentication requests and checks incoming SAML responses and SP
 * requests, using OpenSAML objects and the SAMLUtils and CertificateUtility helpers. On the
 * outgoing side, getRedirectUrl assembles an AuthnRequest from SAMLSettings. It then either writes
 * an auto-posting HTML form (POST binding, optionally XML-signed through signXMLObject) or builds
 * a query-string URL (optionally signed over its parameters) that is recorded in the broker
 * session. On the incoming side, readSAMLResponse decodes the posted SAMLResponse and requires a
 * Success status. It takes the first plain or decrypted assertion, runs the condition, issuer,
 * destination, recipient and signature checks in that order, then extracts attributes, NameID and
 * session index. All members are static and keep no state beyond the logger.
 */
package com.lanvirio.saml;

import com.lanvirio.mobileauth.otp.loaders.IdentityBrokerHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.LoggedInAppRequest;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.LoggedInApps;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLRequest;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.opensaml.core.xml.XMLObject;
import org.opensaml.core.xml.config.XMLObjectProviderRegistrySupport;
import org.opensaml.core.xml.io.Marshaller;
import org.opensaml.core.xml.io.MarshallerFactory;
import org.opensaml.core.xml.io.MarshallingException;
import org.opensaml.core.xml.io.Unmarshaller;
import org.opensaml.core.xml.io.UnmarshallerFactory;
import org.opensaml.saml.common.SAMLVersion;
import org.opensaml.saml.saml2.core.Assertion;
import org.opensaml.saml.saml2.core.Attribute;
import org.opensaml.saml.saml2.core.Audience;
import org.opensaml.saml.saml2.core.AuthnContextClassRef;
import org.opensaml.saml.saml2.core.AuthnContextComparisonTypeEnumeration;
import org.opensaml.saml.saml2.core.AuthnRequest;
import org.opensaml.saml.saml2.core.AuthnStatement;
import org.opensaml.saml.saml2.core.Issuer;
import org.opensaml.saml.saml2.core.NameID;
import org.opensaml.saml.saml2.core.NameIDPolicy;
import org.opensaml.saml.saml2.core.RequestedAuthnContext;
import org.opensaml.saml.saml2.core.Response;
import org.opensaml.security.credential.Credential;
import org.opensaml.security.credential.UsageType;
import org.opensaml.xmlsec.config.impl.DefaultSecurityConfigurationBootstrap;
import org.opensaml.xmlsec.keyinfo.KeyInfoGeneratorFactory;
import org.opensaml.xmlsec.keyinfo.NamedKeyInfoGeneratorManager;
import org.opensaml.xmlsec.signature.KeyInfo;
import org.opensaml.xmlsec.signature.SignableXMLObject;
import org.opensaml.xmlsec.signature.Signature;
import org.opensaml.xmlsec.signature.support.SignatureException;
import org.opensaml.xmlsec.signature.support.Signer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class contains all the helper methods used to process SAML request and response.
 */

public class SAMLManager {
     private static final Logger LOGGER = LogManager.getLogger(SAMLManager.class.getName());

     /**
      * Sends the browser a redirect to the URL from getRedirectUrl. An IOException from sending
      * becomes an UNKNOWN SAMLException without its cause, while any other Throwable is wrapped
      * with its cause.
      */
     public static void generateAuthnRequest(SAMLSettings settings, HttpServletRequest request) {
         try {
             String redirectUrl = getRedirectUrl(settings, request);

             settings.getHttpResponse().sendRedirect(redirectUrl);
         } catch (IOException e) {
             throw new com.lanvirio.saml.SAMLException(com.lanvirio.saml.SAMLException.SAMLErrorCode.UNKNOWN);
         } catch (Throwable t) {
             throw new com.lanvirio.saml.SAMLException(t, com.lanvirio.saml.SAMLException.SAMLErrorCode.UNKNOWN);
         }
     }

    /**
     * Uses the same request building as generateAuthnRequest but returns the URL instead of
     * redirecting. For the POST binding the form has already been written to the response and the
     * result is null.
     */
    public static String getRedirectResponse(SAMLSettings settings, HttpServletRequest request) {
        try {
            String redirectUrl = getRedirectUrl(settings, request);
            return redirectUrl;
        } catch (Throwable t) {
            throw new com.lanvirio.saml.SAMLException(t, com.lanvirio.saml.SAMLException.SAMLErrorCode.UNKNOWN);
        }
    }

    /**
     * The binding string must equal exactly POST to take the form path. Any other value, including
     * null, takes the query-string path. Checked exceptions and all other Throwables end as an
     * UNKNOWN SAMLException.
     */
    private static String getRedirectUrl(SAMLSettings settings, HttpServletRequest request) {
        try {
            // Step 1 : Initialize OpenSAML Library
            SAMLUtils.initializeOpenSAML();

            // Step 2 : Creating the SAML Request
            AuthnRequest authnRequest = (AuthnRequest) SAMLUtils.buildSAMLObject(AuthnRequest.DEFAULT_ELEMENT_NAME);
            Instant issueInstant = Instant.now();
            authnRequest.setID(SAMLUtils.generateRandomString());
            authnRequest.setVersion(SAMLVersion.VERSION_20);
            authnRequest.setIssueInstant(issueInstant);
            // Asks the IdP to return its Response by HTTP POST to the ACS URL, whichever binding
            // carries this request.
            authnRequest.setProtocolBinding("urn:oasis:names:tc:SAML:2.0:bindings:HTTP-POST");
            authnRequest.setIssuer(buildIssuer(settings.getSpEntityId()));
            authnRequest.setAssertionConsumerServiceURL(settings.getSpAcsUrl());
            authnRequest.setDestination(settings.getIdpSsoUrl());
            // Step 3 : Set Name ID Format
            authnRequest.setNameIDPolicy(buildNameIDPolicy(settings.getNameIdFormat()));
            // Copied from settings; in SAML, true asks the IdP to authenticate the user again even
            // if it already has a session.
            authnRequest.setForceAuthn(settings.getForceAuthn());

            //Step 4: Sign the request object for POST binding

            Boolean isHttpPostBinding = StringUtils.equals(settings.getBinding(), "POST");
            // Only the POST binding embeds an XML signature; the redirect binding signs its query
            // string further down, so the object stays unsigned there. Signing has to happen
            // before encoding because the encoded form is what gets sent.
            if (isHttpPostBinding && settings.getRequestSigned()) {
                authnRequest = (AuthnRequest) signXMLObject(authnRequest, settings.getSignatureAlgo());
            }
            //Step 5: Base 64 encode SAML request
            String encodedAuthnRequest = SAMLUtils.base64EncodeRequest(authnRequest, isHttpPostBinding);
            String relayState = settings.getRelayState();

            //Step 6: Build SAML Request string
            if (isHttpPostBinding) {
                String form = createHttpPostRequestForm(settings.getIdpSsoUrl(), encodedAuthnRequest, relayState);
                settings.getHttpResponse().setContentType("text/html");
                settings.getHttpResponse().getOutputStream().write(form.getBytes());
                // Closing the output stream commits the HTML form as the whole response, so
                // nothing more can be written to it. Null tells callers that there is no URL to
                // follow.
                settings.getHttpResponse().getOutputStream().close();
                return null;
            } else {
                StringBuilder loginURL = new StringBuilder(settings.getIdpSsoUrl());
                // Joins with & when the configured IdP URL already has a query string, so its
                // existing parameters are kept.
                if (StringUtils.contains(settings.getIdpSsoUrl(), "?")) {
                    loginURL.append("&");
                } else {
                    loginURL.append("?");
                }

                loginURL.append("SAMLRequest").append("=").append(encodedAuthnRequest);

                // RelayState is URL-encoded as UTF-8 and left out entirely when blank.
                if (StringUtils.isNotBlank(relayState)) {
                    relayState = URLEncoder.encode(relayState, "UTF-8");
                    loginURL.append("&").append("RelayState").append("=").append(relayState);
                }

                // The redirect-binding signature covers the parameters in the fixed order
                // SAMLRequest, RelayState, SigAlg. SigAlg must therefore be appended before the
                // signed substring is taken, and Signature must come last.
                if (settings.getRequestSigned()) {
                    loginURL.append("&").append("SigAlg").append("=")
                            .append(URLEncoder.encode(settings.getSignatureAlgo(), "UTF-8"));
                    // Skips the IdP URL and the single separator character after it. Example: an
                    // IdP URL of 20 characters gives the substring from index 21, which is
                    // SAMLRequest=...&RelayState=...&SigAlg=...
                    String signatureQueryString = loginURL.substring(settings.getIdpSsoUrl().length() + 1);
                    LOGGER.debug("Signature String: " + signatureQueryString);
                    String urlEncodedSignature = SAMLUtils.getSignature(signatureQueryString, settings.getSignatureAlgo());
                    loginURL.append("&").append("Signature").append("=").append(urlEncodedSignature);
                }

                //Store the request in session
                IdentityBrokerSessionContext sessionContext = IdentityBrokerHandlerProvider.getRequestFromSession(request);
                if (sessionContext != null) {
                    LoggedInAppRequest loggedInAppRequest = new LoggedInAppRequest();
                    loggedInAppRequest.setRequest(loginURL.toString());
                    sessionContext.getLoggedInIdps().put(sessionContext.getExternalIdpConfiguration().getUuid(),
                            new LoggedInApps(sessionContext.getExternalIdpConfiguration().getUuid(), loggedInAppRequest, "SAML_IDP"));
                    IdentityBrokerHandlerProvider.updateRequestInSession(request, sessionContext);
                }
                return loginURL.toString();
            }
        } catch (MarshallingException | IOException e) {
            throw new com.lanvirio.saml.SAMLException(com.lanvirio.saml.SAMLException.SAMLErrorCode.UNKNOWN);
        } catch (Throwable t) {
            throw new com.lanvirio.saml.SAMLException(t, com.lanvirio.saml.SAMLException.SAMLErrorCode.UNKNOWN);
        }
    }

    /**
     * Parses raw AuthnRequest XML with the shared OpenSAML parser pool and unmarshals it. Blank
     * input and any parse, unmarshal or cast failure all end as the same SystemException with
     * SAML_ERROR. The underlying cause is only logged at debug level.
     */
    public static AuthnRequest buildAuthenRequestObject(String samlRequestXml) {
        try {
            if (!StringUtils.isNotBlank(samlRequestXml)) {
                throw new SystemException("Invalid SAML request.", SystemErrorCode.SAML_ERROR);
            }
            ByteArrayInputStream is = new ByteArrayInputStream(samlRequestXml.getBytes(StandardCharsets.UTF_8));

            Document document = XMLObjectProviderRegistrySupport.getParserPool().parse(is);
            Element element = document.getDocumentElement();

            // The two index attributes are handed to the helper on the DOM element before the
            // unmarshaller reads the element.
            SAMLUtils.removeAttributeIfEmpty(element, "AssertionConsumerServiceIndex");
            SAMLUtils.removeAttributeIfEmpty(element, "AttributeConsumingServiceIndex");

            UnmarshallerFactory unmarshallerFactory = XMLObjectProviderRegistrySupport.getUnmarshallerFactory();
            Unmarshaller unmarshaller = unmarshallerFactory.getUnmarshaller(element);

            XMLObject xmlRequest = unmarshaller.unmarshall(element);
            // A well-formed SAML message of another type fails this cast and is reported as the
            // same invalid-request error.
            return (AuthnRequest) xmlRequest;

        } catch (Throwable t) {
            LOGGER.debug("Invalid SAML request: {}", t.getMessage(), t);
            throw new SystemException("Invalid SAML request.", SystemErrorCode.SAML_ERROR);
        }
    }

    public static SAMLResponse readSAMLResponse(SAMLSettings settings) {
        SAMLResponse samlResponseObj;
        try {
            // Step 1 : Initialize OpenSAML Library
            SAMLUtils.initializeOpenSAML();

            // Step 2: Retrieve the base 64 encoded SAML Response from HTTP POST Request
            String encodedSAMLResponse = settings.getHttpRequest().getParameter("SAMLResponse");

            // RelayState is passed through unchanged into the returned SAMLResponse.
            String relayStateURL = settings.getHttpRequest().getParameter("RelayState");

            // Step 3 : Decode SAML Response
            Response response = SAMLUtils.decodeSAMLResponse(encodedSAMLResponse);

            // Step 4 : Check for successful SAML Response
            if (!StringUtils.equals(response.getStatus().getStatusCode().getValue(), "urn:oasis:names:tc:SAML:2.0:status:Success"))
            {
                // Any status other than Success stops processing before any assertion is looked
                // at.
                LOGGER.error("Invalid SAML response. SAML Status Code received: "
                        + response.getStatus().getStatusCode().getValue());
                throw new SAMLException(SAMLException.SAMLErrorCode.UNKNOWN);
            }
            // Step 5: Decrypt SAML Response
            Assertion assertion;
            // Only the first assertion is used. When there is no plain assertion, the first
            // encrypted one is decrypted with the SP key pair from settings. If there is neither,
            // get(0) throws, and that surfaces as an UNKNOWN SAMLException.
            if (response.getAssertions() != null && response.getAssertions().size() > 0) {
                assertion = response.getAssertions().get(0);
            } else {
                assertion = SAMLUtils.decryptAssertion(response.getEncryptedAssertions().get(0),
                        settings.getSpPublicCertificate(), settings.getSpPrivateCertificate());
            }

            // Step 6 : Verify SAML Response Assertion values

            // 6.1) Verify SAML Assertion Conditions
            verifyConditions(assertion, settings.getSpEntityId());
            // 6.2) Verify Issuer
            verifyIssuer(response, assertion, settings.getIdpEntityId());

            // 6.3) Verify Destination
            verifyDestination(response, settings.getSpAcsUrl());

            // 6.4) Verify Recipient
            verifyRecipient(assertion, settings.getSpAcsUrl());

            // 6.5) Verify certificates
            verifyCertificates(response, assertion, settings.getIdpX509Certificate());

            // Step 7: Read SAML Attributes
            Map<String, String[]> attributes = getAttributes(assertion);

            // Step 8: Extract NameID
            NameID nameId = assertion.getSubject().getNameID();
            LOGGER.debug("nameId: {}", nameId);

            // Step 9: Extract Session Index from the SAML Response
            String nameIdValue = "";
            // Only the first AuthnStatement supplies the session index. Without one, the index
            // stays empty and only a warning is logged.
            List<AuthnStatement> authnStatements = assertion.getAuthnStatements();
            String sessionIndex = "";
            if (authnStatements.isEmpty()) {
                LOGGER.warn("AuthnStatement is not present in the response");
            } else {
                sessionIndex = authnStatements.get(0).getSessionIndex();
            }

            if(nameId!=null){
                nameIdValue = nameId.getValue();
            }
            // NameID falls back to an empty string when the subject has none. It is also stored in
            // the attribute map under the key NameID, overwriting any IdP attribute with that
            // exact name.
            attributes.put("NameID", new String[]{nameIdValue});
            samlResponseObj = new SAMLResponse(attributes, nameIdValue, sessionIndex, relayStateURL);
        } catch (SAMLException e) {
            // SAMLExceptions from the verify steps are rethrown unchanged so their specific error
            // codes reach the caller. Every other Exception is wrapped as UNKNOWN.
            LOGGER.error(e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new SAMLException(e, SAMLException.SAMLErrorCode.UNKNOWN);
        }
        return samlResponseObj;
    }

    /**
     * Reads the SAML response from the HTTP request and retrieves the NameID.
     *
     * @param request the HTTP servlet request
     * @param response the HTTP servlet response
     * @param acsUrl the Assertion Consumer Service URL of the SP
     * @param spEntityId the entity ID of the SP
     * @param externalIdpConfig the External IDP Configuration
     * @param sscApp the SAML application configuration
     * @return the NameID extracted from the SAML response, or an empty string
     *
     * This method extracts the relay state parameter from the HTTP request,
     * decodes the SAML response, and retrieves the NameID from its assertion.
     */
    public static String getNameIDFromSAMLResponse(HttpServletRequest request, HttpServletResponse response
            , String acsUrl, String spEntityId, ExternalIdpConfiguration externalIdpConfig, SamlAppsConfiguration sscApp) {
        // Starts empty so that a non-Success status, or any exception below, yields an empty
        // result instead of an exception.
        String nameId = "";
        try {
            String relayState = request.getParameter("RelayState");
            // Settings are built here only to carry the request and the SP key pair used for
            // decryption. The IdP fields passed in are not read later in this method.
            com.lanvirio.saml.SAMLSettings settings = new com.lanvirio.saml.SAMLSettings(request, response, spEntityId,
                    acsUrl,
                    sscApp.getPublicKey(),
                    sscApp.getPrivateKey(),
                    externalIdpConfig.getIdpEntityId(),
                    externalIdpConfig.getSamlLoginUrl(),
                    externalIdpConfig.getSamlLogoutUrl(),
                    externalIdpConfig.getSamlX509Certificate(),
                    relayState, externalIdpConfig.getNameIdFormat());

            // retrieve base 64 encoded SAML Response from HTTP POST Request
            String encodedSAMLResponse = settings.getHttpRequest().getParameter("SAMLResponse");

            // Decode SAML Response
            Response samlResponse = SAMLUtils.decodeSAMLResponse(encodedSAMLResponse);

            // Check for successful SAML Response
            if (!StringUtils.equals(samlResponse.getStatus().getStatusCode().getValue(), "urn:oasis:names:tc:SAML:2.0:status:Success"))
            {
                LOGGER.error("Invalid SAML response. SAML Status Code received: "
                        + samlResponse.getStatus().getStatusCode().getValue());
                return nameId;
            }
            // Decrypt SAML Response
            Assertion assertion;
            // Uses the same rule as readSAMLResponse: the first plain assertion, else the first
            // encrypted assertion decrypted with the SP keys.
            if (samlResponse.getAssertions() != null && !samlResponse.getAssertions().isEmpty()) {
                assertion = samlResponse.getAssertions().get(0);
            } else {
                assertion = SAMLUtils.decryptAssertion(samlResponse.getEncryptedAssertions().get(0),
                        settings.getSpPublicCertificate(), settings.getSpPrivateCertificate());
            }

            // Retrieve nameID from SAML Response
            nameId = StringUtils.isNotBlank(assertion.getSubject().getNameID().getValue()) ? assertion.getSubject().getNameID().getValue(): "";

        }catch (Exception e){
            // Every Exception, including a missing subject or NameID, is logged and swallowed, so
            // callers get the empty string. Only the status is checked here, with none of the
            // verify steps that readSAMLResponse runs.
            LOGGER.error(e.getMessage(), e);
        }

        return nameId;
    }

    /**
     * Decodes and status-checks the posted response and returns the OpenSAML Response to the
     * caller. No assertion, issuer or signature checks run here, and RelayState is read but not
     * returned.
     */
    public static Response decodeSAMLResponse(HttpServletRequest request) {
        try {
            // Step 1 : Initialize OpenSAML Library
            SAMLUtils.initializeOpenSAML();

            // Step 2: Retrieve the base 64 encoded SAML Response from HTTP POST Request
            String encodedSAMLResponse = request.getParameter("SAMLResponse");

            String relayStateURL = request.getParameter("RelayState");

            // Step 3 : Decode SAML Response
            Response response = SAMLUtils.decodeSAMLResponse(encodedSAMLResponse);

            // Step 4 : Check for successful SAML Response
            if (!StringUtils.equals(response.getStatus().getStatusCode().getValue(), "urn:oasis:names:tc:SAML:2.0:status:Success"))
            {
                LOGGER.error("Invalid SAML response. SAML Status Code received: "
                        + response.getStatus().getStatusCode().getValue());
                throw new SAMLException(SAMLException.SAMLErrorCode.UNKNOWN);
            }
            return response;
        } catch (SAMLException e) {
            throw e;
        } catch (Throwable e) {
            LOGGER.error(e.getMessage(), e);
            throw new SAMLException(e, SAMLException.SAMLErrorCode.UNKNOWN);
        }
    }

    /**
     * Both the Response issuer and the Assertion issuer must match the configured IdP entity ID,
     * compared ignoring case. The first mismatch throws INVALID_ISSUER, whose resolution text
     * names the expected and found values.
     */
    private static void verifyIssuer(Response response, Assertion assertion, String idpEntityId) {
        LOGGER.debug("Verifying Issuer in Response and Assertion with idpEntityId : "+idpEntityId);
        String issuerInResponse = response.getIssuer().getValue();
        String issuerInAssertion = assertion.getIssuer().getValue();
        LOGGER.debug("issuerInResponse : " +issuerInResponse +" issuerInAssertion : "+issuerInAssertion);
        if (!StringUtils.equalsIgnoreCase(issuerInResponse, idpEntityId)) {
            SAMLException.SAMLErrorCode errorCode = SAMLException.SAMLErrorCode.INVALID_ISSUER;
            SAMLException e = new SAMLException(errorCode.getMessage(), buildResolutionMessage(errorCode, idpEntityId, issuerInResponse),
                    errorCode, issuerInResponse);
            LOGGER.debug(e.getMessage(), e);
            throw e;
        }

        if (!StringUtils.equalsIgnoreCase(issuerInAssertion, idpEntityId)) {
            SAMLException.SAMLErrorCode errorCode = SAMLException.SAMLErrorCode.INVALID_ISSUER;
            SAMLException e = new SAMLException(errorCode.getMessage(), buildResolutionMessage(errorCode, idpEntityId, issuerInAssertion),
                    errorCode, issuerInAssertion);
            LOGGER.debug(e.getMessage(), e);
            throw e;
        }

    }

    /**
     * A blank or missing Destination is accepted. A present one must equal the ACS URL exactly,
     * including case.
     */
    private static void verifyDestination(Response response, String acsUrl) {
        LOGGER.debug("Verifying Destination if present...");
        LOGGER.debug("destInResponse : " +response.getDestination() +" acsUrl : "+acsUrl);
        String destInResponse = response.getDestination();
        if (!StringUtils.isBlank(destInResponse) && !StringUtils.equals(destInResponse, acsUrl)) {
            SAMLException.SAMLErrorCode errorCode = SAMLException.SAMLErrorCode.INVALID_DESTINATION;
            SAMLException e = new SAMLException(errorCode.getMessage(), buildResolutionMessage(errorCode, acsUrl, destInResponse),
                    errorCode, acsUrl);
            LOGGER.debug(e.getMessage(), e);
            throw e;
        }
    }

    /**
     * Reads the Recipient from the first SubjectConfirmation only. A blank value passes; otherwise
     * an exact, case-sensitive match with the ACS URL is required.
     */
    private static void verifyRecipient(Assertion assertion, String acsUrl) {
        LOGGER.debug("Verifying Recipient if present...");
        String recipientInResponse = assertion.getSubject().getSubjectConfirmations().get(0)
                .getSubjectConfirmationData().getRecipient();
        if (!StringUtils.isBlank(recipientInResponse) && !StringUtils.equals(recipientInResponse, acsUrl)) {
            SAMLException.SAMLErrorCode errorCode = SAMLException.SAMLErrorCode.INVALID_RECIPIENT;
            SAMLException e = new SAMLException(errorCode.getMessage(), buildResolutionMessage(errorCode, acsUrl, recipientInResponse),
                    errorCode, acsUrl);
            LOGGER.debug(e.getMessage(), e);
            throw e;
        }
    }
    /**
     * Allows 60 seconds of clock skew on both time bounds, then requires the SP entity ID among
     * the audiences of the first AudienceRestriction, compared ignoring case. A missing NotBefore
     * or NotOnOrAfter skips that bound.
     */
    private static void verifyConditions(Assertion assertion, String audienceExpected) {
        LOGGER.debug("Verifying Conditions...");
        Date notBefore = null;
        Date notOnOrAfter = null;
        if (assertion.getConditions().getNotBefore() != null) {
            notBefore = Date.from(assertion.getConditions().getNotBefore());
        }
        if (assertion.getConditions().getNotOnOrAfter() != null) {
            notOnOrAfter = Date.from(assertion.getConditions().getNotOnOrAfter());
        }

        // Log the times after adding 60 seconds
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(Date.from(Instant.now()));
        int numberOfSeconds = 60;
        cal1.add(Calendar.SECOND, numberOfSeconds);
        // This is now plus 60 seconds, the latest NotBefore still accepted.
        Date nowBefore = cal1.getTime();
        LOGGER.info("Current time after adding 60 seconds: " + nowBefore);

        // Log the times after deducting 60 seconds
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(Date.from(Instant.now()));
        numberOfSeconds = -60;
        cal2.add(Calendar.SECOND, numberOfSeconds);
        // This is now minus 60 seconds; NotOnOrAfter must fall strictly after it.
        Date nowAfter = cal2.getTime();
        LOGGER.info("Current time after minus 60 seconds: " + nowAfter);

        // Perform condition checks
        if (notBefore != null && notBefore.after(nowBefore)) {
            com.lanvirio.saml.SAMLException e = new com.lanvirio.saml.SAMLException(com.lanvirio.saml.SAMLException.SAMLErrorCode.INVALID_CONDITIONS);
            LOGGER.error("Received an assertion that is valid in the future. Check clock synchronization on IdP and SP.", e);
            throw e;
        } else if (notOnOrAfter != null && (notOnOrAfter.before(nowAfter) || notOnOrAfter.equals(nowAfter))) {
            com.lanvirio.saml.SAMLException e = new com.lanvirio.saml.SAMLException(com.lanvirio.saml.SAMLException.SAMLErrorCode.INVALID_CONDITIONS);
            LOGGER.error("Received an assertion with a session that has expired. Check clock synchronization on IdP and SP.", e);
            throw e;
        }

        // Check audience restrictions
        List<Audience> audiencesInAssertion = assertion.getConditions().getAudienceRestrictions().get(0).getAudiences();
        // The first matching audience ends the method successfully. An empty audience list, or one
        // with no match, falls through to INVALID_AUDIENCE.
        for (Audience audience : audiencesInAssertion) {
            if (StringUtils.equalsIgnoreCase(audience.getURI(), audienceExpected)) {
                return;
            }
        }

        com.lanvirio.saml.SAMLException e = new com.lanvirio.saml.SAMLException(com.lanvirio.saml.SAMLException.SAMLErrorCode.INVALID_AUDIENCE, audienceExpected);
        LOGGER.error(com.lanvirio.saml.SAMLException.SAMLErrorCode.INVALID_AUDIENCE.getMessage(), e);
        throw e;
    }


    /**
     * At least one of the Response and the Assertion must carry a signature. The certificate
     * setting may be a JSON array of certificate strings tried in order, or a single certificate
     * string.
     */
    public static void verifyCertificates(Response response, Assertion assertion, String x509Certificate) throws SignatureException {
        LOGGER.debug("Verifying Certificates...");
        if (!response.isSigned() && !assertion.isSigned()) {
            SAMLException e = new SAMLException(SAMLException.SAMLErrorCode.ASSERTION_NOT_SIGNED);
            LOGGER.error(SAMLException.SAMLErrorCode.ASSERTION_NOT_SIGNED.getMessage(), e);
            throw e;
        }
        if (CertificateUtility.isValidJsonString(x509Certificate)) try {
            boolean isValidCertificate = false;
            JSONArray certJsonArray = new JSONArray(x509Certificate);
            for (int i = 0; i < certJsonArray.length(); i++) {
                try {
                    // A failure with one certificate is logged and the next is tried. The first
                    // certificate that verifies stops the loop.
                    verifyCertificate(response, assertion, certJsonArray.getString(i));
                    isValidCertificate = true;
                    break;
                } catch (Exception e) {
                    LOGGER.error(SAMLException.SAMLErrorCode.INVALID_CERTIFICATE.getMessage(), e);
                }
            }
            // An empty array also ends here, because the loop never sets the flag. This
            // BusinessException is not caught by the JSONException handler below.
            if (!isValidCertificate)
                throw new BusinessException("X509 Certificate is Not valid", BusinessErrorCode.SIGNING_CERTIFICATE_ERROR);
        } catch (JSONException e) {
            LOGGER.error(SAMLException.SAMLErrorCode.INVALID_CERTIFICATE.getMessage(), e);
            throw new SAMLException(SAMLException.SAMLErrorCode.INVALID_CERTIFICATE);
        } else verifyCertificate(response, assertion, x509Certificate);
    }

    /**
     * Checks each signature that is actually present against the same certificate, so when both
     * are signed both must verify. Certificate, algorithm and key-spec problems become
     * INVALID_CERTIFICATE, while a SignatureException propagates as declared.
     */
    private static void verifyCertificate(Response response, Assertion assertion, String x509Certificate)
            throws SignatureException {
        LOGGER.debug("Verifying Certificate...");

        try {
            if (response.isSigned()) {
                SAMLUtils.verifyCertificate(response, x509Certificate);
            }
            if (assertion.isSigned()) {
                SAMLUtils.verifyCertificate(assertion, x509Certificate);
            }
        } catch (CertificateException e) {
            LOGGER.error(SAMLException.SAMLErrorCode.INVALID_CERTIFICATE.getMessage(), e);
            throw new SAMLException(SAMLException.SAMLErrorCode.INVALID_CERTIFICATE);
        } catch (NoSuchAlgorithmException e) {
            LOGGER.error(SAMLException.SAMLErrorCode.INVALID_CERTIFICATE.getMessage(), e);
            throw new SAMLException(SAMLException.SAMLErrorCode.INVALID_CERTIFICATE);
        } catch (InvalidKeySpecException e) {
            LOGGER.error(SAMLException.SAMLErrorCode.INVALID_CERTIFICATE.getMessage(), e);
            throw new SAMLException(SAMLException.SAMLErrorCode.INVALID_CERTIFICATE);
        }
    }

    /**
     * Collects values from the first AttributeStatement only, trimming each value's DOM text and
     * dropping blank ones. An attribute left with no values is omitted, and a repeated name keeps
     * its last occurrence. Example: values " a ", "" and "b" give ["a", "b"]. The map is mutable,
     * and readSAMLResponse adds NameID to it.
     */
    public static Map<String, String[]> getAttributes(Assertion assertion) {
        LOGGER.debug("Processing SAML Assertion...");
        Map<String, String[]> attributes = new HashMap<>();
        if (assertion.getAttributeStatements().isEmpty())
            return attributes;
        for (Attribute attr : assertion.getAttributeStatements().get(0).getAttributes()) {
            LOGGER.debug("assertion attribute names: {}", attr.getName());
            List<String> values = new ArrayList<>();
            for (XMLObject xmlObject : attr.getAttributeValues()) {
                String textContent = xmlObject.getDOM().getTextContent().trim();
                if (!textContent.isEmpty())
                    values.add(textContent);
            }
            if (!values.isEmpty()) {
                attributes.put(attr.getName(), values.toArray(new String[0]));
            }
        }
        return attributes;
    }

    /**
     * A null or false signed flag is rejected with REQUEST_NOT_SIGNED. The listed crypto and IO
     * exceptions become SIGNING_CERTIFICATE_ERROR.
     */
    public static Boolean verifySpCertificate(IdpSAMLRequest samlRequest, String spCertificate) {
        LOGGER.debug("Verifying SP Certificate...");
        Boolean verified = Boolean.TRUE;
        try {
            if (!BooleanUtils.toBoolean(samlRequest.getIsSigned())) {
                BusinessException e = new BusinessException(Messages.getMessage(BusinessErrorCode.REQUEST_NOT_SIGNED.getDescription()), BusinessErrorCode.REQUEST_NOT_SIGNED);
                LOGGER.error(Messages.getMessage(BusinessErrorCode.REQUEST_NOT_SIGNED.getDescription()), e);
                throw e;
            }
            // With no separate signature value, the AuthnRequest's embedded XML signature is
            // checked, and verified stays TRUE unless that check throws. Otherwise the boolean
            // from the check of the separate signature is returned.
            if (StringUtils.isBlank(samlRequest.getSignature()))
                SAMLUtils.verifyCertificate(samlRequest.getAuthnRequest(), spCertificate);
            else {
                verified = SAMLUtils.verifyCertificate(samlRequest, spCertificate);
            }
        } catch (CertificateException | InvalidKeySpecException | NoSuchAlgorithmException | IOException | InvalidKeyException | SignatureException | java.security.SignatureException e) {
            LOGGER.error(Messages.getMessage(BusinessErrorCode.SIGNING_CERTIFICATE_ERROR.getDescription()), e);
            throw new BusinessException(Messages.getMessage(BusinessErrorCode.SIGNING_CERTIFICATE_ERROR.getDescription()),
                    BusinessErrorCode.SIGNING_CERTIFICATE_ERROR);
        }
        return verified;
    }

    private static Issuer buildIssuer(String issuerValue) {
        Issuer issuer = (Issuer) SAMLUtils.buildSAMLObject(Issuer.DEFAULT_ELEMENT_NAME);
        issuer.setValue(issuerValue);
        return issuer;
    }


    private static NameIDPolicy buildNameIDPolicy(String nameIdFormat) {
        NameIDPolicy nameIDPolicy = (NameIDPolicy) SAMLUtils.buildSAMLObject(NameIDPolicy.DEFAULT_ELEMENT_NAME);
        nameIDPolicy.setFormat(nameIdFormat);
        // AllowCreate lets the IdP create a new identifier for the user in the requested format.
        nameIDPolicy.setAllowCreate(Boolean.TRUE);
        return nameIDPolicy;
    }

    /**
     * Asks for exactly the PasswordProtectedTransport authentication context class, with EXACT
     * comparison.
     */
    private static RequestedAuthnContext buildRequestedAuthnContext() {
        AuthnContextClassRef authnContextClassRef = (AuthnContextClassRef) SAMLUtils.buildSAMLObject(AuthnContextClassRef.DEFAULT_ELEMENT_NAME);
        authnContextClassRef.setURI("urn:oasis:names:tc:SAML:2.0:ac:classes:PasswordProtectedTransport");

        RequestedAuthnContext requestedAuthnContext = (RequestedAuthnContext) SAMLUtils.buildSAMLObject(RequestedAuthnContext.DEFAULT_ELEMENT_NAME);
        requestedAuthnContext.setComparison(AuthnContextComparisonTypeEnumeration.EXACT);
        requestedAuthnContext.getAuthnContextClassRefs().add(authnContextClassRef);

        return requestedAuthnContext;
    }

    /**
     * Example: resolution R, expected A and found B give "R Add-on was expecting A, but found: B".
     */
    private static String buildResolutionMessage(SAMLException.SAMLErrorCode error, String expected, String found) {
        return "%s Add-on was expecting %s, but found: %s"
                .formatted(error.getResolution(), expected, found);
    }

    /**
     * The page's onload handler submits the hidden form, so the browser posts SAMLRequest and
     * RelayState to the IdP without user action. Both values are HTML-encoded before they are
     * placed in the attributes.
     */
    private static String createHttpPostRequestForm(String ssoUrl, String encodedRequest, String relayState) {
        String form = "<html>"
                + "<head>"
                + "<script type=\"text/javascript\">"
                + "window.onload = function() { "
                + "document.forms['saml-request-form'].submit(); "
                + "}"
                + "</script>"
                + "</head>"
                + "<body>"
                + "Please wait..."
                + "<form action=\""
                + ssoUrl
                + "\" method=\"post\" id=\"saml-request-form\">"
                + "<input type=\"hidden\" name=\"SAMLRequest\" value=\""
                + SAMLUtils.htmlEncode(encodedRequest) + "\" />"
                + "<input type=\"hidden\" name=\"RelayState\" value=\""
                + SAMLUtils.htmlEncode(relayState) + "\" />"
                + "</form>"
                + "</body>"
                + "</html>";
        return form;
    }

    /**
     * Signs with the key pair registered under BROKER and attaches KeyInfo generated from that
     * credential. It uses exclusive canonicalization and RSA-SHA256 when no algorithm is given.
     * The object must be marshalled to DOM before Signer.signObject, because signing works on that
     * DOM; the same object is returned with the signature in place.
     */
    public static SignableXMLObject signXMLObject(SignableXMLObject signableXmlObject, String singatureAlgorithm) throws Exception {
        LOGGER.debug("SAMLManager signSAMLResponse");
        String publicKey = CertificateUtility.getPublicCertificate("BROKER");
        String privateKeyStr = CertificateUtility.getPrivateCertificate("BROKER");

        Credential credential = CertificateUtility.getCredential(publicKey, privateKeyStr, UsageType.SIGNING);
        Signature signature = (Signature) SAMLUtils.buildSAMLObject(Signature.DEFAULT_ELEMENT_NAME);
        signature.setSigningCredential(credential);
        signature.setCanonicalizationAlgorithm("http://www.w3.org/2001/10/xml-exc-c14n#");

        // Create KeyInfo using the generator manager
        NamedKeyInfoGeneratorManager manager = DefaultSecurityConfigurationBootstrap.buildBasicKeyInfoGeneratorManager();
        KeyInfoGeneratorFactory factory = manager.getDefaultManager().getFactory(credential);
        KeyInfo keyInfo = factory.newInstance().generate(credential);
        signature.setKeyInfo(keyInfo);

        String signatureAlgo = "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256";
        // A blank or null algorithm keeps the RSA-SHA256 default; any other value is used exactly
        // as given.
        if (StringUtils.isNotBlank(singatureAlgorithm)) {
            signatureAlgo = singatureAlgorithm;
        }
        signature.setSignatureAlgorithm(signatureAlgo);

        signableXmlObject.setSignature(signature);

        MarshallerFactory marshallerFactory = XMLObjectProviderRegistrySupport.getMarshallerFactory();
        Marshaller marshaller = marshallerFactory.getMarshaller(signableXmlObject);
        marshaller.marshall(signableXmlObject);

        Signer.signObject(signature);
        return signableXmlObject;
    }
}

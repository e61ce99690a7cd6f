/*
 * Holds one SAML authentication request plus values taken from it. Callers build it with the raw
 * request XML, relay state and app UUID, optionally with a detached signature and its algorithm,
 * and then call initialize. That method parses the XML with OpenSAML, keeps the AuthnRequest and
 * copies provider name, ACS URL, issuer, ID, issue instant, ForceAuthn and a signed flag into
 * fields. Until initialize succeeds those fields stay null. Fields such as username, customer id
 * and session id are set only through the Lombok-generated setters.
 */
package com.lanvirio.mobileauth.otp.loaders.idp.dto;

import com.lanvirio.mobileauth.otp.loaders.data.enums.SAMLRequestType;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.XmlDocument;
import com.lanvirio.saml.SAMLUtils;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.joda.time.DateTime;
import org.opensaml.Configuration;
import org.opensaml.saml2.core.AuthnRequest;
import org.opensaml.xml.XMLObject;
import org.opensaml.xml.io.Unmarshaller;
import org.opensaml.xml.io.UnmarshallerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * POJO Class for Data related to SAML Request
 */

@NoArgsConstructor
@Getter
@Setter
public class IdpSAMLRequest implements Serializable
{
    private static final Logger LOGGER = LogManager.getLogger(IdpSAMLRequest.class.getName());

    /**
     * Transient, so it is lost on Java serialization; a deserialized copy keeps the extracted
     * fields but has no AuthnRequest until initialize runs again.
     */
    private transient AuthnRequest authnRequest;

    private Boolean forceAuthn;

    private String appUuid;

    private String application;

    private SAMLRequestType samlRequestType;

    private String issuer;

    private DateTime issueInstant;

    private String providerName;

    private String acsURL;

    private String requestId;

    private String relayStateURL;

    private String samlRequestXml;

    private String username;

    private String audience;

    /**
     * Starts as FALSE, unlike forceAuthn and isSigned, which stay null until initialize sets them.
     */
    private Boolean useOldCert = Boolean.FALSE;

    private Long customerId;

    private String sessionId;

    private String ssoServiceUrl;

    private String encodedAuthnRequest;

    private String signature;
    
    private String sigAlg;
    
    private Boolean isSigned;
      
    public IdpSAMLRequest(String samlRequestXml, String relayStateURL, String appUuid)
    {
        this.samlRequestXml = samlRequestXml;
        this.relayStateURL = relayStateURL;
        this.appUuid = appUuid;
    }
    
    /**
     * Only stores the detached signature values; nothing is verified here, and in initialize a
     * non-blank signature only makes isSigned true.
     */
    public IdpSAMLRequest(String samlRequestXml, String relayStateURL, String appUuid, String signature, String sigAlg) throws SystemException
    {
        this.samlRequestXml = samlRequestXml;
        this.relayStateURL = relayStateURL;
        this.appUuid = appUuid;
        this.signature = signature;
        this.sigAlg = sigAlg;
    }

    public void initialize() throws SystemException
    {
        try
        {

            // Blank or null XML takes the else branch; that SystemException is caught below and
            // replaced by an identical one.
            if (StringUtils.isNotBlank(samlRequestXml))
            {
                // OpenSAML must be bootstrapped before the unmarshaller factory lookup below can
                // find registered unmarshallers.
                SAMLUtils.doBootstrap();
                DocumentBuilderFactory documentBuilderFactory = XmlDocument.getDefaultDocumentFactory();
                // Just to be sure
                documentBuilderFactory.setNamespaceAware(true);

                DocumentBuilder docBuilder = documentBuilderFactory.newDocumentBuilder();
                ByteArrayInputStream is = new ByteArrayInputStream(samlRequestXml.getBytes());
                Document document = docBuilder.parse(is);
                Element element = document.getDocumentElement();
                UnmarshallerFactory unmarshallerFactory = Configuration.getUnmarshallerFactory();
                // The unmarshaller is looked up by the root element's qualified name, which is why
                // the factory was made namespace-aware.
                Unmarshaller unmarshaller = unmarshallerFactory.getUnmarshaller(element);
                XMLObject xmlRequest = unmarshaller.unmarshall(element);
                // A root of another SAML type fails this cast with ClassCastException, which also
                // ends as the generic invalid-request exception.
                AuthnRequest request = (AuthnRequest) xmlRequest;
                authnRequest = request;
                providerName = request.getProviderName();
                acsURL = processAndSetACSUrl(request);
                // A request with no Issuer element gives a null Issuer here, and the resulting
                // NullPointerException is handled by the catch.
                issuer = request.getIssuer().getValue();
                requestId = request.getID();
                issueInstant = request.getIssueInstant();
                isSigned = request.isSigned() || StringUtils.isNotBlank(signature);
                // Every request parsed here is marked SP-initiated.
                samlRequestType = SAMLRequestType.SP_INITIATED;
                forceAuthn = request.isForceAuthn();
            }
            else
            {
                throw new SystemException("Invalid SAML request.", SystemErrorCode.SAML_ERROR);
            }

            LOGGER.debug("ACS_URL: {}", acsURL);

        }
        catch (Throwable t)
        {
            // Any Throwable, Errors included, is logged at debug level and turned into the same
            // SystemException, so callers cannot tell parse, cast or missing-issuer failures
            // apart.
            LOGGER.debug("Invalid SAML request: " + t);
            throw new SystemException("Invalid SAML request.", SystemErrorCode.SAML_ERROR);
        }
    }

    /**
     * Unescapes HTML entities only when the ACS URL contains &amp;. For example acs?a=1&amp;b=2
     * becomes acs?a=1&b=2. A URL without &amp; is returned as is, even if it holds other entities,
     * and null stays null.
     */
    private String processAndSetACSUrl(AuthnRequest request)
    {
        if (StringUtils.isNotBlank(request.getAssertionConsumerServiceURL()) && request.getAssertionConsumerServiceURL().contains("&amp;"))
        {
            return StringEscapeUtils.unescapeHtml4(request.getAssertionConsumerServiceURL());
        }
        else
        {
            return request.getAssertionConsumerServiceURL();
        }
    }

    @Override
    public String toString()
    {
        // Prints the whole request XML and the AuthnRequest's own toString, but leaves out
        // signature, sigAlg and isSigned.
        return "IdpSAMLRequest{" + "authnRequest=" + authnRequest + ", appUuid='" + appUuid +  "',forceAuthn='"+ forceAuthn + ", application='" + application + '\'' + ", samlRequestType="
                + samlRequestType + ", issuer='" + issuer + '\'' + ", issueInstant=" + issueInstant + ", providerName='" + providerName + '\'' + ", acsURL='" + acsURL
                + '\'' + ", requestId='" + requestId + '\'' + ", relayStateURL='" + relayStateURL + '\'' + ", samlRequestXml='" + samlRequestXml + '\'' + ", username='"
                + username + '\'' + ", audience='" + audience + '\'' + ", useOldCert=" + useOldCert + ", customerId=" + customerId + ", sessionId='" + sessionId + '\''
                + ", ssoServiceUrl='" + ssoServiceUrl + '\'' + ", encodedAuthnRequest='" + encodedAuthnRequest + '\'' + '}';
    }

}

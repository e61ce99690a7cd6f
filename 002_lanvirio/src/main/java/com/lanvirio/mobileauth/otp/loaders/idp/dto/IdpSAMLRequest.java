/*
 * Holds one incoming SAML authentication request together with its context: relay state, app id,
 * customer, session and any detached signature with its algorithm. A caller builds it from the raw
 * request XML and then calls initialize. That method parses the XML with OpenSAML, casts the root
 * element to an AuthnRequest, and copies its provider name, ACS URL, issuer, ID, issue instant and
 * force-authn flag into fields. Those fields stay null until initialize succeeds. Lombok adds
 * getters, setters and a no-arg constructor, so any field can also be set directly.
 */
package com.lanvirio.mobileauth.otp.loaders.idp.dto;

import com.lanvirio.mobileauth.otp.loaders.data.enums.SAMLRequestType;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.saml.SAMLUtils;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.time.Instant;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.opensaml.core.xml.XMLObject;
import org.opensaml.core.xml.config.XMLObjectProviderRegistrySupport;
import org.opensaml.core.xml.io.Unmarshaller;
import org.opensaml.core.xml.io.UnmarshallerFactory;
import org.opensaml.saml.saml2.core.AuthnRequest;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

@Setter
@Getter
@NoArgsConstructor
public class IdpSAMLRequest implements Serializable {

    private static final Logger LOGGER = LogManager.getLogger(IdpSAMLRequest.class.getName());

    /**
     * Marked transient, so Java serialization skips the parsed OpenSAML object; a deserialized
     * copy has a null authnRequest but keeps the string fields copied out of it.
     */
    private transient AuthnRequest authnRequest;
    private Boolean forceAuthn;
    private String appUuid;
    private String application;
    private SAMLRequestType samlRequestType;
    private String issuer;
    private Instant issueInstant;
    private String providerName;
    private String acsURL;
    private String requestId;
    private String relayStateURL;
    private String samlRequestXml;
    private String username;
    private String audience;
    /**
     * Starts as false rather than null, unlike the other Boolean fields here.
     */
    private Boolean useOldCert = false;
    private Long customerId;
    private String sessionId;
    private String ssoServiceUrl;
    private String encodedAuthnRequest;
    private String signature;
    private String sigAlg;
    private Boolean isSigned;

    /**
     * Only stores the values; no parsing happens until initialize is called.
     */
    public IdpSAMLRequest(String samlRequestXml, String relayStateURL, String appUuid) {
        this.samlRequestXml = samlRequestXml;
        this.relayStateURL = relayStateURL;
        this.appUuid = appUuid;
    }

    /**
     * Also stores a detached signature and its algorithm; initialize counts a non-blank signature
     * as making the request signed.
     */
    public IdpSAMLRequest(String samlRequestXml, String relayStateURL, String appUuid, String signature, String sigAlg) throws SystemException {
        this.samlRequestXml = samlRequestXml;
        this.relayStateURL = relayStateURL;
        this.appUuid = appUuid;
        this.signature = signature;
        this.sigAlg = sigAlg;
    }

    /**
     * Blank XML, malformed XML, a root element that is not an AuthnRequest, or a missing Issuer
     * all end in the same SystemException with SAML_ERROR. On failure the fields may be left
     * partly filled.
     */
    public void initialize() throws SystemException {
        try {
            if (StringUtils.isNotBlank(samlRequestXml)) {
                // OpenSAML must be initialized before the parser pool and unmarshaller registry
                // below can be used.
                SAMLUtils.initializeOpenSAML();
                ByteArrayInputStream is = new ByteArrayInputStream(samlRequestXml.getBytes(StandardCharsets.UTF_8));

                Document document = XMLObjectProviderRegistrySupport.getParserPool().parse(is);

                Element element = document.getDocumentElement();
                // These two attributes hold numeric indexes, so they are removed when empty and
                // unmarshalling treats them as absent instead of reading a blank value.
                SAMLUtils.removeAttributeIfEmpty(element, "AttributeConsumingServiceIndex");
                SAMLUtils.removeAttributeIfEmpty(element, "AssertionConsumerServiceIndex");

                UnmarshallerFactory unmarshallerFactory =
                        XMLObjectProviderRegistrySupport.getUnmarshallerFactory();
                // The unmarshaller is chosen from the root element's name; any root other than an
                // AuthnRequest makes the cast below fail, and that failure is caught and rethrown.
                Unmarshaller unmarshaller = unmarshallerFactory.getUnmarshaller(element);

                XMLObject xmlRequest = unmarshaller.unmarshall(element);

                AuthnRequest request = (AuthnRequest) xmlRequest;

                authnRequest = request;
                providerName = request.getProviderName();
                acsURL = processAndSetACSUrl(request);
                // A request without an Issuer element throws a NullPointerException here, which
                // the catch turns into a SystemException.
                issuer = request.getIssuer().getValue();
                requestId = request.getID();
                issueInstant = request.getIssueInstant();

                // Either an embedded XML signature or a non-blank detached signature is enough;
                // for example, an unsigned XML request given signature "abc" is marked signed.
                isSigned = request.isSigned() || StringUtils.isNotBlank(signature);

                samlRequestType = SAMLRequestType.SP_INITIATED;
                forceAuthn = request.isForceAuthn();

                LOGGER.debug("ACS_URL: {}", acsURL);

            } else {
                throw new SystemException("Invalid SAML request.", SystemErrorCode.SAML_ERROR);
            }

        } catch (Throwable t) {
            // Every Throwable, including the blank-input exception thrown just above, is logged
            // and then replaced by one generic exception that does not carry the original as its
            // cause.
            LOGGER.error(t.getMessage(), t);
            throw new SystemException("Invalid SAML request.", SystemErrorCode.SAML_ERROR);
        }
    }

    private String processAndSetACSUrl(AuthnRequest request) {
        String acsUrl = request.getAssertionConsumerServiceURL();

        if (StringUtils.isNotBlank(acsUrl) && acsUrl.contains("&amp;")) {
            return StringEscapeUtils.unescapeHtml4(request.getAssertionConsumerServiceURL());
        }
        return request.getAssertionConsumerServiceURL();
    }

    @Override
    public String toString() {
        return "IdpSAMLRequest{" + "authnRequest=" + authnRequest +
                ", appUuid='" + appUuid + "'" +
                ",forceAuthn='" + forceAuthn +
                ", application='" + application + '\'' +
                ", samlRequestType=" + samlRequestType +
                ", issuer='" + issuer + '\'' +
                ", issueInstant=" + issueInstant +
                ", providerName='" + providerName + '\'' +
                ", acsURL='" + acsURL + '\'' +
                ", requestId='" + requestId + '\'' +
                ", relayStateURL='" + relayStateURL + '\'' +
                ", samlRequestXml='" + samlRequestXml + '\'' +
                ", username='" + username + '\'' +
                ", audience='" + audience + '\'' +
                ", useOldCert=" + useOldCert +
                ", customerId=" + customerId +
                ", sessionId='" + sessionId + '\'' +
                ", ssoServiceUrl='" + ssoServiceUrl + '\'' +
                ", encodedAuthnRequest='" + encodedAuthnRequest + '\'' +
                '}';
    }


}

/*
 * Collects the parts of a sign-in response through chained setters and assembles them in
 * buildResponse. It may first rewrite the assertion's NotOnOrAfter from tokenExpiration. It then
 * writes the assertion to XML with the Keycloak writer, parses it back and imports it into a new
 * RequestSecurityTokenResponse, next to Lifetime, AppliesTo and fixed token, request and key
 * types. Finally it signs the assertion in place and serializes the whole document. buildResponse
 * needs the assertion with its conditions, the key pair and the certificate, and it changes the
 * assertion object it was given.
 */
package com.lanvirio.mobileauth.otp.wsfed.builders;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;

import javax.xml.crypto.MarshalException;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignatureException;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.stream.XMLStreamWriter;

import org.keycloak.dom.saml.v1.assertion.SAML11AssertionType;
import org.keycloak.saml.common.exceptions.ConfigurationException;
import org.keycloak.saml.common.exceptions.ParsingException;
import org.keycloak.saml.common.exceptions.ProcessingException;
import org.keycloak.saml.common.util.DocumentUtil;
import org.keycloak.saml.common.util.StaxUtil;
import org.keycloak.saml.processing.core.saml.v1.writers.SAML11AssertionWriter;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds the wresult of a WS-Federation sign-in response: a WS-Trust RequestSecurityTokenResponse that
 * carries the SAML 1.1 assertion, signed (enveloped, RSA-SHA256) with the identity provider's key.
 */
public class SecurityTokenResponseBuilder {

    static final String WST_NS = "http://schemas.xmlsoap.org/ws/2005/02/trust";
    static final String WSU_NS = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd";
    static final String WSP_NS = "http://schemas.xmlsoap.org/ws/2004/09/policy";
    static final String WSA_NS = "http://www.w3.org/2005/08/addressing";
    static final String SAML11_TOKEN_TYPE = "urn:oasis:names:tc:SAML:1.0:assertion";
    /**
     * XML signature method URI for RSA with SHA-256, passed by name to newSignatureMethod.
     */
    static final String RSA_SHA256 = "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256";

    private String requestIssuer;
    private String destination;
    private String context;
    /**
     * Null keeps the NotOnOrAfter already in the assertion.
     */
    private Integer tokenExpiration;
    private KeyPair signingKeyPair;
    private X509Certificate signingCertificate;
    /**
     * Modified by buildResponse when tokenExpiration is set.
     */
    private SAML11AssertionType saml11Token;

    /** The relying party's realm (wtrealm), named in AppliesTo. */
    public SecurityTokenResponseBuilder setRequestIssuer(String requestIssuer) {
        this.requestIssuer = requestIssuer;
        return this;
    }

    public SecurityTokenResponseBuilder setDestination(String destination) {
        this.destination = destination;
        return this;
    }

    /** The wctx of the request, echoed as the Context attribute. */
    public SecurityTokenResponseBuilder setContext(String context) {
        this.context = context;
        return this;
    }

    /** Lifetime of the token in seconds; it also bounds the assertion's NotOnOrAfter. */
    public SecurityTokenResponseBuilder setTokenExpiration(Integer tokenExpiration) {
        this.tokenExpiration = tokenExpiration;
        return this;
    }

    public SecurityTokenResponseBuilder setSigningKeyPair(KeyPair signingKeyPair) {
        this.signingKeyPair = signingKeyPair;
        return this;
    }

    public SecurityTokenResponseBuilder setSigningCertificate(X509Certificate signingCertificate) {
        this.signingCertificate = signingCertificate;
        return this;
    }

    public SecurityTokenResponseBuilder setSaml11Token(SAML11AssertionType saml11Token) {
        this.saml11Token = saml11Token;
        return this;
    }

    public String buildResponse() throws ProcessingException, ConfigurationException, DatatypeConfigurationException {
        XMLGregorianCalendar created = saml11Token.getIssueInstant();
        XMLGregorianCalendar expires = saml11Token.getConditions().getNotOnOrAfter();
        // newDuration takes milliseconds, so seconds are scaled: 3600 gives 3,600,000 ms, and an
        // issue instant of 10:00:00Z then expires at 11:00:00Z. Multiplying by 1000L makes the
        // product a long, so it cannot overflow int, and the clone leaves the issue instant
        // unchanged.
        if (tokenExpiration != null) {
            expires = (XMLGregorianCalendar) created.clone();
            expires.add(DatatypeFactory.newInstance().newDuration(tokenExpiration * 1000L));
            // Set on the assertion before it is serialized below, so the assertion and Lifetime
            // state the same expiry.
            saml11Token.getConditions().setNotOnOrAfter(expires);
        }

        Document document = DocumentUtil.createDocument();
        Element response = document.createElementNS(WST_NS, "t:RequestSecurityTokenResponse");
        // The attribute is left out when no wctx was given.
        if (context != null) {
            response.setAttribute("Context", context);
        }
        document.appendChild(response);

        Element lifetime = child(response, WST_NS, "t:Lifetime");
        // Lifetime repeats the assertion's issue instant and expiry.
        child(lifetime, WSU_NS, "wsu:Created").setTextContent(created.toXMLFormat());
        child(lifetime, WSU_NS, "wsu:Expires").setTextContent(expires.toXMLFormat());

        Element appliesTo = child(response, WSP_NS, "wsp:AppliesTo");
        child(child(appliesTo, WSA_NS, "wsa:EndpointReference"), WSA_NS, "wsa:Address").setTextContent(requestIssuer);

        Element requestedToken = child(response, WST_NS, "t:RequestedSecurityToken");
        // The assertion is written and parsed into a document of its own, and importNode
        // deep-copies it into this one, since DOM does not let a node of another document be
        // appended.
        Element assertion = (Element) document.importNode(assertionDocument().getDocumentElement(), true);
        requestedToken.appendChild(assertion);

        child(response, WST_NS, "t:TokenType").setTextContent(SAML11_TOKEN_TYPE);
        child(response, WST_NS, "t:RequestType").setTextContent(WST_NS + "/Issue");
        child(response, WST_NS, "t:KeyType").setTextContent("http://schemas.xmlsoap.org/ws/2005/05/identity/NoProofKey");

        // Signed last, on the imported copy, so the signature sits in the returned document. The
        // reference covers only the assertion; the surrounding response elements are not signed.
        sign(assertion);
        return DocumentUtil.getDocumentAsString(document);
    }

    /** The reply URL the response is posted to. */
    public String getDestination() {
        return destination;
    }

    /**
     * Serializes the assertion through StAX into memory and parses the UTF-8 text into a DOM
     * document; a parse failure is rethrown as ProcessingException.
     */
    private Document assertionDocument() throws ProcessingException, ConfigurationException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XMLStreamWriter writer = StaxUtil.getXMLStreamWriter(out);
        new SAML11AssertionWriter(writer).write(saml11Token);
        // Flushed so every written byte is in the buffer before it is read.
        StaxUtil.flush(writer);
        try {
            return DocumentUtil.getDocument(out.toString(StandardCharsets.UTF_8));
        } catch (ParsingException e) {
            throw new ProcessingException(e);
        }
    }

    /** Enveloped signature as the last child of the assertion, referring to its AssertionID, with the certificate. */
    private void sign(Element assertion) throws ProcessingException {
        // Registers AssertionID as the element's DOM ID so the "#..." reference below can be
        // resolved while signing; SAML 1.1 names its id attribute AssertionID.
        assertion.setIdAttribute("AssertionID", true);
        try {
            XMLSignatureFactory factory = XMLSignatureFactory.getInstance("DOM");
            // The SHA-256 digest is taken over the assertion after the enveloped transform removes
            // the signature itself and exclusive canonicalization is applied.
            Reference reference = factory.newReference("#" + assertion.getAttribute("AssertionID"),
                    factory.newDigestMethod(DigestMethod.SHA256, null),
                    Arrays.asList(factory.newTransform(Transform.ENVELOPED, (TransformParameterSpec) null),
                            factory.newTransform(CanonicalizationMethod.EXCLUSIVE, (TransformParameterSpec) null)),
                    null, null);
            SignedInfo signedInfo = factory.newSignedInfo(
                    factory.newCanonicalizationMethod(CanonicalizationMethod.EXCLUSIVE, (C14NMethodParameterSpec) null),
                    factory.newSignatureMethod(RSA_SHA256, null), Collections.singletonList(reference));
            KeyInfoFactory keyInfoFactory = factory.getKeyInfoFactory();
            // KeyInfo carries the signing certificate as X509Data, so a verifier can find the key.
            KeyInfo keyInfo = keyInfoFactory.newKeyInfo(Collections.singletonList(
                    keyInfoFactory.newX509Data(Collections.singletonList(signingCertificate))));
            // With the assertion as parent, the Signature element is appended as its last child;
            // each of the three caught exception types is rethrown as ProcessingException.
            factory.newXMLSignature(signedInfo, keyInfo).sign(new DOMSignContext(signingKeyPair.getPrivate(), assertion));
        } catch (GeneralSecurityException | MarshalException | XMLSignatureException e) {
            throw new ProcessingException(e);
        }
    }

    /**
     * Creates a namespaced element in the parent's document, appends it as the last child and
     * returns it, so calls can be nested.
     */
    private static Element child(Element parent, String namespace, String qualifiedName) {
        Element element = parent.getOwnerDocument().createElementNS(namespace, qualifiedName);
        parent.appendChild(element);
        return element;
    }
}

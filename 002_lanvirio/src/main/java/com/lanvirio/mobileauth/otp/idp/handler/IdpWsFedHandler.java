/*
 * Builds a signed WS-Federation response carrying a SAML 1.1 assertion for one configured
 * application. buildResponse first replaces the incoming attributes with the app's configured
 * assertion attributes when any exist, resolving each value through idpSAMLHandler. It then builds
 * the assertion and derives a signing key pair from the app's stored keys. Next it decodes the
 * stored public key as an X.509 certificate and hands everything to SecurityTokenResponseBuilder.
 * Both collaborators are injected through Lombok setters and must be set before buildResponse
 * runs.
 */
package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.mobileauth.otp.dao.SamlAppAssertionAttributesDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppAssertionAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.wsfed.WsFedSAML11AssertionTypeBuilder;
import com.lanvirio.mobileauth.otp.wsfed.builders.SecurityTokenResponseBuilder;
import com.lanvirio.saml.CertificateUtility;

import java.io.ByteArrayInputStream;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.DatatypeConfigurationException;

import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.keycloak.dom.saml.v1.assertion.SAML11AssertionType;
import org.keycloak.saml.common.exceptions.ConfigurationException;
import org.keycloak.saml.common.exceptions.ProcessingException;
import org.opensaml.security.credential.Credential;

public class IdpWsFedHandler {

    private static final Logger LOGGER = LogManager.getLogger(IdpWsFedHandler.class);
    @Setter
    SamlAppAssertionAttributesDao samlAppAssertionAttributesDao;
    @Setter
    IdpSAMLHandler idpSAMLHandler;

    public String buildResponse(SamlAppsConfiguration appsConfiguration, String wctx, String loggedinUsername,
                                Map<String, String[]> responseAttributes, EndUser endUser) throws CertificateException, InvalidKeySpecException,
            NoSuchAlgorithmException, ConfigurationException, ProcessingException, DatatypeConfigurationException {
        List<SamlAppAssertionAttributes> samlAppAssertionAttributesList;
        samlAppAssertionAttributesList = samlAppAssertionAttributesDao.getSamlAppAssertionAttributes(appsConfiguration.getId());
        // With no configured attributes, the caller's map is used unchanged. Otherwise it is
        // replaced entirely, so an attribute not listed for the app never reaches the assertion.
        if(!samlAppAssertionAttributesList.isEmpty()) {
            Map<String, String[]> appSpecificAttributes = new HashMap<>();
            for(SamlAppAssertionAttributes samlAppAssertionAttribute : samlAppAssertionAttributesList) {
                // HashMap.put overwrites, so if two configured entries share an attribute name,
                // the later one in the list wins.
                appSpecificAttributes.put(samlAppAssertionAttribute.getAttributeName(),
                        idpSAMLHandler.getSAMLResponseAttributes(samlAppAssertionAttribute, responseAttributes, endUser));
            }
            responseAttributes = appSpecificAttributes;
        }

        SAML11AssertionType saml11AssertionType =
                new WsFedSAML11AssertionTypeBuilder().build(appsConfiguration.getIdpEntityId(), appsConfiguration.getSpEntityId(), loggedinUsername, responseAttributes);
        // Only the credential's public and private keys are kept, wrapped as a java.security
        // KeyPair that the builder signs with.
        Credential credential = CertificateUtility.getCredential(appsConfiguration.getPublicKey(), appsConfiguration.getPrivateKey(), null);
        KeyPair keyPair = new KeyPair(credential.getPublicKey(), credential.getPrivateKey());

        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        // The stored public key field is treated as a base64-encoded X.509 certificate. Malformed
        // base64 throws IllegalArgumentException, and bytes that are not a certificate throw
        // CertificateException.
        byte[] decoded = Base64.getDecoder()
                .decode(appsConfiguration.getPublicKey());
        X509Certificate cert = (X509Certificate) cf
                .generateCertificate(new ByteArrayInputStream(decoded));

        // wctx is used both as the destination and as the context echoed back. Token expiry comes
        // from the app's response validity setting, and the SP entity id is recorded as the
        // request issuer.
        SecurityTokenResponseBuilder securityTokenResponseBuilder = new SecurityTokenResponseBuilder()
                .setRequestIssuer(appsConfiguration.getSpEntityId())
                .setDestination(wctx)
                .setContext(wctx)
                .setTokenExpiration(appsConfiguration.getResponseTimeValid())
                .setSigningKeyPair(keyPair)
                .setSaml11Token(saml11AssertionType)
                .setSigningCertificate(cert);

        return securityTokenResponseBuilder.buildResponse();
    }

}

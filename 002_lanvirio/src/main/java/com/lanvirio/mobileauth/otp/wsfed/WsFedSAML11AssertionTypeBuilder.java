/*
 * Assembles one unsigned SAML 1.1 assertion in memory. It stamps a random id and the current UTC
 * time, and bounds validity from that moment to one hour later. It limits the assertion to the
 * single audience given and adds an authentication statement, plus an attribute statement when
 * attributes are given. Both statements name the same user through separate subject objects that
 * subject builds.
 */
package com.lanvirio.mobileauth.otp.wsfed;

import java.net.URI;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.Duration;
import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.keycloak.dom.saml.v1.assertion.SAML11AssertionType;
import org.keycloak.dom.saml.v1.assertion.SAML11AttributeStatementType;
import org.keycloak.dom.saml.v1.assertion.SAML11AttributeType;
import org.keycloak.dom.saml.v1.assertion.SAML11AudienceRestrictionCondition;
import org.keycloak.dom.saml.v1.assertion.SAML11AuthenticationStatementType;
import org.keycloak.dom.saml.v1.assertion.SAML11ConditionsType;
import org.keycloak.dom.saml.v1.assertion.SAML11NameIdentifierType;
import org.keycloak.dom.saml.v1.assertion.SAML11SubjectConfirmationType;
import org.keycloak.dom.saml.v1.assertion.SAML11SubjectType;

/**
 * Builds the SAML 1.1 assertion a WS-Federation sign-in response carries: issued by the identity provider,
 * restricted to the relying party, with an authentication statement and an attribute statement about the user.
 */
public class WsFedSAML11AssertionTypeBuilder {

    private static final Logger LOGGER = LogManager.getLogger(WsFedSAML11AssertionTypeBuilder.class);

    /**
     * Format of the NameIdentifier: the username is passed as is, with no particular format
     * claimed.
     */
    static final URI NAME_FORMAT_UNSPECIFIED = URI.create("urn:oasis:names:tc:SAML:1.1:nameid-format:unspecified");
    /**
     * Bearer confirmation: whoever presents the assertion is taken to be its subject.
     */
    static final URI CONFIRMATION_BEARER = URI.create("urn:oasis:names:tc:SAML:1.0:cm:bearer");
    static final URI AUTHN_PASSWORD_PROTECTED_TRANSPORT =
            URI.create("urn:oasis:names:tc:SAML:2.0:ac:classes:PasswordProtectedTransport");
    /**
     * Namespace given to every attribute of the attribute statement.
     */
    static final URI CLAIMS_NAMESPACE = URI.create("http://schemas.xmlsoap.org/claims");
    /** Validity of the assertion unless the response sets its own token lifetime. */
    private static final String DEFAULT_VALIDITY = "PT1H";

    public SAML11AssertionType build(String issuer, String audience, String username,
                                     Map<String, String[]> attributes) throws DatatypeConfigurationException {
        DatatypeFactory datatypeFactory = DatatypeFactory.newInstance();
        // The issue instant, NotBefore and the authentication instant all share this one UTC time.
        XMLGregorianCalendar now = datatypeFactory.newXMLGregorianCalendar(
                new GregorianCalendar(TimeZone.getTimeZone("UTC")));
        // A clone, because add changes the calendar it is called on; adding to now itself would
        // shift the issue instant too. With now at 10:00:00Z, NotOnOrAfter becomes 11:00:00Z.
        XMLGregorianCalendar notOnOrAfter = (XMLGregorianCalendar) now.clone();
        Duration validity = datatypeFactory.newDuration(DEFAULT_VALIDITY);
        notOnOrAfter.add(validity);

        // The leading underscore keeps the id a valid XML ID, which may not start with a digit, as
        // a UUID can.
        SAML11AssertionType assertion = new SAML11AssertionType("_" + UUID.randomUUID(), now);
        assertion.setIssuer(issuer);

        SAML11ConditionsType conditions = new SAML11ConditionsType();
        conditions.setNotBefore(now);
        conditions.setNotOnOrAfter(notOnOrAfter);
        SAML11AudienceRestrictionCondition audienceRestriction = new SAML11AudienceRestrictionCondition();
        // URI.create throws IllegalArgumentException for an audience that is not a valid URI.
        audienceRestriction.add(URI.create(audience));
        conditions.add(audienceRestriction);
        assertion.setConditions(conditions);

        SAML11AuthenticationStatementType authnStatement =
                new SAML11AuthenticationStatementType(AUTHN_PASSWORD_PROTECTED_TRANSPORT, now);
        authnStatement.setSubject(subject(username));
        assertion.add(authnStatement);

        // A null or empty map leaves out the attribute statement altogether.
        if (attributes != null && !attributes.isEmpty()) {
            SAML11AttributeStatementType attributeStatement = new SAML11AttributeStatementType();
            attributeStatement.setSubject(subject(username));
            for (Map.Entry<String, String[]> entry : attributes.entrySet()) {
                SAML11AttributeType attribute = new SAML11AttributeType(entry.getKey(), CLAIMS_NAMESPACE);
                // A null value array gives an attribute with no values rather than an error.
                if (entry.getValue() != null) {
                    for (String value : entry.getValue()) {
                        attribute.add(value);
                    }
                }
                attributeStatement.add(attribute);
            }
            assertion.add(attributeStatement);
        }
        LOGGER.debug("Built SAML 1.1 assertion {} for {} to {}", assertion.getID(), username, audience);
        return assertion;
    }

    /** A subject names one statement only, so each statement gets its own. */
    private static SAML11SubjectType subject(String username) {
        SAML11NameIdentifierType nameIdentifier = new SAML11NameIdentifierType(username);
        nameIdentifier.setFormat(NAME_FORMAT_UNSPECIFIED);
        SAML11SubjectConfirmationType confirmation = new SAML11SubjectConfirmationType();
        confirmation.addConfirmationMethod(CONFIRMATION_BEARER);
        SAML11SubjectType subject = new SAML11SubjectType();
        subject.setChoice(new SAML11SubjectType.SAML11SubjectTypeChoice(nameIdentifier));
        subject.setSubjectConfirmation(confirmation);
        return subject;
    }
}

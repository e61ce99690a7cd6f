/*
 * Lists the SCIM user attribute paths a mapping can target and turns them into a JSON object. The
 * paths include filtered multi-valued ones such as emails[type eq "work"].value and enterprise
 * extension URNs. getScimAttributeMap builds a sorted map from each path to itself.
 * getScimAttributeJson serializes that map, or one the caller supplies, with Jackson and falls
 * back to an empty object on failure. No state is kept between calls.
 */
package com.lanvirio.mobileauth.otp.loaders.data.enums;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;
import java.util.TreeMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public enum ScimTargetAttributes {

    /**
     * Constant names are identifiers only. The string argument is the SCIM path that getValue
     * returns and that the map and JSON use.
     */
    userName("userName"),
    active("active"),
    displayName("displayName"),
    title("title"),
    emailTypeWork("emails[type eq \"work\"].value"),
    emailTypeHome("emails[type eq \"home\"].value"),
    emailTypeOther("emails[type eq \"other\"].value"),
    givenName("name.givenName"),
    familyName("name.familyName"),
    formattedName("name.formatted"),
    nameMiddleName("name.middleName"),
    nameHonorificPrefix("name.honorificPrefix"),
    nameHonorificSuffix("name.honorificSuffix"),
    nickName("nickName"),
    locale("locale"),
    timezone("timezone"),
    preferredLanguage("preferredLanguage"),
    userType("userType"),
    password("password"),
    addressTypeWorkFormatted("addresses[type eq \"work\"].formatted"),
    addressTypeWorkStreetAddress("addresses[type eq \"work\"].streetAddress"),
    addressTypeWorkRegion("addresses[type eq \"work\"].region"),
    addressTypeWorkLocality("addresses[type eq \"work\"].locality"),
    addressTypeWorkPostalCode("addresses[type eq \"work\"].postalCode"),
    addressTypeWorkCountry("addresses[type eq \"work\"].country"),
    addressTypeHomeFormatted("addresses[type eq \"home\"].formatted"),
    addressTypeHomeStreetAddress("addresses[type eq \"home\"].streetAddress"),
    addressTypeHomeRegion("addresses[type eq \"home\"].region"),
    addressTypeHomeLocality("addresses[type eq \"home\"].locality"),
    addressTypeHomePostalCode("addresses[type eq \"home\"].postalCode"),
    addressTypeHomeCountry("addresses[type eq \"home\"].country"),
    addressTypeOtherFormatted("addresses[type eq \"other\"].formatted"),
    addressTypeOtherStreetAddress("addresses[type eq \"other\"].streetAddress"),
    addressTypeOtherRegion("addresses[type eq \"other\"].region"),
    addressTypeOtherLocality("addresses[type eq \"other\"].locality"),
    addressTypeOtherPostalCode("addresses[type eq \"other\"].postalCode"),
    addressTypeOtherCountry("addresses[type eq \"other\"].country"),
    imsTypeAim("ims[type eq \"aim\"].value"),
    imsTypeGtalk("ims[type eq \"gtalk\"].value"),
    imsTypeIcq("ims[type eq \"icq\"].value"),
    imsTypeXmpp("ims[type eq \"xmpp\"].value"),
    imsTypeMsn("ims[type eq \"msn\"].value"),
    imsTypeSkype("ims[type eq \"skype\"].value"),
    imsTypeQq("ims[type eq \"qq\"].value"),
    imsTypeYahoo("ims[type eq \"yahoo\"].value"),
    phoneNumberTypeWork("phoneNumbers[type eq \"work\"].value"),
    phoneNumberTypeMobile("phoneNumbers[type eq \"mobile\"].value"),
    phoneNumberTypeHome("phoneNumbers[type eq \"home\"].value"),
    phoneNumberTypePager("phoneNumbers[type eq \"pager\"].value"),
    phoneNumberTypeFax("phoneNumbers[type eq \"fax\"].value"),
    phoneNumberTypeOther("phoneNumbers[type eq \"other\"].value"),
    groups("groups"),
    rolesPrimaryDisplay("roles[primary eq \"True\"].display"),
    rolesPrimaryValue("roles[primary eq \"True\"].value"),
    rolesPrimaryType("roles[primary eq \"True\"].type"),
    entitlementsPrimaryDisplay("entitlements[primary eq \"True\"].display"),
    entitlementsPrimaryValue("entitlements[primary eq \"True\"].value"),
    entitlementsPrimaryType("entitlements[primary eq \"True\"].type"),
    externalId("externalId"),
    costCenter("urn:ietf:params:scim:schemas:extension:enterprise:2.0:User:costCenter"),
    division("urn:ietf:params:scim:schemas:extension:enterprise:2.0:User:division"),
    organization("urn:ietf:params:scim:schemas:extension:enterprise:2.0:User:organization");
    private static final Logger LOGGER = LogManager.getLogger(ScimTargetAttributes.class);


    /**
     * The path in SCIM syntax. Quotes inside filters are escaped in the source but are plain
     * double quotes in the value, and Jackson escapes them again when writing JSON.
     */
    private final String value;

    ScimTargetAttributes(final String value) {
        this.value = value;
    }

    /**
     * Serializes getScimAttributeMap() with a new ObjectMapper on each call. On
     * JsonProcessingException it logs the error and returns the literal "{}", so callers get a
     * JSON object string either way.
     */
    public static String getScimAttributeJson() {
        try {
            final ObjectMapper objectMapper = new ObjectMapper();
            return objectMapper.writeValueAsString(getScimAttributeMap());
        } catch (JsonProcessingException e) {
            LOGGER.error(e.getMessage(), e);
            return "{}";
        }
    }

    /**
     * Works like the no-argument form but on any caller map. For example, a map from "userName" to
     * "givenName" serializes to {"userName":"givenName"}.
     */
    public static String getScimAttributeJson(final Map<String, String> scimAttributeMap) {
        try {
            final ObjectMapper objectMapper = new ObjectMapper();
            return objectMapper.writeValueAsString(scimAttributeMap);
        } catch (JsonProcessingException e) {
            LOGGER.error(e.getMessage(), e);
            return "{}";
        }
    }

    /**
     * Key and value are both the path, so every target appears once. The TreeMap sorts keys in
     * String order, so for example "active" comes before any "addresses[...]" key and the JSON
     * order stays the same from call to call. Two constants sharing a path would collapse into one
     * entry.
     */
    public static Map<String, String> getScimAttributeMap() {
        final Map<String, String> scimAttributes = new TreeMap<>();
        for (ScimTargetAttributes scimTargetAttributes : ScimTargetAttributes.values()) {
            scimAttributes.put(scimTargetAttributes.getValue(), scimTargetAttributes.getValue());
        }
        return scimAttributes;
    }

    public String getValue() {
        return value;
    }
}

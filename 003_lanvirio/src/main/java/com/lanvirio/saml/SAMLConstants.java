/*
 * Shared string constants for SAML 2.0 handling: HTTP parameter names, a binding URN, status keys
 * and values, configuration keys and display labels, XML namespace prefixes and NameID format
 * URNs. Because the interface declares only fields, each one is implicitly public static final and
 * is read directly by implementers or through static imports.
 */
package com.lanvirio.saml;

public interface SAMLConstants {

    /**
     * These names match the query parameters of the SAML HTTP-Redirect binding, so changing them
     * breaks the exchange with identity providers.
     */
    String SAML_REQUEST_URL_PARAM = "SAMLRequest";
    String SAML_RESPONSE_URL_PARAM = "SAMLResponse";
    String RELAY_STATE_URL_PARAM = "RelayState";
    String SIGNATURE_URL_PARAM = "Signature";
    String SIGNATURE_ALGO_URL_PARAM = "SigAlg";
    String NAME_ID_FORM_PARAM = "NameID";
    String PROTOCOL_BINDING_HTTP_REDIRECT = "urn:oasis:names:tc:SAML:2.0:bindings:HTTP-Redirect";
    String RETURN_URL_PARAM = "returnurl";
    String ATTRIBUTES_PARAM = "attributes";
    
    /**
     * STATUS is a key whose value is SUCCESS or ERROR, and the two ERROR_ keys name the fields
     * that carry the error details.
     */
    String SAML_STATUS = "STATUS";
    String SAML_STATUS_ERROR = "ERROR";
    String SAML_STATUS_SUCCESS = "SUCCESS";
    String SAML_STATUS_ERROR_REASON = "ERROR_REASON";
    String SAML_STATUS_ERROR_MESSAGE = "ERROR_MESSAGE";
    
    String SP_ENTITY_ID = "SP Entity ID";
    String ACS_URL = "ACS Url";
    String AUDIENCE_URL = "Audience Url";
    String SINGLE_LOGOUT_URL = "Single Logout Url";
    
    String ACS_ENDPOINT_PARAM= "ACS_ENDPOINT";
	String WSFED_REPLY_PARAM= "WREPLY"; 
	
	String SAML20_PREFIX = "saml";
	String SAML20P_PREFIX = "samlp";
	String SAML20_SP_APP_NAME = "App_Name";
	String SAML20_ENTITY_ID = "EntityID";
	
	
	String SINGLE_LOGOUT_ENDPOINT_PARAM = "SINGLE_LOGOUT_ENDPOINT";
	String SAML20_SIGNING_CERTIFICATE = "X509_SIGNING";
	String SAML20_ENCRYPTION_CERTIFICATE = "X509_ENCRYPTION";
	String SAML20_SP_ACS_URL = "ACS_URL";
	String SAML20_SSO_URL = "SSO_URL";
	String SAML20_SSO_BINDING = "SSO_BINDING";
	String SAML20_SP_ISSUER = "ISSUER";
	String SAML20_REQ_SIGNED = "REQUEST_SIGNED";
	String SAML20_NAMEID_FORMAT = "NAMEID_FORMAT";
	String SAML20_USAGE_TYPE_ENCRYPTION = "USAGE_TYPE_ENCRYPTION" ;
	String SAML20_USAGE_TYPE_SIGNING = "USAGE_TYPE_SIGNING" ;
	
    
    /**
     * NameID format URNs as written in the SAML 1.1 and 2.0 specifications; they are compared as
     * exact strings, so the text must match character for character.
     */
    String NAMEID_FORMAT_UNSPECIFIED = "urn:oasis:names:tc:SAML:1.1:nameid-format:unspecified";
    String NAMEID_FORMAT_EMAIL_ADDRESS = "urn:oasis:names:tc:SAML:1.1:nameid-format:emailAddress";
    String NAMEID_FORMAT_PERSISTENT = "urn:oasis:names:tc:SAML:2.0:nameid-format:persistent";
    String NAMEID_FORMAT_TRANSIENT = "urn:oasis:names:tc:SAML:2.0:nameid-format:transient";

    String SAML_TEST_CONFIG_RELAY_STATE = "testSAMLConfig";
    String SAML_AUTHENTICATION_VALIDITY_TIME = "saml_authentication_validity_time";
}

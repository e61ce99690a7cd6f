/*
 * Names the CORS settings, pairing each with its hyphenated attribute key and a flag telling
 * whether it holds a list of values or a single value.
 */
package com.lanvirio.mobileauth.otp.loaders.data.enums;

public enum CORSAttributesType {
    //Multi Value Attributes
    WHITELISTED_DOMAIN("whitelisted-domain", true),
    ALLOWED_URL("allowed-url", true),
    ALLOWED_HEADER("allowed-header", true),
    SUPPORTED_METHOD("supported-method", true),
    //Single Value Attributes
    IS_CREDENTIAL_SUPPORTED("support-credential", false),
    IS_HTTP_REQUEST_ALLOWED("generic-http-request", false);

    //fields
    private String corsAttribute;
    /**
     * True for the list-valued domain, URL, header and method settings; false for the credential
     * and generic-request flags.
     */
    private Boolean multiValueAttribute;

    //getters & setters
    public String getCorsAttribute() {
        return corsAttribute;
    }

    /**
     * Setters change the shared constant, so a new key or flag is seen everywhere in the JVM.
     */
    public void setCorsAttribute(String corsAttribute) {
        this.corsAttribute = corsAttribute;
    }

    public Boolean getMultiValueAttribute() {
        return multiValueAttribute;
    }

    public void setMultiValueAttribute(Boolean multiValueAttribute) {
        this.multiValueAttribute = multiValueAttribute;
    }

    //Enum Constructor
    CORSAttributesType(String corsAttribute, Boolean multiValueAttribute) {
        this.corsAttribute = corsAttribute;
        this.multiValueAttribute = multiValueAttribute;
    }
}

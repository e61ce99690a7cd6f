package com.lanvirio.saml;

import java.io.Serializable;
import java.util.Map;

import lombok.Getter;
import lombok.ToString;

/**
 * What a SAML response read from an identity provider says about the user: attributes, NameID,
 * session index, and the relay state it came back with.
 */
@Getter
@ToString
public class SAMLResponse implements Serializable {

    private Map<String, String[]> attributes;
    private final String nameId;
    private final String sessionIndex;
    private final String relayState;

    public SAMLResponse(Map<String, String[]> attributes, String nameId, String sessionIndex, String relayState) {
        this.attributes = attributes;
        this.nameId = nameId;
        this.sessionIndex = sessionIndex;
        this.relayState = relayState;
    }

    /** Replaces the attributes, e.g. with only those an identity provider's mapping keeps. */
    public void setAttributes(Map<String, String[]> attributes) {
        this.attributes = attributes;
    }
}

/*
 * Exposes fixed request attributes for building policy requests. Each constant is bound to an
 * attribute definition taken from the shared registry when the enum first loads, so the registry
 * must be able to answer at that point, and each constant keeps the object it received then.
 * Accessors turn the definition's URI, category and datatype into URI objects; URI.create throws
 * IllegalArgumentException if a stored string is not a valid URI.
 */
package com.lanvirio.mobileauth.otp.fp.dto;

import com.lanvirio.mobileauth.otp.fp.handler.RbaAttributesRegistry;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaAttributes;

import java.net.URI;

import org.apache.commons.lang3.StringUtils;

public enum RbaPolicyRequestAttributes {

    CUSTOMER_ID(RbaAttributesRegistry.getInstance().getRbaSubjectAttributeForAttrName("customerId")),
    SESSION_UUID(RbaAttributesRegistry.getInstance().getRbaSubjectAttributeForAttrName("sessionUuid")),
    USERNAME(RbaAttributesRegistry.getInstance().getRbaSubjectAttributeForAttrName("username")),
    RISK_SCORE(RbaAttributesRegistry.getInstance().getRbaSubjectAttributeForAttrName("riskScore")),
    REGISTERED_DEVICE_COUNT(RbaAttributesRegistry.getInstance().getRbaSubjectAttributeForAttrName("registeredDeviceCount")),
    DEFAULT(RbaAttributesRegistry.getInstance().getDefaultRbaAttribute());

    private final RbaAttributes rbaRequestAttribute;

    RbaPolicyRequestAttributes(final RbaAttributes rbaRequestAttribute) {
        this.rbaRequestAttribute = rbaRequestAttribute;
    }

    public RbaAttributes getRbaPolicyRequestAttribute() {
        return this.rbaRequestAttribute;
    }

    public URI getRbaPolicyRequestAttributeUri() {
        return URI.create(this.rbaRequestAttribute.getAttrUri());
    }

    /**
     * Matches the datatype name case-insensitively: "integer" gives the XML Schema integer URI.
     * Null, empty or any other name, such as "Long", falls back to the string URI.
     */
    public String getRbaPolicyRequestDataTypAsUriString() {
        String attrDataType = this.rbaRequestAttribute.getAttrDatatype();
        if(StringUtils.equalsIgnoreCase(attrDataType, "String"))
            return "http://www.w3.org/2001/XMLSchema#string";
        else if(StringUtils.equalsIgnoreCase(attrDataType, "Integer"))
            return "http://www.w3.org/2001/XMLSchema#integer";
        else if(StringUtils.equalsIgnoreCase(attrDataType, "Double"))
            return "http://www.w3.org/2001/XMLSchema#double";
        return "http://www.w3.org/2001/XMLSchema#string";
    }

    public URI getRbaPolicyRequestDataTypeAsUri() {
        return URI.create(getRbaPolicyRequestDataTypAsUriString());
    }

    public URI getRbaPolicyRequestCategoryUri() {
        return URI.create(this.rbaRequestAttribute.getAttrCategory());
    }

}

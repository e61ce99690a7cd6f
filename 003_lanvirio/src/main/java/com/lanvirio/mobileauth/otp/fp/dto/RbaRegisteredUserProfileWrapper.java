/*
 * Holds a registered user's profile together with that user's stored attributes. Whenever the
 * attribute list is set, the attributes are also indexed by name so they can be fetched directly.
 */
package com.lanvirio.mobileauth.otp.fp.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaRegisteredUserAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaRegisteredUserProfile;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RbaRegisteredUserProfileWrapper implements Serializable {

    private RbaRegisteredUserProfile rbaRegisteredUserProfile;
    private List<RbaRegisteredUserAttributes> rbaRegisteredUserAttributes;
    private final Map<String, RbaRegisteredUserAttributes> rbaRegisteredUserAttribsMap = new HashMap<>();

    public RbaRegisteredUserProfile getRbaRegisteredUserProfile() {
        return rbaRegisteredUserProfile;
    }

    public void setRbaRegisteredUserProfile(RbaRegisteredUserProfile rbaRegisteredUserProfile) {
        this.rbaRegisteredUserProfile = rbaRegisteredUserProfile;
    }

    public List<RbaRegisteredUserAttributes> getRbaRegisteredUserAttributes() {
        return rbaRegisteredUserAttributes;
    }

    /**
     * Setting the list also copies each entry into the name map; when two entries share a name,
     * the later one in the list is the one returned.
     */
    public void setRbaRegisteredUserAttributes(List<RbaRegisteredUserAttributes> rbaRegisteredUserAttributes) {
        this.rbaRegisteredUserAttributes = rbaRegisteredUserAttributes;
        convertListToMap();
    }

    /**
     * Reads the session id from the profile, so the profile must be set before this is called.
     */
    public String getSessionUuid() {
        return this.rbaRegisteredUserProfile.getSessionId();
    }

    /**
     * Returns null when no attribute with that exact name was indexed.
     */
    public RbaRegisteredUserAttributes getRbaRegisteredAttributeForName(final String attrName) {
        return rbaRegisteredUserAttribsMap.get(attrName);
    }

    private void convertListToMap() {
        for (RbaRegisteredUserAttributes rbaAttrib : rbaRegisteredUserAttributes) {
            rbaRegisteredUserAttribsMap.put(rbaAttrib.getAttrName(), rbaAttrib);
        }
    }

    /**
     * True only when an attribute list has been set and holds at least one entry.
     */
    public boolean isValidRbaRegisteredAttribs() {
        return getRbaRegisteredUserAttributes() != null && getRbaRegisteredUserAttributes().size() > 0;
    }
}

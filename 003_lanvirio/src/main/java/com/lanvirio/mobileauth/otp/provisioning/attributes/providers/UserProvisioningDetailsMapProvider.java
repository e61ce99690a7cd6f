/*
 * Exposes an end user's provisioning-details map as attributes. Single-value lookups first rename
 * a few user-field names to the keys stored in the map, while the set and presence checks use the
 * key exactly as given.
 */
package com.lanvirio.mobileauth.otp.provisioning.attributes.providers;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserProvisioningDetails;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class UserProvisioningDetailsMapProvider implements AttributeValueProvider {

    private final Map<String, String> userProvisioningDetailsMap;

    @SuppressWarnings("unchecked")
    public UserProvisioningDetailsMapProvider(final EndUserProvisioningDetails userProvDetails) {
        if (userProvDetails == null) {
            throw new IllegalStateException();
        }
        Object userDetails = userProvDetails.getUserDetailsMap();
        if (userDetails == null) {
            throw new IllegalStateException();
        }
        // The unchecked cast fails at once only if the object is not a Map. A non-String value
        // inside the map causes a ClassCastException later, when that entry is read as a String.
        this.userProvisioningDetailsMap = (Map<String, String>) userDetails;
    }

    @Override
    public String getAttributeValue(final String key) {
        // Because of the renaming, "primaryEmail" reads the "email" entry here. getAll and
        // isPresent below skip the renaming, so they need the stored name, such as "email".
        return userProvisioningDetailsMap.getOrDefault(getUserFieldToProvDetailsAttr(key), "");
    }

    @Override
    public Set<String> getAll(final String key) {
        String value = userProvisioningDetailsMap.get(key);
        if (null == value) { return Collections.emptySet(); }
        return Collections.singleton(value);
    }

    @Override
    public boolean isPresent(final String key) {
        return userProvisioningDetailsMap.get(key) != null;
    }

    @Override
    public boolean isEmpty() {
        return userProvisioningDetailsMap.isEmpty();
    }

    /**
     * Four names are renamed, and any other name passes through unchanged. A null name throws
     * NullPointerException from equals.
     */
    private String getUserFieldToProvDetailsAttr(String userAttr) {
        if(userAttr.equals("primaryEmail"))
            return "email";
        else if(userAttr.equals("fname"))
            return "firstName";
        else if(userAttr.equals("lname"))
            return "lastName";
        else if(userAttr.equals("primaryPhone"))
            return "phone";
        return userAttr;
    }
}

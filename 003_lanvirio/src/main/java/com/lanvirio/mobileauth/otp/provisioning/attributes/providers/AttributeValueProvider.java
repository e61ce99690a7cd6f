/*
 * Contract for reading attribute values by key, either as one string or as a set, with presence
 * and emptiness checks.
 */
package com.lanvirio.mobileauth.otp.provisioning.attributes.providers;

import java.util.Set;

public interface AttributeValueProvider {

    String getAttributeValue(String key);

    Set<String> getAll(String key);

    boolean isPresent(String key);

    boolean isEmpty();
}

/*
 * Adapts a JNDI Attributes set to the provider contract, handing single- and multi-value
 * extraction to LdapUtils and using the Attributes API directly for presence and size.
 */
package com.lanvirio.mobileauth.otp.provisioning.attributes.providers;

import com.lanvirio.mobileauth.otp.ldap.LdapUtils;

import java.util.Set;
import java.util.TreeSet;

import javax.naming.NamingException;
import javax.naming.directory.Attributes;

public class LdapAttributesValueProvider implements AttributeValueProvider {

    private final Attributes attributes;

    public LdapAttributesValueProvider(final Attributes attributes) {
        if (attributes == null) {
            throw new IllegalStateException();
        }
        this.attributes = attributes;
    }

    @Override
    public String getAttributeValue(final String key) {
        String result = LdapUtils.firstNonNullAttr(attributes, key);
        // A null from the helper is reported as an empty string, so callers cannot tell a missing
        // attribute from an empty one here.
        return result == null ? "" : result;
    }

    @Override
    public Set<String> getAll(final String key) {
        // Values are collected case-insensitively, so "Admin" and "admin" collapse to one entry.
        Set<String> values = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        try {
            values.addAll(LdapUtils.firstNonNullMultiValAttr(attributes, key));
        } catch (NamingException ignored) {
        }
        return values;
    }

    @Override
    public boolean isPresent(final String key) {
        // An attribute that exists but holds zero values counts as absent.
        return attributes.get(key) != null && attributes.get(key).size() > 0;
    }

    @Override
    public boolean isEmpty() {
        return attributes.size() == 0;
    }
}

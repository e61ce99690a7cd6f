/*
 * Carries the outcome of a directory authentication: a StatusCode, an int result, a map of profile
 * attributes with multi-valued entries, and a status message. Lombok generates the getters on each
 * field, and the setters are written by hand. toString sends the attribute map through
 * formatAttributes so that array values print their contents.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.authn.exception.StatusCode;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Map;

import lombok.Getter;

public class LdapResponse implements Serializable {
    @Getter
    private StatusCode statusCode;
    @Getter
    private int authResult;
    @Getter
    private Map<String, String[]> profileAttributes;
    @Getter
    private String statusMessage;

    public void setStatusCode(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public void setAuthResult(int authResult) {
        this.authResult = authResult;
    }

    public void setProfileAttributes(Map<String, String[]> profileAttributes) {
        this.profileAttributes = profileAttributes;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    @Override
    public String toString() {
        return "LdapResponse{" +
                "statusCode=" + statusCode +
                ", authResult=" + authResult +
                ", profileAttributes=" + formatAttributes(profileAttributes) +
                ", statusMessage='" + statusMessage + '\'' +
                '}';
    }

    /**
     * Appends every entry as key=array plus ", " and then trims the trailing separator. A null map
     * gives "null" and an empty map gives "{}". For example {cn=["Ann"], ou=["a","b"]} becomes
     * "{cn=[Ann], ou=[a, b]}", with entries in the map's iteration order.
     */
    private String formatAttributes(Map<String, String[]> attributes) {
        if (attributes == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, String[]> entry : attributes.entrySet()) {
            sb.append(entry.getKey())
                    .append("=")
                    .append(Arrays.toString(entry.getValue()))
                    .append(", ");
        }
        // On an empty map the builder holds only "{", so cutting two characters there would throw
        // StringIndexOutOfBoundsException.
        if (!attributes.isEmpty()) {
            sb.setLength(sb.length() - 2); // remove last ", "
        }
        sb.append("}");
        return sb.toString();
    }
}

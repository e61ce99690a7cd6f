/*
 * Names the LDAP identifier and gateway host values; interface fields are implicitly public static
 * final.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

public interface IdentityBrokerConstants {
    String DEFAULT_LDAP_IDENTIFIER = "ldap";
    String ONPREM_LDAP_GATEWAY_HOST = "onprem";
    String LANVIRIO_LDAP_GATEWAY_HOST = "lanvirio";
}

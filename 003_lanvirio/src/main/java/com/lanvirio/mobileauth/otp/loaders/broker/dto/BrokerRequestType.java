/*
 * Fixed set of request kinds a broker can handle, as enum constants.
 */
package com.lanvirio.mobileauth.otp.loaders.broker.dto;

import java.io.Serializable;

public enum BrokerRequestType implements Serializable {

    SAML, WSFED, HTTP, JWT, OAUTH, ORACLE;

}

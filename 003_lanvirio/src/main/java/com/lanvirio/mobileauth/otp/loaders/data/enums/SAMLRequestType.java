/*
 * Whether a SAML flow starts at the service provider or at the identity provider.
 */
package com.lanvirio.mobileauth.otp.loaders.data.enums;

import java.io.Serializable;

public enum SAMLRequestType implements Serializable {
    SP_INITIATED, IDP_INITIATED
}

/*
 * Status-check request with package-private fields and Lombok accessors; getRequestType is fixed
 * at STATUS_CHECK, and includePasswordlessKey starts as false.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import com.lanvirio.mobileauth.otp.loaders.authn.dto.IAuthnRequest;
import com.lanvirio.mobileauth.otp.loaders.data.enums.RequestType;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@Getter
@Setter
public class AuthnStatusRequest implements IAuthnRequest, Serializable {

    String txId;
    String authType;
    Boolean includePasswordlessKey = false;

    @Override
    public RequestType getRequestType() {
        return RequestType.STATUS_CHECK;
    }

}

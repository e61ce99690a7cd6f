/*
 * Declares a three-step contract that runs against one security-codes session context and token:
 * initialize, waitForUserInput and authenticate. Each step may raise SystemException or
 * BusinessException, and because the interface extends Serializable, any field an implementation
 * holds must be serializable too.
 */
package com.lanvirio.mobileauth.otp.securityCodes;

import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.securityCodes.data.SecurityCodesToken;
import com.lanvirio.mobileauth.otp.securityCodes.session.SecurityCodesContext;

import java.io.Serializable;

public interface ISecurityCodesTask extends Serializable {

    void initialize(SecurityCodesContext context, SecurityCodesToken securityCodesToken) throws SystemException, BusinessException;

    void waitForUserInput(SecurityCodesContext context, SecurityCodesToken securityCodesToken) throws SystemException, BusinessException;

    void authenticate(SecurityCodesContext context, SecurityCodesToken securityCodesToken) throws SystemException, BusinessException;

}

/*
 * Defines the three phases of one authentication step, each given the shared session context and
 * the caller's token. The tasks shown report outcomes through the context's status code. Their
 * authenticate reads what initialize stored, so initialize runs first.
 */
package com.lanvirio.mobileauth.otp.authn.state;

import com.lanvirio.mobileauth.otp.authn.data.AuthnToken;
import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

public interface IAuthnSessionStateTask {

    public void initialize(AuthnSessionContext authnSessionContext, AuthnToken authnToken) throws SystemException,
            BusinessException;

    public void waitForUserInput(AuthnSessionContext authnSessionContext, AuthnToken authnToken) throws SystemException,
            BusinessException;

    public void authenticate(AuthnSessionContext authnSessionContext, AuthnToken authnToken) throws SystemException,
            BusinessException;

}

/*
 * Contract for one header scheme: true accepts the request, and exceptions may propagate.
 */
package com.lanvirio.mobileauth.otp.business.filters.verify;

import javax.servlet.http.HttpServletRequest;

public interface VerifyAuthorization {
	Boolean verifyAuthCode(HttpServletRequest request) throws Exception;
}

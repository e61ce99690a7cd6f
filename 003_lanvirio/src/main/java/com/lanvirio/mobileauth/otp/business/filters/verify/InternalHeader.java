/*
 * Validates a JWT carried in the Bearer header and ties it to the Customer-Key header through the
 * token's customerId claim. An expired token is still accepted if the current Shiro subject is
 * authenticated, in which case a refreshed token is written to the session and to a cookie on the
 * response. Every other failure is logged and yields false.
 */
package com.lanvirio.mobileauth.otp.business.filters.verify;

import com.lanvirio.jwt.ExpiredJwtException;
import com.lanvirio.jwt.JWTUtils;
import com.lanvirio.mobileauth.otp.idp.util.Util;
import com.lanvirio.mobileauth.otp.security.UserBearerToken;
import com.nimbusds.jwt.JWTClaimsSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.apache.shiro.web.util.WebUtils;
import org.springframework.stereotype.Component;

@Component
public class InternalHeader implements VerifyAuthorization {

	private static final Logger LOGGER = LogManager.getLogger(JWTUtils.class);

	static {
		VerifyAuthHeaderFactory.register("INTERNAL", InternalHeader.class);
	}

	@Override
	public Boolean verifyAuthCode(HttpServletRequest request) {

		String bearerToken = request.getHeader("Bearer");
		try {
			JWTClaimsSet jwtClaims = JWTUtils.getClaimsFromJWT(bearerToken, null);
			String customerIdFromHeader = request.getHeader("Customer-Key");
			// Null or empty claims fail, and the comparison is exact and case-sensitive, so a
			// missing Customer-Key header also fails.
			if (jwtClaims != null && !jwtClaims.getClaims().isEmpty()) {
				// VALIDATE CUSTOMER DETAILS
				return customerIdFromHeader != null && StringUtils.equals(jwtClaims.getStringClaim("customerId"), customerIdFromHeader);
			}
			return false;
		} catch (ExpiredJwtException e) {
			LOGGER.info("Expired JWT token.");
			LOGGER.trace("Expired JWT token trace: ", e);
			// REDO JWT if session exists else require log-in

			JWTClaimsSet jwtClaims = e.getClaimsSet();

			try {
				// The refresh depends on the Shiro subject bound to the current thread, not on
				// anything in the request headers.
				if (!SecurityUtils.getSubject().isAuthenticated()) {
					return false;
				}
				// REFRESH JWT
				Session session = SecurityUtils.getSubject().getSession();
				// The claims recovered from the expired token are reused, with
				// session.getTimeout() passed to UserBearerToken for the new token.
				String refreshJwt = UserBearerToken.refreshBearerToken(jwtClaims, session.getTimeout());
				session.setAttribute("Bearer", refreshJwt);

				HttpServletResponse response = WebUtils.getHttpResponse(SecurityUtils.getSubject());
				Util.addJwtCookie(refreshJwt, request, response);

				return true;
			} catch (Exception exception) {
				LOGGER.error("Error processing request. Errors: {}", exception.getMessage(), exception);
				return false;
			}

		} catch (Exception exception) {
			// Also covers getStringClaim's ParseException when the customerId claim is not a
			// string, so such a token is rejected rather than thrown.
			LOGGER.error("Error processing request. Errors: {}", exception.getMessage(), exception);
			return false;
		}
	}
}

/*
 * Handles single sign-on login and logout GET requests under /sso, keyed by a customer id and app
 * UUID taken from the path. Login hands the request to IdentityBrokerHandler to find an identity
 * provider and redirect. Logout first reads the customer's API config for its logout URL, then
 * passes it to the broker as an SP-initiated logout. Both methods return null and answer only
 * through redirects on the response, so a failure becomes a redirect to the error page with the
 * exception message in SAML_ERROR.
 */
package com.lanvirio.mobileauth.otp.oracle.ws;

import com.lanvirio.mobileauth.otp.broker.handler.IdentityBrokerHandler;
import com.lanvirio.mobileauth.otp.business.CustomerApiConfigHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.LogoutType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerApiConfig;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.oracle.handler.OracleEBSHandler;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping(value = "/sso")
@ResponseBody
public class OracleEBSService {

	private static final Logger LOGGER = LogManager.getLogger(OracleEBSService.class.getName());
	/**
	 * Both paths are appended to the request's context path when redirecting.
	 */
	private static final String ERROR_PAGE_URL = "/identityerror";
	private static final String INPUT_USERNAME_PAGE_URL = "/brokerdomainmapping";

	@Autowired
	private CustomerApiConfigHandler customerApiConfigHandler ;
	@Autowired
	private IdentityBrokerHandler identityBrokerHandler;
	@Autowired
	private OracleEBSHandler oracleEBSHandler;

	/**
	 * On success nothing is written here, so any redirect comes from the broker call; this method
	 * redirects only when that call throws.
	 */
	@GetMapping(value = "/{customerId}/{appUuid}/ssologin")
	public String getOracleEBSLoginRequest(@PathVariable("customerId") Long customerId,
			@PathVariable("appUuid") String appUuid, HttpServletRequest request,
			HttpServletResponse response)
			throws IOException {
		LOGGER.debug("getOracleEBSLoginRequest received logout request for customerId: {} and appUuid: {}", customerId, appUuid);
		try {
			identityBrokerHandler.findIdPAndRedirectOracleRequest(customerId, appUuid, request, response);

		} catch (BusinessException businessException) {
			// This error code sends the user to the username page instead of the error page; for
			// example, customerId 7 and appUuid abc give
			// /brokerdomainmapping?appUuid=abc&customerId=7 under the context path.
			if(businessException.getErrorCode().equals(BusinessErrorCode.NON_DEFAULT_EXTERNAL_IDP_CONFIGURATION_FOUND_WITH_DOMAIN_MAPPING)) {
				LOGGER.debug("Domain mapping found; redirecting to username page");
				request.getSession().setAttribute("type", "oracle");
				response.sendRedirect(request.getContextPath() + INPUT_USERNAME_PAGE_URL
						+ "?appUuid=" + appUuid + "&customerId=" + customerId);
				// Returning here skips the error redirect below, which would otherwise be a second
				// redirect on the same response.
				return null;
			}
			LOGGER.debug("Exception during getOracleEBSLoginRequest: {}", businessException.getMessage());
			response.sendRedirect(request.getContextPath() + ERROR_PAGE_URL + "?SAML_ERROR="
					+ businessException.getMessage());
		} catch (Exception exception) {
			LOGGER.error("Exception during getOracleEBSLoginRequest: {}", exception.getMessage());
			response.sendRedirect(request.getContextPath() + ERROR_PAGE_URL + "?SAML_ERROR="
					+ exception.getMessage());
		}
		return null;
	}

	@GetMapping(value = "/{customerId}/{appUuid}/ssologout.do")
	public String getOracleEBSLogoutRequest(@PathVariable("customerId") Long customerId,
			@PathVariable("appUuid") String appUuid, HttpServletRequest request,
			HttpServletResponse response)
			throws IOException, ServletException{
		LOGGER.debug("getOracleEBSLogoutRequest received logout request for customerId: {} and appUuid: {}", customerId, appUuid);
		try {
			// The app UUID is passed as the app secret; an exception from this lookup or the
			// logout call is caught below.
			CustomerApiConfig customerApiConfig = customerApiConfigHandler.getCustomerApiConfigByAppSecret(customerId, appUuid);
			identityBrokerHandler.receiveJWTLogoutRequest(customerId,
					customerApiConfig.getLogoutUrl(), request, response, LogoutType.SP_INITIATED_SLO);
		} catch (Exception exception) {
			LOGGER.error("Exception during getOracleEBSLogoutRequest: {}", exception.getMessage());
			// Logs the full stack trace in addition to the message line above.
			LOGGER.error(exception.getMessage(), exception);
			response.sendRedirect(request.getContextPath() + ERROR_PAGE_URL + "?SAML_ERROR="
					+ exception.getMessage());
		}
		return null;
	}
}

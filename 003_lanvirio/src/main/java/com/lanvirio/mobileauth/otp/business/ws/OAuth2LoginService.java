package com.lanvirio.mobileauth.otp.business.ws;

import com.lanvirio.mobileauth.otp.idp.handler.OAuth2ClientHandler;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.oauth.idp.OAuth2ClientData;
import com.lanvirio.mobileauth.otp.oauth.idp.OAuth2ClientRequest;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * The service class that captures OAuth 2.0 authentication related service requests forwards them to relevant
 * handlers for processing and sends the success or error response for all such requests.
 */
@RequestMapping(value = "/client")
@ResponseBody
public class OAuth2LoginService {

	/** The logger. */
	private static final Logger LOGGER = LogManager.getLogger(OAuth2LoginService.class.getName());

	/** The oauth 2 handler that process all OAuth 2.0 authentication related OAuth client requests. */
	@Autowired
	private OAuth2ClientHandler oauth2ClientHandler;

	/**
	 * Capture the OAuth token based login for the OAuth IdP configured for the user.
	 *
	 * @param httpRequest
	 *            the http request
	 * @param httpResponse
	 *            the http response
	 * @return always null; the user is redirected to the IdP
	 */
	@GetMapping(value = "/authorize")
	public String oauth2TokenLogin(HttpServletRequest httpRequest, HttpServletResponse httpResponse) {

		try {
			LOGGER.debug("Received an OAuth authorize request: Query String:  " + httpRequest.getQueryString());

			final OAuth2ClientRequest request = getAuthorizeOAuthClientRequest(httpRequest);
			final OAuth2ClientData response  = oauth2ClientHandler.validateAndGetRedirectUrl(request);

			httpRequest.getSession().setAttribute("MO_ID", request.getCustomerId());
			httpRequest.getSession().setAttribute("CLIENT_ID", request.getClientId());
			httpRequest.getSession().setAttribute("APP", request.getAppName());
			String returnUrl = httpRequest.getParameter("returnurl");
			httpRequest.getSession().setAttribute("RETURN_URL", returnUrl);

			httpResponse.sendRedirect(response.getLocationUri());

		} catch (final SystemException se) {
			LOGGER.error("An error occurred while authorizing the user using OAuth", se);
		} catch (final Throwable t) {
			LOGGER.error("An unknown exception occurred while authorizing the user using OAuth.", t);
		}

		return null;
	}

	/**
	 * Capture the authorization code for the OAuth IdP configured for the user and get the token from the IdP.
	 *
	 * @param httpRequest
	 *            the http request
	 * @param httpResponse
	 *            the http response
	 * @return always null; the request is forwarded to the redirect JSP
	 */
	@GetMapping(value = "/callback")
	public String oauth2TokenCallback(HttpServletRequest httpRequest, HttpServletResponse httpResponse) {

		try {
			LOGGER.debug("Code present: " + StringUtils.isNotEmpty(httpRequest.getParameter("code")));




			final OAuth2ClientRequest request = getCallbackOAuthClientRequest(httpRequest);

			final OAuth2ClientData response = oauth2ClientHandler.getOAuth2AuthorizationToken(request);

			String returnUrl = (String)httpRequest.getSession().getAttribute("RETURN_URL");
			httpRequest.getSession().invalidate();
			httpRequest.setAttribute("access_token", response.getToken());
			httpRequest.setAttribute("token_type", response.getTokenType());
			httpRequest.setAttribute("returnurl", returnUrl);
			httpRequest.setAttribute("response_data", response.getRequestData());
			LOGGER.debug("Returning response: Map: " + response.getRequestData() + " Token type: " + response.getTokenType() + " Return URL: " + returnUrl);
			httpRequest.getRequestDispatcher("/oauth_client_redirect.jsp").forward(httpRequest, httpResponse);
		} catch (final SystemException se) {
			LOGGER.error("An error occurred while getting the token using the OAuth Code.", se);
		} catch (final Throwable t) {
			LOGGER.error("An unknown exception occurred while getting the token using the OAuth Code..", t);
		}

		return null;
	}

	/**
	 *
	 * Method to extract {@link OAuth2ClientRequest} from httpRequest
	 *
	 * @param httpRequest
	 * @return OAuth2ClientRequest
	 */
	private OAuth2ClientRequest getAuthorizeOAuthClientRequest(HttpServletRequest httpRequest) {
		final String token = httpRequest.getParameter("token");
		String customerId = httpRequest.getParameter("id");
		String encryptToken = httpRequest.getParameter("encrypted");

		String appname = httpRequest.getParameter("app");

		Boolean encrypted = true;

		if (StringUtils.equalsIgnoreCase(encryptToken, "false")) {
			encrypted = false;
		}

		final OAuth2ClientRequest request = new OAuth2ClientRequest();
		return OAuth2ClientRequest.builder().customerId(NumberUtils.toLong(customerId)).token(token).appName(appname).encrypted(encrypted).build();
	}

	/**
	 *
	 * Method to extract {@link OAuth2ClientRequest} from httpRequest during callback
	 *
	 * @param httpRequest
	 * @return OAuth2ClientRequest
	 */
	private OAuth2ClientRequest getCallbackOAuthClientRequest(HttpServletRequest httpRequest) {
		final OAuth2ClientRequest request = new OAuth2ClientRequest();
		final Long customerId = (Long) httpRequest.getSession().getAttribute("MO_ID");
		final String clientId = (String) httpRequest.getSession().getAttribute("CLIENT_ID");
		final String appName = (String) httpRequest.getSession().getAttribute("APP");
		request.setCustomerId(customerId);
		request.setClientId(clientId);
		request.setAppName(appName);
		request.setCode(httpRequest.getParameter("code"));
		return request;
	}

	/**
	 * @param oauth2ClientHandler
	 *            the oauth2ClientHandler to set
	 */
	public void setOauth2ClientHandler(OAuth2ClientHandler oauth2ClientHandler) {
		this.oauth2ClientHandler = oauth2ClientHandler;
	}

}

/*
 * Two POST endpoints under /enduser take a username and the branding preferences stored in the
 * current HTTP session, and resolve the customer, then the end user, then that user's role record.
 * From these, getCustomerSecondFactor builds the second-factor prompt text for an admin login and
 * getUserRole returns the bare role string. The customer id comes from the session branding and
 * falls back to a lookup by username when the branding has none. Both endpoints log lookup
 * failures and return null instead of raising them. Handlers arrive by autowiring or through the
 * setters at the end.
 */
package com.lanvirio.mobileauth.otp.business.ws;

import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.business.filters.CORSAttributesRegistry;
import com.lanvirio.mobileauth.otp.idp.handler.IdpUserRegistrationHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.enums.SecondFactorMessageMapper;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserRoles;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/enduser")
@ResponseBody
public class GetUserSecondFactorService {

	private static final Logger LOGGER = LogManager
			.getLogger(GetUserSecondFactorService.class.getName());

	@Autowired
	private CustomerHandler customerHandler;

	@Autowired
	private EndUserHandler userHandler;

	@Autowired
	private UserRolesHandler userRolesHandler;

	@Autowired
	private IdpUserRegistrationHandler idpUserRegistrationHandler;


	/**
	 * Returns the prompt text for an admin's second factor, or null when the user has no role, has
	 * an end-user role, has admin second factor turned off, or a BusinessException or
	 * SystemException is raised during the lookups.
	 */
	@PostMapping(value = "/getadminsecondfactor")
	public String getCustomerSecondFactor(
			@RequestParam(value = "username", required = false) String username,
			HttpServletRequest request) {
			LOGGER.debug("Get Second Factor for admin :" + username);
		// getSession(false) never creates a session, so the branding must already have been stored
		// under "brandingPreferences" earlier in this session.
		CustomerPagesRebrandingPreferences customerBranding = (CustomerPagesRebrandingPreferences) request
				.getSession(false).getAttribute("brandingPreferences");
		try {
			Long customerId = customerBranding.getCustomerId();
			// When the branding carries no customer id, the customer owning the username supplies
			// it, so the end-user lookup below is always scoped to one customer.
			if(customerBranding.getCustomerId() == null) {
				Customer customer = customerHandler.getCustomerByUsername(username, false);
				customerId = customer.getId();
			}
			
			EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(
					customerId, username, true);

			// The role is keyed by the resolved user's customer id and primary email, not by the
			// raw username, so an entered phone number or alias still finds the role.
			UserRoles userRole = userRolesHandler
						.getUserRole(endUser.getCustomerId(), endUser.getPrimaryEmail());
			// Only admin roles continue past here; a missing role record is treated the same as an
			// end-user role.
			if (userRole == null || Role.isEndUser(userRole.getRole())) {
				return null;
			}
			String message = "";
				// A null flag counts as disabled, so no prompt is produced for admins without an
				// explicit setting.
				if (!BooleanUtils.toBoolean(endUser.getAdminLoginSecondFactorEnabled())) {
						return null;
				}
				// The stored auth type is first mapped to an AuthenticationType, and that enum
				// picks the message text.
				message = SecondFactorMessageMapper.getMessages(
						AuthenticationType.getAuthenticationType(endUser.getSecondFactorAuthType()));
			 boolean forgotPhoneEnabled = userHandler
		                .getForgotPhoneEnabled(endUser.getCustomerId());
		        LOGGER.debug("ForgotPhoneEnabled : " + forgotPhoneEnabled);
		        // The forgot-phone text is appended after the factor message, giving factor
		        // message plus forgot-phone message when the customer enables it.
		        if(forgotPhoneEnabled) {
		            message = message.concat(Messages.getMessage("push.forgot.phone.message"));
		        }
			LOGGER.debug("Message for progress bar is : " + message);
			return message;

		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred fetching second factor messages"), e);
		}
		return null;
	}

		/**
		 * Returns the role string of the user resolved the same way as above; any Throwable raised
		 * along the way is logged and null is returned.
		 */
		@PostMapping(value = "/getuserrole")
		public String getUserRole(
				@RequestParam(value = "username", required = false) String username,
				HttpServletRequest request) {
				LOGGER.debug("Get User Role For User  username : " + username);
			CustomerPagesRebrandingPreferences customerBranding = (CustomerPagesRebrandingPreferences) request
					.getSession(false).getAttribute("brandingPreferences");
			try {
				Long customerId = customerBranding.getCustomerId();
				if(customerBranding.getCustomerId() == null) {
					Customer customer = customerHandler.getCustomerByUsername(username, false);
					customerId = customer.getId();
				}
				
				EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(
						customerId, username, true);

				UserRoles userRole = userRolesHandler
							.getUserRole(endUser.getCustomerId(), endUser.getPrimaryEmail());	
				LOGGER.debug("Get User Role For User username : {}, role: {}", username, userRole.getRole());
				return userRole.getRole();
			} catch (Throwable t) {
				LOGGER.error(new LogMessage("Exception occurred fetching user role"), t);
			}
			return null;
		}
		
	
	/**
	 * Lets a blank or absent Referer through; a non-blank one must be whitelisted by
	 * CORSAttributesRegistry, otherwise a SystemException with CORS_ORIGIN_DENIED is thrown
	 * carrying the referer in its message.
	 */
	private void checkReferer(HttpServletRequest request) {
		String referer = request.getHeader("Referer");
		if (StringUtils.isBlank(referer)) {
			return;
		}
		LOGGER.debug("referer: " + referer);
		Boolean valid = CORSAttributesRegistry.isWhitelistedDomain(referer);
		if (!valid) {
			LOGGER.debug("Invalid Domain name");
			throw new SystemException(
					"Unsupported Domain Name: " + request.getHeader("Referer"),
					SystemErrorCode.CORS_ORIGIN_DENIED);
		}

	}

	/**
	 * Setters allow the handlers to be supplied directly instead of by autowiring.
	 */
	public void setUserHandler(EndUserHandler userHandler) {
		this.userHandler = userHandler;
	}

	public void setUserRolesHandler(UserRolesHandler userRolesHandler) {
		this.userRolesHandler = userRolesHandler;
	}

	public void setIdpUserRegistrationHandler(
			IdpUserRegistrationHandler idpUserRegistrationHandler) {
		this.idpUserRegistrationHandler = idpUserRegistrationHandler;
	}

	public void setCustomerHandler(CustomerHandler customerHandler) {
		this.customerHandler = customerHandler;
	}

}

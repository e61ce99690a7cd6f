/*
 * Decides which second-factor methods an end user of a customer may use. The customer's options
 * give the methods the administrator switched on. The allowed list then keeps each method only if
 * the user has what it needs: a valid phone, an alternate email, a registered token, an
 * authenticator or another per-user setup. For SMS and email delivery it also checks, on cloud
 * builds, whether the customer has its own gateway or remaining licensed transactions. The enabled
 * list skips these checks, both lists are sorted by display name, and the two membership checks
 * rebuild the matching list on every call.
 */
package com.lanvirio.mobileauth.otp.business;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.authenticator.AuthenticatorHandler;
import com.lanvirio.mobileauth.otp.digitalpersona.handler.BiometricHandler;
import com.lanvirio.mobileauth.otp.hardwaretoken.DisplayHWTokenHandler;
import com.lanvirio.mobileauth.otp.hardwaretoken.HardwareTokenHandler;
import com.lanvirio.mobileauth.otp.kba.KbaHandler;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomerTransaction;
import com.lanvirio.mobileauth.otp.loaders.data.dto.EndUserStrongAuthMethods;
import com.lanvirio.mobileauth.otp.loaders.data.dto.User2FAMethods;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.mobile.MobileAuthenticationHandler;
import com.lanvirio.mobileauth.otp.mobile.MobileRegistrationHandler;
import com.lanvirio.mobileauth.otp.pattern.matching.GridPatternHandler;
import com.lanvirio.mobileauth.otp.rsa.RsaHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;

public class User2FADetailsHandler {

	private static final Logger LOGGER = LogManager.getLogger(User2FADetailsHandler.class.getName());

	@Getter
	private MobileAuthenticationHandler mobileAuthenticationHandler;

	@Getter @Setter
	MicrosoftAuthenticatorPushNotificationHandler microsoftAuthenticatorPushNotificationHandler;

	@Getter
	private MobileRegistrationHandler mobileRegistrationHandler;

	@Getter
	private HardwareTokenHandler hardwareTokenHandler;

	@Getter
	private DisplayHWTokenHandler displayTokenHandler;

	@Getter
	private AuthenticatorHandler authenticatorHandler;

	@Getter
	private KbaHandler kbaHandler;

	@Getter
	private SMTPHandler smtpHandler;

	@Getter
	private SMSHandler smsHandler;

	@Autowired
	@Getter
	private CustomerOptionsHandler customerOptionsHandler;

	@Getter
	private EndUserHandler userHandler;

	/**
	 * Reassigned from the customer options at the start of both list methods, so it holds
	 * whichever customer's options were loaded last.
	 */
	private EndUserStrongAuthMethods endUserStrongAuthMethods;

	@Getter
	private CustomerLicenseHandler customerLicenseHandler;

	@Setter
	EndUserWebauthnHandler endUserWebauthnHandler;

	@Setter
	BiometricHandler biometricHandler;

	@Autowired
	GridPatternHandler gridPatternHandler;

	@Autowired
	private RsaHandler rsaHandler;

	/**
	 * Loads the customer's switched-on methods, works out deployment, gateway and license facts
	 * once, then walks every switched-on method and adds it only when its per-method condition
	 * holds. Each User2FAMethods pairs the method type with its looked-up display text.
	 */
	public List<User2FAMethods> getAllowed2FAMethodsForUser(Long customerID, EndUser endUser) {
		List<User2FAMethods> allowed2FAMethods = new ArrayList<>();
		try {
			String userEmail = endUser.getPrimaryEmail();
			String alternateEmail = endUser.getAlternateEmail();
			endUserStrongAuthMethods = customerOptionsHandler.createObjectFromCustomerOptions(customerID);
			// Read once and reused by every branch below. On-premise builds check only whether a
			// gateway is configured and never consult license counts.
			Boolean isonpremise = ComponentAccessor.getSystemInfo().isOnPremiseBuild();
			// Custom gateways only count on cloud builds when configured and not using default settings
			Boolean iscustomsmtp = !isonpremise && smtpHandler.doesSMTPConfigurationExistForCustomer(customerID)
					&& !BooleanUtils.toBoolean(smtpHandler.getCustomerSmtpPreferences(customerID).getUseDefaultSettings()) ? TRUE : FALSE;
			// Unlike the SMTP flag, the SMS preferences are looked up for the user's primary
			// phone, and getUseDefaultSettings is unboxed directly here rather than passed through
			// BooleanUtils.
			Boolean iscustomsms = !isonpremise && smsHandler.doesSMSConfigurationExistForCustomer(customerID)
					&& !smsHandler.getCustomerSmsPreferences(customerID, endUser.getPrimaryPhone()).getUseDefaultSettings() ? TRUE : FALSE;
			// On-premise gets an empty CustomerTransaction that is never read. Every branch that
			// reads counts either breaks first when isonpremise is true or, as in
			// PHONE_VERIFICATION, checks !isonpremise before the counts.
			CustomerTransaction customerTransaction = !isonpremise
					? customerLicenseHandler.viewCustomerTransactions(customerID)
					: new CustomerTransaction();

			// Entries whose flag is false are skipped. A key that is not an AuthenticationType
			// constant makes valueOf throw IllegalArgumentException, which the IOException handler
			// below does not catch.
			endUserStrongAuthMethods.toMap(TRUE).forEach((key, value) -> {
				if (value) {
					AuthenticationType authenticationType = AuthenticationType.valueOf(key);
					LOGGER.debug("Current Authentication Method : " + authenticationType);
					switch (authenticationType) {
						case SMS:
						case OUT_OF_BAND_SMS:
							// SMS-based methods need a valid primary phone before any gateway or
							// license check, so a user without one never gets them.
							if (Utility.isvalidPhone(endUser.getPrimaryPhone())) {
								if (isonpremise) {
									if (smsHandler.doesSMSConfigurationExistForCustomer(customerID))
										allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), Messages.getGlobalValue(authenticationType.getDescriptionKey())));
									break;
								}
								// Cloud with the default SMS gateway draws on licensed
								// transactions. For example, 5 remaining adds the method, while 0
								// remaining adds nothing here. The next check is then false too,
								// because iscustomsms is false.
								if (!iscustomsms && customerTransaction.getSmsRemainingTransactions() > 0L) {
									allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), Messages.getGlobalValue(authenticationType.getDescriptionKey())));
									break;
								}
								// A customer's own SMS gateway makes the method available whatever
								// the licensed SMS count is.
								if (iscustomsms)
									allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), Messages.getGlobalValue(authenticationType.getDescriptionKey())));
							}
							break;


						case EMAIL:
						case OUT_OF_BAND_EMAIL:
							if (isonpremise) {
								if (smtpHandler.doesSMTPConfigurationExistForCustomer(customerID))
									allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), Messages.getGlobalValue(authenticationType.getDescriptionKey())));
								break;
							}
							// Same three-way rule as SMS but for the email gateway and email
							// transaction count. No phone or address check is made for the primary
							// email here.
							if (!iscustomsmtp && customerTransaction.getEmailRemainingTransactions() > 0L) {
								allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), Messages.getGlobalValue(authenticationType.getDescriptionKey())));
								break;
							}
							if (iscustomsmtp)
								allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), Messages.getGlobalValue(authenticationType.getDescriptionKey())));
							break;


						case ALTERNATE_EMAIL:
							// The alternate email branch requires a non-blank alternate address,
							// then applies the same gateway and license rule as EMAIL.
							if (!StringUtils.isBlank(alternateEmail)) {
								if (isonpremise) {
									if (smtpHandler.doesSMTPConfigurationExistForCustomer(customerID))
										allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), Messages.getGlobalValue(authenticationType.getDescriptionKey())));
									break;
								}
								if (!iscustomsmtp && customerTransaction.getEmailRemainingTransactions() > 0L) {
									allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), Messages.getGlobalValue(authenticationType.getDescriptionKey())));
									break;
								}
								if (iscustomsmtp)
									allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), Messages.getGlobalValue(authenticationType.getDescriptionKey())));
							}
							break;


						// The combined method needs both channels usable, and each channel is
						// judged on its own: it is satisfied by the customer's own gateway, or
						// else by remaining licensed transactions for that channel.
						case SMS_AND_EMAIL:
							if (Utility.isvalidPhone(endUser.getPrimaryPhone())) {
								if (isonpremise) {
									if (smtpHandler.doesSMTPConfigurationExistForCustomer(customerID) && smsHandler.doesSMSConfigurationExistForCustomer(customerID))
										allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), Messages.getGlobalValue(authenticationType.getDescriptionKey())));
									break;
								}

								if (iscustomsms && iscustomsmtp) {
									allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), Messages.getGlobalValue(authenticationType.getDescriptionKey())));
									break;
								}
								// Custom SMS covers the SMS side, so only the email count matters.
								// For example, with email remaining at 0 the method is left out
								// and the branch ends.
								if (iscustomsms && !iscustomsmtp) {
									if (customerTransaction.getEmailRemainingTransactions() > 0L)
										allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), Messages.getGlobalValue(authenticationType.getDescriptionKey())));
									break;
								}
								if (iscustomsmtp && !iscustomsms) {
									if (customerTransaction.getSmsRemainingTransactions() > 0L)
										allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), Messages.getGlobalValue(authenticationType.getDescriptionKey())));
									break;
								}
								// Neither gateway is custom, so both licensed counts must be above
								// zero. For example, email 3 and SMS 0 excludes the method.
								if (customerTransaction.getEmailRemainingTransactions() > 0L && customerTransaction.getSmsRemainingTransactions() > 0L)
									allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), Messages.getGlobalValue(authenticationType.getDescriptionKey())));
							}
							break;

						case KBA:
							// KBA is added under the fixed name "SECURITY QUESTIONS" rather than
							// authenticationType.getType(), so name comparisons against the type
							// use that literal.
							if (kbaHandler.hasConfiguredKba(userEmail, customerID))
								allowed2FAMethods.add(new User2FAMethods("SECURITY QUESTIONS", Messages.getGlobalValue(authenticationType.getDescriptionKey())));
							break;


						// All three mobile-app methods depend on one registration check, so a
						// registered user gets every one of them that is switched on.
						case MOBILE_AUTHENTICATION:
						case PUSH_NOTIFICATIONS:
						case SOFT_TOKEN:
							if (mobileAuthenticationHandler.isRegisteredForMobileAuthentication(endUser.getCustomerId(), endUser.getUserId()))
								allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), Messages.getGlobalValue(authenticationType.getDescriptionKey())));
							break;


						case HARDWARE_TOKEN:
							if (hardwareTokenHandler.isRegisteredForHardwareToken(endUser.getCustomerId(), endUser.getUserId()))
								allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), Messages.getGlobalValue(authenticationType.getDescriptionKey())));
							break;


						case SEAMOON_DISPLAY_TOKEN:
							if (displayTokenHandler.isRegisteredForSeamoonDisplayToken(endUser.getCustomerId(), endUser.getUserId()))
								allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), Messages.getGlobalValue(authenticationType.getDescriptionKey())));
							break;


						case GOOGLE_AUTHENTICATOR:
							if (authenticatorHandler.isConfigExists(customerID, userEmail, "GOOGLE AUTHENTICATOR"))
								allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), Messages.getGlobalValue(authenticationType.getDescriptionKey())));
							break;

						case MICROSOFT_AUTHENTICATOR:
							if (authenticatorHandler.isConfigExists(customerID, userEmail, "MICROSOFT AUTHENTICATOR"))
								allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), Messages.getGlobalValue(authenticationType.getDescriptionKey())));
							break;

						case MICROSOFT_PUSH:
							// Microsoft push depends on a customer-level configuration check, not
							// on any per-user registration.
							if (microsoftAuthenticatorPushNotificationHandler.isRadiusConfigured(customerID))
								allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), Messages.getGlobalValue(authenticationType.getDescriptionKey())));
							break;


						case AUTHY_AUTHENTICATOR:
							if (authenticatorHandler.isConfigExists(customerID, userEmail, "AUTHY AUTHENTICATOR"))
								allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), Messages.getGlobalValue(authenticationType.getDescriptionKey())));
							break;


						case FIDO2:
							if (endUserWebauthnHandler.isWebauthnCredentialsExist(customerID, endUser.getUserId()))
								allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), Messages.getGlobalValue(authenticationType.getDescriptionKey())));
							break;


						case DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION:
							// This branch stores the description key itself as the display text,
							// without the Messages lookup the other branches use.
							if (biometricHandler.isBiometricTokenExist(customerID, endUser.getUserId()))
								allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), authenticationType.getDescriptionKey()));
							break;


						case PHONE_VERIFICATION:
							// Phone verification is cloud-only and needs a valid phone, a non-zero
							// IVR transaction allotment and remaining IVR transactions. The
							// isonpremise test comes before the counts, so the empty on-premise
							// transaction is never read.
							if (Utility.isvalidPhone(endUser.getPrimaryPhone()) && !isonpremise && customerTransaction.getIvrTransactions() > 0L && customerTransaction.getIvrRemainingTransactions() > 0L)
								allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), Messages.getGlobalValue(authenticationType.getDescriptionKey())));
							break;

						case GRID_PATTERN:
							if (gridPatternHandler.isConfigExists(customerID, endUser.getUserId())) {
								allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(),
										Messages.getGlobalValue(authenticationType.getDescriptionKey())));
							}
							break;



						case RSA_MFA:
							// RSA configuration is looked up by primary email, while grid pattern,
							// FIDO2 and biometrics use the user id.
							if (rsaHandler.isConfigExists(customerID, endUser.getPrimaryEmail()))
								allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), Messages.getGlobalValue(authenticationType.getDescriptionKey())));
							break;
						default:
							break;

					}
				}
			});

			LOGGER.debug("All Configured and Allowed Methods for User : {} are: {}", endUser.getPrimaryEmail(), allowed2FAMethods);
			// Sorting by display name makes the result order independent of the map's iteration
			// order.
			allowed2FAMethods.sort(Comparator.comparing(User2FAMethods::getMethodDisplayName));
			return allowed2FAMethods;
		} catch (IOException e) {
			LOGGER.error("Exception Occurred while fetching allowed 2FA Methods for User", e);
			allowed2FAMethods.clear();
			return allowed2FAMethods;
		}
	}


	/**
	 * Resolves the user by username, email or phone and delegates. The lookup result is passed on
	 * unchecked.
	 */
	public List<User2FAMethods> getAllowed2FAMethodsForUser(Long customerId, String username) {
		EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, Boolean.TRUE);
		return getAllowed2FAMethodsForUser(customerId, endUser);

	}

	public List<User2FAMethods> getEnabled2FAMethodsForUser(Long customerId, String username){
		EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, Boolean.TRUE);
		return getEnabled2FAMethodsForUser(customerId,endUser);
	}

	/**
	 * Reports every switched-on method with no per-user, gateway or license filtering. The display
	 * text is the raw description key, which is also what the sort uses.
	 */
	public List<User2FAMethods> getEnabled2FAMethodsForUser(Long customerId, EndUser endUser){
		LOGGER.debug("getEnabled2FAMethodsForUser");
		List<User2FAMethods> enabled2FAMethods = new ArrayList<>();
		try {
			endUserStrongAuthMethods = customerOptionsHandler.createObjectFromCustomerOptions(customerId);
			endUserStrongAuthMethods.toMap(TRUE).forEach((key, value) -> {
				if (value) {
					AuthenticationType authenticationType = AuthenticationType.valueOf(key);
					enabled2FAMethods.add(new User2FAMethods(authenticationType.getType(), authenticationType.getDescriptionKey()));
				}
			});
			enabled2FAMethods.sort(Comparator.comparing(User2FAMethods::getMethodDisplayName));
			LOGGER.debug("All enabled 2FA methods for User: {} are: {}", endUser.getPrimaryEmail(), enabled2FAMethods);
			return enabled2FAMethods;
		} catch (IOException ie) {
			LOGGER.error("Exception occurred while fetching enabled 2Fa methods for User", ie);
			// The list is empty here unless an exception escaped after entries were added. No
			// clear() is done, unlike in the allowed list.
			return enabled2FAMethods;
		}
	}

	/**
	 * Looks up one method's switch by a name matched case-insensitively against the options bean's
	 * property names. Any failure, including a missing name, yields false.
	 */
	public  boolean isMFAEnableByAdmin(String mfaMethod, Long customerId){
		try {
			EndUserStrongAuthMethods mfaMethods = customerOptionsHandler.createObjectFromCustomerOptions(customerId);
			// JSONObject built from a bean reads its getters, so the keys are property names
			// derived from those getters, not AuthenticationType constants.
			JSONObject methods = new JSONObject(mfaMethods);
			// names() is null when the bean exposes no properties. The resulting
			// NullPointerException is caught below and returns false.
			JSONArray methodsList = methods.names();
			for(int count = 0; count < methodsList.length(); count++){
				String key = methodsList.getString(count);
				// The first matching property decides the result, and its string value is parsed,
				// so only a case-insensitive "true" gives true.
				if(StringUtils.equalsIgnoreCase(mfaMethod, key))
					return Boolean.parseBoolean(methods.getString(key));
			}
			return false;
		} catch (Exception e) {
			LOGGER.error("Exception Occurred while fetching customer options for User");
			LOGGER.error(e.getMessage(), e);
			return false;
		}
	}


	public void setMobileAuthenticationHandler(MobileAuthenticationHandler mobileAuthenticationHandler) {
		this.mobileAuthenticationHandler = mobileAuthenticationHandler;
	}

	public void setMobileRegistrationHandler(MobileRegistrationHandler mobileRegistrationHandler) {
		this.mobileRegistrationHandler = mobileRegistrationHandler;
	}

	public void setHardwareTokenHandler(HardwareTokenHandler hardwareTokenHandler) {
		this.hardwareTokenHandler = hardwareTokenHandler;
	}

	public void setDisplayTokenHandler(DisplayHWTokenHandler displayTokenHandler) {
		this.displayTokenHandler = displayTokenHandler;
	}

	public void setAuthenticatorHandler(AuthenticatorHandler authenticatorHandler) {
		this.authenticatorHandler = authenticatorHandler;
	}

	public void setKbaHandler(KbaHandler kbaHandler) {
		this.kbaHandler = kbaHandler;
	}

	public void setSmtpHandler(SMTPHandler smtpHandler) {
		this.smtpHandler = smtpHandler;
	}

	public void setSmsHandler(SMSHandler smsHandler) {
		this.smsHandler = smsHandler;
	}

	public void setCustomerOptionsHandler(CustomerOptionsHandler customerOptionsHandler) {
		this.customerOptionsHandler = customerOptionsHandler;
	}

	public void setUserHandler(EndUserHandler userHandler) {
		this.userHandler = userHandler;
	}

	public void setCustomerLicenseHandler(CustomerLicenseHandler customerLicenseHandler) {
		this.customerLicenseHandler = customerLicenseHandler;
	}

	/**
	 * Rebuilds the full allowed list, including all gateway, license and registration lookups,
	 * then compares method names to the type case-insensitively.
	 */
	public Boolean isAuthTypeInConfigured2FAMethods(long customerId, EndUser endUser, AuthenticationType authenticationType) {
		List<User2FAMethods> allowed2FAMethodsForUser = getAllowed2FAMethodsForUser(customerId, endUser);
		return allowed2FAMethodsForUser.stream().anyMatch(user2FAMethods -> user2FAMethods.getMethodName().equalsIgnoreCase(authenticationType.getType()));
	}

	/**
	 * Uses the unfiltered enabled list, so this is true whenever the administrator switched the
	 * method on, even if the user has not set it up.
	 */
	public Boolean isAuthTypeInEnabled2FAMethods(long customerId, EndUser endUser, AuthenticationType authenticationType) {
		List<User2FAMethods> enabled2FAMethodsForUser = getEnabled2FAMethodsForUser(customerId, endUser);
		return enabled2FAMethodsForUser.stream().anyMatch(user2FAMethods -> user2FAMethods.getMethodName().equalsIgnoreCase(authenticationType.getType()));
	}


}

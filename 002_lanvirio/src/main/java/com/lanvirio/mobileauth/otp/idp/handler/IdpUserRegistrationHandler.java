/*
 * Handles IdP-side user registration. It decides whether a user already counts as registered,
 * stores the user's profile and IdP login, enrolls a second factor (hardware-token OTPs or
 * knowledge-based questions), and issues or checks SMS and email OTPs that prove a phone number or
 * email. Every operation is delegated to injected handlers that are set through setters before
 * use. updateuser is the main path: it updates the end user, creates the IdP login through
 * adduserlogincredentials, stores second-factor data, and finally flags the user as IdP-enabled,
 * all in one transaction. It can also start mobile app registration and return the QR code.
 */
package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.EnduserCustomAttributesMappingHandler;
import com.lanvirio.mobileauth.otp.business.OidcAuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.OtpHandler;
import com.lanvirio.mobileauth.otp.hardwaretoken.HardwareTokenHandler;
import com.lanvirio.mobileauth.otp.kba.KbaHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActorDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomFields;
import com.lanvirio.mobileauth.otp.loaders.data.dto.EndUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.RequestUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ValidateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.RequestType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.KbaDetails;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.mobile.MobileRegistrationHandler;
import com.lanvirio.mobileauth.otp.mobile.MobileRegistrationRequest;
import com.lanvirio.mobileauth.otp.mobile.MobileRegistrationResponse;
import com.lanvirio.mobileauth.otp.mobile.RegistrationStatus;
import com.lanvirio.mobileauth.otp.provisioning.dto.UserProvisioningWrapper;
import com.lanvirio.mobileauth.otp.provisioning.handler.UserProvisioningHandler;

import java.util.Collections;
import java.util.List;

import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.transaction.annotation.Transactional;

public class IdpUserRegistrationHandler {
	private static final Logger LOGGER = LogManager.getLogger(IdpUserRegistrationHandler.class.getName());
	private IdpAuthenticationHandler idpAuthenticationHandler;
	private OidcAuthenticationHandler oidcAuthenticationHandler;
	private HardwareTokenHandler hardwareTokenHandler;
	private KbaHandler kbaHandler;
	private EndUserHandler userHandler;
	private CustomerHandler customerHandler;
	private OtpHandler otpHandler;
	private IdpPolicyHandler idpPolicyHandler;
	private MobileRegistrationHandler mobileRegistrationHandler;
	private UserProvisioningHandler userProvisioningHandler;
	/**
	 * Lombok generates only a setter here. This handler is used solely by
	 * shouldSkipBasicInfoInlineRegistration to check that required custom attributes have values.
	 */
	@Setter
	private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;

	/**
	 * Registered means the IdP already has this user; a null answer from isExistingUser counts as
	 * not registered. When check2FAFirstLoginConfig is true, a user flagged to enforce 2FA on next
	 * login is also reported as not registered. For example, an existing user with that flag set
	 * returns false and is sent through registration again.
	 */
	public boolean isUserRegisteredInIdp(EndUser endUser, Boolean check2FAFirstLoginConfig) throws BusinessException {
		LOGGER.debug("IdpUserRegistrationHandler check if User is Registered in our Idp");
		boolean isEndUserRegistered = BooleanUtils.isTrue(idpAuthenticationHandler.isExistingUser(endUser));
		if(check2FAFirstLoginConfig) {
			isEndUserRegistered =isEndUserRegistered && !(BooleanUtils.toBoolean(endUser.getIsEnforce_2faOnNextLogin()));
		}
		return isEndUserRegistered;
	}

	/**
	 * Whether the basic info step of inline registration can be skipped.
	 * Skip is allowed when the user was not created in this flow, the IdP has this user,
	 * the user has all core profile fields (lname, fname, username, primaryEmail) populated
	 * and all required custom attribute mappings are filled.
	 */
	public boolean shouldSkipBasicInfoInlineRegistration(boolean userCreatedInThisFlow,
			EndUser endUser, List<CustomFields> userProfileAttributeMappings) {
		try {
			// A user created in this same flow has no earlier profile to reuse, so the basic info
			// step is always shown for it.
			if (userCreatedInThisFlow) {
				LOGGER.debug("Not skipping user basic info step: user was created during this inline registration flow.");
				return false;
			}
			// A user unknown to the IdP never skips the step, whatever profile data it has.
			boolean idpRegisteredUser = BooleanUtils.isTrue(idpAuthenticationHandler.isExistingUser(endUser));
			if (!idpRegisteredUser) {
				return false;
			}
			// Check core profile fields before the custom attribute mappings.
			if (!hasCoreProfileFieldsForInlineRegistration(endUser)) {
				return false;
			}
			// Null mappings are replaced by an empty list, so the result then rests only on what
			// checkAllRequiredAttributeValueSet returns for no mappings.
			List<CustomFields> mappings = userProfileAttributeMappings != null
					? userProfileAttributeMappings
					: Collections.emptyList();
			return enduserCustomAttributesMappingHandler.checkAllRequiredAttributeValueSet(mappings, endUser);
		} catch (BusinessException e) {
			LOGGER.warn("failed to check IdP user registration status; showing full inline registration: {}", e.getMessage());
			return false;
		}
	}

	/**
	 * Core profile fields that must be present before the basic info step can be skipped.
	 */
	private static boolean hasCoreProfileFieldsForInlineRegistration(EndUser endUser) {
		// isNotBlank rejects null, empty and whitespace-only values, so a last name of a single
		// space is enough to block the skip.
		return StringUtils.isNotBlank(endUser.getLname())
				&& StringUtils.isNotBlank(endUser.getFname())
				&& StringUtils.isNotBlank(endUser.getUsername())
				&& StringUtils.isNotBlank(endUser.getPrimaryEmail());
	}

	/**
	 * Both exception types trigger rollback. A KBA limit failure or a credential error therefore
	 * undoes the end-user update and any KBA deletion made earlier in the same call.
	 */
	@Transactional(rollbackFor = {SystemException.class, BusinessException.class})
	public void updateuser(EndUserCredentials endUserCredentials, Boolean syncPasswordToApp) {
		LOGGER.debug("IdpUserRegistrationHandler addUserDetails");
		// Remove space from the phone number if any
		endUserCredentials.getEndUser().setPrimaryPhone(StringUtils.remove(endUserCredentials.getEndUser().getPrimaryPhone(), " "));
		// The IdP login username is always the primary email, and the login is linked to the end
		// user by user id. Both must be set before adduserlogincredentials creates the
		// credentials.
		endUserCredentials.getIdpUserLogin().setUsername(endUserCredentials.getEndUser().getPrimaryEmail());
		endUserCredentials.getIdpUserLogin().setEndUserId(endUserCredentials.getEndUser().getUserId());

		LOGGER.debug("IdpUserLogin: " + endUserCredentials.getIdpUserLogin());
		LOGGER.debug("end user cre dentials: " + endUserCredentials);
		LOGGER.debug("Otp Token present: " + (endUserCredentials.getOtpToken() != null));
		LOGGER.debug("Kba QuestionLimit: " + endUserCredentials.getKbaQuestionLimit());

		// The profile is written before the credentials so that both writes share the transaction
		// and roll back together.
		userHandler.updateEndUser(endUserCredentials.getEndUser());
		adduserlogincredentials(endUserCredentials, syncPasswordToApp);

		// The second factor is chosen from the user's configured type. A hardware token stores
		// each supplied YubiKey OTP under customer id and primary email. KBA stores the question
		// list. Any other type still stores questions, but only if a non-empty list was supplied.
		if (AuthenticationType.HARDWARE_TOKEN == AuthenticationType.getAuthenticationType(
				endUserCredentials.getEndUser().getSecondFactorAuthType())) {
			List<String> yubikeysList = endUserCredentials.getYubikeyOtps();
			for (String yubikeyOtp : yubikeysList) {
				hardwareTokenHandler.saveYubikeyOTP(endUserCredentials.getEndUser().getCustomerId(),
						endUserCredentials.getEndUser().getPrimaryEmail(), yubikeyOtp);
			}
		} else if (AuthenticationType.KBA == AuthenticationType.getAuthenticationType(
				endUserCredentials.getEndUser().getSecondFactorAuthType())) {
			LOGGER.debug("Kba registered list: " + endUserCredentials.getKbaDetailsList().toString());
			configureKBA(endUserCredentials);
		} else if (endUserCredentials.getKbaDetailsList() != null
				&& endUserCredentials.getKbaDetailsList().size() > 0) {
			LOGGER.debug("Kba Ques&Ans list: " + endUserCredentials.getKbaDetailsList().toString());
			configureKBA(endUserCredentials);
		}

		// The IdP-enabled flag is set last, only after the login and all second-factor data have
		// been written without an exception.
		userHandler.updateIdpEnabledStatusOfEndUser(endUserCredentials.getEndUser().getPrimaryEmail(),
				endUserCredentials.getEndUser().getCustomerId(), true);
		LOGGER.debug("endUserDao setting idp enabled to true for username: " + endUserCredentials.getEndUser().getPrimaryEmail());
	}

	/**
	 * Creates the IdP login from the prepared IdpUserLogin. Only when syncPasswordToApp is
	 * Boolean.TRUE (null counts as false) is the same cleartext password also pushed to the
	 * provisioned application: a provisioning wrapper is built for the customer and the user's
	 * password is reset there.
	 */
	public void adduserlogincredentials(EndUserCredentials endUserCredentials, Boolean syncPasswordToApp) {
		LOGGER.debug("IdpUserRegistrationHandler addUserLoginCredentials");
		idpAuthenticationHandler.createIdpUserCredentials(endUserCredentials.getIdpUserLogin());
		if (Boolean.TRUE.equals(syncPasswordToApp)) {
			UserProvisioningWrapper userProvisioningWrapper = userProvisioningHandler.getUserWrapperForProvisioning(
					endUserCredentials.getEndUser().getCustomerId(), endUserCredentials.getEndUser(),
					endUserCredentials.getIdpUserLogin().getCleartextPassword());
			LOGGER.debug("UserProvisioningWrapper: " + userProvisioningWrapper.toString());
			userProvisioningHandler.resetUserPassword(userProvisioningWrapper,
					endUserCredentials.getIdpUserLogin().getCleartextPassword());
		}

	}

	/**
	 * Checks an SMS OTP against the user's primary phone. The request user carries only the phone
	 * and user id, and the customer id is sent as a string, so a null customer id fails at
	 * toString.
	 */
	public UserResponse VerifyUserWithOtp(EndUser endUser, String otpToken) {
		LOGGER.debug("Validate otp to verify user");
		ValidateOtpRequest validateRequest = new ValidateOtpRequest(
				endUser.getCustomerId().toString(), new RequestUser(null, null, endUser.getPrimaryPhone(),endUser.getUserId()), otpToken);
		validateRequest.setSecondFactorAuthType(AuthenticationType.SMS.getType());
		LOGGER.debug("validateUserOnboard: validate request: " + validateRequest);
		validateRequest.setActorDetails(new ActorDetails("User Registration with SMS"));
		UserResponse response = otpHandler.validateOtp(validateRequest);
		return response;
	}


	/**
	 * Sends an SMS OTP tagged with transaction identifier USER_REGISTRATION. A blank phone number
	 * throws a BusinessException with PHONE_NOT_CONFIGURED and the OTP handler is never called.
	 */
	public UserResponse GenerateOtpToVerifyUser(EndUser endUser) {
		if (StringUtils.isNotBlank(endUser.getPrimaryPhone())) {
			LOGGER.debug("GenerateOtp to verify user {} {}",endUser.getCustomerId(), endUser.getPrimaryEmail());
			GenerateOtpRequest otpRequest = new GenerateOtpRequest(
					endUser.getCustomerId().toString(), new RequestUser(null, null, endUser.getPrimaryPhone(),endUser.getUserId()));
			otpRequest.setSecondFactorAuthType(AuthenticationType.SMS.getType());
			otpRequest.setTransactionIdentifier("USER_REGISTRATION");
			otpRequest.setActorDetails(new ActorDetails("Otp to verify user phone number"));
			UserResponse response = otpHandler.generateOtp(otpRequest);
			LOGGER.debug("GenerateOtp to verify user{} user response is:{}", response);
			return response;
		} else {
			throw new BusinessException(Messages.getMessage("error.phone.not.configured"), BusinessErrorCode.PHONE_NOT_CONFIGURED);

		}
	}

	/**
	 * Email counterpart of VerifyUserWithOtp. The request user carries the primary email instead
	 * of the phone, and unlike the SMS path the request type is set to INLINE_REGISTRATION.
	 */
	public UserResponse VerifyUserWithEmailOtp(EndUser endUser, String otpToken) {
		LOGGER.debug("Validate email otp to verify user");
		ValidateOtpRequest validateRequest = new ValidateOtpRequest(
				endUser.getCustomerId().toString(), new RequestUser(null,endUser.getPrimaryEmail(), null,endUser.getUserId()), otpToken);
		validateRequest.setSecondFactorAuthType(AuthenticationType.EMAIL.getType());
		LOGGER.debug("validateUserOnboard: validate request: " + validateRequest);
		validateRequest.setRequestType("INLINE_REGISTRATION");
		validateRequest.setActorDetails(new ActorDetails("OTP to verify user Email"));
		UserResponse response = otpHandler.validateOtp(validateRequest);
		return response;
	}



	/**
	 * Email counterpart of GenerateOtpToVerifyUser. A blank primary email throws
	 * EMAIL_NOT_CONFIGURED, and no transaction identifier is set on the request.
	 */
	public UserResponse GenerateOtpToVerifyUserUsingEmail(EndUser endUser) {
		if (StringUtils.isNotBlank(endUser.getPrimaryEmail())) {
			LOGGER.debug("GenerateOtp to verify user using email"  + endUser.getCustomerId() + endUser.getPrimaryEmail());
			GenerateOtpRequest otpRequest = new GenerateOtpRequest(
					endUser.getCustomerId().toString(), new RequestUser(null, endUser.getPrimaryEmail(), null,endUser.getUserId()));
			otpRequest.setSecondFactorAuthType(AuthenticationType.EMAIL.getType());
			otpRequest.setActorDetails(new ActorDetails("Verify Email Using Email"));
			UserResponse response = otpHandler.generateOtp(otpRequest);
			LOGGER.debug("GenerateOtp to verify user{} user response is:" + response);
			return response;
		} else {
			throw new BusinessException(Messages.getMessage("mobile.api.user.invalid.email"), BusinessErrorCode.EMAIL_NOT_CONFIGURED);

		}
	}

	/**
	 * Replaces the user's stored KBA answers. Existing rows keyed by primary email and customer
	 * are deleted first, then entries without an end-user key are stamped with that email and
	 * customer. The list is saved only when its size is within the question limit. The deletion
	 * happens before the limit check; when called from updateuser, the rollback on the thrown
	 * exception restores the deleted rows.
	 */
	public void configureKBA(EndUserCredentials endUserCredentials) {
		LOGGER.debug("Configuring KBA Details");

		List<KbaDetails> kbaDetailsList = endUserCredentials.getKbaDetailsList();
		int regSize = kbaHandler.getKbaDetailsList(endUserCredentials.getEndUser().getPrimaryEmail(), endUserCredentials.getEndUser().getCustomerId()).size();
		if (regSize > 0) {
			kbaHandler.deleteKbaDetail(endUserCredentials.getEndUser().getPrimaryEmail(), endUserCredentials.getEndUser().getCustomerId());
		}
		int size = kbaDetailsList.size();

		for (int i = 0; i < kbaDetailsList.size(); i++) {
			// Entries that already carry an end-user key keep it, together with whatever customer
			// id they hold.
			if (kbaDetailsList.get(i).getEndUserKey() == null) {
				kbaDetailsList.get(i).setEndUserKey(endUserCredentials.getEndUser().getPrimaryEmail());
				kbaDetailsList.get(i).setCustomerId(endUserCredentials.getEndUser().getCustomerId());
			}
		}
		// The limit is inclusive. For example, with a limit of 3, three entries are saved and four
		// throw KBA_MAX_LIMIT_EXCEEDED.
		if (size <= endUserCredentials.getKbaQuestionLimit()) {
			LOGGER.debug("Kba registered list: " + kbaDetailsList);
			kbaHandler.saveKbaDetailsList(kbaDetailsList);
			kbaDetailsList.remove(kbaDetailsList.size() - 1);
		} else {
			throw new BusinessException(Messages.getMessage("error.kba.max.limit.exceeded"), BusinessErrorCode.KBA_MAX_LIMIT_EXCEEDED);
		}
	}

	public List<KbaQuestionAnswer> getKBAQuestionList(String username, Long customerId) {
		LOGGER.debug("Getting KBA questions from handler");
		// Questions come from the KBA handler for this username and customer, for the user to
		// answer during verification.
		List<KbaQuestionAnswer> questionList = kbaHandler.getRandomQuestions(username, customerId);
		LOGGER.debug("KBA questions are:" + questionList.toString());
		return questionList;
	}


	public void deleteIdpUserCredentials(EndUserCredentials endUserCredentials) {
		LOGGER.debug("Deleting Idp User Credentials");
		// Deletes the IdP login described by the credentials' IdpUserLogin.
		idpAuthenticationHandler.deleteIdpUserLoginCredentials(endUserCredentials.getIdpUserLogin());
	}

	/**
	 * Starts mobile registration for the user's primary email. The QR code is returned only when
	 * the status is INITIATE_REGISTRATION; any other status yields null, which callers must
	 * handle.
	 */
	public String generateMobileRegistrationRequest(EndUser endUser, RequestType requestType) {
		MobileRegistrationRequest request = new MobileRegistrationRequest(endUser.getPrimaryEmail(), requestType);
		MobileRegistrationResponse response = mobileRegistrationHandler.initiateMobileRegistration(endUser.getCustomerId(), request);
		if (response.getStatusCode() == RegistrationStatus.INITIATE_REGISTRATION) {
			return response.getQrCode();
		}

		return null;
	}

	public IdpAuthenticationHandler getIdpAuthenticationHandler() {
		return idpAuthenticationHandler;
	}

	public void setIdpAuthenticationHandler(IdpAuthenticationHandler idpAuthenticationHandler) {
		this.idpAuthenticationHandler = idpAuthenticationHandler;
	}


	public OtpHandler getOtpHandler() {
		return otpHandler;
	}


	public void setOtpHandler(OtpHandler otpHandler) {
		this.otpHandler = otpHandler;
	}


	public CustomerHandler getCustomerHandler() {
		return customerHandler;
	}


	public void setCustomerHandler(CustomerHandler customerHandler) {
		this.customerHandler = customerHandler;
	}


	public EndUserHandler getUserHandler() {
		return userHandler;
	}


	public void setUserHandler(EndUserHandler userHandler) {
		this.userHandler = userHandler;
	}

	public KbaHandler getKbaHandler() {
		return kbaHandler;
	}

	public void setKbaHandler(KbaHandler kbaHandler) {
		this.kbaHandler = kbaHandler;
	}

	public HardwareTokenHandler getHardwareTokenHandler() {
		return hardwareTokenHandler;
	}

	public void setHardwareTokenHandler(HardwareTokenHandler hardwareTokenHandler) {
		this.hardwareTokenHandler = hardwareTokenHandler;
	}

	//-----------Default KBA Questions List----------

	public List<String> getDefaultQuestionList(Long customerId) {
		// Returns the customer's question texts, as opposed to getKBAQuestionList, which returns
		// question-answer entries for one user.
		return kbaHandler.getQuestionsList(customerId);
	}


	public IdpPolicyHandler getIdpPolicyHandler() {
		return idpPolicyHandler;
	}


	public void setIdpPolicyHandler(IdpPolicyHandler idpPolicyHandler) {
		this.idpPolicyHandler = idpPolicyHandler;
	}


	public OidcAuthenticationHandler getOidcAuthenticationHandler() {
		return oidcAuthenticationHandler;
	}


	public void setOidcAuthenticationHandler(OidcAuthenticationHandler oidcAuthenticationHandler) {
		this.oidcAuthenticationHandler = oidcAuthenticationHandler;
	}

	public MobileRegistrationHandler getMobileRegistrationHandler() {
		return mobileRegistrationHandler;
	}

	public void setMobileRegistrationHandler(MobileRegistrationHandler mobileRegistrationHandler) {
		this.mobileRegistrationHandler = mobileRegistrationHandler;
	}

	/**
	 * Only a setter exists for this handler. It must be set whenever adduserlogincredentials is
	 * called with syncPasswordToApp true.
	 */
	public void setUserProvisioningHandler(UserProvisioningHandler userProvisioningHandler) {
		this.userProvisioningHandler = userProvisioningHandler;
	}

}

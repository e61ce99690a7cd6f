/*
 * Handles a RADIUS Access-Request that answers an earlier challenge. The hex State attribute is
 * decoded and used to find the correlation id and the pending transaction, and the username is
 * checked against them. If password change is allowed and the state equals the username's MD5
 * hash, the request goes to a password change followed by MFA; otherwise it goes to OTP
 * validation. For RADIUS-type external IdPs the OTP may be taken from an MS-CHAPv2 response. The
 * response echoes the incoming State when it has none and carries any MFA method named after a
 * space in the state.
 */
package com.lanvirio.mobileauth.otp.radius;

import com.lanvirio.mobileauth.otp.api.dto.AuthnTransactionContext;
import com.lanvirio.mobileauth.otp.api.handlers.ActiveUsageAuthTypeRegistry;
import com.lanvirio.mobileauth.otp.api.handlers.AuthnTransactionRegistry;
import com.lanvirio.mobileauth.otp.authn.data.LoginSessionToken;
import com.lanvirio.mobileauth.otp.authn.session.NextAuthnFlowMapper;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.UserSessionDataRegistry;
import com.lanvirio.mobileauth.otp.business.action.login.AuthenticationRegistry;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnChallengeRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.LoginDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserResponse;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.LoginState;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.utils.CorrelationIdContext;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.PasswordHasher;
import com.lanvirio.mobileauth.otp.radius.strategy.RadiusRequestDto;

import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.tinyradius.attribute.RadiusAttribute;
import org.tinyradius.packet.AccessRequest;

/**
 * AuthenticateChallengeHandler handles the challenge request for authentication
 * if require MFA
 */
@Service
@Slf4j
@RequiredArgsConstructor
public class AuthenticateChallengeHandler {

	/**
	 * Separates the state from an optional MFA method name, as in "<state> <method>"; only the
	 * text after the first space is treated as the method.
	 */
	private static final String WHITESPACE = " ";
	private final RadiusAuthenticationHandler radiusAuthenticationHandler;
	private final CustomerHandler customerHandler;

	/**
	 * radiusAppsConfig must be non-null because it is dereferenced on every path. endUser is
	 * dereferenced in the username check and in the MS-CHAP branch.
	 */
	public RadiusResponse handleChallengeRequest(RadiusRequestDto radiusRequestDto) {
		AccessRequest accessRequest = radiusRequestDto.getAccessRequest();
		String password = accessRequest.getUserPassword();
		String callingStationId = getCallingStationId(accessRequest);

		var requestStateAttribute = radiusRequestDto.getRequestStateAttribute();
		var radiusAppsConfig = radiusRequestDto.getRadiusAppsConfig();
		var endUser = radiusRequestDto.getEndUser();
		var userName = radiusRequestDto.getUserName();
		var userIp = radiusRequestDto.getUserIp();

		// A missing State attribute gives an empty string here rather than null, so the later
		// contains and equals calls do not throw.
		String requestState = decodeRequestState(requestStateAttribute);
		UUID correlationId = UserSessionDataRegistry.getCorrelationId(requestState);

		CorrelationIdContext.set(correlationId);
		ActiveUsageAuthTypeRegistry.updateTransactionType(correlationId,"MFA");

		// An absent Calling-Station-Id (empty string) or the literal "NA" is replaced by the
		// configured client IP before being passed to either path.
		if (StringUtils.isBlank(callingStationId) || StringUtils.equals(callingStationId, "NA")) {
			callingStationId = radiusAppsConfig.getClientIp();
		}
		log.info("HEX DECODE requestState : {}", requestState);
		// Computed before the username check because a password-change state skips the transaction
		// lookup entirely.
		boolean triggerPasswordChange = shouldTriggerPasswordChange(radiusAppsConfig, requestState, userName);
		// An unknown state or a username that does not match the pending transaction is rejected
		// outright, without trying the OTP.
		if(!checkUsernameInChallengeRequest(requestState , userName, endUser , triggerPasswordChange)){
			log.debug("username in subsequent requests do not match!");
			// 3 = Access-Reject
			return new RadiusResponse(3 , "Authentication Failed");
		}
		String chosenVpnMfaMethod = null;
		// For example, state "abc123 Push" is still used whole for lookups, and "push" is resolved
		// into the chosen method.
		if(requestState.contains(WHITESPACE)){
			chosenVpnMfaMethod = extractMfaMethod(requestState);
		}
        // Microsoft vendor attribute 25 (MS-CHAP2-Response) present: take the OTP from the MSCHAPv2 payload
        if (Objects.nonNull(accessRequest.getAttribute(311, 25))) {
            // The typed password is replaced by the OTP taken from MS-CHAP. If the external IdP is
            // not of RADIUS type or no customer is found, it becomes an empty string.
            password = handleMsChapOtp( accessRequest, radiusRequestDto.getExternalIdpConfig(), radiusRequestDto.getVendorName(), radiusAppsConfig.getCustomerId() , endUser.getSecondFactorAuthType());
        }

		RadiusResponse radiusResponse = triggerPasswordChange
				? handlePasswordChange(radiusAppsConfig, endUser, password, userIp, callingStationId)
				: handleOtpValidation(new RadiusResponse(3), radiusAppsConfig, requestState, password, userName, callingStationId);

		// When the chosen path set no new State, the original attribute is returned so the client
		// can send the same transaction state back on its next attempt.
		if(StringUtils.isBlank(radiusResponse.getState())){
			radiusResponse.setRequestStateAttribute(requestStateAttribute);
		}
		if(Objects.nonNull(chosenVpnMfaMethod)){
			radiusResponse.setChosenVpnMfaMethod(chosenVpnMfaMethod);
		}
		return radiusResponse;
	}

	/**
	 * Returns true for a password-change request without any lookup. Otherwise a transaction must
	 * be registered under the state, and the request username must match, ignoring case, either
	 * the username of the original challenge request, the end user's username, or their primary
	 * email. The cast assumes the stored request is an AuthnChallengeRequest; any other type
	 * throws ClassCastException.
	 */
	private boolean checkUsernameInChallengeRequest(String requestState, String userNameInRequest,
			EndUser endUser, Boolean triggerPasswordChange) {
		if (triggerPasswordChange) return true;
		AuthnTransactionContext context = AuthnTransactionRegistry.getAuthRequest(requestState);
		if(Objects.nonNull(context)){
			AuthnChallengeRequest challengeRequest = (AuthnChallengeRequest) context.getAuthnRequest();
			var usernameInContext = challengeRequest.getUsername();
			return userNameInRequest.equalsIgnoreCase(usernameInContext) ||
					userNameInRequest.equalsIgnoreCase(endUser.getUsername()) ||
					userNameInRequest.equalsIgnoreCase(endUser.getPrimaryEmail());
		}
		return false;
	}

	// it fetches the IP address from Calling-Station-Id radius attribute in request payload
	private String getCallingStationId(AccessRequest accessRequest) {
		// The empty-string default is what triggers the client-IP fallback in
		// handleChallengeRequest.
		return  Optional.ofNullable(accessRequest.getAttribute("Calling-Station-Id"))
				.map(RadiusAttribute::getAttributeValue)
				.orElse("");
	}

	// decodes the hex-encoded State attribute into a trimmed string
	private String decodeRequestState(RadiusAttribute requestStateAttribute) {
		// trim only strips leading and trailing whitespace, so the inner space before a method
		// name survives.
		return Optional.ofNullable(requestStateAttribute)
				.map(RadiusAttribute::getAttributeValue)
				.map(radiusAuthenticationHandler::hexStringToByteArray)
				.map(bytes -> new String(bytes, StandardCharsets.UTF_8).trim())
				.orElse("");
	}

	// fetch the mfa method based on request state + whitespace + <2FA METHOD>
	private String extractMfaMethod(String requestState) {
		// Example: "abc123 SMS" gives "sms", which is then resolved through AuthenticationType. If
		// that lookup returns null, the Optional becomes empty and "" is returned.
		return Optional.ofNullable(requestState)
				.filter(s -> s.contains(WHITESPACE))
				.map(s -> s.substring(s.indexOf(WHITESPACE) + 1).toLowerCase())
				.map(AuthenticationType::getAuthenticationType)
				.map(AuthenticationType::getType)
				.orElse("");
	}

	private String handleMsChapOtp(AccessRequest accessRequest, ExternalIdpConfiguration externalIdpConfiguration
            , String vendorName, Long customerId, String endUserSecondFactorAuthType
    ) {
		// The MS-CHAP handler is chosen by vendor name and receives the customer's configured OTP
		// digit count.
		if(!Objects.isNull(externalIdpConfiguration) && "RADIUS".equals(externalIdpConfiguration.getIdpType())) {
            IMschap appInstance = RadiusVendor.getMsChapOtpType(vendorName);
			return Optional.ofNullable(customerHandler.getCustomerDetailsByCustomerId(customerId))
					.map(customer -> appInstance.handleOTPforMSCHAP(accessRequest, customer.getNoOfOtpDigits(), endUserSecondFactorAuthType))
					.orElse("");
		}
		return "";
	}

	// if password change trigger then compare hash(username) with requestState
	private boolean shouldTriggerPasswordChange(RadiusAppsConfiguration radiusAppsConfig, String requestState, String userName) {
		// A null allowChangePassword counts as false through BooleanUtils.isTrue. The state must
		// equal the MD5 hash of the request username exactly as the hasher returns it.
		return	BooleanUtils.isTrue(radiusAppsConfig.getAllowChangePassword()) &&
				StringUtils.equals(PasswordHasher.hashPasswordWithHash(userName, "MD5"), requestState);
	}

	private RadiusResponse handlePasswordChange(RadiusAppsConfiguration radiusAppsConfig,
												EndUser endUser, String password, String userIp, String callingStationId) {
		// Only an Access-Challenge (11) from the change step leads on into MFA; any other response
		// is returned unchanged.
		RadiusResponse response = radiusAuthenticationHandler.changePassword(endUser, password, userIp);
		// 11 = Access-Challenge
		if (response.getResponseCode() == 11) {
			IdpPolicy idpPolicy = radiusAuthenticationHandler.getIdpPolicy(radiusAppsConfig, endUser);
			if (StringUtils.isBlank(callingStationId) || StringUtils.equals(callingStationId, "NA")) {
				callingStationId = radiusAppsConfig.getClientIp();
			}
			response = radiusAuthenticationHandler.invokeMfa(endUser, idpPolicy, radiusAppsConfig, callingStationId);
		}
		return response;
	}

	/**
	 * Both branches overwrite the initial code 3: success sets 2 and failure sets 11. A wrong OTP
	 * therefore yields a challenge the client can retry, not a reject.
	 */
	private RadiusResponse handleOtpValidation(RadiusResponse response, RadiusAppsConfiguration radiusAppsConfig,
											   String requestState, String password, String userName, String callingStationId) {
		UserResponse otpResponse = radiusAuthenticationHandler.validateOTP(requestState, password, userName, radiusAppsConfig, callingStationId);
		if (StatusCode.SUCCESS.equals(otpResponse.getStatusCode())) {
			processSuccessfulOtp(response, otpResponse, userName);
		} else {
			processFailedOtp(response, otpResponse);
		}

		return response;
	}

	private void processSuccessfulOtp(RadiusResponse response, UserResponse otpResponse, String userName) {
		log.debug("validateOTP response : ACCESS_ACCEPT");

		// The accepted login is registered under a token built from the encrypted username and the
		// RADIUS 2FA challenge flow.
		LoginDetails loginDetails = new LoginDetails();
		loginDetails.setUsername(userName);
		loginDetails.setLoginState(LoginState.ACCEPT);
		loginDetails.setAuthnResponse(response.getAuthnResponse());
		String sessionUuid = EncryptionUtils.encryptAuthenticatedUsername(userName);
		LoginSessionToken sessionToken = new LoginSessionToken(sessionUuid, null, NextAuthnFlowMapper.RADIUS_2FA_CHALLENGE_FLOW);
		AuthenticationRegistry.addAuthenticationRegistry(sessionToken, loginDetails);
		// RADIUS attributes returned by OTP validation are passed through in the Access-Accept.
		response.setAttributes(otpResponse.getExternalRadiusAttributes());
		// 2 = Access-Accept
		response.setResponseCode(2);
		response.setCustomMessage(otpResponse.getMessage());
	}

	private void processFailedOtp(RadiusResponse response, UserResponse otpResponse) {
		log.debug("validateOTP response : ACCESS_CHALLENGE");
		// 11 is Access-Challenge; the validation message is sent so the client can show it when
		// prompting again.
		response.setResponseCode(11);
		response.setCustomMessage(otpResponse.getMessage());
	}

}

/*
 * Places a phone-call verification of an OTP through one of two external HTTP services and, for
 * the fallback service, checks the PIN the user enters. deliverPhoneVerification picks the service
 * from the phone.verification.service.active property. The fallback path saves the service's call
 * id on the GenerateOtpContext. validateTokenForFallbackService later reads that id back from the
 * context that OtpTokenRegistry holds for the same end-user key, so delivery must succeed before
 * validation. Checked failures are logged and reported as FAILED or false.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.data.session.GenerateOtpContext;
import com.lanvirio.mobileauth.otp.data.session.ValidateOtpContext;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.HashMap;

import org.apache.commons.codec.binary.Base64;
import org.apache.hc.core5.http.ContentType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneVerificationHandler {

	private static final Logger LOGGER = LogManager.getLogger(PhoneVerificationHandler.class.getName());

	public StatusCode deliverPhoneVerification(GenerateOtpContext context) {
		// Starts as FAILED, which is what is returned when the property is neither "primary" nor
		// "fallback" or when a checked exception is caught.
		StatusCode response = StatusCode.FAILED;
		try {
			if (PropertiesRegistry.getProperty("phone.verification.service.active").equals("primary")) {
				response = deliverWithPrimaryService(context);
			} else if (PropertiesRegistry.getProperty("phone.verification.service.active").equals("fallback")) {
				response = deliverWithFallbackService(context);
			}
		} catch (SystemException | BusinessException e) {
			LOGGER.error(e.getMessage(), e);
		}
		return response;
	}

	private StatusCode deliverWithPrimaryService(GenerateOtpContext context) throws SystemException {
		try {
			String apiUrl = PropertiesRegistry.getProperty("primary.api.url");
			HashMap<String, String> headers = new HashMap<>();
			// The Basic auth value is the Base64 of the user id and the password joined by a
			// colon.
			String authorization = PropertiesRegistry.getProperty("primary.api.userid") + ":"
					+ PropertiesRegistry.getProperty("primary.api.pasword");
			headers.put("Authorization", "Basic " + new String(Base64.encodeBase64((authorization.getBytes()))));
			// The form body gives the service a voice URL ending in the OTP, the end user's phone
			// as the number to call, and the configured number to call from.
			String response = Http5Utils.sendPostRequest(apiUrl,
					"Url=" + PropertiesRegistry.getProperty("phone.verification.primary.voice.url") + "/" + context.getOtpToken().getOtp() +
							"&To=" + context.getGenerateOtpAudit().getEndUserPhone() +
							"&From=" + PropertiesRegistry.getProperty("phone.verification.primary.from.phone"),
					ContentType.APPLICATION_FORM_URLENCODED, headers);
			LOGGER.debug("deliverWithPrimaryService status: " + response);
			// SUCCESS depends only on the request not throwing; the response body is logged but
			// not checked.
			return StatusCode.SUCCESS;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			return StatusCode.FAILED;
		}
	}

	private StatusCode deliverWithFallbackService(GenerateOtpContext context) throws SystemException {
		try {
			// Element 0 of the returned array is removed from the phone number, and element 1 is
			// sent as the country field.
			String[] countryCodes = Utility.getCountryCodeFromPhoneNumber(context.getGenerateOtpAudit().getEndUserPhone());
			String phoneNoWithoutCountryCode = context.getGenerateOtpAudit().getEndUserPhone().replace(countryCodes[0], "");
			String data = "tel=" + phoneNoWithoutCountryCode + "&country=" + countryCodes[1] + "&type=call";
			HashMap header = new HashMap<>();
			// Basic auth uses the API key as the user name with an empty password, hence the
			// trailing colon.
			String authorizationString = PropertiesRegistry.getProperty("fallback.api.key") + ":";
			byte[] encodedBytes = Base64.encodeBase64(authorizationString.getBytes());
			header.put("Authorization", "Basic " + new String(encodedBytes));
			String response = Http5Utils.sendPostRequest(PropertiesRegistry.getProperty("fallback.api.url"), data,ContentType.APPLICATION_FORM_URLENCODED , header);
			LOGGER.debug("fallback phone verifcation service response for generate otp : " + response);
			JSONObject jsonObj = new JSONObject(response);
			// The call counts as placed only when the JSON has an id and a call field equal to
			// "true" in any case. That id becomes the response token that validation needs later.
			if (jsonObj.has("id") && jsonObj.has("call") && jsonObj.getString("call").equalsIgnoreCase("true")) {
				context.setResponseToken(jsonObj.getString("id"));
				return StatusCode.SUCCESS;
			}
		} catch (SystemException | BusinessException e) {
			LOGGER.error(e.getMessage(), e);
		} catch (JSONException e) {
			LOGGER.error(e.getMessage(), e);
		}
		return StatusCode.FAILED;
	}

	/**
	 * Returns true only when the fallback service reports the entered PIN as verified; any other
	 * reply, or a caught exception, gives false.
	 */
	public Boolean validateTokenForFallbackService(ValidateOtpContext context){
		try {
			LOGGER.debug("validateTokenForFallbackService");
			String data = "pin="+context.getValidateOtpAudit().getValidationOtp();
			HashMap header = new HashMap<>();
			String authorizationSting = PropertiesRegistry.getProperty("fallback.api.key") +":";
			byte[] encodedBytes = Base64.encodeBase64(authorizationSting.getBytes());
			header.put("Authorization", "Basic " + new String(encodedBytes));
			GenerateOtpContext gererateOTPContext = OtpTokenRegistry.getOtpTokenContext(context.getEndUserKey());
			// The PIN is posted to the fallback URL followed by the stored response token and
			// "/pin". The context from OtpTokenRegistry must exist and hold the token saved by
			// deliverWithFallbackService.
			String response = Http5Utils.sendPostRequest(PropertiesRegistry.getProperty("fallback.api.url") + "/"+gererateOTPContext.getResponseToken()+"/pin", data, ContentType.APPLICATION_FORM_URLENCODED, header);
			LOGGER.debug("fallback service response for validate otp : "+response);
			JSONObject jsonObj = new JSONObject(response);
			if(jsonObj.has("id") && jsonObj.has("verified") && jsonObj.getString("verified").equalsIgnoreCase("true")){
				return true;
			}
		} catch ( SystemException | BusinessException e) {
			LOGGER.error(e.getMessage(), e);
		} catch (JSONException e) {
			LOGGER.error(e.getMessage(), e);
		}
		return false;
	}
}

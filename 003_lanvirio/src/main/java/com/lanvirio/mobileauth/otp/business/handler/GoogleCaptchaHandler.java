package com.lanvirio.mobileauth.otp.business.handler;

import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;

import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The {@code GoogleCaptchaHandler} class is responsible for verifying
 * Google reCAPTCHA tokens by interacting with the Google reCAPTCHA API.
 */
public class GoogleCaptchaHandler {

	private static final Logger LOGGER = LogManager.getLogger(GoogleCaptchaHandler.class.getName());

	/**
	 * Verifies the validity of a reCAPTCHA token (v2) provided by the client.
	 *
	 * This method sends a POST request to the Google reCAPTCHA verification API
	 * with the secret key and token to check if the CAPTCHA response is valid.
	 *
	 * @param captchaToken the reCAPTCHA token to verify
	 * @return {@code Boolean.TRUE} if the CAPTCHA is valid, {@code Boolean.FALSE} otherwise
	 */
	public Boolean verifyCaptchaV2(String captchaToken) {
		try {
			LOGGER.debug("Captcha Token: " + captchaToken);
			// A null or blank token fails at once, with no request sent.
			if (StringUtils.isBlank(captchaToken)) {
				return Boolean.FALSE;
			}
			String googleCaptchaAPIUrl = PropertiesRegistry.getProperty("google.captcha.verification.api.url");
    		String googleCaptchaSecret = PropertiesRegistry.getProperty("google.captcha.secret.key");

			// The body is form-encoded as secret=<key>&response=<token>, matching the content type
			// passed on the next line.
			String jsonPostD = "secret=" + googleCaptchaSecret + "&" + "response=" + captchaToken;
			String response = Http5Utils.sendPostRequest(googleCaptchaAPIUrl, jsonPostD, ContentType.APPLICATION_FORM_URLENCODED, null);
			LOGGER.debug("Captcha response: " + response);
			JSONObject captchaStatusInfo = new JSONObject(response);

			// Only a response carrying "success" set to true passes. A missing key or a false
			// value both return FALSE.
			if (captchaStatusInfo.has("success")) {
				Boolean captchaStatus = captchaStatusInfo.getBoolean("success");
				LOGGER.debug("Captcha Status: " + captchaStatus);
				if(!captchaStatus) {
					LOGGER.debug("Invalid captcha");
					return Boolean.FALSE;

				}
			}else {
				LOGGER.debug("Response Not valid. Invalid captcha");
				return Boolean.FALSE;
			}
		} catch (JSONException e) {
			LOGGER.error(e.getMessage(),e);
			return Boolean.FALSE;
		}
		return Boolean.TRUE;
	}
}

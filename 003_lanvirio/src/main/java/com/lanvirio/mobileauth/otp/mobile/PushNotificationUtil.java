/*
 * Delivers an authentication request to a user's phone as a push notification and reports the
 * outcome as a PushNotificationsResponse. sendPush stamps the request with the caller's location
 * (looked up from the IP address), the current time and a fixed app name. It then sends Android
 * devices through Firebase Cloud Messaging and every other device type through APNs. Both paths
 * serialise the same request to JSON with null fields dropped. The Android path wraps that JSON in
 * an FCM message authorised by a Google OAuth access token, while the Apple path builds a
 * certificate-authenticated APNs client for each call. Most transport and response failures are
 * recorded as audit sub-statuses on the returned object rather than thrown.
 */
package com.lanvirio.mobileauth.otp.mobile;

import com.eatthepath.pushy.apns.ApnsClient;
import com.eatthepath.pushy.apns.ApnsClientBuilder;
import com.eatthepath.pushy.apns.PushNotificationResponse;
import com.eatthepath.pushy.apns.util.ApnsPayloadBuilder;
import com.eatthepath.pushy.apns.util.SimpleApnsPayloadBuilder;
import com.eatthepath.pushy.apns.util.SimpleApnsPushNotification;
import com.eatthepath.pushy.apns.util.TokenUtil;
import com.eatthepath.pushy.apns.util.concurrent.PushNotificationFuture;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.google.auth.oauth2.GoogleCredentials;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationUtil {

	private static final Logger LOGGER = LogManager.getLogger(PushNotificationUtil.class.getName());

	/**
	 * Sent as the APNs topic of every Apple notification; APNs uses the topic to pick the target
	 * app.
	 */
	private static final String iosAppBundleId = "com.mini.authenticator";

	/**
	 * Sends a push notification to the device, to Firebase if the device type
	 * is Android and to APNs otherwise.
	 * 
	 * @param request
	 * @param deviceType
	 * @param registrationId
	 * @param gcmFallback
	 * @param ip
	 */
	public static PushNotificationsResponse sendPush(MobilePushRequest request, String deviceType, String registrationId,
			Boolean gcmFallback, String ip) {
		// The lookup result is read by the keys below; any key missing from the map leaves that
		// Location field null.
		Map<String, String> location_utility = Utility.getLocation(ip);
		Location location = new Location(ip, location_utility.get("location.city"),
				location_utility.get("location.region"), location_utility.get("location.countryName"));
		Timestamp time = Utility.getCurrentTimestamp();
		String formattedDate = Utility.convertTimestampToString(time);
		// The timestamp, app name and location are set before sending so that the serialised JSON
		// payload carries them on both paths.
		request.setTimeStamp(formattedDate);
		request.setAppName("lanviRio");
		request.setLocation(location);

		PushNotificationsResponse pushNotificationsResponse;
		// The match ignores case, so "android" and "Android" both go to FCM; null or any other
		// value goes to APNs.
		if (StringUtils.equalsIgnoreCase(deviceType, "ANDROID")) {
			pushNotificationsResponse = sendPushToAndroid(request, registrationId, gcmFallback);
		} else {
			pushNotificationsResponse = sendPushToApple(request, registrationId);
		}

		// Applied after either path returns, so every response carries the location text,
		// including failed ones.
		pushNotificationsResponse.setLocation(location.toString());
		return pushNotificationsResponse;
	}

	/**
	 * Posts the push request to Firebase Cloud Messaging and returns the raw
	 * response.
	 * 
	 * @param mobilePushRequest
	 * @param registrationId
	 * @return
	 */
	private static String sendPushToAndroid(MobilePushRequest mobilePushRequest, String registrationId) {
		String response = null;
		LOGGER.debug("sendPushToAndroid called request = {}", mobilePushRequest.toString());

		// Serialisation runs outside the try, so a SystemException from getRequestString reaches
		// the caller instead of becoming REQUEST_TIMED_OUT.
		String message = getRequestString(mobilePushRequest);
		String jsonRequestData = getAndroidRequestStringForFcm(registrationId, message);
		try {
			// Creating Request Headers
			HashMap<String, String> header = new HashMap<String, String>();

			// A new access token is built on every send, which reads the service account file each
			// time.
			header.put("Authorization", "Bearer " + (getAccessTokenGoogle()));
			header.put("Content-Type", "application/json");

			response = Http5Utils.sendPostRequest(PropertiesRegistry.getProperty("firebase.google.push.apis"),
					jsonRequestData, ContentType.APPLICATION_JSON, header);
		} catch (Exception e) {
			LOGGER.error("Error occurred during sending Push to android", e.getMessage());
			// Every failure in the request, whatever its cause, becomes REQUEST_TIMED_OUT; the
			// status-building overload maps that to TIMEOUT.
			throw new BusinessException(BusinessErrorCode.REQUEST_TIMED_OUT);
		}
		return response;
	}

	/**
	 * Description :Sends the push notification for 'android' device to Firebase
	 * Cloud Messaging and returns the status.
	 * 
	 * @param request
	 * @param registrationId
	 * @param gcmFallback
	 */
	private static PushNotificationsResponse sendPushToAndroid(MobilePushRequest request, String registrationId,
			Boolean gcmFallback) {

		String response = null;
		LOGGER.debug("android called");
		PushNotificationsResponse pushNotificationsResponse = new PushNotificationsResponse();
		try {
			response = sendPushToAndroid(request, registrationId);
			JSONObject jsonResponse = new JSONObject(response);
			// An FCM error body holds an "error" object with "status" and "message"; only its
			// presence is checked, not the HTTP status.
			if (jsonResponse.has("error")) {

				JSONObject jsonObjectError = new JSONObject(jsonResponse.getString("error"));

				// FCM reports a token that is no longer registered as NOT_FOUND, recorded as
				// DEVICE_REMOVED_ACCOUNT; every other status becomes UNKNOWN_ERROR.
				if (StringUtils.equalsIgnoreCase(jsonObjectError.getString("status"), "NOT_FOUND"))
					pushNotificationsResponse.setStatus(AuditStatus.AuditSubStatus.DEVICE_REMOVED_ACCOUNT);
				else
					pushNotificationsResponse.setStatus(AuditStatus.AuditSubStatus.UNKNOWN_ERROR);

				pushNotificationsResponse.setErrorReason(jsonObjectError.getString("message"));
				pushNotificationsResponse.setException(new SystemException(SystemErrorCode.SEND_PUSH_ERROR));

				return pushNotificationsResponse;
			} else {
				// A body without "error" counts as delivered; no message id or delivery time is
				// recorded on this path.
				pushNotificationsResponse.setStatus(AuditStatus.DELIVERED);
			}

		} catch (JSONException je) {
			// Reached when the body is not valid JSON, for example when it is empty; no exception
			// is attached in this case.
			pushNotificationsResponse.setStatus(AuditStatus.AuditSubStatus.UNKNOWN_ERROR);
			LOGGER.error("Error reading response from the server");
			return pushNotificationsResponse;
		} catch (BusinessException ioe) {
			pushNotificationsResponse.setStatus(AuditStatus.AuditSubStatus.TIMEOUT);
			pushNotificationsResponse.setException(new SystemException(SystemErrorCode.SEND_PUSH_ERROR));
			return pushNotificationsResponse;
		}

		return pushNotificationsResponse;

	}

	/**
	 * Description :Sends the push notification for an Apple device to the APNs
	 * gateway and returns the status.
	 * 
	 * @param request
	 * @param registrationId
	 */
	private static PushNotificationsResponse sendPushToApple(MobilePushRequest request, String registrationId) {
		PushNotificationsResponse pushResponse = new PushNotificationsResponse();
		ApnsClient apnsClient = null;
		LOGGER.debug("PushNotificationUtil sendPushToApple");

		String message = null;
		try {
			// Only the exact value "prod" selects the production host; any other value, or a
			// missing property, uses the development host.
			if (StringUtils.equals(PropertiesRegistry.getProperty("apns.certificate.type"), "prod")) {
				apnsClient = new ApnsClientBuilder().setApnsServer(ApnsClientBuilder.PRODUCTION_APNS_HOST)
						.setClientCredentials(new File(PropertiesRegistry.getProperty("apns.newApp.certificate.path")),
								PropertiesRegistry.getProperty("apns.certificate.password"))
						.build();
			} else {
				apnsClient = new ApnsClientBuilder().setApnsServer(ApnsClientBuilder.DEVELOPMENT_APNS_HOST)
						.setClientCredentials(new File(PropertiesRegistry.getProperty("apns.newApp.certificate.path")),
								PropertiesRegistry.getProperty("apns.certificate.password"))
						.build();

			}
		} catch (IOException e) {
			// Reading the certificate file fails here before any network call, and that failure is
			// recorded as SSL_ERROR.
			LOGGER.error("Error occurred while establishing connection to APNS service {}", e);
			pushResponse.setStatus(AuditStatus.AuditSubStatus.SSL_ERROR);
			pushResponse.setException(new SystemException(SystemErrorCode.SEND_PUSH_ERROR));
			return pushResponse;
		}

		// This runs outside both try blocks, so a SystemException from serialisation reaches the
		// caller.
		message = getRequestString(request);

		try {

			final ApnsPayloadBuilder payloadBuilder = new SimpleApnsPayloadBuilder();
			payloadBuilder.setAlertTitle("Approve Sign-in Request");
			// The request must carry a user, because its user key goes into the visible alert
			// text.
			payloadBuilder.setAlertBody("Authentication Request for " + request.getUser().getUserKey());
			payloadBuilder.setSound("default");
			// content-available tells iOS to wake the app so it can handle the data in the
			// background.
			payloadBuilder.setContentAvailable(true);
			// The whole serialised request goes in as one string under "data", the same JSON the
			// Android path sends as "body".
			payloadBuilder.addCustomProperty("data", message);

			// Strips characters that are not hex digits, such as spaces or angle brackets, from
			// the device token before it is sent.
			final String token = TokenUtil.sanitizeTokenString(registrationId);
			final String payload = payloadBuilder.build();

			final SimpleApnsPushNotification pushNotification = new SimpleApnsPushNotification(token, iosAppBundleId,
					payload);
			final PushNotificationFuture<SimpleApnsPushNotification, PushNotificationResponse<SimpleApnsPushNotification>> sendNotificationFuture = apnsClient
					.sendNotification(pushNotification);

			// get() blocks until APNs answers or the send fails; a failure surfaces as
			// ExecutionException.
			final PushNotificationResponse<SimpleApnsPushNotification> pushNotificationResponse = sendNotificationFuture
					.get();

			// The APNs id is stored whenever one is present, so rejected notifications can be
			// traced too.
			if (pushNotificationResponse.getApnsId() != null)
				pushResponse.setMessageId(pushNotificationResponse.getApnsId().toString());

			if (pushNotificationResponse.isAccepted()) {
				LOGGER.info("Push notification accepted by APNs gateway.");

			} else {
				LOGGER.error("Notification rejected by the APNs gateway: {}",
						pushNotificationResponse.getRejectionReason());
				pushResponse.setStatus(AuditStatus.AuditSubStatus.GATEWAY_REJECTED);
				pushResponse.setErrorReason(String.valueOf(pushNotificationResponse.getRejectionReason()));

				// An exception is attached only when APNs also reports the token as invalid from a
				// given time.
				pushNotificationResponse.getTokenInvalidationTimestamp().ifPresent(timestamp -> {
					LOGGER.error("…and the token is invalid as of {}", timestamp);
					pushResponse.setException(new SystemException(SystemErrorCode.SEND_PUSH_ERROR));
				});
			}
			// get() has already completed the future, so this callback runs before the method
			// returns; a non-null response stamps deliveredAt in UTC.
			sendNotificationFuture.whenComplete((response, cause) -> {
				if (response != null) {
					LOGGER.info("Notification sent:: {}", response);
					pushResponse.setDeliveredAt(Utility.getCurrentTimestampInUTC());
					pushResponse.setStatus(AuditStatus.DELIVERED);
				} else {
					LOGGER.error("Notification error:: {}", cause);
					pushResponse.setStatus(AuditStatus.AuditSubStatus.UNKNOWN_ERROR);
					pushResponse.setErrorReason(String.valueOf(pushNotificationResponse.getRejectionReason()));
					pushResponse.setException(new SystemException(SystemErrorCode.SEND_PUSH_ERROR));
				}

			});

		} catch (InterruptedException | ExecutionException e) {
			// Interruption or a failed send, such as a lost connection, is recorded as TIMEOUT.
			pushResponse.setStatus(AuditStatus.AuditSubStatus.TIMEOUT);
			pushResponse.setException(new SystemException(SystemErrorCode.SEND_PUSH_ERROR));

		} finally {
			LOGGER.debug("Closing APNS Client");
			// The client is built and closed on every call, so no connection outlives a single
			// notification.
			apnsClient.close();
		}

		return pushResponse;
	}

	/**
	 * Serialises the request with a new Jackson mapper that leaves out null fields and null map
	 * values, for example dropping a location that was never set. Any Throwable is logged and
	 * rethrown as a SystemException with the localised push error message.
	 */
	private static String getRequestString(MobilePushRequest request) {

		try {
			ObjectMapper mapper = new ObjectMapper();

			mapper.configure(SerializationFeature.WRITE_NULL_MAP_VALUES, false);
			mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);

			return mapper.writeValueAsString(request);
		} catch (Throwable t) {
			LOGGER.error("PushNotificationUtil getRequestString - Unable to convert Request object to JSON string.", t);
			throw new SystemException(Messages.getMessage("error.push.notification.send"),
					SystemErrorCode.SEND_PUSH_ERROR);
		}

	}

	/**
	 * Description : Creates the JSON String object for the Android device to be
	 * sent to Firebase Cloud Messaging for the push notification
	 * 
	 * @param registrationId
	 * @param message
	 * @return
	 */

	public  static String getAndroidRequestStringForFcm(String registrationId, String message) {
		// Builds a body shaped as {"message":{"token":id,"data":{"body":message,"title":"New
		// Authentication Request"}}}.
		LOGGER.debug("PushNotificationUtil getAndroidRequestStringForGcm");
		JSONArray registrationIdJSONArray = new JSONArray();
		registrationIdJSONArray.put(registrationId);
		JSONObject jsonObjFinal = new JSONObject();
		try {
			JSONObject jsonObjectForMessage = new JSONObject();
			jsonObjectForMessage.put("token", registrationId);

			JSONObject jsonObjectForNotification = new JSONObject();
			jsonObjectForNotification.put("body", message);
			jsonObjectForNotification.put("title", "New Authentication Request");
			// The payload goes under "data" rather than a notification block; FCM data values must
			// be strings, which is why the request JSON is embedded as text.
			jsonObjectForMessage.put("data", jsonObjectForNotification);
			jsonObjFinal.put("message", jsonObjectForMessage);
			return jsonObjFinal.toString();

		} catch (Throwable t) {
			LOGGER.error("PushNotificationUtil getAndroidRequestString - Unable to create JSON request string for ANDROID.", t);
			throw new SystemException(Messages.getMessage("error.push.notification.send"),
					SystemErrorCode.SEND_PUSH_ERROR);
		}
	}

	/**
	 * Description : Creates an access token from the configured service account
	 * json file and messaging scope. Returns null if that fails.
	 * 
	 * @return
	 */
	private static String getAccessTokenGoogle()  {
	    try {
		// The path comes from configuration; a missing file or unparsable JSON is caught below and
		// yields null.
		Path filePath = Path.of(PropertiesRegistry.getProperty("firebase.google.json"));
		byte[] fileBytes = Files.readAllBytes(filePath);
		ByteArrayInputStream byteArrayInputStreamForJson = new ByteArrayInputStream(fileBytes);
		String firebaseMessagingScope = PropertiesRegistry.getProperty("firebase.messaging.scope");
		// Parses the service account JSON and limits the credential to the single configured
		// messaging scope.
		GoogleCredentials googleCredentials = GoogleCredentials.fromStream(byteArrayInputStreamForJson)
				.createScoped(Arrays.asList(firebaseMessagingScope));
		// Fresh credentials carry no token, so this call fetches one from Google before the value
		// is read.
		googleCredentials.refreshIfExpired();
		return googleCredentials.getAccessToken().getTokenValue();
	}
	    catch(Exception e) {
		return null;

	    }
	}

}

/*
 * Sends a push approval request to a mobile device, through Firebase Cloud Messaging for Android
 * and through APNs for other device types, and reports the outcome in a PushNotificationsResponse.
 * sendPush stamps the request with time, app name and an IP-derived location, then dispatches it.
 * The Android path serializes the request to JSON, wraps it in an FCM message and posts it with an
 * OAuth token read from a service-account file. The Apple path builds a fresh APNs client per
 * call, sends an alert carrying the same JSON, waits for the gateway's answer and closes the
 * client. Most failures become audit statuses on the response rather than thrown exceptions.
 */
package com.lanvirio.mobileauth.otp.mobile;

import static com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode.SEND_PUSH_ERROR;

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

    private static final Logger LOGGER = LogManager
            .getLogger(PushNotificationUtil.class.getName());

    /**
     * Passed as the APNs topic of every Apple notification.
     */
    private static final String iosAppBundleId = "com.mini.authenticator";
    /**
     * Method to call FCM or APNS service
     * <p>
     * 1. calls the getLocation API to get the approx geo location of the device. This location will be added to the
     * MobilePushRequest object
     * 2. If DeviceType is Android, push payload will be sent to FCM via
     * sendPushToAndroid
     * 3. Otherwise --> sendPushToApple
     *
     * @param request           contains all the data for the push notification
     * @param deviceType        Android / iOS
     * @param registrationId    The device registration id which is received on the device
     * @param gcmFallback       fallback flag passed on to the Android sender
     * @param ip                ip address used to look up the location
     * @return PushNotificationResponse with response data
     */
    public static PushNotificationsResponse sendPush(MobilePushRequest request, String deviceType, String registrationId, Boolean gcmFallback, String ip) {
        // get approximate location of the ip
        Map<String, String> location_utility = Utility.getLocation(ip);
        // City, region and country are read by key from the map returned by Utility.getLocation; a
        // missing key leaves that field null.
        Location location = new Location(ip, location_utility.get("location.city"), location_utility.get("location.region"), location_utility.get("location.countryName"));
        Timestamp time = Utility.getCurrentTimestamp();
        String formattedDate = Utility.convertTimestampToString(time);
        request.setTimeStamp(formattedDate);
        request.setAppName("lanviRio");
        request.setLocation(location);


        // for android device
        PushNotificationsResponse pushNotificationsResponse = StringUtils.equalsIgnoreCase(deviceType, "ANDROID") ? sendPushToAndroid(request, registrationId, gcmFallback) : sendPushToApple(request, registrationId);
        // The location string is copied onto the response after whichever sender ran.
        pushNotificationsResponse.setLocation(location.toString());
        return pushNotificationsResponse;
    }

    /**
     * Returns FCM's raw response body for the caller to parse. Any failure while getting the token
     * or posting, whatever its cause, is rethrown as a BusinessException with REQUEST_TIMED_OUT,
     * which the three-argument overload maps to a TIMEOUT status.
     */
    private static String sendPushToAndroid(MobilePushRequest mobilePushRequest, String registrationId) {
        LOGGER.debug("sendPushToAndroid called request = {}", mobilePushRequest.toString());
        String message = getRequestString(mobilePushRequest);
        String androidRequestJSONString = getAndroidRequestStringForFcm(registrationId, message);
        try {
            HashMap<String, String> header = new HashMap<>();
            // The bearer token is fetched anew from the service-account file for every push.
            header.put("Authorization", "Bearer " + getAccessTokenGoogle());
            header.put("Content-Type", "application/json");
            // The FCM endpoint URL comes from the firebase.google.push.apis property.
            String response = Http5Utils.sendPostRequest(
                    PropertiesRegistry.getProperty("firebase.google.push.apis"),
                    androidRequestJSONString,
                    ContentType.APPLICATION_JSON,
                    header
            );
            return response;
        } catch (Exception e) {
            LOGGER.error("Error occurred during sending Push to android", e.getMessage());
            throw new BusinessException(BusinessErrorCode.REQUEST_TIMED_OUT);
        }
    }
    /**
     * Turns the FCM response into an audit status. An "error" object whose status is NOT_FOUND
     * means DEVICE_REMOVED_ACCOUNT. Any other error means UNKNOWN_ERROR, with the error message
     * kept as the reason. A body without "error" means DELIVERED.
     */
    private static PushNotificationsResponse sendPushToAndroid(MobilePushRequest request, String registrationId, Boolean gcmFallback) {
        LOGGER.debug("android called");
        PushNotificationsResponse pushNotificationsResponse = new PushNotificationsResponse();
        try {
            String response = sendPushToAndroid(request, registrationId);
            JSONObject jsonResponse = new JSONObject(response);
            if (jsonResponse.has("error")) {
                // The error value is read as a string and parsed again as a JSON object so its
                // status and message fields can be read.
                JSONObject jsonObjectError = new JSONObject(jsonResponse.getString("error"));
                if (StringUtils.equalsIgnoreCase(jsonObjectError.getString("status"), "NOT_FOUND")) {
                    pushNotificationsResponse.setStatus(AuditStatus.AuditSubStatus.DEVICE_REMOVED_ACCOUNT);
                } else {
                    pushNotificationsResponse.setStatus(AuditStatus.AuditSubStatus.UNKNOWN_ERROR);
                }
                pushNotificationsResponse.setErrorReason(jsonObjectError.getString("message"));
                pushNotificationsResponse.setException(new SystemException(SEND_PUSH_ERROR));

            } else {
                pushNotificationsResponse.setStatus(AuditStatus.DELIVERED);
            }
        } catch (JSONException e) {
            // An unparseable response gets UNKNOWN_ERROR but, unlike the other failure branches,
            // no exception is attached to the response.
            pushNotificationsResponse.setStatus(AuditStatus.AuditSubStatus.UNKNOWN_ERROR);
            LOGGER.error("Error reading response from the server");

        } catch (BusinessException e) {
            pushNotificationsResponse.setStatus(AuditStatus.AuditSubStatus.TIMEOUT);
            pushNotificationsResponse.setException(new SystemException(SEND_PUSH_ERROR));
        } finally {
            // Returning from finally hands back the response object on every path out of the try
            // block.
            return pushNotificationsResponse;
        }
    }

    /**
     * Method to call Apple Push Notification Service (APNS)
     * <p>
     * This method builds an APNS client authenticated with the configured certificate and sends the
     * notification to the production or sandbox APNS host.
     *
     * @param request        MobilePushRequest
     * @param registrationId the device token
     * @return PushNotificationResponse
     */
    private static PushNotificationsResponse sendPushToApple(MobilePushRequest request, String registrationId) {

        LOGGER.debug("PushNotificationUtil sendPushToApple");

        PushNotificationsResponse pushResponse = new PushNotificationsResponse();
        ApnsClient apnsClient;
        try {
            // The comparison is case-sensitive, so only the exact value prod selects the
            // production host; any other value or a missing property selects the sandbox host.
            if (StringUtils.equals(PropertiesRegistry.getProperty("apns.certificate.type"), "prod")) {
                apnsClient = new ApnsClientBuilder()
                        .setApnsServer(ApnsClientBuilder.PRODUCTION_APNS_HOST)
                        .setClientCredentials(new File(PropertiesRegistry.getProperty("apns.newApp.certificate.path")), PropertiesRegistry.getProperty("apns.certificate.password")).build();
            } else {
                apnsClient = new ApnsClientBuilder()
                        .setApnsServer(ApnsClientBuilder.DEVELOPMENT_APNS_HOST)
                        .setClientCredentials(new File(PropertiesRegistry.getProperty("apns.newApp.certificate.path")), PropertiesRegistry.getProperty("apns.certificate.password")).build();
            }
        } catch (IOException e) {
            // No client exists at this point, so the method returns at once instead of reaching
            // the close in the later finally block.
            LOGGER.error("Error occurred while establishing connection to APNS service {}", e);
            pushResponse.setStatus(AuditStatus.AuditSubStatus.SSL_ERROR);

            pushResponse.setException(new SystemException(SEND_PUSH_ERROR));

            return pushResponse;
        }

        String message = getRequestString(request);
        try {
            ApnsPayloadBuilder payloadBuilder = new SimpleApnsPayloadBuilder();
            payloadBuilder.setAlertTitle("Approve Sign-in Request");
            // The alert body includes the user's key, so request.getUser() must be set.
            payloadBuilder.setAlertBody("Authentication Request for " + request.getUser().getUserKey());
            payloadBuilder.setSound("default");

            // The PUSH_AUTH category is set only when the request has no shuffled numbers for
            // number matching.
            if (request.getShuffledNumbersForNumberMatching() == null || request.getShuffledNumbersForNumberMatching().isEmpty()) {
                payloadBuilder.setCategoryName("PUSH_AUTH");
            }

            // content-available lets the app receive the payload in the background. The "data"
            // property carries the same request JSON that the Android path sends as the message
            // body.
            payloadBuilder.setContentAvailable(true);
            payloadBuilder.addCustomProperty("data", message);

            // Your application's device token.
            final String token = TokenUtil.sanitizeTokenString(registrationId);

            //Creates JSON payload to be sent as POST body data.
            final String payload = payloadBuilder.build();

            final SimpleApnsPushNotification pushNotification = new SimpleApnsPushNotification(token, iosAppBundleId, payload);
            final PushNotificationFuture<SimpleApnsPushNotification,
                    PushNotificationResponse<SimpleApnsPushNotification>> sendNotificationFuture =
                    apnsClient.sendNotification(pushNotification);

            // get() blocks the calling thread until APNs accepts or rejects the notification, or
            // until the send fails with an ExecutionException.
            final PushNotificationResponse<SimpleApnsPushNotification> pushNotificationResponse =
                    sendNotificationFuture.get();

            if (pushNotificationResponse.getApnsId() != null) {
                // The APNs id is recorded whenever the gateway returns one, whether the
                // notification was accepted or rejected.
                pushResponse.setMessageId(pushNotificationResponse.getApnsId().toString());
            }
            if (pushNotificationResponse.isAccepted()) {
                /**TODO:Different handling for successful case and failed case.
                 * This if block will handle only for successful case.*/
                LOGGER.info("Push notification accepted by APNs gateway.");
            } else {
                LOGGER.error("Notification rejected by the APNs gateway: {}",
                        pushNotificationResponse.getRejectionReason());
                // A rejection records GATEWAY_REJECTED and the rejection reason. An exception is
                // attached only when APNs also reports the token as invalid from some timestamp.
                pushResponse.setStatus(AuditStatus.AuditSubStatus.GATEWAY_REJECTED);
                pushResponse.setErrorReason(String.valueOf(pushNotificationResponse.getRejectionReason()));
                pushNotificationResponse.getTokenInvalidationTimestamp().ifPresent((timestamp) -> {
                    LOGGER.error("…and the token is invalid as of {}", timestamp);
                    pushResponse.setException(new SystemException(SEND_PUSH_ERROR));
                });
            }
            // Once get() has returned, the future is already complete, so this callback runs
            // immediately on the calling thread before the response is returned.
            sendNotificationFuture.whenComplete((response, cause) -> {
                if (response != null) {
                    LOGGER.info("Notification sent:: {}", response);
                    pushResponse.setDeliveredAt(Utility.getCurrentTimestampInUTC());
                    pushResponse.setStatus(AuditStatus.DELIVERED);
                } else {
                    // Something went wrong when trying to send the notification to the APNs server. Note that this is
                    // different from a rejection by the APNs server; the notification didn't reach the APNs server at all.
                    LOGGER.error("Notification error:: {}", cause);
                    pushResponse.setStatus(AuditStatus.AuditSubStatus.UNKNOWN_ERROR);
                    pushResponse.setErrorReason(String.valueOf(pushNotificationResponse.getRejectionReason()));
                    pushResponse.setException(new SystemException(SEND_PUSH_ERROR));
                }
            });

        } catch (InterruptedException | ExecutionException e) {
            // Interruption and send failures are both reported as TIMEOUT.
            pushResponse.setStatus(AuditStatus.AuditSubStatus.TIMEOUT);
            pushResponse.setException(new SystemException(SEND_PUSH_ERROR));
        } finally {
            LOGGER.debug("Closing APNS Client");
            // Each call builds and closes its own client, so no APNs connection is kept between
            // pushes.
            apnsClient.close();
            return pushResponse;
        }
    }

    /**
     * Null fields and null map values are left out of the JSON, so absent request fields never
     * appear in the payload sent to either platform. Any serialization failure becomes a
     * SystemException with SEND_PUSH_ERROR.
     */
    private static String getRequestString(MobilePushRequest request) {
        try {
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(SerializationFeature.WRITE_NULL_MAP_VALUES, false);
            mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            return mapper.writeValueAsString(request);
        } catch (Throwable t) {
            LOGGER.error("PushNotificationUtil getRequestString - Unable to convert Request object to JSON string.", t);
            throw new SystemException(Messages.getMessage("error.push.notification.send"), SEND_PUSH_ERROR);
        }
    }

    /**
     * Produces {"message":{"token":registrationId,"data":{"body":message,"title":"New
     * Authentication Request"}}}, so the request JSON travels as a data string inside the FCM
     * message.
     */
    public static String getAndroidRequestStringForFcm(String registrationId, String message) {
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

            jsonObjectForMessage.put("data", jsonObjectForNotification);
            jsonObjFinal.put("message", jsonObjectForMessage);
            return jsonObjFinal.toString();
        } catch (Throwable t) {
            LOGGER.error("PushNotificationUtil getAndroidRequestString - Unable to create JSON request string for ANDROID.", t);
            throw new SystemException(Messages.getMessage("error.push.notification.send"), SEND_PUSH_ERROR);
        }
    }

    /**
     * Reads the service-account JSON whose path is in firebase.google.json and scopes it to the
     * single scope in firebase.messaging.scope. It then refreshes the credentials if they have
     * expired and returns the token value. Any failure, such as a missing file, returns null.
     */
    private static String getAccessTokenGoogle() {
        try {
            String filePathString = PropertiesRegistry.getProperty("firebase.google.json");
            Path filePath = Path.of(filePathString);
            byte[] fileBytes = Files.readAllBytes(filePath);
            ByteArrayInputStream byteArrayInputStreamForJson = new ByteArrayInputStream(fileBytes);
            String[] scopes = {
                    PropertiesRegistry.getProperty("firebase.messaging.scope")
            };

            GoogleCredentials googleCredentials = GoogleCredentials
                    .fromStream(byteArrayInputStreamForJson)
                    .createScoped(Arrays.asList(scopes));
            googleCredentials.refreshIfExpired();
            return googleCredentials.getAccessToken().getTokenValue();
        } catch (Exception e) {
            return null;
        }

    }

}

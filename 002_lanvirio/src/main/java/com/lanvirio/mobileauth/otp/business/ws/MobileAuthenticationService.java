/*
 * Exposes the mobile app's HTTP endpoints under /mobile, turning each JSON or text POST body into
 * a call on one of the injected handlers and returning that handler's result as the response body.
 * Most methods only log and delegate. The polling and app-config endpoints first resolve a
 * username alias into the real user key when the customer option ENABLE_USERNAME_ALIASES is
 * "true". The push endpoint reads a customer key header to decide how the caller's IP is
 * extracted. Per-request data stays in the request objects, and the only shared state is the
 * injected collaborators, which the setters at the end can replace.
 */
package com.lanvirio.mobileauth.otp.business.ws;

import com.lanvirio.mobileauth.otp.api.dto.AdminAPIStatus;
import com.lanvirio.mobileauth.otp.business.CustomerOptionsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BasicRestServiceRequest;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.MobileAuthentication;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.mobile.BiometricsForSoftTokenRequest;
import com.lanvirio.mobileauth.otp.mobile.BiometricsForSoftTokenResponse;
import com.lanvirio.mobileauth.otp.mobile.DeviceTypeUpdateRequest;
import com.lanvirio.mobileauth.otp.mobile.MobileAuthenticationHandler;
import com.lanvirio.mobileauth.otp.mobile.MobileConfigResponse;
import com.lanvirio.mobileauth.otp.mobile.MobilePushRequest;
import com.lanvirio.mobileauth.otp.mobile.MobileRegistrationHandler;
import com.lanvirio.mobileauth.otp.mobile.MobileRegistrationRequest;
import com.lanvirio.mobileauth.otp.mobile.MobileRegistrationResponse;
import com.lanvirio.mobileauth.otp.mobile.MobileStatusManager;
import com.lanvirio.mobileauth.otp.mobile.MobileVersionRequest;
import com.lanvirio.mobileauth.otp.mobile.PushNotificationReceivedAuditRequest;
import com.lanvirio.mobileauth.otp.mobile.PushNotificationReceivedAuditResponse;
import com.lanvirio.mobileauth.otp.mobile.PushNotificationUtil;
import com.lanvirio.mobileauth.otp.mobile.PushNotificationsResponse;

import java.util.Objects;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping(value = "/mobile")
@ResponseBody
public class MobileAuthenticationService {

    private static final Logger LOGGER = LogManager.getLogger(MobileAuthenticationService.class.getName());

    /**
     * Filled by Spring field injection; the setter further down allows manual wiring, for example
     * with a mock in tests.
     */
    @Autowired
    private MobileRegistrationHandler mobileRegistrationHandler;

    @Autowired
    private MobileStatusManager mobileStatusManager;

    @Autowired
    private MobileAuthenticationHandler mobileAuthenticationHandler;

    @Autowired
    private EndUserHandler endUserHandler;

    @Autowired
    private CustomerOptionsHandler customerOptionsHandler;

    /**
     * Verification and persistence both happen inside the registration handler, and its response
     * object is returned unchanged.
     */
    @PostMapping(value = "/register", produces = "application/json")
    public MobileRegistrationResponse addMobileAuthenticationDetails(
            @RequestBody MobileRegistrationRequest mobileAuthDetails) {

        LOGGER.debug("Inside Mobile Registration Detail Service");
        // The label says endUserEmail, but the value is the request's user key, which may be a
        // username.
        LOGGER.debug("endUserEmail::" + mobileAuthDetails.getUserKey());
        MobileRegistrationResponse response = mobileRegistrationHandler.verifyAndSave(mobileAuthDetails);
        return response;
    }

    @PostMapping(value = "/poll", produces = "application/json")
    public MobileRegistrationResponse pollMobileValidation(@RequestBody BasicRestServiceRequest request) {

        LOGGER.debug("Inside Mobile Validation Polling Service");
        LOGGER.debug("endUserEmail::" + request.getUserKey());
        // Long.parseLong throws NumberFormatException on a null or non-numeric customer key, so
        // this endpoint fails before any lookup, unlike poll-registration, which accepts a null
        // key.
        Long customerKey = Long.parseLong(request.getCustomerKey());
        // Boolean.parseBoolean yields true only for "true" in any case, so an unset (null) option
        // leaves alias resolution off.
        boolean usernameAliasEnabled = Boolean.parseBoolean(OptionsHandlerProvider.getCustomerOptionValue(
                customerKey, CustomerOptionType.ENABLE_USERNAME_ALIASES.toString()));
        if(usernameAliasEnabled) {
            String username = request.getUserKey();
            // The key is treated as an alias only if it matches no existing username or email. For
            // example, "jd" with no such user is replaced by the alias lookup's result, while an
            // existing username is left as is.
            if (!endUserHandler.isExistingUserByUsernameOrEmail(customerKey, username)) {
                // The request is changed in place so that the handler below polls with the
                // resolved user key.
                request.setUserKey(endUserHandler.getUserByUsernameAlias(username, customerKey));

            }
        }
        // The second argument is passed as null on this path.
        MobileRegistrationResponse response = mobileAuthenticationHandler.pollMobileValidation(request, null);
        return response;
    }

    @PostMapping(value = "/poll-registration", produces = "application/json")
    public MobileRegistrationResponse pollMobileRegistration(@RequestBody BasicRestServiceRequest request) {

        LOGGER.debug("Inside Mobile Registration Polling Service");
        LOGGER.debug("endUserEmail::" + request.getUserKey());
        // A missing customer key is passed down as null rather than rejected, but a non-numeric
        // one still throws NumberFormatException.
        Long customerId = (request.getCustomerKey() != null) ? Long.valueOf(request.getCustomerKey()) : null;

        MobileRegistrationResponse response = mobileRegistrationHandler.pollMobileRegistration(request.getUserKey(), customerId,request.getStatusCode());
        return response;
    }

    /**
     * Client-side intermediate registration results are forwarded to the registration handler
     * without any checks here.
     */
    @PostMapping(value = "/response", produces = "application/json")
    public MobileRegistrationResponse recieveIntermediateClientResult(
            @RequestBody MobileRegistrationRequest mobileReg) {
        LOGGER.debug("Inside Mobile Registration Intermediate Details Service");
        MobileRegistrationResponse response = mobileRegistrationHandler.recieveIntermediateClientResult(mobileReg);
        return response;
    }

    @PostMapping(value = "/send-push-request-to-cloud")
    public PushNotificationsResponse sendPushRequestToCloud(@RequestBody MobilePushRequest mobilePushRequest, HttpServletRequest httpServletRequest) {
        LOGGER.debug("Inside send-push-request-to-cloud Service");
        // Servlet header lookup ignores case, so this "customer-key" and the "Customer-Key" read
        // below refer to the same header.
        String customerId= httpServletRequest.getHeader("customer-key");
        // Without a customer key no option can be looked up, so IP extraction runs with the flag
        // false.
        if(StringUtils.isBlank(customerId)){
            return PushNotificationUtil.sendPush(mobilePushRequest,
                    mobilePushRequest.getDeviceType(), mobilePushRequest.getRegistrationId(), Boolean.FALSE, Utility.getIpAddress(httpServletRequest, Boolean.FALSE));
        }
        // The DISABLE_IP_HEADERS value becomes getIpAddress's second argument.
        // Boolean.valueOf(null) is false, so an unset option behaves like the blank-header branch,
        // and a non-numeric header throws NumberFormatException.
        String isIPHeaderOptionEnabled = OptionsHandlerProvider.getCustomerOptionValue(Long.valueOf(httpServletRequest.getHeader("Customer-Key")), CustomerOptionType.DISABLE_IP_HEADERS.toString());
        return PushNotificationUtil.sendPush(mobilePushRequest,
                mobilePushRequest.getDeviceType(), mobilePushRequest.getRegistrationId(), Boolean.FALSE, Utility.getIpAddress(httpServletRequest, Boolean.valueOf(isIPHeaderOptionEnabled)));
    }

    @PostMapping(value = "/get-mobile-app-config", produces = "application/json")
    public MobileConfigResponse getUserMobileAuthDetails(@RequestBody BasicRestServiceRequest request) {
        LOGGER.debug("Inside get-user-mobile-auth-details Service");

        MobileConfigResponse mobileConfigResponse;
        // The first lookup matches the user key against username, email or phone, passing false as
        // the third argument.
        EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(
                Long.valueOf(Long.parseLong(request.getCustomerKey())),
                request.getUserKey(),
                false);

        // A user that is missing, or found without a username, triggers the alias fallback, as
        // long as the customer has aliases enabled.
        if (Objects.isNull(endUser) || null == endUser.getUsername() ) {
            Long customerKey = Long.parseLong(request.getCustomerKey());
            boolean usernameAliasEnabled = Boolean.parseBoolean(OptionsHandlerProvider.getCustomerOptionValue(
                    customerKey, CustomerOptionType.ENABLE_USERNAME_ALIASES.toString()));
            if (usernameAliasEnabled) {
                String username = request.getUserKey();
                // Unlike /poll, the key is replaced here without first checking for an existing
                // user, and the lookup is then repeated with the resolved key.
                request.setUserKey(endUserHandler.getUserByUsernameAlias(username, customerKey));
                endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(
                        customerKey,
                        request.getUserKey(),
                        false);
            }
        }
        if (endUser != null) {
            // The registered device is looked up by the user's customer id and primary email, not
            // by the key sent in the request.
            MobileAuthentication mobileAuthentication = mobileAuthenticationHandler
                    .getRegisteredMobile(endUser.getCustomerId(), endUser.getPrimaryEmail());
            String message;
            com.lanvirio.mobileauth.otp.api.dto.AdminAPIStatus statusCode;
            // Only the presence of a registration id decides the status. Without one the response
            // is FAILED but still carries the mobile authentication record.
            if (mobileAuthentication.getRegistrationId() != null) {

                message = Messages.getMessage("msg.mobile.registration.success");
                statusCode = com.lanvirio.mobileauth.otp.api.dto.AdminAPIStatus.SUCCESS;
            } else {
                message = Messages.getMessage("error.mobile.not.configured");
                statusCode = com.lanvirio.mobileauth.otp.api.dto.AdminAPIStatus.FAILED;
            }
            mobileConfigResponse = new MobileConfigResponse(statusCode, message, mobileAuthentication);
            LOGGER.debug("MobileConfigResponse: " + mobileConfigResponse);
        }
        else {
            // Reached when neither the direct lookup nor the alias fallback found a user, and the
            // response then has no mobile payload.
            String message = Messages.getMessage("error.user.valid");
            AdminAPIStatus statusCode = AdminAPIStatus.USER_NOT_FOUND;
            mobileConfigResponse = new MobileConfigResponse(statusCode, message, null);
        }
        return mobileConfigResponse;
    }

    @PostMapping(value = "/get-timestamp", produces = "text/plain")
    public String getServerTime() {
        LOGGER.debug("Inside Mobile Sync Service getServerTime");
        // The current server time is returned as a plain decimal count of milliseconds since the
        // Unix epoch.
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Returns void, so the response has no body whatever the status manager does with the wipe
     * request.
     */
    @PostMapping(value = "/wipe", produces = "application/json")
    public void updateMobileWipeStatus(@RequestBody BasicRestServiceRequest request) {
        LOGGER.debug("Inside Mobile WIPE Status Update Service: " + request);
        mobileStatusManager.updateMobileWipeStatus(request);
    }

    /**
     * Like wipe, this hands the whole request to the status manager and sends back an empty body.
     */
    @PostMapping(value = "/unlock", produces = "application/json")
    public void updateMobileUnlockStatus(@RequestBody BasicRestServiceRequest request) {
        LOGGER.debug("Inside Mobile UNLOCK Status Update Service: " + request);
        mobileStatusManager.updateMobileUnlockStatus(request);
    }

    @PostMapping(value = "/update-app-version", produces = "text/plain")
    public String updateAppVersion(@RequestBody MobileVersionRequest request) {

        LOGGER.debug("Inside updateAppVersion");
        // Splits on bare commas without trimming, so "alice,bob" gives ["alice","bob"] but "alice,
        // bob" keeps the leading space in " bob".
        String[] userList = (request.getUserNames()).split(",");
        mobileAuthenticationHandler.updateAppVersion(userList, request.getRegistrationId(), request.getDeviceType(),
                request.getVersion());
        // SUCCESS is returned whenever the handler call completes without throwing, whatever it
        // did to the listed users.
        return StatusCode.SUCCESS.toString();
    }

    @PostMapping(value = "/fcm-token-refresh", produces = "text/plain")
    public String updatedFcmToken(@RequestBody MobileRegistrationRequest mobileRegistrationRequest) {
        LOGGER.debug("MobileAuthenticationService updateFcmToken");
        // A device type of "IOS" in any letter case goes to the Apple token update, and any other
        // value, including blank or null, goes to the FCM path.
        if (!StringUtils.isBlank(mobileRegistrationRequest.getDeviceType()) && StringUtils.equalsIgnoreCase(mobileRegistrationRequest.getDeviceType() , "IOS") ) {

            return mobileRegistrationHandler.updateRefreshTokenForApple(mobileRegistrationRequest);
        }
        return mobileRegistrationHandler.updateRefreshedFcmToken(mobileRegistrationRequest);
    }

    /**
     * The audit request is handed on unchanged, and the handler's response becomes the JSON body.
     */
    @PostMapping(value = "/push-notification-status", produces = "application/json")
    public PushNotificationReceivedAuditResponse updatePushNotificationStatus(@RequestBody PushNotificationReceivedAuditRequest pushNotificationReceivedAuditRequest) {
        LOGGER.debug("Received request to update push notification status: {}", pushNotificationReceivedAuditRequest);
        return mobileAuthenticationHandler.updatePushNotificationStatus(pushNotificationReceivedAuditRequest);
    }

    @PostMapping(value = "/device/fcm", produces = "text/plain")
    public String updateFCMTokenAndDeviceType(@RequestBody DeviceTypeUpdateRequest deviceTypeUpdateRequest) {
        LOGGER.debug("MobileAuthenticationService updateFCMTokenAndDeviceType");
        // Uses the same case-insensitive "IOS" routing as fcm-token-refresh, here updating both
        // device type and token.
        if (!StringUtils.isBlank(deviceTypeUpdateRequest.getDeviceType()) && StringUtils.equalsIgnoreCase(deviceTypeUpdateRequest.getDeviceType() , "IOS") ) {

            return mobileAuthenticationHandler.updateDeviceTypeAndTokenForApple(deviceTypeUpdateRequest);
        }
        return mobileAuthenticationHandler.updateDeviceTypeAndToken(deviceTypeUpdateRequest);
    }

    @PostMapping(value = "/token/biometrics", produces = "application/json")
    public BiometricsForSoftTokenResponse getBiometricsForToken(@Valid @RequestBody BiometricsForSoftTokenRequest biometricsForSoftTokenRequest) {
        LOGGER.debug("MobileAuthenticationService getBiometricsForToken");
        return mobileAuthenticationHandler.getBiometricsForToken(biometricsForSoftTokenRequest);
    }

    /**
     * Setters replace the injected collaborators, and a handler set here is used by every later
     * request.
     */
    public void setMobileRegistrationHandler(MobileRegistrationHandler mobileRegistrationHandler) {
        this.mobileRegistrationHandler = mobileRegistrationHandler;
    }

    public void setMobileStatusManager(MobileStatusManager mobileStatusManager) {
        this.mobileStatusManager = mobileStatusManager;
    }

    public void setMobileAuthenticationHandler(MobileAuthenticationHandler mobileAuthenticationHandler) {
        this.mobileAuthenticationHandler = mobileAuthenticationHandler;
    }

    /**
     * endUserHandler is the only collaborator with a getter.
     */
    public EndUserHandler getEndUserHandler() {
        return endUserHandler;
    }

    public void setEndUserHandler(EndUserHandler endUserHandler) {
        this.endUserHandler = endUserHandler;
    }
}

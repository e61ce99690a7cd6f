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

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/mobile")
@ResponseBody
public class MobileAuthenticationService
{

    private static final Logger LOGGER = LogManager.getLogger(MobileAuthenticationService.class.getName());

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
     * Description: This method will be the entry point for registration of mobile
     * details of the end-user
     *
     * @param : mobileAuthDetails a DTO object containing all the
     *          details necessary for mobile registration and verification.
     * @return : MobileRegistrationResponse a DTO object containing all
     * the details necessary about the status of verification.
     */
    @PostMapping(value = "/register", produces = MediaType.APPLICATION_JSON_VALUE)
    public MobileRegistrationResponse addMobileAuthenticationDetails(
            @RequestBody MobileRegistrationRequest mobileAuthDetails) {
        LOGGER.debug("Inside Mobile Registration Detail Service");
        LOGGER.debug("endUserEmail::" + mobileAuthDetails.getUserKey());
        MobileRegistrationResponse response = mobileRegistrationHandler.verifyAndSave(mobileAuthDetails);
        return response;
    }

    /**
     * Description: This method will be the entry point for polling of mobile
     * validation of the end-user.
     *
     * @param : request a DTO object containing all
     *          the details necessary for mobile validation polling.
     * @return : MobileRegistrationResponse a DTO object containing all
     * the details necessary about the mobile validation polling.
     */
    @PostMapping(value = "/poll", produces = MediaType.APPLICATION_JSON_VALUE)
    public MobileRegistrationResponse pollMobileValidation(
            @RequestBody BasicRestServiceRequest request) {
        LOGGER.debug("Inside Mobile Validation Polling Service");
        LOGGER.debug("endUserEmail::" + request.getUserKey());
        Long customerKey = Long.parseLong(request.getCustomerKey());
        boolean usernameAliasEnabled = Boolean.parseBoolean(
                OptionsHandlerProvider.getCustomerOptionValue(customerKey, CustomerOptionType.ENABLE_USERNAME_ALIASES.toString()));
        if(usernameAliasEnabled) {
            String username = request.getUserKey();
            if (!endUserHandler.isExistingUserByUsernameOrEmail(customerKey, username)) {
                request.setUserKey(endUserHandler.getUserByUsernameAlias(username, customerKey));
            }
        }
        MobileRegistrationResponse response = mobileAuthenticationHandler.pollMobileValidation(request,
                null);
        return response;
    }

    /**
     * Description: This method will be the entry point for polling of mobile
     * verification of the end-user during registration.
     *
     * @param : request a DTO object containing all
     *          the details necessary for mobile registration polling.
     * @return : MobileRegistrationResponse a DTO object containing all
     * the details necessary about the mobile registration polling.
     */
    @PostMapping(value = "/poll-registration", produces = MediaType.APPLICATION_JSON_VALUE)
    public MobileRegistrationResponse pollMobileRegistration(
            @RequestBody BasicRestServiceRequest request) {
        LOGGER.debug("Inside Mobile Registration Polling Service");
        LOGGER.debug("endUserEmail::" + request.getUserKey());

        Long customerId = request.getCustomerKey() != null ? Long.valueOf(request.getCustomerKey()) : null;
        MobileRegistrationResponse response = mobileRegistrationHandler.pollMobileRegistration(request.getUserKey(),
                customerId, request.getStatusCode());
        return response;
    }


    /**
     * Description: This method will be the entry point for receiving the
     * intermediate client result during mobile registration.
     *
     * @param : mobile Registration Intermediate details a DTO object containing all
     *          the details necessary for mobile registration.
     * @return : MobileRegistrationResponse a DTO object containing all the details
     * necessary about the mobile registration
     */
    @PostMapping(value = "/response", produces = MediaType.APPLICATION_JSON_VALUE)
    public MobileRegistrationResponse recieveIntermediateClientResult(
            @RequestBody MobileRegistrationRequest mobileReg) {
        LOGGER.debug("Inside Mobile Registration Intermediate Details Service");
        MobileRegistrationResponse response = mobileRegistrationHandler.recieveIntermediateClientResult(mobileReg);
        return response;
    }

    /**
     * Description: This method will be the entry point for the Sending push
     * notifications to user.
     *
     * @param : mobilePushRequest a DTO object containing all the details
     *          necessary for the push notification
     * @return : PushNotificationsResponse a DTO object containing the result
     * of sending the push notification
     */
    @PostMapping(value = "/send-push-request-to-cloud")
    public PushNotificationsResponse sendPushRequestToCloud(@RequestBody MobilePushRequest mobilePushRequest,
                                                            HttpServletRequest httpServletRequest) {
        LOGGER.debug("Inside send-push-request-to-cloud Service");
        String customerId = httpServletRequest.getHeader("customer-key");
        if(StringUtils.isBlank(customerId)) {
            return PushNotificationUtil.sendPush(mobilePushRequest, mobilePushRequest.getDeviceType(),
                    mobilePushRequest.getRegistrationId(), false, Utility.getIpAddress(httpServletRequest, false));
        }
        String isIPHeaderOptionEnabled = OptionsHandlerProvider.getCustomerOptionValue(Long.valueOf(httpServletRequest.getHeader("Customer-Key")), CustomerOptionType.DISABLE_IP_HEADERS.toString());
        return PushNotificationUtil.sendPush(mobilePushRequest, mobilePushRequest.getDeviceType(),
                mobilePushRequest.getRegistrationId(), false, Utility.getIpAddress(httpServletRequest, Boolean.valueOf(isIPHeaderOptionEnabled)));
    }

    /**
     * Description: This method will be the entry point for fetching the mobile
     * app configuration of the end-user.
     *
     * @param : request a DTO object containing the customer key and user key
     * @return : MobileConfigResponse a DTO object containing the status and the
     * registered mobile details of the end-user
     */
    @PostMapping(value = "/get-mobile-app-config", produces = MediaType.APPLICATION_JSON_VALUE)
    public MobileConfigResponse getUserMobileAuthDetails(
            @RequestBody BasicRestServiceRequest request) {
        LOGGER.debug("Inside get-user-mobile-auth-details Service");
        EndUser endUser = endUserHandler
                .getEndUserByUsernameOrEmailOrPhone(Long.valueOf(Long.parseLong(request.getCustomerKey())), request.getUserKey(), false);
        if (Objects.isNull(endUser) || null == endUser.getUsername()) {
            Long customerKey = Long.parseLong(request.getCustomerKey());
            boolean usernameAliasEnabled = Boolean.parseBoolean(
                    OptionsHandlerProvider.getCustomerOptionValue(customerKey, CustomerOptionType.ENABLE_USERNAME_ALIASES.toString()));
            if (usernameAliasEnabled) {
                String username = request.getUserKey();
                request.setUserKey(endUserHandler.getUserByUsernameAlias(username, customerKey));
                endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(customerKey, request.getUserKey(), false);
            }
        }
        MobileConfigResponse mobileConfigResponse;
        String message;
        AdminAPIStatus statusCode;
        if (endUser != null) {
            MobileAuthentication mobileAuthentication = mobileAuthenticationHandler
                    .getRegisteredMobile(endUser.getCustomerId(), endUser.getPrimaryEmail());
            if (mobileAuthentication.getRegistrationId() != null) {
                message = Messages.getMessage("msg.mobile.registration.success");
                statusCode = AdminAPIStatus.SUCCESS;
            } else {
                message = Messages.getMessage("error.mobile.not.configured");
                statusCode = AdminAPIStatus.FAILED;
            }
            mobileConfigResponse = new MobileConfigResponse(statusCode, message, mobileAuthentication);
            LOGGER.debug("MobileConfigResponse: " + mobileConfigResponse);
        } else {
            message = Messages.getMessage("error.user.valid");
            statusCode = AdminAPIStatus.USER_NOT_FOUND;
            mobileConfigResponse = new MobileConfigResponse(statusCode, message, null);
        }
        return mobileConfigResponse;
    }

    /**
     * Description: This method returns the current server time.
     *
     * @return : the current server time in milliseconds.
     */
    @PostMapping(value = "/get-timestamp", produces = MediaType.TEXT_PLAIN_VALUE)
    public String getServerTime() {
        LOGGER.debug("Inside Mobile Sync Service getServerTime");
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Description: This method will be the entry point for the Updating the mobile
     * wipe status of the end-user.
     *
     * @param : request a DTO object containing all
     *          the details necessary for updating the mobile wipe status.
     */
    @PostMapping(value = "/wipe", produces = MediaType.APPLICATION_JSON_VALUE)
    public void updateMobileWipeStatus(@RequestBody BasicRestServiceRequest request) {
        LOGGER.debug("Inside Mobile WIPE Status Update Service: " + request);
        mobileStatusManager.updateMobileWipeStatus(request);
    }

    /**
     * Description: This method will be the entry point for the Updating the mobile
     * unlock status of the end-user.
     *
     * @param : request a DTO object containing all
     *          the details necessary for updating the mobile unlock status.
     */
    @PostMapping(value = "/unlock", produces = MediaType.APPLICATION_JSON_VALUE)
    public void updateMobileUnlockStatus(@RequestBody BasicRestServiceRequest request) {
        LOGGER.debug("Inside Mobile UNLOCK Status Update Service: " + request);
        mobileStatusManager.updateMobileUnlockStatus(request);
    }

    /**
     * Description: This method is for updating the version number of Mobile Auth
     * App
     *
     * @param : mobileVersionRequest a DTO object containing Version and
     *          RegistrationId details for the Mobile App
     * @return : Response status.
     */
    @PostMapping(value = "/update-app-version", produces = MediaType.TEXT_PLAIN_VALUE)
    public String updateAppVersion(@RequestBody MobileVersionRequest request) {
        LOGGER.debug("Inside updateAppVersion");
        String[] userList = request.getUserNames().split(",");
        mobileAuthenticationHandler.updateAppVersion(userList, request.getRegistrationId(), request.getDeviceType(),
                request.getVersion());
        return StatusCode.SUCCESS.toString();
    }

    /**
     * Description: This method is for updating the refreshed FCM Token of mobile.
     *
     * @param : mobileRegistrationRequest a DTO object containing fcm token and username
     * @return : fcm updation status.
     */
    @PostMapping(value = "/fcm-token-refresh", produces = MediaType.TEXT_PLAIN_VALUE)
    public String updatedFcmToken(@RequestBody MobileRegistrationRequest mobileRegistrationRequest) {
        LOGGER.debug("MobileAuthenticationService updateFcmToken");
        if(StringUtils.isNotBlank(mobileRegistrationRequest.getDeviceType()) && StringUtils.equalsIgnoreCase(mobileRegistrationRequest.getDeviceType(), "IOS")) {
            return mobileRegistrationHandler.updateRefreshTokenForApple(mobileRegistrationRequest);
        }
        return mobileRegistrationHandler.updateRefreshedFcmToken(mobileRegistrationRequest);
    }

    /**
     * Description: This service is entry point for the push notification receiving status.
     * @param : request a DTO object containing push notification received status.
     * @return : PushNotificationReceivedAuditResponse.
     * **/
    @PostMapping(value = "/push-notification-status", produces = MediaType.APPLICATION_JSON_VALUE)
    public PushNotificationReceivedAuditResponse updatePushNotificationStatus(@RequestBody PushNotificationReceivedAuditRequest request)
    {
        LOGGER.debug("Received request to update push notification status: {}", request);
        return mobileAuthenticationHandler.updatePushNotificationStatus(request);
    }


    /**
     * Description: This method is used for updating the device type and push token for the Mobile App
     * @param : DeviceTypeUpdateRequest a DTO object containing Device details and Token details for the Mobile App
     * @return : Response status.
     */
    @PostMapping(value = "/device/fcm", produces = MediaType.TEXT_PLAIN_VALUE)
    public String updateFCMTokenAndDeviceType(@RequestBody DeviceTypeUpdateRequest deviceTypeUpdateRequest) {
        LOGGER.debug("MobileAuthenticationService updateFCMTokenAndDeviceType");
        if(StringUtils.isNotBlank(deviceTypeUpdateRequest.getDeviceType()) && StringUtils.equalsIgnoreCase(deviceTypeUpdateRequest.getDeviceType(), "IOS"))
        {
            return mobileAuthenticationHandler.updateDeviceTypeAndTokenForApple(deviceTypeUpdateRequest);
        }
        return mobileAuthenticationHandler.updateDeviceTypeAndToken(deviceTypeUpdateRequest);
    }

    public void setMobileRegistrationHandler(MobileRegistrationHandler mobileRegistrationHandler) {
        this.mobileRegistrationHandler = mobileRegistrationHandler;
    }

    public void setMobileStatusManager(MobileStatusManager mobileStatusManager) {
        this.mobileStatusManager = mobileStatusManager;
    }

    public void setMobileAuthenticationHandler(MobileAuthenticationHandler mobileAuthenticationHandler) {
        this.mobileAuthenticationHandler = mobileAuthenticationHandler;
    }

    public EndUserHandler getEndUserHandler() {
        return endUserHandler;
    }

    public void setEndUserHandler(EndUserHandler endUserHandler) {
        this.endUserHandler = endUserHandler;
    }
}

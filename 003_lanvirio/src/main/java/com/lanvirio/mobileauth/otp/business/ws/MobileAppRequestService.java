/*
 * Exposes mobile single-sign-on operations as JSON POST endpoints under /mobilesso. Each endpoint
 * logs the incoming body, passes work to the shared MobileAppHandler, then logs and returns that
 * handler's result unchanged. The handler is the only state the class holds. It is set by field
 * injection or through the setter, and any endpoint called while it is null throws a
 * NullPointerException. Most endpoints forward the whole request, while the app-credential
 * endpoints unpack fields and choose the handler call themselves.
 */
package com.lanvirio.mobileauth.otp.business.ws;

import com.lanvirio.mobileauth.otp.idp.sso.mobileapp.MobileAppHandler;
import com.lanvirio.mobileauth.otp.idp.sso.mobileapp.MobileAppRequest;
import com.lanvirio.mobileauth.otp.idp.sso.mobileapp.MobileAppResponse;
import com.lanvirio.mobileauth.otp.mobile.EndUserApplicationsRequest;
import com.lanvirio.mobileauth.otp.mobile.EndUserApplicationsResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/mobilesso")
@ResponseBody
public class MobileAppRequestService {

    /**
     * Messages are logged at debug level and concatenate the request or response through toString,
     * so whole payloads reach the debug log.
     */
    private static final Logger LOGGER = LogManager.getLogger(MobileAppRequestService.class.getName());

    /**
     * No endpoint checks this for null before calling it.
     */
    @Autowired
    private MobileAppHandler mobileAppHandler;


    /**
     * The result of verifyEndUser is returned as is, so any status or error it carries comes from
     * the handler.
     */
    @PostMapping(value = "/initiate", produces = MediaType.APPLICATION_JSON_VALUE)
    public MobileAppResponse initiateUserRegistration(@RequestBody MobileAppRequest request) {
        LOGGER.debug("MobileAppRequestService initiateUserRegistration Request: " + request);

        MobileAppResponse response = mobileAppHandler.verifyEndUser(request);
        LOGGER.debug("MobileAppRequestService initiateUserRegistration Response: " + response);
        return response;
    }

    /**
     * The whole body is forwarded to verifyMobile without inspection.
     */
    @PostMapping(value = "/verify-mobile", produces = MediaType.APPLICATION_JSON_VALUE)
    public MobileAppResponse verifyUserRegistration(@RequestBody MobileAppRequest request) {
        LOGGER.debug("MobileAppRequestService verifyUserRegistration Request: " + request);

        MobileAppResponse response = mobileAppHandler.verifyMobile(request);
        LOGGER.debug("MobileAppRequestService verifyUserRegistration Response: " + response);
        return response;
    }

    /**
     * The whole body is forwarded to registerEndUser without inspection.
     */
    @PostMapping(value = "/register", produces = MediaType.APPLICATION_JSON_VALUE)
    public MobileAppResponse completeUserRegistration(@RequestBody MobileAppRequest request) {
        LOGGER.debug("MobileAppRequestService completeUserRegistration Request: " + request);

        MobileAppResponse response = mobileAppHandler.registerEndUser(request);
        LOGGER.debug("MobileAppRequestService completeUserRegistration Response: " + response);
        return response;
    }

    /**
     * Calls getApplicationCredentials, a different handler method from the getAppCredentials
     * behind /get-app-credentials below.
     */
    @PostMapping(value = "/get-credentials", produces = MediaType.APPLICATION_JSON_VALUE)
    public MobileAppResponse getCredentials(@RequestBody MobileAppRequest request) {
        LOGGER.debug("MobileAppRequestService getCredentials Request: " + request);

        MobileAppResponse response = mobileAppHandler.getApplicationCredentials(request);
        LOGGER.debug("MobileAppRequestService getCredentials Response: " + response);
        return response;
    }

    /**
     * This is the only endpoint here with its own request and response types instead of
     * MobileAppRequest and MobileAppResponse.
     */
    @PostMapping(value = "/get-applications", produces = MediaType.APPLICATION_JSON_VALUE)
    public EndUserApplicationsResponse getEndUserApplications(@RequestBody EndUserApplicationsRequest request) {
        LOGGER.debug("MobileAppRequestService getEndUserApplications request: " + request);

        EndUserApplicationsResponse response = mobileAppHandler.getEndUserApplications(request);
        LOGGER.debug("MobileAppRequestService getEndUserApplications response: " + response);
        return response;
    }

    @PostMapping(value = "/add-app-credentials", produces = MediaType.APPLICATION_JSON_VALUE)
    public MobileAppResponse addAppCredentials(@RequestBody MobileAppRequest request) {
        LOGGER.debug("MobileAppRequestService addAppCredentials");
        MobileAppResponse response;
        // Only an action exactly equal to ADD takes the add path, since the comparison is
        // case-sensitive and null-safe. For example, "add", "Add" or a missing action all fall
        // through to the update path.
        if (StringUtils.equals(request.getAction(), "ADD")) {
            response = mobileAppHandler.addAppCredentials(request.getCustomerId(), request.getAppCredentials(),
                    request.getUsername(), request.getAppId());
        } else {
            // The update call receives no appId, so any appId sent in the request is ignored on
            // this path.
            response = mobileAppHandler.updateAppCredentials(request.getCustomerId(), request.getAppCredentials(),
                    request.getUsername());
        }
        LOGGER.debug("Response: " + response);
        return response;
    }

    @PostMapping(value = "/get-existing-app-credentials", produces = MediaType.APPLICATION_JSON_VALUE)
    public MobileAppResponse getExistingAppCredentials(@RequestBody MobileAppRequest request) {
        LOGGER.debug("MobileAppRequestService getExistingAppCredentials");
        // The appId, appName and groupId are read from the nested appCredentials object. A body
        // without appCredentials therefore throws a NullPointerException before the handler is
        // reached.
        MobileAppResponse response = mobileAppHandler.getExistingAppCredentials(request.getCustomerId(),
                request.getAppCredentials().getAppId(), request.getAppCredentials().getAppName(),
                request.getUsername(), request.getAppCredentials().getGroupId());
        LOGGER.debug("Response: " + response);
        return response;
    }

    /**
     * The whole body is forwarded to getAppLoginFields.
     */
    @PostMapping(value = "/get-login-fields", produces = MediaType.APPLICATION_JSON_VALUE)
    public MobileAppResponse getAppLoginFields(@RequestBody MobileAppRequest request) {
        LOGGER.debug("MobileAppRequestService getAppLoginFields Request: " + request);
        MobileAppResponse response = mobileAppHandler.getAppLoginFields(request);
        LOGGER.debug("MobileAppRequestService getAppLoginFields Request: " + response);
        return response;
    }

    /**
     * The whole body is forwarded to getAppCredentials, which is separate from the method used by
     * /get-credentials.
     */
    @PostMapping(value = "/get-app-credentials", produces = MediaType.APPLICATION_JSON_VALUE)
    public MobileAppResponse getAppCredentials(@RequestBody MobileAppRequest request) {
        LOGGER.debug("MobileAppRequestService getAppCredentials Request: " + request);
        MobileAppResponse response = mobileAppHandler.getAppCredentials(request);
        LOGGER.debug("MobileAppRequestService getAppCredentials Request: " + response);
        return response;
    }


    /**
     * Replaces the handler used by every endpoint in this class.
     */
    public void setMobileAppHandler(MobileAppHandler mobileAppHandler) {
        this.mobileAppHandler = mobileAppHandler;
    }

    /**
     * The /get-idp-applications path is served by the handler's getApplicationDetails, which
     * receives the full request.
     */
    @PostMapping(value = "/get-idp-applications", produces = MediaType.APPLICATION_JSON_VALUE)
    public MobileAppResponse getDashboardApplications(@RequestBody MobileAppRequest request) {
        LOGGER.debug("MobileAppRequestService getDashboardApplications request: " + request);
        MobileAppResponse response = mobileAppHandler.getApplicationDetails(request);
        LOGGER.debug("MobileAppRequestService getDashboardApplications response: " + response);
        return response;
    }

}

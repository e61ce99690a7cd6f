/*
 * Serves POST /provision/auth/{customerId}/{appName}. The appName picks an app-specific action
 * object from User2AppMapper, and that object judges the posted admin credentials. Valid
 * credentials are saved through AppAuthorizationHandler and answered with a 200 JSON status body.
 * Invalid ones get 401 with no body.
 */
package com.lanvirio.mobileauth.otp.business.ws;

import com.lanvirio.mobileauth.otp.api.dto.AdminAPIStatus;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppAdminCredentials;
import com.lanvirio.mobileauth.otp.provisioning.apps.ISyncUser2AppActions;
import com.lanvirio.mobileauth.otp.provisioning.apps.User2AppMapper;
import com.lanvirio.mobileauth.otp.provisioning.handler.AppAuthorizationHandler;

import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/provision")
@ResponseBody
public class AppAuthorizationService {
    private static final Logger LOGGER = LogManager.getLogger(AppAuthorizationService.class.getName());

    @Autowired
    private CustomerHandler customerHandler;
    @Autowired
    private AppAuthorizationHandler appAuthorizationHandler;

    @PostMapping(value = "/auth/{customerId}/{appName}", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<String> validateAndSaveCredentials(@RequestBody AppAdminCredentials appAdminCredentials,
                                                     @PathVariable("customerId") Long customerId,
                                                     @PathVariable("appName") String appName, HttpServletRequest request,
                                                     HttpServletResponse response) {
        customerHandler.getCustomerDetailsByCustomerId(customerId);
        // The implementation depends only on the appName path segment.
        ISyncUser2AppActions appInstance = User2AppMapper.getUserSyncToAppActionsMap(appName);
        if (appInstance.isValidAdminCredential(appAdminCredentials)) {
            // Credentials are persisted only after the app-specific check accepts them.
            appAuthorizationHandler.createAppAdminCredentials(appAdminCredentials);
            String successResponse = getSuccessResponseString();
            // Content-Length is the UTF-8 byte count, not the character count, so multi-byte
            // characters are counted correctly. If the body-building helper falls back to an empty
            // string, the response is still 200 with Content-Length 0.
            return ResponseEntity.status(HttpStatus.OK)
                    .contentType(MediaType.APPLICATION_JSON)
                    .header(HttpHeaders.CONTENT_LENGTH, String.valueOf(successResponse.getBytes(StandardCharsets.UTF_8).length))
                    .body(successResponse);
        } else {
            // The 401 carries only the JSON content type. build() sends no body.
            return ResponseEntity.status(HttpStatus.UNAUTHORIZED)
                    .contentType(MediaType.APPLICATION_JSON)
                    .build();
        }
    }

    /**
     * Builds a one-field JSON object holding the status. If org.json throws JSONException, the
     * error is logged and an empty string is returned instead of propagating.
     */
    private String getSuccessResponseString() {
        try {
            JSONObject json = new JSONObject();
            json.put("status", AdminAPIStatus.SUCCESS);
            return json.toString();
        } catch (JSONException e) {
            LOGGER.error(e.getMessage(), e);
        }
        return "";
    }

    /**
     * Allows the handler to be set directly as well as through field injection.
     */
    public void setAppAuthorizationHandler(AppAuthorizationHandler appAuthorizationHandler) {
        this.appAuthorizationHandler = appAuthorizationHandler;
    }
}

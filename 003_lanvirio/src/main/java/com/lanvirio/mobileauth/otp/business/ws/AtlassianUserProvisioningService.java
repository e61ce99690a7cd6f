/*
 * Serves POST /atlassian/user/create, passing the request to AtlassianUsersHandler.createUsers and
 * returning its response. Any Throwable from the handler is logged and turned into a response with
 * status ERROR, so the client still gets a body.
 */
package com.lanvirio.mobileauth.otp.business.ws;

import com.lanvirio.mobileauth.otp.atlassian.dto.AtlassianUsersRequest;
import com.lanvirio.mobileauth.otp.atlassian.dto.AtlassianUsersResponse;
import com.lanvirio.mobileauth.otp.atlassian.handler.AtlassianUsersHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/atlassian/user")
@ResponseBody
public class AtlassianUserProvisioningService {
    private static final Logger LOGGER = LogManager.getLogger(AtlassianUserProvisioningService.class.getName());

    @Autowired
    private AtlassianUsersHandler atlassianUsersHandler;

    @PostMapping(value = "/create", produces = MediaType.APPLICATION_JSON_VALUE)
    public AtlassianUsersResponse createUserRequest(@RequestBody AtlassianUsersRequest userRequest,
                                                HttpServletRequest request,
                                                HttpServletResponse response) throws Exception {

        // This runs before the try block, so a failure while building the log message is not
        // turned into an ERROR response. The string is concatenated even when debug logging is
        // off.
        LOGGER.debug("Get users request- customerId - " + userRequest.toString());
        // A default instance is created up front so the catch block always has an object to mark.
        // It stays in place if createUsers throws.
        AtlassianUsersResponse authResponse = new AtlassianUsersResponse();
        try {
            // Whatever the handler returns replaces the default instance, including null, which
            // would then be returned as is.
            authResponse = atlassianUsersHandler.createUsers(userRequest);

        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            // Only the status is set. The other fields keep their defaults from the no-argument
            // constructor.
            authResponse.setStatus(StatusCode.ERROR);
        }
        return authResponse;
    }

    public AtlassianUsersHandler getAtlassianUsersHandler() {
        return atlassianUsersHandler;
    }

    public void setAtlassianUsersHandler(AtlassianUsersHandler atlassianUsersHandler) {
        this.atlassianUsersHandler = atlassianUsersHandler;
    }
}

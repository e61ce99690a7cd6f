/*
 * One POST endpoint, /lanvirio/users/site/verify, checks that a third-party site is set up for a
 * customer at the given domain URL and, only if it is, stores app admin credentials built from the
 * request's customer id, app name and domain URL. The reply is a LanvirioUsersResponse whose
 * status is the string form of SUCCESS or ERROR, so callers read the outcome from the body.
 */
package com.lanvirio.mobileauth.otp.business.ws;

import com.lanvirio.mobileauth.otp.api.dto.LanvirioUsersResponse;
import com.lanvirio.mobileauth.otp.api.handlers.UsersAPIHandler;
import com.lanvirio.mobileauth.otp.idp.handler.ThirdPartySiteProvisioningHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppAdminCredentials;
import com.lanvirio.mobileauth.otp.provisioning.dto.ThirdPartySiteValidationData;
import com.lanvirio.mobileauth.otp.provisioning.handler.AppAuthorizationHandler;

import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/lanvirio/users")
@ResponseBody
public class LanvirioUserProvisioningService {

    private static final Logger LOGGER = LogManager.getLogger(LanvirioUserProvisioningService.class);

    @Autowired
    private UsersAPIHandler usersAPIHandler;

    @Autowired
    private ThirdPartySiteProvisioningHandler thirdPartySiteProvisioningHandler;

    @Autowired
    private AppAuthorizationHandler appAuthorizationHandler;

    @PostMapping(value = "/site/verify", produces = "application/json")
    public LanvirioUsersResponse verify(@RequestBody ThirdPartySiteValidationData request, HttpServletResponse response) {
        LOGGER.debug("LanvirioUserProvisioningService site verify");
        LanvirioUsersResponse verifyResponse = new LanvirioUsersResponse();
        LOGGER.debug(" request : " + request);

        // Site validation must pass before anything is written; credentials are created only on
        // the success branch.
        if (thirdPartySiteProvisioningHandler.validateSiteSetup(request.getCustomerId(), request.getDomainUrl())) {
            LOGGER.debug(" Site Validate. Creating admin credentials. ");
            // The customer id is turned into a Long for the credential record, paired with the app
            // name and domain URL from the same request.
            AppAdminCredentials appAdminCredentials = new AppAdminCredentials(Long.valueOf(request.getCustomerId()), request.getAppName(), request.getDomainUrl());
            appAuthorizationHandler.createAppAdminCredentials(appAdminCredentials);
            // The status is carried as the enum's string form.
            verifyResponse.setStatus(StatusCode.SUCCESS.toString());
        } else {
            // A failed site check creates no credentials and reports ERROR in the body.
            verifyResponse.setStatus(StatusCode.ERROR.toString());
        }

        return verifyResponse;
    }

    /**
     * Setters allow the handlers to be supplied directly instead of by autowiring.
     */
    public void setUsersAPIHandler(UsersAPIHandler usersAPIHandler) {
        this.usersAPIHandler = usersAPIHandler;
    }

    public void setThirdPartySiteProvisioningHandler(ThirdPartySiteProvisioningHandler thirdPartySiteProvisioningHandler) {
        this.thirdPartySiteProvisioningHandler = thirdPartySiteProvisioningHandler;
    }

    public void setAppAuthorizationHandler(AppAuthorizationHandler appAuthorizationHandler) {
        this.appAuthorizationHandler = appAuthorizationHandler;
    }
}

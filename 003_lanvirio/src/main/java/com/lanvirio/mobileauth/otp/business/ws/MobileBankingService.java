package com.lanvirio.mobileauth.otp.business.ws;

import com.lanvirio.mobileauth.otp.mobilebanking.dto.MobileInitiatedRegistrationRequest;
import com.lanvirio.mobileauth.otp.mobilebanking.dto.MobileInitiatedRegistrationResponse;
import com.lanvirio.mobileauth.otp.mobilebanking.handler.MobileBankingRegistrationHandler;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/mobilebanking")
@ResponseBody
public class MobileBankingService {

    private static final Logger LOGGER = LogManager.getLogger(MobileBankingService.class.getName());

    @Autowired
    private MobileBankingRegistrationHandler mobileBankingRegistrationHandler;

    /**
     * Description: This method will be the entry point for mobile initiated registration of the end-user
     *
     * @param : mobileInitiatedRegistrationRequest a DTO object containing all the
     *          details necessary for mobile registration and verification.
     * @return : MobileInitiatedRegistrationResponse a DTO object containing all
     * the details necessary about the status of verification.
     */
    @PostMapping(value = "/register", produces = MediaType.APPLICATION_JSON_VALUE)
    public MobileInitiatedRegistrationResponse registerMobileBankingDetails(
        @RequestBody MobileInitiatedRegistrationRequest mobileInitiatedRegistrationRequest) {
        LOGGER.debug("Inside Mobile Initiated Banking Service");
        MobileInitiatedRegistrationResponse response = mobileBankingRegistrationHandler
            .initiateMobileBankingRegistration(mobileInitiatedRegistrationRequest);
        return response;
    }

    /**
     * Description: This method will be the entry point for validation of a fund transaction
     *
     * @param : mobileInitiatedRegistrationRequest a DTO object containing all the
     *          details necessary for the validation.
     * @return : MobileInitiatedRegistrationResponse a DTO object containing all
     * the details necessary about the status of verification.
     */
    @PostMapping(value = "/fundtransfer", produces = MediaType.APPLICATION_JSON_VALUE)
    public MobileInitiatedRegistrationResponse validateFundTransaction(
        @RequestBody MobileInitiatedRegistrationRequest mobileInitiatedRegistrationRequest) {
        LOGGER.debug("Inside Mobile Initiated Banking Service");
        MobileInitiatedRegistrationResponse response = mobileBankingRegistrationHandler
            .validateFundTransaction(mobileInitiatedRegistrationRequest);
        return response;
    }

    public void setMobileBankingRegistrationHandler(
        MobileBankingRegistrationHandler mobileBankingRegistrationHandler) {
        this.mobileBankingRegistrationHandler = mobileBankingRegistrationHandler;
    }

}

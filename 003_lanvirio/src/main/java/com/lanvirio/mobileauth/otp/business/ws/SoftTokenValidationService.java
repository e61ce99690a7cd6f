package com.lanvirio.mobileauth.otp.business.ws;

import com.lanvirio.mobileauth.otp.api.dto.SoftTokenRequest;
import com.lanvirio.mobileauth.otp.api.dto.SoftTokenResponse;
import com.lanvirio.mobileauth.otp.api.handlers.SoftTokenHandler;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * This class receives the HTTP requests from the SoftToken app and perform
 * appropriate operations based on the requests to finish the SoftToken
 * Authentication process
 *
 */
@RequestMapping("/softtoken")
@ResponseBody
public class SoftTokenValidationService {

    private static final Logger LOGGER= LogManager.getLogger(SoftTokenValidationService.class.getName());
    @Autowired
    private SoftTokenHandler softTokenHandler;
    private SoftTokenResponse response;
    
    /**
     * This API is used to test if the specified endpoint is accessible by mobile by using a post method. 
     * @return Returns a success message to mobile application if the request succeeds. 
     */
    @PostMapping(produces = "text/plain")
	public String test() {
		return "SUCCESS";
	}

    /**
     * This API is used to accept the http POST request from the application to poll for the
     * SoftToken Authentication request.
     * @param request This takes in the SoftToken request from application. 
     * 
     * @return The SoftToken response provided by the handler for the request.
     */
	@PostMapping(value = "/pollforsofttoken", produces = "application/json")
	public SoftTokenResponse validateSofttoken(@RequestBody SoftTokenRequest request) {
		LOGGER.debug("From Application UserEmail: " + request.getUserEmail());
		LOGGER.debug("From Application AppName: " + request.getAppName());
		LOGGER.debug("From Application Extension: " + request.getExtension());

		response = softTokenHandler.getSoftTokenResponse(request);
		return response;

	}
	
    /**
     * This API is used to accept the http POST request from SoftToken app to pass the SoftToken to the handler,
     * which adds it for the SoftToken Authentication.
     * @param mobileRequest This takes in the SoftToken request from mobile device
     * 
     * @return The SoftToken response provided by the handler for the request.
     */
	@PostMapping(value = "/start", produces = "application/json")
	public SoftTokenResponse generateSofttoken(@RequestBody SoftTokenRequest mobileRequest) {
		LOGGER.debug("From Mobile UserEmail: " + mobileRequest.getUserEmail());
		LOGGER.debug("From Mobile AppName: " + mobileRequest.getAppName());
		LOGGER.debug("From Mobile SoftToken received");

		response=softTokenHandler.addSoftTokenResponse(mobileRequest);
		return response;

	}

    public SoftTokenHandler getSoftTokenHandler() {
        return softTokenHandler;
    }

    public void setSoftTokenHandler(SoftTokenHandler softTokenHandler) {
        this.softTokenHandler = softTokenHandler;
    }



}

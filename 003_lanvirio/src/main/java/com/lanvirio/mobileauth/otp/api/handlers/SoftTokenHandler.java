/*
 * Passes a soft token from one caller to another through the shared SoftTokenRegistry cache.
 * addSoftTokenResponse stores a SUCCESS response under a request built from the email, the app
 * name and "autofill", then holds its thread for 60 seconds before returning. getSoftTokenResponse
 * reads the entry for the caller's request and then evicts it, so a stored token is handed out
 * once per store. Both methods write the public response field, so threads sharing one handler
 * instance also share that value.
 */
package com.lanvirio.mobileauth.otp.api.handlers;

import com.lanvirio.mobileauth.otp.api.dto.SoftTokenRequest;
import com.lanvirio.mobileauth.otp.api.dto.SoftTokenResponse;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SoftTokenHandler {
    private static final Logger LOGGER = LogManager.getLogger(SoftTokenRegistry.class.getName());
    public SoftTokenResponse response;

    public SoftTokenResponse getSoftTokenResponse(SoftTokenRequest request) {
            try {
            LOGGER.debug("SoftTokenHandler getSoftTokenResponse ", request);
            // The read has to come before the eviction on the next line, or the token would be
            // gone before it could be returned.
            response = SoftTokenRegistry.getSoftTokenResponse(request);
            SoftTokenRegistry.removeSoftTokenRequest(request);
            LOGGER.debug("softTokenHandler getSoftTokenResponse response"+response);

            // An empty cache still gives SUCCESS, with the caller's email and app name and an
            // empty token. Callers can tell "no token yet" only by that empty string.
            if(response==null){
                response = new SoftTokenResponse(request.getUserEmail(), request.getAppName(), "", "SUCCESS");
                return response;
            }
        }
        catch (BusinessException e){
            response = new SoftTokenResponse(null, null, null, "FAILED");
            return response;
        }



        return response;
    }

    public SoftTokenResponse addSoftTokenResponse(SoftTokenRequest mobileRequest){
        try{
            LOGGER.debug("SoftTokenHandler addSoftTokenResponse ", mobileRequest);

            // The cache key always carries "autofill" as its third value, whatever the incoming
            // request held. A reader must look up with a request built the same way or it will
            // miss the entry.
            SoftTokenRequest request = new SoftTokenRequest(mobileRequest.getUserEmail(), mobileRequest.getAppName(), "autofill");
            response  = new SoftTokenResponse(mobileRequest.getUserEmail(), mobileRequest.getAppName(), mobileRequest.getSoftToken(), "SUCCESS");
            LOGGER.debug("SoftTokenHandler addSoftTokenResponse request "+response);
            LOGGER.debug("SoftTokenHandler addSoftTokenResponse response "+response);
            SoftTokenRegistry.addSoftTokenResponse(request,response);
            // busy-wait for 60 seconds
            long endTimeMillis = System.currentTimeMillis() + 60000;
            while (System.currentTimeMillis() < endTimeMillis) {
                // Wait for 1 mins
            }

        }catch (Exception e){
            LOGGER.debug("Exception occurred while processiong Mobile registration request. ",e);
            response = new SoftTokenResponse(null, null, null, "FAILED");

        }
        return response;
    }

    public SoftTokenResponse getResponse() {
        return response;
    }

    public void setResponse(SoftTokenResponse response) {
        this.response = response;
    }
}

/*
 * Resolves location details for the IP address in a request and returns them in a response marked
 * SUCCESS. Any exception from the lookup propagates to the caller, so a response is built only
 * after the lookup returns.
 */
package com.lanvirio.mobileauth.otp.api.handlers;

import com.lanvirio.mobileauth.otp.api.dto.NetworkSecurityRequest;
import com.lanvirio.mobileauth.otp.api.dto.NetworkSecurityResponse;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * NetworkSecurityAPIHandler : Handler class for all API related operations which are related to Device/IP Management
 */
public class NetworkSecurityAPIHandler {

    private static final Logger LOGGER = LogManager.getLogger(NetworkSecurityAPIHandler.class.getName());
    public NetworkSecurityResponse lookUpIp(NetworkSecurityRequest request) throws BusinessException, SystemException {
        // The location map from Utility.getLocation is placed into the response as returned.
        Map<String,String> location = Utility.getLocation(request.getIp());
        NetworkSecurityResponse response = new NetworkSecurityResponse();
        response.setIpDetails(location);
        response.setStatus(StatusCode.SUCCESS);
        return response;
    }
}

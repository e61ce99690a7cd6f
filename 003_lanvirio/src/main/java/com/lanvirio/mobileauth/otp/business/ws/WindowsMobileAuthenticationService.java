/*
 * Exposes POST /windows/mobile/poll, which checks a mobile validation request and passes it to
 * WindowsMobileAuthenticationHandler. The customer key is required and parsed as a long. When the
 * customer's ENABLE_USERNAME_ALIASES option is true, the user key is also required. A user key
 * that is not an existing username or email is replaced with the value its alias resolves to
 * before the handler is called.
 */
package com.lanvirio.mobileauth.otp.business.ws;

import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BasicRestServiceRequest;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.mobile.MobileRegistrationResponse;
import com.lanvirio.mobileauth.otp.mobile.WindowsMobileAuthenticationHandler;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/windows/mobile")
@ResponseBody
public class WindowsMobileAuthenticationService {

    private static final Logger LOGGER= LogManager.getLogger(WindowsMobileAuthenticationService.class.getName());

    @Autowired
    private WindowsMobileAuthenticationHandler windowsMobileAuthenticationHandler;
    @Autowired
    private EndUserHandler endUserHandler;

    @PostMapping(value = "/poll", produces = "application/json")
    public MobileRegistrationResponse pollMobileValidation(@RequestBody BasicRestServiceRequest request){

        LOGGER.debug("Mobile Validation Polling Service called: {}", request);
        // A null customer key raises SystemException with INVALID_DATA_FORMAT; a non-numeric key
        // instead makes Long.parseLong throw NumberFormatException.
        if(request.getCustomerKey()==null){
            LOGGER.error("Customer key cannot be null");
            throw new SystemException("Customer key cannot be null", SystemErrorCode.INVALID_DATA_FORMAT);
        }
        Long customerKey= Long.parseLong(request.getCustomerKey());

        // Boolean.parseBoolean gives false for null or any text other than "true" in any case, so
        // an unset option leaves the user key unchecked and unchanged.
        boolean usernameAliasEnabled=Boolean.parseBoolean(OptionsHandlerProvider.getCustomerOptionValue(customerKey, CustomerOptionType.ENABLE_USERNAME_ALIASES.toString()));
        if(usernameAliasEnabled){
            if(request.getUserKey()==null){
                LOGGER.error("User key cannot be null");
                throw new SystemException("User key cannot be null", SystemErrorCode.INVALID_DATA_FORMAT);
            }
            String username= request.getUserKey();

            if(!endUserHandler.isExistingUserByUsernameOrEmail(customerKey, username)){
                // The request is changed in place, so the handler sees whatever
                // getUserByUsernameAlias returned in place of the original key.
                request.setUserKey(endUserHandler.getUserByUsernameAlias(username, customerKey));
            }
        }

        MobileRegistrationResponse response= windowsMobileAuthenticationHandler.pollMobileValidation(request, null);
        return response;
    }
}

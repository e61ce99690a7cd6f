/*
 * Handles the link for a password reset triggered by the super admin. It checks the token against
 * the PASSWORD_RESET_BY_SUPERADMIN action type, then finds the customer by username and resets the
 * password. Only after a successful reset does it update the token record. Every outcome is
 * reported through redirectAfterResetPassword with a status code, and the method itself returns
 * null.
 */
package com.lanvirio.mobileauth.otp.business.ws;

import com.lanvirio.mobileauth.otp.business.CustomerActionTypesHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerActionTypes;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;

import java.io.IOException;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping(value = "/password-reset")
@ResponseBody
public class PasswordResetService {
    private static final Logger LOGGER = LogManager.getLogger(PasswordResetService.class.getName());

    @Autowired
    private CustomerActionTypesHandler customerActionTypesHandler;

    @Autowired
    private CustomerHandler customerHandler;
    @GetMapping(value = "/resetcustomerpasswordbyadmin")
    public String resetCustomerAdminPassword(HttpServletRequest request,HttpServletResponse response) throws IOException {
        LOGGER.debug("INSIDE PASSWORD RESET SERVICE METHOD");
        // Token, username and customer key all come from query parameters of the link.
        String tokenId = request.getParameter("token");
        String username = request.getParameter("username");
        String customerKey = request.getParameter("customerKey");
        CustomerActionTypes customerActionTypes = new CustomerActionTypes();
        if (StringUtils.isNotBlank(customerKey)) {
            // A non-numeric key gives a null customer id. For example, "42" becomes 42 and "12a"
            // becomes null.
            Long customerId = NumberUtils.isDigits(customerKey) ? Long.valueOf(customerKey) : null;
            customerActionTypes.setCustomerId(customerId);
        } else {
            customerActionTypesHandler.redirectAfterResetPassword(customerKey, response, StatusCode.CUSTOMER_NOT_FOUND);
        }
        // This record identifies which token entry to update once the reset succeeds.
        customerActionTypes.setUsername(username);
        customerActionTypes.setTokenId(tokenId);
        customerActionTypes.setActionType(ActionType.PASSWORD_RESET_BY_SUPERADMIN.getActionType());
        // The token is checked only against its action type; the username and customer key are not
        // passed to the check.
        Boolean isValidRequest = customerActionTypesHandler.verifyToken(tokenId, ActionType.PASSWORD_RESET_BY_SUPERADMIN.getActionType());

        if(isValidRequest){
            LOGGER.debug("Valid Request for Password Reset, customerKey: {} Username: {}", customerKey, username);
            try{
                Customer customer = customerHandler.getCustomerByUsername(username, false);
                // Both the customer and its id must be present, otherwise the result is
                // CUSTOMER_NOT_FOUND.
                if(!Objects.equals(customer, null) && !Objects.equals(customer.getId(), null)) {
                    boolean status = customerHandler.resetPasswordBySuperAdmin(customer);
                    LOGGER.debug("Password Reset Status: "+status);
                    if(status) {
                        // The token status is updated only on a successful reset; a false status
                        // leaves it untouched.
                        customerActionTypesHandler.updateTokenStatus(customerActionTypes);
                        customerActionTypesHandler.redirectAfterResetPassword(customerKey, response, StatusCode.SUCCESS);
                    } else {
                        customerActionTypesHandler.redirectAfterResetPassword(customerKey, response, StatusCode.FAILED);
                    }
                } else {
                    customerActionTypesHandler.redirectAfterResetPassword(customerKey, response, StatusCode.CUSTOMER_NOT_FOUND);
                }
            } catch (BusinessException | SystemException e) {
                LOGGER.error(new LogMessage("Exception occurred executing Reset Password Action for Admin"), e);
                customerActionTypesHandler.redirectAfterResetPassword(customerKey, response, StatusCode.FAILED);
            }
        } else {
            LOGGER.debug("InValid Request for Password Reset, customerKey: {} Username: {}", customerKey, username);
            // A token that fails verification is reported as ERROR, which is distinct from FAILED
            // and CUSTOMER_NOT_FOUND.
            customerActionTypesHandler.redirectAfterResetPassword(customerKey, response, StatusCode.ERROR);
        }

        return null;
    }

    public void setCustomerActionTypesHandler(CustomerActionTypesHandler customerActionTypesHandler) {
        this.customerActionTypesHandler = customerActionTypesHandler;
    }

    public void setCustomerHandler(CustomerHandler customerHandler) {
        this.customerHandler = customerHandler;
    }
}

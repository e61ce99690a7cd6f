/*
 * Web action behind the hardware-token pages: show sends the session's user to the registered view
 * or the setup form, verifyAndSaveToken registers a token from a submitted one-time password, and
 * testHardwareToken checks a password against the user's token. Both submitting methods read the
 * same OTP field, which is set from the request. Struts runs them only after validate accepts the
 * OTP's length. The two handlers are injected through setters and must be set before any action
 * method runs.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.business.IOtpHandler;
import com.lanvirio.mobileauth.otp.hardwaretoken.HardwareTokenHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActorDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.RequestUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ValidateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.interceptor.validation.SkipValidation;

public class HardwareTokenAction extends BaseAction {

    private static final Logger LOGGER = LogManager.getLogger(HardwareTokenAction.class.getName());
    private HardwareTokenHandler hardwareTokenHandler;
    /**
     * Used only by testHardwareToken; registration goes through hardwareTokenHandler instead.
     */
    private IOtpHandler otpHandler;
    /**
     * Filled through setYubikeyOtp and null when the request carries no value.
     */
    private String yubikeyOtp;

    @SkipValidation
    public String show() {
        LOGGER.debug("HardwareTokenAction show");
        Long customerId = super.getCurrentCustomerIdFromSession();
        Long endUserId = super.getCurrentEndUserIdFromSession();
        boolean isRegistered = hardwareTokenHandler.isRegisteredForHardwareToken(customerId, endUserId);
        // SUCCESS for a registered user and INPUT for an unregistered one, so INPUT here is a
        // routing choice rather than an error.
        return isRegistered ? SUCCESS : INPUT;
    }

    @SkipValidation
    public String reConfigureHardwareToken() {
        LOGGER.debug("HardwareTokenAction reConfigureHardwareToken");
        return SUCCESS;
    }

    public String verifyAndSaveToken() {
        try {
            LOGGER.debug("HardwareTokenAction verifyAndSaveToken");
            String endUserEmail = super.getCurrentUsername();
            // The user is identified by the session username, not the end-user id that show uses.
            // A false result means the OTP was rejected, while handler failures arrive as the
            // exceptions caught below.
            boolean result = hardwareTokenHandler.verifyAndSave(getCurrentCustomerIdFromSession(), endUserEmail, yubikeyOtp);
            if (result) {
                addActionMessage(getText("msg.hardwaretoken.save.success"));
                return SUCCESS;
            } else {
                addActionError(getText("error.hardwaretoken.validate"));
                return INPUT;
            }
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred executing HardwareTokenAction"), e);
            addActionError(getText("An exception has occurred."));
            return INPUT;
        }
    }

    /**
     * Struts calls this before verifyAndSaveToken and testHardwareToken, since only the other two
     * methods skip validation. Any action error added here makes the request return INPUT without
     * running the method. For example, a 33-character OTP fails and a 34-character one passes.
     */
    public void validate() {
        // an accepted OTP is 34 to 48 characters long
        if (yubikeyOtp == null || yubikeyOtp.length() <= 33 || yubikeyOtp.length() >= 49) {
            addActionError(getText("error.hardwaretoken.invalid"));
        }
    }

    public String testHardwareToken() {
        try {
            LOGGER.debug("HardwareTokenAction testHardwareToken");
            Long customerId = getCurrentCustomerIdFromSession();
            String endUserKey = super.getCurrentUsername();
            ValidateOtpRequest otpRequest = new ValidateOtpRequest(customerId.toString(), new RequestUser(endUserKey, null, null),
                    yubikeyOtp, AuthenticationType.HARDWARE_TOKEN.getType());
            // Tags the request as a test and attaches actor details describing it, so it is
            // distinguishable from other OTP validations.
            otpRequest.setRequestType("HARDWARE_TOKEN_TEST");
            otpRequest.setActorDetails(new ActorDetails("Hardware token test"));
            UserResponse response = otpHandler.validateOtp(otpRequest);
            if (response.getStatusCode().equals(StatusCode.SUCCESS)) {
                addActionMessage(getText("msg.softtoken.verify.success"));
                return SUCCESS;
            } else {
                // On failure the handler's own message is shown as-is, not a fixed message key.
                addActionError(response.getMessage());
                return INPUT;
            }
        } catch (Exception e) {
            LOGGER.error(new LogMessage("Exception occurred executing HardwareTokenAction"), e);
            addActionError(getText("error.hardwaretoken"));
            return INPUT;
        }
    }

    public String getYubikeyOtp() {
        return yubikeyOtp;
    }

    public void setYubikeyOtp(String yubikeyOtp) {
        this.yubikeyOtp = yubikeyOtp;
    }

    public void setHardwareTokenHandler(HardwareTokenHandler hardwareTokenHandler) {
        this.hardwareTokenHandler = hardwareTokenHandler;
    }

    public void setOtpHandler(IOtpHandler otpHandler) {
        this.otpHandler = otpHandler;
    }

}

/*
 * Exposes four endpoints under /validate-otp: a JSON POST that checks an OTP, a GET link that
 * checks an OTP and redirects, and a GET and a JSON POST that deny a pending out-of-band
 * transaction. Each endpoint first works out the user's email, from a guid lookup, an end-user
 * lookup or the request's own fields. It then validates the request and hands the decision to the
 * OTP handler or the out-of-band handler. The resulting status goes to the RADIUS handler at the
 * end of every path that is not aborted by an exception. The two GET variants also evict the txKey
 * entry from the SMS registry and leave the reply to the out-of-band handler's redirect, returning
 * null themselves. The class holds no state apart from its injected handlers.
 */
package com.lanvirio.mobileauth.otp.business.ws;

import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.IOtpHandler;
import com.lanvirio.mobileauth.otp.business.OutOfBandAuthHandler;
import com.lanvirio.mobileauth.otp.business.SMSHandler;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActorDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.RequestUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ValidateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ResponseType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.radius.RadiusAuthenticationHandler;

import java.io.IOException;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping(value = "/validate-otp")
@ResponseBody
public class OtpValidationService {
    private static final Logger LOGGER = LogManager.getLogger(OtpValidationService.class.getName());

    /**
     * Performs the actual OTP check for both validate endpoints; the deny endpoints never call it.
     */
    @Autowired
    private IOtpHandler otpHandler;

    /**
     * Checks whether a pending out-of-band transaction exists for a key, denies it, and builds the
     * redirect for the GET flows.
     */
    @Autowired
    private OutOfBandAuthHandler outOfBandAuthHandler;

    @Autowired
    private RadiusAuthenticationHandler radiusAuthenticationHandler;

    /**
     * Resolves end users by guid, or by username, email or phone, to find the primary email used
     * as the key.
     */
    @Autowired
    private EndUserHandler endUserHandler;

    /**
     * Used here only to evict the txKey entry after the GET flows.
     */
    @Autowired
    private SMSHandler smsHandler;

    @PostMapping(produces = {MediaType.APPLICATION_JSON_VALUE})
    public UserResponse validateOtp(@RequestBody ValidateOtpRequest otpRequest) {
        LOGGER.debug("Received OTP Validation request");

        // A non-blank guid that matches a user replaces the identity with that user's primary
        // email; otherwise the caller's userKey is used. For example, guid "g1" with no match
        // keeps userKey "alice".
        String guid = otpRequest.getUser().getGuid();
        Long customerId=otpRequest.getCustomerKeyAsLong();
        String email;
        if(StringUtils.isNotBlank(guid)){
            EndUser endUser = endUserHandler.getEndUserByGuid(customerId,guid);
            if (endUser == null) {
                email = otpRequest.getUser().getUserKey();
            } else {
                email = endUser.getPrimaryEmail();
            }

        } else {
            email = otpRequest.getUser().getUserKey();
        }
        // Email and userKey are set to the same resolved value, so bean validation and the later
        // EndUserKey see one identity.
        otpRequest.getUser().setEmail(email);
        otpRequest.getUser().setUserKey(email);
        //Validation - Bean Validation JSR
        final ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
        final Validator validator = factory.getValidator();

        final Set<ConstraintViolation<ValidateOtpRequest>> constraintViolations = validator.validate(otpRequest);

        // Any constraint violation aborts before the OTP check, so no RADIUS status is sent for a
        // malformed request.
        if (!constraintViolations.isEmpty()) {
            throw new SystemException(SystemErrorCode.INVALID_DATA_FORMAT);
        }
        // These tag the request as coming from the API and record an actor label for the OTP
        // handler.
        otpRequest.setRequestType("API");
        otpRequest.setActorDetails(new ActorDetails("/validate-otp API/Windows MFA flow"));
        UserResponse userResponse = otpHandler.validateOtp(otpRequest);

        // Long.valueOf throws NumberFormatException on a non-numeric customer key, and this
        // happens only after the OTP has been checked.
        EndUserKey endUserKey = new EndUserKey(Long.valueOf(otpRequest.getCustomerKey()), email);

        // RADIUS is told the status whatever it is, whether success, failure or error.
        radiusAuthenticationHandler.handleRadiusRequest(endUserKey, userResponse.getStatusCode());
        LOGGER.debug("OTP Validated: " + userResponse);
        return userResponse;
    }

    /**
     * Link-style validation: all inputs come from query parameters, and no bean validation runs on
     * this path.
     */
    @GetMapping(produces = {MediaType.APPLICATION_JSON_VALUE})
    public String validateOtp(HttpServletRequest request, HttpServletResponse response) {
        LOGGER.debug("INSIDE OTP VALIDATION SERVICE GET METHOD");
        String user = request.getParameter("user");
        String email = request.getParameter("email");
        String customerKey = request.getParameter("customerKey");
        String otpToken = request.getParameter("otpToken");
        String phone = request.getParameter("phone");
        String secondFactorType = request.getParameter("secondFactorAuthType");
        String shortURLCacheKey = request.getParameter("txKey");
        // Falls back to the user parameter when email is missing or not a valid address. For
        // example, email absent and user "alice" gives "alice".
        String emailAddress = Utility.isValidEmailAddress(email)?email:user;

        ValidateOtpRequest otpRequest = new ValidateOtpRequest(customerKey, new RequestUser(user, emailAddress, phone), otpToken, secondFactorType);
        LOGGER.debug("ValidationService Validate request: " + otpRequest);


        // The RADIUS key is built from customerKey and the chosen email, while the out-of-band key
        // is derived from the whole request.
        EndUserKey radiusEndUserkey = new EndUserKey(Long.valueOf(customerKey), emailAddress);
        EndUserKey endUserKey = new EndUserKey(otpRequest);
        // Stays ERROR when the out-of-band check or the OTP check throws one of the caught
        // exceptions.
        StatusCode statusCode = StatusCode.ERROR;
        try {
            // The boolean result is ignored here, so only an exception stops the OTP from being
            // checked.
            outOfBandAuthHandler.isValidOutOfBandRequest(endUserKey);
            otpRequest.setActorDetails(new ActorDetails("/validate-otp GET flow"));
            UserResponse userResponse = otpHandler.validateOtp(otpRequest);
            LOGGER.debug("OTP Validated. User Response : " + userResponse);
            statusCode = userResponse.getStatusCode();
        } catch (BusinessException | SystemException e) {
            LOGGER.debug("No such OTP generation request was initiated... ", e);
        }

        // Evicting incoming OOB Endpoint ID from Cache, irrespective of the OOB Transaction availability or its status.
        smsHandler.evictOOBTransactionIdFromRegistry(shortURLCacheKey);

        radiusAuthenticationHandler.handleRadiusRequest(radiusEndUserkey, statusCode);

        // The servlet response is passed to the handler, and that handler decides what is sent
        // back.
        outOfBandAuthHandler.redirectAfterValidation(customerKey, response, statusCode);
        return null;
    }

    /**
     * Denies a pending out-of-band transaction from a link; an invalid email is replaced by the
     * primary email found by looking up the user parameter.
     */
    @GetMapping(value = "/deny")
    public String denyTransaction(HttpServletRequest request, HttpServletResponse response) throws IOException {
        LOGGER.debug("INSIDE VALIDATION DENIED SERVICE METHOD");
        String user = request.getParameter("user");
        String email = request.getParameter("email");
        String customerKey = request.getParameter("customerKey");
        String otpToken = request.getParameter("otpToken");
        String phone = request.getParameter("phone");
        String secondFactorType = request.getParameter("secondFactorAuthType");
        String shortURLCacheKey = request.getParameter("txKey");
        String emailAddress = email;
        // This lookup runs even when the email parameter is valid; its result is used only in the
        // fallback below.
        EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(Long.valueOf(customerKey),user,false);
        // For example, email "x" and user "bob" whose primary email is "bob@corp" gives
        // "bob@corp"; with no match, "x" is kept and validation may reject it.
        if(!Utility.isValidEmailAddress(email) && endUser != null) {
            emailAddress = endUser.getPrimaryEmail();
        }
        ValidateOtpRequest otpRequest = new ValidateOtpRequest(customerKey, new RequestUser(user, emailAddress, phone), otpToken, secondFactorType);
        //Validation - Bean Validation JSR
        final ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
        final Validator validator = factory.getValidator();

        final Set<ConstraintViolation<ValidateOtpRequest>> constraintViolations = validator.validate(otpRequest);

        if (!constraintViolations.isEmpty()) {
            throw new SystemException(SystemErrorCode.INVALID_DATA_FORMAT);
        }
        EndUserKey radiusEndUserkey = new EndUserKey(Long.valueOf(customerKey), emailAddress);
        EndUserKey endUserKey = new EndUserKey(otpRequest);
        StatusCode statusCode = StatusCode.ERROR;

        // Unlike the GET validate flow, the boolean here decides everything: with no valid pending
        // transaction nothing is denied and the status stays ERROR.
        if (outOfBandAuthHandler.isValidOutOfBandRequest(endUserKey)) {
            UserResponse userResponse = outOfBandAuthHandler.denyTransaction(endUserKey, otpRequest);
            statusCode = userResponse.getStatusCode();
        }

        // Evicting incoming OOB Endpoint ID from Cache, irrespective of the OOB Transaction availability or its status.
        smsHandler.evictOOBTransactionIdFromRegistry(shortURLCacheKey);

        radiusAuthenticationHandler.handleRadiusRequest(radiusEndUserkey, statusCode);

        outOfBandAuthHandler.redirectAfterValidation(customerKey, response, statusCode);
        return null;
    }

    /**
     * JSON deny: the transaction key is tried first as the user's primary email, then as the
     * username.
     */
    @PostMapping(value = "/deny", produces = {MediaType.APPLICATION_JSON_VALUE})
    public UserResponse denyTransaction(@RequestBody ValidateOtpRequest otpRequest) {
        LOGGER.debug("Received OTP Validation request");
        String guid = otpRequest.getUser().getGuid();
        // A non-blank guid replaces userKey with the matched user's primary email before the email
        // is chosen.
        if(StringUtils.isNotBlank(guid)){
            EndUser endUser = endUserHandler.getEndUserByGuid(otpRequest.getCustomerKeyAsLong(),guid);
            otpRequest.getUser().setUserKey(endUser.getPrimaryEmail());
        }
        // Keeps a valid email field; otherwise the (possibly guid-resolved) userKey becomes the
        // email.
        String emailAddress = Utility.isValidEmailAddress(otpRequest.getUser().getEmail())?otpRequest.getUser().getEmail():otpRequest.getUser().getUserKey();
        otpRequest.getUser().setEmail(emailAddress);
        //Validation - Bean Validation JSR
        final ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
        final Validator validator = factory.getValidator();

        final Set<ConstraintViolation<ValidateOtpRequest>> constraintViolations = validator.validate(otpRequest);

        if (!constraintViolations.isEmpty()) {
            throw new SystemException(SystemErrorCode.INVALID_DATA_FORMAT);
        }
        EndUserKey radiusEndUserkey = new EndUserKey(Long.valueOf(otpRequest.getCustomerKey()), emailAddress);
        EndUserKey endUserKey = new EndUserKey(otpRequest);

        // Looks the user up again, this time with the flag set to true, so that both the primary
        // email and the username are available as candidate keys.
        EndUser enduser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(Long.valueOf(endUserKey.getCustomerId()), endUserKey.getEndUserKey(),true);
        endUserKey.setEndUserKey(enduser.getPrimaryEmail());
        UserResponse response;
        // For example, a transaction stored under username "bob" fails the email check, then
        // matches on the second try below.
        if (outOfBandAuthHandler.isValidOutOfBandRequest(endUserKey)) {
            response = outOfBandAuthHandler.denyTransaction(endUserKey, otpRequest);
        } else {
            endUserKey.setEndUserKey(enduser.getUsername());
            if (outOfBandAuthHandler.isValidOutOfBandRequest(endUserKey)) {
                response = outOfBandAuthHandler.denyTransaction(endUserKey, otpRequest);
            } else {
                LOGGER.debug("No such OTP generation request was initiated...");
                // Neither key matched: a FAILED response with a fresh UUID and the
                // oob.invalid.deny.request message is returned instead of an exception.
                response = new UserResponse(TransactionalUUID.getUUIDAsString(), ResponseType.VALIDATE, otpRequest.getCustomerKey(), otpRequest.getUser(), null, otpRequest.getOtpToken(), null, null, Messages.getMessage("oob.invalid.deny.request"), StatusCode.FAILED, null, null);
            }
        }
        // RADIUS receives the deny outcome, including FAILED when no transaction was found.
        radiusAuthenticationHandler.handleRadiusRequest(radiusEndUserkey, response.getStatusCode());
        return response;
    }

    /**
     * Setters exist only for three of the five handlers; the RADIUS and SMS handlers are set only
     * by injection.
     */
    public void setOtpHandler(IOtpHandler otpHandler) {
        this.otpHandler = otpHandler;
    }

    public void setOutOfBandAuthHandler(OutOfBandAuthHandler outOfBandAuthHandler) {
        this.outOfBandAuthHandler = outOfBandAuthHandler;
    }

    public void setEndUserHandler(EndUserHandler endUserHandler) {
        this.endUserHandler = endUserHandler;
    }
}

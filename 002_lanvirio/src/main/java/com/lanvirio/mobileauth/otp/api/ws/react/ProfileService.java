/*
 * Exposes the logged-in user's self-service profile endpoints under /profile, covering password
 * change, user and customer info, username change, registered devices, password policy, email or
 * phone change by one-time code, profile and locale updates, active sessions and impersonation
 * details. Every endpoint but the superadmin one first builds a LoggedInBearerToken from the
 * "Bearer" request header and uses its customer id, end user id or username to call the injected
 * handlers. Results are wrapped in a ResponseTemplate. Business failures mostly become a FAILED
 * template with a 200, 400, 403 or error-code status, and other failures become
 * InternalServerException or a plain 500 body. The email or phone change needs two calls in order
 * within one HTTP session: /updatephoneoremail stores the pending change as a session attribute,
 * and /validatephoneoremail reads it back.
 */
package com.lanvirio.mobileauth.otp.api.ws.react;

import com.lanvirio.mobileauth.otp.api.dto.CustomerPreferencesResponse;
import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.api.exception.ErrorCodeException;
import com.lanvirio.mobileauth.otp.api.exception.InternalServerException;
import com.lanvirio.mobileauth.otp.api.handlers.ProfileServiceHandler;
import com.lanvirio.mobileauth.otp.api.handlers.UsersAPIHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.EnduserCustomAttributesMappingHandler;
import com.lanvirio.mobileauth.otp.business.UserActiveSessionRegistry;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.fp.dto.RbaRegisteredUserProfileWrapper;
import com.lanvirio.mobileauth.otp.fp.handler.RbaRegisteredUserProfileHandler;
import com.lanvirio.mobileauth.otp.idp.handler.PasswordPolicyHandler;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActionMessageResultString;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomFields;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaRegisteredUserProfile;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtility;
import com.lanvirio.mobileauth.otp.radius.RegistryHandler;
import com.lanvirio.mobileauth.otp.react.entity.ChangePasswordRequest;
import com.lanvirio.mobileauth.otp.react.entity.DashboardLoadingInfo;
import com.lanvirio.mobileauth.otp.react.entity.DashboardPreferredLocale;
import com.lanvirio.mobileauth.otp.react.entity.EnduserCustomAttributesWrapper;
import com.lanvirio.mobileauth.otp.react.entity.PasswordPolicyResponse;
import com.lanvirio.mobileauth.otp.react.entity.RenameProfileRequest;
import com.lanvirio.mobileauth.otp.react.entity.UpdateEmailOrPhone;
import com.lanvirio.mobileauth.otp.react.entity.UpdateEmailOrPhoneResponse;
import com.lanvirio.mobileauth.otp.react.entity.UserProfileDTO;
import com.lanvirio.mobileauth.otp.react.entity.UsernameObject;
import com.lanvirio.mobileauth.otp.react.entity.ValidateTokenRequest;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * This controller provides RESTful Endpoint for profile management of the logged in user.
 */
@RequestMapping(value = "/profile")
@ResponseBody
@Validated
public class ProfileService {

    private static final Logger LOGGER = LogManager.getLogger(ProfileService.class.getName());

    /**
     * Session attribute key that links the send-code and validate-code endpoints. Both read and
     * write it through this constant, so the two stay paired only while they share it.
     */
    private static final String UPDATE_EMAIL_OR_PHONE = "updateEmailOrPhone";

    @Autowired
    private CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler;

    /**
     * Main user lookup handler. The endpoints use it to load the EndUser by the composite
     * (customer id, end user id) key taken from the token.
     */
    @Autowired
    private EndUserHandler endUserHandler;

    @Autowired
    private PasswordPolicyHandler passwordPolicyHandler;

    @Autowired
    private RbaRegisteredUserProfileHandler rbaRegisteredUserProfileHandler;

    @Autowired
    private ProfileServiceHandler profileServiceHandler;

    @Autowired
    private UsersAPIHandler usersAPIHandler;

    @Autowired
    private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;

    @Autowired
    private CustomerHandler customerHandler;

    @Autowired
    private EndUserHandler userHandler;

    @Autowired
    private RegistryHandler registryHandler;

    /**
     * Supplies the username length check and the min and max bounds that are formatted into the
     * error message in updateUsername.
     */
    @Autowired
    private ValidationUtility validationUtility;

    /**
     * This API helps user to change their password.
     *
     * @param httpRequest         This parameter includes the JWT token data to fetch current user details
     * @param changePasswordDto   This model includes old password and new password
     * @return change password response
     */
    @PostMapping(value = "/changepassword", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> endUserChangePassword(HttpServletRequest httpRequest, @RequestBody ChangePasswordRequest changePasswordDto) {
        // Any BusinessException from the lookups or the update is answered with HTTP 200 and a
        // FAILED status. Clients must read the template status, not the HTTP code, to detect a
        // rejected password.
        try {
            //get session info
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));

            // The customer's policy is loaded first because updateEndUserPassword receives it
            // together with the three password strings.
            PasswordPolicy passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(loggedInBearerToken.getCustomerId());
            // The stored end user supplies the primary email for the login parameters and is also
            // handed to the update call.
            EndUser endUser = endUserHandler.getEndUserDetailsByEndUserKey(new EndUserKey(loggedInBearerToken.getCustomerId(), loggedInBearerToken.getEnduserId()));
            // The option arrives as a string. Boolean.valueOf gives true only for "true" in any
            // case, so a null or other value keeps IP headers enabled when the client IP is
            // resolved below.
            String isIPHeaderOptionEnabled = OptionsHandlerProvider.getCustomerOptionValue(loggedInBearerToken.getCustomerId(), CustomerOptionType.DISABLE_IP_HEADERS.toString());
            // The login parameters are built from the token ids, the stored primary email, the
            // request's confirm password and the client IP resolved under the option above.
            IdpUserLogin parameters = new IdpUserLogin(loggedInBearerToken.getCustomerId(), loggedInBearerToken.getEnduserId(),endUser.getPrimaryEmail(),changePasswordDto.getConfirmPassword(),Utility.getIpAddress(httpRequest, Boolean.valueOf(isIPHeaderOptionEnabled)));
            endUserHandler.updateEndUserPassword(parameters, passwordPolicy, changePasswordDto.getOldPassword(), changePasswordDto.getNewPassword(), changePasswordDto.getConfirmPassword(), endUser);
            ResponseTemplate responseDTO = ResponseTemplate.builder()
                    .status(StatusCode.SUCCESS)
                    .message(Messages.getMessage("msg.password.update.success"))
                    .build();
            return ResponseEntity.ok(responseDTO);
        } catch (BusinessException businessException){
            // The error code's description is logged here and below is also used as the message
            // key, so the response text is the localized message for that code.
            LOGGER.error(businessException.getErrorCode().getDescription(), businessException);
            ResponseTemplate responseDTO = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .message(Messages.getMessage(businessException.getErrorCode().getDescription()))
                    .build();
            return ResponseEntity.ok(responseDTO);
        } catch (Exception ex) {
            // Any non-business failure is replaced by InternalServerException, so the client gets
            // no detail of the cause.
            LOGGER.error("Exception occurred while changing password for user");
            throw new InternalServerException();
        }
    }

    /**
     * Gives information about current user
     * @param httpServletRequest for logged in token
     * @return information about current user and it's role
     */
    @GetMapping(value = "/me", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> getUser(HttpServletRequest httpServletRequest) {
        try {
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpServletRequest.getHeader("Bearer"));
            // The wrapper carries the stored user's custom attributes and alternate email. Most
            // other dashboard fields are read straight from the token rather than from storage.
            EnduserCustomAttributesWrapper endUser = endUserHandler.getEndUserByLoggedInBearerToken(loggedInBearerToken);
            // Rebranding preferences are loaded per customer id. Capabilities are computed from
            // the current HTTP session, customer id and username, so they can differ between two
            // sessions of the same user.
            DashboardLoadingInfo dashboardLoadingInfo = DashboardLoadingInfo.builder().userId(loggedInBearerToken.getEnduserId())
                    .email(loggedInBearerToken.getEmail())
                    .role(loggedInBearerToken.getRole())
                    .role_type(loggedInBearerToken.getRoleType())
                    .username(loggedInBearerToken.getUsername())
                    .alternateEmail(endUser.getAlternateEmail())
                    .guid(loggedInBearerToken.getGuid())
                    .customerPagesRebrandingPreferences(customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(loggedInBearerToken.getCustomerId()))
                    .userCapabilitiesStringHashMap(profileServiceHandler.getUserCapabilities(httpServletRequest.getSession(), loggedInBearerToken.getCustomerId(),
                            loggedInBearerToken.getUsername())).impersonationDashboardFlow(loggedInBearerToken.getIsImpersonatedUser())
                    .enduserCustomAttributesWrapper(endUser)
                    .build();
            return ResponseEntity.ok(new ResponseTemplate(dashboardLoadingInfo));
        } catch (Throwable t) {
            LOGGER.error("Error processing get user request. Errors: {}", t.getMessage(), t);
        }
        throw new InternalServerException();
    }

    /**
     * Gives the customer preferences of the logged in user's customer
     * @param httpServletRequest for logged in token
     * @return customer preferences
     */
    @GetMapping(value = "/global-settings", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> getGlobalSettings(HttpServletRequest httpServletRequest) {
        try {
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpServletRequest.getHeader("Bearer"));
            // Preferences are keyed only by the token's customer id, so every user of the same
            // customer gets the same result.
            CustomerPreferencesResponse customerPreferencesResponse =  customerHandler.getCustomerPreferences(loggedInBearerToken.getCustomerId());
            return ResponseEntity.ok(new ResponseTemplate(customerPreferencesResponse));
        } catch (Throwable t) {
            // This failure is logged at debug level, so it shows only when debug logging is on,
            // while the client still gets InternalServerException.
            LOGGER.debug("Error processing get global settings for customer. Errors: {}", t.getMessage(), t);
        }
        throw new InternalServerException();
    }
    /**
     * Gives information about custom attributes registered by customer admin
     * @param httpServletRequest for logged in token
     * @return information all custom attributes
     */
    @GetMapping(value = "/custom-attr-info", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> getCustomAttrInfo(HttpServletRequest httpServletRequest) {
        try {
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpServletRequest.getHeader("Bearer"));
            // The handler receives the whole token, so any choice of locale for the attribute
            // labels is made inside it.
            List<CustomFields> customFieldsList = endUserHandler.getUserCustomAttributesByLocale(loggedInBearerToken);
            return ResponseEntity.ok(new ResponseTemplate(customFieldsList));
        } catch (Throwable t) {
            LOGGER.error("Error processing get user request. Errors: {}", t.getMessage(), t);
        }
        throw new InternalServerException();
    }

    /**
     * @description API to update username of existing end user
     * 
     * @param httpServletRequest
     * @param usernameObject
     * @return ResponseEntity
     * 
     */
    @PostMapping(value = "/username", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<?> updateUsername(HttpServletRequest httpServletRequest, @Valid @RequestBody UsernameObject usernameObject) {
        try {
            // Explicit validation runs in addition to the @Valid binding check before any other
            // work.
            Utility.validate(usernameObject);

            // The length check runs before the token is parsed, so an over-long or too-short name
            // is rejected without touching the user.
            if (!validationUtility.isValidUsernameLength(usernameObject.getNewUsername())) {
                LOGGER.error("Invalid username length : {}", usernameObject.getNewUsername());
                // MessageFormat substitutes the bounds into the localized pattern. For example,
                // with min 3 and max 50, placeholders {0} and {1} become 3 and 50.
                String errorMessage = MessageFormat.format(Messages.getMessage("error.username.length.invalid"), validationUtility.getMinLength(),validationUtility.getMaxLength());
                // This BusinessException is caught by the block below and returned as a 400 FAILED
                // template carrying the exception's message.
                throw new BusinessException(errorMessage, BusinessErrorCode.INVALID_USERNAME_LENGTH);
            }
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpServletRequest.getHeader("Bearer"));
            // The caller may rename only their own account. The comparison ignores case, so token
            // "Alice" matches prevUsername "alice", and any mismatch gets a 403 whose body is a
            // plain string, not a ResponseTemplate.
            if(!StringUtils.equalsIgnoreCase(loggedInBearerToken.getUsername(),usernameObject.getPrevUsername())){
                return ResponseEntity.status(HttpStatus.FORBIDDEN).contentType(MediaType.APPLICATION_JSON).body("You are not authorized to perform this operation.");
            }

            // The handler reports its outcome as a result string plus error details instead of
            // throwing. Only the exact, case-sensitive value "success" counts as success.
            ActionMessageResultString actionMessageResultString = profileServiceHandler.checkCurrentUserAccess(loggedInBearerToken, usernameObject);
            if(StringUtils.equals(actionMessageResultString.getResult(),"success")){
                // After a successful rename, the user's other sessions are logged out. The current
                // session id is passed so this session is kept.
                SecurityHelper.logoutOfOtherDevices(loggedInBearerToken.getEnduserId().toString(), httpServletRequest.getSession().getId());
                return ResponseEntity.ok(new ResponseTemplate(null));
            }
            // On a non-success result, both the error code and the HTTP status are taken from the
            // returned business error code.
            ResponseTemplate responseTemplate = new ResponseTemplate(StatusCode.FAILED,actionMessageResultString.getBusinessErrorCode().getCode(),actionMessageResultString.getMessageText());
            return ResponseEntity.status(actionMessageResultString.getBusinessErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Exception t) {
            LOGGER.error("Error processing get user request. Errors: {}", t.getMessage(), t);
            // BusinessException becomes a 400 template. SystemException is rethrown as
            // ErrorCodeException with the same error code. Any other exception falls through to
            // the InternalServerException below.
            if (t instanceof BusinessException) {
                ResponseTemplate responseDTO = ResponseTemplate.builder().status(StatusCode.FAILED).message(t.getMessage()).build();
                return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(responseDTO);
            }
            if (t instanceof SystemException) {
                SystemException se = (SystemException) t;
                throw new ErrorCodeException(se.getErrorCode());
            }
        }
        throw new InternalServerException();
    }

    /**
     * API to fetch shared identities end user ID
     * 
     * @param httpRequest
     * @return ResponseDTO
     */
    @GetMapping(value = "/shared-identities", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> getSharedIdentities(HttpServletRequest httpRequest) {
        try {
            LoggedInBearerToken loggedInToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            // The handler derives the shared identities from the token alone. The list is returned
            // unchanged as data.
            List<String> sharedEmails = profileServiceHandler.getSharedIdentities(loggedInToken);
            return ResponseEntity.ok(new ResponseTemplate(sharedEmails));
        } catch (Exception ex) {
            LOGGER.error("Error processing getSharedIdentities. Error: {}", ex.getMessage(), ex);
        }
        throw new InternalServerException();
    }

    /**
     * The following API provides the list of all registered devices of the enduser.
     *
     * @param browserRequest
     * @return list of responseDTO
     */

    @GetMapping(value = "/devices", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> getRbaRegisteredUserProfiles(HttpServletRequest browserRequest) {
        try {
            LoggedInBearerToken loggedInToken = new LoggedInBearerToken(browserRequest.getHeader("Bearer"));
            // The end user is reloaded from storage so the device handler works with the stored
            // record, not only the token ids.
            EndUser endUser = endUserHandler.getEndUserDetailsByEndUserKey(new EndUserKey(loggedInToken.getCustomerId(), loggedInToken.getEnduserId()));
            List<RbaRegisteredUserProfileWrapper> registeredProfilesWrapperList = rbaRegisteredUserProfileHandler.getRbaRegisteredProfiles(endUser);
            List<RbaRegisteredUserProfile> registeredUserProfiles = new ArrayList<>();
            // Each wrapper is unwrapped so the response holds only the profile entities, in the
            // order the handler returned them.
            for (RbaRegisteredUserProfileWrapper rbaRegisteredUserProfileWrapper : registeredProfilesWrapperList){
                registeredUserProfiles.add(rbaRegisteredUserProfileWrapper.getRbaRegisteredUserProfile());
            }
            ResponseTemplate responseDTO = ResponseTemplate.builder()
                    .status(StatusCode.SUCCESS)
                    .message(Messages.getMessage("msg.registered.devices.fetched.success"))
                    .data(registeredUserProfiles)
                    .build();
            return ResponseEntity.ok(responseDTO);
        } catch (NullPointerException e) {
            LOGGER.error("Exception occurred while fetching registered profiles: {}", e);
            ResponseTemplate responseDTO = ResponseTemplate.builder().status(StatusCode.FAILED).message(e.getMessage()).build();
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(responseDTO);
        } catch (Throwable t) {
            LOGGER.error("Error fetching registered profiles. Errors: {}", t.getMessage(), t);
        }
        throw new InternalServerException();
    }
    /**
     * The following API deletes all the registered devices of the enduser.
     *
     * @param browserRequest
     * @return no data returned
     */
    @DeleteMapping(value = "/devices", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> deleteRbaRegisteredUserProfiles(HttpServletRequest browserRequest) {
        try {
            LoggedInBearerToken loggedInToken = new LoggedInBearerToken(browserRequest.getHeader("Bearer"));
            EndUser endUser = endUserHandler.getEndUserDetailsByEndUserKey(new EndUserKey(loggedInToken.getCustomerId(), loggedInToken.getEnduserId()));
            // All registered devices of the loaded end user are removed in one call. There is no
            // per-device selection here.
            rbaRegisteredUserProfileHandler.deleteRbaProfileForEndUser(endUser);
            ResponseTemplate responseDTO = ResponseTemplate.builder()
                    .status(StatusCode.SUCCESS)
                    .message(Messages.getMessage("msg.registered.devices.deleted.success"))
                    .build();
            return ResponseEntity.ok(responseDTO);
        } catch (BusinessException e) {
            // The HTTP status comes from the business error code, so different business failures
            // can map to different statuses.
            LOGGER.error("Exception occurred while deleting registered devices: {}", e);
            ResponseTemplate responseDTO = ResponseTemplate.builder().status(StatusCode.FAILED).message(e.getMessage()).build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseDTO);
        } catch (Throwable t) {
            LOGGER.error("Error fetching password policy. Errors: {}", t.getMessage(), t);
        }
        throw new InternalServerException();
    }
    /**
     * The following API deletes a particular registered device of the enduser.
     *
     * @param browserRequest
     * @param id
     * @return ResponseDTO
     */
    @DeleteMapping(value = "/devices/{id}", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> deleteRbaRegisteredUserProfile(HttpServletRequest browserRequest, @Valid @PathVariable("id") Long id) {
        try {
            LoggedInBearerToken loggedInToken = new LoggedInBearerToken(browserRequest.getHeader("Bearer"));
            EndUser endUser = endUserHandler.getEndUserDetailsByEndUserKey(new EndUserKey(loggedInToken.getCustomerId(), loggedInToken.getEnduserId()));
            // Both the device id from the path and the caller's end user go to the handler, which
            // performs the deletion.
            rbaRegisteredUserProfileHandler.deleteRbaRegisteredProfile(id,endUser);
            ResponseTemplate responseDTO = ResponseTemplate.builder()
                    .status(StatusCode.SUCCESS)
                    .message(Messages.getMessage("msg.rba.profile.delete.success"))
                    .build();
            return ResponseEntity.ok(responseDTO);
        } catch (BusinessException e) {
            LOGGER.error("Exception occurred while deleting registered profile: {}", e);
            // As with bulk deletion, the response status is taken from the error code of the
            // BusinessException.
            ResponseTemplate responseDTO = ResponseTemplate.builder().status(StatusCode.FAILED).message(e.getMessage()).build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseDTO);
        } catch (Throwable t) {
            LOGGER.error("Error processing delete profile. Errors: {}", t.getMessage(), t);
        }
        throw new InternalServerException();
    }
    /**
     * The following API will update the name of the registered device of the
     * enduser.
     *
     * @param httpServletRequest
     * @param id
     * @param renameProfileRequest
     * @return responseDTO
     */
    @PostMapping(value = "/devices/{id}/rename", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> updateProfileName(HttpServletRequest httpServletRequest, @Valid @PathVariable("id") Long id, @Valid @RequestBody RenameProfileRequest renameProfileRequest) {
        try {
            // The rename request is validated explicitly before the token is read or the user is
            // loaded.
            Utility.validate(renameProfileRequest);
            LoggedInBearerToken loggedInToken = new LoggedInBearerToken(httpServletRequest.getHeader("Bearer"));
            EndUser endUser = endUserHandler.getEndUserDetailsByEndUserKey(new EndUserKey(loggedInToken.getCustomerId(), loggedInToken.getEnduserId()));
            // The handler receives the device id, the new name and the caller's end user record.
            rbaRegisteredUserProfileHandler.renameRbaRegisteredProfile(id, renameProfileRequest.getNewProfileName(),endUser);
            ResponseTemplate responseDTO = ResponseTemplate.builder()
                    .status(StatusCode.SUCCESS)
                    .message(Messages.getMessage("msg.rba.profile.rename.success"))
                    .build();
            return ResponseEntity.ok(responseDTO);
        }catch (Exception t) {
            LOGGER.error("Error processing delete rename profile request. Errors: {}", t.getMessage(), t);
            if (t instanceof SystemException) {
                SystemException se = (SystemException) t;
                throw new ErrorCodeException(se.getErrorCode());
            }
        }
        throw new InternalServerException();
    }

    /**
     * This API gives password policy for customer
     *
     * @param httpRequest  http servlet request
     * @return password policy data for customer
     */
    @GetMapping(value = "/passwordpolicy", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> getPasswordPolicyForCustomer(HttpServletRequest httpRequest) {
        try {
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            PasswordPolicy passwordPolicyForCustomer = passwordPolicyHandler.getPasswordPolicyForCustomer(loggedInBearerToken.getCustomerId());
            LOGGER.debug("PasswordPolicyHandler getPasswordPolicyForCustomer : {}", passwordPolicyForCustomer);
            // The stored policy entity is mapped to a response object before it is returned as
            // data.
            PasswordPolicyResponse passwordPolicyResponse = PasswordPolicyResponse.mapPasswordPolicy(passwordPolicyForCustomer);
            ResponseTemplate responseDTO = ResponseTemplate.builder()
                    .status(StatusCode.SUCCESS)
                    .message(Messages.getMessage("msg.password.policy.fetched.success"))
                    .data(passwordPolicyResponse)
                    .build();
            return ResponseEntity.ok(responseDTO);
        } catch (BusinessException e) {
            LOGGER.error("Exception occurred while fetching Password Policy. Error: {}", e);
            // This endpoint uses getMessageDetails for the response text, where several sibling
            // endpoints use getMessage.
            ResponseTemplate responseDTO = ResponseTemplate.builder().status(StatusCode.FAILED).message(e.getMessageDetails()).build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseDTO);
        } catch (Throwable t) {
            LOGGER.error("Error fetching password policy. Errors: {}", t.getMessage(), t);
        }
        throw new InternalServerException();
    }

    /**
     * This API sends an OTP challenge to update phone/email of enduser.
     *
     * @param httpRequest         This parameter includes the JWT token data to fetch current user details
     * @param updatePhoneOrEmail   This model includes the field to update and its new value
     * @return send challenge response
     */
    @PostMapping(value = "/updatephoneoremail", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> endUserPhoneOrEmailUpdate(HttpServletRequest httpRequest, @RequestBody UpdateEmailOrPhone updatePhoneOrEmail) {
        try {
            //get session info
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));

            EndUser endUser = endUserHandler.getEndUserDetailsByEndUserKey(new EndUserKey(loggedInBearerToken.getCustomerId(), loggedInBearerToken.getEnduserId()));
            // The one-time code is sent before anything is stored, so a failed send leaves any
            // earlier pending change in the session untouched.
            UpdateEmailOrPhoneResponse updateEmailOrPhoneResponse = profileServiceHandler.sendOtpChallenge(loggedInBearerToken.getCustomerId(), updatePhoneOrEmail.getUpdateField(), updatePhoneOrEmail.getNewField(), endUser);
            
            // The whole request is kept in the session for the validate step. A second send in the
            // same session overwrites it, so only the latest pending change can be confirmed.
            httpRequest.getSession().setAttribute(UPDATE_EMAIL_OR_PHONE, updatePhoneOrEmail);
            
            ResponseTemplate responseDTO = ResponseTemplate.builder()
                    .status(StatusCode.SUCCESS)
                    .message(Messages.getMessage(updatePhoneOrEmail.getUpdateField().equals("email") ? "msg.otp.over.email.send.for.email.change" : "msg.otp.over.sms.send.for.phone.change").formatted(updatePhoneOrEmail.getNewField()))
                    .data(updateEmailOrPhoneResponse)
                    .build();
            return ResponseEntity.ok(responseDTO);
        } catch (BusinessException businessException){
            LOGGER.error(new LogMessage("Exception occurred while sending otp"),businessException);
            ResponseTemplate responseDTO = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .message(businessException.getMessage())
                    .build();
            // Business failures while sending the code become a 400 FAILED template carrying the
            // exception message.
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(responseDTO);
        }catch (Throwable t) {
            LOGGER.error("Error in sending challenge", t.getMessage(), t);
            throw new InternalServerException();
        }
    }

    /**
     * This API validates the OTP and updates phone/email of enduser.
     *
     * @param httpRequest         This parameter includes the JWT token data to fetch current user details
     * @param validateTokenRequest   This model includes the transaction id and the token
     * @return change phone/email response
     */
    @PostMapping(value = "/validatephoneoremail", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> endUserPhoneOrEmailValidate(HttpServletRequest httpRequest, @RequestBody ValidateTokenRequest validateTokenRequest) {
        try {
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            // The pending change comes from this HTTP session, so validation must happen in the
            // same session as the send step. Without a prior send the value is null.
            UpdateEmailOrPhone updateEmailOrPhone = (UpdateEmailOrPhone) httpRequest.getSession().getAttribute(UPDATE_EMAIL_OR_PHONE);
            EndUser endUserKey = endUserHandler.getEndUserDetailsByEndUserKey(new EndUserKey(loggedInBearerToken.getCustomerId(), loggedInBearerToken.getEnduserId()));
            // The handler receives the customer id and username from the token, the transaction id
            // and code from the body, the pending change from the session and the stored end user.
            profileServiceHandler.validateAndUpdate(loggedInBearerToken.getCustomerId(), loggedInBearerToken.getUsername(), validateTokenRequest.getTxID(), validateTokenRequest.getToken(), updateEmailOrPhone, endUserKey);
            ResponseTemplate responseDTO = ResponseTemplate.builder()
                    .status(StatusCode.SUCCESS)
                    .message(Messages.getMessage(updateEmailOrPhone.getUpdateField().equalsIgnoreCase("email") ? "msg.enduser.email.update.success" : "msg.enduser.phone.update.success"))
                    .build();
            return ResponseEntity.ok(responseDTO);
        }catch (BusinessException businessException){
            LOGGER.error(new LogMessage("Exception occurred while updating"), businessException);
            ResponseTemplate responseDTO = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .message(businessException.getMessageDetails())
                    .build();
            // A rejected code or other business failure returns 400 with the exception's message
            // details.
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(responseDTO);
        } catch (Throwable t) {
            LOGGER.error("Error in updating Email or Phone", t.getMessage(), t);
            throw new InternalServerException();
        }
    }

    

    /**
     * The following API will update the User's info of the logged in user.
     * @param request
     * @return responseDTO
     */
    @PostMapping(value = "/update", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<?> updateUser(@RequestBody UserProfileDTO request, HttpServletRequest httpRequest) {
        // The full request object is written to the debug log before processing.
        LOGGER.debug("Update-User API called: {}", request);

        try {
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            // The handler applies the profile fields for the token's user and returns the updated
            // EndUser, which is sent back as response data.
            EndUser endUser = profileServiceHandler.updateUser(request, loggedInBearerToken);
            ResponseTemplate responseDTO = ResponseTemplate.builder()
                    .status(StatusCode.SUCCESS)
                    .message(Messages.getMessage("msg.user.updated.sucessfully"))
                    .data(endUser)
                    .build();
            return ResponseEntity.ok(responseDTO);
        }catch (BusinessException businessException){
            LOGGER.error("Error authorizing the api url. {}", businessException.getMessage(), businessException);
            // A BusinessException here yields 403 with the bare message string as body, not a
            // ResponseTemplate.
            return ResponseEntity.status(HttpStatus.FORBIDDEN).body(businessException.getMessage());
        } catch (Throwable t) {
            LOGGER.error("Error processing update user request. Errors: {}", t.getMessage(), t);
        }
        // Non-business failures are answered directly with a plain-text 500 body instead of
        // throwing InternalServerException.
        return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body("There was an exception processing the update user request.");
    }

    /**
     * The following API will update the preferred locale of the logged in user.
     *
     * @param request
     * @return ResponseEntity<?>
     */
    @PostMapping(value = "/update/preferredLocale", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<?> updateUserPreferredLocale(@RequestBody DashboardPreferredLocale request, HttpServletRequest httpRequest) {
        LOGGER.debug("Update EndUser Preferred Locale API called: {}", request);
        try {
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            // Only the locale field of the request is used, and it is applied to the user
            // identified by the token.
            profileServiceHandler.updateUserPreferredLocale(request.getLocale(), loggedInBearerToken);
            ResponseTemplate responseDTO = ResponseTemplate.builder()
                    .status(StatusCode.SUCCESS)
                    .message(Messages.getMessage("msg.user.locale.updated.sucessfully"))
                    .build();
            return ResponseEntity.ok(responseDTO);
        } catch (BusinessException businessException){
            LOGGER.error("Error updating preferredLocale for endUser. {}", businessException.getMessage(), businessException);
            ResponseTemplate responseDTO = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .message(businessException.getMessage())
                    .build();
            // The status comes from the business error code, and the body is a FAILED template.
            return ResponseEntity.status(businessException.getErrorCode().getHttpStatusCode()).body(responseDTO);
        } catch (Throwable t) {
            LOGGER.error("Error updating preferredLocale for endUser. Errors: {}", t.getMessage(), t);
        }
        // Other failures produce a plain-text 500 body, not a template.
        return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body("Error updating preferredLocale for endUser.");
    }

    /**
     * Lists the session ids registered for the caller's end user id, converted to its string form,
     * in UserActiveSessionRegistry. Only the ids are returned, under the "SUCCESS" message key.
     */
    @GetMapping(value = "/sessions", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> getActiveSessions(HttpServletRequest httpRequest) {
        try {
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            List<String> activeSessionsforUserId = UserActiveSessionRegistry.getSessionIdsforUserId(loggedInBearerToken.getEnduserId().toString());
            ResponseTemplate responseDTO = ResponseTemplate.builder()
                    .status(StatusCode.SUCCESS)
                    .message(Messages.getMessage("SUCCESS"))
                    .data(activeSessionsforUserId).build();
            return ResponseEntity.ok(responseDTO);
        } catch (Throwable t) {
            LOGGER.error("Error fetching active sessions. Errors: {}", t.getMessage(), t);
        }
        throw new InternalServerException();
    }

    /**
     * Both paths are served by one method with an optional path variable. DELETE /profile/sessions
     * logs the user out of all devices, while DELETE /profile/sessions/abc removes only session
     * "abc" from the registry for this user.
     */
    @DeleteMapping(value = {"/sessions", "/sessions/{session_id}"}, produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> deleteActiveSessions(HttpServletRequest httpRequest, @PathVariable(value = "session_id", required = false) String sessionId) {
        try {
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            // isBlank treats a missing path variable, an empty string and whitespace alike, so all
            // three take the log-out-everywhere branch.
            if (StringUtils.isBlank(sessionId)) {
                SecurityHelper.logoutOfAllDevices(loggedInBearerToken.getEnduserId().toString());
            } else {
                UserActiveSessionRegistry.removeSessionIdforUserId(loggedInBearerToken.getEnduserId().toString(), sessionId);
            }
            ResponseTemplate responseDTO = ResponseTemplate.builder().status(StatusCode.SUCCESS).message(Messages.getMessage("SUCCESS")).build();
            return ResponseEntity.ok(responseDTO);
        } catch (Throwable t) {
            LOGGER.error("Error in deleting active sessions. Errors: {}", t.getMessage(), t);
        }
        throw new InternalServerException();
    }

    /**
     * Reads impersonation details from the HTTP session rather than from the bearer token.
     */
    @GetMapping(value = "/superadmins", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<?> getSuperAdmin(HttpServletRequest httpRequest) {
        try {

            // getSession() without arguments creates a session when none exists, so this call
            // always yields a session to read from.
            HttpSession session = httpRequest.getSession();
            // The attribute is converted through toString and parseBoolean, so a missing attribute
            // gives false, and a Boolean TRUE or the string "TRUE" both give true.
            boolean isImpersonationOn = (boolean) Optional.ofNullable(session.getAttribute("CUSTOMER_IMPERSONATION")).map(Object::toString).map(Boolean::parseBoolean).orElse(false);

            // When impersonation is off, this empty map is returned as data.
            Map<String, String> superAdminDetails = new HashMap<>();

            if (isImpersonationOn) {

                String[] keys = new String[]{"sessionFirstname", "sessionLastname", "sessionUsername", "sessionSuperAdminID"};

                // Every key is put even when its attribute is absent, in which case its value is
                // null. When impersonation is on, the map therefore always holds all four keys.
                Stream.of(keys).forEach(attr ->
                        superAdminDetails.put(attr, (String) Optional.ofNullable(session.getAttribute(attr)).map(Object::toString).orElse(null))
                );
            }

            return ResponseEntity.ok(new ResponseTemplate(superAdminDetails));
        } catch (Exception e) {
            LOGGER.error("Error processing get user request. Errors: {}", e.getMessage(), e);
        }
        throw new InternalServerException();
    }
}

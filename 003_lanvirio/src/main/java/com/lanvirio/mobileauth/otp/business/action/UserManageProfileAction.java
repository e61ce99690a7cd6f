/*
 * Handles a signed-in user's requests to view and change their own username, primary email and
 * primary phone. The edit methods load the current user's stored value for a form, and the update,
 * sendOtp and validateOtp methods check permission and the submitted value before changing the
 * record through the end-user handler. updateEmail changes the email directly only on on-premise
 * builds, and updatePhone changes the phone directly with no OTP. Otherwise a change takes two
 * requests: sendOtpToUpdateEmail or sendOtpToUpdatePhone generates an OTP for the new address and
 * stores the target and transaction id in the HTTP session. validateOtpToUpdateEmail or
 * validateOtpToUpdatePhone then checks the typed OTP and the target against that session state
 * before updating. The Boolean fields enableOTPField, updateEmail, canLogout, isOnPremise and
 * isPhoneUpdated carry each outcome back through their getters.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.OtpHandler;
import com.lanvirio.mobileauth.otp.dao.CustomerDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActorDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.RequestUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ValidateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import lombok.Getter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;

/**
 * Implements Preparable so that prepare() can run before the requested action method and set the
 * initial OTP-field state.
 */
public class UserManageProfileAction extends BaseAction implements Preparable {

    private static final Logger LOGGER = LogManager.getLogger(UserManageProfileAction.class.getName());
    @Getter
    private EndUser endUser;
    /**
     * Has two uses: editUserUsername fills it with the stored username for display, and
     * updateEndUserUsername reads it as the newly submitted username.
     */
    @Getter
    private String username;
    /**
     * Holds the stored email after editUserEmail, or the email submitted to updateEmail,
     * sendOtpToUpdateEmail and validateOtpToUpdateEmail.
     */
    @Getter
    private String primaryEmail;
    /**
     * Holds the raw submitted phone; the update and send methods normalize it with the customer's
     * default country code, and the validate method only strips whitespace from it.
     */
    @Getter
    private String primaryPhone;
    /**
     * A one-element list holding the END_USER role string, passed as the target role list on every
     * capability lookup. Each action instance builds its own list.
     */
    private final ArrayList<String> END_USER = new ArrayList<>(Collections.singletonList(Role.END_USER.getRole()));
    /**
     * Every read and write of end-user records in this action goes through this handler, which is
     * supplied through its setter.
     */
    @Getter
    private EndUserHandler userHandler;
    /**
     * Generates the OTPs sent for email and phone changes and validates the codes the user types
     * back.
     */
    private OtpHandler otpHandler;
    /**
     * Set to TRUE only after a username or email change, and each of those paths adds a message
     * saying that a logout is required.
     */
    @Getter
    private Boolean canLogout = Boolean.FALSE;

    /**
     * prepare() sets this to TRUE on builds that are not on-premise, and each action method then
     * turns it on or off depending on its outcome.
     */
    @Getter
    private Boolean enableOTPField = Boolean.FALSE;

    // checking for email update
    @Getter
    private Boolean updateEmail = Boolean.FALSE;

    /**
     * Set to true by the on-premise branches and by every return in updatePhone; it is read
     * through IsOnPremise().
     */
    private boolean isOnPremise = Boolean.FALSE;

    /**
     * Set to true only after a phone number is saved, either directly or after OTP validation.
     */
    private boolean isPhoneUpdated = Boolean.FALSE;

    /**
     * The OTP the user types; the validate methods reject the request when it is blank.
     */
    @Getter
    private String otpToken;
    /**
     * Consulted only when the current user is a customer admin: a submitted username or email that
     * isValidCustomer accepts is refused.
     */
    private CustomerDao customerDao;

    /**
     * Loads the username to show on the edit form. It returns INPUT without loading anything when
     * the capability is off and the user is not a customer admin.
     */
    @HttpPost
    public String editUserUsername() {
        LOGGER.info("Edit User username");

        try {

            //Check if the end user is allowed to change their username if not allow the customer admin.
            HashMap<String, UserCapabilities> userCapabilitiesMap = userCapabilitiesHandler.getCapabilities(getCurrentUserRole(), END_USER, getCurrentCustomerIdFromSession());
            // if the admin has turned off the username change option for users
            if (!userCapabilitiesMap.get("allow_users_to_change_username").getIsAllowed()
                    && !SecurityHelper.isCustomerAdmin()) {
                LOGGER.info("User is not allowed to change the username.");
                addActionError(getText("msg.username.cannot.update"));
                return INPUT;
            }

            // The session username is only a lookup key, because the lookup accepts a username,
            // email or phone. The field is then overwritten with the stored username, so the form
            // always shows the real username.
            username = getCurrentUsername();
            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(getCurrentCustomerIdFromSession(), username, true);
            username = endUser.getUsername();
            LOGGER.debug("Current Logged in username: " + username);

            return SUCCESS;
        } catch (SystemException | BusinessException e) {
            LOGGER.info("Error occurred while changing the username");
            addActionError(getText("msg.username.cannot.update"));
            return INPUT;
        } catch (Throwable t) {
            // Runtime failures also land here, including a NullPointerException if the capability
            // map has no entry for the key. Every failure path gives the same message and INPUT.
            LOGGER.info("End User not found.");//Handle the end user not present exception.
            addActionError(getText("msg.username.cannot.update"));
            return INPUT;
        }
    }

    /**
     * Loads the current email for the form and sets flags according to the build. On a cloud build
     * updateEmail is true and the OTP field is off, so the form asks for the new email first.
     * On-premise sets isOnPremise and leaves updateEmail false.
     */
    @HttpPost
    public String editUserEmail() {
        LOGGER.info("Edit User Email");

        try {

            //Check if the end user is allowed to change their email if not allow the customer admin.
            HashMap<String, UserCapabilities> userCapabilitiesMap = userCapabilitiesHandler.getCapabilities(getCurrentUserRole(), END_USER, getCurrentCustomerIdFromSession());
            // if the admin has turned off the primary email change option for users
            if (!userCapabilitiesMap.get("allow_users_to_change_primary_mail").getIsAllowed()
                    && !SecurityHelper.isCustomerAdmin()) {
                LOGGER.info("User is not allowed to change the Email.");
                addActionError(getText("msg.email.cannot.update"));
                return INPUT;
            }

            String username = getCurrentUsername();
            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(getCurrentCustomerIdFromSession(), username, true);
            primaryEmail = endUser.getPrimaryEmail();
            //if it's cloud don't show OTP verification field at first.
            if (!ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
                enableOTPField = Boolean.FALSE;
                updateEmail = true;
            } else {
                setOnPremise(true);
                updateEmail = false;
            }

            LOGGER.debug("Current Logged in user's email: " + primaryEmail);

            return SUCCESS;
        } catch (SystemException | BusinessException e) {
            LOGGER.info("Error occurred while changing the email");
            addActionError(getText("msg.username.cannot.update"));
            return INPUT;
        } catch (Throwable t) {
            LOGGER.info("End User not found.");//Handle the end user not present exception.
            addActionError(getText("msg.username.cannot.update"));
            return INPUT;
        }
    }

    /**
     * Loads the current phone for the form with no capability check. It sets enableOTPField to
     * false, overriding prepare's TRUE on cloud builds, so the OTP input stays hidden until
     * sendOtpToUpdatePhone succeeds.
     */
    @HttpPost
    public String editUserPhone() {
        LOGGER.info("Edit User Phone");

        try {
            String username = getCurrentUsername();
            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(getCurrentCustomerIdFromSession(), username, true);
            primaryPhone = endUser.getPrimaryPhone();
            LOGGER.debug("Current Logged in user's phone: " + primaryPhone);
            enableOTPField = Boolean.FALSE;

            if (ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
                setOnPremise(true);
            }

            return SUCCESS;
        } catch (SystemException | BusinessException e) {
            LOGGER.info("Error occurred while changing the phone");
            addActionError(getText("msg.user.not.found"));
            return INPUT;
        } catch (Throwable t) {
            LOGGER.info("End User not found.");//Handle the end user not present exception.
            addActionError(getText("msg.user.not.found"));
            return INPUT;
        }
    }

    /**
     * Changes the username in one request, with no OTP. The checks run in this order: capability
     * or admin, a current username that is an email, an admin-only customer clash, a value that
     * differs, a value that is not an email, and no existing owner. Only the last success sets
     * canLogout.
     */
    @HttpPost
    public String updateEndUserUsername() {

        try {
            LOGGER.info("UserManageProfileAction Update EndUser Username: " + username);
            HashMap<String, UserCapabilities> userCapabilitiesMap = userCapabilitiesHandler.getCapabilities(getCurrentUserRole(), END_USER, getCurrentCustomerIdFromSession());

            // For a customer admin the first operand is false, so the capability map entry is
            // never read. A denied request returns ERROR here rather than INPUT.
            if (!SecurityHelper.isCustomerAdmin() && !userCapabilitiesMap.get("allow_users_to_change_username").getIsAllowed()) {
                LOGGER.debug("Not allowed");
                addActionError(getText("msg.username.cannot.update"));
                return ERROR;
            }

            String currentUsername = getCurrentUsername();

            //adding a validation check, mobileauth app sign-in should be email address based
            if (!Utility.isValidEmailAddress(currentUsername)) {
                addActionError(getText("msg.username.cannot.update"));
                return INPUT;
            }

            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(getCurrentCustomerIdFromSession(), currentUsername, true);
            currentUsername = endUser.getUsername(); //just get the username

            LOGGER.info("Current Username: " + currentUsername);

            // Normalizes by lowercasing, then trimming; for example " Alice " becomes "alice".
            // Both StringUtils calls accept null, so a missing username stays null and falls to
            // the blank check below.
            String submittedUsername = StringUtils.lowerCase(username);
            submittedUsername = StringUtils.trim(submittedUsername);

            if (SecurityHelper.isCustomerAdmin()){
                Boolean isAlreadyExist = customerDao.isValidCustomer(submittedUsername);
                if (isAlreadyExist){
                    addActionError(getText("info.choose.different.username"));
                    return INPUT;
                }
            }

            // The comparison ignores case, so submitting "ALICE" when the stored name is "alice"
            // counts as unchanged and returns INPUT.
            if (StringUtils.isNotBlank(submittedUsername) && !StringUtils.equalsIgnoreCase(currentUsername, submittedUsername)) {
                //create account should be based on the email address, not the username
                if (Utility.isValidEmailAddress(submittedUsername)) {
                    addActionError(getText("msg.donot.choose.emailaddress.as.username"));
                    return INPUT;
                }

                // With the last argument false, the code relies on the lookup returning an EndUser
                // whose customerId is null when nobody matches, rather than throwing.
                EndUser existingEndUser = userHandler.getEndUserByUsernameOrEmailOrPhone(getCurrentCustomerIdFromSession(), submittedUsername, false);
                //if enduser with the same name exists don't allow, otherwise allow
                if (existingEndUser.getCustomerId() == null) {
                    userHandler.updateEndUserUsername(endUser, submittedUsername);
                    setCanLogout(Boolean.TRUE);
                    addActionMessage(getText("msg.enduser.username.update.success.logout.required"));
                    return SUCCESS;
                } else {

                    LOGGER.info("EndUser with username {} already exists under the customer id {} ", submittedUsername, existingEndUser.getCustomerId());
                    addActionError(getText("info.choose.different.username"));
                    return INPUT;
                }
            } else {
                addActionError(getText("info.choose.different.username"));
                return INPUT;
            }
        } catch (SystemException | BusinessException e) {
            LOGGER.debug("Error while updating the username {} for customer id {}", username, getCurrentCustomerIdFromSession());
            addActionError(getText("error.enduser.update"));
            return INPUT;
        }
    }

    /**
     * Changes the email directly, and only on on-premise builds; cloud builds are refused here and
     * must use sendOtpToUpdateEmail. The order is capability, build, format, existing owner, then
     * a value that differs.
     */
    @HttpPost
    public String updateEmail() {
        LOGGER.debug("Updating email ");
        try {
            //Check if the end user is allowed to change their email if not allow the customer admin.
            HashMap<String, UserCapabilities> userCapabilitiesMap = userCapabilitiesHandler.getCapabilities(getCurrentUserRole(), END_USER, getCurrentCustomerIdFromSession());
            if (!userCapabilitiesMap.get("allow_users_to_change_primary_mail").getIsAllowed()
                    && !SecurityHelper.isCustomerAdmin()) {
                LOGGER.info("User is not allowed to change the Email.");
                addActionError(getText("msg.email.cannot.update"));
                return INPUT;
            }

            //on cloud the email is changed only after OTP verification
            if (!ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
                addActionError(getText("msg.email.cannot.update"));
                return INPUT;
            }

            //get current logged in userid
            String email = getCurrentUsername();

            //get the enduser from db
            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(getCurrentCustomerIdFromSession(), email, true);
            // The email is compared against the stored primary email, not against the session
            // username used for the lookup.
            String currentPrimaryEmail = endUser.getPrimaryEmail();

            String submittedEmail = StringUtils.lowerCase(primaryEmail);
            submittedEmail = StringUtils.trim(submittedEmail);

            if (!Utility.isValidEmailAddress(submittedEmail)) {
                addActionError(getText("info.enter.valid.email"));
                // isOnPremise is set again on these failure returns because this request does not
                // pass through editUserEmail, where it was first set.
                isOnPremise = true;
                return INPUT;
            }

            // The duplicate check covers customer admins and end users; a session in neither role
            // skips it.
            if (SecurityHelper.isCustomerAdmin() || SecurityHelper.isEndUser()){
                Boolean isAlreadyExist = userHandler.isExistingUserByUsernameOrEmail(getCurrentCustomerIdFromSession(), submittedEmail);
                if (isAlreadyExist){
                    addActionError(getText("info.choose.different.email"));
                    isOnPremise = true;
                    return INPUT;
                }
            }


            if (StringUtils.isNotBlank(submittedEmail) && !StringUtils.equalsIgnoreCase(currentPrimaryEmail, submittedEmail)) {
                //update the email of the enduser
                userHandler.updateEndUserEmail(endUser, primaryEmail, true, true);
                LOGGER.debug("Email Address is updated ");
                addActionMessage(getText("msg.enduser.email.update.success.logout.required"));

                // The user must log out after an email change, so this flag lets the result page
                // offer it.
                canLogout = Boolean.TRUE;
                return SUCCESS;
            } else {
                addActionError(getText("info.choose.different.email"));
                return INPUT;
            }

        } catch (SystemException | BusinessException e) {
            LOGGER.error("Error during Sending Otp to update email", e);
            addActionError(getText("msg.otp.over.email.not.delivered"));
            return INPUT;
        }
    }

    /**
     * Changes the phone in one request, with no build or capability check. Every return, including
     * the catch, sets isOnPremise to true.
     */
    @HttpPost
    public String updatePhone() {
        LOGGER.debug("Updating phone for onpremise ");
        try {
            HashMap<String, String> customerOptions = getCurrentCustomerOptions(getCurrentCustomerIdFromSession());

            // Falls back to "+1" when the customer has no DEFAULT_COUNTRY_CODE option. The blank
            // check below treats a blank result as an invalid number.
            String submittedPhone = Utility.processPhoneNumber(primaryPhone, customerOptions.getOrDefault(CustomerOptionType.DEFAULT_COUNTRY_CODE.toString(), "+1"));
            if (StringUtils.isBlank(submittedPhone)) {
                addActionError(getText("info.invalid.phone"));
                setOnPremise(true);
                return INPUT;
            }

            String username = getCurrentUsername();
            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(getCurrentCustomerIdFromSession(), username, true);
            String currentPrimaryPhone = endUser.getPrimaryPhone();
            LOGGER.debug("Current Logged in user's phone: " + currentPrimaryPhone);

            // The normalized submitted number is compared with the stored one, ignoring case; an
            // equal value is refused as unchanged.
            if (StringUtils.equalsIgnoreCase(currentPrimaryPhone, submittedPhone)) {
                addActionError(getText("info.choose.different.phone"));
                setOnPremise(true);
                return INPUT;
            }

            // A null customerId on the result means no user owns the submitted number, so the
            // change proceeds.
            EndUser existingEndUser = userHandler.getEndUserByUsernameOrEmailOrPhone(getCurrentCustomerIdFromSession(), submittedPhone, false);
            if (existingEndUser.getCustomerId() == null) {
                //update enduser phone
                userHandler.updateEndUserPhone(endUser, submittedPhone, true, Boolean.TRUE);
                setPhoneUpdated(true);
                setOnPremise(true);
                addActionMessage(getText("msg.enduser.phone.update.success"));
                return SUCCESS;
            } else {

                LOGGER.info("User already exists with the submitted phone {} with customerid {} ", submittedPhone, existingEndUser.getCustomerId());
                addActionError("A user already exists with the submitted phone. Please enter different phone number.");
                setOnPremise(true);
                return INPUT;
            }
        } catch (Throwable t) {
            LOGGER.error("Error during saving/updating phone", t);
            addActionError("An error occurred saving/updating phone. Please try again.");
            setOnPremise(true);
            return INPUT;
        }
    }

    //User entered an email, so send otp to the submitted email to verify it
    @HttpPost
    public String sendOtpToUpdateEmail() {
        LOGGER.debug("send Otp To Update Email "+primaryEmail);
        try {
            //Check if the end user is allowed to change their email if not allow the customer admin.
            HashMap<String, UserCapabilities> userCapabilitiesMap = userCapabilitiesHandler.getCapabilities(getCurrentUserRole(), END_USER, getCurrentCustomerIdFromSession());
            if (!userCapabilitiesMap.get("allow_users_to_change_primary_mail").getIsAllowed()
                    && !SecurityHelper.isCustomerAdmin()) {
                LOGGER.info("User is not allowed to change the Email.");
                addActionError(getText("msg.email.cannot.update"));
                return INPUT;
            }

            String email = getCurrentUsername();
            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(getCurrentCustomerIdFromSession(), email, true);

            String currentPrimaryEmail = endUser.getPrimaryEmail();
            LOGGER.debug("Current Logged in user's email: " + currentPrimaryEmail);

            String submittedEmail = StringUtils.lowerCase(primaryEmail);
            submittedEmail = StringUtils.trim(submittedEmail);
            // The email is lowercased and trimmed before this check, so the value later stored in
            // the session is the normalized form.
            if (Utility.isValidEmailAddress(submittedEmail)) {

                if (SecurityHelper.isCustomerAdmin()){
                    Boolean isAlreadyExist = customerDao.isValidCustomer(submittedEmail);
                    if (isAlreadyExist){
                       return returnFailure(getText("info.choose.different.email"));
                    }
                }

                if (StringUtils.isNotBlank(submittedEmail) && !StringUtils.equalsIgnoreCase(currentPrimaryEmail, submittedEmail)) {
                    if (Utility.isValidEmailAddress(submittedEmail)) {

                        EndUser existingEndUser = userHandler.getEndUserByUsernameOrEmailOrPhone(getCurrentCustomerIdFromSession(), submittedEmail, false);
                        if (existingEndUser.getCustomerId() == null) {
                            GenerateOtpRequest generateRequest = getGenerateOtpRequest(submittedEmail, AuthenticationType.EMAIL);
                            // The client IP is resolved with the header flag fixed at FALSE, while
                            // the phone path takes it from the DISABLE_IP_HEADERS customer option.
                            generateRequest.setIpAddress(Utility.getIpAddress(getHttpServletRequest(), Boolean.FALSE));
                            // Replaces the "Email Verification" transaction name set by
                            // getGenerateOtpRequest.
                            generateRequest.setTransactionType("OTP VALIDATE FOR EMAIL CHANGE");
                            generateRequest.setTransactionName("OTP VALIDATE FOR EMAIL CHANGE");
                            generateRequest.setActorDetails(new ActorDetails("Email sent to change email"));
                            UserResponse response = otpHandler.generateOtp(generateRequest);
                            if (response.getStatusCode() == StatusCode.SUCCESS) {
                                LOGGER.debug("Transaction id: " + response.getRequestId());
                                // These two session attributes link this request to
                                // validateOtpToUpdateEmail. The email there is compared ignoring
                                // case but untrimmed, so a resubmitted value with spaces around it
                                // will not match.
                                this.getHttpServletRequest().getSession().setAttribute("update_email_transactionID", response.getRequestId());
                                this.getHttpServletRequest().getSession().setAttribute("update_email_id", submittedEmail);
                                String message = Messages.getMessage("msg.otp.over.email.send.for.email.change").formatted(submittedEmail);
                                addActionMessage(message);
                                enableOTPField = Boolean.TRUE;//enable OTP verification filed
                                updateEmail = Boolean.FALSE;//update email done
                                return SUCCESS;
                            }
                            LOGGER.debug("Error in sending otp over email: " + submittedEmail);
                            // On a non-success status, the OTP service's own message is shown
                            // through returnFailure.
                            return returnFailure(response.getMessage());
                        } else {
                            LOGGER.info("EndUser with email {} already exists under the customer id {} ", submittedEmail, existingEndUser.getCustomerId());
                          return returnFailure(getText("info.choose.different.email"));
                        }

                    } else {
                      return  returnFailure(getText("info.choose.valid.email"));
                    }
                } else {
                   return returnFailure(getText("info.choose.different.email"));
                }
            } else {
                return  returnFailure("Please choose a valid email address");
            }
        } catch (SystemException | BusinessException e) {
            LOGGER.error("Error during Sending Otp to update email", e);
            addActionError(getText("msg.otp.over.email.not.delivered"));
            return INPUT;
        } catch (Throwable t){
            LOGGER.error("Error during Sending Otp to update email", t);
            addActionError("An error occurred while sending OTP over your email. Please try again.");
            return INPUT;
        }
    }

    /**
     * Shared refusal path for the email OTP step. It records the error, hides the OTP input and
     * turns email entry back on, so the form asks for an email again. It always returns INPUT.
     */
    private String returnFailure(String message){
        addActionError(message);
        enableOTPField = Boolean.FALSE; //disable OTP verification filed
        updateEmail = Boolean.TRUE; //update the email again
        return INPUT;
    }

    /**
     * First step of the phone OTP change, with no capability check. It normalizes the phone,
     * refuses it if unchanged or already owned, sends an SMS OTP, and stores the transaction id
     * and normalized phone in the session for validateOtpToUpdatePhone. Every failure sets
     * enableOTPField to FALSE.
     */
    @HttpPost
    public String sendOtpToUpdatePhone() {
        LOGGER.debug("send Otp To Update Phone " + primaryPhone);
        try {
            //get logged in username
            String username = getCurrentUsername();
            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(getCurrentCustomerIdFromSession(), username, true);
            String currentPrimaryPhone = endUser.getPrimaryPhone();
            LOGGER.debug("Current Logged in user's phone: " + currentPrimaryPhone);

            HashMap<String, String> customerOptions = getCurrentCustomerOptions(getCurrentCustomerIdFromSession());

            String submittedPhone = Utility.processPhoneNumber(primaryPhone, customerOptions.getOrDefault(CustomerOptionType.DEFAULT_COUNTRY_CODE.toString(), "+1"));
            if (StringUtils.isBlank(submittedPhone)) {
                addActionError(getText("info.invalid.phone"));
                enableOTPField = Boolean.FALSE;//disable OTP verification field if it's invalid phone
                return INPUT;
            }

            if (StringUtils.equalsIgnoreCase(currentPrimaryPhone, submittedPhone)) {
                addActionError(getText("info.choose.different.phone"));
                enableOTPField = Boolean.FALSE;//disable OTP verification field if it's same phone
                return INPUT;
            }

            EndUser existingEndUser = userHandler.getEndUserByUsernameOrEmailOrPhone(getCurrentCustomerIdFromSession(), submittedPhone, false);
            if (existingEndUser.getCustomerId() == null) {

                GenerateOtpRequest generateRequest = getGenerateOtpRequest(submittedPhone, AuthenticationType.SMS);
                // Boolean.valueOf gives true only for "true" in any case, so a missing option
                // (null) means false.
                String isIPHeaderOptionEnabled = customerOptions.get(CustomerOptionType.DISABLE_IP_HEADERS.toString());
                generateRequest.setIpAddress(Utility.getIpAddress(getHttpServletRequest(), Boolean.valueOf(isIPHeaderOptionEnabled)));

                // These values replace the "Phone Verification" transaction name set by
                // getGenerateOtpRequest.
                generateRequest.setTransactionType("OTP VALIDATE FOR EMAIL CHANGE");
                generateRequest.setTransactionName("OTP VALIDATE FOR EMAIL CHANGE");
                generateRequest.setActorDetails(new ActorDetails("OTP to update Phone number"));
                UserResponse response = otpHandler.generateOtp(generateRequest);
                if (response.getStatusCode() == StatusCode.SUCCESS) {
                    LOGGER.debug("Transaction id: " + response.getRequestId());
                    // The stored phone is the normalized form, and validateOtpToUpdatePhone
                    // compares the whitespace-stripped form input against it.
                    this.getHttpServletRequest().getSession().setAttribute("update_phone_transactionID", response.getRequestId());
                    this.getHttpServletRequest().getSession().setAttribute("update_phone_id", submittedPhone);
                    String message =  Messages.getMessage("msg.otp.over.sms.send.for.phone.change").formatted(submittedPhone);
                    addActionMessage(message);
                    enableOTPField = Boolean.TRUE; //enable OTP verification filed
                    return SUCCESS;
                } else {
                    LOGGER.debug("Error in sending otp over phone: " + submittedPhone);
                    addActionError(getText("msg.otp.over.phone.not.delivered"));
                    enableOTPField = Boolean.FALSE;
                    return INPUT;
                }
            } else {
                LOGGER.info("EndUser with phone {} already exists under the customer id {} ", submittedPhone, existingEndUser.getCustomerId());
                addActionError(getText("info.choose.different.phone"));
                enableOTPField = Boolean.FALSE;//disable OTP verification filed
                return INPUT;
            }

        } catch (SystemException | BusinessException e) {
            LOGGER.error("Error during Sending Otp to update phone", e);
            addActionError(getText("msg.otp.over.phone.not.delivered"));
            enableOTPField = Boolean.FALSE;//disable OTP verification filed
            return INPUT;
        }
        catch (Throwable t){
            LOGGER.error("Error during Sending Otp to update phone", t);
            addActionError("An error occurred while sending OTP over your phone. Please try again.");
            enableOTPField = Boolean.FALSE;//disable OTP verification filed
            return INPUT;
        }
    }

    /**
     * Constructs  the Otp Send Request object
     */
    private GenerateOtpRequest getGenerateOtpRequest(String sendOtpTo, AuthenticationType authenticationType) {
        GenerateOtpRequest generateRequest = new GenerateOtpRequest();
        RequestUser user = new RequestUser();
        if (authenticationType == AuthenticationType.EMAIL) {
            user.setEmail(sendOtpTo);
            generateRequest.setTransactionName("Email Verification");
        } else if (authenticationType == AuthenticationType.SMS) {
            user.setPhone(sendOtpTo);
            generateRequest.setTransactionName("Phone Verification");
        }
        String customerKey = String.valueOf(getCurrentCustomerIdFromSession());
        LOGGER.debug("CustomerKey: " + customerKey);
        generateRequest.setUser(user);
        generateRequest.setCustomerKey(customerKey);

        generateRequest.setSecondFactorAuthType(authenticationType.getType());
        LOGGER.debug("Email or Phone Verification Generate Resquest: " + generateRequest);

        return generateRequest;
    }

    /**
     * Second step of the cloud email change. It rejects the request before calling the OTP service
     * when no code was typed, when the session value read into txId is blank, or when the form
     * email differs from the session email, ignoring case. On success it re-loads the current user
     * and saves the form email.
     */
    @HttpPost
    public String validateOtpToUpdateEmail() {

        LOGGER.debug("UserManageProfileAction verify otp for update password.");
        try {
            // The flag is set first so that every failing return keeps the OTP input visible for
            // another try; only success clears it.
            enableOTPField = Boolean.TRUE;
            String emailFromRequest = primaryEmail;

            String emailFromSession = (String) this.getHttpServletRequest().getSession().getAttribute("update_email_id");
            String txId = (String) this.getHttpServletRequest().getSession().getAttribute("update_email_id");
            LOGGER.info("emailfromrequest: {}, emailfromsession: {}, txid: {}", emailFromRequest, emailFromSession, txId);
            if (StringUtils.isBlank(otpToken) || StringUtils.isBlank(txId) || !StringUtils.equalsIgnoreCase(emailFromRequest, emailFromSession)) {
                addActionError("Invalid Request for OTP verification. Please try again.");
                return INPUT;
            }
            // The validation request is built from the form email, which the guard above has
            // already matched to the address the OTP was sent to.
            ValidateOtpRequest validateRequest = getValidateOtpRequest(emailFromRequest, otpToken, AuthenticationType.EMAIL);
            validateRequest.setLicenseCheckReq(false);
            validateRequest.setRequestType("VERIFICATION");
            validateRequest.setActorDetails(new ActorDetails("Email OTP to change Email"));

            UserResponse response = otpHandler.validateOtp(validateRequest);

            if (response.getStatusCode() == StatusCode.SUCCESS) {
                LOGGER.info("OTP Validated. Update email of the user to " + emailFromRequest);
                // The current user is re-loaded by session username, so the update always applies
                // to the signed-in account.
                EndUser currentEndUser = userHandler.getEndUserByUsernameOrEmailOrPhone(getCurrentCustomerIdFromSession(), super.getCurrentUsername(), true);

                //Update the email of current enduser if transaction goes success
                userHandler.updateEndUserEmail(currentEndUser, emailFromRequest, true, Boolean.TRUE);

                enableOTPField = Boolean.FALSE;
                canLogout = Boolean.TRUE;
                addActionMessage(getText("msg.enduser.email.update.success.logout.required"));
                return SUCCESS;
            } else {
                enableOTPField = Boolean.TRUE;
                addActionError("Invalid OTP. Please enter correct OTP.");
                return INPUT;
            }
        } catch (BusinessException e) {
            LOGGER.error("User Manage Profile Action update email error", e);
            addActionError(e.getMessage());
            return INPUT;
        }

        catch(Throwable t) {
            LOGGER.error("User Manage Profile Action email change error", t);
            addActionError(getText("error.verify.otp"));
            return INPUT;
        }
    }

    /**
     * Second step of the phone OTP change. It strips all whitespace from the form phone, so "+1
     * 555 0100" becomes "+15550100". That value must match the normalized phone stored by
     * sendOtpToUpdatePhone, ignoring case, and a session transaction id must exist before the OTP
     * is checked.
     */
    @HttpPost
    public String validateOtpToUpdatePhone() {

        LOGGER.debug("UserManageProfileAction verify otp for update password.");
        try {
            // A null primaryPhone throws here; the exception is caught by the Throwable branch and
            // reported as error.verify.otp.
            String phoneFromRequest = primaryPhone.replaceAll("\\s","");
            String phoneFromSession = (String) this.getHttpServletRequest().getSession().getAttribute("update_phone_id");
            String txId = (String) this.getHttpServletRequest().getSession().getAttribute("update_phone_transactionID");
            LOGGER.info("phonefromrequest: {}, phonefromsession: {}, txid: {}", phoneFromRequest, phoneFromSession, txId);
            if (StringUtils.isBlank(otpToken) || StringUtils.isBlank(txId) || !StringUtils.equalsIgnoreCase(phoneFromRequest, phoneFromSession)) {
                addActionError("Invalid Request for OTP verification. Please try again.");
                enableOTPField = Boolean.TRUE;
                return INPUT;
            }
            ValidateOtpRequest validateRequest = getValidateOtpRequest(phoneFromRequest, otpToken, AuthenticationType.SMS);

            validateRequest.setLicenseCheckReq(false);
            validateRequest.setRequestType("VERIFICATION");
            validateRequest.setActorDetails(new ActorDetails("OTP to update phone"));

            UserResponse response = otpHandler.validateOtp(validateRequest);

            if (response.getStatusCode() == StatusCode.SUCCESS) {
                LOGGER.info("OTP Validated. Update phone of the user to " + phoneFromRequest);
                EndUser currentEndUser = userHandler.getEndUserByUsernameOrEmailOrPhone(getCurrentCustomerIdFromSession(), super.getCurrentUsername(), true);
                // The stripped form phone is saved, and the guard above has matched it to the
                // number the OTP was sent to.
                userHandler.updateEndUserPhone(currentEndUser, phoneFromRequest, true, Boolean.TRUE);

                enableOTPField = Boolean.FALSE;
                setPhoneUpdated(true);
                addActionMessage(getText("msg.enduser.phone.update.success"));
                return SUCCESS;
            } else {
                enableOTPField = Boolean.TRUE;
                addActionError("Invalid OTP. Please enter correct OTP.");
                return INPUT;
            }
        } catch (BusinessException e) {
            LOGGER.error("ForgotPassAction reset user password", e);
            addActionError(e.getMessage());
            return INPUT;
        }
        catch(Throwable t) {
            LOGGER.error("ForgotPassAction reset user password", t);
            addActionError(getText("error.verify.otp"));
            return INPUT;
        }
    }

    /**
     * The validation counterpart of getGenerateOtpRequest, with the typed OTP added. toString() on
     * the customer id throws for a null id, and both callers catch Throwable.
     */
    private ValidateOtpRequest getValidateOtpRequest(String validateOtpOf, String otpValue, AuthenticationType authenticationType) {
        ValidateOtpRequest validateRequest = new ValidateOtpRequest();
        // Request user to validate email/phone
        RequestUser user = new RequestUser();
        if (authenticationType == AuthenticationType.EMAIL) {
            user.setEmail(validateOtpOf);
            validateRequest.setSecondFactorAuthType(authenticationType.getType());
        } else if (authenticationType == AuthenticationType.SMS) {
            user.setPhone(validateOtpOf);
            validateRequest.setSecondFactorAuthType(authenticationType.getType());
        }

        String customerKey = getCurrentCustomerIdFromSession().toString();
        validateRequest.setUser(user);
        validateRequest.setCustomerKey(customerKey);
        validateRequest.setOtpToken(otpValue);
        return validateRequest;
    }

    /**
     * Runs before the action method. On builds that are not on-premise it turns the OTP field on
     * by default, and the action methods then override it. The Shiro principal is read only for
     * logging, and any failure is recorded as an action error under error.enduser.detail rather
     * than thrown.
     */
    @Override
    public void prepare() {
        try {
            if(!ComponentAccessor.getSystemInfo().isOnPremiseBuild()){
                enableOTPField = Boolean.TRUE;
            }
            LOGGER.debug("Preparing User Manage Profile Action");
            String username = (String) SecurityUtils.getSubject().getPrincipal();
            LOGGER.debug("End User Name is " + username);
        } catch (Throwable e) {
            setActionErrorMessage(e, "error.enduser.detail");
        }
    }

    public void setEndUser(EndUser endUser) {
        this.endUser = endUser;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPrimaryEmail(String primaryEmail) {
        this.primaryEmail = primaryEmail;
    }

    public void setPrimaryPhone(String primaryPhone) {
        this.primaryPhone = primaryPhone;
    }

    public void setUserHandler(EndUserHandler userHandler) {
        this.userHandler = userHandler;
    }

    public void setCanLogout(Boolean canLogout) {
        this.canLogout = canLogout;
    }

    public void setOtpHandler(OtpHandler otpHandler) {
        this.otpHandler = otpHandler;
    }

    public void setEnableOTPField(Boolean enableOTPField) {
        this.enableOTPField = enableOTPField;
    }

    public void setOtpToken(String otpToken) {
        this.otpToken = otpToken;
    }

    public void setCustomerDao(CustomerDao customerDao) {
        this.customerDao = customerDao;
    }

    public void setUpdateEmail(Boolean updateEmail) {
        this.updateEmail = updateEmail;
    }

    /**
     * Returns isOnPremise, which is set by the on-premise branches of editUserEmail,
     * editUserPhone, updateEmail and updatePhone.
     */
    public boolean IsOnPremise() {
        return isOnPremise;
    }

    public void setOnPremise(boolean onPremise) {
        isOnPremise = onPremise;
    }

    public boolean isPhoneUpdated() {
        return isPhoneUpdated;
    }

    public void setPhoneUpdated(boolean phoneUpdated) {
        isPhoneUpdated = phoneUpdated;
    }
}

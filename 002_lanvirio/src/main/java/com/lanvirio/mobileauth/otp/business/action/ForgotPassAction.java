/*
 * Runs the web steps that let a user who forgot a password get a reset token and set a new
 * password. There are four ways in: an email link (resetUserPassword), a link sent by SMS and
 * email (sendPasswordResetLinkOnPhone), an SMS OTP (sendOTPOverPhoneForPasswordReset, then
 * verifyOtpForResetPassword) and an active second factor (resetUserPassword, then
 * validate2Factor). Each way ends by storing a USER_PASSWORD_RESET_LINK token through
 * customerActionTypesHandler. The user then either gets a link or is redirected straight to the
 * change-password URL; changeUserPassword checks that token, and updateUserPassword uses it to set
 * the new password. Every action first reloads customerRebranding from the session. Its
 * customerId, when present, fixes the organisation used for option flags and for the user lookup.
 * The OTP and 2FA paths carry state between requests: session attributes for the OTP path, and an
 * AuthnSessionContext in AuthnSessionContextRegistry for the 2FA path.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.api.dto.AuthnStatusRequest;
import com.lanvirio.mobileauth.otp.api.dto.AuthnTransactionContext;
import com.lanvirio.mobileauth.otp.api.handlers.AuthenticationAPIHandler;
import com.lanvirio.mobileauth.otp.api.handlers.AuthnTransactionRegistry;
import com.lanvirio.mobileauth.otp.authn.data.AuthnSessionToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnSoftOtpToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnToken;
import com.lanvirio.mobileauth.otp.authn.handler.AuthnSessionContextRegistry;
import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.authn.session.NextAuthnFlowMapper;
import com.lanvirio.mobileauth.otp.business.BlockedUsersHandler;
import com.lanvirio.mobileauth.otp.business.CustomerActionTypesHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.OtpHandler;
import com.lanvirio.mobileauth.otp.business.SMSHandler;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.business.UserTransactionsHandler;
import com.lanvirio.mobileauth.otp.dao.Alternate2FALoginMethodsDao;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthenticationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpUserOnboardingHandler;
import com.lanvirio.mobileauth.otp.idp.handler.PasswordPolicyHandler;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnChallengeRequest;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnValidateRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActionType;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActorDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ValidateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AreaOfInterestType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.OtpType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerActionTypes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserRoles;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.wrapper.AuthenticationWrapper;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.lanvirio.mobileauth.otp.securityCodes.data.Alternate2FALoginMethodsDto;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.interceptor.httpmethod.HttpPost;
import org.apache.struts2.interceptor.validation.SkipValidation;
import org.springframework.beans.factory.annotation.Autowired;

public class ForgotPassAction extends BaseAction {
    private static final Logger LOGGER = LogManager.getLogger(ForgotPassAction.class.getName());
    @Getter
    private Customer customer;
    /**
     * Bound from the request; the flows look it up as a username, email or phone through
     * getEndUserByUsernameOrEmailOrPhone, and showPasswordResetEmailSentMessage shows it masked.
     */
    @Getter
    private String username;
    /**
     * Compared with the user's primary phone using StringUtils.equals, so it must match exactly,
     * character for character, with no normalisation.
     */
    @Getter
    private String phone;
    @Getter
    private List<KbaQuestionAnswer> kbaQuestions;

    @Getter
    private CustomerHandler customerHandler;

    @Getter
    private EndUserHandler userHandler;

    /**
     * Reloaded from the session at the start of every action. When its customerId is null no
     * organisation branding applies, and the flows that allow this find the customer from the
     * username instead.
     */
    @Getter
    private CustomerPagesRebrandingPreferences customerRebranding;

    /**
     * Loaded lazily: each flow fetches it only when it is still null. fetchUserPasswordPolicy sets
     * it from the token's customer, and updateUserPassword falls back to the branding customer.
     */
    @Getter
    private PasswordPolicy passwordPolicy;

    private PasswordPolicyHandler passwordPolicyHandler;

    private CustomerActionTypesHandler customerActionTypesHandler;

    /**
     * Set from the link's tokenId by fetchUserPasswordPolicy, so the change-password form can post
     * it back to updateUserPassword.
     */
    @Getter
    private String passwordToken;

    /**
     * Must be non-blank and exactly equal to confirmPassword, otherwise updateUserPassword stops
     * with ERROR before any update.
     */
    @Getter
    private String password;

    @Getter
    private String confirmPassword;

    @Getter
    private SMSHandler smsHandler;

    private BlockedUsersHandler blockedUsersHandler;

    /**
     * Set to TRUE after an OTP is sent, or after an OTP check fails, so the view keeps showing the
     * OTP input.
     */
    @Getter
    @Setter
    private Boolean enableOTPField = false;

    /**
     * Null until an action sets it. The phone-link flow sets it to FALSE, the OTP-send flow sets
     * it from RESET_PASSWORD_OTP_ONLY_PHONE, and the OTP-verify flow sets it to TRUE.
     */
    @Getter
    @Setter
    private Boolean resetPasswordByPhoneWithoutEmail;

    /**
     * This flag and the next two stay false unless the branding belongs to a customer or super
     * admin, because only then are they read from customer options.
     */
    @Getter
    @Setter
    private Boolean resetPasswordByPhone = false;

    @Getter
    @Setter
    private Boolean resetPasswordBy2FA = false;
    
    @Getter
    @Setter
    private Boolean resetPasswordByAlternateEmail = false;

    /**
     * Holds the second-factor input that validate2Factor reads: the OTP or token, the transaction
     * id, the auth type, the out-of-band flag and the KBA answers.
     */
    @Getter
    private AuthenticationWrapper authenticationWrapper;
    
    /**
     * A one-element list holding the end-user role name, passed to getCapabilities when
     * resetUserPassword checks what an end user may do.
     */
    @Getter
    private final ArrayList<String> END_USER = new ArrayList<>(Collections.singletonList(Role.END_USER.getRole()));

    private UserTransactionsHandler userTransactionsHandler;

    private UserRolesHandler userRolesHandler;

    /**
     * The OTP the user typed in the SMS flow; verifyOtpForResetPassword rejects the request when
     * it is blank.
     */
    @Getter
    private String otpToken;

    /**
     * Read only when the 2FA context is built, to see whether a security-code login method is set
     * up for the customer.
     */
    @Getter
    @Autowired
    private Alternate2FALoginMethodsDao alternate2FALoginMethodsDao;

    /**
     * Clears any errors and messages held on the action before the form is rendered, then returns
     * SUCCESS.
     */
    @SkipValidation
    public String show() {
        LOGGER.debug("Show Forgot Password Screen");
        clearErrorsAndMessages();
        return SUCCESS;
    }

    /**
     * Looks up the reset-link record for the token. When a record is found, it loads the password
     * policy of that record's customer, stores the token in passwordToken and returns SUCCESS.
     * When no record matches, the link is treated as expired and "error" is returned.
     */
    private String fetchUserPasswordPolicy(String tokenId) {
        CustomerActionTypes userPasswordDetails = customerActionTypesHandler.getUserPasswordDetails(tokenId, ActionType.USER_PASSWORD_RESET_LINK.getActionType());
        if (userPasswordDetails != null) {
            LOGGER.debug("Valid Token. Show the password change page to user.");
            passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(userPasswordDetails.getCustomerId());
            LOGGER.debug("Password Policy: {}", passwordPolicy);
            passwordToken = tokenId;
            return SUCCESS;
        }
        LOGGER.debug("Token is expired.");
        return "error";

    }

    /**
     * Has a getter and setter, but changeUserPassword reads the request parameter into a local
     * variable of the same name instead of using this field.
     */
    @Getter
    @Setter
    private String tokenId;

    /**
     * Entry point for the emailed or SMS link. A blank tokenId gives "input", a valid one gives
     * SUCCESS with the policy loaded, and an unknown token or any Throwable ends in "error".
     */
    public String changeUserPassword() {
        LOGGER.debug("change User Password by link");
        try {
            // The raw request parameter is read directly, so whatever the framework bound to the
            // tokenId field is ignored here.
            String tokenId = getHttpServletRequest().getParameter("tokenId");
            LOGGER.debug("Token Id present: {}", StringUtils.isNotBlank(tokenId));
            if (StringUtils.isBlank(tokenId)) {
                LOGGER.debug("Token Id is blank. Invalid Request");
                return "input";
            }
            // Kept on the action so the change-password view has the branding, whatever the token
            // check later returns.
            customerRebranding = getBrandingFromSession();
            LOGGER.debug("Got customerRebrandingPreferences : {}", customerRebranding);
            return fetchUserPasswordPolicy(tokenId);
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
        }
        LOGGER.debug("Error...Token is expired.");
        return "error";
    }

    /**
     * Send password reset link on phone.
     */
    public String sendPasswordResetLinkOnPhone() {
        LOGGER.debug("ForgotPassAction send password reset link on phone");
        try {
            customerRebranding = getBrandingFromSession();
            LOGGER.debug("Got customerRebrandingPreferences : {}", customerRebranding);

            // The phone-link flow always needs email as well, so this flag is reset before any
            // other check.
            resetPasswordByPhoneWithoutEmail = Boolean.FALSE;

            // Will be true only if customer/super admin of super admin. Otherwise false.

            if (customerRebrandingPreferencesHandler.brandingExistsForCustomerOrSuperAdmin(customerRebranding.getCustomerId())) {
                // Reached only when branding exists for the customer or super admin.
                // BooleanUtils.toBoolean turns values such as "true", "yes" or "on" into true and
                // a null option into false. When there is no branding, resetPasswordByPhone keeps
                // its current value and this gate is skipped.
                String resetPasswordOption = OptionsHandlerProvider.getCustomerOptionValue(customerRebranding.getCustomerId(),
                        CustomerOptionType.RESET_PASSWORD_LINK_ON_PHONE.toString());
                resetPasswordByPhone = BooleanUtils.toBoolean(resetPasswordOption);
                // With the phone option off, the user is sent back with "redirect" to use the
                // email path.
                if (!resetPasswordByPhone) {
                    LOGGER.info("You can reset the password using email only.");
                    return "redirect";
                }
            }

            // Both fields are required because the user is found by username and then checked
            // against the phone.
            if (StringUtils.isBlank(username) || StringUtils.isBlank(phone)) {
                addActionError(getText("forgot.password.enter.phone.or.emailaddress"));
                return INPUT;
            }

            // Taken from the branding when there is one; otherwise from the customer owning the
            // username. If that customer has no id, customerId stays null and the user lookup runs
            // without a customer.
            Long customerId = null;
            
            if (customerRebranding.getCustomerId() == null) {
                Customer customer = customerHandler.getCustomerByUsername(username, false);
                if (customer.getId() != null) {
                    customerId = customer.getId();
                }
            } else {
                customerId = customerRebranding.getCustomerId();
            }
            // The found user's own customerId then replaces the value above, so every later check
            // uses the user's organisation.
            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, true);
            customerId = endUser.getCustomerId();


            LOGGER.debug(" endUser =  {}", endUser);

            // The option value is a string; Boolean.valueOf later treats only "true" (any case) as
            // true, and null as false. The result selects how Utility.getIpAddress derives the
            // client IP.
            String isIPHeaderOptionEnabled = customerOptionsHandler.getCustomerOptionValue(customerId,
                    CustomerOptionType.DISABLE_IP_HEADERS.toString());

            // Rejects users whose customer's super admin does not fit the branding on the current
            // page.
            if (!RebrandingUtil.isValidUserBranding(customerRebranding.getCustomerId(), customerHandler.getCustomerDetailsByCustomerId(customerId).getSuperadminId(),
                    customerRebranding)) {
                LOGGER.debug(" User not associated with this organization ");
                addActionError(getText(Messages.getMessage("forgot.invalid.user")));
                return ERROR;
            }
            // check for phone provided by user.

            if (!StringUtils.equals(phone, endUser.getPrimaryPhone())) {
                // The phone typed must match the stored primary phone exactly; any difference
                // stops the flow.
                addActionError(getText(Messages.getMessage("forgot.invalid.phone")));
                return ERROR;
            }

            // check if user is blocked.
            if (endUser.getMarkForDeletion()
                    || this.blockedUsersHandler.checkIfUserIsBlocked(customerId, endUser.getPrimaryEmail(),
                    null, Utility.getIpAddress(getHttpServletRequest(), Boolean.valueOf(isIPHeaderOptionEnabled)))) {
                // A user marked for deletion, or blocked for this email and client IP, gets the
                // locked-account message.
                addActionError(getText(Messages.getMessage("forgot.account.locked")));
                return ERROR;
            }

            // Loaded only if nothing was set earlier on this action instance.
            if (passwordPolicy == null) {
                passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(customerId);
            }

            // A disabled user may still reset only when the policy allows a reset to unlock the
            // account.
            if (idpAuthenticationHandler.isUserDisabled(customerId, endUser, passwordPolicy)
                    && !passwordPolicy.getUnlockUsingReset()) {
                addActionError(getText(Messages.getMessage("forgot.account.locked")));
                return ERROR;
            }

            // The SMS licence check is skipped for on-premise builds.
            if (!ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
                customerLicenseHandler.checkTransactionLicense(customerId, OtpType.SMS);
            }
            // Stores the reset token for the user's username. The validity argument 24 is the same
            // as in the email and 2FA flows; the OTP flow passes 1.
            String tokenId = customerActionTypesHandler.insertToken(customerId, endUser.getUsername(),
                    ActionType.USER_PASSWORD_RESET_LINK.getActionType(), 24);

            LOGGER.debug("ForgotPassAction...resetUserPassword username:{}, companyName:{} ",
                    endUser.getPrimaryEmail(), customerRebranding.getCompanyName());

            // First call sends the link to the primary email with the alternate-email flag off;
            // the next call, a different overload, sends it by SMS.
            customerHandler.sendUserPasswordResetLink(customerId, endUser.getPrimaryEmail(), tokenId, Boolean.FALSE,
                    customerRebranding.getCompanyName());
            //send SMS containing the password reset link to the user
            customerHandler.sendUserPasswordResetLink(customerId, endUser.getPrimaryEmail(), tokenId, customerRebranding.getCompanyName(), true);
            // The confirmation shows the full phone number and email address, unlike the masked
            // text on the email path.
            addActionMessage("The password reset link has been sent successfully to " + endUser.getPrimaryPhone() + " and " +
                    endUser.getPrimaryEmail()
                    + ". Please check your phone or email to change the password.");
            // One SMS transaction is counted against the customer after both sends.
            customerLicenseHandler.decrementCustomerTransaction(customerId, OtpType.SMS);

            return SUCCESS;
        } catch
        (BusinessException e) {
            // Business failures, such as an unknown user, map to a general invalid-user message
            // and return INPUT.
            LOGGER.error("ForgotPassAction reset user password", e);
            addActionError(getText("error.enduser.invalid"));
            return INPUT;

        } catch (Throwable t) {
            // Any other failure, including one raised while sending, gives a general error and
            // INPUT.
            LOGGER.error("ForgotPassAction reset user password", t);
            addActionError(getText("forgot.password.error"));
            return INPUT;
        }


    }

    /**
     * Handles the posted change-password form. It needs passwordToken plus matching password
     * fields. It updates the password, unlocks the user when the policy allows, signs the user out
     * on all devices, marks registration as complete and returns "success". Handled exceptions
     * give "error" and others give "expired".
     */
    @HttpPost
    public String updateUserPassword() {
        LOGGER.debug("updateUserPassword");
        try {
            customerRebranding = getBrandingFromSession();

            LOGGER.debug("Got customerRebrandingPreferences : {}", customerRebranding);

            LOGGER.debug("Password Token present: {}", StringUtils.isNotBlank(passwordToken));

            // Without a token there is nothing to update, so the form is shown again.
            if (StringUtils.isBlank(passwordToken)) {
                LOGGER.debug("Password Token is blank. Invalid Request");
                return "input";
            }

            // Called to load passwordPolicy for the token's customer; the return value is not
            // used. With an unknown token, passwordPolicy keeps whatever value it already had.
            fetchUserPasswordPolicy(passwordToken);

            // Blank fields or a mismatch stop the flow before the stored password is touched.
            if (StringUtils.isBlank(password) || StringUtils.isBlank(confirmPassword)
                    || !StringUtils.equals(password, confirmPassword)) {
                // Password and Confirm password field should not be blank.
                LOGGER.debug("Your password and confirm password did not match. Please try again.");
                addActionError(getText("forgot.password.not.match"));

                return ERROR;
            }

            // Read before the password update, while the token record is looked up by
            // passwordToken.
            String areaOfInterest = getBusinessFreeTrialAreaOfInterest();

            // Returns the user whose password was changed; that user's id and email drive the
            // steps below.
            EndUser endUser = customerHandler.updateUserPassword(passwordToken, password);
            LOGGER.debug("Password Updated Successfully.");

            // If user is disabled/locked, enable him using Password reset.
            if (passwordPolicy == null) {
                // Falls back to the branding customer's policy when the token lookup did not set
                // one.
                passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(this.customerRebranding.getCustomerId());

            }
            // Boolean.TRUE.equals treats a null unlock setting as false, so only an explicit true
            // lets the reset re-enable a disabled user.
            if (Boolean.TRUE.equals(passwordPolicy.getUnlockUsingReset())
                    && idpAuthenticationHandler.isUserDisabled(customerRebranding.getCustomerId(), endUser, passwordPolicy)) {
                idpAuthenticationHandler.enableIdpUser(customerRebranding.getCustomerId(), endUser.getPrimaryEmail());
            }
            // Ends existing sessions of this user on every device after the change.
            SecurityHelper.logoutOfAllDevices(String.valueOf(endUser.getUserId()));
            // Only business free-trial accounts get a custom back-to-login link.
            if (StringUtils.isNotBlank(areaOfInterest)) {
                setPasswordSuccessRedirectUrl(areaOfInterest);
            }
            // Marks the user's registration as complete after a successful change.
            idpUserOnboardingHandler.updateRegistrationStatus(endUser.getCustomerId(), endUser.getPrimaryEmail(), true);

            return "success";
        } catch (BusinessException | SystemException e) {
            // For a policy mismatch, the detailed message is shown; for any other business or
            // system error, the error code's description is shown. Both are escaped for Struts
            // first.
            if (e instanceof BusinessException && BusinessErrorCode.PASSWORD_NOT_MATCHED_POLICY.equals(((IErrorCode) e).getErrorCode())) {
                LOGGER.error(new LogMessage("Exception occurred while changing password for enduser"), e);
                addActionError(getText(Utility.escapeMessageForStruts(((IErrorCode) e).getMessageDetails())));
            } else {
                addActionError(getText(Utility.escapeMessageForStruts(((IErrorCode) e).getErrorCode().getDescription())));
                LOGGER.error(e.getMessage(), e);
            }

            return "error";

        } catch (Exception e) {
            // Any other exception is only logged, and the method falls through to "expired".
            LOGGER.error(e.getMessage(), e);
        }
        return "expired";
    }

    private String getBusinessFreeTrialAreaOfInterest() {
        CustomerActionTypes userPasswordDetails = customerActionTypesHandler.getUserPasswordDetails(passwordToken,
                ActionType.USER_PASSWORD_RESET_LINK.getActionType());

        if (userPasswordDetails == null) {
            return null;
        }

        Customer customer = customerHandler.getCustomerDetailsByCustomerId(userPasswordDetails.getCustomerId());
        if (customer == null) {
            return null;
        }

        boolean isBusinessFreeTrial = BooleanUtils.isTrue(customer.getMarkForDeletion())
                && customer.getActivationDttm() == null
                && StringUtils.equalsIgnoreCase(customer.getUsername(), userPasswordDetails.getUsername())
                && StringUtils.isNotBlank(customer.getAreaOfInterest());

        return isBusinessFreeTrial ? customer.getAreaOfInterest() : null;

    }

    /**
     * Link target and text the success page shows after a free-trial password set.
     */
    @Getter
    @Setter
    private String pwdChangedSuccessURL;
    @Getter
    @Setter
    private String pwdChangedSuccessText;

    /**
     * A PAM area gets the PAM login URL. Any other area gets the rebranded base URL plus "/login".
     * The company name is null when no branding is loaded.
     */
    private void setPasswordSuccessRedirectUrl(String areaOfInterest) {
        String companyName = customerRebranding != null ? customerRebranding.getCompanyName() : null;
        if (StringUtils.equals(AreaOfInterestType.PAM.getAreaOfInterest(), areaOfInterest)) {
            pwdChangedSuccessURL = RebrandingUtil.getPamLoginURL(companyName);
            pwdChangedSuccessText = getText("set.password.success.backtologin.link");
            return;
        }
        pwdChangedSuccessURL = RebrandingUtil.getRebrandedURL(companyName) + "/" + "login";
        pwdChangedSuccessText = getText("set.password.success.backtologin.link");
    }

    /**
     * Send password reset link on email. Validation of Customer/user is done before calling email sending service.
     */
    @HttpPost
    public String resetUserPassword() {
        LOGGER.debug("ForgotPassAction reset user password");
        // Username is checked before the try block, so a blank value never reaches the branding or
        // IP checks. From there the flow checks the IP limit, resolves the user, checks role
        // capability, branding, block and disable status, and then either starts 2FA or sends the
        // email link.
        if (StringUtils.isBlank(username)) {
            addActionError(getText("forgot.enter.your.email"));
            return "input";
        }
        try {
            // getSession(false) does not create a session; the verified-flow marker is removed
            // only from an existing one.
            Optional.ofNullable(getHttpServletRequest().getSession(false)).ifPresent(session -> session.removeAttribute("Verified_forgot_password_flow"));
            customerRebranding = getBrandingFromSession();
            LOGGER.debug("Got customerRebrandingPreferences : {}", customerRebranding);
            // Every option flag in this flow is read from this one map for the branding customer.
            HashMap<String, String> map = getCurrentCustomerOptions(customerRebranding.getCustomerId());
            
            // isOptionSet returns a Boolean, and it is turned into "true" or "false" to match the
            // string form used elsewhere.
            String isIPHeaderOptionEnabled = CustomerOptionUtils.isOptionSet(CustomerOptionType.DISABLE_IP_HEADERS, map).toString();
            
            // Per-IP limit on FORGOT_PASSWORD requests for this username. When it is exceeded, the
            // error is added but the result is SUCCESS.
            if (!userTransactionsHandler.isTransactionAllowedForIP(customerRebranding.getCustomerId(), Utility.getIpAddress(getHttpServletRequest(), Boolean.valueOf(isIPHeaderOptionEnabled)),
                    username, "FORGOT_PASSWORD")) {
                addActionError(getText("error.transaction.limit.exceeded"));
                return SUCCESS;
            }

            // Will be true for customer/super admin of super admin. Else it will be false.

            if (customerRebrandingPreferencesHandler.brandingExistsForCustomerOrSuperAdmin(customerRebranding.getCustomerId())) {
                // These three flags are read only when branding exists for the customer or super
                // admin; otherwise they keep their current values.
                resetPasswordByPhone = CustomerOptionUtils.isOptionSet(CustomerOptionType.RESET_PASSWORD_LINK_ON_PHONE, map);
                resetPasswordBy2FA = CustomerOptionUtils.isOptionSet(CustomerOptionType.RESET_PASSWORD_VIA_ACTIVE_2FA, map);
                resetPasswordByAlternateEmail = CustomerOptionUtils.isOptionSet(CustomerOptionType.RESET_PASSWORD_ALTERNATE_EMAIL, map);
            }

            Long customerId = null;
            
            // Same customer resolution as the phone-link flow: branding customer first, else the
            // customer owning the username.
            if (customerRebranding.getCustomerId() == null) {
                Customer customer = customerHandler.getCustomerByUsername(username, false);
                if (customer.getId() != null) {
                    customerId = customer.getId();
                }
            } else {
                customerId = customerRebranding.getCustomerId();
            }
            EndUser endUser = null;

            // check if endUser exists.
            try {
                // Only the INVALID_USERNAME_OR_EMAIL code is handled in a special way. Any other
                // BusinessException is logged here and leaves endUser null.
                endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, true);
            } catch (BusinessException e) {
                LOGGER.error(e.getMessage());
                if (BusinessErrorCode.INVALID_USERNAME_OR_EMAIL.equals(e.getErrorCode())) {
                    // An unknown identifier still goes through the email rate check, with no
                    // customer, and otherwise gets the same "email_sent" message as a real user.
                    // verifyRemainingEmailTransactions returns "" when allowed; filter drops it,
                    // and orElseGet then shows the message.
                    return Optional.ofNullable(verifyRemainingEmailTransactions(null, isIPHeaderOptionEnabled))
                            .filter(StringUtils::isNotBlank)
                            .orElseGet(this::showPasswordResetEmailSentMessage);
                }
            }
            if (null != endUser) {
                // Only end users need the allow_users_to_change_password capability; other roles
                // skip this check.
                UserRoles userRoles = userRolesHandler.getUserRole(endUser.getCustomerId(), endUser.getPrimaryEmail());
                if (Role.isEndUser(userRoles.getRole())) {
                    HashMap<String, UserCapabilities> userCapabilitiesMap = userCapabilitiesHandler.getCapabilities("END_USER", END_USER, endUser.getCustomerId());
                    if (!userCapabilitiesMap.get("allow_users_to_change_password").getIsAllowed()) {
                        addActionError(getText("error.authorize"));
                        return INPUT;
                    }
                }
            }
            customerId = endUser.getCustomerId();


            LOGGER.debug(" endUser =  {}", endUser);

            // Fetched once and reused both for the branding check and for building the 2FA
            // context.
            Customer customer = customerHandler.getCustomerDetailsByCustomerId(customerId);
            if (!RebrandingUtil.isValidUserBranding(customerRebranding.getCustomerId(), customer.getSuperadminId(),
                    customerRebranding)) {
                LOGGER.debug(" User not associated with this organization ");
                addActionError(getText("forgot.invalid.user"));
                return ERROR;
            }

            // check if user is blocked.
            if (endUser.getMarkForDeletion()
                    || this.blockedUsersHandler.checkIfUserIsBlocked(customerId, endUser.getPrimaryEmail(),
                    null, Utility.getIpAddress(getHttpServletRequest(), Boolean.valueOf(isIPHeaderOptionEnabled)))) {
                // This message is passed through Messages.getMessage only, not through getText as
                // the other errors are.
                addActionError(Messages.getMessage("error.user.disabled"));
                return ERROR;
            }

            if (passwordPolicy == null) {
                passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(customerId);
            }

            // Same lock rule as the other flows: a disabled user continues only when the policy
            // lets a reset unlock the account.
            if (idpAuthenticationHandler.isUserDisabled(customerId, endUser, passwordPolicy)
                    && !passwordPolicy.getUnlockUsingReset()) {
                addActionError(getText("forgot.account.locked"));
                return ERROR;
            }


            // When the 2FA option is on, the flow sets up the session context and redirects to the
            // second-factor step. That happens before the email rate check, so no token or email
            // is produced here.
            if (resetPasswordBy2FA) {
                setSessionContextForPassResetVia2faFlow(endUser, customer);
                return "redirect";
            }

            // The email rate check for the resolved customer returns the result name when the
            // limit is reached.
            String rateLimitCheck = verifyRemainingEmailTransactions(customerId, isIPHeaderOptionEnabled);
            if (StringUtils.isNotBlank(rateLimitCheck)) {
                return rateLimitCheck;
            }
            String tokenId = customerActionTypesHandler.insertToken(customerId, endUser.getUsername(),
                    ActionType.USER_PASSWORD_RESET_LINK.getActionType(), 24);

            LOGGER.debug("ForgotPassAction...resetUserPassword username:{}, companyName:{} ",
                    endUser.getPrimaryEmail(), customerRebranding.getCompanyName());

            // The alternate-email flag is passed through, so the option chooses where the link
            // goes.
            customerHandler.sendUserPasswordResetLink(customerId, endUser.getPrimaryEmail(), tokenId, resetPasswordByAlternateEmail, customerRebranding.getCompanyName());
            return showPasswordResetEmailSentMessage();
        } catch (BusinessException e) {
            LOGGER.error("ForgotPassAction reset user password", e);
            addActionError(getText("error.unknown"));
            return INPUT;

        } catch (Throwable t) {
            LOGGER.error("ForgotPassAction reset user password", t);
            addActionError(getText("forgot.password.error"));
            return INPUT;
        }

    }

    private String showPasswordResetEmailSentMessage() {         //hide username
        LOGGER.debug("Show success message for reset password email sent for email:{}", username);
        addActionMessage(getText("forgot.password.reset.success", new String[]{username.replaceAll("(^[^@]{1}|(?!^)\\G)[^@]", "$1x")}));
        return "email_sent";
    }

    /**
     * Returns "" when another reset email is allowed. When it is not, it adds an error that
     * includes the remaining time, formatted into the message text, and returns
     * "email_rate_limit_exceeded". customerId may be null for unknown users.
     */
    private String verifyRemainingEmailTransactions(Long customerId, String isIPHeaderOptionEnabled) {
        LOGGER.debug("Verifying remaining email transactions of reset password for user:{} with customer:{}", username, customerId);
        String clientIp = Utility.getIpAddress(getHttpServletRequest(), Boolean.valueOf(isIPHeaderOptionEnabled));
        if (!userTransactionsHandler.validateEmailTransactions(customerId, clientIp, username)) {
            Long remainingExpirationTime = userTransactionsHandler.getRemainingTtl(customerId, clientIp, username);
            addActionError(getText("forgot.password.email.sent.limit.exceeded").formatted(remainingExpirationTime));
            return "email_rate_limit_exceeded";
        }
        return "";
    }

    /**
     * Fills the session's authentication context so the 2FA step can check the user. It writes the
     * forgot-phone flag, whether security codes apply, the user and customer ids, the allowed
     * attempts and the current flow type, then stores the context back in the registry.
     */
    private void setSessionContextForPassResetVia2faFlow(EndUser endUser, Customer customer) {
        AuthnSessionContext sessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(getAuthnSessionToken());
        LOGGER.debug("Reset Password via active 2FA method, enabled. Redirect to idp/validatenextfactor.");
        // getForgotphoneEnabled is unboxed into a primitive boolean here.
        boolean forgotPhoneEnabled = customer.getForgotphoneEnabled();
        Alternate2FALoginMethodsDto alt2fa = alternate2FALoginMethodsDao.getByCustomerId(customer.getId());
        boolean securityCodesEnabled = false;
        if (alt2fa != null) {
            String type = alt2fa.getSecurityCodeType();
            // Security codes count as enabled for any of the three code types, compared without
            // regard to case. No record, or any other type, leaves it false.
            securityCodesEnabled = "SECURITY_CODES".equalsIgnoreCase(type) ||
                    "ONETIME_BACKUP_CODE".equalsIgnoreCase(type) ||
                    "BOTH_SECURITY_CODES".equalsIgnoreCase(type);
        }
        sessionContext.setForgotPhoneEnabled(forgotPhoneEnabled);
        sessionContext.setSecurityCodesEnabled(securityCodesEnabled);
        sessionContext.setEndUser(endUser);
        sessionContext.setCustomerId(endUser.getCustomerId());
        sessionContext.setExternalEndUserId(endUser.getPrimaryEmail());
        // Starts the attempt counter at the policy's limit for the user's customer;
        // validate2Factor counts it down.
        sessionContext.setNoOfAttempts(passwordPolicyHandler.getPasswordPolicyForCustomer(endUser.getCustomerId()).getNoOfAttempts());
        // Tells the base action which flow is active, so the next-factor page continues the
        // password reset.
        super.setCurrentAuthnFlow(NextAuthnFlowMapper.RESET_PASSWORD_VIA_2FA.getFlowType());
        AuthnSessionContextRegistry.getInstance().updateSessionContextUser(getAuthnSessionToken(), sessionContext);
    }

    /**
     * Checks the second factor for a reset that resetUserPassword started. On success it stores a
     * token and redirects to the change-password URL. On failure it either lets the user retry or,
     * on the last attempt, disables the account.
     */
    @HttpPost
    public String validate2Factor() {
        try {
            customerRebranding = getBrandingFromSession();
            AuthnSessionToken sessionToken = getAuthnSessionToken();
            AuthnSessionContext sessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(sessionToken);
            LOGGER.debug("Session context: {}", authenticationWrapper);
            // The username comes from the session context (the primary email), not from the
            // request.
            username = sessionContext.getExternalEndUserId();
            Long customerId = sessionContext.getCustomerId();
            AuthnToken authnToken = new AuthnSoftOtpToken(customerId, username, sessionToken);
            authnToken.setToken(authenticationWrapper.getOtpToken());
            // Attempts left before this try, as stored by the previous request.
            int noOfAttempsRemaining = sessionContext.getNoOfAttempts();
            UserRoles userRole = userRolesHandler.getUserRole(customerId, sessionContext.getEndUser().getPrimaryEmail());
            AuthnResponse authnResponse;
            // Out-of-band and mobile authentication are checked by asking for the transaction's
            // status, after confirming the transaction belongs to this user.
            if (authenticationWrapper.getIsOobRequest() || authenticationWrapper.getAuthTypeEnum() == AuthenticationType.MOBILE_AUTHENTICATION) {
                if (!isTransactionOfUser(authenticationWrapper.getTxId(), sessionContext.getEndUser())) {
                    addActionError(getText("error.authenticate"));
                    return ERROR;
                }
                AuthnStatusRequest statusRequest = new AuthnStatusRequest();
                statusRequest.setTxId(authenticationWrapper.getTxId());
                authnResponse = authenticationAPIHandler.getAuthStatus(statusRequest);
            } else {
                AuthnValidateRequest authnValidateRequest;
                // Validate-only, FIDO2 and DigitalPersona requests are checked by customer key and
                // username with no transaction id. Every other type uses the transaction id and
                // KBA answers, after the same ownership check.
                if (authenticationWrapper.isValidateOnlyRequest() ||
                        authenticationWrapper.getAuthTypeEnum() == AuthenticationType.FIDO2 ||
                        authenticationWrapper.getAuthTypeEnum() == AuthenticationType.DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION) {
                    authnValidateRequest = getAuthnValidateRequest(customerId.toString(), null,
                            username, authenticationWrapper.getOtpToken(), null);
                } else {
                    if (!isTransactionOfUser(authenticationWrapper.getTxId(), sessionContext.getEndUser())) {
                        addActionError(getText("error.authenticate"));
                        return ERROR;
                    }
                    authnValidateRequest = getAuthnValidateRequest(null, authenticationWrapper.getTxId(),
                            null, authenticationWrapper.getOtpToken(), authenticationWrapper.getQuestions());
                }

                // Passes the auth type on only when the form sent one.
                if (!StringUtils.isEmpty(authenticationWrapper.getAuthType())) {
                    authnValidateRequest.setAuthType(authenticationWrapper.getAuthType());
                }
                // Here the client IP is always derived with the IP-header option off, whatever the
                // customer setting.
                authnValidateRequest.setIpAddress(Utility.getIpAddress(getHttpServletRequest(), Boolean.FALSE));
                authnValidateRequest.setDeviceDetails(Utility.getDeviceDetails(getHttpServletRequest()));
                authnResponse = authenticationAPIHandler.validateChallenge(authnValidateRequest, null);
            }
            // Counts this attempt, never going below zero. Example: 3 left becomes 2, and 0 stays
            // 0.
            noOfAttempsRemaining = Math.max(noOfAttempsRemaining - 1, 0);
            if (authnResponse.getStatus() == AuthnTransactionStatus.SUCCESS) {
                // Builds the change-password URL from the configured template: the token is
                // formatted in and ##baseurl## is replaced with the rebranded base URL.
                String tokenId = customerActionTypesHandler.insertToken(customerId, username, ActionType.USER_PASSWORD_RESET_LINK.getActionType(), 24);
                String resetPasswordLink = PropertiesRegistry.getProperty("user.change.password.url");

                resetPasswordLink = resetPasswordLink.formatted(tokenId);
                resetPasswordLink = StringUtils.replace(resetPasswordLink, "##baseurl##",
                        RebrandingUtil.getRebrandedURL(customerRebranding.getCompanyName()));

                getHttpServletResponse().sendRedirect(resetPasswordLink);
                // Returning null tells Struts not to run a result, because the response is already
                // a redirect.
                return null;
            } else if (Role.isAdmin(userRole.getRole())) {
                // Admin failures never use up attempts or disable the account. Token-type checks
                // redirect back to retry with the handler's message, while out-of-band or mobile
                // checks end in ERROR.
                if (!authenticationWrapper.getIsOobRequest() && authenticationWrapper.getAuthTypeEnum() != AuthenticationType.MOBILE_AUTHENTICATION) {
                    addActionError(getText(authnResponse.getMessage()));
                    return "redirect";
                } else {
                    addActionError(getText("error.authenticate"));
                }
                return ERROR;

            } else if (noOfAttempsRemaining > 0) {
                // Example: with 3 allowed, the first failure shows "2 attempts left", stores 2 in
                // the context and redirects back for another try.
                addActionError(getText(authnResponse.getMessage()) + getText("error.attempts.left").formatted(noOfAttempsRemaining));
                sessionContext.setNoOfAttempts(noOfAttempsRemaining);
                AuthnSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);
                return "redirect";
            } else {
                // The last attempt failed: the account is disabled, and a notification is sent
                // first if the policy asks for one.
                addActionError(getText(getText(BusinessErrorCode.ENDUSER_DISABLED_WITH_FAILED_ATTEMPT.getDescription())));
                IdpUserCredentials userCredentials = new IdpUserCredentials();
                userCredentials.setCustomerId(customerId);
                userCredentials.setUsername(username);
                if (passwordPolicy.getNotifyAfterBlock()) {
                    userHandler.sendNotificationMailAfterUserAccountLock(customerId, sessionContext.getEndUser());
                }
                idpAuthenticationHandler.disableIdpUser(userCredentials, passwordPolicy, sessionContext.getEndUser());
            }
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
        }
        // Reached after the account is disabled, after a throwable, or on any other failure that
        // did not return earlier.
        return "error";
    }

    /**
     * Returns true only when the transaction exists, is a challenge request, and has a non-blank
     * username equal (ignoring case) to the user's primary email or username. A blank txId or a
     * null user gives false.
     */
    private boolean isTransactionOfUser(String txId, EndUser endUser) {
        if (StringUtils.isBlank(txId) || endUser == null) {
            return false;
        }
        AuthnTransactionContext context = AuthnTransactionRegistry.getAuthRequest(txId);
        if (context == null || !(context.getAuthnRequest() instanceof AuthnChallengeRequest)) {
            return false;
        }
        String txUsername = ((AuthnChallengeRequest) context.getAuthnRequest()).getUsername();
        return StringUtils.isNotBlank(txUsername)
                && (StringUtils.equalsIgnoreCase(txUsername, endUser.getPrimaryEmail())
                || StringUtils.equalsIgnoreCase(txUsername, endUser.getUsername()));
    }

    /**
     * Builds a validate request from the given values, leaving the unused ones null. Callers pass
     * either a customer key with a username, or a transaction id with KBA answers.
     */
    private AuthnValidateRequest getAuthnValidateRequest(String customerKey, String txId, String username, String otpToken, List<KbaQuestionAnswer> answers) {
        AuthnValidateRequest authnValidateRequest = new AuthnValidateRequest();

        authnValidateRequest.setCustomerKey(customerKey);
        authnValidateRequest.setTxId(txId);
        authnValidateRequest.setUsername(username);

        authnValidateRequest.setToken(otpToken);
        authnValidateRequest.setAnswers(answers);
        LOGGER.debug("getAuthnValidateRequest {}", authnValidateRequest);
        return authnValidateRequest;
    }

    /**
     * Sends an SMS OTP to the phone number typed in, after checking branding, the option flag, the
     * phone format, the user, block status and lock status. On success it saves the transaction id
     * and phone in the session for verifyOtpForResetPassword.
     */
    @HttpPost
    public String sendOTPOverPhoneForPasswordReset() {
        LOGGER.debug("ForgotPassAction reset user password by phone");
        try {
            customerRebranding = getBrandingFromSession();
            LOGGER.debug("Got customerRebrandingPreferences : {}", customerRebranding);

            Long customerId = null;
            // This flow works only on a branded page, because the user is found by phone inside
            // one customer.
            if (customerRebranding.getCustomerId() == null) {
                LOGGER.error("ForgotPassAction reset user password. Password Reset by sending OTP over Phone is {}",
                        "not enabled");
                addActionError(getText("forgot.password.enter.username"));
                return "redirect";
            } else {
                customerId = customerRebranding.getCustomerId();
            }
            
            // The option and the phone-length check (6 to 18 characters) apply only when branding
            // exists for the customer or super admin. Example: "12345" has 5 characters and is
            // rejected with INPUT.
            if (customerRebrandingPreferencesHandler.brandingExistsForCustomerOrSuperAdmin(customerRebranding.getCustomerId())) {
                HashMap<String, String> customerOptions = OptionsHandlerProvider.getAllCustomerOptions(customerRebranding.getCustomerId());
                resetPasswordByPhoneWithoutEmail = CustomerOptionUtils.isOptionSet(CustomerOptionType.RESET_PASSWORD_OTP_ONLY_PHONE, customerOptions);
                
                if (!resetPasswordByPhoneWithoutEmail) {
                    LOGGER.error("ForgotPassAction reset user password. Password Reset by sending OTP over Phone is {}",
                            "not enabled");
                    addActionError(getText("forgot.password.enter.username"));
                    return "redirect";
                }
                if (StringUtils.isBlank(phone) || StringUtils.length(phone) < 6 || StringUtils.length(phone) > 18) {
                    addActionError(getText("forgot.password.enter.phone"));
                    return INPUT;
                }
            }

            // Looks the user up by phone only; username and email are passed empty.
            EndUser endUser = userHandler.getEndUserByUsernameEmailPhone(customerId, "", "", phone);
            if (endUser.getCustomerId() != null) {
                customerId = endUser.getCustomerId();
            }

            LOGGER.debug(" endUser =  {}", endUser);

            String isIPHeaderOptionEnabled = customerOptionsHandler.getCustomerOptionValue(customerId,
                    CustomerOptionType.DISABLE_IP_HEADERS.toString());

            if (!RebrandingUtil.isValidUserBranding(customerRebranding.getCustomerId(), customerHandler.getCustomerDetailsByCustomerId(customerId).getSuperadminId(),
                    customerRebranding)) {
                LOGGER.debug(" User not associated with this organization ");
                addActionError(getText("error.forgot.password.invalid"));
                return ERROR;
            }

            //Check for phone number of end user
            if (!StringUtils.equals(phone, endUser.getPrimaryPhone())) {
                // Even after a lookup by phone, the stored primary phone must match the input
                // exactly.
                addActionError(getText("forgot.password.enter.phone"));
                return ERROR;
            }

            // check if user is blocked.
            if (endUser.getMarkForDeletion()
                    || this.blockedUsersHandler.checkIfUserIsBlocked(customerId, endUser.getPrimaryEmail(),
                    null, Utility.getIpAddress(getHttpServletRequest(), Boolean.valueOf(isIPHeaderOptionEnabled)))) {
                // A user marked for deletion, or blocked for this email and IP, cannot receive an
                // OTP.
                addActionError(getText("forgot.account.locked"));
                return ERROR;
            }

            if (passwordPolicy == null) {
                passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(customerId);
            }

            if (idpAuthenticationHandler.isUserDisabled(customerId, endUser, passwordPolicy)
                    && !passwordPolicy.getUnlockUsingReset()) {
                addActionError(getText("forgot.account.locked"));
                return ERROR;
            }

            // Send an OTP to user's phone for Authentication
            AuthnChallengeRequest challengeRequest = new AuthnChallengeRequest();
            // Builds an SMS challenge to the stored primary phone, keyed by the customer id as a
            // string.
            challengeRequest.setUsername(endUser.getUsername());
            challengeRequest.setAuthType(AuthenticationType.SMS.getType());
            challengeRequest.setCustomerKey(String.valueOf(customerId));
            challengeRequest.setPhone(endUser.getPrimaryPhone());

            challengeRequest.setTransactionName("Forgot Password by sending OTP over Phone");
            challengeRequest.setTransactionType("FORGOT PASSWORD");
            challengeRequest.setTransactionIdentifier("Forgot phone request");
            UserResponse response = otpHandler.generateOtpInternal(challengeRequest, new ActorDetails("Password reset SMS"));
            if (response.getStatusCode() == StatusCode.SUCCESS) {
                // Both session values are required by verifyOtpForResetPassword, which rejects the
                // request when they are missing or do not match.
                getHttpServletRequest().getSession().setAttribute("fp_phone_transactionID", response.getRequestId());
                getHttpServletRequest().getSession().setAttribute("forgot_password_phone_number", endUser.getPrimaryPhone());
                addActionMessage("A One Time Passcode has been sent successfully to " + endUser.getPrimaryPhone()
                        + ". Please check your phone to enter the OTP here.");
                // Shows the OTP input on the returned page.
                enableOTPField = Boolean.TRUE;
                return SUCCESS;
            } else {
                LOGGER.debug("Error in sending otp over phone: {}", endUser.getPrimaryPhone());
                addActionError(getText("forgot.password.otp.failed"));
                return ERROR;
            }
        } catch (
                BusinessException e) {
            LOGGER.error("ForgotPassAction send otp to phone", e);
            addActionError(getText("forgot.password.otp.failed"));
            return INPUT;

        } catch (Throwable t) {
            LOGGER.error("ForgotPassAction send otp to phone", t);
            addActionError(getText("forgot.password.otp.error"));
            return INPUT;
        }


    }

    /**
     * Second step of the SMS path. It checks the OTP against the transaction saved in the session.
     * On success it stores a short-lived token keyed by the phone and redirects to the
     * change-password URL; on failure it keeps the OTP field visible.
     */
    @HttpPost
    public String verifyOtpForResetPassword() {
        LOGGER.debug("ForgotPassAction verify otp for ResetPassword");
        try {
            customerRebranding = getBrandingFromSession();
            LOGGER.debug("Got customerRebrandingPreferences : {}", customerRebranding);

            Long customerId = null;
            // Needs branding for the same reason as the send step.
            if (customerRebranding.getCustomerId() == null) {
                LOGGER.error("Branding is not set so can not reset the password by sending otp over phone.");
                addActionError("Invalid Request for password reset.");
                return "redirect";
            } else {
                customerId = customerRebranding.getCustomerId();
            }
            // Keeps the view in phone-only mode for every outcome below.
            resetPasswordByPhoneWithoutEmail = Boolean.TRUE;
            String phoneFromRequest = phone;
            // getSession() creates a session if none exists; in that case both attributes are null
            // and the check below rejects the request.
            String phoneFromSession = (String) getHttpServletRequest().getSession().getAttribute("forgot_password_phone_number");
            String txId = (String) getHttpServletRequest().getSession().getAttribute("fp_phone_transactionID");
            LOGGER.info("phonefromrequest: {}, phonefromsession: {}, txid: {}", phoneFromRequest, phoneFromSession, txId);
            // Needs an OTP, a stored transaction, and a phone equal (ignoring case) to the one the
            // OTP was sent to.
            if (StringUtils.isBlank(otpToken) || StringUtils.isBlank(txId)
                    || !StringUtils.equalsIgnoreCase(phoneFromRequest, phoneFromSession)) {
                addActionError("Invalid Request for OTP verification. Please try again.");
                return INPUT;
            }

            AuthnValidateRequest validateRequest = new AuthnValidateRequest();
            validateRequest.setTxId(txId);
            validateRequest.setToken(otpToken);

            // The transaction must still be registered and must be a challenge request, so the OTP
            // can be checked against it.
            AuthnTransactionContext authnContext = AuthnTransactionRegistry.getAuthRequest(validateRequest.getTxId());
            if (authnContext == null || !(authnContext.getAuthnRequest()instanceof AuthnChallengeRequest)) {
                addActionError(Messages.getMessage("error.validate.invalid.request"));
                return INPUT;
            }
            AuthnChallengeRequest challengeRequest = (AuthnChallengeRequest) authnContext.getAuthnRequest();

            // Builds the OTP check from the original challenge, tagged with the FORGOT_PHONE
            // request type.
            ValidateOtpRequest validateOtpRequest = challengeRequest.getValidateOtpRequest(validateRequest.getToken(),
                    validateRequest.getAnswers());
            if (validateOtpRequest != null) {
                validateOtpRequest.setRequestType("FORGOT_PHONE");
            }
            validateOtpRequest.setActorDetails(new ActorDetails("Forgot Phone OTP"));
            UserResponse response = otpHandler.validateOtp(validateOtpRequest);
            if (response.getStatusCode() == StatusCode.SUCCESS) {
                LOGGER.info("OTP Validated. Ask the user to reset the password.");
                // The token is stored against the session phone, not a username. Its validity
                // argument is 1, while the other flows use 24.
                String tokenId = customerActionTypesHandler.insertToken(customerId, phoneFromSession,
                        ActionType.USER_PASSWORD_RESET_LINK.getActionType(), 1);
                String resetPasswordLink = PropertiesRegistry.getProperty("user.change.password.url");
                // Same template expansion as validate2Factor: the token is formatted in and
                // ##baseurl## is replaced.
                resetPasswordLink = String.format(resetPasswordLink, tokenId);
                resetPasswordLink = StringUtils.replace(resetPasswordLink, "##baseurl##",
                        RebrandingUtil.getRebrandedURL(customerRebranding.getCompanyName()));

                getHttpServletResponse().sendRedirect(resetPasswordLink);
                // The response is already redirected, yet SUCCESS is still returned, whereas
                // validate2Factor returns null at this point.
                return SUCCESS;
            } else {
                enableOTPField = Boolean.TRUE;
                addActionError(getText("error.otp.msg"));
                return INPUT;
            }
        } catch (BusinessException e) {
            LOGGER.error("ForgotPassAction reset user password", e);
            // A business error's own message is shown directly to the user.
            addActionError(e.getMessage());
            return INPUT;

        } catch (Throwable t) {
            LOGGER.error("ForgotPassAction reset user password", t);
            addActionError(getText("error.verify.otp"));
            return INPUT;
        }
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setKbaQuestions(List<KbaQuestionAnswer> kbaQuestions) {
        this.kbaQuestions = kbaQuestions;
    }

    public void setCustomerHandler(CustomerHandler customerHandler) {
        this.customerHandler = customerHandler;
    }

    public void setUserHandler(EndUserHandler userHandler) {
        this.userHandler = userHandler;
    }

    public void setCustomerRebranding(CustomerPagesRebrandingPreferences customerRebranding) {
        this.customerRebranding = customerRebranding;
    }

    public void setPasswordPolicy(PasswordPolicy passwordPolicy) {
        this.passwordPolicy = passwordPolicy;
    }

    public void setPasswordPolicyHandler(PasswordPolicyHandler passwordPolicyHandler) {
        this.passwordPolicyHandler = passwordPolicyHandler;
    }

    public void setCustomerActionTypesHandler(CustomerActionTypesHandler customerActionTypesHandler) {
        this.customerActionTypesHandler = customerActionTypesHandler;
    }

    public void setPasswordToken(String passwordToken) {
        this.passwordToken = passwordToken;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public void setSmsHandler(SMSHandler smsHandler) {
        this.smsHandler = smsHandler;
    }

    public void setBlockedUsersHandler(BlockedUsersHandler blockedUsersHandler) {
        this.blockedUsersHandler = blockedUsersHandler;
    }

    /**
     * The handlers below get their setters from Lombok, while the ones above are written by hand.
     */
    @Setter
    private AuthenticationAPIHandler authenticationAPIHandler;

    @Setter
    private IdpAuthenticationHandler idpAuthenticationHandler;

    @Setter
    private OtpHandler otpHandler;

    public void setUserTransactionsHandler(UserTransactionsHandler userTransactionsHandler) {
        this.userTransactionsHandler = userTransactionsHandler;
    }

    public void setUserRolesHandler(UserRolesHandler userRolesHandler) {
        this.userRolesHandler = userRolesHandler;
    }

    /**
     * Lombok does not generate a setter when a method with the same name already exists, so this
     * hand-written setter is the one used.
     */
    public void setEnableOTPField(Boolean enableOTPField) {
        this.enableOTPField = enableOTPField;
    }

    public void setResetPasswordByPhoneWithoutEmail(Boolean resetPasswordByPhoneWithoutEmail) {
        this.resetPasswordByPhoneWithoutEmail = resetPasswordByPhoneWithoutEmail;
    }

    public void setResetPasswordByPhone(Boolean resetPasswordByPhone) {
        this.resetPasswordByPhone = resetPasswordByPhone;
    }

    public void setResetPasswordBy2FA(Boolean resetPasswordBy2FA) {
        this.resetPasswordBy2FA = resetPasswordBy2FA;
    }

    /**
     * Used only by the phone-link flow, for the SMS licence check and the transaction count.
     */
    @Setter
    private CustomerLicenseHandler customerLicenseHandler;

    public void setAuthenticationWrapper(AuthenticationWrapper authenticationWrapper) {
        this.authenticationWrapper = authenticationWrapper;
    }

    public void setOtpToken(String otpToken) {
        this.otpToken = otpToken;
    }

    public void setAlternate2FALoginMethodsDao(Alternate2FALoginMethodsDao alternate2FALoginMethodsDao) {
        this.alternate2FALoginMethodsDao = alternate2FALoginMethodsDao;
    }

    /**
     * Used at the end of updateUserPassword to mark registration as complete.
     */
    @Getter
    @Setter
    private IdpUserOnboardingHandler idpUserOnboardingHandler;

}

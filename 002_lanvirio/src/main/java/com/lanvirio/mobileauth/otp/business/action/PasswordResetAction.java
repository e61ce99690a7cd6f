/*
 * Handles password changes and reset requests: a user changing their own password, an
 * administrator setting a customer's password (activating a pending customer along the way), an
 * administrator sending one reset link, and bulk reset emails. Because it implements Preparable,
 * prepare() runs ahead of the action methods and loads the state they share: the target customer,
 * its password policy and the customer handler factory. Password changes check the new password
 * against the policy first and only then compare it with the confirmation. Each action method
 * returns SUCCESS, or INPUT after recording an action error.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.authn.dto.PasswordVerificationParams;
import com.lanvirio.mobileauth.otp.business.AuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.CustomerActionTypesHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.SMTPHandler;
import com.lanvirio.mobileauth.otp.business.handler.CustomerHandlerFactory;
import com.lanvirio.mobileauth.otp.idp.handler.AuthnDecisionHandler;
import com.lanvirio.mobileauth.otp.idp.handler.PasswordPolicyHandler;
import com.lanvirio.mobileauth.otp.loaders.BulkOperationTaskInitializer;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActionType;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.lang3.math.NumberUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;
import org.apache.struts2.interceptor.validation.SkipValidation;

public class PasswordResetAction extends BaseAction implements Preparable {
    private static final Logger LOGGER = LogManager.getLogger(PasswordResetAction.class.getName());
    private CustomerHandler customerHandler;
    private AuthenticationHandler authHandler;
    private CustomerHandlerFactory customerHandlerFactory;
    private String oldPassword;
    private String newPassword;
    private String confirmPassword;
    /**
     * Customer id parsed from the request's id parameter in prepare(). It stays 0 when that
     * parameter is absent, and NumberUtils.toLong also yields 0 for text that is not a number,
     * e.g. "abc".
     */
    private long id;
    /**
     * Target customer. It is an empty Customer when no id was given, otherwise the record loaded
     * by id in prepare(). The admin methods read its id and username.
     */
    private Customer customer;
    /**
     * Policy the new password is checked against. It is set in prepare(), and execute() replaces
     * it with the current customer's policy.
     */
    private PasswordPolicy passwordPolicy;
    private PasswordPolicyHandler passwordPolicyHandler;
    private EndUserHandler userHandler;
    private CustomerActionTypesHandler customerActionTypesHandler;
    private SMTPHandler sendMail;
    /**
     * Holds the result of resetPassword in execute(). It stays FALSE until that call returns.
     */
    private Boolean passwordChanged = Boolean.FALSE;

    public void setCustomerHandler(CustomerHandler customerHandler) {
        this.customerHandler = customerHandler;
    }

    @Override
    public void setAuthenticationHandler(AuthenticationHandler authHandler) {
        this.authHandler = authHandler;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Changes the logged-in user's own password. The new password goes through the policy check
     * together with the customer's email, username and names. Only after that is it compared with
     * the confirmation, and then it is handed to the customer handler factory chosen in prepare().
     */
    @Override
    @SkipValidation
    @HttpPost
    public String execute() {

        try {
            LOGGER.debug("Password Reset request ");
            LOGGER.debug("CUSTOMER ID : -" + getCurrentCustomerIdFromSession());
            // Reloads the policy for the current customer, overriding the one prepare() chose from
            // the request id.
            passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(getCurrentCustomerId());
            PasswordVerificationParams passwordVerificationParams = new PasswordVerificationParams(customer.getEmail(), customer.getUsername(),
                    customer.getFname(), customer.getLname(), newPassword);
            if (passwordPolicyHandler.verifyPasswordWithPasswordPolicy(
                    getCurrentEndUserIdFromSession(), passwordPolicy, passwordVerificationParams)) {
                // The confirmation is compared only after the policy check. A pair that mismatches
                // and also breaks the policy therefore reports the policy error.
                if (getNewPassword().equals(getConfirmPassword())) {
                    String username = getCurrentUsername();
                    LOGGER.debug("Password Reset request for username: " + username);
                    TransientUserLogin userForPasswordReset = new TransientUserLogin();
                    userForPasswordReset.setCustomerId(getCurrentCustomerId());
                    userForPasswordReset.setUsername(username);
                    // This second setCustomerId overwrites the first, so the session's customer id
                    // is the one sent.
                    userForPasswordReset.setCustomerId(getCurrentCustomerIdFromSession());
                    // The old password goes in as the plaintext password with isChangePassword
                    // false. confirmPassword, already shown equal to newPassword, is passed
                    // separately as the new value.
                    userForPasswordReset.setPlaintextPassword(getOldPassword());
                    userForPasswordReset.setIsChangePassword(false);
                    passwordChanged = customerHandlerFactory.resetPassword(userForPasswordReset, confirmPassword,
                            passwordPolicy);
                    LOGGER.debug("Password Reset Status IsValid: " + passwordChanged + " for the User " + username);
                    // The message and SUCCESS do not depend on passwordChanged. Only an exception
                    // leads to INPUT.
                    this.addActionMessage(getText("msg.password.update.success"));
                    return SUCCESS;
                } else {
                    this.addActionError(getText("error.confirm.password.mismatch"));
                    return INPUT;
                }
            } else {
                addActionError(passwordPolicy.getErrorMessage());
                return INPUT;
            }
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred executing Reset Password Action "),
                    e);
            // Both exception types are cast to IErrorCode, and the error code's description serves
            // as the message key for getText.
            this.addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));
            return INPUT;
        }
    }

    /**
     * Only logs and returns SUCCESS so the matching result can be rendered. Nothing is read or
     * changed.
     */
    @SkipValidation
    public String passwordResetByProductAdmin() {
        LOGGER.debug("PasswordResetAction passwordResetByProductAdmin");
        return SUCCESS;
    }

    /**
     * Sets a customer's password on an administrator's behalf. The stored customer is found by the
     * username bound to the customer field, and the matching end user supplies the id for the
     * policy check. That check uses the policy prepared from the request id.
     */
    @SkipValidation
    @HttpPost
    public String changePasswordByAdmin() {

        try {
            // This local customer shadows the field. The field supplies the request's username and
            // id, while the local one is the stored record used for the checks, activation and
            // emails.
            Customer customer = customerHandler.getCustomerDetailsByCustomerName(this.customer.getUsername());
            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(this.customer.getId(), this.customer.getUsername(), false);
            PasswordVerificationParams passwordVerificationParams = new PasswordVerificationParams(customer.getEmail(), customer.getUsername(),
                    customer.getFname(), customer.getLname(), getNewPassword());
            if (passwordPolicyHandler.verifyPasswordWithPasswordPolicy(
                    endUser.getUserId(), passwordPolicy, passwordVerificationParams)) {
                if (getNewPassword().equals(getConfirmPassword())) {
                    // A customer marked for deletion with no activation time counts as pending.
                    // For example, markForDeletion TRUE with activationDttm null activates it
                    // before the password is stored, while a null or FALSE flag skips activation.
                    // Boolean.TRUE.equals copes with a null flag.
                    boolean isAccountActivationFlow = false;

                    // Check if this customer is pending activation and will be activated by the admin password change
                    if (customer != null && Boolean.TRUE.equals(customer.getMarkForDeletion()) && customer.getActivationDttm() == null) {
                        LOGGER.info("SuperAdmin changing password for pending customer {}. Activating customer.", customer.getId());
                        customerHandler.activateCustomerWithAdminPassword(customer);
                        isAccountActivationFlow = true;
                    }

                    TransientUserLogin transientUser = new TransientUserLogin();
                    transientUser.setCustomerId(customer.getId());
                    transientUser.setUsername(this.customer.getUsername());
                    transientUser.setPlaintextPassword(getNewPassword());
                    // Here isChangePassword is true, unlike in execute(), and the plaintext
                    // password is the new one rather than the old.
                    transientUser.setIsChangePassword(true);
                    customerHandler.updatePassword(transientUser, passwordPolicy);

                    // Both branches send the reset mail with the new plaintext password and true.
                    // The activation branch also sends the welcome email and shows a different
                    // message.
                    if (isAccountActivationFlow) {
                        // This was an account activation — send both password email and welcome/activation email
                        LOGGER.debug("Account activation completed by admin, sending password and welcome emails to customer");
                        sendMail.resetMail(customer, transientUser.getPlaintextPassword(), true);
                        LOGGER.debug("sending activation email to customer");
                        sendMail.sendCustomerActivationWelcomeEmail(customer);
                        this.addActionMessage(Messages.getMessage("msg.customer.password.update.and.accountsuccess.by.admin"));
                    } else {
                        // Normal password change by admin
                        LOGGER.debug("Password changed by admin, sending reset email");
                        sendMail.resetMail(customer, transientUser.getPlaintextPassword(), true);
                        this.addActionMessage(Messages.getMessage("msg.customer.password.update.success.by.admin"));
                    }
                    return SUCCESS;
                } else {
                    this.addActionError(getText("error.confirm.password.mismatch"));
                    return INPUT;
                }
            } else {
                addActionError(passwordPolicy.getErrorMessage());
                return INPUT;
            }
        } catch (BusinessException | SystemException e) {
            if (e instanceof BusinessException) {
                BusinessException businessException = (BusinessException) e;
                // Reuse of a previous password gets its own message. Any other BusinessException,
                // or a SystemException, falls through to the generic update error.
                if (businessException.getErrorCode() == BusinessErrorCode.SAME_AS_PREVIOUS_PASSWORDS) {
                    LOGGER.error(businessException.getMessage(), businessException);
                    this.addActionError(getText("error.new.password.same.as.previous"));
                    return INPUT;
                }
            }
            LOGGER.debug(new LogMessage("Exception occurred executing Reset Password Action "), e);
            this.addActionError(getText("error.customer.password.update"));
            return INPUT;
        }

    }

    @SkipValidation
    public String showChangePasswordByAdmin() {
        return SUCCESS;
    }

    /**
     * Sends one password-reset link to the customer named in the request instead of setting a
     * password. The role check runs before any lookup, token or email.
     */
    @SkipValidation
    @HttpPost
    public String resetPasswordByAdmin() {

        try {
            LOGGER.debug("Reset Password by Admin, customer: {}", this.customer.getId());
            SecurityHelper.checkSuperAdminOrProductAdminRole();
            // The lookup result is discarded. If the lookup throws, control jumps to the catch
            // before any token is inserted or link sent.
            userHandler.getEndUserByUsernameOrEmailOrPhone(this.customer.getId(),
                    this.customer.getUsername(), Boolean.TRUE);
            // Stores a token for the customer id and username under the USER_PASSWORD_RESET_LINK
            // action type, with 24 passed unchanged. The returned token id is what
            // sendUserPasswordResetLink receives.
            String tokenId = customerActionTypesHandler.insertToken(this.customer.getId(), this.customer.getUsername(),
                    ActionType.USER_PASSWORD_RESET_LINK.getActionType(), 24);
            customerHandler.sendUserPasswordResetLink(this.customer.getId(), this.customer.getUsername(), tokenId, Boolean.FALSE, "");
            // This message is built from the request's username directly rather than from a
            // resource key.
            addActionMessage("The password reset link has been sent successfully to " + this.customer.getUsername());
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred executing Reset Password Action for Admin"), e);
            this.addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));
            return INPUT;
        }

    }

    @HttpPost
    public String bulkResetEmails() {

        LOGGER.info("PasswordRestAction Send Reset Emails to users in Bulk");
        try {
            String endUsersListStr = this.getHttpServletRequest().getParameter("emailsIds");
            LOGGER.debug("EndUserList: {}", endUsersListStr);
            ArrayList<String> usersList = new ArrayList<>(Arrays.asList(endUsersListStr.split(",")));

            Long customerId = getCurrentCustomerIdFromSession();
            BulkOperationTaskInitializer.sendPasswordResetEmails(usersList, customerId, this.getBrandingFromSession());
            LOGGER.info("Sending Emails In Progress");
            // Success is reported as soon as sendPasswordResetEmails returns, while the log line
            // above describes sending as still in progress.
            this.addActionMessage(getText("msg.reset.emails.sent.success"));
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred trying to bulk reset the Users "), e);
            this.addActionError("An error occurred while sending password reset emails to users.");
            return INPUT;
        }

    }

    @SkipValidation
    public String show() {
        return SUCCESS;
    }

    /**
     * Fills customer, id, passwordPolicy and customerHandlerFactory before the action method runs.
     * Errors are recorded as action errors and not rethrown, so the action method still runs with
     * whatever was set before the failure.
     */
    public void prepare() {
        try {
            String idFromRequest = this.getHttpServletRequest().getParameter("id");
            LOGGER.debug("Prepare Password Reset Action: customer id in the request is " + idFromRequest);
            // With no id parameter, the target is an empty Customer and the policy comes from the
            // session's customer. With an id, both the customer and the policy are loaded by that
            // id.
            if (idFromRequest == null) {
                customer = new Customer();
                passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(
                        getCurrentCustomerIdFromSession());
            } else {
                id = NumberUtils.toLong(idFromRequest);
                customer = customerHandler.getCustomerDetailsByCustomerId(id);
                passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(id);
            }
            // The factory is picked by the session's customer, not by the request id, and
            // execute() uses it to reset the password.
            setCustomerHandlerFactory(AuthnDecisionHandler.getCustomerHandler(getCurrentCustomerIdFromSession()));
            LOGGER.debug("Exiting Password Reset Action");
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred preparing to reset the password"),
                    e);
            this.addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));
        }
    }

    public CustomerHandlerFactory getCustomerHandlerFactory() {
        return customerHandlerFactory;
    }

    public void setCustomerHandlerFactory(
            CustomerHandlerFactory customerHandlerFactory) {
        this.customerHandlerFactory = customerHandlerFactory;
    }

    public PasswordPolicy getPasswordPolicy() {
        return passwordPolicy;
    }

    public void setPasswordPolicy(PasswordPolicy passwordPolicy) {
        this.passwordPolicy = passwordPolicy;
    }

    public void setPasswordPolicyHandler(PasswordPolicyHandler passwordPolicyHandler) {
        this.passwordPolicyHandler = passwordPolicyHandler;
    }

    public void setUserHandler(EndUserHandler userHandler) {
        this.userHandler = userHandler;
    }

    public void setCustomerActionTypesHandler(CustomerActionTypesHandler customerActionTypesHandler) {
        this.customerActionTypesHandler = customerActionTypesHandler;
    }

    public void setSendMail(SMTPHandler sendMail) {
        this.sendMail = sendMail;
    }

    public Boolean getPasswordChanged() {
        return passwordChanged;
    }

    public void setPasswordChanged(Boolean passwordChanged) {
        this.passwordChanged = passwordChanged;
    }
}

/*
 * Checks a login password against locally stored salted hashes for users of an external identity
 * provider, sets or replaces those stored credentials, and copies passwords in from the provider
 * during migration logins. Each password check on a known user builds a VALIDATE_PASSWORD audit
 * record, fills in its outcome and saves it, then answers with the match result or a specific
 * status code. Slow follow-up work is not run on the caller's thread: re-hashing a password stored
 * under the old iteration count, and the whole password change started by updateLocalPassword.
 * Those jobs go onto a shared concurrent queue that a scheduled task drains into a worker
 * executor. Both executors must be set before the bean's post-construct hook runs, and destroy
 * shuts them down.
 */
package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.mobileauth.otp.audit.AuditOperationsHandler;
import com.lanvirio.mobileauth.otp.authn.data.AuthResponse;
import com.lanvirio.mobileauth.otp.authn.data.DefaultAuthResponse;
import com.lanvirio.mobileauth.otp.authn.dto.PasswordVerificationParams;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.dao.CustomerDao;
import com.lanvirio.mobileauth.otp.dao.IdpUserCredentialsDao;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.enums.SourceType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ValidateOtpAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.PasswordHasher;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.provisioning.handler.UserProvisioningHandler;
import com.lanvirio.mobileauth.otp.raise.events.RaiseEvent;

import java.sql.Timestamp;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Most collaborators arrive through setters, and two are field-injected. A setter dependency left
 * unset shows up as a NullPointerException at its first use.
 */
public class IdpAuthnHandler implements AuthnHandlerFactory, DisposableBean {
    private static final Logger LOGGER = LogManager.getLogger(IdpAuthnHandler.class.getName());


    private IdpUserCredentialsDao idpUserCredentialsDao;

    private EndUserHandler userHandler;

    private CustomerDao customerDao;

    private AuditOperationsHandler auditOperationsHandler;

    /**
     * Unbounded hand-off queue. Request threads add to it, and only the scheduled drain task takes
     * from it. A job placed here runs later on a worker thread, so it runs outside the caller's
     * transaction and its exceptions never reach the caller.
     */
    private final Queue<Runnable> authenticationOperationsQueue = new ConcurrentLinkedQueue<>();

    /**
     * Worker pool that runs the queued jobs. The drain task reads this field on every tick, so it
     * must be set before the first queued job is polled.
     */
    @Setter
    ExecutorService authenticationExecutorService;

    /**
     * Must be set before postConstruct runs. If it is null, scheduling throws, the outer catch
     * only logs the error, and nothing ever drains the queue.
     */
    @Setter
    private ScheduledExecutorService scheduledExecutorService;

    private UserProvisioningHandler userProvisioningHandler;

    private PasswordPolicyHandler passwordPolicyHandler;

    @Autowired
    private IdpAuthenticationHandler idpAuthenticationHandler;

    @Autowired
    private UserCredsHistoryHandler userCredsHistoryHandler;


    /**
     * The period is 1000 / 100 = 10 ms with no initial delay. Each tick polls at most one job, so
     * at most about 100 queued jobs per second reach the worker pool, however many are waiting.
     */
    @PostConstruct
    void postConstruct() {
        LOGGER.info("IdpAuthnHandler constructor()");
        try {
            //Scheduler configuration
            int scheduleRatePerSec = 100;
            scheduledExecutorService.scheduleAtFixedRate(() -> {
                // This inner catch keeps the repeating task alive. A ScheduledExecutorService
                // stops all later runs of a fixed-rate task once one run throws. The job has
                // already been taken off the queue at this point, so a failed hand-off is not
                // retried.
                try {
                    Runnable thread = authenticationOperationsQueue.poll();
                    if (thread != null) {
                        LOGGER.trace("Authentication thread not null.");
                        authenticationExecutorService.execute(thread);
                    }
                } catch (Exception e1) {
                    LOGGER.error("An error occurred while scheduling the Authentication service.", e1);
                }
            }, 0, 1000 / scheduleRatePerSec, TimeUnit.MILLISECONDS);
            LOGGER.info("Initialized executor service for Password Hash Iterations");
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Returns endUser unchanged when both the migration flag and the end-user-login flag are off.
     * Example: migration off and end-user login on with no local user means a just-in-time user is
     * created and returned without any credentials. Exceptions of either listed type roll back the
     * user creation together with any credential writes.
     */
    @Transactional(rollbackFor = {SystemException.class, BusinessException.class})
    public EndUser passwordMigrationFlow(ExternalIdpConfiguration idpConfig, String plainTextPassword, EndUser endUser, String jsonResponse, String idpIdentifier) {
        if (BooleanUtils.isTrue(idpConfig.getPasswordMigration()) || BooleanUtils.isTrue(idpConfig.getEndUserLogin())) {
            // No usable local user: create one just-in-time
            if (endUser == null || StringUtils.isBlank(endUser.getPrimaryEmail())) {
                EndUser endUserWithJIT = userHandler.autoCreateEndUserWithJIT(idpConfig.getCustomerId(), idpConfig.getId(), jsonResponse, SourceType.EXTERNAL_USER_STORE.getLabel(), idpIdentifier);
                // Password migration enabled: store the password locally for password sync
                if (BooleanUtils.isTrue(idpConfig.getPasswordMigration())) {
                    createAndSaveIdpUserCredential(endUserWithJIT, plainTextPassword);
                    userHandler.updateIdpEnabledStatusOfEndUser(endUserWithJIT.getPrimaryEmail(), endUserWithJIT.getCustomerId(), Boolean.TRUE);
                }
                return endUserWithJIT;
            }
            // Password migration enabled: replace the stored credentials with the given password
            if (BooleanUtils.isTrue(idpConfig.getPasswordMigration())) {
                IdpUserCredentials userCredentials = idpAuthenticationHandler.getIdpUserCredentials(endUser.getCustomerId(), endUser.getUserId());
                if (userCredentials != null) {
                    deleteIdpUserCredential(userCredentials);
                }
                createAndSaveIdpUserCredential(endUser, plainTextPassword);
                userHandler.updateIdpEnabledStatusOfEndUser(endUser.getPrimaryEmail(), endUser.getCustomerId(), Boolean.TRUE);
                return endUser;
            }
        }
        return endUser;
    }

    @Override
    public AuthResponse validateIdpUserCredentials(IdpUserLogin userLogin) throws BusinessException {
        LOGGER.debug("AuthnHandler...Validate user credentials for user: {}", userLogin.getUsername());
        if (isExistingUser(userLogin)) {
            IdpUserCredentials userCredentials = idpUserCredentialsDao.getUserCredentials(userLogin);
            Customer customer = customerDao.findCustomerById(userLogin.getCustomerId());
            // The audit is keyed by the user identifier when there is one, and by the login
            // username otherwise.
            String userIdentifier = userLogin.getUserIdentifier();
            if (StringUtils.isBlank(userIdentifier)) {
                userIdentifier = userLogin.getUsername();
            }
            // The audit is built before any check so that every outcome below can stamp its status
            // on the same record.
            ValidateOtpAudit validateOtpAudit = validateOtpAudit(userLogin.getCustomerId(), userIdentifier, userLogin.getIpAddress(), customer);

            // Either condition sends the request to the disabled branch below. A customer marked
            // for deletion is reported with the same "User is disabled" status as a disabled user.
            if (!BooleanUtils.isTrue(customer.getMarkForDeletion()) && !userHandler.checkIfUserIsDisabled(userLogin.getCustomerId(), userLogin.getUsername())) {
                // The stored hash is recomputed from the cleartext using that row's own salt and
                // iteration count. Rows hashed under different counts can therefore still be
                // verified.
                boolean passwordsMatch = PasswordHasher.passwordsMatchUsingSalt(userCredentials.getPassword(), userLogin.getCleartextPassword(), userCredentials.getHashedSalt(), userCredentials.getPasswordHashIterations());
                LOGGER.debug("Passwords Match: {}", passwordsMatch);

                if (passwordsMatch) {
                    LOGGER.info("Passwords match.");
                    // A null expiry date means the password never expires. An expired password is
                    // reported even though it matched, and this return skips the re-hash, the
                    // login-time update and the NT hash.
                    if (userCredentials.getPasswordExpiryDate() != null && userCredentials.getPasswordExpiryDate().before(Utility.getCurrentTimestampInUTC())) {
                        updateValidateStatus(validateOtpAudit, "FAILURE", "Password is Expired");
                        auditOperationsHandler.addValidateOtpAudit(validateOtpAudit);
                        return new DefaultAuthResponse(Boolean.TRUE, AuthnStatusCode.PASSWORD_EXPIRED, "Password is Expired");
                    }
                    updateValidateStatus(validateOtpAudit, "SUCCESS", null);
                    // Casting both sides to long compares their numeric values, so boxed integers
                    // are never compared by reference.
                    if (((long) userCredentials.getPasswordHashIterations()) == ((long) Constants.PASSWORD_HASH_ITERATIONS.OLD_PASSWORD_HASH_ITERATIONS)) {
                        LOGGER.info("Passwords match and user has 200k iterations. Update password to 20 iterations");
                        // The re-hash is queued so the login response is not held up. The lambda
                        // captures the cleartext and this credentials object until a worker runs
                        // it.
                        authenticationOperationsQueue.add(() -> updatePasswordWithNewIterations(userLogin, userCredentials));
                    }
                    idpAuthenticationHandler.updateSuccessfulLoginTime(userCredentials);
                    // An NT-format hash is stored from the cleartext only after a successful,
                    // unexpired match.
                    idpAuthenticationHandler.addNtPasswordHash(userCredentials.getCustomerId(), userCredentials.getEndUserId(), userLogin.getCleartextPassword());
                } else {
                    updateValidateStatus(validateOtpAudit, "FAILURE", "Password was incorrect.");
                    idpAuthenticationHandler.updateUnsuccessfulLoginTime(userCredentials);
                }

                auditOperationsHandler.addValidateOtpAudit(validateOtpAudit);
                return new DefaultAuthResponse(passwordsMatch);
            }

            // Reached only when the customer is marked for deletion or the user is disabled. The
            // attempt still counts as an unsuccessful login.
            updateValidateStatus(validateOtpAudit, "FAILURE", "User is disabled");
            auditOperationsHandler.addValidateOtpAudit(validateOtpAudit);
            idpAuthenticationHandler.updateUnsuccessfulLoginTime(userCredentials);
            return new DefaultAuthResponse(Boolean.FALSE, AuthnStatusCode.USER_DISABLED, "User is disabled");
        } else {
            LOGGER.debug("User does not exist: {}", userLogin.getUsername());
            return new DefaultAuthResponse(Boolean.FALSE);
        }
    }


    /**
     * Runs on a worker thread from the queue. It keeps the existing salt, re-hashes the cleartext
     * with the default iteration count, recomputes the expiry from the customer's current policy,
     * and saves the row.
     */
    private void updatePasswordWithNewIterations(IdpUserLogin userLogin, IdpUserCredentials userCredentials) {
        LOGGER.info("IdpAuthnHandler updatePasswordWithNewIterations");
        String hashedPassword = PasswordHasher.hashAndSaltPassword(userLogin.getCleartextPassword(), userCredentials.getHashedSalt(), Constants.PASSWORD_HASH_ITERATIONS.DEFAULT_PASSWORD_HASH_ITERATIONS);
        userCredentials.setPasswordHashIterations(Constants.PASSWORD_HASH_ITERATIONS.DEFAULT_PASSWORD_HASH_ITERATIONS);
        userCredentials.setPassword(hashedPassword);
        PasswordPolicy passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(userCredentials.getCustomerId());
        Utility.setPasswordExpiryDate(userCredentials, passwordPolicy);
        idpUserCredentialsDao.updatePassword(userCredentials);
    }

    public void setAuditOperationsHandler(AuditOperationsHandler auditOperationsHandler) {
        this.auditOperationsHandler = auditOperationsHandler;
    }

    @Override
    public void changeUserPassword(IdpUserLogin idpUserLogin) throws BusinessException {
        LOGGER.debug("changeUserPassword for user: {}", idpUserLogin.getUsername());
        IdpUserCredentials idpUserCredentials = idpUserCredentialsDao.getUserCredentials(idpUserLogin);
        // Prefers the end-user id from the request, then the one on the stored credentials. The
        // lookup by username, email or phone is used only when neither is set.
        Long userId = (idpUserLogin.getEndUserId() == null) ? idpUserCredentials.getEndUserId() : idpUserLogin.getEndUserId();
        EndUser endUser = (userId != null) ? userHandler.getEndUserById(idpUserLogin.getCustomerId(), userId) : userHandler.getEndUserByUsernameOrEmailOrPhone(idpUserLogin.getCustomerId(), idpUserLogin.getUsername(), false);
        // A user counts as new when not yet IdP-enabled and no password hash is stored. For such a
        // user, the blank password, the customer id and the default iteration count are seeded so
        // that the same-as-old comparison below has values to work with.
        boolean newUser = !endUser.getIdpEnabled() && null == idpUserCredentials.getPassword();

        if (newUser) {
            LOGGER.info("Setting Password for newUser : {}", endUser.getPrimaryEmail());
            idpUserCredentials.setPassword("");
            idpUserCredentials.setCustomerId(idpUserLogin.getCustomerId());
            idpUserCredentials.setPasswordHashIterations(Constants.PASSWORD_HASH_ITERATIONS.DEFAULT_PASSWORD_HASH_ITERATIONS);
        }

        if (PasswordHasher.passwordsMatchUsingSalt(idpUserCredentials.getPassword(), idpUserLogin.getCleartextPassword(), idpUserCredentials.getHashedSalt(), idpUserCredentials.getPasswordHashIterations())) {
            throw new BusinessException("The new password cannot be same as existing password.", BusinessErrorCode.NEW_PASSWORD_SAME_AS_OLD_PASSSWORD);
        }
        PasswordPolicy passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(idpUserLogin.getCustomerId());
        PasswordVerificationParams passwordVerificationParams = new PasswordVerificationParams(endUser.getPrimaryEmail(), idpUserLogin.getUsername(), endUser.getFname(), endUser.getLname(), idpUserLogin.getCleartextPassword());
        // Policy checks receive the email, username and first and last names together with the new
        // password. A failure throws with the policy's own error message.
        if (!passwordPolicyHandler.verifyPasswordWithPasswordPolicy(endUser.getUserId(), passwordPolicy, passwordVerificationParams)) {
            throw new BusinessException(passwordPolicy.getErrorMessage(), BusinessErrorCode.PASSWORD_NOT_MATCHED_POLICY);
        }

        if (idpUserLogin.getCleartextPassword() != null) {
            // Each change draws a fresh random salt. When the cleartext is null, the stored hash
            // and salt are left as they are.
            String hashedSalt = PasswordHasher.getRandomSalt();
            String hashedPassword = PasswordHasher.hashAndSaltPassword(idpUserLogin.getCleartextPassword(), hashedSalt, idpUserCredentials.getPasswordHashIterations());
            idpUserCredentials.setPassword(hashedPassword);
            idpUserCredentials.setHashedSalt(hashedSalt);
        }

        idpUserCredentials.setIsChangePassword(idpUserLogin.getIsChangePasswordEnabled());
        idpUserCredentials.setPasswordHashIterations(Constants.PASSWORD_HASH_ITERATIONS.DEFAULT_PASSWORD_HASH_ITERATIONS);
        IdpUserCredentials passwordChanged;
        // New users get an inserted row, with the end-user id and username taken from the request.
        // The in-memory user is also flagged IdP-enabled, so the event raised below sees the flag
        // already set.
        if (newUser) {
            idpUserCredentials.setEndUserId(idpUserLogin.getEndUserId());
            idpUserCredentials.setUsername(idpUserLogin.getUsername());
            Utility.setPasswordExpiryDate(idpUserCredentials, passwordPolicy);
            passwordChanged = idpUserCredentialsDao.createIdpUserCredentials(idpUserCredentials);
            userHandler.updateIdpEnabledStatusOfEndUser(endUser.getPrimaryEmail(), endUser.getCustomerId(), Boolean.TRUE);
            endUser.setIdpEnabled(Boolean.TRUE);
        } else {
            Utility.setPasswordExpiryDate(idpUserCredentials, passwordPolicy);
            passwordChanged = idpUserCredentialsDao.updatePassword(idpUserCredentials);
        }

        idpAuthenticationHandler.addNtPasswordHash(idpUserCredentials.getCustomerId(), idpUserCredentials.getEndUserId(), idpUserLogin.getCleartextPassword());
        // History is recorded from the row returned by the create or update call, together with
        // the policy's track-last-N setting.
        userCredsHistoryHandler.addNewCredHistory(passwordChanged, passwordPolicy.getTrackLastNPasswords());
        // The cleartext is placed on the user object so that the password-sync event and
        // provisioning can pass it on.
        endUser.setTransientUserPassword(idpUserLogin.getCleartextPassword());
        RaiseEvent.endUserModificationEvent(endUser, EventNames.END_USER_PASSWORD_SYNC);
        userProvisioningHandler.resetUserPassword(userProvisioningHandler.getUserWrapperForProvisioning(idpUserCredentials.getCustomerId(), endUser, idpUserLogin.getCleartextPassword()), idpUserLogin.getCleartextPassword());
    }

    public boolean isExistingUser(IdpUserLogin userLogin) throws BusinessException {
        return idpUserCredentialsDao.isExistingIdpUser(userLogin);
    }

    /**
     * The validated time and the last-updated time get the same timestamp. Only the exact string
     * "SUCCESS" marks the audit as validated; any other status, including "success", records it as
     * not validated. The reason is stored in the error-code field.
     */
    public void updateValidateStatus(ValidateOtpAudit validateOtpAudit, String status, String reason) {
        LOGGER.debug("updateValidateStatus in AuthnHandler : Status: " + status + " Reason : " + reason);
        Timestamp currentTimestamp = Utility.getCurrentTimestampInUTC();
        validateOtpAudit.setValidatedOtpDttm(currentTimestamp);
        validateOtpAudit.setValidatedOtpStatus(status);
        validateOtpAudit.setValidatedOtpErrorCode(reason);
        if (status.equals("SUCCESS")) {
            validateOtpAudit.setOtpValidated(Boolean.TRUE);
        } else {
            validateOtpAudit.setOtpValidated(Boolean.FALSE);
        }
        validateOtpAudit.setLastUpdatedDttm(currentTimestamp);
    }

    /**
     * Returns an unsaved audit record, which callers fill in with updateValidateStatus and then
     * pass to the audit handler. The request status "SUCCESS" here means the request was opened,
     * not that the password matched.
     */
    public ValidateOtpAudit validateOtpAudit(Long customerId, String userName, String ipAddress, Customer customer) {
        LOGGER.debug("validateOtpAudit Customer Id: {}, Username:{}", customerId, userName);
        ValidateOtpAudit audit = new ValidateOtpAudit();
        // If no user matches the identifier, the phone and end-user id stay null. The identifier
        // itself is stored both as the external id and as the email.
        EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, userName, false);
        Timestamp currentTimestamp = Utility.getCurrentTimestampInUTC();
        audit.setCustomerId(customerId);
        audit.setExternalEndUserId(userName);
        audit.setEndUserPhone(endUser != null ? endUser.getPrimaryPhone() : null);
        audit.setRequestType("VALIDATE_PASSWORD");
        audit.setCurrentStatus("VALIDATE_PASSWORD");
        audit.setRequestCreationDttm(currentTimestamp);
        audit.setRequestStatus("SUCCESS");
        audit.setLastUpdatedDttm(currentTimestamp);
        audit.setPreferredDeliveryType(AuthenticationType.PASSWORD.getType());
        audit.setIpAddress(ipAddress);
        audit.setEndUserEmail(userName);
        audit.setEndUserId(endUser != null ? endUser.getUserId() : null);
        // A blank company name is stored as an empty string rather than null.
        String comp = customer.getCompanyName();
        if (!StringUtils.isBlank(comp)) {
            audit.setCompanyName(customer.getCompanyName());
        } else {
            audit.setCompanyName("");
        }
        audit.setRequestUuid(TransactionalUUID.getUUIDAsString());
        return audit;
    }

    @Override
    public Boolean updateLocalPassword(IdpUserLogin idpUserLogin) {
        LOGGER.info("IdpAuthnHandler updateLocalPassword");
        authenticationOperationsQueue.add(() -> changeUserPassword(idpUserLogin));
        return true;
    }

    /**
     * Uses the policy supplied by the caller and always skips the policy check.
     */
    public IdpUserCredentials createAndSaveIdpUserCredential(EndUser endUser, String plainTextPassword, PasswordPolicy passwordPolicy) {
        return createAndSaveIdpUserCredential(endUser, plainTextPassword, passwordPolicy, true);
    }

    /**
     * Looks up the customer's policy, which is still used to set the expiry, and skips the policy
     * check. passwordMigrationFlow goes through this overload.
     */
    public IdpUserCredentials createAndSaveIdpUserCredential(EndUser endUser, String plainTextPassword) {
        PasswordPolicy passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(endUser.getCustomerId());
        return createAndSaveIdpUserCredential(endUser, plainTextPassword, passwordPolicy, true);
    }

    /**
     * Looks up the customer's policy and lets the caller decide whether to check the password
     * against it.
     */
    public IdpUserCredentials createAndSaveIdpUserCredential(EndUser endUser, String plainTextPassword, boolean ignorePasswordPolicy) {
        PasswordPolicy passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(endUser.getCustomerId());
        return createAndSaveIdpUserCredential(endUser, plainTextPassword, passwordPolicy, ignorePasswordPolicy);
    }

    public void deleteIdpUserCredential(IdpUserCredentials idpUserCredentials) {
        idpUserCredentialsDao.deleteIdpUser(idpUserCredentials);
    }

    /**
     * The username is taken from the primary email, and the new row is enabled and has its
     * change-password flag off. The iteration count must be set before hashing, because
     * hashAndSaltPassword reads it back from the credentials. The row is persisted before
     * provisioning receives the cleartext.
     */
    public IdpUserCredentials createAndSaveIdpUserCredential(EndUser endUser, String plainTextPassword, PasswordPolicy passwordPolicy, boolean ignorePasswordPolicy) {
        if (!ignorePasswordPolicy) {
            PasswordVerificationParams passwordVerificationParams = new PasswordVerificationParams(endUser.getPrimaryEmail(), endUser.getUsername(), endUser.getFname(), endUser.getLname(), plainTextPassword);
            passwordPolicyHandler.verifyPasswordWithPasswordPolicy(endUser.getUserId(), passwordPolicy, passwordVerificationParams);
        }
        IdpUserCredentials credentials = new IdpUserCredentials();
        credentials.setCustomerId(endUser.getCustomerId());
        credentials.setEndUserId(endUser.getUserId());
        credentials.setUsername(endUser.getPrimaryEmail());
        credentials.setEnabled(true);
        Utility.setPasswordExpiryDate(credentials, passwordPolicy);
        String hashedSalt = PasswordHasher.getRandomSalt();
        credentials.setPasswordHashIterations(Constants.PASSWORD_HASH_ITERATIONS.DEFAULT_PASSWORD_HASH_ITERATIONS);
        String hashedPassword = PasswordHasher.hashAndSaltPassword(plainTextPassword, hashedSalt, credentials.getPasswordHashIterations());
        credentials.setPassword(hashedPassword);
        credentials.setHashedSalt(hashedSalt);
        credentials.setIsChangePassword(false);
        idpUserCredentialsDao.createIdpUserCredentials(credentials);
        LOGGER.info("Invoke user provisioning to update password");
        userProvisioningHandler.resetUserPassword(userProvisioningHandler.getUserWrapperForProvisioning(endUser.getCustomerId(), endUser, plainTextPassword), plainTextPassword);
        return credentials;
    }

    public void setCustomerDao(CustomerDao customerDao) {
        this.customerDao = customerDao;
    }

    @Override
    public void destroy() throws Exception {
        LOGGER.trace("destroy");
        LOGGER.info("Shutting down authenticationExecutorService");
        Utility.shutdownAndAwaitTermination(authenticationExecutorService);
        Utility.shutdownAndAwaitTermination(scheduledExecutorService);
    }

    public void setUserHandler(EndUserHandler userHandler) {
        this.userHandler = userHandler;
    }

    public void setIdpUserCredentialsDao(IdpUserCredentialsDao idpUserCredentialsDao) {
        this.idpUserCredentialsDao = idpUserCredentialsDao;
    }

    public void setUserProvisioningHandler(UserProvisioningHandler userProvisioningHandler) {
        this.userProvisioningHandler = userProvisioningHandler;
    }

    public void setPasswordPolicyHandler(PasswordPolicyHandler passwordPolicyHandler) {
        this.passwordPolicyHandler = passwordPolicyHandler;
    }


}

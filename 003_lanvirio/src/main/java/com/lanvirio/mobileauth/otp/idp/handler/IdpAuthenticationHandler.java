/*
 * Manages password credentials for identity-provider users: it checks whether they exist, verifies
 * passwords against salted hashes, creates and changes stored hashes, and locks or unlocks
 * accounts after failed attempts. A password check builds an audit record with validateOtpAudit,
 * marks it with updateValidateStatus, records the login time on the credentials and only then
 * persists the audit. Lockout state is kept in two places: the enabled flag on the stored
 * credentials, reached through the DAO, and a per-user MfaRateLimit held in MfaContextRegistry.
 * The disable, enable and isUserDisabled paths update both places together. Collaborators arrive
 * through setters or autowiring, except the registry, which is fetched when the object is
 * constructed.
 */
package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.audit.AuditOperationsHandler;
import com.lanvirio.mobileauth.otp.business.CustomerOptionsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.MfaContextRegistry;
import com.lanvirio.mobileauth.otp.dao.CustomerDao;
import com.lanvirio.mobileauth.otp.dao.IdpUserCredentialsDao;
import com.lanvirio.mobileauth.otp.dao.ValidateOtpAuditDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.MfaRateLimit;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ValidateOtpAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PasswordHasher;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

public class IdpAuthenticationHandler {

    private static final Logger LOGGER = LogManager.getLogger(IdpAuthenticationHandler.class.getName());

    @Setter
    @Getter
    private IdpUserCredentialsDao idpUserCredentialsDao;

    @Setter
    @Getter
    private ValidateOtpAuditDao validateOtpAuditDao;

    @Setter
    @Getter
    private CustomerDao customerDao;

    @Setter
    @Getter
    private AuditOperationsHandler auditOperationsHandler;

    @Autowired
    @Setter
    private UserCredsHistoryHandler userCredsHistoryHandler;

    @Setter
    @Getter
    private PasswordPolicyHandler passwordPolicyHandler;

    @Lazy
    @Autowired
    @Setter
    private EndUserHandler userHandler;

    @Autowired
    @Setter
    private CustomerOptionsHandler customerOptionsHandler;

    /**
     * Resolved eagerly from ComponentAccessor when the instance is constructed, so that component
     * must already be available at that moment; the setter can replace it later.
     */
    @Setter
    private MfaContextRegistry mfaContextRegistry = ComponentAccessor.getComponent(MfaContextRegistry.class);

    public boolean isExistingUser(IdpUserLogin userLogin) throws BusinessException {
        boolean isExistingUser;
        isExistingUser = idpUserCredentialsDao.isExistingIdpUser(userLogin);
        return isExistingUser;
    }

    /**
     * Makes no DAO call. An end user counts as an IdP user only with a non-blank primary email and
     * an idpEnabled flag that is true; a null flag gives false through BooleanUtils.toBoolean.
     */
    public boolean isExistingUser(EndUser endUser) throws BusinessException {
        if (endUser == null || StringUtils.isBlank(endUser.getPrimaryEmail())) {
            return false;
        }
        return BooleanUtils.toBoolean(endUser.getIdpEnabled());
    }

    public boolean isExistingUser(String username, Long customerId) throws BusinessException {
        boolean isExistingUser;
        isExistingUser = idpUserCredentialsDao.isExistingIdpUser(username, customerId);
        return isExistingUser;
    }

    /**
     * Returns true only when the user exists, the customer and user are both active, and the
     * password matches. Every checked attempt writes exactly one audit record and one login-time
     * update.
     */
    public boolean validateIdpUserCredentials(IdpUserLogin userLogin) throws BusinessException {
        LOGGER.debug("Validate user credentials for user: {}", userLogin.getUsername());

        if (isExistingUser(userLogin)) {
            IdpUserCredentials userCredentials = idpUserCredentialsDao.getUserCredentials(userLogin);
            // The audit is built before any check so that both the disabled branch and the
            // password branch can persist it. Building it also looks up the end user and the
            // customer.
            ValidateOtpAudit validateOtpAudit = validateOtpAudit(userLogin.getCustomerId(), userLogin.getUsername(), userLogin.getIpAddress());
            Customer customer = customerDao.findCustomerById(userLogin.getCustomerId());
            // A customer marked for deletion, or a disabled user, fails before the password is
            // compared, yet the attempt is still logged as an unsuccessful login.
            if (BooleanUtils.isTrue(customer.getMarkForDeletion()) || userHandler.checkIfUserIsDisabled(userLogin.getCustomerId(), userLogin.getUsername())) {
                updateValidateStatus(validateOtpAudit, "FAILURE", "User is disabled");
                updateUnsuccessfulLoginTime(userCredentials);
                auditOperationsHandler.addValidateOtpAudit(validateOtpAudit);
                return false;
            }
            String hashedSalt = userCredentials.getHashedSalt();
            // Hashes the supplied cleartext with the stored salt and the iteration count stored on
            // this user's record, then compares the result with the stored hash. Records hashed
            // under a different count therefore still verify.
            boolean passwordsMatch = PasswordHasher.passwordsMatchUsingSalt(userCredentials.getPassword(), userLogin.getCleartextPassword(), hashedSalt, userCredentials.getPasswordHashIterations());
            LOGGER.debug("Passwords Match: {}", passwordsMatch);

            if (passwordsMatch) {
                updateValidateStatus(validateOtpAudit, "SUCCESS", null);
                updateSuccessfulLoginTime(userCredentials);
            } else {
                updateValidateStatus(validateOtpAudit, "FAILURE", "Password was incorrect.");
                updateUnsuccessfulLoginTime(userCredentials);
            }
            // The audit is persisted only after updateValidateStatus has set its outcome fields.
            auditOperationsHandler.addValidateOtpAudit(validateOtpAudit);
            return passwordsMatch;
        } else {
            LOGGER.debug("User does not exist: {}", userLogin.getUsername());
        }
        // An unknown user gets false with no audit record and no login-time update.
        return false;
    }

    public IdpUserCredentials getIdpUserCredentials(IdpUserLogin userLogin) {
        IdpUserCredentials userCredentials;
        userCredentials = idpUserCredentialsDao.getUserCredentials(userLogin);
        return userCredentials;
    }

    public IdpUserCredentials getIdpUserCredentials(Long customerId, Long endUserId) {
        return idpUserCredentialsDao.getUserCredentials(customerId, endUserId);
    }

    public List<IdpUserCredentials> getDisabledUsersList(Long customerId) {
        LOGGER.debug("IdpAuthenticationHandler getDisabledUsersList");
        return idpUserCredentialsDao.getDisabledUsersList(customerId);
    }

    /**
     * Does nothing when the registry holds no rate-limit entry for the user. The current attempt
     * is not counted while a lockout is still running.
     */
    public void handleInvalidMfaAttempts(Long customerId, IdpUserCredentials userCredentials, Integer timeToDisable, PasswordPolicy passwordPolicy, EndUser endUser) {

        MfaRateLimit rateLimit = mfaContextRegistry.getMfaRateLimitDetails(customerId, endUser.getUserId());
        if (rateLimit == null) {
            LOGGER.debug("No rate limit details found for user {}.", endUser.getUserId());
            return;
        }

        Timestamp currentTime = Utility.getCurrentTimestampInUTC();
        Timestamp lockoutTimestamp = rateLimit.getLockoutTimestamp();
        //Check if user is already locked out
        if (rateLimit.isLocked()) {
            // The lock window is timeToDisable minutes, in milliseconds. With timeToDisable 15 the
            // window is 900000 ms: a lock set 10 minutes ago returns here, while a lock set 20
            // minutes ago is cleared, its attempts are reset, and this attempt is then counted.
            if (currentTime.getTime() - lockoutTimestamp.getTime() < timeToDisable * 60 * 1000) {
                LOGGER.debug("User {} is locked", endUser.getUserId());
                return; // User is still locked
            } else {
                // Lock expired, reset attempts
                rateLimit.unlockUser();
                mfaContextRegistry.resetAttempts(customerId, rateLimit);
                LOGGER.debug("User {} has been unlocked.", endUser.getUserId());
            }
        }
        //Check if there are remaining attempts
        if (rateLimit.getRemainingAttempts() > 0) {
            rateLimit.decrementAttempts();
            if (rateLimit.getRemainingAttempts() <= 0) {
                disableIdpUser(userCredentials, passwordPolicy, endUser);
                rateLimit.lockUser(Utility.getCurrentTimestampInUTC());
                LOGGER.debug("User {} is locked due to exceeding max attempts.", endUser.getUserId());
            }
        } else {
            rateLimit.lockUser(Utility.getCurrentTimestampInUTC());
            LOGGER.debug("User {} reached the maximum limit for invalid OTP attempts.", endUser.getUserId());
        }
        //update current rate limiting details
        mfaContextRegistry.updateMfaRateLimit(customerId, rateLimit);
    }


    /**
     * Does nothing when the user already exists, so duplicates are ignored without error. The
     * iteration count is set before hashing because hashAndSaltPassword reads it from the record.
     * With a null password, the record is stored with no hash or salt but still gets the iteration
     * count and an expiry date.
     */
    public void createIdpUserCredentials(IdpUserLogin userLogin) {

        if (!isExistingUser(userLogin)) {
            IdpUserCredentials idpUserCredentials = convertIdpUserLoginToCredentials(userLogin);
            idpUserCredentials.setPasswordHashIterations(Constants.PASSWORD_HASH_ITERATIONS.DEFAULT_PASSWORD_HASH_ITERATIONS);
            if (userLogin.getCleartextPassword() != null) {
                String hashedSalt = PasswordHasher.getRandomSalt();
                String hashedPassword = PasswordHasher.hashAndSaltPassword(userLogin.getCleartextPassword(), hashedSalt, idpUserCredentials.getPasswordHashIterations());
                idpUserCredentials.setPassword(hashedPassword);
                idpUserCredentials.setHashedSalt(hashedSalt);
            }
            // The expiry date comes from the password policy of the credentials' customer.
            Utility.setPasswordExpiryDate(idpUserCredentials, passwordPolicyHandler.getPasswordPolicyForCustomer(idpUserCredentials.getCustomerId()));
            idpUserCredentialsDao.createIdpUserCredentials(idpUserCredentials);
        }

    }


    /**
     * Unlike the single-user version, this makes no existence check per entry. The iteration count
     * and expiry date are set only for entries that carry a password. Any exception from
     * conversion, hashing or the batch insert is logged and swallowed, so the caller learns
     * nothing about whether the list was stored.
     */
    public void createIdpUserCredentials(List<IdpUserLogin> idpUserLoginList) {
        try {
            LOGGER.debug("createIdpUserCredentials number of users: {}", idpUserLoginList.size());
            List<IdpUserCredentials> idpUserCredentialsList = new ArrayList<>();
            IdpUserCredentials idpUserCredentials;

            for (IdpUserLogin idpUserLogin : idpUserLoginList) {
                idpUserCredentials = convertIdpUserLoginToCredentials(idpUserLogin);
                if (idpUserLogin.getCleartextPassword() != null) {
                    idpUserCredentials.setHashedSalt(PasswordHasher.getRandomSalt());
                    idpUserCredentials.setPasswordHashIterations(Constants.PASSWORD_HASH_ITERATIONS.DEFAULT_PASSWORD_HASH_ITERATIONS);
                    String hashedPassword = PasswordHasher.hashAndSaltPassword(idpUserLogin.getCleartextPassword(), idpUserCredentials.getHashedSalt(), idpUserCredentials.getPasswordHashIterations());
                    idpUserCredentials.setPassword(hashedPassword);
                    Utility.setPasswordExpiryDate(idpUserCredentials, passwordPolicyHandler.getPasswordPolicyForCustomer(idpUserCredentials.getCustomerId()));
                }
                idpUserCredentialsList.add(idpUserCredentials);
            }

            idpUserCredentialsDao.createIdpUserCredentials(idpUserCredentialsList);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }


    /**
     * Copies only the identifying fields. A null change-password flag becomes false.
     */
    private IdpUserCredentials convertIdpUserLoginToCredentials(IdpUserLogin idpUserLogin) {
        IdpUserCredentials idpUserCredentials = new IdpUserCredentials();
        idpUserCredentials.setCustomerId(idpUserLogin.getCustomerId());
        idpUserCredentials.setEndUserId(idpUserLogin.getEndUserId());
        idpUserCredentials.setUsername(idpUserLogin.getUsername());
        idpUserCredentials.setIsChangePassword(idpUserLogin.getIsChangePasswordEnabled() != null ? idpUserLogin.getIsChangePasswordEnabled() : false);
        return idpUserCredentials;
    }

    /**
     * Loads the current credentials and throws NEW_PASSWORD_SAME_AS_OLD_PASSSWORD if the new
     * cleartext hashes to the stored value. Otherwise it generates a fresh random salt, stores the
     * new hash and expiry, records password history, and may store an NT hash.
     */
    public void changeUserPassword(final IdpUserLogin idpUserLogin) {
        LOGGER.debug("IdpAuthenticationHandler...change enduser password for user:" + idpUserLogin.getUsername());
        IdpUserCredentials idpUserCredentials = idpUserCredentialsDao.getUserCredentials(idpUserLogin);

        if (PasswordHasher.passwordsMatchUsingSalt(idpUserCredentials.getPassword(), idpUserLogin.getCleartextPassword(), idpUserCredentials.getHashedSalt(), idpUserCredentials.getPasswordHashIterations())) {
            throw new BusinessException(Messages.getMessage("error.new.password.previous.match"), BusinessErrorCode.NEW_PASSWORD_SAME_AS_OLD_PASSSWORD);
        }
        PasswordPolicy passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(idpUserCredentials.getCustomerId());
        if (idpUserLogin.getCleartextPassword() != null) {
            String hashedSalt = PasswordHasher.getRandomSalt();
            String hashedPassword = PasswordHasher.hashAndSaltPassword(idpUserLogin.getCleartextPassword(), hashedSalt, idpUserCredentials.getPasswordHashIterations());
            idpUserCredentials.setPassword(hashedPassword);
            idpUserCredentials.setHashedSalt(hashedSalt);
        }
        idpUserCredentials.setIsChangePassword(idpUserLogin.getIsChangePasswordEnabled());
        idpUserCredentials.setPasswordHashIterations(Constants.PASSWORD_HASH_ITERATIONS.DEFAULT_PASSWORD_HASH_ITERATIONS);
        Utility.setPasswordExpiryDate(idpUserCredentials, passwordPolicy);
        // History is recorded from the record the DAO returns, together with the policy's
        // track-last-N setting.
        IdpUserCredentials returnedIdpUserCredentials = idpUserCredentialsDao.updatePassword(idpUserCredentials);
        userCredsHistoryHandler.addNewCredHistory(returnedIdpUserCredentials, passwordPolicy.getTrackLastNPasswords());
        // NT hash storage runs only for a non-blank password, and addNtPasswordHash itself also
        // checks a customer option.
        if (StringUtils.isNotBlank(idpUserLogin.getCleartextPassword())) {
            addNtPasswordHash(idpUserCredentials.getCustomerId(), idpUserCredentials.getEndUserId(), idpUserLogin.getCleartextPassword());
        }
    }

    /**
     * Looks up credentials using the end user's primary email as the username. Only an enabled
     * flag equal to Boolean.FALSE counts as disabled; a missing record or a null flag returns
     * false. Once the disable period has passed, this check has a side effect: it re-enables the
     * account and clears its rate limit.
     */
    public boolean isUserDisabled(long customerId, EndUser endUser, PasswordPolicy passwordPolicy) {
        LOGGER.info("Check Idp User is DISABLED or NOT");
        IdpUserLogin userLogin = new IdpUserLogin();
        userLogin.setCustomerId(customerId);
        userLogin.setUsername(endUser.getPrimaryEmail());
        IdpUserCredentials userCredentials = idpUserCredentialsDao.getUserCredentials(userLogin);
        if (userCredentials != null && userCredentials.getEnabled() == Boolean.FALSE) {
            int timeToDisable = passwordPolicy.getTimeToDisable();
            Timestamp lastUnsuccessfulLoginTryInUtc = userCredentials.getLastUnsuccessfulLoginTry();
            long currentTimeInUtc = Utility.getCurrentTimestampInUTC().getTime();
            // For example, with timeToDisable 30 and a last failure at 10:00, the threshold is
            // 10:30. At 10:29 the method returns true; from 10:30 on, it enables the user and
            // returns false.
            long disableTimeThreshold = lastUnsuccessfulLoginTryInUtc.getTime() + (timeToDisable * 60L * 1000L);
            Boolean isDisableTimePassed = (currentTimeInUtc >= disableTimeThreshold);
            if (isDisableTimePassed) {
                // Enabling the user
                idpUserCredentialsDao.enableIdpUser(userCredentials);
                MfaRateLimit rateLimit = mfaContextRegistry.getMfaRateLimitDetails(endUser.getCustomerId(), endUser.getUserId());
                if (rateLimit != null) {
                    rateLimit.unlockUser();
                    mfaContextRegistry.resetAttempts(customerId, rateLimit);
                }
                return Boolean.FALSE;
            } else {
                return Boolean.TRUE;
            }
        } else {
            return Boolean.FALSE;
        }
    }

    /**
     * Disables the stored credentials. A lock notification mail is sent only when the policy's
     * notifyAfterBlock flag is set.
     */
    public void disableIdpUser(IdpUserCredentials userCredentials, PasswordPolicy passwordPolicy, EndUser endUser) {
        LOGGER.debug("Disabling IdpUser : {}", userCredentials.getUsername());
        idpUserCredentialsDao.disableIdpUser(userCredentials);
        if (passwordPolicy.getNotifyAfterBlock()) {
            userHandler.sendNotificationMailAfterUserAccountLock(userCredentials.getCustomerId(), endUser);
        }
    }

    /**
     * Builds a key-only record holding customer id and username, so the DAO must locate the row by
     * those two fields. The credentials are enabled first, then the rate limit is cleared, then
     * the lockout state is synced on the end-user side.
     */
    public void enableIdpUser(Long customerId, String username) {
        LOGGER.debug("Enabling IdpUser : " + username);
        IdpUserCredentials userCredentials = new IdpUserCredentials();
        userCredentials.setCustomerId(customerId);
        userCredentials.setUsername(username);

        idpUserCredentialsDao.enableIdpUser(userCredentials);
        EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, false);
        MfaRateLimit rateLimit = mfaContextRegistry.getMfaRateLimitDetails(endUser.getCustomerId(), endUser.getUserId());
        if (rateLimit != null) {
            rateLimit.unlockUser();
            mfaContextRegistry.resetAttempts(customerId, rateLimit);
        }
        userHandler.syncUserLockedout(customerId, username);
    }

    /**
     * Calls isUserDisabled, which may itself re-enable an expired lock, so the exception is thrown
     * only while the lock is still running. The policy is then reloaded for the end user's
     * customer.
     */
    public void handleIfUserIsDisabled(final Long customerId, final EndUser endUser, PasswordPolicy passwordPolicy) {
        if (this.isUserDisabled(customerId, endUser, passwordPolicy)) {
            passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(endUser.getCustomerId());
            Long elapsedTime = getLastFailedLoginTime(endUser.getUserId(), customerId);
            // Remaining minutes are the disable period minus the whole minutes since the last
            // failed login. For example, 30 minus 12 elapsed gives 18, which is inserted into the
            // message.
            Integer remainingTime = Math.toIntExact(passwordPolicy.getTimeToDisable() - elapsedTime);
            String responseMessage = Messages.getMessage("error.enduser.disabled.with.failed.attempts.timed").formatted(remainingTime);
            throw new BusinessException(responseMessage, BusinessErrorCode.ENDUSER_DISABLED_WITH_FAILED_ATTEMPT_TIMED);
        }
    }

    /**
     * Runs only when the customer option STORE_NT_HASH_AFTER_LOGIN parses as true through
     * BooleanUtils.toBoolean, which accepts values such as "true", "yes" or "on". The hash bytes
     * are stored as a hex string. Any error is logged and swallowed, so a failure here never
     * aborts the caller.
     */
    public void addNtPasswordHash(final Long customerId, final Long userId, final String userPassword) {
        try {
            String ntHashOptionValue = customerOptionsHandler.getCustomerOptionValue(customerId, CustomerOptionType.STORE_NT_HASH_AFTER_LOGIN.name());
            boolean isNtHashEnabled = BooleanUtils.toBoolean(ntHashOptionValue);
            if (!isNtHashEnabled) {
                LOGGER.debug("NT Hash storage is disabled for customerId: {}", customerId);
                return;
            }

            byte[] hashedPasswordBytes = Utility.generateNtPasswordHash(userPassword);
            String hexHashString = Utility.bytesToHex(hashedPasswordBytes);
            idpUserCredentialsDao.addNtPasswordHash(customerId, userId, hexHashString);
            LOGGER.info("Successfully generated and stored NT Hash for user: {}", userId);

        } catch (Exception e) {
            LOGGER.error("Error generating/storing NT Hash for user: {}", userId, e);
        }
    }

    /**
     * Only customer id and username are filled in, so the DAO must find the row by those fields.
     */
    public void updateSuccessfulLoginTime(Long customerId, String username) {
        LOGGER.debug("Log Successful Login time for " + username);
        IdpUserCredentials userCredentials = new IdpUserCredentials();
        userCredentials.setCustomerId(customerId);
        userCredentials.setUsername(username);

        idpUserCredentialsDao.updateLastSuccessfulLogin(userCredentials);
    }

    public void updateSuccessfulLoginTime(IdpUserCredentials userCredentials) {
        LOGGER.debug("Log Successful Login time for {}", userCredentials.getUsername());
        idpUserCredentialsDao.updateLastSuccessfulLogin(userCredentials);
    }

    public void updateUnsuccessfulLoginTime(IdpUserCredentials userCredentials) {
        LOGGER.debug("Log Unsuccessful Login time for {}", userCredentials.getUsername());
        idpUserCredentialsDao.updateLastUnsuccessfulLogin(userCredentials);
    }

    public void updateUnsuccessfulLoginTime(Long customerId, String username) {
        LOGGER.debug("Log UnSuccessful Login time for " + username);
        IdpUserCredentials userCredentials = new IdpUserCredentials();
        userCredentials.setCustomerId(customerId);
        userCredentials.setUsername(username);
        idpUserCredentialsDao.updateLastUnsuccessfulLogin(userCredentials);
    }


    /**
     * Builds an audit record but does not save it; the caller persists it after setting the
     * outcome. The username fills both the email and the external-id fields, and the phone number
     * comes from the end-user lookup. The request status starts as SUCCESS. A blank company name
     * is stored as an empty string, and each record gets a new request UUID.
     */
    public ValidateOtpAudit validateOtpAudit(Long customerId, String userName, String ipAddress) {
        LOGGER.debug("validateOtpAudit in IdpAuthenticationHandler : Customer Id: " + customerId + " Username : " + userName);
        ValidateOtpAudit audit = new ValidateOtpAudit();
        EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, userName, false);
        Timestamp currentTimestamp = Utility.getCurrentTimestampInUTC();
        audit.setCustomerId(customerId);
        audit.setEndUserEmail(userName);
        audit.setExternalEndUserId(userName);
        audit.setEndUserPhone(endUser.getPrimaryPhone());
        audit.setRequestType("VALIDATE_PASSWORD");
        audit.setCurrentStatus("VALIDATE_PASSWORD");
        audit.setRequestCreationDttm(currentTimestamp);
        audit.setRequestStatus("SUCCESS");
        audit.setLastUpdatedDttm(currentTimestamp);
        audit.setPreferredDeliveryType(AuthenticationType.PASSWORD.getType());
        audit.setIpAddress(ipAddress);
        String comp = customerDao.findCustomerById(customerId).getCompanyName();
        if (!StringUtils.isBlank(comp))
            audit.setCompanyName(comp);
        else
            audit.setCompanyName("");
        audit.setRequestUuid(TransactionalUUID.getUUIDAsString());
        return audit;
    }

    /**
     * Only the exact string "SUCCESS" sets otpValidated to true; any other status sets it to
     * false. The reason goes into the error-code field and is null on success. The status must not
     * be null, because equals is called on it.
     */
    public void updateValidateStatus(ValidateOtpAudit validateOtpAudit, String status, String reason) {
        LOGGER.debug("updateValidateStatus in IdpAuthenticationHandler : Status: " + status + " Reason : " + reason);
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
     * Counts the user's failed attempts since a window start equal to now minus disablePeriod
     * minutes. For example, a disablePeriod of 15 at 12:00 counts failures since 11:45.
     */
    public Integer getNoOfFailedAttempts(Long endUserID, Integer disablePeriod) {
        LOGGER.debug("IdpAuthenticationHandler: getNoOfFailedAttempts() ");
        Long elapsedTime = Utility.getCurrentTimestampInUTC().getTime() - disablePeriod * 60 * 1000;
        Timestamp timeBeforeDisabling = new Timestamp(elapsedTime);
        Integer count = validateOtpAuditDao.getFailedLoginAttempts(endUserID, timeBeforeDisabling);
        LOGGER.debug("No. of failed attempts (excluding this one) in AllowedTimePeriod afterLastSuccessfulLogin = " + count);
        return count;
    }

    public void updateEnduserIdsWhereNull(Long customerId) {
        LOGGER.debug("IdpAuthenticationHandler updateEnduserIdsWhereNull");
        idpUserCredentialsDao.updateEnduserIdsWhereNull(customerId);
    }

    /**
     * Returns whole minutes since the last failed login, truncated by integer division, so 90000
     * ms gives 1. With no recorded failure the base time is 0, and the result is the number of
     * minutes since the epoch.
     */
    public Long getLastFailedLoginTime(Long endUserId, Long customerId) {
        LOGGER.debug("getLastFailedLoginTime for endUserId : {}", endUserId);
        Timestamp lastFailedAttemptTimestamp = validateOtpAuditDao.getLastFailedLoginTime(endUserId, customerId);

        Long lastFailedAttemptTime = 0l;
        if (lastFailedAttemptTimestamp != null) {
            lastFailedAttemptTime = lastFailedAttemptTimestamp.getTime();
        }

        Long currentTime = Utility.getCurrentTimestampInUTC().getTime();
        return (currentTime - lastFailedAttemptTime) / (1000 * 60);

    }

    public void deleteIdpUserLoginCredentials(IdpUserLogin idpUserLogin) {
        idpUserCredentialsDao.deleteIdpUserByUsername(idpUserLogin.getUsername(), idpUserLogin.getCustomerId());
    }

    public void deleteMultipleIdpUserLoginCredentials(List<EndUser> endUsers) {
        idpUserCredentialsDao.deleteMultipleIdpUsers(endUsers);
    }

    /**
     * Removes every IdP credential record for the customer in a single DAO call.
     */
    public void deleteIdpUsersByCustomerId(long customerId) {
        idpUserCredentialsDao.deleteIdpUsersByCustomerId(customerId);
    }

    /**
     * Delegates the count of onboarded IdP users for the customer to the DAO.
     */
    public int getTotalOnboardedUsers(Long customerId) {
        return idpUserCredentialsDao.getNoOfUsersOnboarded(customerId);
    }
}

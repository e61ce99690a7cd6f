/*
 * Changes the stored password of a customer's IdP-backed user, as one implementation of
 * CustomerHandlerFactory. resetPassword checks the user's role and email, verifies the current
 * password against the stored salted hash and rejects a new password that matches the old one. It
 * then calls updatePassword and sends an update mail. updatePassword builds fresh credentials with
 * a new salt, saves them with an expiry date and records them in the password history. It then
 * passes the new password on through an end-user event and the provisioning handler. The history
 * handler is field-injected; every other collaborator is set through a setter.
 */
package com.lanvirio.mobileauth.otp.business.handler;

import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.SMTPHandler;
import com.lanvirio.mobileauth.otp.dao.IdpUserCredentialsDao;
import com.lanvirio.mobileauth.otp.dao.UserRolesDao;
import com.lanvirio.mobileauth.otp.fp.handler.RbaConfigurationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthenticationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.PasswordPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.handler.UserCredsHistoryHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserRoles;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.PasswordHasher;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;
import com.lanvirio.mobileauth.otp.provisioning.handler.UserProvisioningHandler;
import com.lanvirio.mobileauth.otp.raise.events.RaiseEvent;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * This class implements CustomerHandlerFactory interface and provides
 * necessary functionalities to perform operations related to
 * IdpCustomer.
 */

public class IdpCustomerHandler implements CustomerHandlerFactory {
    private static final Logger LOGGER = LogManager.getLogger(CustomerHandler.class.getName());
    private UserRolesDao userRolesDao;
    EndUserHandler userHandler;
    private SMTPHandler sendMail;
    private IdpUserCredentialsDao idpUserCredentialsDao;
    private IdpAuthenticationHandler idpAuthenticationHandler;
    private RbaConfigurationHandler rbaConfigurationHandler;
    private PasswordPolicyHandler passwordPolicyHandler;
    private UserProvisioningHandler userProvisioningHandler;
    /**
     * Spring injects this field directly, unlike the other collaborators; only updatePassword uses
     * it.
     */
    @Autowired
    private UserCredsHistoryHandler userCredsHistoryHandler;

    /**
     * This method is used to reset customer password.
     */
    @Override
    public boolean resetPassword(TransientUserLogin transientUser, String confirmPassword, PasswordPolicy passwordPolicy) throws BusinessException {
        ValidationUtils.checkNotNull(transientUser, "User is null");
        UserRoles userRole = userRolesDao.getUserRole(transientUser.getCustomerId(), transientUser.getUsername());
        EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(transientUser.getCustomerId(),
                transientUser.getUsername(), false);

        // The username needs a role row and the end user needs a non-blank primary email; if
        // either is missing the request fails with USERNAME_PASSWORD_MISMATCH.
        if (userRole != null && StringUtils.isNotBlank(endUser.getPrimaryEmail())) {
            IdpUserLogin login = new IdpUserLogin();
            login.setCustomerId(endUser.getCustomerId());
            login.setUsername(transientUser.getUsername());

            // The lookup uses the end user's customer id and the username from the request; the
            // stored hash, salt and iteration count it returns drive both checks below.
            IdpUserCredentials credentials = idpUserCredentialsDao.getUserCredentials(login);
            // The current password from the request is hashed with the stored salt and iteration
            // count and compared with the stored hash; a mismatch throws
            // CUSTOMER_CURRENT_PASSWORD_INVALID.
            if (!PasswordHasher.passwordsMatchUsingSalt(credentials.getPassword(),
                    transientUser.getPlaintextPassword(),
                    credentials.getHashedSalt(),
                    credentials.getPasswordHashIterations())) {
                LOGGER.debug("Customer password is not valid. ");
                throw new BusinessException("Customer password is not valid ",
                        BusinessErrorCode.CUSTOMER_CURRENT_PASSWORD_INVALID);
            }
            // The new password is checked the same way, so a new password equal to the current one
            // is rejected before anything is written.
            if (PasswordHasher.passwordsMatchUsingSalt(credentials.getPassword(),
                    confirmPassword,
                    credentials.getHashedSalt(),
                    credentials.getPasswordHashIterations())) {
                LOGGER.debug("Password same as existing.");
                throw new BusinessException("Customer password is not valid " + transientUser,
                        BusinessErrorCode.NEW_PASSWORD_SAME_AS_OLD_PASSSWORD);
            }
            // The new password replaces the plaintext on the request object because updatePassword
            // reads the password to store from there; this changes the caller's object.
            transientUser.setPlaintextPassword(confirmPassword);
            updatePassword(transientUser, passwordPolicy);
            // The mail goes out only after updatePassword returns, so an exception there means no
            // mail is sent.
            sendMail.sendUpdateMail(endUser);
        } else {
            throw new BusinessException("Customer password is not valid " + transientUser,
                    BusinessErrorCode.USERNAME_PASSWORD_MISMATCH);
        }
        // Each failure path above throws, so true is returned only after a completed change.
        return true;
    }

    /**
     * This method is used to update customer password.
     */
    @Transactional(rollbackFor = {SystemException.class, BusinessException.class})
    @Override
    public boolean updatePassword(TransientUserLogin transientUser, PasswordPolicy passwordPolicy) {
        ValidationUtils.checkNotNull(transientUser,"User is null");

        IdpUserCredentials idpUserCredentials = null;
        // The end user is looked up again by the same customer id and username that resetPassword
        // used.
        EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(transientUser.getCustomerId(),
                transientUser.getUsername(), false);


        // With a blank primary email nothing is written, yet the method still logs success and
        // returns true.
        if (StringUtils.isNotBlank(endUser.getPrimaryEmail())) {
            LOGGER.debug("Customer Admin's endUser so update endUser password also");
            idpUserCredentials = new IdpUserCredentials();
            // A new random salt is drawn for each change, and the default iteration count is
            // stored with the hash so that later checks hash with the same count.
            String hashedSalt = PasswordHasher.getRandomSalt();
            String hashedPassword = PasswordHasher.hashAndSaltPassword(transientUser.getPlaintextPassword(), hashedSalt,
                    Constants.PASSWORD_HASH_ITERATIONS.DEFAULT_PASSWORD_HASH_ITERATIONS);

            // The credentials row uses the primary email as its username, not the username from
            // the request.
            idpUserCredentials.setUsername(endUser.getPrimaryEmail());
            idpUserCredentials.setCustomerId(endUser.getCustomerId());
            idpUserCredentials.setPassword(hashedPassword);
            idpUserCredentials.setEndUserId(endUser.getUserId());
            idpUserCredentials.setHashedSalt(hashedSalt);
            idpUserCredentials.setIsChangePassword(transientUser.getIsChangePassword());
            idpUserCredentials.setPasswordHashIterations(Constants.PASSWORD_HASH_ITERATIONS.DEFAULT_PASSWORD_HASH_ITERATIONS);
            LOGGER.debug("Hashed password generated in customer handler");

            // The expiry date is set from the password policy before the row is saved.
            Utility.setPasswordExpiryDate(idpUserCredentials, passwordPolicy);
            IdpUserCredentials updatedIdpUserCredentials = idpUserCredentialsDao.updatePassword(idpUserCredentials);

            // The credentials returned by the DAO go into the history together with the policy's
            // count of past passwords to track.
            userCredsHistoryHandler.addNewCredHistory(updatedIdpUserCredentials,passwordPolicy.getTrackLastNPasswords());

            // The plaintext is attached to the end user so that the END_USER_PASSWORD_SYNC event
            // raised next carries the new password.
            endUser.setTransientUserPassword(transientUser.getPlaintextPassword());
            RaiseEvent.endUserModificationEvent(endUser, EventNames.END_USER_PASSWORD_SYNC);
            // Provisioning receives the new password last, after the database row, the history
            // entry and the event.
            userProvisioningHandler.resetUserPassword(userProvisioningHandler.getUserWrapperForProvisioning(endUser.getCustomerId(), endUser, null)
                    , transientUser.getPlaintextPassword());
        }
        LOGGER.debug("Password changed successfully");
        return true;
    }

    public void setSendMail(SMTPHandler sendMail) {
        this.sendMail = sendMail;
    }


    public IdpUserCredentialsDao getIdpUserCredentialsDao() {
        return idpUserCredentialsDao;
    }

    public void setIdpUserCredentialsDao(IdpUserCredentialsDao idpUserCredentialsDao) {
        this.idpUserCredentialsDao = idpUserCredentialsDao;
    }

    public IdpAuthenticationHandler getIdpAuthenticationHandler() {
        return idpAuthenticationHandler;
    }

    public void setUserRolesDao(UserRolesDao userRolesDao) {
        this.userRolesDao = userRolesDao;
    }

    public void setIdpAuthenticationHandler(IdpAuthenticationHandler idpAuthenticationHandler) {
        this.idpAuthenticationHandler = idpAuthenticationHandler;
    }

    public RbaConfigurationHandler getRbaConfigurationHandler() {
        return rbaConfigurationHandler;
    }

    public void setRbaConfigurationHandler(RbaConfigurationHandler rbaConfigurationHandler) {
        this.rbaConfigurationHandler = rbaConfigurationHandler;
    }

    public void setPasswordPolicyHandler(PasswordPolicyHandler passwordPolicyHandler) {
        this.passwordPolicyHandler = passwordPolicyHandler;
    }

    public void setUserProvisioningHandler(UserProvisioningHandler userProvisioningHandler) {
        this.userProvisioningHandler = userProvisioningHandler;
    }

    public void setUserHandler(EndUserHandler userHandler) {
        this.userHandler = userHandler;
    }
}

/*
 * Runs the username/password step of a login in two phases that share one AuthnSessionContext.
 * initialize looks up the end user and may copy the IdP policy's second-factor type onto them. It
 * then checks that the user is registered and stores the customer id and an attempt budget in the
 * session. authenticate picks a per-customer handler (LDAP or local) and validates the
 * credentials, with an optional local retry after an LDAP failure. On failure it decrements the
 * remaining attempts and disables the user at zero; on success it may sync the password locally
 * and resets the counter. Both phases record an error status carrying the exception's error code
 * before rethrowing a BusinessException or SystemException.
 */
package com.lanvirio.mobileauth.otp.authn.state;

import com.lanvirio.mobileauth.otp.authn.data.AuthResponse;
import com.lanvirio.mobileauth.otp.authn.data.AuthnToken;
import com.lanvirio.mobileauth.otp.authn.data.IdpUsernamePasswordToken;
import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.idp.handler.AuthnDecisionHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AuthnHandlerFactory;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthnHandler;
import com.lanvirio.mobileauth.otp.ldap.dto.LDAPAuthResponse;
import com.lanvirio.mobileauth.otp.ldap.handler.LdapAuthenticationHandler;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatusCode;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.DynamicStatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.dto.PasswordPolicyConstants;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.ServletActionContext;
import org.springframework.util.ClassUtils;

public class AuthnIdpUsernamePasswordTask extends AuthnSessionStateTask {

    private static final Logger LOGGER = LogManager.getLogger(AuthnSessionStateTask.class.getName());

    /**
     * Resolves the user and prepares the session for authenticate; the status ends as
     * USER_NOT_REGISTERED or SUCCESS, or as an error status if a handler throws.
     */
    @Override
    public void initialize(AuthnSessionContext authnSessionContext, AuthnToken authnToken) throws SystemException, BusinessException {
        // Fetch user for a customer
        try {
            LOGGER.debug("Initializing AuthnIdpUsernamePasswordTask");
            // The cast throws ClassCastException if the token is any other AuthnToken type.
            IdpUsernamePasswordToken idpAuthToken = (IdpUsernamePasswordToken) authnToken;
            Long customerId = idpAuthToken.getCustomerId();
            IdpUserLogin userLogin = new IdpUserLogin();
            userLogin.setCustomerId(customerId);
            userLogin.setUsername(idpAuthToken.getSubject());
            userLogin.setCleartextPassword(idpAuthToken.getCredentials());
            EndUser endUser = getEndUserHandler().getEndUserByUsernameOrEmailOrPhone(userLogin.getCustomerId(), idpAuthToken.getSubject(), true);
            // The policy's second-factor type is copied to the user only when it is non-null, is
            // not NONE (compared ignoring case) and is configured for this user.
            if (authnSessionContext.getIdpPolicy().getSecondFactorAuthType() != null && !StringUtils.equalsIgnoreCase(authnSessionContext.getIdpPolicy().getSecondFactorAuthType(), AuthenticationType.NONE.getType()) && getEndUserHandler().is2FAMethodConfigured(endUser.getCustomerId(), endUser, authnSessionContext.getIdpPolicy().getSecondFactorAuthType())) {
                endUser.setSecondFactorAuthType(authnSessionContext.getIdpPolicy().getSecondFactorAuthType());
            }
            authnSessionContext.setEndUser(endUser);
            Boolean isUserRegistered = getIdpAuthenticationHandler().isExistingUser(endUser);
            if (!isUserRegistered) {
                authnSessionContext.setAuthnStatusCode(AuthnStatusCode.USER_NOT_REGISTERED);
            } else {
                authnSessionContext.setCustomerId(customerId);
                authnSessionContext.setEndUser(endUser);
                // Get no of attempts from session else from password policy
                PasswordPolicy passwordPolicy = getPasswordPolicyHandler().getPasswordPolicyForCustomer(customerId);
                Integer noOfAttempts = passwordPolicy.getNoOfAttempts();
                if (noOfAttempts == null) {
                    noOfAttempts = 3;
                }
                if (authnSessionContext.getNoOfAttempts() >= 1) {
                    noOfAttempts = authnSessionContext.getNoOfAttempts();
                }
                authnSessionContext.setNoOfAttempts(noOfAttempts);
                authnSessionContext.setAuthnStatusCode(AuthnStatusCode.SUCCESS);
            }
            LOGGER.debug("Completed Initializing AuthnIdpUsernamePasswordTask, status: {}", authnSessionContext.getAuthnStatusCode());
        } catch (BusinessException | SystemException e) {
            // The status records the exception's own error code so the caller sees it after the
            // rethrow; this relies on both caught types implementing IErrorCode.
            authnSessionContext.setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR, ((IErrorCode) e).getErrorCode()));
            throw e;
        }
    }

    @Override
    public void authenticate(AuthnSessionContext authnSessionContext, AuthnToken authnToken) {
        try {
            LOGGER.info("Authenticate AuthnIdpUsernamePasswordTask");

            IdpUsernamePasswordToken idpAuthToken = (IdpUsernamePasswordToken) authnToken;
            IdpUserLogin userLogin = new IdpUserLogin();
            Map<String, String[]> attributes = new HashMap<>();

            userLogin.setCustomerId(idpAuthToken.getCustomerId());
            userLogin.setUsername(idpAuthToken.getSubject());
            userLogin.setCleartextPassword(idpAuthToken.getCredentials());
            userLogin.setIpAddress(authnSessionContext.getIpAddress());
            // The handler depends on the customer; later branches compare its runtime class with
            // LdapAuthenticationHandler to tell LDAP from local login.
            AuthnHandlerFactory authnHandler = AuthnDecisionHandler.getAuthenticationHandler(idpAuthToken.getCustomerId());

            LOGGER.info("IdpUserLogin for customer: {}, username: {}", idpAuthToken.getCustomerId(), idpAuthToken.getSubject());

            //handles scenario with LDAP and Idp.
            PasswordPolicy passwordPolicy = getPasswordPolicyHandler().getPasswordPolicyForCustomer(idpAuthToken.getCustomerId());
            Integer noOfAttemptsAllowed = passwordPolicy.getNoOfAttempts();
            Integer disablePeriod = passwordPolicy.getTimeToDisable();
            int noOfAttemptsRem;
            // For LDAP the remaining count comes from the session (set by initialize or a previous
            // failure). Otherwise it is the allowed attempts minus the recorded failures within
            // the disable period, e.g. 5 allowed and 2 failures gives 3.
            if (authnHandler.getClass() == LdapAuthenticationHandler.class) {
                noOfAttemptsRem = authnSessionContext.getNoOfAttempts();
            } else {
                EndUser endUser = getEndUserHandler().getEndUserByUsernameOrEmailOrPhone(authnSessionContext.getCustomerId(), authnSessionContext.getUsernameOrEmail(), false);
                noOfAttemptsRem = noOfAttemptsAllowed - getIdpAuthenticationHandler().getNoOfFailedAttempts(endUser.getUserId(), disablePeriod);
            }

            userLogin.setUserIdentifier(authnSessionContext.getUsernameOrEmail());
            AuthResponse authResponse = authnHandler.validateIdpUserCredentials(userLogin);
            // Only an LDAP response carries profile attributes; they are kept in the session for
            // later steps.
            if (authResponse instanceof LDAPAuthResponse) {
                LDAPAuthResponse response = (LDAPAuthResponse) authResponse;
                attributes = response.getProfileAttributes();            //Store profile attributes received from LDAP
                authnSessionContext.setAttributes(attributes);
            }
            // When LDAP rejects the user and the customer enables local login after LDAP, the
            // credentials are checked again with the idpAuthnHandler bean. The variable is
            // reassigned, so later class checks see that handler.
            if (!authResponse.isAuthenticated() && authnHandler.getClass() == LdapAuthenticationHandler.class) {     //fall back to local idp authentication when enabled after LDAP
                if (AuthnDecisionHandler.isIdpLoginAfterLDAPActivated(idpAuthToken.getCustomerId())) {
                    authnHandler = (AuthnHandlerFactory) StaticContextHolder.getBean("idpAuthnHandler");
                    authResponse = authnHandler.validateIdpUserCredentials(userLogin);
                }
            }
            if (!authResponse.isAuthenticated()) {
                //record the unsuccessful login
                getIdpAuthenticationHandler().updateUnsuccessfulLoginTime(idpAuthToken.getCustomerId(), idpAuthToken.getSubject());
                // Floored at zero, so 1 becomes 0 and triggers disabling, and 0 stays 0 rather
                // than going negative.
                noOfAttemptsRem = Math.max(noOfAttemptsRem - 1, 0);
                LOGGER.debug("No. of attempts Remaining {}", noOfAttemptsRem);

                authnSessionContext.setNoOfAttempts(noOfAttemptsRem);
                // Failure clears the "Verified" attribute from the HTTP session, creating a
                // session first if none exists.
                ServletActionContext.getRequest().getSession(true).removeAttribute("Verified");
                IdpUserCredentials userCredentials = new IdpUserCredentials();
                userCredentials.setCustomerId(idpAuthToken.getCustomerId());
                userCredentials.setUsername(idpAuthToken.getSubject());
                // With attempts left, the status is USER_CREDENTIALS_NOT_VALID. The LDAP handler's
                // own status code is passed through only when local login after LDAP is not
                // enabled.
                if (noOfAttemptsRem >= 1) {
                    if (authnHandler.getClass() == LdapAuthenticationHandler.class) {
                        if (!AuthnDecisionHandler.isIdpLoginAfterLDAPActivated(idpAuthToken.getCustomerId())) {
                            authnSessionContext.setAuthnStatusCode(authResponse.getStatusCode());
                        } else {
                            authnSessionContext.setAuthnStatusCode(AuthnStatusCode.USER_CREDENTIALS_NOT_VALID);
                        }
                    } else {
                        authnSessionContext.setAuthnStatusCode(AuthnStatusCode.USER_CREDENTIALS_NOT_VALID);
                    }
                } else {
                    // No attempts remain, so the user is disabled under the password policy and
                    // the step ends with ERROR.
                    getIdpAuthenticationHandler().disableIdpUser(userCredentials, passwordPolicy, authnSessionContext.getEndUser());
                    authnSessionContext.setAuthnStatusCode(AuthnStatusCode.ERROR);
                }
            } else // complete the login
            {
                //sync ad password to local
            	LOGGER.info("Authentication successful. If it was via LDAP / AD, check if local password needs to be synced from AD");
                // getUserClass strips a Spring proxy subclass so a proxied local handler still
                // matches IdpAuthnHandler; any other handler, such as LDAP, copies the password to
                // the local store.
                if (ClassUtils.getUserClass(authnHandler) != IdpAuthnHandler.class) {
                    authnHandler.updateLocalPassword(userLogin);
                }

                // The counter goes back to the policy's allowed attempts, or the default constant
                // when the policy has none.
                authnSessionContext.setNoOfAttempts((Integer) ObjectUtils.defaultIfNull(noOfAttemptsAllowed, PasswordPolicyConstants.PASSWORD_POLICY_CONSTANTS.NO_OF_ATTEMPTS));
                LOGGER.debug("Reseting no of attempt if authenticated to : {}", noOfAttemptsAllowed);

                // Update database, only when mfa not mandatory
                if (authnSessionContext.getIdpPolicy().getIsSecondFactorMandatory() == Boolean.FALSE) {
                    getIdpAuthenticationHandler().updateSuccessfulLoginTime(idpAuthToken.getCustomerId(), idpAuthToken.getSubject());
                }
                authnSessionContext.setAuthnStatusCode(AuthnStatusCode.SUCCESS);
            }
            LOGGER.debug("Completed Authenticating AuthnIdpUsernamePasswordTask, status: {}", authnSessionContext.getAuthnStatusCode());
        } catch (BusinessException | SystemException e) {
            // Same error handling as initialize: the status gets the exception's error code, then
            // the exception is rethrown.
            authnSessionContext.setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR, ((IErrorCode) e).getErrorCode()));
            throw e;
        }
    }
}

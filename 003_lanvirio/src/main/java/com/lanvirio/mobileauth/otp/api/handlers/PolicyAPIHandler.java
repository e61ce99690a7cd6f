package com.lanvirio.mobileauth.otp.api.handlers;

import com.lanvirio.mobileauth.otp.api.dto.AdminAPIStatus;
import com.lanvirio.mobileauth.otp.api.dto.PolicyAPIRequest;
import com.lanvirio.mobileauth.otp.api.dto.PolicyAPIResponse;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.CustomerOptionsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.OidcAuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.User2FADetailsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthenticationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.handler.PasswordPolicyHandler;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.User2FAMethods;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.util.List;

import lombok.SneakyThrows;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Handlers are injected in two ways: five through the setters below and four by field autowiring.
 * None is null-checked before use, so all nine must be set before any method runs.
 */
public class PolicyAPIHandler {
    private static final Logger LOGGER = LogManager.getLogger(PolicyAPIHandler.class.getName());
    private IdpPolicyHandler idpPolicyHandler;
    private CustomerHandler customerHandler;
    private EndUserHandler userHandler;
    private OidcAuthenticationHandler oidcAuthenticationHandler;
    private CustomerLicenseHandler customerLicenseHandler;
    @Autowired
    private User2FADetailsHandler user2FADetailsHandler;
    @Autowired
    private PasswordPolicyHandler passwordPolicyHandler;
    @Autowired
    private IdpAuthenticationHandler idpAuthenticationHandler;
    @Autowired
    private CustomerOptionsHandler customerOptionsHandler;

    /**
     * Verifies the customer authorization key provided in the request.
     * This method ensures that the customer key in the request matches the authorization key.
     * If they do not match, it logs an error and returns false, indicating unauthorized access.
     *
     * @param request The API request containing the customer key and other required parameters.
     * @return {@code true} if the customer key in the request matches the authorization key, {@code false} otherwise.
     */
    public boolean checkCustomerAuthorization(final PolicyAPIRequest request) {
        Long customerId = request.getCustomerKeyAsLong();

        // The customer IDs are compared as long values, not as Long objects. Using == on the boxed
        // values would compare references and could fail for equal IDs outside the small-value
        // cache.
        if (request.getRequestCustomerId().longValue() != customerId.longValue()) {
            LOGGER
                    .error("The customer key in the request is different from the authorization key - ABORT");
            return false;
        }
        // This is reached only when both keys match. fetchPolicy reads the customer from both
        // getters, and they agree only if this check passed.
        customerHandler.verifyCustomerById(customerId);
        return true;
    }

    /**
     * Fetches the policy for the user based on the username and application name or client ID.
     * This method retrieves the user details and fetches the policy.
     * If the user is not found or the policy is not found, it returns an appropriate error response.
     * If the user is disabled, the response will include the lockout status and the remaining time.
     * If the policy requires a second factor or fraud prevention, it retrieves the allowed 2FA methods.
     *
     * @param request The API request containing the customer key, username and other required parameters to identify the user and tenant
     * @return {@link PolicyAPIResponse} The response containing the policy details and status.
     */
    public PolicyAPIResponse fetchPolicy(final PolicyAPIRequest request) {
        try {
            // The username is lowercased before lookup, so all lookups and the 2FA method query
            // below use the lowercase form.
            request.setUsername(StringUtils.lowerCase(request.getUsername()));
            Long customerId = request.getCustomerKeyAsLong();
            String username = request.getUsername();
            /* Get the user by username, email or phone. */
            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, false);

            // Boolean.parseBoolean gives false for a missing option or any value other than "true"
            // in any case. The alias lookup then never runs.
            boolean usernameAliasEnabled = Boolean.parseBoolean(OptionsHandlerProvider.getCustomerOptionValue(customerId, CustomerOptionType.ENABLE_USERNAME_ALIASES.toString()));

            // A user with a blank username counts as not found. The alias lookup is tried only
            // when the direct lookup failed.
            if (usernameAliasEnabled && (endUser == null || StringUtils.isBlank(endUser.getUsername()))) {
                // If the user is not found by username, email or phone, check if the username is an alias
                EndUser endUserByAlias = userHandler.getEndUserByUsernameAlias(username, customerId, usernameAliasEnabled);
                if (endUserByAlias != null) {
                    LOGGER.debug("PolicyAPIHandler fetchPolicy found user {} with username alias {}", endUserByAlias.getPrimaryEmail(), username);
                    // user found then set as username
                    endUser = endUserByAlias;
                    // The request username is replaced by the user's real username. The success
                    // message and the 2FA method lookup then use that name, not the alias.
                    request.setUsername(endUser.getUsername());
                }
            }

            if (endUser == null || StringUtils.isBlank(endUser.getUsername())) {
                return new PolicyAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.USER_NOT_FOUND, Messages.getMessage("msg.user.not.found"));
            }
            // Fetch the password policy for the customer
            PasswordPolicy passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(endUser.getCustomerId());
            if (endUser.getMarkForDeletion()) {
                // This exception is caught below and turned into an ERROR response with this
                // message, not USER_NOT_FOUND.
                throw new BusinessException(Messages.getMessage("error.user.disabled"), BusinessErrorCode.ENDUSER_DISABLED_BY_ADMIN);
            }
            String applicationName = request.getApplicationName();
            String clientID = request.getClientID();

            // applicationName takes precedence. clientID is read only when applicationName is
            // blank.
            if (StringUtils.isBlank(applicationName)) {
                // fetch the application name from client ID
                if (StringUtils.isBlank(clientID)) {
                    return new PolicyAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.FAILED, "Missing Parameters: 'applicationName' or 'clientID' parameters are required");
                }
                OidcClientDetails clientDetails = oidcAuthenticationHandler.getOidcClientDetailsByClientId(request.getRequestCustomerId(), clientID);
                if (clientDetails == null) {
                    PolicyAPIResponse response = new PolicyAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.FAILED, "Invalid Client ID: No app for client ID " + clientID + " found");
                    return response;
                } else {
                    applicationName = clientDetails.getClientName();
                }
            }
            /* Fetch the policy for the user. */
            List<IdpPolicy> idpPolicies = idpPolicyHandler.getAllIdpPoliciesByCustomApplicationName(request.getCustomerKeyAsLong(), endUser.getPrimaryEmail(),
                    applicationName);

            if (idpPolicies.isEmpty()) {
                return new PolicyAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.FAILED, "App Policy not found for the requested user");
            }
            // The policy list is never empty here, because the empty case returned above.
            IdpPolicy idpPolicy = idpPolicyHandler.getPolicyWithHighestScore(idpPolicies);

            LOGGER.debug("Policy found for the user {} - {}", endUser.getUsername(), idpPolicy.getPolicyName());
            PolicyAPIResponse response = new PolicyAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.SUCCESS,
                    "App Policy Found for user - " + request.getUsername());
            response.setApplicationName(idpPolicy.getApplicationName());
            response.setPolicyName(idpPolicy.getPolicyName());
            response.setSecondFactorEnabled(idpPolicy.getIsSecondFactorMandatory());
            response.setFraudPreventionEnabled(idpPolicyHandler.isFraudPreventionEnabled(idpPolicy));
            response.setGroupName(idpPolicy.getGroupName());
            response.setFirstFactorAuthType(idpPolicy.getFirstFactorAuthType());
            response.setSecondFactorAuthType(idpPolicy.getSecondFactorAuthType());
            // check if the user is disabled and return the reason of why the user is disabled
            if (idpAuthenticationHandler.isUserDisabled(endUser.getCustomerId(), endUser, passwordPolicy)) {
                Long elapsedTime = idpAuthenticationHandler.getLastFailedLoginTime(endUser.getUserId(), endUser.getCustomerId());
                // The difference is computed as a long and narrowed. For example, timeToDisable 30
                // with elapsed 12 gives 18. Math.toIntExact throws ArithmeticException on int
                // overflow, and the catch below does not handle it.
                Integer remainingTime = Math.toIntExact(passwordPolicy.getTimeToDisable().intValue() - elapsedTime);
                String responseMessage = Messages.getMessage(BusinessErrorCode.ENDUSER_DISABLED_WITH_FAILED_ATTEMPT_TIMED.getDescription()).formatted(remainingTime);
                response.setUserLockoutStatus(responseMessage);
            }

            // 2FA methods are fetched only when a second factor or fraud prevention is enabled.
            // Otherwise user2FAMethods stays unset in the response.
            if (response.getStatus() == AdminAPIStatus.SUCCESS &&
                    (response.getSecondFactorEnabled() || response.getFraudPreventionEnabled())) {
                List<User2FAMethods> user2FAMethods = user2FADetailsHandler
                        .getAllowed2FAMethodsForUser(request.getCustomerKeyAsLong(), request.getUsername());
                response.setUser2FAMethods(user2FAMethods);
            }
            return response;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred while fetching app policy for the user: %s", request.getUsername()), e);
            return new PolicyAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.ERROR, e.getMessage());
        }
    }

    /**
     * Fetches the policy for the user along with the license status.
     * This method retrieves the policy using the {@link #fetchPolicy(PolicyAPIRequest)} method and
     * checks the active license status for the customer.
     * If the license is expired or about to expire, it sets the appropriate status in the response.
     *
     * @param request The API request containing the customer key and other required parameters.
     * @return {@link PolicyAPIResponse} The response containing the policy details,
     *         user lockout status, and license expiry status.
     */
    @SneakyThrows
    public PolicyAPIResponse fetchThePolicyAlongWithLicenseStatus(final PolicyAPIRequest request) {
        // fetchPolicy returns its failures as responses rather than throwing. The license status
        // is therefore added to error responses too.
        PolicyAPIResponse response = fetchPolicy(request);
        try {
            customerLicenseHandler.checkIfAnyActiveMoIdpLicenseExists(request.getCustomerKeyAsLong());
        } catch (BusinessException e) {
            // Only the two expiry codes are reported. Any other BusinessException from the license
            // check is swallowed and the status falls through to ACTIVE.
            if (e.getErrorCode() == BusinessErrorCode.LICENSE_EXPIRED ||
                    e.getErrorCode() == BusinessErrorCode.LICENSE_WILL_EXPIRE_SOON) {
                // The status is the error code's string form, and the policy fields from
                // fetchPolicy are kept.
                response.setLicenseExpiryStatus(e.getErrorCode().toString());
                return response;
            }

        }
        response.setLicenseExpiryStatus("ACTIVE");
        return response;
    }


    public void setCustomerHandler(CustomerHandler customerHandler) {
        this.customerHandler = customerHandler;
    }

    public void setIdpPolicyHandler(IdpPolicyHandler idpPolicyHandler) {
        this.idpPolicyHandler = idpPolicyHandler;
    }

    public void setUserHandler(EndUserHandler userHandler) {
        this.userHandler = userHandler;
    }

    public void setOidcAuthenticationHandler(OidcAuthenticationHandler oidcAuthenticationHandler) {
        this.oidcAuthenticationHandler = oidcAuthenticationHandler;
    }

    public void setCustomerLicenseHandler(CustomerLicenseHandler customerLicenseHandler) {
        this.customerLicenseHandler = customerLicenseHandler;
    }
}

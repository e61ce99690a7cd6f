/*
 * Picks the authentication handler or customer handler for a customer or user role. It loads the
 * customer's default external identity provider configuration through
 * IdpConfigurationHandlerProvider and, when its type is LDAP, also that customer's LDAP
 * configuration. Private predicates over those settings choose one of several handler beans. Each
 * bean is fetched from StaticContextHolder on first use and cached in a static field by a
 * synchronized getter, so StaticContextHolder must be ready before the first call. The class is
 * used only through static methods, and its constructor throws.
 */
package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.mobileauth.otp.apiauth.APIAuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.handler.CustomerHandlerFactory;
import com.lanvirio.mobileauth.otp.business.handler.LdapCustomerHandler;
import com.lanvirio.mobileauth.otp.ldap.handler.LdapAuthenticationHandler;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityProviderType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLdapConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserRoles;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AuthnDecisionHandler {

	private static final Logger LOGGER = LogManager.getLogger(AuthnDecisionHandler.class.getName());

	/**
	 * Cached handler beans, null until their getter first runs; they are written only inside the
	 * synchronized getters below.
	 */
	private static LdapAuthenticationHandler ldapAuthHandler;
	private static AuthnHandlerFactory idpAuthnHandler;
	private static CustomerHandlerFactory ldapCustomerHandler;
	private static CustomerHandlerFactory idpCustomerHandler;
	private static AuthnHandlerFactory apiAuthHandler;
	private static AuthnHandlerFactory dbAuthHandler;

	/**
	 * Package-private and throwing, so no instance can be created.
	 */
	AuthnDecisionHandler() {
		throw new IllegalStateException("Cannot create object of Utility Classes");
	}

	/**
	 * Loads the customer's default IdP configuration and passes it to the two-argument overload.
	 */
	public static AuthnHandlerFactory getAuthenticationHandler(Long customerId) {
		LOGGER.debug("getAuthenticationHandler for customer : {}", customerId);
		ExternalIdpConfiguration defaultIdpConfig = IdpConfigurationHandlerProvider
				.getDefaultIdpConfigurationForCustomer(customerId);
		return AuthnDecisionHandler.getAuthenticationHandler(customerId, defaultIdpConfig);
	}

	/**
	 * Checks run in a fixed order: active LDAP, then DATABASE with end-user login, then API with
	 * end-user login, else the IdP handler. A null config fails every predicate and yields the IdP
	 * handler. Example: type "api" with endUserLogin TRUE gives the API handler, but endUserLogin
	 * null or FALSE falls through to the IdP handler.
	 */
	public static AuthnHandlerFactory getAuthenticationHandler(Long customerId, ExternalIdpConfiguration defaultIdpConfig) {
		LOGGER.debug("getAuthenticationHandler for customer : {}", customerId);
		if (isLDAPConfigurationActivated(defaultIdpConfig, customerId)) {
			return getLdapAuthHandler();
		} else if (isDATABASEConfigurationActivated(defaultIdpConfig)) {
			return getDbAuthHandler();
		} else if (isAPIConfigurationActivated(defaultIdpConfig)) {
			return getApiAuthHandler();
		} else {
			return getIdpAuthnHandler();
		}
	}

	/**
	 * Role-aware choice. Admins never get the API handler and, under LDAP, get the LDAP handler
	 * only when authenticateAdminFromLdap is TRUE. This path has no DATABASE branch, so a
	 * DATABASE-type config ends in the IdP handler.
	 */
	public static AuthnHandlerFactory getAuthenticationHandler(UserRoles userRole) {
		LOGGER.debug("getAuthenticationHandler for userRole : {}", userRole);
		ExternalIdpConfiguration idpConfig = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(userRole.getCustomerId());
		// No default configuration for the role's customer means IdP authentication.
		if (idpConfig == null) {
			return getIdpAuthnHandler();
		} else if (StringUtils.equalsIgnoreCase( idpConfig.getIdpType(),  IdentityProviderType.LDAP.name())) {
			CustomerLdapConfiguration ldapConfig = IdpConfigurationHandlerProvider
					.getCustomerLdapConfiguration(userRole.getCustomerId(), idpConfig.getIdentifier());
			LOGGER.debug("customer LDAP config: {}", ldapConfig);
			// Only Boolean.TRUE counts as activated; a missing LDAP config or a null flag both
			// count as inactive.
			boolean isLdapActivated = Optional.ofNullable(ldapConfig)
					.filter(config -> Boolean.TRUE.equals(config.getIsActivated())).isPresent();
			// ldapConfig is non-null whenever isLdapActivated is true, and the && short-circuits
			// first, so the admin flag getter is reached only on a present config. Example: active
			// LDAP, admin role, flag null gives the IdP handler.
			if (isLdapActivated && (!Role.isAdmin(userRole.getRole())
					|| Boolean.TRUE.equals(ldapConfig.getAuthenticateAdminFromLdap()))) {
				return getLdapAuthHandler();
			} else {
				return getIdpAuthnHandler();
			}

		} else {
			// Non-admins with an API config that allows end-user login get the API handler;
			// everyone else, including admins, gets the IdP handler.
			if (!Role.isAdmin(userRole.getRole()) && AuthnDecisionHandler.isAPIConfigurationActivated(idpConfig)) {
				return getApiAuthHandler();
			} else
				return getIdpAuthnHandler();
		}
	}

	/**
	 * The LDAP customer handler is chosen only when LDAP is active and admins authenticate from
	 * LDAP; otherwise the IdP customer handler is used.
	 */
	public static CustomerHandlerFactory getCustomerHandler(Long customerId) {
		LOGGER.debug("getCustomerHandler for customer : {}", customerId);
		ExternalIdpConfiguration idpConfig = IdpConfigurationHandlerProvider
				.getDefaultIdpConfigurationForCustomer(customerId);
		return AuthnDecisionHandler.isLdapAdminLoginActivated(customerId, idpConfig) ? getLdapCustomerHandler()
				: getIdpCustomerHandler();
	}

	/**
	 * True only for an LDAP-type default config whose LDAP config exists, is activated, and has
	 * either authenticateAdminFromLdap or allowIdpAuthenticationAfterLdap set to TRUE.
	 */
	public static boolean isIdpLoginAfterLDAPActivated(Long customerId) {
		LOGGER.debug("isIdpLoginAfterLDAPActivated for customer : {}", customerId);
		ExternalIdpConfiguration idpConfig = IdpConfigurationHandlerProvider
				.getDefaultIdpConfigurationForCustomer(customerId);
		if (idpConfig != null && StringUtils.equalsIgnoreCase(idpConfig.getIdpType(),  IdentityProviderType.LDAP.name())) {
			CustomerLdapConfiguration ldapConfig = IdpConfigurationHandlerProvider
					.getCustomerLdapConfiguration(customerId, idpConfig.getIdentifier());
			LOGGER.debug("customer LDAP configuration: {}", ldapConfig);
			return Optional.ofNullable(ldapConfig)
					.map(config -> Boolean.TRUE.equals(config.getIsActivated())
							&& (Boolean.TRUE.equals(config.getAuthenticateAdminFromLdap())
									|| Boolean.TRUE.equals(config.getAllowIdpAuthenticationAfterLdap())))
					.orElse(false);
		} else {
			return Boolean.FALSE;
		}
	}
	
	/**
	 * Same rule as isIdpLoginAfterLDAPActivated, but it takes the config directly and looks up
	 * LDAP settings under the config's own customer id.
	 */
	public static boolean isIdpLoginAfterLDAPActivatedForBroker(ExternalIdpConfiguration idpConfig) {
		if (idpConfig != null && StringUtils.equalsIgnoreCase(idpConfig.getIdpType(),  IdentityProviderType.LDAP.name())) {
			CustomerLdapConfiguration ldapConfig = IdpConfigurationHandlerProvider
					.getCustomerLdapConfiguration(idpConfig.getCustomerId(), idpConfig.getIdentifier());
			LOGGER.debug("customer LDAP configuration: {}", ldapConfig);
			return Optional.ofNullable(ldapConfig)
					.map(config -> Boolean.TRUE.equals(config.getIsActivated())
							&& (Boolean.TRUE.equals(config.getAuthenticateAdminFromLdap())
									|| Boolean.TRUE.equals(config.getAllowIdpAuthenticationAfterLdap())))
					.orElse(false);
		} else {
			return Boolean.FALSE;
		}
	}

	/**
	 * Only the isActivated flag is checked here; admin settings do not matter for the
	 * customer-level choice.
	 */
	private static boolean isLDAPConfigurationActivated(ExternalIdpConfiguration idpConfig, Long customerId) {
		if(idpConfig!= null && StringUtils.equalsIgnoreCase(idpConfig.getIdpType(),  IdentityProviderType.LDAP.name())) {
			CustomerLdapConfiguration ldapConfig = IdpConfigurationHandlerProvider
					.getCustomerLdapConfiguration(customerId, idpConfig.getIdentifier());
			LOGGER.debug("customer LDAP Configuration: {}", ldapConfig);
			return Optional.ofNullable(ldapConfig).map(i -> Boolean.TRUE.equals(i.getIsActivated())).orElse(false);
		}
		return Boolean.FALSE;
	}
	
	/**
	 * Matches the type case-insensitively and then requires endUserLogin to be Boolean.TRUE.
	 */
	private static boolean isDATABASEConfigurationActivated(ExternalIdpConfiguration idpConfig) {
		return Optional.ofNullable(idpConfig).filter(i -> i.getIdpType().equalsIgnoreCase(IdentityProviderType.DATABASE.name())).map(i -> Boolean.TRUE.equals(i.getEndUserLogin())).orElse(false);
	}

	private static boolean isAPIConfigurationActivated(ExternalIdpConfiguration idpConfig) {
		return Optional.ofNullable(idpConfig).filter(i -> i.getIdpType().equalsIgnoreCase(IdentityProviderType.API.name())).map(i -> Boolean.TRUE.equals(i.getEndUserLogin())).orElse(false);
	}

	/**
	 * Stricter than isLDAPConfigurationActivated: activation and authenticateAdminFromLdap must
	 * both be TRUE.
	 */
	private static boolean isLdapAdminLoginActivated(Long customerId, ExternalIdpConfiguration idpConfig) {
		LOGGER.debug("isLdapAdminLoginActivated for customer: {} with config: {}", customerId, idpConfig);
		if (idpConfig != null && StringUtils.equalsIgnoreCase(idpConfig.getIdpType(),  IdentityProviderType.LDAP.name())) {
			CustomerLdapConfiguration ldapConfig = IdpConfigurationHandlerProvider
					.getCustomerLdapConfiguration(customerId, idpConfig.getIdentifier());
			LOGGER.debug("Customer LDAP Configuration: {}", ldapConfig);
			return Optional.ofNullable(ldapConfig).map(i -> Boolean.TRUE.equals(i.getIsActivated())
					&& Boolean.TRUE.equals(i.getAuthenticateAdminFromLdap())).orElse(false);
		}
		return Boolean.FALSE;
	}

	/**
	 * Synchronized on the class so that concurrent first calls see the same single lookup result.
	 */
	private static synchronized LdapAuthenticationHandler getLdapAuthHandler() {
		if (ldapAuthHandler == null)
			ldapAuthHandler = StaticContextHolder.getBean(LdapAuthenticationHandler.class);
		return ldapAuthHandler;
	}

	private static synchronized AuthnHandlerFactory getIdpAuthnHandler() {
		if (idpAuthnHandler == null)
			idpAuthnHandler = StaticContextHolder.getBean(IdpAuthnHandler.class);
		return idpAuthnHandler;
	}

	private static synchronized CustomerHandlerFactory getLdapCustomerHandler() {
		if (ldapCustomerHandler == null)
			ldapCustomerHandler = StaticContextHolder.getBean(LdapCustomerHandler.class);
		return ldapCustomerHandler;
	}

	private static synchronized CustomerHandlerFactory getIdpCustomerHandler() {
		if (idpCustomerHandler == null)
			idpCustomerHandler = (CustomerHandlerFactory) StaticContextHolder.getBean("idpCustomerHandler");
		return idpCustomerHandler;
	}

	private static synchronized AuthnHandlerFactory getApiAuthHandler() {
		if (apiAuthHandler == null)
			apiAuthHandler = StaticContextHolder.getBean(APIAuthenticationHandler.class);
		return apiAuthHandler;
	}
	
	private static synchronized AuthnHandlerFactory getDbAuthHandler() {
		if (dbAuthHandler == null)
			dbAuthHandler = (AuthnHandlerFactory) StaticContextHolder.getBean("databaseAuthenticationHandler");
		return dbAuthHandler;
	}
	
}

/*
 * Stores and looks up each customer's external identity source configurations, and runs the SAML
 * broker round trip that uses them. Saving and updating normalize the incoming entity before
 * writing it: they trim strings, format certificates, remove duplicate whitelisted domains and
 * reject disallowed SQL keywords. They also keep companion LDAP, API, attribute-mapping and
 * fallback-source rows, which are keyed by the config's customer id and identifier. Login lookups
 * choose a source by matching the user's email domain, or owning customer id, against each
 * config's comma-separated domain mapping, falling back to the super admin's configs.
 * generateSAMLRequest and readSAMLResponse share state only through the relay state string, which
 * carries the customer id and audit report id from request to response.
 */
package com.lanvirio.mobileauth.otp.broker.handler;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.broker.dao.ExternalIdpConfigurationDao;
import com.lanvirio.mobileauth.otp.broker.dao.ExternalIdpsAttributeMappingDao;
import com.lanvirio.mobileauth.otp.broker.data.DatabaseUserStore;
import com.lanvirio.mobileauth.otp.broker.data.DatabaseUserStoreFactory;
import com.lanvirio.mobileauth.otp.broker.handler.handleidplogin.HandleIdpLogin;
import com.lanvirio.mobileauth.otp.broker.handler.handleidplogin.HandleIdpLoginFactory;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.UserReportHandler;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.dao.AppUserProvisioningDetailsDao;
import com.lanvirio.mobileauth.otp.dao.CustomerLdapConfigurationDao;
import com.lanvirio.mobileauth.otp.dao.ExternalAPIConfigurationDao;
import com.lanvirio.mobileauth.otp.dao.ExternalIdpFallbackSourcesDao;
import com.lanvirio.mobileauth.otp.idp.handler.DefaultIdpConfigurationsRegistry;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.ldap.handler.LDAPConnectionHandler;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.TestConnectionResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActiveUserReport;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLdapConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalApiConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpsAttributeMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplicationsAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.ExternalIdpRequestParams;
import com.lanvirio.mobileauth.otp.loaders.interfaces.IExternalIdPConfigurationHandler;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.radius.RegistryHandler;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.lanvirio.saml.CertificateUtility;
import com.lanvirio.saml.SAMLException;
import com.lanvirio.saml.SAMLManager;
import com.lanvirio.saml.SAMLResponse;
import com.lanvirio.saml.SAMLSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.Transactional;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.util.CollectionUtils;
import org.apache.struts2.ServletActionContext;
import org.json.JSONArray;

/**
 * Every field except activeUserReport is a collaborator injected through a setter. A method that
 * reaches a collaborator whose setter was never called fails with a NullPointerException, so
 * wiring must finish before any call.
 */
public class ExternalIdpConfigurationHandler implements IExternalIdPConfigurationHandler {

	private static final Logger LOGGER = LogManager.getLogger(ExternalIdpConfigurationHandler.class.getName());

	/**
	 * Main DAO for the configuration rows. Every lookup, insert, update, delete and default switch
	 * on those rows goes through this object.
	 */
	private ExternalIdpConfigurationDao externalIdpConfigurationDao;
	private ExternalIdpsAttributeMappingDao externalIdpsAttributeMappingDao;
	/**
	 * Supplies the customer-id lists under a super admin, the customer lists used to find an end
	 * user's owner, and the customer details written into audit records.
	 */
	private CustomerHandler customerHandler;
	private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;
	private CustomerLdapConfigurationDao customerLdapConfigurationDao;
	private ExternalAPIConfigurationDao externalAPIConfigurationDao;
	private AppUserProvisioningDetailsDao appUserProvisioningDetailsDao;
	private LDAPConnectionHandler ldapConnectionHandler;
	private EndUserHandler userHandler;
	private UserReportHandler userReportHandler;
	/**
	 * Created eagerly so getCustomerAdminIdForEndUser has a report object even when
	 * setActiveUserReport is never called. The same instance is handed to every end-user lookup
	 * and is shared across calls.
	 */
	private ActiveUserReport activeUserReport = new ActiveUserReport();
	/**
	 * Only makeIDPDefault notifies this handler. updateIdpConfiguration calls the static
	 * DefaultIdpConfigurationsRegistry instead.
	 */
	private RegistryHandler registryHandler;
	/**
	 * Holds the links from a config to its fallback sources. Both delete paths clear these links
	 * by config id after the configs are removed.
	 */
	private ExternalIdpFallbackSourcesDao externalIdpFallbackSourcesDao;

	@Override
	public List<ExternalIdpConfiguration> getIdpConfigurationsForCustomer(Long customerId) {
		LOGGER.debug("getIdpConfigurationsForCustomer Customer: {}", customerId);
		List<ExternalIdpConfiguration> idpConfigs = externalIdpConfigurationDao.getAllExternalIdpConfigurations(customerId);
		LOGGER.debug("getIdpConfigurationsForCustomer IDP list size: {}", idpConfigs.size());
		return idpConfigs;
	}

	/**
	 * Gathers the configs of every customer under the super admin with one DAO query. It clears
	 * the default flag on the returned objects so that, once they are merged after the super
	 * admin's own list, the loop that tracks the last default seen can pick only the super admin's
	 * default.
	 */
	public List<ExternalIdpConfiguration> getIdpConfigurationsForAllCustomers(Long superAdminId) {
		LOGGER.debug("getIdpConfigurationsForAllCustomers SuperAdmin: {}", superAdminId);
		List<Long> customerIds = customerHandler.customerIdsUnderASuperAdmin(superAdminId);
		List<ExternalIdpConfiguration> idpConfigs = externalIdpConfigurationDao.getIdpsForCustomers(customerIds);
		idpConfigs.forEach(idp -> idp.setIsDefault(Boolean.FALSE));
		return idpConfigs;
	}

	@Override
	public boolean checkIfExternalIdpConfigurationIsConfigured(Long customerId) throws SystemException {
		LOGGER.debug("checkIfExternalIdpConfigurationIsConfigured for:{}", customerId);
		return externalIdpConfigurationDao.checkIfExternalIdpConfigurationIsConfigured(customerId);
	}

	@Override
	public ExternalIdpConfiguration getDefaultIdpConfigurationForCustomer(Long customerId) {
		LOGGER.debug("getDefaultIdpConfigurationForCustomer Customer: {}", customerId);
		Long superAdminId = CustomerKeysRegistry.getSuperAdminId(customerId);
		ExternalIdpConfiguration idpConfig = externalIdpConfigurationDao.getDefaultExternalIdpConfiguration(customerId);
		if(idpConfig == null && !(superAdminId.equals(customerId))) {
			LOGGER.info("No IDP not found for Customer, getting IDPs for SuperAdmin");
			idpConfig = externalIdpConfigurationDao.getDefaultExternalIdpConfiguration(superAdminId);
		}
		return idpConfig;
	}

	@Override
	public ExternalIdpConfiguration getDefaultIdpConfigurationForCustomer(Long customerId, String userName,Boolean useCustomersIdp) {
		try {
			// Starts empty, so the blank check below always runs and derives the domain from
			// userName.
			String userDomainName = "";
			String userCustomerId = "";
			LOGGER.info("CustomerID: {} userName : {}", customerId,userName);
			Long superAdminId = CustomerKeysRegistry.getSuperAdminId(customerId);
			boolean isSuperAdmin = customerId.equals(superAdminId);

			List<ExternalIdpConfiguration> idpConfigs = getIdpConfigurationsForCustomer(customerId);

			// useCustomersIdp is unboxed only when isSuperAdmin is true, because of short-circuit
			// evaluation. A null flag is therefore allowed for ordinary customers but throws a
			// NullPointerException for a super admin.
			if(isSuperAdmin && useCustomersIdp) {
				List<ExternalIdpConfiguration> customerIdpConfigs = getIdpConfigurationsForAllCustomers(superAdminId);
				idpConfigs.addAll(customerIdpConfigs);
			}
			// Only a customer that is not the super admin falls back to the super admin's list. On
			// the super admin path there is no emptiness check, so an empty list reaches get(0)
			// below and throws IndexOutOfBoundsException rather than the BusinessException.
			if (CollectionUtils.isEmpty(idpConfigs) && !isSuperAdmin) {
				LOGGER.info("No IDP not found for Customer, getting IDPs for SuperAdmin");
				idpConfigs = getIdpConfigurationsForCustomer(superAdminId);
				if (CollectionUtils.isEmpty(idpConfigs)){
					throw new BusinessException(Messages.getMessageFromKey(
							BusinessErrorCode.EXTERNAL_IDP_CONFIGURATION_NOT_FOUND.getDescription()),
							BusinessErrorCode.EXTERNAL_IDP_CONFIGURATION_NOT_FOUND);
				}

			}

			// This is the provisional default. The loop replaces it with the last config whose
			// isDefault flag is true, so when no config is flagged the first candidate in list
			// order is used.
			ExternalIdpConfiguration defaultIdP = idpConfigs.get(0);
			if(isSuperAdmin){
				// For a super admin, this also finds which customer owns an end user with this
				// name. That id, as text, is matched against domain mappings as well, so a
				// customer's config can list a customer id in place of a domain.
				userCustomerId = getCustomerAdminIdForEndUser(customerId,userName);
			}
			if(StringUtils.isBlank(userDomainName)){
				String emailDomain = getDomainNameFromUsername(userName);
				userDomainName = StringUtils.isBlank(emailDomain) ?  userName : emailDomain;
			}
			LOGGER.debug("Domain Name to map: "+userDomainName);

			// Apply domain mapping using configuration list fetched
			for (ExternalIdpConfiguration externalIdpConfiguration : idpConfigs) {
				// Unboxes getIsDefault, so every candidate config needs a non-null default flag or
				// this loop throws.
				if (externalIdpConfiguration.getIsDefault()) {
					// mark a default IdP
					defaultIdP = externalIdpConfiguration;
				}
				if (isDomainMappingCheckRequired(externalIdpConfiguration, userDomainName)) {
					// Entries are compared without trimming and ignoring case, so a mapping must
					// be stored without spaces around its commas. For example, 'a.com,B.com'
					// matches the user domain 'b.com'.
					String[] idpConfigDomainList = externalIdpConfiguration.getDomainMapping().split(",");
					for (String idpConfigDomain : idpConfigDomainList) {
						// userCustomerId stays '' for a non-super-admin or an unmatched user. The
						// isNotBlank guard on the mapping entry keeps an empty entry, such as the
						// one produced by a trailing comma, from matching that ''.
						if (StringUtils.isNotBlank(idpConfigDomain) && Stream.of(userDomainName,userCustomerId).filter(Objects::nonNull).anyMatch(idpConfigDomain::equalsIgnoreCase)) {
							LOGGER.debug("Domain mapping found under IdP : {}", externalIdpConfiguration.getIdentifier());
							return externalIdpConfiguration;
						}
					}
				}
			}
			// With no mapping match, the default is returned only when its type equals this
			// literal or it has no domain mapping of its own. A default restricted to certain
			// domains rejects users from other domains with IDP_DOMAIN_MAPPING_NOT_FOUND. A null
			// idpType on the default throws a NullPointerException here.
			if (defaultIdP.getIdpType().equalsIgnoreCase("LANVIRIO")
					|| StringUtils.isEmpty(defaultIdP.getDomainMapping())) {
				return defaultIdP;
			} else {
				LOGGER.debug("Use of default authentication source is not allowed so throwing error");
				throw new BusinessException(Messages.getMessage("error.idp.domain.mapping.not.found"),
						BusinessErrorCode.IDP_DOMAIN_MAPPING_NOT_FOUND);
			}
		}catch (BusinessException e){
			// The catch only adds a debug line; the exception is rethrown unchanged.
			LOGGER.debug(" No Identity Source found for the customer ");
			throw e;
		}
	}

	/**
	 * customerId is the super admin id here. The method loads every customer under it, with empty
	 * name and email filters, expands those customers into their end users, and returns the owning
	 * customer id of the first end user whose primary email or username equals userName ignoring
	 * case. It returns '' when nothing matches or when the customer lookup throws
	 * BusinessException.
	 */
	private String getCustomerAdminIdForEndUser(Long customerId,String userName) {
		try {
			LOGGER.debug("ExternalIdPConfigurationHandler getCustomerAdminIdForEndUser CustomerID:{} userName:{}",
					customerId, userName);
			String matchedCustomerId = "";
			String companyName = "";
			String customerEmail = "";
			List<Customer> customerAdminsList = customerHandler
					.getCustomerListForSuperAdminWithoutAdminCheck(customerId, companyName,customerEmail);

			LOGGER.debug("Customer List during Domain Mapping : ", customerAdminsList.size());

			List<EndUser> endUserList = userReportHandler.getEndUserListFromCustomerList(customerAdminsList, activeUserReport);

			if(endUserList.size()>0){
				for (EndUser endUser : endUserList){
					if (StringUtils.equalsIgnoreCase(userName,endUser.getPrimaryEmail()) ||
							StringUtils.equalsIgnoreCase(userName,endUser.getUsername())) {
						//Sends the CustomerAdmin ID of the user being searched
						return Long.toString(endUser.getCustomerId());
					}
				}
			}
			return matchedCustomerId;
		} catch (BusinessException e) {
			LOGGER.debug(" No Customer Admins found for the SuperAdmin");
			return "";
		}
	}

	/**
	 * A config takes part in mapping only when it has a non-blank mapping and the user's domain is
	 * non-blank. The domain is blank only when userName itself was blank.
	 */
	private boolean isDomainMappingCheckRequired(ExternalIdpConfiguration idpConfig, String userDomainName) {
		return (StringUtils.isNotBlank(idpConfig.getDomainMapping()) && StringUtils.isNotBlank(userDomainName));
	}

	/**
	 * Returns the text between the first and second '@'. For example, 'a@b@c' gives 'b', while no
	 * '@', or a trailing one as in 'a@', gives '' because String.split drops trailing empty
	 * strings.
	 */
	private String getDomainNameFromUsername(String userName) {
		String userDomainName = "";
		String[] userNameDomainArray = userName.split("@");
		if (userNameDomainArray.length > 1) {
			userDomainName = userNameDomainArray[1];
			LOGGER.debug("user domainName : "+userDomainName);
		}
		return userDomainName;
	}

	@Override
	public Boolean isDomainMappingSetWithNonDefaultSource(Long customerId, Boolean useCustomersIdp) {
		try {
			LOGGER.debug("isDomainMappingSetWithNonDefaultSource Customer: {}", customerId);
			List<ExternalIdpConfiguration> idpConfigs = getIdpConfigurationsForCustomer(customerId);
			Long superAdminId = CustomerKeysRegistry.getSuperAdminId(customerId);
			if(customerId.equals(superAdminId) && useCustomersIdp) {
				List<ExternalIdpConfiguration> customeridpConfigs = getIdpConfigurationsForAllCustomers(superAdminId);
				idpConfigs.addAll(customeridpConfigs);
			}

			if (!CollectionUtils.isEmpty(idpConfigs)) {
				for (ExternalIdpConfiguration externalIdpConfiguration : idpConfigs) {
					if (!externalIdpConfiguration.getIsDefault()
							&& StringUtils.isNotBlank(externalIdpConfiguration.getDomainMapping())) {
						LOGGER.debug("isDomainMappingSetWithNonDefaultSource Found non default configuration with domain mapping with ID : {}", externalIdpConfiguration.getId());
						return true;
					}
				}
				LOGGER.debug("getDefaultIdpConfigurationForCustomer returning IDP: " + idpConfigs.get(0).getIdentifier());
			}
		} catch (BusinessException e) {
			LOGGER.debug(" No Identity Source found for the customer ");
		}
		return false;
	}

	@Override
	public ExternalIdpConfiguration getIdpConfigurationByIdentifier(Long customerId, String identifier) {
		return externalIdpConfigurationDao.getIdpConfigurationByIdentifier(customerId, identifier);
	}

	@Override
	public ExternalIdpConfiguration getIdpConfigurationByUUID(Long customerId, UUID uuid) {
		return externalIdpConfigurationDao.getIdpConfigurationByUUID(customerId, uuid);
	}

	@Override
	public List<ExternalIdpsAttributeMapping> getExternalIdpAttributes(Long customerId, Long externalIdpConfigId) {
		return externalIdpsAttributeMappingDao.getExternalIdpAttributes(customerId, externalIdpConfigId);
	}
	
	public ExternalIdpConfiguration getExternalIdpConfiguration(String idpUuid) {
		return externalIdpConfigurationDao.getExternalIdpConfiguration(idpUuid);
	}

	@Override
	public ExternalIdpConfiguration getIdpConfigurationForId(Long idpConfigurationId) {
		ExternalIdpConfiguration idpConfig = externalIdpConfigurationDao.getExternalIdpConfiguration(idpConfigurationId);
		return idpConfig;
	}

	@Override
	public ExternalIdpConfiguration getIdpConfig(Long idpConfigId, Long customerId) {
		ExternalIdpConfiguration idpConfig = externalIdpConfigurationDao.getExternalIdpConfig(idpConfigId, customerId);
		// Throws EXTERNAL_IDP_CONFIGURATION_NOT_FOUND when the DAO finds no row for this id within
		// this customer, so callers never receive null from this method.
		if (idpConfig == null) {
			throw new BusinessException(Messages.getMessage(BusinessErrorCode.EXTERNAL_IDP_CONFIGURATION_NOT_FOUND.getDescription()),
					BusinessErrorCode.EXTERNAL_IDP_CONFIGURATION_NOT_FOUND);
		}
		return idpConfig;

	}

	@Override
	public ExternalIdpConfiguration getIdpConfigurationByIssuer(String idpIssuer) {
		return externalIdpConfigurationDao.getIdpConfigurationByIssuer(idpIssuer);
	}

	@Override
	public ExternalIdpConfiguration getIdpConfigurationByIssuerAndCustomerId(Long customerId, String idpIssuer) {
		return externalIdpConfigurationDao.getIdpConfigurationByIssuerAndCustomerId(customerId, idpIssuer);
	}

	@Override
	public void updateIdpConfiguration(ExternalIdpConfiguration idpConfiguration, CustomerLdapConfiguration ldapConfig,
									   ExternalApiConfiguration externalApiConfiguration, ExternalIdpsAttributeMapping externalIdpsAttributeMapping) {
		LOGGER.debug("updateIdpConfiguration IdP: " + idpConfiguration + ", LDAP: " + ldapConfig);
		ExternalIdpConfiguration externalIdpConfiguration = getIdpConfigurationByIdentifier(idpConfiguration.getCustomerId(),
				idpConfiguration.getIdentifier());
		// An identifier must be unique per customer. Another row with this identifier and a
		// different id aborts with IDP_IDENTIFIER_ALREADY_EXIST before anything is modified.
		// Finding this same row is allowed, and it also records whether the row was the default
		// before the edit.
		if (externalIdpConfiguration != null && !externalIdpConfiguration.getId().equals(idpConfiguration.getId())) {
			LOGGER.debug(
					"Error occurred while saving IdP configuration. IdP name already exists. Choose different IdP name.");
			throw new BusinessException(Messages.getMessageFromKey(
					BusinessErrorCode.IDP_IDENTIFIER_ALREADY_EXIST.getDescription()),
					BusinessErrorCode.IDP_IDENTIFIER_ALREADY_EXIST);
		}

		// Reads the stored row before the update so the LDAP and API companion rows can be found
		// by the old identifier even when the identifier is being renamed. For those two types an
		// unknown id leaves this null and the branches below throw.
		ExternalIdpConfiguration existingConfig = this.getIdpConfigurationForId(idpConfiguration.getId());
		//OAuth
		idpConfiguration.setOauthClientId(StringUtils.trimToEmpty(idpConfiguration.getOauthClientId()));
		idpConfiguration.setOauthClientSecret(StringUtils.trimToEmpty(idpConfiguration.getOauthClientSecret()));
		idpConfiguration.setOauthScope(StringUtils.trimToEmpty(idpConfiguration.getOauthScope()));
		//CAS
		idpConfiguration.setCasLoginUrl(StringUtils.trimToEmpty(idpConfiguration.getCasLoginUrl()));
		idpConfiguration.setCasVersion(StringUtils.trimToEmpty(idpConfiguration.getCasVersion()));
		idpConfiguration.setCasLogoutUrl(StringUtils.trimToEmpty(idpConfiguration.getCasLogoutUrl()));
		idpConfiguration.setCasServiceValidateUrl(StringUtils.trimToEmpty(idpConfiguration.getCasServiceValidateUrl()));

		// A non-blank display name is trimmed here. A blank one is replaced with the identifier
		// just before the write.
		if (!StringUtils.isBlank(idpConfiguration.getIdpDisplayName())) {
			idpConfiguration.setIdpDisplayName(StringUtils.trimToEmpty(idpConfiguration.getIdpDisplayName()));
		}

		// Endpoint trimming applies only to OAuth configs whose identifier contains this literal.
		// For the OAuth type a null identifier throws a NullPointerException at the contains call.
		if (StringUtils.equalsIgnoreCase(idpConfiguration.getIdpType(), "OAUTH")
				&& ( idpConfiguration.getIdentifier().contains("custom_oauth") )) {
			idpConfiguration.setOauthAuthorizeEndpoint(StringUtils.trimToEmpty(idpConfiguration.getOauthAuthorizeEndpoint()));
			idpConfiguration.setOauthTokenEndpoint(StringUtils.trimToEmpty(idpConfiguration.getOauthTokenEndpoint()));
			idpConfiguration.setOauthUserInfoEndpoint(StringUtils.trimToEmpty(idpConfiguration.getOauthUserInfoEndpoint()));
			idpConfiguration.setOauthClientCredentialsHeaderEnabled(idpConfiguration.getOauthClientCredentialsHeaderEnabled());
		}

		if (StringUtils.equalsIgnoreCase(idpConfiguration.getIdpType(), "HEADER_AUTH")) {
			idpConfiguration.setHeaderParams(StringUtils.trimToEmpty(idpConfiguration.getHeaderParams()));
			idpConfiguration.setHeaderAuthLinkedApp(StringUtils.trimToEmpty(idpConfiguration.getHeaderAuthLinkedApp()));
		}

		idpConfiguration.setSamlLoginUrl(StringUtils.trimToEmpty(idpConfiguration.getSamlLoginUrl()));
		idpConfiguration.setSamlLogoutUrl(StringUtils.trimToEmpty(idpConfiguration.getSamlLogoutUrl()));
		idpConfiguration.setSamlIssuer(StringUtils.trimToEmpty(idpConfiguration.getSamlIssuer()));
		// HS256 is an HMAC algorithm keyed by a shared secret, so for JWT with HS256 the value is
		// kept exactly as entered. Other JWT algorithms get one formatted certificate. Every
		// non-JWT type goes through setIdpSamlX509Certs, which stores a JSON array of
		// certificates.
		if (StringUtils.equalsIgnoreCase(idpConfiguration.getIdpType(), "JWT")) {
			if (StringUtils.equals(idpConfiguration.getSignatureAlgo(), "HS256")) {
				idpConfiguration.setSamlX509Certificate(idpConfiguration.getSamlX509Certificate());
			} else {
				idpConfiguration.setSamlX509Certificate(CertificateUtility.formatCertificate(idpConfiguration.getSamlX509Certificate()));
			}
		} else {
			setIdpSamlX509Certs(idpConfiguration);
		}

		// Trims first, then removes duplicates. For example, ' a.com;a.com ' is saved as 'a.com'.
		idpConfiguration.setWhitelistedDomains(trimAndRemoveDuplicateDomains(StringUtils.trimToEmpty(idpConfiguration.getWhitelistedDomains())));
		//OPENID
		idpConfiguration.setOpenidEndpoint(StringUtils.trimToEmpty(idpConfiguration.getOpenidEndpoint()));

		idpConfiguration.setAwsCognitoClientId(StringUtils.trimToEmpty(idpConfiguration.getAwsCognitoClientId()));
		idpConfiguration.setAwsCognitoRegion(StringUtils.trimToEmpty(idpConfiguration.getAwsCognitoRegion()));
		idpConfiguration.setAwsCognitoIdentityPoolId(StringUtils.trimToEmpty(idpConfiguration.getAwsCognitoIdentityPoolId()));
		idpConfiguration.setAwsCognitoUserPoolId(StringUtils.trimToEmpty(idpConfiguration.getAwsCognitoUserPoolId()));

		//Database
		idpConfiguration.setDatabaseAdminUsername(StringUtils.trimToEmpty(idpConfiguration.getDatabaseAdminUsername()));
		idpConfiguration.setDatabaseHost(StringUtils.trimToEmpty(idpConfiguration.getDatabaseHost()));
		idpConfiguration.setDatabaseAdminPassword(StringUtils.trimToEmpty(idpConfiguration.getDatabaseAdminPassword()));
		idpConfiguration.setDatabaseUsernameColumn(StringUtils.trimToEmpty(idpConfiguration.getDatabaseUsernameColumn()));
		idpConfiguration.setDatabasePasswordColumn(StringUtils.trimToEmpty(idpConfiguration.getDatabasePasswordColumn()));
		idpConfiguration.setDatabaseHashing(StringUtils.trimToEmpty(idpConfiguration.getDatabaseHashing()));
		idpConfiguration.setDatabaseUserTablename(StringUtils.trimToEmpty(idpConfiguration.getDatabaseUserTablename()));
		idpConfiguration.setDatabaseType(StringUtils.trimToEmpty(idpConfiguration.getDatabaseType()));
		// checkSqlQuery throws BusinessException on a disallowed keyword. Because these calls come
		// before the companion and main writes, a rejected query leaves every stored row
		// unchanged.
		idpConfiguration.setDatabaseFirstname(checkSqlQuery(idpConfiguration.getDatabaseFirstname()));
		idpConfiguration.setDatabaseLastname(checkSqlQuery(idpConfiguration.getDatabaseLastname()));
		idpConfiguration.setDatabaseactiveusers(checkSqlQuery(idpConfiguration.getDatabaseactiveusers()));
		idpConfiguration.setDatabaseCustomAttributes(idpConfiguration.getDatabaseCustomAttributes());
		idpConfiguration.setDatabaseUserProvisioningMap(idpConfiguration.getDatabaseUserProvisioningMap());
		idpConfiguration.setDatabaseSyncUsers(idpConfiguration.getDatabaseSyncUsers());
		idpConfiguration.setUserIdentifier(StringUtils.trimToEmpty(idpConfiguration.getUserIdentifier()));

		// For LDAP, the domain mapping is replaced by the LDAP config's domain name and both login
		// flags are forced off. The LDAP row is then updated under the old identifier, so a rename
		// carries over to it.
		if (StringUtils.equalsIgnoreCase(idpConfiguration.getIdpType(), "LDAP")) {
			ldapConfig.setCustomerId(idpConfiguration.getCustomerId());
			ldapConfig.setIdentifier(idpConfiguration.getIdentifier());
			idpConfiguration.setEndUserLogin(false);
			idpConfiguration.setCustomerLogin(false);
			idpConfiguration.setDomainMapping(ldapConfig.getDomainName());
			updateIdpCustomerLdapConfiguration(ldapConfig, existingConfig.getIdentifier());
		}

		// The API companion row takes the new customer id and identifier and is located by the old
		// identifier, like the LDAP row.
		if (StringUtils.equalsIgnoreCase(idpConfiguration.getIdpType(), "API")) {
			externalApiConfiguration.setCustomerId(idpConfiguration.getCustomerId());
			externalApiConfiguration.setIdentifier(idpConfiguration.getIdentifier());
			updateExternalAPIConfiguration(externalApiConfiguration, existingConfig.getIdentifier());
		}

		// For a database source, the existing connections of the store built from this config are
		// closed before the new settings are saved.
		if (StringUtils.equalsIgnoreCase(idpConfiguration.getIdpType(), "DATABASE")) {
			DatabaseUserStore<?> userStore = DatabaseUserStoreFactory.getDatabaseUserStore(idpConfiguration);
			userStore.closeExistingConnections();
		}


		if (StringUtils.isBlank(idpConfiguration.getIdpDisplayName())) {
			idpConfiguration.setIdpDisplayName(idpConfiguration.getIdentifier());
		}
		// Companion rows are written before this line, so an exception while writing them stops
		// the main row from being written.
		externalIdpConfigurationDao.updateExternalIdpConfiguration(idpConfiguration);

		// A null mapping leaves the current attribute rows in place. A non-null mapping replaces
		// all of them, because updateExternalIdpAttributes deletes them before inserting.
		if (externalIdpsAttributeMapping != null) {
			updateExternalIdpAttributes(idpConfiguration, externalIdpsAttributeMapping);
		}
		//Make default and update registry
		if (externalIdpConfiguration != null && externalIdpConfiguration.getIsDefault()) {
			DefaultIdpConfigurationsRegistry.makeIdpDefault(idpConfiguration.getCustomerId());
		}
	}


	/**
	 * Always stores a JSON array string. For example, 'A,B' becomes a two-element array of
	 * formatted certificates, and a value without a comma becomes a one-element array. Splitting
	 * happens on every comma, so each certificate must contain none.
	 */
	public void setIdpSamlX509Certs(ExternalIdpConfiguration idpConfiguration) {
		JSONArray jsonArray = new JSONArray();
		if (StringUtils.contains(idpConfiguration.getSamlX509Certificate(), ",")) {
			String[] samlCertArray = idpConfiguration.getSamlX509Certificate().split(",");
			for (String cert : samlCertArray) {
				jsonArray.put(CertificateUtility.formatCertificate(cert));
			}
			idpConfiguration.setSamlX509Certificate(jsonArray.toString());	
		}else {
			idpConfiguration.setSamlX509Certificate(jsonArray.put(CertificateUtility.formatCertificate(idpConfiguration.getSamlX509Certificate())).toString());
		}
	}
	
	@Override
	public void deleteIdpConfiguration(ExternalIdpConfiguration idpConfiguration) throws Exception {
		LOGGER.debug("deleteIdpConfiguration Customer: " + idpConfiguration.getCustomerId() + " IDP: " + idpConfiguration.getId());
		//If user store is database then close the connections
		if (StringUtils.equals(idpConfiguration.getIdpType(), "DATABASE")) {
			DatabaseUserStore<?> userStore = DatabaseUserStoreFactory.getDatabaseUserStore(idpConfiguration);
			userStore.closeExistingConnections();
		}

		// Re-reads the row by id alone. Deletion happens only if the stored customer id equals the
		// caller's, so an id belonging to another customer is ignored without an error.
		ExternalIdpConfiguration defaultConfig = getIdpConfigurationForId(idpConfiguration.getId());
		if (defaultConfig.getCustomerId().equals(idpConfiguration.getCustomerId())) {
			// Read before the delete because the flag cannot be read from the row once it is gone.
			Boolean makeNewDefaultAfterDelete = defaultConfig.getIsDefault();
			externalIdpsAttributeMappingDao.deleteExternalIdpAttributes(idpConfiguration.getCustomerId(),
					idpConfiguration.getId());
			externalIdpConfigurationDao.deleteExternalIdpConfiguration(idpConfiguration.getCustomerId(),
					idpConfiguration.getId());
			deleteDanglingFallbackSources(Collections.singletonList(idpConfiguration.getId()));
			
			// this will be called when IDP is LDAP. Delete LDAP configuration
			if (StringUtils.equalsIgnoreCase(defaultConfig.getIdpType(), "LDAP")) {
				customerLdapConfigurationDao.deleteLdapConfigurationByIdentifier(idpConfiguration.getCustomerId(),
						defaultConfig.getIdentifier());
			}

			if (StringUtils.equalsIgnoreCase(defaultConfig.getIdpType(), "API")) {
				externalAPIConfigurationDao.deleteExternalApiConfigurationByIdentifier(
						idpConfiguration.getCustomerId(), defaultConfig.getIdentifier());
			}

			// When the deleted row was the default, the first remaining config in DAO order is
			// promoted through makeIDPDefault, which also fills an audit record. If no configs
			// remain, the customer is left without a default.
			if (makeNewDefaultAfterDelete != null && makeNewDefaultAfterDelete.booleanValue()) {
				List<ExternalIdpConfiguration> list = getIdpConfigurationsForCustomer(idpConfiguration.getCustomerId());
				if (list.size() > 0) {
					ExternalIdpConfiguration newDefault = list.get(0);
					makeIDPDefault(newDefault);
				}
			}
		}
	}

	/**
	 * Entries are trimmed, empty ones dropped and later duplicates removed in first-seen order.
	 * For example, 'a.com; b.com;;a.com' becomes 'a.com;b.com'. The comparison is case-sensitive,
	 * so 'A.com' and 'a.com' both stay.
	 */
	private String trimAndRemoveDuplicateDomains(String domains){
		if (StringUtils.isBlank(domains)){
			return "";
		}
		return Arrays.stream(domains.split(";"))
				.map(String::trim)
				.filter(s -> !s.isEmpty())
				.distinct()
				.collect(Collectors.joining(";"));
	}

	@Override
	public ExternalIdpConfiguration addOrUpdateIdpConfiguration(ExternalIdpConfiguration idpConfiguration) {
		idpConfiguration.setIdpType("SAML");
		if (getIdpConfigurationByIdentifier(idpConfiguration.getCustomerId(), idpConfiguration.getIdentifier()) != null) {
			idpConfiguration.setSamlX509Certificate(CertificateUtility.formatCertificate(idpConfiguration.getSamlX509Certificate()));
			if (StringUtils.isBlank(idpConfiguration.getIdpDisplayName())) {
				idpConfiguration.setIdpDisplayName(idpConfiguration.getIdentifier());
			}

			idpConfiguration = externalIdpConfigurationDao.updateExternalIdpConfigurationWithCustomerId(idpConfiguration.getCustomerId(), idpConfiguration);
			idpConfiguration.setEndUserLogin(false);
			idpConfiguration.setCustomerLogin(false);
		} else {
			idpConfiguration.setIsDefault(Boolean.TRUE);
			idpConfiguration = saveExternalIdpConfiguration(idpConfiguration, null, null, null);
			idpConfiguration.setEndUserLogin(false);
			idpConfiguration.setCustomerLogin(false);
		}
		return idpConfiguration;
	}

	@Override
	public void generateSAMLRequest(HttpServletRequest request, HttpServletResponse response) throws Exception {
		String id = request.getParameter("id");
		String returnUrl = request.getParameter("returnurl");

		LOGGER.debug("generateSAMLRequest for Customer: " + id);

		ExternalIdpConfiguration config = getDefaultIdpConfigurationForCustomer(Long.valueOf(id));
		LOGGER.debug("generateSAMLRequest IdP found: " + config.getIdentifier());

		String additionalInfo = "User redirected to IdP URL: " + config.getSamlLoginUrl();
		String status = "REDIRECTED to IdP - " + config.getIdentifier();
		Long reportId = addToSSOReport(Long.valueOf(id), config, status, additionalInfo);

		String relayState = generateRalayStateFromReturnUrl(config, returnUrl, reportId);

		String spIssuer = ComponentAccessor.getApplicationProperties().getBaseUrl();
		String acsUrl = ComponentAccessor.getApplicationProperties().getSAMLBrokerAcsUrl();
		// The request side passes empty strings in the two SP key positions that readSAMLResponse
		// fills from classpath files.
		SAMLSettings requestAttributes = new SAMLSettings(request, response, spIssuer, acsUrl, "", "",
												config.getIdpEntityId(), config.getSamlLoginUrl(), config.getSamlLogoutUrl(),
												config.getSamlX509Certificate(), relayState, config.getNameIdFormat());
		// BooleanUtils.toBoolean treats a null flag as false, so a config with no sign setting
		// sends an unsigned request.
		requestAttributes.setRequestSigned(BooleanUtils.toBoolean(config.getSignRequest()));
		requestAttributes.setSignatureAlgo(config.getSignatureAlgo());
		requestAttributes.setBinding(config.getBinding());
		LOGGER.debug("generateSAMLRequest Generating SAML Request & redirecting user to: " + config.getSamlLoginUrl());
		SAMLManager.generateAuthnRequest(requestAttributes, request);
	}

	@Override
	public Map<String, String> readSAMLResponse(HttpServletRequest request, HttpServletResponse response) {
		// extract SAML response attributes from HttpRequest
		String relayState = request.getParameter("RelayState");

		LOGGER.debug("readSAMLResponse finding Customer from RelayState");

		// find out the IdP to verify the response
		ExternalIdpRequestParams params = getRequestParamsFromRelayState(relayState);
		ExternalIdpConfiguration config = getDefaultIdpConfigurationForCustomer(params.getCustomerId());
		try {
			LOGGER.debug("readSAMLResponse Default IdP found: " + config.getIdentifier());

			String spIssuer = ComponentAccessor.getApplicationProperties().getBaseUrl();
			String acsUrl = PropertiesRegistry.getProperty("saml.broker.acs.url");
			// The SP certificate and key are read from the classpath on every call. A missing file
			// makes IOUtils throw, and the Throwable handler turns that into the UNKNOWN error
			// map.
			String spPublicCert = IOUtils.toString(ExternalIdpConfigurationHandler.class.getResourceAsStream("/plugin-certificates/wp-saml-sp-plugin/sp-public.crt"));
			String spPrivateCert = IOUtils.toString(ExternalIdpConfigurationHandler.class.getResourceAsStream("/plugin-certificates/wp-saml-sp-plugin/sp-private.key"));

			SAMLSettings responseAttrs = new SAMLSettings(request, response, spIssuer, acsUrl, spPublicCert, spPrivateCert,
											config.getIdpEntityId(), config.getSamlLoginUrl(), config.getSamlLogoutUrl(),
											config.getSamlX509Certificate(), "", config.getNameIdFormat());
			LOGGER.debug("readSAMLResponse Verifying SAML Response");
			SAMLResponse samlResponse = SAMLManager.readSAMLResponse(responseAttrs);
			LOGGER.debug("readSAMLResponse SAML Response verified, User NameID: " + samlResponse.getNameId());
			Map<String,String[]> formAttrs = samlResponse.getAttributes();
			String[] nameIdValue = {samlResponse.getNameId()};
			// NameID is added to the attribute map as a one-element array, replacing any attribute
			// already named NameID.
			formAttrs.put("NameID", nameIdValue);

			// The audit row is updated before encryption. If encryption then fails, the Throwable
			// handler updates the same row again with an error status.
			updateSSOReport(params.getCustomerId(), params.getReportId(), samlResponse.getNameId(), config, "SUCCESS", "");

			// encrypt the attributes
			String encryptionKey = CustomerKeysRegistry.getKey(params.getCustomerId(), "TOKEN");
			// Every value is encrypted. returnurl, which is the relay state with the mId/mRId
			// suffix removed, and STATUS are added afterwards without encryption.
			Map<String,String> encryptedAttrs = encryptAttributes(formAttrs, encryptionKey);
			encryptedAttrs.put("returnurl", params.getRelayState());
			encryptedAttrs.put("STATUS", "SUCCESS");
			return encryptedAttrs;
		} catch(SAMLException e) {
			LOGGER.error("SAML Response verification failed. ErrorCode: " + e.getErrorCode().toString() + ", Reason: "+e.getMessage());
			String status = "ERROR - " + e.getErrorCode().toString();
			String additionalInfo = "Error Message: " + e.getMessage();
			updateSSOReport(params.getCustomerId(), params.getReportId(), "", config, status, additionalInfo);
			return createErrorResponse(e.getErrorCode().toString(), e.getMessage(), params.getRelayState());
		} catch (Throwable t) {
			LOGGER.error("SAML Response verification failed. ErrorCode: UNKNOWN", t);
			String status = "ERROR - " + SAMLException.SAMLErrorCode.UNKNOWN;
			String additionalInfo = "Error Message: " + SAMLException.SAMLErrorCode.UNKNOWN.getMessage();
			updateSSOReport(params.getCustomerId(), params.getReportId(), "", config, status, additionalInfo);
			return createErrorResponse(SAMLException.SAMLErrorCode.UNKNOWN.toString(), SAMLException.SAMLErrorCode.UNKNOWN.getMessage(), params.getRelayState());
		}
	}

	/**
	 * Creates the audit row and returns its id, which becomes mRId in the relay state. During
	 * impersonation the impersonator is read as the fifth principal of the Shiro subject, so that
	 * principal collection must hold at least five entries in that order.
	 */
	private Long addToSSOReport(Long customerId, ExternalIdpConfiguration idpConfig, String status, String additionalInfo) {
		Customer customer = customerHandler.getCustomerDetailsByCustomerId(customerId);

		IdpApplicationsAudit audit = new IdpApplicationsAudit();
		audit.setApplicationName("Ext. IDP - " + idpConfig.getIdentifier());
		audit.setAppType("SAML");
		audit.setCompanyName(customer.getCompanyName());
		// the end user is known only from the IdP's response (updateSSOReport); until then the row names the customer
		audit.setEndUserEmail(customer.getEmail());
		audit.setCustomerId(customerId);
		audit.setIsSharedAccount(false);
		audit.setLoginStatus(status);
		audit.setAdditionalInfo(additionalInfo);
		if(SecurityHelper.isImpersonationDashboardFlow()){
			Subject subject = SecurityUtils.getSubject();
			List principalsList = subject.getPrincipals().asList();
			audit.setImpersonatedBy((String) principalsList.get(4));
		}
		Long reportId = idpCustomerApplicationsHandler.addSSOStatusForPassThroughApps(audit);
		return reportId;
	}

	private void updateSSOReport(Long customerId, Long reportId, String username, ExternalIdpConfiguration idpConfig,
								 String status, String additionalInfo) {
		// With no mRId in the relay state the report id is null. A row is then created first with
		// the same status and immediately updated, so the response still leaves a row that names
		// the user.
		if (reportId == null) {
			reportId = addToSSOReport(customerId, idpConfig, status, additionalInfo);
		}
		IdpApplicationsAudit audit = new IdpApplicationsAudit();
		audit.setId(reportId);
		audit.setCustomerId(customerId);
		audit.setEndUserEmail(username);
		audit.setLoginStatus(status);
		audit.setAdditionalInfo(additionalInfo);

		idpCustomerApplicationsHandler.updateSSOStatusForPassThroughApps(audit);
	}

	/**
	 * Only the first value of a multi-valued attribute survives. For example, {'groups':
	 * ['a','b']} encrypts just 'a', and an empty array encrypts ''. The result is a new map that
	 * maps each key to its encrypted string.
	 */
	private Map<String,String> encryptAttributes(Map<String,String[]> formAttrs, String encryptionKey) {
		Iterator<String> keys = formAttrs.keySet().iterator();
		Map<String,String> encryptedFormAttrs = new HashMap<String,String>();
		while (keys.hasNext()) {
			String key = keys.next();

			String value = "";
			if(formAttrs.get(key).length > 0) {
				value = formAttrs.get(key)[0];
			}
			encryptedFormAttrs.put(key, EncryptionUtils.encryptUsingShiro(value, encryptionKey));
		}

		return encryptedFormAttrs;
	}

	private String generateRalayStateFromReturnUrl(ExternalIdpConfiguration config, String returnUrl, Long reportId) {
		String relayState;
		//update the return url
		if(config.getOverrideReturnUrl() != null && config.getOverrideReturnUrl()) {
			// return url in url has priority
			if(StringUtils.isNotBlank(returnUrl)) {
				relayState = returnUrl;
			}else {
				relayState = config.getReturnUrl();
			}
		} else {
			// return url in configuration has priority
			relayState = config.getReturnUrl();
		}
		// The separator is chosen by looking at the request's returnurl parameter, whichever base
		// URL was picked above. For example, base '/cb' with customer 7 and report 42 gives
		// '/cb?mId=7&mRId=42'.
		if (StringUtils.contains(returnUrl, "?")) {
			relayState =  relayState + "&mId=" + config.getCustomerId() + "&mRId=" + reportId;
		} else {
			relayState =  relayState + "?mId=" + config.getCustomerId() + "&mRId=" + reportId;
		}

		LOGGER.debug("generateRalayStateFromReturnUrl RelayState generated: " + relayState);
		return relayState;
	}

	/**
	 * Reverses generateRalayStateFromReturnUrl. For example, '/cb?mId=7&mRId=42' yields customer
	 * 7, report 42 and relay state '/cb', and '/cb?x=1&mId=7&mRId=42' yields '/cb?x=1'. mId must
	 * come first and mRId second, exactly as generated. A missing mId throws on the array access
	 * or on Long.valueOf.
	 */
	private ExternalIdpRequestParams getRequestParamsFromRelayState(String relayState) {
		Long reportId = null;

		LOGGER.debug("getRequestParamsFromRelayState RelayState: " + relayState);

		String value;
		if(StringUtils.contains(relayState, "?mId=")) {
			value = StringUtils.substring(relayState, StringUtils.indexOf(relayState, "?mId=") + 1);
			relayState = StringUtils.replace(relayState, "?" + value, "");
		} else {
			value = StringUtils.substring(relayState, StringUtils.indexOf(relayState, "&mId=") + 1);
			relayState = StringUtils.replace(relayState, "&" + value, "");
		}		

		String[] params = StringUtils.split(value, "&");
		Long customerId = Long.valueOf(StringUtils.split(params[0], "=")[1]);
		if(StringUtils.containsIgnoreCase(value, "mRId")) {
			reportId = Long.valueOf(StringUtils.split(params[1], "=")[1]);
		}

		return new ExternalIdpRequestParams(customerId, relayState, reportId);
	}

	@Override
	public ExternalIdpConfiguration saveExternalIdpConfiguration(ExternalIdpConfiguration idpConfig,
			CustomerLdapConfiguration ldapConfig, ExternalApiConfiguration externalApiConfiguration, ExternalIdpsAttributeMapping externalIdpsAttributeMapping) {

		// The first config a customer gets becomes the default. Every later one is saved as
		// non-default, whatever flag the caller set.
		if (getIdpConfigurationsForCustomer(idpConfig.getCustomerId()).size() == 0) { // first IDP for customer
			idpConfig.setIsDefault(true);
		} else {
			idpConfig.setIsDefault(false);
		}

		// Only a new identifier for this customer proceeds. An existing one throws
		// IDP_IDENTIFIER_ALREADY_EXIST, and nothing is written.
		if (getIdpConfigurationByIdentifier(idpConfig.getCustomerId(), idpConfig.getIdentifier()) == null) {
			//OAuth
			idpConfig.setOauthClientId(StringUtils.trimToEmpty(idpConfig.getOauthClientId()));
			idpConfig.setOauthClientSecret(StringUtils.trimToEmpty(idpConfig.getOauthClientSecret()));
			idpConfig.setOauthScope(StringUtils.trimToEmpty(idpConfig.getOauthScope()));
			//CAS
			idpConfig.setCasLoginUrl(StringUtils.trimToEmpty(idpConfig.getCasLoginUrl()));
			idpConfig.setCasVersion(StringUtils.trimToEmpty(idpConfig.getCasVersion()));
			idpConfig.setCasLogoutUrl(StringUtils.trimToEmpty(idpConfig.getCasLogoutUrl()));
			idpConfig.setCasServiceValidateUrl(StringUtils.trimToEmpty(idpConfig.getCasServiceValidateUrl()));
			//OPENID
			idpConfig.setOpenidEndpoint(StringUtils.trimToEmpty(idpConfig.getOpenidEndpoint()));

			// Unlike the update path, this trimming also applies to identifiers containing the
			// second literal checked here.
			if (StringUtils.equalsIgnoreCase(idpConfig.getIdpType(), "OAUTH")
					&& (idpConfig.getIdentifier().contains("custom_oauth") || idpConfig.getIdentifier().contains("appleid_oauth"))) {
				idpConfig.setOauthAuthorizeEndpoint(StringUtils.trimToEmpty(idpConfig.getOauthAuthorizeEndpoint()));
				idpConfig.setOauthTokenEndpoint(StringUtils.trimToEmpty(idpConfig.getOauthTokenEndpoint()));
				idpConfig.setOauthUserInfoEndpoint(StringUtils.trimToEmpty(idpConfig.getOauthUserInfoEndpoint()));
				idpConfig.setOauthClientCredentialsHeaderEnabled(idpConfig.getOauthClientCredentialsHeaderEnabled());
			}

			if (StringUtils.equalsIgnoreCase(idpConfig.getIdpType(), "HEADER_AUTH")) {
				idpConfig.setHeaderParams(StringUtils.trimToEmpty(idpConfig.getHeaderParams()));
				idpConfig.setHeaderAuthLinkedApp(StringUtils.trimToEmpty(idpConfig.getHeaderAuthLinkedApp()));
				idpConfig.setHeaderAuthAppUuid(StringUtils.trimToEmpty(idpConfig.getHeaderAuthAppUuid()));
			}

			idpConfig.setSamlLoginUrl(StringUtils.trimToEmpty(idpConfig.getSamlLoginUrl()));
			idpConfig.setSamlLogoutUrl(StringUtils.trimToEmpty(idpConfig.getSamlLogoutUrl()));
			idpConfig.setSamlIssuer(StringUtils.trimToEmpty(idpConfig.getSamlIssuer()));
			if (StringUtils.equalsIgnoreCase(idpConfig.getIdpType(), "JWT")) {
				if (StringUtils.equals(idpConfig.getSignatureAlgo(), "HS256")) {
					idpConfig.setSamlX509Certificate(idpConfig.getSamlX509Certificate());
				} else {
					idpConfig.setSamlX509Certificate(CertificateUtility.formatCertificate(idpConfig.getSamlX509Certificate()));
				}
			} else {
				// Same certificate handling as in updateIdpConfiguration: HS256 JWT secrets are
				// kept as entered, other JWT certificates are formatted, and every other type is
				// stored as a JSON array.
				setIdpSamlX509Certs(idpConfig);
			}
			idpConfig.setWhitelistedDomains(StringUtils.trimToEmpty(trimAndRemoveDuplicateDomains(idpConfig.getWhitelistedDomains())));

			idpConfig.setAwsCognitoClientId(StringUtils.trimToEmpty(idpConfig.getAwsCognitoClientId()));
			idpConfig.setAwsCognitoRegion(StringUtils.trimToEmpty(idpConfig.getAwsCognitoRegion()));
			idpConfig.setAwsCognitoUserPoolId(StringUtils.trimToEmpty(idpConfig.getAwsCognitoUserPoolId()));
			idpConfig.setAwsCognitoIdentityPoolId(StringUtils.trimToEmpty(idpConfig.getAwsCognitoIdentityPoolId()));
			//Database
			idpConfig.setDatabaseAdminUsername(StringUtils.trimToEmpty(idpConfig.getDatabaseAdminUsername()));
			idpConfig.setDatabaseHost(StringUtils.trimToEmpty(idpConfig.getDatabaseHost()));
			idpConfig.setDatabaseAdminPassword(StringUtils.trimToEmpty(idpConfig.getDatabaseAdminPassword()));
			idpConfig.setDatabaseUsernameColumn(StringUtils.trimToEmpty(idpConfig.getDatabaseUsernameColumn()));
			idpConfig.setDatabasePasswordColumn(StringUtils.trimToEmpty(idpConfig.getDatabasePasswordColumn()));
			idpConfig.setDatabaseHashing(StringUtils.trimToEmpty(idpConfig.getDatabaseHashing()));
			idpConfig.setDatabaseUserTablename(StringUtils.trimToEmpty(idpConfig.getDatabaseUserTablename()));
			idpConfig.setDatabaseType(StringUtils.trimToEmpty(idpConfig.getDatabaseType()));
			// A rejected query throws before the LDAP or API companion row and the main row are
			// created.
			idpConfig.setDatabaseFirstname(checkSqlQuery(idpConfig.getDatabaseFirstname()));
			idpConfig.setDatabaseLastname(checkSqlQuery(idpConfig.getDatabaseLastname()));
			idpConfig.setDatabaseactiveusers(checkSqlQuery(idpConfig.getDatabaseactiveusers()));
			idpConfig.setDatabaseCustomAttributes(StringUtils.trimToEmpty(idpConfig.getDatabaseCustomAttributes()));
			idpConfig.setDatabaseUserProvisioningMap(StringUtils.trimToEmpty(idpConfig.getDatabaseUserProvisioningMap()));
			idpConfig.setDatabaseAuthenticationViaLanvirio(idpConfig.getDatabaseAuthenticationViaLanvirio());
			idpConfig.setDatabaseSyncUsers(idpConfig.getDatabaseSyncUsers());
			idpConfig.setUserIdentifier(StringUtils.trimToEmpty(idpConfig.getUserIdentifier()));

			// The LDAP companion row is created before the main row.
			// createIdpCustomerLdapConfiguration makes it the customer's default LDAP
			// configuration and clears that flag on the others.
			if (StringUtils.equalsIgnoreCase(idpConfig.getIdpType(), "LDAP")) {
				ldapConfig.setIdentifier(idpConfig.getIdentifier());
				ldapConfig.setCustomerId(idpConfig.getCustomerId());
				idpConfig.setEndUserLogin(false);
				idpConfig.setCustomerLogin(false);
				createIdpCustomerLdapConfiguration(ldapConfig);
			}

			if (StringUtils.equalsIgnoreCase(idpConfig.getIdpType(), "API")) {
				LOGGER.debug("Inside API :" + idpConfig.getCustomerId());
				LOGGER.debug("External API: " + idpConfig.getIdentifier());
				externalApiConfiguration.setIdentifier(idpConfig.getIdentifier());
				externalApiConfiguration.setCustomerId(idpConfig.getCustomerId());
				createExternalApiConfiguration(externalApiConfiguration);
			}

			if (StringUtils.isBlank(idpConfig.getIdpDisplayName())) {
				idpConfig.setIdpDisplayName(idpConfig.getIdentifier());
			}

			// The DAO returns the stored entity carrying its id. The attribute steps below need
			// that id to key their rows.
			idpConfig = externalIdpConfigurationDao.addExternalIdpConfiguration(idpConfig);
			// Clears any attribute rows already under this customer and id before the optional
			// mapping is added. updateExternalIdpAttributes clears them again itself when a
			// mapping is given.
			externalIdpsAttributeMappingDao.deleteExternalIdpAttributes(idpConfig.getCustomerId(), idpConfig.getId());
			if (externalIdpsAttributeMapping != null) {
				updateExternalIdpAttributes(idpConfig, externalIdpsAttributeMapping);
			}
			LOGGER.debug("Idp Configuartion saved successfully. " + idpConfig);
			return idpConfig;
		} else {
			LOGGER.debug(
					"Error occurred while saving IdP configuration. IdP name already exists. Choose different IdP name.");
			throw new BusinessException(Messages.getMessageFromKey(
					BusinessErrorCode.IDP_IDENTIFIER_ALREADY_EXIST.getDescription()),
					BusinessErrorCode.IDP_IDENTIFIER_ALREADY_EXIST);
		}
	}

	/**
	 * Uses the same returnurl and STATUS keys as the success map and adds ERROR_REASON and
	 * ERROR_MESSAGE. None of these values is encrypted.
	 */
	private Map<String,String> createErrorResponse(String status, String message, String returnUrl) {
		Map<String,String> attrs = new HashMap<String,String>();
		attrs.put("returnurl", returnUrl);
		attrs.put("STATUS", "ERROR");
		attrs.put("ERROR_REASON", status);
		attrs.put("ERROR_MESSAGE", message);

		return attrs;
	}

	@Override
	@Auditing(event = "default.idp")
	public ExternalIdpConfiguration makeIDPDefault(ExternalIdpConfiguration idpConfiguration) {
		LOGGER.debug("make external idp as default authenticator:", idpConfiguration.getIdpType(),idpConfiguration.getIdpDisplayName());
		try {
			// A failure while loading the customer goes to the outer catch. That catch rethrows
			// without setting a FAILED status on the audit store.
			Customer customer = customerHandler.getCustomer(idpConfiguration.getCustomerId());
			AuditManager.getStore().setCustomerId(idpConfiguration.getCustomerId());
			AuditManager.getStore().setActor(customer.getUsername(), customer.getCustomerType(),customer.getFname() + " " + customer.getLname());
			try {
				ExternalIdpConfiguration extIdp =externalIdpConfigurationDao.makeIDPDefault(idpConfiguration.getCustomerId(), idpConfiguration.getId());
				registryHandler.makeIdpDefault(idpConfiguration.getCustomerId());
				AuditManager.getStore().setTarget(extIdp.getIdentifier(), "DEFAULT_IDP",extIdp.getIdpDisplayName());
				AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setDisplayMessage(Messages.getMessage("display.msg.idp.make.default.success"))
				.setAuditValue(Messages.getMessage("msg.idp.make.default.success").formatted(customer.getUsername(),extIdp.getIdpDisplayName()));
				return extIdp;
			} catch (Exception e) {
				LOGGER.error("Error while making IDP default: {}", e.getMessage(), e);
				AuditManager.getStore().setStatus(AuditStatus.FAILED)
					.setReason(e.getMessage()).setDisplayMessage(Messages.getMessage("display.msg.idp.make.default.failure"))
					.setAuditValue(
							Messages.getMessage("msg.idp.make.default.failure").formatted(customer.getUsername(), idpConfiguration.getId())
					);
				throw e instanceof BusinessException ? (BusinessException) e : BusinessException.wrap(e);
			}	
		} catch (Exception e) {
			LOGGER.error("Error in makeIDPDefault: {}", e.getMessage(), e);
			throw e instanceof BusinessException ? (BusinessException) e : BusinessException.wrap(e);
		}
		
	}

	/**
	 * Incoming and outgoing names arrive as parallel comma lists paired by position. For example,
	 * 'email,name' with 'mail,cn' saves email to mail and name to cn. splitPreserveAllTokens keeps
	 * empty slots, so 'a,,c' with 'x,y,z' skips the middle pair instead of shifting it. The
	 * outgoing list must be at least as long as the incoming one, or get(i) throws.
	 */
	private void updateExternalIdpAttributes(ExternalIdpConfiguration externalidpConfiguration,
			ExternalIdpsAttributeMapping externalIdpsAttributeMapping) {
		List<String> incomingAttributeNameList = new ArrayList<String>();
		List<String> outgoingAttributeNameList = new ArrayList<String>();
		if (externalIdpsAttributeMapping.getIncomingAttributeName() != null) {
			incomingAttributeNameList = new ArrayList<String>(Arrays
					.asList(StringUtils.splitPreserveAllTokens(externalIdpsAttributeMapping.getIncomingAttributeName(), ',')));
		}
		if (externalIdpsAttributeMapping.getOutgoingAttributeName() != null) {
			outgoingAttributeNameList = new ArrayList<String>(Arrays
					.asList(StringUtils.splitPreserveAllTokens(externalIdpsAttributeMapping.getOutgoingAttributeName(), ',')));
		}
		
		// All existing rows for this config are deleted before inserting, so the call replaces the
		// whole set. The same mapping object is reused and passed to the DAO once for each pair.
		externalIdpsAttributeMappingDao.deleteExternalIdpAttributes(externalidpConfiguration.getCustomerId(),
				externalidpConfiguration.getId());
		for (int i = 0; i < incomingAttributeNameList.size(); i++) {
			if (StringUtils.isNotBlank(incomingAttributeNameList.get(i)) && StringUtils.isNotBlank(outgoingAttributeNameList.get(i))) {
				LOGGER.debug("updateExternalIdpAttributes incoming :" + StringUtils.trimToEmpty(incomingAttributeNameList.get(i)) + " outgoing: "
						+ StringUtils.trimToEmpty(outgoingAttributeNameList.get(i)));
				externalIdpsAttributeMapping.setCustomerId(externalidpConfiguration.getCustomerId());
				externalIdpsAttributeMapping.setExternalIdpConfigId(externalidpConfiguration.getId());
				externalIdpsAttributeMapping.setExternalIdpType(externalidpConfiguration.getIdpType());
				externalIdpsAttributeMapping.setIncomingAttributeName(StringUtils.trimToEmpty(incomingAttributeNameList.get(i)));
				externalIdpsAttributeMapping.setOutgoingAttributeName(StringUtils.trimToEmpty(outgoingAttributeNameList.get(i)));
				LOGGER.debug("updateExternalIdpAttributes adding this to the database :"
						+ StringUtils.trimToEmpty(externalIdpsAttributeMapping.getIncomingAttributeName()) + " outgoing: " + StringUtils
						.trimToEmpty(externalIdpsAttributeMapping.getOutgoingAttributeName()));
				externalIdpsAttributeMappingDao.addExternalIdpAttributes(externalIdpsAttributeMapping);
			}
		}
	}

	@Override
	public CustomerLdapConfiguration getCustomerLdapConfiguration(Long customerId, String identifier) {
		LOGGER.debug("getCustomerLdapConfiguration CustomerId: " + customerId + " identifier: " + identifier);
		CustomerLdapConfiguration customerLdapConfiguration = customerLdapConfigurationDao.getLdapConfigurationByIdentifier(customerId, identifier);
		String encryptionKey = CustomerKeysRegistry.getKey(customerId, "TOKEN");
		if (customerLdapConfiguration != null)
			decryptLdapAttributes(customerLdapConfiguration, encryptionKey);

		return customerLdapConfiguration;
	}

	@Override
	public CustomerLdapConfiguration getLdapConfigurationByGatewayHost(Long customerId, String gatewayHost, String ldapIdentifier) {
		return customerLdapConfigurationDao.getLdapConfigurationByGatewayHost(customerId, gatewayHost, ldapIdentifier);
	}

	@Override
	public List<CustomerLdapConfiguration> getAllLdapConfigurationForCustomer(Long customerId) {
		LOGGER.debug("getAllLdapConfigurationForCustomer CustomerId: " + customerId);
		return customerLdapConfigurationDao.getAllLdapConfigurationForCustomer(customerId);
	}

	/**
	 * For the 'onprem' gateway host, the service account, DN attributes, search and LDAP attribute
	 * fields are blanked, so only the server address is left to encrypt. Otherwise the incoming
	 * plain values are encrypted before the DAO updates the row found by the old identifier.
	 */
	private void updateIdpCustomerLdapConfiguration(CustomerLdapConfiguration ldapConfiguration, String existingIdentifier) {
		LOGGER.debug("External IdP LDAP updateIdpCustomerLdapConfiguration: " + ldapConfiguration.toString());
		String encryptionKey = CustomerKeysRegistry.getKey(ldapConfiguration.getCustomerId(), "TOKEN");
		if (StringUtils.equalsIgnoreCase(ldapConfiguration.getGatewayHost(), "onprem")) {
			ldapConfiguration.setIsGatewayInstalled(Boolean.TRUE);
			ldapConfiguration.setServiceAccountDn("");
			ldapConfiguration.setServiceAccountPassword("");
			ldapConfiguration.setDnAttributes("");
			ldapConfiguration.setSearchBase("");
			ldapConfiguration.setSearchFilter("");
			ldapConfiguration.setLdapAttributes("");
		} else
			ldapConfiguration.setIsGatewayInstalled(Boolean.FALSE);

		encryptLdapAttributes(ldapConfiguration, encryptionKey);
		customerLdapConfigurationDao.updateLdapIdpConfiguration(ldapConfiguration, existingIdentifier);
	}

	private void updateExternalAPIConfiguration(ExternalApiConfiguration externalApiConfiguration, String existingIdentifier) {
		LOGGER.debug("External IdP LDAP updateIdpCustomerLdapConfiguration: " + externalApiConfiguration.toString());
		externalAPIConfigurationDao.updateExternalApiConfiguration(externalApiConfiguration, existingIdentifier);
	}

	/**
	 * Unlike the update path, encryption runs before the 'onprem' check, and only the LDAP
	 * attributes field is blanked there. The new row is marked default after every existing LDAP
	 * config for the customer is set to non-default.
	 */
	private void createIdpCustomerLdapConfiguration(CustomerLdapConfiguration ldapConfiguration) {
		LOGGER.debug("External IdP LDAP createIdpCustomerLdapConfiguration: " + ldapConfiguration.toString());
		String encryptionKey = CustomerKeysRegistry.getKey(ldapConfiguration.getCustomerId(), "TOKEN");
		ldapConfiguration.setCustomerId(ldapConfiguration.getCustomerId());
		encryptLdapAttributes(ldapConfiguration, encryptionKey);

		if (StringUtils.equalsIgnoreCase(ldapConfiguration.getGatewayHost(), "onprem")) {
			ldapConfiguration.setIsGatewayInstalled(Boolean.TRUE);
			ldapConfiguration.setLdapAttributes("");
		} else
			ldapConfiguration.setIsGatewayInstalled(Boolean.FALSE);

		ldapConfiguration.setIsDefault(Boolean.TRUE);
		setDefaultLdapConfigAsFalse(ldapConfiguration.getCustomerId());

		LOGGER.debug("updating customer ldap configuration.");
		customerLdapConfigurationDao.createLdapConfiguration(ldapConfiguration);
	}

	private void createExternalApiConfiguration(ExternalApiConfiguration externalApiConfiguration) {
		LOGGER.debug("External API configuration : " + externalApiConfiguration);
		externalAPIConfigurationDao.createExternalAPIConfiguration(externalApiConfiguration);
	}

	@Override
	public ExternalApiConfiguration getApiConfigurationByIdentifier(Long customerId, String identifier) {
		return externalAPIConfigurationDao.getExternalApiByIdentifier(customerId, identifier);
	}

	@Override
	public ExternalApiConfiguration getApiConfigurationByType(Long customerId, String apiType) {
		return externalAPIConfigurationDao.getExternalApiByType(customerId, apiType);
	}

	/*
	 * Returns the LDAP configuration of the default IdP when it is an LDAP source,
	 * otherwise the LDAP configuration flagged as default.
	 */
	@Override
	public CustomerLdapConfiguration getDefaultLdapConfiguration(Long customerId) {
		LOGGER.debug("ExternalIdpConfigurationHandler getDefaultLdapConfiguration");
		ExternalIdpConfiguration idpConfiguration = getDefaultIdpConfigurationForCustomer(customerId);
		CustomerLdapConfiguration ldapConfig = null;
		if (idpConfiguration != null && StringUtils.isNotBlank(idpConfiguration.getIdpType())) {
			if (StringUtils.equalsIgnoreCase(idpConfiguration.getIdpType(), "LDAP")) {
				// Returned without decryption, and it throws a NullPointerException in the log
				// line below if no LDAP row exists for the default config's identifier.
				ldapConfig = customerLdapConfigurationDao.getLdapConfigurationByIdentifier(customerId,
						idpConfiguration.getIdentifier());
				LOGGER.debug("Default LDAP Configuration: " + ldapConfig.toString());
			} else {
				LOGGER.debug("Get default LDAP Configuration from is_default column");
				ldapConfig = customerLdapConfigurationDao.getDefaultLdapConfiguration(customerId);
			}
		}
		return ldapConfig;
	}

	/**
	 * Encrypts five fields in place and skips blank ones, so empty values stay empty. Encrypting
	 * the same object twice would encrypt the values twice, so each save path calls this exactly
	 * once.
	 */
	private void encryptLdapAttributes(CustomerLdapConfiguration ldapConfiguration, String encryptionKey) {
		if (StringUtils.isNotBlank(ldapConfiguration.getServerAddress()))
			ldapConfiguration.setServerAddress(EncryptionUtils.encrypt2(ldapConfiguration.getServerAddress(), encryptionKey));
		if (StringUtils.isNotBlank(ldapConfiguration.getServiceAccountDn()))
			ldapConfiguration.setServiceAccountDn(EncryptionUtils.encrypt2(ldapConfiguration.getServiceAccountDn(), encryptionKey));
		if (StringUtils.isNotBlank(ldapConfiguration.getServiceAccountPassword()))
			ldapConfiguration.setServiceAccountPassword(EncryptionUtils.encrypt2(ldapConfiguration.getServiceAccountPassword(), encryptionKey));
		if (StringUtils.isNotBlank(ldapConfiguration.getSearchBase()))
			ldapConfiguration.setSearchBase(EncryptionUtils.encrypt2(ldapConfiguration.getSearchBase(), encryptionKey));
		if (StringUtils.isNotBlank(ldapConfiguration.getSearchFilter()))
			ldapConfiguration.setSearchFilter(EncryptionUtils.encrypt2(ldapConfiguration.getSearchFilter(), encryptionKey));
	}

	/**
	 * Mirrors encryptLdapAttributes field for field with the same key. It must get values that
	 * were encrypted exactly once.
	 */
	private void decryptLdapAttributes(CustomerLdapConfiguration ldapConfiguration, String encryptionKey) {
		if (StringUtils.isNotBlank(ldapConfiguration.getServerAddress()))
			ldapConfiguration.setServerAddress(EncryptionUtils.decrypt2(ldapConfiguration.getServerAddress(), encryptionKey));
		if (StringUtils.isNotBlank(ldapConfiguration.getServiceAccountDn()))
			ldapConfiguration.setServiceAccountDn(EncryptionUtils.decrypt2(ldapConfiguration.getServiceAccountDn(), encryptionKey));
		if (StringUtils.isNotBlank(ldapConfiguration.getServiceAccountPassword()))
			ldapConfiguration.setServiceAccountPassword(EncryptionUtils.decrypt2(ldapConfiguration.getServiceAccountPassword(), encryptionKey));
		if (StringUtils.isNotBlank(ldapConfiguration.getSearchBase()))
			ldapConfiguration.setSearchBase(EncryptionUtils.decrypt2(ldapConfiguration.getSearchBase(), encryptionKey));
		if (StringUtils.isNotBlank(ldapConfiguration.getSearchFilter()))
			ldapConfiguration.setSearchFilter(EncryptionUtils.decrypt2(ldapConfiguration.getSearchFilter(), encryptionKey));
	}

	/**
	 * Makes one DAO call for each LDAP configuration of the customer.
	 */
	private void setDefaultLdapConfigAsFalse(Long customerId) {
		LOGGER.debug("externalIdpConfigurationHandler setDefaultLdapConfigAsFalse");
		List<CustomerLdapConfiguration> ldapConfigurationList = this.getAllLdapConfigurationForCustomer(customerId);
		for (CustomerLdapConfiguration ldapConfiguration : ldapConfigurationList) {
			LOGGER.debug("LDAP Configuration: " + ldapConfiguration);
			customerLdapConfigurationDao.setIsDefaultFalse(customerId, ldapConfiguration);
		}
	}

	/**
	 * Rejects text containing any keyword from Constants.DATABASE.SQL_QUERY as a whole word. The
	 * text is upper-cased before matching but the keywords are not, so only upper-case keywords
	 * can match. The \b boundaries let a keyword embedded in a longer word pass. Null or ''
	 * returns ''; other text is returned untrimmed. Keywords enter the regex unquoted, so any
	 * metacharacters in them act as pattern syntax.
	 */
	public String checkSqlQuery(String Query) throws BusinessException {
		if (StringUtils.isEmpty(Query)) {
			return StringUtils.trimToEmpty(Query);
		}
		// Array of SQL commands that might be present
		for (String COMMAND : Constants.DATABASE.SQL_QUERY) {
			// Pattern to match SQL commands
			Pattern pattern = Pattern.compile("\\b" + COMMAND + "\\b");

			// Matcher to find matches
			Matcher matcher = pattern.matcher(Query.toUpperCase());

			// Check if any matches are found
			if (matcher.find()) {
				// If SQL commands are found, throw an exception
				throw new BusinessException("Error Saving the Query", BusinessErrorCode.ADD_DIRECTORY);
			}
		}
		// If no SQL commands are found, return the original query
		return Query;
	}

	@Override
	public TestConnectionResponse testConnection(UUID uuid, Long customerId, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		LOGGER.info("testConnection endpoint");
		try {
			// Utility to fetch the ExternalIdpConfiguration
			ExternalIdpConfiguration idpConfiguration = IdpConfigurationHandlerProvider
					.getIdpConfigurationByUUID(customerId, uuid);
			// Resolve the correct HandleIdpLogin implementation
			HandleIdpLogin handleIdpLogin = HandleIdpLoginFactory
					.getInstance(StaticContextHolder.APPLICATION_CONTEXT, idpConfiguration.getIdpType());
			// Delegate the call to the appropriate implementation
			TestConnectionResponse response = handleIdpLogin.testConnection(uuid, customerId, httpServletRequest, httpServletResponse);
			return response;

		} catch (SystemException e) {
	        LOGGER.error("SystemException while fetching IDP configuration: {}", e.getMessage(), e);
	        throw new RuntimeException("Error fetching IDP configuration. Please try again.", e);

		} catch (IllegalArgumentException e) {
	        LOGGER.error("IllegalArgumentException in HandleIdpLoginFactory: {}", e.getMessage(), e);
	        throw new RuntimeException("Invalid IDP type provided.", e);

		} catch (Exception e) {
	        LOGGER.error("Unexpected error during testConnection: {}", e.getMessage(), e);
	        throw new RuntimeException("An unexpected error occurred.", e);
		}
	}

	@Override
	public void deleteAllExternalIdpConfiguration(Long customerId) {
		LOGGER.info("ExternalidpConfigurationhandler deleteAllExternalIdpConfiguration");
		List<Long> externalIdpIds =  new ArrayList<>();
		externalIdpsAttributeMappingDao.deleteExternalIdpAttributes(customerId);
		List<ExternalIdpConfiguration> externalIdpConfigurationsList = externalIdpConfigurationDao.getAllExternalIdpConfigurations(customerId);
		externalIdpConfigurationDao.deleteAllExternalIdpConfiguration(customerId);
		externalIdpConfigurationsList.forEach(i-> externalIdpIds.add(i.getId()));
		deleteDanglingFallbackSources(externalIdpIds);
	}

	@Override
	public List<ExternalIdpConfiguration> getAllIdPConfigurationsForCustomer(Long customerId) {
		LOGGER.debug("ExternalIdpConfigurationHandler getAllIdPConfigurationsForCustomer");
		return externalIdpConfigurationDao.getAllExternalIdpConfigurations(customerId);
	}

	@Override
	public List<ExternalIdpConfiguration> getAllUserEnabledIdPConfigurationsForCustomer(Long customerId) {
		LOGGER.debug("ExternalIdpConfigurationHandler getAllUserEnabledIdPConfigurationsForCustomer");
		return externalIdpConfigurationDao.getAllUserEnabledExternalIdpConfigurations(customerId);
	}

	@Override
	public List<ExternalIdpConfiguration> getAllUserEnabledSocialConnectionsForCustomer(Long customerId) {
		LOGGER.debug("ExternalIdpConfigurationHandler getAllUserEnabledSocialConnectionsForCustomer for customerId: {}", customerId);
		return externalIdpConfigurationDao.getAllUserEnabledSocialConnections(customerId);
	}

	@Override
	public List<ExternalIdpConfiguration> getAllIdPConfigurationsForCustomerByIdpTypes(Long customerId,
			List<String> idpTypes) {
		LOGGER.debug("getAllIdPConfigurationsForCustomer");
		return externalIdpConfigurationDao.getAllExternalIdpConfigurationsByIdpTypes(customerId, idpTypes);
	}

	@Override
	public ExternalIdpConfiguration getIdPConfigurationsForCustomerByIdpTypeAndHeaderAppUuid(Long customerId, String idpType, String appUuid) {
		LOGGER.debug("ExternalIdpConfigurationHandler getIdPConfigurationsForCustomerByIdpTypeAndHeaderAppUuid");
		return externalIdpConfigurationDao.getExternalIdpConfigurationsByIdpTypeAndHeaderAppUuid(customerId, idpType, appUuid);
	}

	@Override
	public void addLanvirioAsDefaultUserStore(Long customerId){
		LOGGER.debug("ExternalIdpConfigurationHandler addLanvirioAsDefaultUserStore");
		externalIdpConfigurationDao.addLanvirioAsDefaultUserStore(customerId);
	}

	/**
	 * Maps identifier to id for configs of the three types listed below. Collectors.toMap throws
	 * IllegalStateException on a repeated identifier, which the per-customer uniqueness enforced
	 * by save and update normally rules out.
	 */
	@Override
	public Map<String, Long> getExternalDirectoriesMapForCustomer(Long customerId) {
		LOGGER.trace("getExternalDirectoriesMapForCustomer: {}" , customerId);

		List<String> userStoreList = new ArrayList<>(Arrays.asList("LANVIRIO", "API", "RADIUS"));
		List<ExternalIdpConfiguration> externalIdpConfigurationList =
				getAllIdPConfigurationsForCustomerByIdpTypes(customerId, userStoreList);
		return externalIdpConfigurationList.stream()
				.collect(Collectors.toMap(ExternalIdpConfiguration::getIdentifier, ExternalIdpConfiguration::getId));
	}

	@Override
	public void saveFallbackSources(Long idpId, List<Long> fallbackSourcesIds){
		LOGGER.trace("saveFallbackSources");
		externalIdpFallbackSourcesDao.saveFallbackSources(idpId,fallbackSourcesIds);
	}

	@Override
	public List<String> getSelectedFallbackSourcesForIdp(Long idpId){
		LOGGER.trace("getSelectedFallbackSourcesForIdp: {}",idpId);
		return externalIdpFallbackSourcesDao.getSelectedFallbackSourcesForIdp(idpId);
	}

	@Override
	@Transactional
	public void updateFallbackSources(Long idpId, List<Long> fallbackSourcesIds){
		LOGGER.trace("updateFallbackSources for idp: {}",idpId);
		deleteFallbackSources(idpId);
		externalIdpFallbackSourcesDao.saveFallbackSources(idpId, fallbackSourcesIds);
	}

	@Override
	public void deleteFallbackSources(Long idpId){
		LOGGER.trace("Delete existing FallbackSources for idp: {}",idpId);
		externalIdpFallbackSourcesDao.deleteFallbackSources(idpId);
	}

	/**
	 * Receives the ids of configs already removed by deleteIdpConfiguration or
	 * deleteAllExternalIdpConfiguration.
	 */
	public void deleteDanglingFallbackSources(List<Long> fallbackSourceIds){
		LOGGER.trace("Delete existing FallbackSources for idp: {}",fallbackSourceIds);
		externalIdpFallbackSourcesDao.deleteDanglingFallbackSources(fallbackSourceIds);
	}

	public void setExternalIdpConfigurationDao(ExternalIdpConfigurationDao externalIdpConfigurationDao) {
		this.externalIdpConfigurationDao = externalIdpConfigurationDao;
	}

	public void setCustomerHandler(CustomerHandler customerHandler) {
		this.customerHandler = customerHandler;
	}

	public void setIdpCustomerApplicationsHandler(IdpCustomerApplicationsHandler idpCustomerApplicationsHandler) {
		this.idpCustomerApplicationsHandler = idpCustomerApplicationsHandler;
	}

	public void setCustomerLdapConfigurationDao(CustomerLdapConfigurationDao customerLdapConfigurationDao) {
		this.customerLdapConfigurationDao = customerLdapConfigurationDao;
	}

	public void setAppUserProvisioningDetailsDao(AppUserProvisioningDetailsDao appUserProvisioningDetailsDao) {
		this.appUserProvisioningDetailsDao = appUserProvisioningDetailsDao;
	}

	public void setLdapConnectionHandler(LDAPConnectionHandler ldapConnectionHandler) {
		this.ldapConnectionHandler = ldapConnectionHandler;
	}

	public void setUserHandler(EndUserHandler userHandler) {
		this.userHandler = userHandler;
	}

	public void setExternalAPIConfigurationDao(ExternalAPIConfigurationDao externalAPIConfigurationDao) {
		this.externalAPIConfigurationDao = externalAPIConfigurationDao;
	}

	public void setExternalIdpsAttributeMappingDao(ExternalIdpsAttributeMappingDao externalIdpsAttributeMappingDao) {
		this.externalIdpsAttributeMappingDao = externalIdpsAttributeMappingDao;
	}

	public void setUserReportHandler(UserReportHandler userReportHandler) {
		this.userReportHandler = userReportHandler;
	}

	/**
	 * Replaces the report object shared by every later end-user lookup in
	 * getCustomerAdminIdForEndUser.
	 */
	public void setActiveUserReport(ActiveUserReport activeUserReport) {
		this.activeUserReport = activeUserReport;
	}

	public void setRegistryHandler(RegistryHandler registryHandler) {
		this.registryHandler = registryHandler;
	}

	/**
	 * Reads the request from Struts' per-thread ServletActionContext rather than from a field, so
	 * it reflects the action being handled on the calling thread.
	 */
	public HttpServletRequest getHttpServletRequest() {
		return ServletActionContext.getRequest();
	}

	public ExternalIdpsAttributeMappingDao getExternalIdpsAttributeMappingDao() {
		return externalIdpsAttributeMappingDao;
	}

	public ExternalAPIConfigurationDao getExternalAPIConfigurationDao() {
		return externalAPIConfigurationDao;
	}

	public UserReportHandler getUserReportHandler() {
		return userReportHandler;
	}

	public ActiveUserReport getActiveUserReport() {
		return activeUserReport;
	}

	public void setExternalIdpFallbackSourcesDao(ExternalIdpFallbackSourcesDao externalIdpFallbackSourcesDao) {
		this.externalIdpFallbackSourcesDao = externalIdpFallbackSourcesDao;
	}

}

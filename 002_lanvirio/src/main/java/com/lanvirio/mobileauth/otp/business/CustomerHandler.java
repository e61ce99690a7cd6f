/*
 * Manages customer (administrator tenant) accounts by coordinating many DAOs and handlers:
 * registration and activation, profile and preference updates, role changes, password setting and
 * reset, second-factor settings, demo licenses, secret keys and customer reports. Most writes go
 * to customerDao first and then copy the same fields onto the admin's own EndUser record, which is
 * found by customer id and username, so the two records stay in step. Registration runs in
 * addCustomer, which creates the customer, its license, end user, default group, apps, policies,
 * IdP credentials, keys and options in a fixed order inside one transaction. Collaborators arrive
 * through the constructor and setters, and methods dereference them without null checks.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.api.dto.CustomerPreferencesResponse;
import com.lanvirio.mobileauth.otp.api.dto.NotificationRequest;
import com.lanvirio.mobileauth.otp.api.handlers.NotificationAPIHandler;
import com.lanvirio.mobileauth.otp.authn.dto.PasswordVerificationParams;
import com.lanvirio.mobileauth.otp.business.enums.ShortURLTransactionType;
import com.lanvirio.mobileauth.otp.business.enums.URLName;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.dao.Alternate2FALoginMethodsDao;
import com.lanvirio.mobileauth.otp.dao.CustomerConfigurationDao;
import com.lanvirio.mobileauth.otp.dao.CustomerDao;
import com.lanvirio.mobileauth.otp.dao.CustomerLicenseDao;
import com.lanvirio.mobileauth.otp.dao.CustomerLicensePaymentXrefDao;
import com.lanvirio.mobileauth.otp.dao.EmailDomainDao;
import com.lanvirio.mobileauth.otp.dao.EndUserActionStatusDao;
import com.lanvirio.mobileauth.otp.dao.ForgotphoneDetailsDao;
import com.lanvirio.mobileauth.otp.dao.IdpUserCredentialsDao;
import com.lanvirio.mobileauth.otp.dao.UserRolesDao;
import com.lanvirio.mobileauth.otp.forgotphone.data.ForgotPhonePreferences;
import com.lanvirio.mobileauth.otp.forgotphone.data.ForgotPhoneType;
import com.lanvirio.mobileauth.otp.fp.handler.RbaConfigurationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthenticationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.handler.PasswordPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.handler.UserCredsHistoryHandler;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActionType;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Email;
import com.lanvirio.mobileauth.otp.loaders.data.dto.EmailFollowupList;
import com.lanvirio.mobileauth.otp.loaders.data.dto.PasswordPolicyConstants;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Report;
import com.lanvirio.mobileauth.otp.loaders.data.dto.SMS;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AreaOfInterestType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.enums.LicenseType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ProductInterestType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerActionTypes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerKeys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmtpPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailDomain;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ForgotphoneDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SmsTemplate;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserRoles;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.EmailUtility;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PasswordHasher;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;
import com.lanvirio.mobileauth.otp.provisioning.handler.UserProvisioningHandler;
import com.lanvirio.mobileauth.otp.raise.events.RaiseEvent;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.lanvirio.mobileauth.otp.securityCodes.data.Alternate2FALoginMethodsDto;
import com.lanvirio.mobileauth.otp.securityCodes.data.SecurityCodesPreferences;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;
import com.lanvirio.mobileauth.otp.smtp.email.messages.ContactUsQuery;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;
import com.lanvirio.mobileauth.otp.utils.shorturl.ShortUrlUtility;
import com.opencsv.CSVWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.Condition;
import org.springframework.transaction.annotation.Transactional;

/* Business layer handler class to handle all customer data */
public class CustomerHandler {


	private static final Logger LOGGER = LogManager.getLogger(CustomerHandler.class.getName());

	/**
	 * Collaborators supplied through the public setters further down; each stays null until its
	 * setter runs, and every method that uses one calls it directly.
	 */
	private CustomerDao customerDao;
	private UserRolesDao userRolesDao;
	private CustomerConfigurationDao customerConfigurationDao;
	private CustomerLicensePaymentXrefDao customerLicensePaymentXrefDao;
	private EndUserActionStatusDao endUserActionStatusDao;
	private ForgotphoneDetailsDao forgotphoneDetailsDao;
	private SMTPHandler sendMail;
	private SMSHandler smsHandler;
	private CustomerActionTypesHandler customerActionTypesHandler;
	private CustomerLicenseDao customerLicenseDao;
	private SecondFactorAuthHandler secondFactorAuthHandler;
	private IdpPolicyHandler idpPolicyHandler;
	private UserGroupHandler userGroupHandler;
	private EndUserGroupDetailsHandler endUserGroupDetailsHandler;
	private IdpUserCredentialsDao idpUserCredentialsDao;
	private EmailDomainDao emailDomainDao;
	/**
	 * Final and assigned only in the constructor, together with customerOptionsHandler, which is
	 * declared further down the class.
	 */
	private final UserCredsHistoryHandler userCredsHistoryHandler;
	private IdpAuthenticationHandler idpAuthenticationHandler;
	private RbaConfigurationHandler rbaConfigurationHandler;
	private AppsConfigurationHandler appsConfigurationHandler;

	/**
	 * @return the appsConfigurationHandler
	 */
	public AppsConfigurationHandler getAppsConfigurationHandler() {
		return appsConfigurationHandler;
	}

	/**
	 * @return the rbaConfigurationHandler
	 */
	public RbaConfigurationHandler getRbaConfigurationHandler() {
		return rbaConfigurationHandler;
	}
	private CsvHandler csvHandler;
	private EmailTemplateHandler emailTemplateHandler;
	private SmsTemplateHandler smsTemplateHandler;
	private UserTransactionsHandler userTransactionsHandler;
	private PasswordPolicyHandler passwordPolicyHandler;
	private EndUserHandler userHandler;
	private UserProvisioningHandler userProvisioningHandler;
	private NotificationAPIHandler notificationAPIHandler;
	private CustomerRebrandingPreferencesHandler brandingHandler;
	private ShortUrlUtility shortUrlUtility;
	private Alternate2FALoginMethodsDao alternate2FALoginMethodsDao;


	/**
	 * Takes only the two collaborators held in final fields; every other dependency is injected
	 * afterwards through the setters before any business method runs.
	 */
	public CustomerHandler(final UserCredsHistoryHandler userCredsHistoryHandler, final CustomerOptionsHandler customerOptionsHandler) {
		super();
		this.userCredsHistoryHandler = userCredsHistoryHandler;
		this.customerOptionsHandler = customerOptionsHandler;
	}
	
	public void setEmailTemplateHandler(EmailTemplateHandler emailTemplateHandler) {
		this.emailTemplateHandler = emailTemplateHandler;
	}
	
	public Long getTotalCustomerCount(Long superAdminCustomerId) throws BusinessException {
    	return customerDao.getTotalCustomers(superAdminCustomerId);
    }
	
	/**
	 * Combines two sources: the preferences row from customerDao and the
	 * ENABLE_NEW_ENDUSER_DASHBOARD_UI flag, which is read from the customer's full option map and
	 * then set on the response.
	 */
	public CustomerPreferencesResponse getCustomerPreferences(Long customerId) {
		Boolean enableNewEndUserDashboardUI = CustomerOptionUtils.isOptionSet(CustomerOptionType.ENABLE_NEW_ENDUSER_DASHBOARD_UI, customerOptionsHandler.getAllCustomerOptions(customerId));
		CustomerPreferencesResponse response = new CustomerPreferencesResponse(customerDao.getCustomerPreferences(customerId));
		response.setEnableNewEndUserDashboardUI(enableNewEndUserDashboardUI);
		return response;
	}
	
	/**
	 * Guard used by most mutating methods before any write: a null id fails inside checkNotNull,
	 * and an id the DAO does not know raises CUSTOMER_NOT_FOUND.
	 */
	public void verifyCustomerById(final Long customerId) throws BusinessException {
		ValidationUtils.checkNotNull(customerId, "Customer Id is null");
		final boolean isValid = customerDao.isValidCustomer(customerId.longValue());
		if (!isValid) {
			throw new BusinessException(Messages.getMessage("error.customer.invalid"),
					BusinessErrorCode.CUSTOMER_NOT_FOUND);
		}
	}

	public Customer verifyAndGetCustomerByName(final String email, final String ipAddress, final Boolean verifyTransactions)
			throws BusinessException {
		ValidationUtils.checkNotNull(email, "Customer Name is null");

		// The per-IP limit is consulted only when an IP is given; getCustomerDetailsByCustomerName
		// passes null and so skips it. The check uses customer id 0 and the
		// CHECK_IF_CUSTOMER_EXIST transaction name, the same name used by both logging calls
		// below.
		if (StringUtils.isNotBlank(ipAddress)) {
			LOGGER.debug("verifyCustomerByName request coming from IP : " + ipAddress);

			final boolean isTrxAllowedForIP = userTransactionsHandler.isUserTransactionAllowedForIP(0l, email, ipAddress,
					"CHECK_IF_CUSTOMER_EXIST");

			if (!isTrxAllowedForIP) {
				throw new BusinessException(Messages.getMessage("error.transaction.limit.exceeded"),
						BusinessErrorCode.TRANSACTION_LIMIT_EXCEEDED);
			}
		}

		Customer customer = customerDao.findCustomerByName(email);

		// Existence is judged by a non-blank username on the returned object rather than by a null
		// check. On a miss the looked-up email is appended to the error message and a
		// CUSTOMER_NOT_FOUND transaction is logged for the IP.
		if (StringUtils.isNotBlank(customer.getUsername())) {
			userTransactionsHandler.logUserTransactionForIP(ipAddress, "CHECK_IF_CUSTOMER_EXIST", StatusCode.SUCCESS.toString());
			return customer;
		} else {
			userTransactionsHandler.logUserTransactionForIP(ipAddress, "CHECK_IF_CUSTOMER_EXIST", StatusCode.CUSTOMER_NOT_FOUND.toString());
			throw new BusinessException(Messages.getMessage("error.customer.invalid") + email,
					BusinessErrorCode.CUSTOMER_NOT_FOUND);
		}
	}

	public Boolean isValidCustomerbyEmail(String submittedEmail) {
		return customerDao.isValidCustomer(submittedEmail);
	}

	/**
	 * Checks run in order: null, caller permission, existence; then defaults are filled before the
	 * write. Because BusinessException is in rollbackFor, the not-configured exception thrown
	 * after the DAO write undoes that write together with the payment cross-reference update.
	 */
	@Transactional(rollbackFor = { SystemException.class, BusinessException.class })
	public Customer updateCustomer(final Customer customer) throws BusinessException {
		ValidationUtils.checkNotNull(customer, "Customer is null");
		SecurityHelper.checkCustomerPermission(customer.getId());
		verifyCustomerById(customer.getId());
		updateCustomerDefaultsIfNull(customer);

		Customer updatedCustomer=customerDao.updateCustomerDetails(customer);
		//update license payment xref
		if(!ComponentAccessor.getSystemInfo().isOnPremiseBuild()){
			customerLicensePaymentXrefDao.updateEmailforcustomerLicensePaymentXref(
					customer.getId(),
					updatedCustomer.getEmail()
			);
		}

		// The admin's own end-user row is found by customer id and username and receives the same
		// second-factor type, names, phone and company as the customer.
		final EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customer.getId(), customer.getUsername(),
				false);
		String old2faMethod=endUser.getSecondFactorAuthType();
		endUser.setSecondFactorAuthType(customer.getSecondFactorAuthType());
		endUser.setFname(customer.getFname());
		endUser.setMname(customer.getMname());
		endUser.setLname(customer.getLname());
		endUser.setPrimaryPhone(customer.getPhone());
		endUser.setCompanyName(customer.getCompanyName());
		// The new second-factor type is accepted only if secondFactorAuthHandler reports it
		// configured for this user; a blank type counts as configured, as checkIfConfigured shows.
		if(checkIfConfigured(customer,endUser.getUserId())){
			userHandler.updateEndUser(endUser);
		}else{
			LOGGER.debug("Method is not configured");
			// Both in-memory objects get the previous method back, so a caller still holding the
			// customer after the exception sees the stored value rather than the rejected one.
			endUser.setSecondFactorAuthType(old2faMethod);
			customer.setSecondFactorAuthType(old2faMethod);
			throw new BusinessException(Messages.getMessage("error.strongauth.not.configured"),
					BusinessErrorCode.STRONGAUTH_NOT_CONFIGURED);

		}
		return updatedCustomer;
	}
	
	/**
	 * Switches the role in both the customer table and user roles, then adjusts super-admin
	 * bookkeeping. customerList is filled only when the new role is CUSTOMER_SUPER_ADMIN and is
	 * read before the role is changed, listing the customers still under this id plus the customer
	 * itself.
	 */
	@Transactional(rollbackFor = { SystemException.class, BusinessException.class })
	public void changeCustomerType(final Customer customer, String userRole) throws BusinessException {
		ValidationUtils.checkNotNull(customer, "Customer is null");
		verifyCustomerById(customer.getId());
		List<Customer> customerList = new ArrayList<Customer>(); //only for existing SuperAdmin
		if(StringUtils.equals(userRole, Role.CUSTOMER_SUPER_ADMIN.getRole())) {
			customerList=customerDao.getCustomerListForSuperAdmin(customer.getId(),null, null);
			customerList.add(customer);
		}
		customerDao.changeCustomerType(customer, userRole);
		userRolesDao.changeCustomerType(customer, userRole);

		final EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customer.getId(), customer.getUsername(),
				false);
		// Every device session of the admin's end user is ended after the role change.
		SecurityHelper.logoutOfAllDevices(endUser.getUserId().toString());

		// Promotion to SUPER_ADMIN updates the key registry, sets the SUPER_ADMIN_ID option to the
		// customer's own id and makes the email domain its default domain. Every other role takes
		// the else branch.
		if (StringUtils.equals(userRole, Role.SUPER_ADMIN.getRole())) {
			CustomerKeysRegistry.changeCustomerToSuperAdmin(customer.getId());
			// upsert super admin id == customer id
			customerOptionsHandler.updateOrInsertCustomerOptionValue(customer.getId(), CustomerOptionType.SUPER_ADMIN_ID.name(), String.valueOf(customer.getId()));
			// upsert default domain for super admin is email domain of superadmin
			upsertDefaultDomainForSuperAdmin(customer);
		}else {
			// existing super admin is now a subAdmin
			customerConfigurationDao.deleteByCustomerId(customer.getId());
			// Example: moving customer 42, which has customers 43 and 44 under it, to
			// CUSTOMER_SUPER_ADMIN gives a map where 43, 44 and 42 each point to
			// DEFAULT_SUPERADMIN_ID, and each gets its SUPER_ADMIN_ID option rewritten. For other
			// roles the list is empty, so only the configuration rows are deleted.
			Map<Long, Long> superAdminIdMap = new HashMap<Long, Long>();
			customerList.forEach(c->{
				superAdminIdMap.put(c.getId(), Constants.DEFAULTS.DEFAULT_SUPERADMIN_ID);
				customerOptionsHandler.updateOrInsertCustomerOptionValue(c.getId(), CustomerOptionType.SUPER_ADMIN_ID.name(), String.valueOf(Constants.DEFAULTS.DEFAULT_SUPERADMIN_ID));
			});
			// The registry is updated in a single call after all option rows have been written.
			CustomerKeysRegistry.updateSuperAdminIdsOfCustomers(superAdminIdMap);
		}
	}


	/**
	 * Does nothing for a null customer, a null id or an email whose extracted domain is blank, so
	 * promotion never fails because of a missing domain.
	 */
	private void upsertDefaultDomainForSuperAdmin(final Customer customer) {
		if (customer == null) {
			return;
		}
		final Long customerId = customer.getId();
		final String domain   = EmailUtility.extractDomain(customer.getEmail());
		if (customerId == null || StringUtils.isBlank(domain)) {
			return;
		}
		customerConfigurationDao.upsertDefaultDomain(customerId, domain);
	}
	
	/**
	 * Runs updateCustomer and then updates the end user, including the alternate email that
	 * updateCustomer does not touch. The previous phone is read before the update so a phone
	 * change can be detected afterwards.
	 */
	@Transactional(rollbackFor = { SystemException.class, BusinessException.class })
	public Customer updateCustomerAndItsEndUser(final Customer customer, String alternateEmail) throws BusinessException {
		final UserRoles userRoles=userRolesDao.getUserRole(customer.getId(),customer.getEmail());
		String previousPhone=getCustomerDetailsByCustomerId(userRoles.getCustomerId()).getPhone();
		Customer updatedCustomer = updateCustomer(customer);
		final EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customer.getId(), customer.getUsername(),
				false);
		// A changed phone invalidates the stored strong-auth setup: the end user's strong-auth
		// configuration is deleted and updateCustomer runs a second time with the same customer
		// object.
		if (!StringUtils.equals(updatedCustomer.getPhone(), previousPhone)) {
			customerDao.deleteStrongAuthConfig(endUser);
			updatedCustomer.setSecondFactorAuthType("EMAIL");
			updatedCustomer = updateCustomer(customer);
		}
		// The end user is refreshed again from the passed customer's fields, so the values written
		// here are those of the argument, not of the returned record.
		endUser.setFname(customer.getFname());
		endUser.setMname(customer.getMname());
		endUser.setLname(customer.getLname());
		endUser.setPrimaryPhone(customer.getPhone());
		endUser.setSecondFactorAuthType(customer.getSecondFactorAuthType());
		endUser.setAlternateEmail(alternateEmail);
		userHandler.updateEndUser(endUser);
		return updatedCustomer;
	}

	/**
	 * Unlike updateCustomer, this writes only the preferences through the DAO and neither touches
	 * the end user nor checks second-factor configuration.
	 */
	@Transactional(rollbackFor = { SystemException.class, BusinessException.class })
	public Customer updateCustomerPreferences(final Customer customer) throws BusinessException {
		ValidationUtils.checkNotNull(customer, "Customer is null");
		SecurityHelper.checkCustomerPermission(customer.getId());
		verifyCustomerById(customer.getId());
		updateCustomerDefaultsIfNull(customer);
		Customer updatedCustomer = customerDao.updateCustomerPreferences(customer);
		return updatedCustomer;
	}
	@Transactional(rollbackFor = { SystemException.class, BusinessException.class })
	public Customer updateCustomerPreferences(final Customer customer, HttpServletRequest httpServletRequest) throws BusinessException {
		ValidationUtils.checkNotNull(customer, "Customer is null");
		// Permission is checked only when the request carries a Bearer header; without that header
		// only the customer's existence is verified before the write.
		if(httpServletRequest.getHeader("Bearer")!=null){
			SecurityHelper.checkCustomerPermission(customer.getId());
		}
		verifyCustomerById(customer.getId());
		updateCustomerDefaultsIfNull(customer);
		Customer updatedCustomer = customerDao.updateCustomerPreferences(customer);
		return updatedCustomer;
	}

	/**
	 * An empty email on the returned record is treated as not found, so callers can rely on a
	 * non-empty email from this method.
	 */
	public Customer getCustomerDetailsByCustomerId(final Long customerId) throws BusinessException {
		ValidationUtils.checkNotNull(customerId, "Customer Id is null");
		final Customer customer = customerDao.findCustomerById(customerId);
		if (StringUtils.isEmpty(customer.getEmail())) {
			throw new BusinessException(Messages.getMessage("error.customer.invalid"),
					BusinessErrorCode.CUSTOMER_NOT_FOUND);
		}
		return customer;
	}

	/**
	 * Verification comes first, so an unknown id raises CUSTOMER_NOT_FOUND before the flag is
	 * read.
	 */
	public Boolean isIdpInitiatedLogoutEnabled(final Long customerId) throws SystemException {
		verifyCustomerById(customerId);
		final Boolean isLogoutEnabled = customerDao.isIdpInitiatedLogoutEnabled(customerId);
		LOGGER.debug("isLogoutEnabled : " + isLogoutEnabled);
		return isLogoutEnabled;
	}

	/**
	 * Delegates with a null IP, so no per-IP transaction limit is checked on this path.
	 */
	public Customer getCustomerDetailsByCustomerName(final String email) throws BusinessException {
		ValidationUtils.checkNotNull(email, "Customer name is null");
		final Customer customer = verifyAndGetCustomerByName(email, null,false);
		return customer;
	}
	/**
	 * With throwException false the DAO result is returned as is, even with a blank username, and
	 * callers must test it themselves.
	 */
	public Customer getCustomerByUsername(final String username, boolean throwException) {
		ValidationUtils.checkNotNull(username, "Customer username is null");
		Customer customer = customerDao.findCustomerByName(username);
		if(throwException && StringUtils.isBlank(customer.getUsername())){
			throw new BusinessException(Messages.getMessage("error.customer.invalid") + username,
					BusinessErrorCode.CUSTOMER_NOT_FOUND);
		}
		return customer;
	}

	/**
	 * The role comes from user roles for the customer's own email when isCustomer is true;
	 * otherwise it is always END_USER.
	 */
	public ForgotPhonePreferences getForgotPhonePreferences(final Long customerId, boolean isCustomer) {
		LOGGER.debug("CustomerHandler getForgotPhonePreferences");
		final Customer customer = getCustomerDetailsByCustomerId(customerId);
		ForgotPhonePreferences fpPreferences = new ForgotPhonePreferences();
		fpPreferences.setCustomerForgotPhoneType(ForgotPhoneType.getForgotPhoneType(customer.getForgotphoneType()));
		fpPreferences.setUserSelectableForgotphoneEnabled(customer.getUserSelectableForgotphoneEnabled());
		if(isCustomer) {
			UserRoles userRole=userRolesDao.getUserRole(customer.getId(), customer.getEmail());
			fpPreferences.setRole(userRole.getRole());
		}
		else fpPreferences.setRole(Role.END_USER.getRole());
		return fpPreferences;
	}
	
	private final CustomerOptionsHandler customerOptionsHandler;

	public SecurityCodesPreferences getSecurityCodePreferences(final Long customerId, boolean isCustomer) {
		LOGGER.debug("CustomerHandler getForgotPhonePreferences");

		final Customer customer = getCustomerDetailsByCustomerId(customerId);
		LOGGER.debug("Fetched customer for id: {}", customerId);

		SecurityCodesPreferences scPreferences = new SecurityCodesPreferences();
		// The security-code flags are derived from the alternate-login row of the customer, not
		// from the customer record itself.
		Alternate2FALoginMethodsDto alt2fa = alternate2FALoginMethodsDao.getByCustomerId(customerId);

		// Types are compared case-insensitively. Example: ONETIME_BACKUP_CODE gives enabled true,
		// one-time true, both false; SECURITY_CODES gives enabled only; BOTH_SECURITY_CODES sets
		// all three; any other value, a null type or a missing row leaves all three false.
		if (alt2fa != null) {
			String type = alt2fa.getSecurityCodeType();
			boolean enabled = "SECURITY_CODES".equalsIgnoreCase(type)
					|| "ONETIME_BACKUP_CODE".equalsIgnoreCase(type)
					|| "BOTH_SECURITY_CODES".equalsIgnoreCase(type);

			scPreferences.setIsSecurityCodesEnabled(enabled);
			scPreferences.setIsOneTimeBackupCodesEnabled("ONETIME_BACKUP_CODE".equalsIgnoreCase(type)
					|| "BOTH_SECURITY_CODES".equalsIgnoreCase(type));
			scPreferences.setIsBothSecurityCodesTypesEnabled("BOTH_SECURITY_CODES".equalsIgnoreCase(type));

		} else {
			scPreferences.setIsSecurityCodesEnabled(false);
			scPreferences.setIsOneTimeBackupCodesEnabled(false);
			scPreferences.setIsBothSecurityCodesTypesEnabled(false);
		}

		// Role is resolved the same way as in getForgotPhonePreferences: from user roles for the
		// customer's own email, or END_USER otherwise.
		if (isCustomer) {
			UserRoles userRole = userRolesDao.getUserRole(customer.getId(), customer.getEmail());
			scPreferences.setRole(userRole.getRole());
		} else {
			scPreferences.setRole(Role.END_USER.getRole());
		}

		return scPreferences;
	}


	/**
	 * CONSUMER_ADMIN is matched case-insensitively; an unknown customer throws from
	 * getCustomerDetailsByCustomerId instead of returning false.
	 */
	public boolean checkIfUserIsConsumer(final Long customerId) {
		LOGGER.debug("CustomerHandler checkIfUserIsConsumer");
		final Customer customer = getCustomerDetailsByCustomerId(customerId);
		return StringUtils.equalsIgnoreCase(customer.getCustomerType(), "CONSUMER_ADMIN");
	}
	
	/**
	 * A blank product interest gives false; otherwise it must equal the API_2FA product interest
	 * exactly, case included.
	 */
	public boolean checkIfUserIs2faPluginUser(final Long customerId) {
		LOGGER.debug("CustomerHandler checkIfUserIs2faPluginUser");
		final Customer customer = getCustomerDetailsByCustomerId(customerId);
		if(StringUtils.isNotBlank(customer.getProductInterest())){
			return customer.getProductInterest().equals(ProductInterestType.API_2FA.getProductInterest());
		}
		else return false;
	}

	/**
	 * A missing role row yields false rather than an exception.
	 */
	public boolean checkIfUserIsSuperAdminOrProductAdmin(final Long customerId, final String email) {
		final UserRoles role=userRolesDao.getUserRole(customerId, email);
		if(role!=null) return Role.isProductAdminOrSuperAdmin(role.getRole());
		else return false;
	}

	public List<ForgotphoneDetails> getForgotphoneDetailsForCustomer() throws BusinessException {
		return forgotphoneDetailsDao.getForgotphoneDetails();
	}

	/**
	 * Only a caller passing checkRoleSuperAdmin gets the unfiltered DAO list.
	 */
	public List<Customer> getCustomerList() {
		SecurityHelper.checkRoleSuperAdmin();
		List<Customer> customerList = customerDao.getUserList();
		return customerList;
	}

	/**
	 * Prepares the report before the query: date and time fields become timestamps, rows are
	 * capped at reports.max.allowed.records and the area-of-interest selection becomes extra
	 * filter values. The property must hold an integer or parseInt throws.
	 */
	public List<Customer> getCustomerList(final Report report) throws BusinessException {
		LOGGER.debug("getCustomerList");
		SecurityHelper.checkSuperAdminOrProductAdminRole();
		Utility.createTimestampFromDateAndTime(report);
		report.setDataFetechedLimit(Integer.parseInt(PropertiesRegistry.getProperty("reports.max.allowed.records")));
		createSearchCriteriaForAreaOfInterest(report);
		LOGGER.debug("getCustomerList search criteria: {}", report);
		final List<Customer> customerList = customerDao.getUserList(report);
		LOGGER.debug("customerList: {}", customerList.size());
		// Creation times come back in UTC and are shifted in place on each returned object by the
		// report's time-zone offset.
		for (final Customer customer : customerList) {
			customer.setCreationTime(Utility.convertUTCTimeInLocaleTimestamp(customer.getCreationTime(),
					Long.valueOf(report.getTimeZoneOffSet())));
		}

		return customerList;
	}

	/**
	 * Same preparation as getCustomerList(Report), except that no area-of-interest filter is
	 * built.
	 */
	public List<Customer> getCustomerListForProductAdmin(final Report report) throws BusinessException {
		LOGGER.debug("getCustomerListForProductAdmin");
		SecurityHelper.checkSuperAdminOrProductAdminRole();
		Utility.createTimestampFromDateAndTime(report);
		report.setDataFetechedLimit(Integer.parseInt(PropertiesRegistry.getProperty("reports.max.allowed.records")));
		LOGGER.debug("getCustomerListForProductAdmin search criteria: {}", report);
		final List<Customer> customerList = customerDao.getCustomerListForProductAdmin(report);
		LOGGER.debug("customerList: {}", customerList.size());
		for (final Customer customer : customerList) {
			customer.setCreationTime(Utility.convertUTCTimeInLocaleTimestamp(customer.getCreationTime(),
					Long.valueOf(report.getTimeZoneOffSet())));
		}

		return customerList;
	}
	
	/**
	 * Single-record variant of the product-admin query; its creation time is shifted by the report
	 * offset like the list variants.
	 */
	public Customer getCustomerForProductAdmin(final Report report) throws BusinessException {
		LOGGER.debug("getCustomerForProductAdmin");
		SecurityHelper.checkSuperAdminOrProductAdminRole();
		Utility.createTimestampFromDateAndTime(report);
		report.setDataFetechedLimit(Integer.parseInt(PropertiesRegistry.getProperty("reports.max.allowed.records")));
		LOGGER.trace("getCustomerForProductAdmin search criteria: {}", report);
		Customer customer = customerDao.getCustomerForProductAdmin(report);
		LOGGER.trace("Customer: {}", customer.toString());
		customer.setCreationTime(Utility.convertUTCTimeInLocaleTimestamp(customer.getCreationTime(), Long.valueOf(report.getTimeZoneOffSet())));

		return customer;
	}
	
	/**
	 * Role-checked wrapper; getCustomerListForSuperAdminWithoutAdminCheck runs the same query
	 * without the check.
	 */
	public List<Customer> getCustomerListForSuperAdmin(final Long superadminId, final String companyName, final String customerEmail) throws BusinessException {
		SecurityHelper.checkSuperAdminOrProductAdminRole();
		return getCustomerListForSuperAdminWithoutAdminCheck(superadminId, companyName, customerEmail);
	}

	public Customer getCustomerForSuperAdmin(final Long superadminId, final String companyName, final String customerEmail, final boolean includeSuperAdmin) throws BusinessException {
		SecurityHelper.checkSuperAdminOrProductAdminRole();
		return customerDao.getCustomerForSuperAdmin(superadminId,companyName, customerEmail, includeSuperAdmin);
	}

	/**
	 * Same as the overload above but without a company name filter.
	 */
	public Customer getCustomerForSuperAdmin(final Long superadminId, final String customerEmail, final boolean includeSuperAdmin) throws BusinessException {
		SecurityHelper.checkSuperAdminOrProductAdminRole();
		return customerDao.getCustomerForSuperAdmin(superadminId, customerEmail, includeSuperAdmin);
	}

	public List<Customer> getCustomerListForSuperAdminWithoutAdminCheck(final Long superadminId, final String companyName, final String customerEmail) throws BusinessException {
		return customerDao.getCustomerListForSuperAdmin(superadminId,companyName,customerEmail);
	}

	/**
	 * Requires the product admin role, narrower than the super-admin-or-product-admin check used
	 * by the other list methods.
	 */
	public List<Customer> getSuperAdminList() throws BusinessException {
		LOGGER.debug("CustomerHandler getSuperAdminList");
		SecurityHelper.checkProductAdminRole();
		return customerDao.getSuperAdminList();
	}

	public List<Long> customerIdsUnderASuperAdmin(final Long superAdminId) {
		return customerDao.customerIdsUnderASuperAdmin(superAdminId);
	}

	/**
	 * Expects entries joined by ",," with one trailing comma. Example: "a,,b," splits into "a" and
	 * "b,", the trailing comma is cut from the last entry, and the filter list becomes [a, b]. A
	 * blank selection or "all," leaves the report's extra fields unchanged.
	 */
	private void createSearchCriteriaForAreaOfInterest(final Report report) {
		final String aoiList = report.getSelectedAreaOfInterest();
		if (StringUtils.isNotBlank(aoiList) && !StringUtils.equalsIgnoreCase(aoiList, "all,")) {
			final String[] areaOfInterest = aoiList.split(",,");
			String strArea = areaOfInterest[areaOfInterest.length - 1];
			strArea = strArea.substring(0, strArea.length() - 1);
			areaOfInterest[areaOfInterest.length - 1] = strArea;
			final List<String> areaList = Arrays.asList(areaOfInterest);
			report.setExtraFieldList(areaList);
		}
	}

	/**
	 * Builds the customer CSV as an in-memory stream, preferring a list cached in the session over
	 * a new query.
	 */
	public ByteArrayInputStream getCsvReportForCustomer(final Report report, final HttpSession session) {
		ByteArrayInputStream decodedInputCSVReport = null;
		try {
			Utility.createTimestampFromDateAndTime(report);
			LOGGER.debug("Search Criteria: {}", report);
			createSearchCriteriaForAreaOfInterest(report);

			List<Customer> customerList = new ArrayList<>();
			// A list already stored under session_report_data is reused as is and its times are
			// not converted again; only a fresh DAO result is converted by the offset.
			if (session.getAttribute("session_report_data") != null) {
				customerList = (List<Customer>) session.getAttribute("session_report_data");
			} else {
				customerList = customerDao.getUserList(report);

				for(final Customer customer: customerList){
					customer.setCreationTime(Utility.convertUTCTimeInLocaleTimestamp(customer.getCreationTime(),Long.valueOf(report.getTimeZoneOffSet())));

				}

			}
			final ByteArrayOutputStream baos = writeCsv(report, customerList);
			decodedInputCSVReport = new ByteArrayInputStream(baos.toByteArray());
		} catch (final IOException e) {
			LOGGER.error(e.getMessage(), e);
		}

		LOGGER.debug("Customer Details CSV written successfully.");
		return decodedInputCSVReport;
	}

	/**
	 * Writes comma-separated rows with default quoting, no escape character and "\n" line endings;
	 * csvHandler fills in the title, total line and rows.
	 */
	public ByteArrayOutputStream writeCsv(final Report report, final List<Customer> customerList)
			throws IOException {
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		final CSVWriter writer = new CSVWriter(new OutputStreamWriter(baos), ',', CSVWriter.DEFAULT_QUOTE_CHARACTER,
				CSVWriter.NO_ESCAPE_CHARACTER, "\n");

		final String title1 = "Report: Customer Details";
		final String title2 = "Total Customers: ";

		csvHandler.addCustomerDetails(writer, report, customerList, title1, title2);
		// Closing the writer flushes the buffered OutputStreamWriter into baos; returning before
		// close could leave the last rows out of the byte array.
		writer.close();
		return baos;
	}

	/**
	 * Same writer setup as writeCsv, but the rows come from addFollowUpCustomerDetails with the
	 * follow-up email list.
	 */
	public ByteArrayOutputStream writeFollowUpCsv(final Report report, final List<Customer> customerList, final EmailFollowupList emailFollowupList)
			throws IOException {
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		final CSVWriter writer = new CSVWriter(new OutputStreamWriter(baos), ',', CSVWriter.DEFAULT_QUOTE_CHARACTER,
				CSVWriter.NO_ESCAPE_CHARACTER, "\n");

		final String title1 = "Report: Customer Details";
		final String title2 = "Total Customers: ";

		csvHandler.addFollowUpCustomerDetails(writer, report, customerList, title1, title2, emailFollowupList);
		writer.close();
		return baos;
	}

	public List<String> getCustomerNameList(final Long customerId) {
		return customerDao.getActiveCustomerUsernameList(customerId);
	}

	public List<String> getCustomerEmailsList(final Long customerId) {
		return customerDao.getActiveCustomerEmailsList(customerId);
	}

	/**
	 * Sets a new password for a customer on behalf of a super admin and mails it: the transient
	 * user is built with the flag true and the customer's policy, and its plaintext password is
	 * checked against that policy before anything is stored.
	 */
	public boolean resetPasswordBySuperAdmin(final Customer customer) throws BusinessException {
		ValidationUtils.checkNotNull(customer, "Customer is null");

		PasswordPolicy passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(customer.getId());
		TransientUserLogin transientUser = new TransientUserLogin(customer.getId(), customer.getUsername(), true, passwordPolicy);
		transientUser.setIsChangePassword(Boolean.TRUE);

		// Existence is checked after the transient user is built; a miss raises USERNAME_NOT_FOUND
		// with the username appended.
		final boolean valid = customerDao.isValidCustomer(customer.getId().longValue());
		if (!valid) {
			throw new BusinessException(Messages.getMessage("error.username.valid") + transientUser.getUsername(),
					BusinessErrorCode.USERNAME_NOT_FOUND);
		}

		final EndUser customerEndUserObj = userHandler
				.getEndUserByUsernameOrEmailOrPhone(customer.getId(), customer.getUsername(), false);

		PasswordVerificationParams passwordVerificationParams = new PasswordVerificationParams(customer.getEmail(),
				customer.getUsername(),
				customer.getFname(),
				customer.getLname(),
				transientUser.getPlaintextPassword());

		// A missing end user passes a null user id to the policy check.
		Long userId = (customerEndUserObj != null) ? customerEndUserObj.getUserId() : null;

		// A password that fails the policy returns false before anything is stored or mailed.
		if (!passwordPolicyHandler.verifyPasswordWithPasswordPolicy(userId, passwordPolicy, passwordVerificationParams)) {
			return false;
		}

		updatePassword(transientUser, passwordPolicy);

		// The plaintext is mailed only after updatePassword has stored its hash.
		sendMail.resetMail(customer, transientUser.getPlaintextPassword(), true);

		LOGGER.debug("Mail for password reset sent successfully");

		return true;
	}

	/**
	 * Rehashes and stores the transient password for the matching end user, then syncs it outward
	 * and ends sessions; it returns true in every case that does not throw.
	 */
	@Transactional(rollbackFor = { SystemException.class, BusinessException.class })
	public boolean updatePassword(final TransientUserLogin transientUser, PasswordPolicy passwordPolicy) {
		ValidationUtils.checkNotNull(transientUser, "User is null");
		final EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(transientUser.getCustomerId(),
				transientUser.getUsername(), false);

		// Only an end user with a primary email gets new credentials; otherwise nothing changes
		// and the method still returns true.
		if (!Objects.equals(endUser.getPrimaryEmail(), null)) {
			LOGGER.debug("Customer Admin's endUser so update endUser password also");

			// A fresh salt is drawn on every change. The stored iteration count is kept when
			// present, otherwise DEFAULT_PASSWORD_HASH_ITERATIONS is used, and that count is saved
			// with the credentials so later checks hash with the same value.
			final String hashedSalt = PasswordHasher.getRandomSalt();

			final IdpUserLogin userLogin = new IdpUserLogin(endUser.getCustomerId(), endUser.getUserId(),
					endUser.getPrimaryEmail(), transientUser.getPlaintextPassword());

			IdpUserCredentials idpUserCredentials = idpUserCredentialsDao.getUserCredentials(userLogin);

			final Integer hashIterations = (idpUserCredentials.getPasswordHashIterations() != null)
					? idpUserCredentials.getPasswordHashIterations() : Constants.PASSWORD_HASH_ITERATIONS.DEFAULT_PASSWORD_HASH_ITERATIONS;

			final String hashedPassword = PasswordHasher.hashAndSaltPassword(transientUser.getPlaintextPassword(),
					hashedSalt, hashIterations);

			idpUserCredentials.setPasswordHashIterations(hashIterations);
			idpUserCredentials.setPassword(hashedPassword);
			idpUserCredentials.setHashedSalt(hashedSalt);
			idpUserCredentials.setIsChangePassword(transientUser.getIsChangePassword());

			// The expiry date is derived from the customer's password policy before the update is
			// written.
			Utility.setPasswordExpiryDate(idpUserCredentials, passwordPolicy);

			LOGGER.debug("Hashed password generated in customer handler");

			IdpUserCredentials returnedIdpUserCredentials = idpUserCredentialsDao.updatePassword(idpUserCredentials);

			// The returned credentials are added to the history with the policy's track-last-N
			// count.
			userCredsHistoryHandler.addNewCredHistory(returnedIdpUserCredentials, passwordPolicy.getTrackLastNPasswords());

			// The plaintext is placed on the end user for the END_USER_PASSWORD_SYNC event and
			// also handed to provisioning, so both receive the new password.
			endUser.setTransientUserPassword(transientUser.getPlaintextPassword());
			RaiseEvent.endUserModificationEvent(endUser, EventNames.END_USER_PASSWORD_SYNC);

			userProvisioningHandler.resetUserPassword(
					userProvisioningHandler.getUserWrapperForProvisioning(endUser.getCustomerId(), endUser,
							transientUser.getPlaintextPassword()),
					transientUser.getPlaintextPassword());

			LOGGER.debug("Password changed successfully");
			// All sessions of the user are ended after the change.
			SecurityHelper.logoutOfAllDevices(String.valueOf(endUser.getUserId()));
		}

		return true;
	}

	/**
	 * Mails a password-creation link to a customer; the EndUser built first is filled from the
	 * customer and keyed to its super admin id.
	 */
	public void sendUserPasswordSetLink(final Customer customer, final String tokenId,
			final Boolean useBackupSettings, final String companyName, int expiryHours) {
		LOGGER.debug("sendUserPasswordSetLink username:{}, companyName:{}", customer.getUsername(),
				companyName);
		final EndUser endUser = new EndUser();
		endUser.setCustomerId(customer.getSuperadminId());
		endUser.setUsername(customer.getUsername());
		endUser.setPrimaryEmail(customer.getEmail());
		endUser.setFname(customer.getFname());
		endUser.setLname(customer.getLname());
		endUser.setCompanyName(customer.getCompanyName());
		// The template's ##baseurl## is filled first with the rebranded base URL for the super
		// admin, and only then is tokenId inserted through String.formatted, so the token goes in
		// at the template's format specifier.
		String setPasswordLinkTemplate = PropertiesRegistry.getProperty("user.set.password.url");
		String baseUrl = RebrandingUtil.getBaseUrlForEmailByCustomerId(companyName, customer.getSuperadminId());
		String setPasswordLink = setPasswordLinkTemplate.replace("##baseurl##", baseUrl);
		setPasswordLink = setPasswordLink.formatted(tokenId);
		LOGGER.debug("Set Password Link created for: {}", customer.getUsername());
		// expiryHours is passed to the mail as text; for example 168 becomes "168".
		String expiryHoursStr = String.valueOf(expiryHours);
		sendMail.passwordCreationMail(customer, setPasswordLink, false,
				useBackupSettings, expiryHoursStr);
	}

	/**
	 * Emails a reset link, using the customer's USER_PASSWORD_RESET_LINK template in the end
	 * user's preferred locale.
	 */
	public void sendUserPasswordResetLink(final Long customerId, final String usernameOrEmail, final String tokenId,Boolean sendMailOnAlternateEmail,
			final String companyName) throws BusinessException {
		LOGGER.debug("CustomerHandler...sendUserPasswordResetLink username:{}, companyName:{} ",
				usernameOrEmail, companyName);
		String resetPasswordLink;
		final EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, usernameOrEmail, false);
		EmailTemplate emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(customerId, "USER_PASSWORD_RESET_LINK", endUser.getPreferredLocale());
		// The property key depends on branding: customers with custom CSS or JS get
		// user.change.password.url, others user.password.recovery.url; tokenId is then formatted
		// into it.
		resetPasswordLink = PropertiesRegistry.getProperty(brandingHandler.isCustomCssOrJsEnabledForCustomer(customerId) ? "user.change.password.url" : "user.password.recovery.url");
		resetPasswordLink = resetPasswordLink.formatted(tokenId);
		sendMail.resetPasswordLinkMail(emailTemplate, endUser,resetPasswordLink, false, companyName,sendMailOnAlternateEmail);
	}

	/**
	 * SMS counterpart of the email reset link, using the RESETPASSWORD SMS template.
	 */
	public void sendUserPasswordResetLink(final Long customerId, final String usernameOrEmail, final String tokenId,
			final String companyName, Boolean phoneNumberActivated) throws BusinessException {
		LOGGER.debug("CustomerHandler...sendUserPasswordResetLink username:{}, companyName:{} ",
				usernameOrEmail, companyName);
		String resetPasswordLink;
		final EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, usernameOrEmail, false);
		SmsTemplate smsTemplate = smsTemplateHandler.getCustomerSmsTemplate(customerId, "RESETPASSWORD");
		resetPasswordLink = PropertiesRegistry.getProperty(brandingHandler.isCustomCssOrJsEnabledForCustomer(customerId) ? "user.change.password.url" : "user.password.recovery.url");
		resetPasswordLink = resetPasswordLink.formatted(tokenId);
		// Nothing is sent unless phoneNumberActivated is true; the end user, template and link are
		// still fetched beforehand.
		if(phoneNumberActivated) {
			SMS sms = new SMS();
			sms.setPhoneNumber(endUser.getPrimaryPhone());
			// Here ##baseurl## is replaced after the token is formatted in; the full link is then
			// swapped for a short transaction URL keyed RESET_PASSWORD, and that short link
			// replaces ##passwordresetlink## in the SMS text.
			resetPasswordLink = StringUtils.replace(resetPasswordLink, "##baseurl##", RebrandingUtil.getRebrandedURL(companyName));
			Map<String, String> urls=new HashMap<String, String>();
			urls.put(URLName.RESET_PASSWORD.toString(), resetPasswordLink);
			resetPasswordLink= shortUrlUtility.getTransactionFormUri(urls, ShortURLTransactionType.RESET_PASSWORD, null, customerId);
			sms.setMessage(StringUtils.replace(smsTemplate.getSmsText(), "##passwordresetlink##", resetPasswordLink));
			sms.setCustomerKey(customerId.toString());
			smsHandler.sendSMS(sms);
		}
	}

	/**
	 * Completes a reset-link flow: resolves the token to a customer and username, may activate a
	 * pending customer, rejects reuse of the current password, stores the new one and marks the
	 * token used.
	 */
	public EndUser updateUserPassword(final String passwordToken, final String password) throws BusinessException {
		LOGGER.debug("updateUserPassword");
		final CustomerActionTypes userPasswordDetails = customerActionTypesHandler.getUserPasswordDetails(passwordToken,
				ActionType.USER_PASSWORD_RESET_LINK.getActionType());
		// A token not found for the USER_PASSWORD_RESET_LINK action yields
		// USER_PASSORD_UPDATE_ERROR.
		if (userPasswordDetails == null) {
			LOGGER.error("Invalid password reset token. Error in updating the password.");
			throw new BusinessException(Messages.getMessage(BusinessErrorCode.USER_PASSORD_UPDATE_ERROR.getDescription()),
					BusinessErrorCode.USER_PASSORD_UPDATE_ERROR);
		}
		LOGGER.debug("User Password Details: {}", userPasswordDetails);
		final EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(userPasswordDetails.getCustomerId(),
				userPasswordDetails.getUsername(), false);
		// A blank primary email means no end user exists for the token's customer and username.
		if (StringUtils.isBlank(endUser.getPrimaryEmail())) {
			LOGGER.error("Invalid User. User not found.");
			throw new BusinessException(Messages.getMessage("error.login.enduser.sso"),
					BusinessErrorCode.ENDUSER_NOT_FOUND);
		}
		
		
		// Check if this is a customer account activation flow
		Customer customer = getCustomerDetailsByCustomerId(endUser.getCustomerId());
		boolean isAccountActivationFlow = false;
		// Activation applies only to the customer's own account in the pending state that
		// addNewCustomer sets when no password is given: same username, markForDeletion true and
		// no activation time.
		if (customer != null && StringUtils.equals(customer.getUsername(), endUser.getUsername())
				&& Boolean.TRUE.equals(customer.getMarkForDeletion()) && customer.getActivationDttm() == null) {
			LOGGER.info("Customer {} was pending activation and is now setting their password. Activating customer.", customer.getId());
			activateCustomerWithAdminPassword( customer);
			isAccountActivationFlow = true;
		}

		IdpUserLogin idpUserLogin = new IdpUserLogin();
		idpUserLogin.setUsername(endUser.getPrimaryEmail());
		idpUserLogin.setCustomerId(endUser.getCustomerId());
		IdpUserCredentials idpUserCredentials = this.idpUserCredentialsDao.getUserCredentials(idpUserLogin);
		
		// Verify that new password is different from the old one
		if(PasswordHasher.passwordsMatchUsingSalt(idpUserCredentials.getPassword(), password, idpUserCredentials.getHashedSalt(), idpUserCredentials.getPasswordHashIterations())) {
			throw new BusinessException(Messages.getMessage("error.new.password.previous.match"),
					BusinessErrorCode.NEW_PASSWORD_SAME_AS_OLD_PASSSWORD);
		}

		final PasswordPolicy passwordPolicy = passwordPolicyHandler
				.getPasswordPolicyForCustomer(endUser.getCustomerId());
		idpUserLogin = new IdpUserLogin(endUser.getCustomerId(), endUser.getUserId(), endUser.getPrimaryEmail(),
				password);

		// The new password is passed in both password slots, with null in the slot between them.
		userHandler.updateEndUserPassword(idpUserLogin, passwordPolicy, null, password, password, endUser);

		LOGGER.debug("User Password has been updated");

		// The token is marked only after the update succeeded, so any exception above leaves it
		// unmarked.
		customerActionTypesHandler.updateTokenStatus(userPasswordDetails);

		// The activation flow sends a welcome mail to the customer instead of the password-changed
		// mail to the end user.
		if (!isAccountActivationFlow) {
			LOGGER.debug("Sending password changed email to user");
			sendMail.sendUpdateMail(endUser);
		} else {
			LOGGER.debug("Account activation completed, sending welcome email to customer");
			sendMail.sendCustomerActivationWelcomeEmail(customer);
		}
		
		return endUser;
	}

	/**
	 * Activates a customer account by setting activation_dttm and updating license dates.
	 * Called when the customer sets their password during the account activation flow.
	 * 
	 * @param customer The customer object to activate
	 * @throws BusinessException if activation fails
	 */
	@Transactional(rollbackFor = { SystemException.class, BusinessException.class })
	public void activateCustomerWithAdminPassword(final Customer customer) throws BusinessException {
		// Clears markForDeletion, stamps the activation time in UTC, then restarts the DEMO
		// license from now. A SystemException is rethrown as BusinessException with SYSTEM_ERROR;
		// both types are in rollbackFor.
		try {
			LOGGER.info("Activating customer {} with admin password", customer.getId());
			
			// Clear the deletion flag and set activation time
			customer.setMarkForDeletion(false);
			final java.sql.Timestamp activationTime = com.lanvirio.mobileauth.otp.loaders.utils.Utility.getCurrentTimestampInUTC();
			customer.setActivationDttm(activationTime);
			LOGGER.info("Setting customer activation time to {}", activationTime);
			
			// Update customer in database
			customerDao.updateCustomerDetails(customer);
			
			// Update customer license dates
			com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicense customerLicense = 
					customerLicenseDao.getCustomerLicenseByLicenseType(customer.getId(), LicenseType.DEMO);
			
			if (customerLicense != null) {
				final java.sql.Timestamp oldLicensePurchaseDate = customerLicense.getLicensePurchaseDate();
				final java.sql.Timestamp oldLicenseExpiryDate = customerLicense.getLicenseExpiryDate();
				customerLicense.setLicensePurchaseDate(
						com.lanvirio.mobileauth.otp.loaders.utils.Utility.getCurrentTimestampInUTC());
				LOGGER.info("Updating license purchase date from {} to {}", 
						oldLicensePurchaseDate, customerLicense.getLicensePurchaseDate());
				// The new expiry is the new purchase date plus license.default.expirydays, counted
				// including the current day, the same rule createCustomerLicense uses.
				customerLicense.setLicenseExpiryDate(
						com.lanvirio.mobileauth.otp.loaders.utils.Utility.addDaysToTimestampIncludingCurrentDay(
								customerLicense.getLicensePurchaseDate(),
								Integer.valueOf(PropertiesRegistry.getProperty("license.default.expirydays"))));
				LOGGER.info("Updating license expiry date from {} to {}",
						oldLicenseExpiryDate, customerLicense.getLicenseExpiryDate());
				customerLicenseDao.updateCustomerLicense(customerLicense);
			} else {
				// A customer without a DEMO license stays activated; only a warning is logged.
				LOGGER.warn("No customer license found for customer ID: {}", customer.getId());
			}
			
			LOGGER.info("Customer {} activated successfully", customer.getId());
		
		} catch (SystemException e) {
			LOGGER.error("Error activating customer: {}", customer.getId(), e);
			throw new BusinessException("Failed to activate customer", BusinessErrorCode.SYSTEM_ERROR);
		}
	}

	/**
	 * Creates IdP credentials for the given password first, then marks the user IdP-enabled by
	 * primary email and customer id.
	 */
	public void setIdpCredentialsForNewUser(final EndUser endUser, String password) {
		this.idpAuthenticationHandler.createIdpUserCredentials(new IdpUserLogin(endUser.getCustomerId(), endUser.getUserId(), endUser.getPrimaryEmail(),
				password));
		this.userHandler.updateIdpEnabledStatusOfEndUser(endUser.getPrimaryEmail(), endUser.getCustomerId(), true);
	}

	/**
	 * Existence is checked before the role check. A customer already on EMAIL raises
	 * SECOND_FACTOR_DEFAULT instead of being a silent no-op.
	 */
	@Transactional(rollbackFor = { SystemException.class, BusinessException.class })
	public Customer resetSecondFactorAuthType(long customerId) throws BusinessException {
		verifyCustomerById(customerId);
		SecurityHelper.checkSuperAdminOrProductAdminRole();
		Customer customer = getCustomerDetailsByCustomerId(customerId);
		if (!customer.getSecondFactorAuthType().equals("EMAIL")) {
			customer.setSecondFactorAuthType("EMAIL");
			// Only the preferences are written for the customer; the end user is then given the
			// same EMAIL type.
			customerDao.updateCustomerPreferences(customer);
			Customer updatedCustomer = getCustomerDetailsByCustomerId(customerId);
			EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customer.getId(), customer.getUsername(), false);
			endUser.setSecondFactorAuthType(customer.getSecondFactorAuthType());
			userHandler.updateEndUser(endUser);
			return updatedCustomer;
		} else {
			throw new BusinessException(BusinessErrorCode.SECOND_FACTOR_DEFAULT);
		}
	}

	@Transactional(rollbackFor = { SystemException.class, BusinessException.class })
	public Customer disableSecondFactorBySuperAdmin(long customerId) throws BusinessException {
		verifyCustomerById(customerId);
		SecurityHelper.checkSuperAdminOrProductAdminRole();
		Customer customer = getCustomerDetailsByCustomerId(customerId);
		// When the flag is set, both the customer flag and the end user's admin-login second
		// factor are switched off; an already disabled customer raises SECOND_FACTOR_DISABLED.
		if (customer.getSecondFactorAuth()) {
			customer.setSecondFactorAuth(false);
			customerDao.updateCustomerDetails(customer);
			EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, customer.getUsername(), false);
			endUser.setAdminLoginSecondFactorEnabled(false);
			userHandler.updateEndUser(endUser);
			Customer updatedCustomer = getCustomerDetailsByCustomerId(customerId);
			return updatedCustomer;
		} else {
			throw new BusinessException(BusinessErrorCode.SECOND_FACTOR_DISABLED);
		}
	}

	/**
	 * Lets a customer admin turn off admin-login second factor for one of its users; end users
	 * without a primary email or with an end-user role are refused with REQUEST_DENIED.
	 */
	@Transactional(rollbackFor = { SystemException.class, BusinessException.class })
	public EndUser disableSecondFactorByCustomerAdmin(long customerId, long userId) throws BusinessException {
		verifyCustomerById(customerId);
		SecurityHelper.checkCustomerPermission(customerId);
		EndUser endUser = userHandler.getEndUserById(customerId, userId);
		if (StringUtils.isNotBlank(endUser.getPrimaryEmail())) {
			UserRoles role = userRolesDao.getUserRole(customerId, endUser.getPrimaryEmail());
			if (!Role.isEndUser(role.getRole())) {
				endUser.setAdminLoginSecondFactorEnabled(false);
				userHandler.updateEndUser(endUser);
				Customer customer = getCustomerDetailsByCustomerId(customerId);
				// The customer-level flag is cleared too only when this end user is the customer's
				// own account, matched by primary email against the customer username.
				if (StringUtils.equals(endUser.getPrimaryEmail(), customer.getUsername())) {
					customer.setSecondFactorAuth(false);
					customerDao.updateCustomerDetails(customer);
				}
				return endUser;
			} else {
				throw new BusinessException(Messages.getMessage("error.invalid.request"), BusinessErrorCode.REQUEST_DENIED);
			}
		} else {
			throw new BusinessException(Messages.getMessage("error.invalid.request"), BusinessErrorCode.REQUEST_DENIED);
		}
	}

	/**
	 * Disables the customer through the DAO and returns the record read back afterwards;
	 * enableCustomer below is its reverse.
	 */
	@Transactional(rollbackFor = { SystemException.class, BusinessException.class })
	public Customer markCustomerForDeletion(long customerId) throws BusinessException {
		verifyCustomerById(customerId);
		SecurityHelper.checkCustomerPermission(customerId);
		customerDao.disableCustomer(customerId);
		return getCustomerDetailsByCustomerId(customerId);
	}

	@Transactional(rollbackFor = { SystemException.class, BusinessException.class })
	public Customer enableCustomer(long customerId) throws BusinessException {
		verifyCustomerById(customerId);
		SecurityHelper.checkCustomerPermission(customerId);
		customerDao.enableCustomer(customerId);
		Customer updatedCustomer = getCustomerDetailsByCustomerId(customerId);
		return updatedCustomer;
	}

	/**
	 * Checks the customer's transient password against its own policy; the customer id is passed
	 * where the policy check expects a user id.
	 */
	public boolean verifyCustomerPassword(final Customer customer) {
		PasswordPolicy passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(customer.getId());
		PasswordVerificationParams passwordVerificationParams = new PasswordVerificationParams(
				customer.getEmail(),
				customer.getUsername(),
				customer.getFname(),
				customer.getLname(),
				customer.getTransientUserPassword());
		return passwordPolicyHandler.verifyPasswordWithPasswordPolicy(customer.getId(), passwordPolicy, passwordVerificationParams);
	}

	/**
	 * Registers a customer and everything it needs to log in, and returns the backup-settings flag
	 * from the verification step. A taken username raises CUSTOMER_USERNAME_ALREADY_EXISTS.
	 */
	@Transactional(rollbackFor = { SystemException.class, BusinessException.class })
	public Boolean addCustomer(final Customer customer, final TransientUserLogin transientUser, String ipAddress, final Boolean isVerifyEmailRequired) {
		LOGGER.debug("addCustomer request coming from IP : {}", ipAddress);

		// A missing super admin id falls back to DEFAULT_SUPERADMIN_ID for the IP limit check
		// only; later calls read customer.getSuperadminId() directly.
		Long superAdminId = customer.getSuperadminId() == null ? Constants.DEFAULTS.DEFAULT_SUPERADMIN_ID
				: customer.getSuperadminId();

		if (StringUtils.isNotBlank(ipAddress)) {
			boolean isTrxAllowedForIP = userTransactionsHandler.isTransactionAllowedForIP(superAdminId, ipAddress,
					customer.getEmail(), "CUSTOMER_REGISTRATION");

			if (!isTrxAllowedForIP) {
				throw new BusinessException(Messages.getMessage("error.transaction.limit.exceeded"),
						BusinessErrorCode.TRANSACTION_LIMIT_EXCEEDED);
			}
		}

		// The username is lowercased for both lookups; it is valid only if no customer has it and
		// no end user under the super admin has it as username or email.
		final Customer existingCustomer = customerDao.findCustomerByName(customer.getUsername().toLowerCase());
		final boolean isValidUserName = StringUtils.isBlank(existingCustomer.getUsername())
				&& !userHandler.isExistingUserByUsernameOrEmail(customer.getSuperadminId(), customer.getUsername().toLowerCase());
		if (isValidUserName) {
			final Boolean userBackUpSettingsForEmail = verifyEmailAndCheckBackUpSettingsUsage(customer, isVerifyEmailRequired);

			String hostingDomain = PropertiesRegistry.getProperty("auth.server.hosting.domain");
			LOGGER.debug("Hosting Domain: {}", hostingDomain);
			customer.setCreationTime(Utility.getCurrentTimestampInUTC());
			customer.setHostingDomain(hostingDomain);

			if (StringUtils.isNotBlank(ipAddress)) {
				// The country comes from the location lookup for the IP, under the
				// location.countryCode key.
				customer.setCountry((String) Utility.getLocation(ipAddress).get("location.countryCode"));
			}
			Customer superadmin = customerDao.findCustomerById(customer.getSuperadminId());
			// A customer that is not a super admin copies its OTP, KBA, forgot-phone and
			// security-code settings from its super admin; a super admin gets the fixed defaults
			// instead.
			if (!Role.isSuperAdmin(customer.getCustomerType())) {
				updateCustomerFromSuperAdmin(superadmin, customer);
			} else {
				updateCustomerDefaultsIfNull(customer);
			}
				
			// Every step after this write depends on the new customer; as one transaction, a
			// SystemException or BusinessException in any later step rolls back the customer as
			// well.
			final Customer newCustomer = customerDao.createCustomer(customer);

			LOGGER.debug("New Customer: {}", newCustomer.getId());
			// The caller's transient user receives the new customer id here.
			transientUser.setCustomerId(newCustomer.getId());
			
			final CustomerLicense customerLicense = createCustomerLicense(customer.getId(), customer.getAreaOfInterest());
				customerLicenseDao.insert(customerLicense);

			// The admin's own end user mirrors the customer's email, username, phone and names and
			// is IdP-enabled before being added.
			final EndUser endUser = createEndUser(customer);
			endUser.setIdpEnabled(true);
			userHandler.addUserDetails(endUser,ipAddress,false, true,false);

			endUserActionStatusDao.createEndUserOnActionStatus(endUser);

			//Create default group
			final UserGroup defaultGroup = this.userGroupHandler.createDefaultGroup(customer.getId());
			// The admin's end user joins the default group, whose id is also the one the SSC and
			// API policies below attach to.
			this.endUserGroupDetailsHandler.addUserToGroup(newCustomer.getId(), defaultGroup.getId(), endUser.getPrimaryEmail());

			//Add SSC App
			final SamlAppsConfiguration sscApp = this.appsConfigurationHandler.addSSCDefaultSamlConfiguration(customer.getId());
			this.idpPolicyHandler.addSampleAppAndSSCPolicies(customer.getId(), defaultGroup.getId(), "DEFAULT", Boolean.TRUE, sscApp);
			
	        // The IdP credentials take the transient user's plaintext password, the same password
	        // that addNewCustomer or addDemoCustomer may mail out afterwards.
	        final IdpUserLogin idpUserLogin = new IdpUserLogin();
	        idpUserLogin.setCustomerId(endUser.getCustomerId());
	        idpUserLogin.setEndUserId(endUser.getUserId());
	        idpUserLogin.setUsername(endUser.getPrimaryEmail());
	        idpUserLogin.setCleartextPassword(transientUser.getPlaintextPassword());
	        LOGGER.debug("Idp User details are: {}", idpUserLogin.getUsername());
	        //Add Idp Creds for user
	        this.idpAuthenticationHandler.createIdpUserCredentials(idpUserLogin);

			// Generate secret keys for customers
			createCustomerKey(customer.getId());
			
			//Insert rba configuration with default authenticationNodes
			this.rbaConfigurationHandler.insertRbaConfiguration(newCustomer.getId());
			
			// Create and add default idpPolicy for API
			this.idpPolicyHandler.createDefaultPolicyForAPIApp(customer.getId(), defaultGroup.getId(), "DEFAULT", Boolean.TRUE);
			
			// Registers the default user store for the new customer, after which the email-link
			// reset option is set; that last step logs and swallows its own errors.
			IdpConfigurationHandlerProvider.addLanvirioAsDefaultUserStore(customer.getId());

			setDefaultPasswordResetMethodForNewCustomer(customer.getId());
			
			return userBackUpSettingsForEmail;
		} else {
			// A taken username is logged as a FAILED CUSTOMER_REGISTRATION for the IP before the
			// exception is thrown.
			userTransactionsHandler.logUserTransactionForIP(ipAddress, "CUSTOMER_REGISTRATION", StatusCode.FAILED.toString());
			throw new BusinessException(Messages.getMessage("error.demo.user.exists"),
					BusinessErrorCode.CUSTOMER_USERNAME_ALREADY_EXISTS);
		}
	}

	/**
	 * Sends the verification mail when isVerifyEmailRequired is true and returns false on both
	 * branches, so addCustomer's backup-settings result is false.
	 */
	private boolean verifyEmailAndCheckBackUpSettingsUsage(final Customer customer, final Boolean isVerifyEmailRequired) {
		if (isVerifyEmailRequired) {
			sendMail.verifyEmail(customer.getUsername(), null, true);
		}
		return false;
	}
	
	/**
	 * Creates a customer on behalf of a super admin, either activating it with a given password or
	 * leaving it pending and mailing a password-set link.
	 */
	@Transactional(rollbackFor = { SystemException.class, BusinessException.class })
	public Customer addNewCustomer(final Customer customer, final String companyName, boolean isBusinessFreeTrial) throws BusinessException {
		ValidationUtils.checkNotNull(customer, "Customer is null");
		// A blank password puts the customer in the pending state (markForDeletion true, no
		// activation time) that updateUserPassword and handleExistingCustomerForBusinessFreeTrial
		// recognise; a given password activates it at once.
		Boolean isPasswordBlank = StringUtils.isBlank(customer.getTransientUserPassword());
		if (isPasswordBlank) {
			customer.setMarkForDeletion(true);
			customer.setActivationDttm(null);
		} else {
			customer.setMarkForDeletion(false);
			customer.setActivationDttm(Utility.getCurrentTimestampInUTC());
		}

		// Policy and options are read for the super admin, not for the new customer.
		PasswordPolicy passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(customer.getSuperadminId());
		HashMap<String, String> customerOptions = customerOptionsHandler.getAllCustomerOptions(customer.getSuperadminId());

		TransientUserLogin transientUser;
		// With a password the transient user carries it; otherwise it is built from the super
		// admin's policy with the flag true.
		if (StringUtils.isNotBlank(customer.getTransientUserPassword())) {
			transientUser = new TransientUserLogin(null, customer.getUsername(), customer.getTransientUserPassword());
		} else {
			transientUser = new TransientUserLogin(null, customer.getUsername(), true, passwordPolicy);
		}
		// No IP is passed, so no per-IP limit applies, and email verification is requested only
		// when the super admin is DEFAULT_SUPERADMIN_ID.
		Boolean userBackupSettingsForEmail = addCustomer(customer, transientUser, "", customer.getSuperadminId().equals(Constants.DEFAULTS.DEFAULT_SUPERADMIN_ID));
		// A missing or unrecognised option value reads as false.
		Boolean enableEmail = BooleanUtils.toBooleanDefaultIfNull(BooleanUtils.toBooleanObject(customerOptions.get(CustomerOptionType.ENABLE_SENDING_CUSOMTER_WELCOME_EMAIL.toString())), Boolean.FALSE);
		if (isPasswordBlank) {
			LOGGER.debug("Admin did not provide a password for {}. Sending a password creation link.", customer.getUsername());
			// The set-password token is inserted with 168, the same value passed as expiry hours
			// to the mail, seven days.
			String tokenId = customerActionTypesHandler.insertToken(customer.getId(), customer.getUsername(), ActionType.USER_PASSWORD_RESET_LINK.getActionType(), 168);
			sendUserPasswordSetLink(customer, tokenId, userBackupSettingsForEmail, companyName, 168);
			// Notify the team about business free trial requests outside on-premise builds
			if (isBusinessFreeTrial && !Utility.isOnPremiseBuild()) {
				sendMail.sendEmailToInfoXecurify(customer);
			}
		} else if (enableEmail) {
			sendMail.demoUserMail(customer, transientUser, false, false);
		}
		// NUMBER_MATCHING_ENABLED is copied from the super admin to the new customer only when it
		// parses as true.
		String numberMatchingEnabled =  customerOptions.get("NUMBER_MATCHING_ENABLED");
		if (StringUtils.isNotBlank(numberMatchingEnabled) && Boolean.parseBoolean(numberMatchingEnabled)) {
			customerOptionsHandler.updateOrInsertCustomerOptionValue(customer.getId(), "NUMBER_MATCHING_ENABLED",numberMatchingEnabled);
		}
		// The plaintext password ends up on the returned customer for the caller.
		customer.setTransientUserPassword(transientUser.getPlaintextPassword());

		return customer;
	}
	
	/**
	 * Decides what a repeated business-trial signup for an existing username does, resending the
	 * password-set link only for a pending account without an active token.
	 */
	public Customer handleExistingCustomerForBusinessFreeTrial(String username, String companyName, String ipAddress) throws BusinessException {
	    Customer existingCustomer = customerDao.findCustomerByName(username);

	    // null is returned when the lookup gives no customer with an id.
	    if (existingCustomer != null && existingCustomer.getId() != null) {
	        boolean hasActivated = existingCustomer.getActivationDttm() != null;
	        boolean isMarkedForDeletion = BooleanUtils.isTrue(existingCustomer.getMarkForDeletion());

	        // States by activation and deletion flag: activated and marked gives CUSTOMER_BLOCKED;
	        // activated and unmarked gives CUSTOMER_USERNAME_ALREADY_EXISTS; unactivated and
	        // unmarked gives INVALID_FORM_DATA; only unactivated and marked goes on to the token
	        // check.
	        if (hasActivated) {
	            if (isMarkedForDeletion) {
	                LOGGER.warn("Blocked customer attempted signup: {} from IP: {}", username, ipAddress);
	                userTransactionsHandler.logUserTransactionForIP(ipAddress,
	                        "CUSTOMER_REGISTRATION",
	                        "BLOCKED_CUSTOMER_ATTEMPT");
	                throw new BusinessException("This account has been blocked. Please contact support for assistance.",
	                        BusinessErrorCode.CUSTOMER_BLOCKED);
	            }

	            LOGGER.error("Active customer {} tried to signup again from IP: {}", username, ipAddress);
	            userTransactionsHandler.logUserTransactionForIP(ipAddress,
	                    "CUSTOMER_REGISTRATION", StatusCode.FAILED.toString());
	            throw new BusinessException(Messages.getMessage("error.demo.user.exists"),
	                    BusinessErrorCode.CUSTOMER_USERNAME_ALREADY_EXISTS);
	        }

	        if (!isMarkedForDeletion) {
	            LOGGER.error("Customer {} in invalid state: activated=false, marked_for_deletion=false", username);
	            throw new BusinessException("Account in invalid state. Please contact support.",
	                    BusinessErrorCode.INVALID_FORM_DATA);
	        }

	        // Valid case, must have activated=false and marked_for_deletion=true
	        // check if active activation link exists
	        CustomerActionTypes searchToken = new CustomerActionTypes();
	        searchToken.setCustomerId(existingCustomer.getId());
	        searchToken.setUsername(existingCustomer.getUsername());
	        searchToken.setActionType(ActionType.USER_PASSWORD_RESET_LINK.getActionType());

	        CustomerActionTypes existingToken = customerActionTypesHandler.getToken(searchToken);

	        // A token is still active when its expiry is now or later (compareTo >= 0); a null
	        // expiry counts as inactive, and an active one raises ACTIVATION_LINK_ALREADY_SENT.
	        boolean hasValidActiveToken = false;
	        if (existingToken != null) {
	            java.sql.Timestamp currentTime = Utility.getCurrentTimestamp();
	            hasValidActiveToken = (existingToken.getExpiryDttm() != null)
	                    && (existingToken.getExpiryDttm().compareTo(currentTime) >= 0);
	        }

	        if (hasValidActiveToken) {
	            LOGGER.debug("Customer {} has a valid activation link. Not resending.", username);
	            throw new BusinessException("Activation link has already been sent to your email. Please check your inbox.",
	                    BusinessErrorCode.ACTIVATION_LINK_ALREADY_SENT);
	        }

	        // Token missing or expired, resend link
	        LOGGER.debug("Resending password set link for customer with expired/no token: {}", username);
	        // A fresh 168-hour token replaces the missing or expired one and is mailed with backup
	        // settings off.
	        String tokenId = customerActionTypesHandler.insertToken(
	                existingCustomer.getId(),
	                existingCustomer.getUsername(),
	                ActionType.USER_PASSWORD_RESET_LINK.getActionType(),
	                168);

	        sendUserPasswordSetLink(existingCustomer, tokenId, false, companyName, 168);

	        if (!Utility.isOnPremiseBuild()) {
	            sendMail.sendEmailToInfoXecurify(existingCustomer);
	        }

	        return existingCustomer;
	    }

	    return null;
	}

	/**
	 * Defaults to no IP and email verification required.
	 */
	public Customer addDemoCustomer(final Customer customer) throws BusinessException {
		return addDemoCustomer(customer, "", true);
	}

	public Customer addDemoCustomer(final Customer customer, String ipAddress, final Boolean isVerifyEmailRequired)
			throws BusinessException {
		LOGGER.debug("addDemoCustomer");
		ValidationUtils.checkNotNull(customer, "Customer is null");

		TransientUserLogin transientUser;
		if (StringUtils.isNotBlank(customer.getTransientUserPassword())) {
			transientUser = new TransientUserLogin(null, customer.getUsername(), customer.getTransientUserPassword());
		} else {
			PasswordPolicy passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(customer.getId());
			transientUser = new TransientUserLogin(null, customer.getUsername(), true, passwordPolicy);
		}
		// The backup-settings flag from addCustomer is passed to the demo mail, which is sent only
		// when verification was requested.
		final Boolean useBackupSettings = addCustomer(customer, transientUser, ipAddress, isVerifyEmailRequired);

		if(isVerifyEmailRequired){
			sendMail.demoUserMail(customer, transientUser, false, useBackupSettings);
		}

		// Outside on-premise builds the info notification mail is also sent.
		if (!Utility.isOnPremiseBuild()) {
			sendMail.sendEmailToInfoXecurify(customer);
		}

		return customer;
	}
	
	/**
	 * Mails no credentials to the customer; the add-customer mail goes to info only when
	 * is.request.from.localhost parses as true, and the info notification is sent in every build.
	 */
	public Customer addDemoCustomerWithPassword(final Customer customer, final TransientUserLogin transientUser, final String ipAddress, final boolean useVerifyEmailService) throws BusinessException {
		LOGGER.debug("CustomerHandler addDemoCustomer");
		ValidationUtils.checkNotNull(customer, "Customer is null");

		addCustomer(customer, transientUser, ipAddress, useVerifyEmailService);

		if (BooleanUtils.isTrue(Boolean.valueOf(PropertiesRegistry.getProperty("is.request.from.localhost")))) {
			sendMail.sendAddCustomerMailToInfo(customer, transientUser);
		}

		sendMail.sendEmailToInfoXecurify(customer);
		return customer;
	}

	/**
	 * Builds a DEMO license with license id 1, purchased and unexpired, starting now, with limits
	 * read from the license.default properties; the caller inserts it.
	 */
	public CustomerLicense createCustomerLicense(final long customerId, final String areaOfInterest){
		final CustomerLicense customerLicense = new CustomerLicense();
		customerLicense.setCustomerId(customerId);
		customerLicense.setLicenseId(Long.valueOf("1"));
		customerLicense.setLicenseType("DEMO");
		customerLicense.setLicensePurchased(true);
		customerLicense.setLicenseExpired(false);
		customerLicense.setLicensePurchaseDate(Utility.getCurrentTimestampInUTC());
		customerLicense.setSupportExpiryDate(Utility.getCurrentTimestampInUTC());
		customerLicense.setLicenseExpiryDate(Utility.addDaysToTimestampIncludingCurrentDay(
				customerLicense.getLicensePurchaseDate(),
				Integer.valueOf(PropertiesRegistry.getProperty("license.default.expirydays"))));
		customerLicense
				.setTotalTransactions(Long.valueOf(PropertiesRegistry.getProperty("license.default.totalTransactions")));
		customerLicense.setNoOfTransactionsRemaining(
				Long.valueOf(PropertiesRegistry.getProperty("license.default.totalTransactions")));
		// SMS allowance comes from license.default.totalSMSAllowed only for an area of interest
		// that qualifies; otherwise both total and remaining SMS are 0.
		if (AreaOfInterestType.assignDefaultSMSAndEmailTransactions(areaOfInterest)) {
			customerLicense
					.setTotalSmsAllowed(Long.valueOf(PropertiesRegistry.getProperty("license.default.totalSMSAllowed")));
			customerLicense
					.setSmsRemaining(Long.valueOf(PropertiesRegistry.getProperty("license.default.totalSMSAllowed")));
		} else {
			customerLicense.setTotalSmsAllowed(0L);
			customerLicense.setSmsRemaining(0L);
		}
		customerLicense.setTotalEmailAllowed(
				Long.valueOf(PropertiesRegistry.getProperty("license.default.totalEmailAllowed")));
		customerLicense
				.setEmailRemaining(Long.valueOf(PropertiesRegistry.getProperty("license.default.totalEmailAllowed")));
		// The low value of 10 is the threshold that checkLicenseMinimumValue compares remaining
		// transactions against.
		customerLicense.setLowValue(Long.valueOf("10"));
		customerLicense.setLastAlertSentForSms("NONE");
		customerLicense.setNoOfAlertEmailRemainingForSms((long) Constants.SMS.FINAL_SMS_AND_EMAIL_THRESHOLD_VALUE_FOR_DEMO_USERS);
		customerLicense.setLastAlertSentForEmail("NONE");
		customerLicense.setNoOfAlertEmailRemainingForEmail((long) Constants.SMS.FINAL_SMS_AND_EMAIL_THRESHOLD_VALUE_FOR_DEMO_USERS);
		customerLicense.setLastAlertSentForCombinedPlan("NONE");
		customerLicense.setNoOfAlertEmailRemainingForCombinedPlan((long) Constants.SMS.FINAL_SMS_AND_EMAIL_THRESHOLD_VALUE_FOR_DEMO_USERS);
		customerLicense.setVerificationPlanType("NONE");
		customerLicense.setCheckTransaction(true);
		customerLicense.setAreaOfInterest(areaOfInterest);
		LOGGER.debug("CustomerHandler addDemoCustomer -" + areaOfInterest);
		// On-premise builds turn transaction checking off after it was set on above.
		if (ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
			customerLicense.setCheckTransaction(false);
		}

		return customerLicense;
	}

	/**
	 * Builds an enabled login with the transient user's hashed password, current creation time,
	 * the CUSTOMER_SUPER_ADMIN role and the customer's id.
	 */
	private UserLogin createUserLogin(final Customer customer, final TransientUserLogin transientUser) {
		final UserLogin user = transientUser.getUserLoginWithUsernameAndHashedPassword();
		user.setEnabled(true);
		user.setCreationTime(Utility.getCurrentTimestamp());
		user.setRole(Role.CUSTOMER_SUPER_ADMIN.getRole());
		user.setCustomerId(customer.getId());

		return user;
	}

	/**
	 * The customer email serves as both external end-user id and primary email; the customer id
	 * must already be set so the end user is tied to it.
	 */
	private EndUser createEndUser(final Customer customer) {
		final EndUser endUser = new EndUser();
		endUser.setExternalEndUserId(customer.getEmail());
		endUser.setPrimaryEmail(customer.getEmail());
		endUser.setUsername(customer.getUsername());
		endUser.setPrimaryPhone(customer.getPhone());
		endUser.setCustomerId(customer.getId());
		endUser.setFname(customer.getFname());
		endUser.setLname(customer.getLname());
		endUser.setMname(customer.getMname());
		endUser.setSecondFactorAuthType(customer.getSecondFactorAuthType());
		return endUser;
	}
	
	/**
	 * Copies the super admin's lockout settings only when attempts or time to disable differ from
	 * the constants; an existing policy is updated in place, otherwise the default policy is saved
	 * with those two values.
	 */
	protected void createPasswordPolicyFromSuperAdmin(PasswordPolicy superAdminPasswordPolicy, Long customerId) {
		if (superAdminPasswordPolicy.getNoOfAttempts() != PasswordPolicyConstants.PASSWORD_POLICY_CONSTANTS.NO_OF_ATTEMPTS
				|| superAdminPasswordPolicy.getTimeToDisable() != PasswordPolicyConstants.PASSWORD_POLICY_CONSTANTS.TIME_TO_DISABLE) {
			if (passwordPolicyHandler.checkIfPasswordPolicyExists(customerId)) {
				PasswordPolicy passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(customerId);
				passwordPolicy.setNoOfAttempts(superAdminPasswordPolicy.getNoOfAttempts());
				passwordPolicy.setTimeToDisable(superAdminPasswordPolicy.getTimeToDisable());
				passwordPolicyHandler.updatePasswordPolicy(passwordPolicy);
			} else {
				PasswordPolicy passwordPolicy = PasswordPolicyConstants.PASSWORD_POLICY_CONSTANTS.DEFAULT_PASSWORD_POLICY;
				passwordPolicy.setCustomerId(customerId);
				passwordPolicy.setTimeToDisable(superAdminPasswordPolicy.getTimeToDisable());
				passwordPolicy.setNoOfAttempts(superAdminPasswordPolicy.getNoOfAttempts());
				passwordPolicyHandler.savePasswordPolicyforCustomer(customerId, passwordPolicy);
			}
		}
	}

	/**
	 * Fills a new customer's settings from its super admin, then lowercases username and email.
	 */
	protected void updateCustomerFromSuperAdmin(Customer superadmin, final Customer customer) {
		LOGGER.debug("updateCustomerFromSuperAdmin: deliveryType: " + customer.getSecondFactorAuthType()
				+ ", No of OTP Digits: " + customer.getNoOfOtpDigits()
				+ ", time to keep OTP: " + customer.getTimeToKeepOtp());
		HashSet<String> validAuthType;
		// A phone of exactly "+1" limits inheritance to the email auth types; any other phone
		// allows SMS and email types. A super-admin type outside the chosen set becomes EMAIL.
		if (StringUtils.equalsIgnoreCase(customer.getPhone(), "+1")) {
			validAuthType = AuthenticationType.getValidEmailAuthTypesForinheritance();
		} else {
			validAuthType = AuthenticationType.getValidSMSandEmailAuthTypesForinheritance();
		}
			
		if(validAuthType.contains(superadmin.getSecondFactorAuthType())){
			customer.setSecondFactorAuthType(superadmin.getSecondFactorAuthType());
		}else{	
			customer.setSecondFactorAuthType("EMAIL");
		}
		// Null OTP digits and OTP time fall back to 6 and 10, the same values
		// updateCustomerDefaultsIfNull uses.
		if(superadmin.getNoOfOtpDigits() == null ) {customer.setNoOfOtpDigits(6);}
		else {customer.setNoOfOtpDigits(superadmin.getNoOfOtpDigits());}
		customer.setKbaQuestionLimit(superadmin.getKbaQuestionLimit());
		customer.setKbaQuestionChangeEnabled(superadmin.getKbaQuestionChangeEnabled());
		if(superadmin.getTimeToKeepOtp() == null) {customer.setTimeToKeepOtp(10);}
		else {customer.setTimeToKeepOtp(superadmin.getTimeToKeepOtp());}
		customer.setKbaTotalQuestionsToVerify(superadmin.getKbaTotalQuestionsToVerify());
		customer.setActivationMailExpiryTime(superadmin.getActivationMailExpiryTime());

		customer.setForgotphoneEnabled(superadmin.getForgotphoneEnabled());
		customer.setForgotphoneType(superadmin.getForgotphoneType());

		customer.setUserSelectableForgotphoneEnabled(superadmin.getUserSelectableForgotphoneEnabled());

		// Lowercasing matches the lowercased lookups in addCustomer.
		customer.setUsername(StringUtils.lowerCase(customer.getUsername()));
		customer.setEmail(StringUtils.lowerCase(customer.getEmail()));
		
		customer.setUserSecurityCodesEnabled(superadmin.getUserSecurityCodesEnabled());
	}
	
	/**
	 * Fills unset customer settings before any write; updateCustomer, both
	 * updateCustomerPreferences overloads and super-admin registration call it.
	 */
	private void updateCustomerDefaultsIfNull(final Customer customer) {
		LOGGER.debug("updateCustomerDefaultsIfNull: deliveryType: " + customer.getSecondFactorAuthType()
				+ ", No of OTP Digits: " + customer.getNoOfOtpDigits()
				+ ", time to keep OTP: " + customer.getTimeToKeepOtp());
		// A null or "-1" type becomes EMAIL, and OTP digits equal to SELECT_DEFAULT_AS_INT are
		// treated as unset like null.
		if (Objects.equals(customer.getSecondFactorAuthType(), null) ||
				Objects.equals(customer.getSecondFactorAuthType(), "-1")) {
			customer.setSecondFactorAuthType("EMAIL");
		}
		if (Objects.equals(customer.getNoOfOtpDigits(), null) ||
				Objects.equals(customer.getNoOfOtpDigits(), Constants.DEFAULTS.SELECT_DEFAULT_AS_INT)) {
			customer.setNoOfOtpDigits(6);
		}
		if (Objects.equals(customer.getTimeToKeepOtp(), null)) {
			customer.setTimeToKeepOtp(10);
		}
		if (Objects.equals(customer.getKbaQuestionLimit(), null)) {
			customer.setKbaQuestionLimit(3);
		}
		if (Objects.equals(customer.getKbaQuestionChangeEnabled(), null)) {
			customer.setKbaQuestionChangeEnabled(Boolean.TRUE);
		}
		if (Objects.equals(customer.getKbaTotalQuestionsToVerify(), null)) {
			customer.setKbaTotalQuestionsToVerify(2);
		}
		if (Objects.equals(customer.getActivationMailExpiryTime(), null)) {
			customer.setKbaTotalQuestionsToVerify(5);
		}
		
		if (Objects.equals(customer.getUserSecurityCodesEnabled(), null)) {
			customer.setUserSecurityCodesEnabled(Boolean.FALSE);
		}
		customer.setUsername(StringUtils.lowerCase(customer.getUsername()));
		customer.setEmail(StringUtils.lowerCase(customer.getEmail()));
	}

	/**
	 * Super-admin-only lookup by company name or username.
	 */
	public Customer getCustomerDetailsByCompanyNameAndUsername(final String companyName, final String userName) throws BusinessException, SystemException
	{
		SecurityHelper.checkRoleSuperAdmin();
		final Customer customer = this.customerDao.findCustomerByCompanyOrUsername(companyName, userName);

		return customer;
	}

	/**
	 * Super-admin-only list by company name and email.
	 */
	public List<Customer> getCustomerListByCompanyAndEmail(final String companyName, final String email) throws BusinessException,
	SystemException {
		SecurityHelper.checkRoleSuperAdmin();
		return customerDao.findCustomerListByCompanyAndEmail(companyName, email);
	}

	/**
	 * Example: 9 remaining against a low value of 10 gives true, 10 remaining gives false; callers
	 * that are not customer admins always get false.
	 */
	public boolean checkLicenseMinimumValue(final long customerId) {
		boolean status = false;

		if(SecurityHelper.isCustomerAdmin()) {
			final CustomerLicense customerLicense = customerLicenseDao.getCustomerLicenseByLicenseType(
					Long.valueOf(customerId), LicenseType.DEMO);
			status = customerLicense.getNoOfTransactionsRemaining() < customerLicense.getLowValue();
		}
		return status;
	}

	/**
	 * Writes only the RBA settings after the usual null, permission and existence checks.
	 */
	@Transactional(rollbackFor = { SystemException.class, BusinessException.class })
	public Customer updateRbaConfiguration(final Customer customer) {
		LOGGER.debug("updateRbaConfiguration");
		ValidationUtils.checkNotNull(customer, "Customer is null");
		SecurityHelper.checkCustomerPermission(customer.getId());
		verifyCustomerById(customer.getId());
		final Customer updatedCustomer = customerDao.updateRbaConfigurationForAdmin(customer);
		LOGGER.debug("enable Fraud Prevention: " + updatedCustomer.getEnableFraudPrevention());
		return updatedCustomer;
	}

	/**
	 * Reads the DEMO license only; the remaining count is unboxed into the long result.
	 */
	public long getTransactionsRemaining(final long customerId) {
		final CustomerLicense customerLicense = customerLicenseDao.getCustomerLicenseByLicenseType(
				Long.valueOf(customerId), LicenseType.DEMO);

		return customerLicense.getNoOfTransactionsRemaining();
	}

	public String getAuthenticationInfo(Long customerId, String endUserKey){
		EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, endUserKey, false);
		return endUser.getSecondFactorAuthType();
	}
	
	/**
	 * A blank type means no second factor is chosen and counts as configured; otherwise
	 * secondFactorAuthHandler checks it for the customer email and user.
	 */
	public boolean checkIfConfigured(Customer customer,Long userId){
		LOGGER.debug("CustomerHandler checkIfConfigured");
		if(!StringUtils.isBlank(customer.getSecondFactorAuthType())){
			return this.secondFactorAuthHandler.checkIfConfigured(customer.getEmail(),customer.getSecondFactorAuthType(),customer.getId(),userId);
		}else{
			//Customer not registered for second factor Auth. !
			return true;
		}	
	}
	
	// Get End User with appropriate email from DB
	public EndUser getEndUserDetailsByName(final long customerId, final String endUserName)
	{
		return this.userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, endUserName, false);
	}
	
	public Integer getMinKbaQuestionLimitByEndUserEmail(final String endUserEmail) {		
		final Integer kbaQuestionLimits = customerDao.getKbaQuestionLimitsByEndUserEmail(endUserEmail);
		return kbaQuestionLimits;
	}
	
	public Integer getKbaTotalQuestionToVerify(Long customerId) {
		Customer customer = customerDao.findCustomerById(customerId);
		Integer kbaTotalQuestionsToVerify = customer.getKbaTotalQuestionsToVerify();
		// A null setting falls back to 2, the same default updateCustomerDefaultsIfNull stores.
		return kbaTotalQuestionsToVerify == null ? 2 : kbaTotalQuestionsToVerify;
	}
	
	/**
	 * True as soon as any customer tied to the email has question change enabled; an empty list
	 * gives false.
	 */
	public Boolean getKbaQuestionChangeEnabled(final String endUserEmail) {
		final List<Boolean> kbaQuestionChangeEnabledList = customerDao.getKbaQuestionChangeEnabledByCustomers(endUserEmail);
		for(Boolean kbaQuestionChangeEnabled : kbaQuestionChangeEnabledList) {
			if(kbaQuestionChangeEnabled) {
				return true;
			}
		}
		return false;
	}

	public void deleteCustomer(final Customer customer) {
		LOGGER.debug("CustomerHandler deleteCustomer");
		customerDao.deleteCustomer(customer);
	}
	
	/**
	 * Creates three keys for the customer by reusing one CustomerKeys object: PWD from
	 * generateKey, API as 32 alphanumeric characters, TOKEN as 16. Each type and value is
	 * overwritten before its own createCustomerKey call.
	 */
	public void createCustomerKey(final Long customerId) {
		LOGGER.debug("CustomerHandler createCustomerKey - customerId: {}", customerId);		
		
		CustomerKeys customerKey = new CustomerKeys();
		customerKey.setCustomerId(customerId);
		customerKey.setKeyType("PWD");
		customerKey.setKeyValue(EncryptionUtils.generateKey());
		customerDao.createCustomerKey(customerKey);
		
		customerKey.setKeyType("API");
		customerKey.setKeyValue(EncryptionUtils.generateRandomAlphaNumericKey(32));
		customerDao.createCustomerKey(customerKey);

		customerKey.setKeyType("TOKEN");
		customerKey.setKeyValue(EncryptionUtils.generateRandomAlphaNumericKey(16));
		customerDao.createCustomerKey(customerKey);
		
		LOGGER.debug("CustomerHandler Completed createCustomerKey - customerId: {}", customerId);
	}
	
	/**
	 * An absent key yields an empty string rather than null.
	 */
	public String getCustomerKey(final Long customerId, String keyType) {
		final CustomerKeys customerKey = customerDao.getCustomerKey(customerId, keyType);
		return (customerKey != null) ? customerKey.getKeyValue() : "";
	}
	
	public void deleteCustomerKeys(final Long customerId) {
		customerDao.deleteCustomerKeys(customerId);
	}

	/**
	 * Active means markForDeletion is false; BooleanUtils.isFalse treats null as not false, so a
	 * null flag counts as inactive, as does a null customer.
	 */
	public boolean isCustomerActive(final Customer customer){
		return (customer != null && BooleanUtils.isFalse(customer.getMarkForDeletion()));
	}
	
	public List<EndUser> getCustomerListForPage(final Long superAdminId, final int batchNo, final int batchSize, final Long count) {
		LOGGER.debug("CustomerHandler getCustomerListForPage");
		return customerDao.getCustomerListForPage(superAdminId, batchNo, batchSize,count);
	}
	
	/**
	 * A blank username means no such customer and raises CUSTOMER_NOT_FOUND; a null static-code
	 * flag counts as disabled.
	 */
	public boolean checkStaticCodeGenerationEnabled(final Long customerId) {
		Customer customer = customerDao.findCustomerById(customerId);
		if(StringUtils.isNotBlank(customer.getUsername())) {
			if(customer.getEnableStaticCodeGeneration() != null && customer.getEnableStaticCodeGeneration()) {
				LOGGER.debug("Static Code Generation is enabled for this customer: "+customerId);
				return true;
			} else {
				LOGGER.debug("Static Code Generation is not enabled for this customer: "+customerId);
				return false;
			}
		} else {
			LOGGER.debug("Invalid Customer ID in the request. No such Customer exists.");
			throw new BusinessException(Messages.getMessage("error.customer.request.not.found"),
					BusinessErrorCode.CUSTOMER_NOT_FOUND);
		}
	}
	
	public int getNoOfUsersOfCustomer(Long customerId) {
		return userHandler.getUsersCountByCustomer(customerId);
	}

	/**
	 * Preferences without a primary host name are reported as null, the same as no preferences.
	 */
	public CustomerSmtpPreferences getCustomerSMTPConfiguration(Long customerId) {
		CustomerSmtpPreferences prefs = sendMail.getCustomerSmtpPreferences(customerId.longValue());
		if (prefs != null && StringUtils.isNotBlank(prefs.getPrimaryHostName())) {
			return prefs;
		}
		return null;
	}

	/**
	 * Sends the feedback as one notification email from the default sender to
	 * idp.feedback.to.mailid; the six values fill the contact-us template in the order first name,
	 * last name, company, phone, username, query.
	 */
	public AuthnResponse submitIdpFeedback(Long customerId, String query) {
		Customer customer = getCustomerDetailsByCustomerId(customerId);
		NotificationRequest request = new NotificationRequest();
		request.setCustomerKey(customerId.toString());
		request.setSendEmail(Boolean.TRUE);
			Email content = new Email();
			content.setCustomerKey(customerId.toString());
			content.setSubject("Feedback: Cloud Idp");
			content.setFromEmail(PropertiesRegistry.getProperty("default.mail.smtp.sender.mailid"));
			content.setBccEmail(PropertiesRegistry.getProperty("default.mail.smtp.sender.bcc.mailid"));
			content.setFromName(PropertiesRegistry.getProperty("default.mail.from.value"));
			content.setToEmail(PropertiesRegistry.getProperty("idp.feedback.to.mailid"));
			content.setToName(PropertiesRegistry.getProperty("idp.feedback.to.mailid"));
			ContactUsQuery message = (ContactUsQuery) EmailType.CONTACT_US_QUERY.getMessage();
			String feedback = message.processContent(new String[] {
					customer.getFname(),
					customer.getLname(),
					customer.getCompanyName(),
					customer.getPhone(),
					customer.getUsername(),
					query,
			});
			content.setContent(feedback);
		request.setEmail(content);
		return notificationAPIHandler.sendNotification(request);
	}

	public Boolean verifyCustomerForSuperAdminByUsernameOrEmail(Long superAdminId, String companyName,final String username) throws BusinessException {
		return customerDao.isValidCustomerForSuperAdmin(superAdminId, username);
	}

	/**
	 * Only for DEFAULT_SUPERADMIN_ID and only when no SSC configuration exists yet: adds the SSC
	 * app, its policies against the default group, the API policy, RBA configuration and default
	 * user store.
	 */
	public void checkAndCreateSSCAppForSuperAdmin(final Long customerId) {
		if (!this.appsConfigurationHandler.checkIfSSCSamlConfigurationExists(customerId)
				&& Objects.equals(customerId, Constants.DEFAULTS.DEFAULT_SUPERADMIN_ID)) {
				final SamlAppsConfiguration sscApp = this.appsConfigurationHandler.addSSCDefaultSamlConfiguration(customerId);
				final UserGroup defaultSuperAdminGroup = this.userGroupHandler.getDefaultGroup(customerId);
				this.idpPolicyHandler.addSampleAppAndSSCPolicies(customerId, defaultSuperAdminGroup.getId(), "DEFAULT", Boolean.TRUE, sscApp);

				this.idpPolicyHandler.createDefaultPolicyForAPIApp(customerId, defaultSuperAdminGroup.getId(), "DEFAULT", Boolean.TRUE);
				this.rbaConfigurationHandler.insertRbaConfiguration(customerId);

				IdpConfigurationHandlerProvider.addLanvirioAsDefaultUserStore(customerId);
		}

	}

	public Customer getCustomer(final Long customerid) throws BusinessException {
		return this.customerDao.findCustomerById(customerid);
	}
	public Map<String, CustomerKeys> getAllCustomerKeysForCustomer(Long customerId){
		return customerDao.getAllCustomerKeysForCustomer(customerId);
	}
	/**
	 * Returns the email domain of the customer, or an empty string on failure.
	 */
	public String getCustomerDomainByCustomerId(final Long customerId) {
		try {
			ValidationUtils.checkNotNull(customerId, "Customer Id is null");
			verifyCustomerById(customerId);
			final Customer customer = customerDao.findCustomerById(customerId);
			String emailId = customer.getEmail();
			return emailId.substring(emailId.indexOf("@") + 1);
		}catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
		return "";
	}

	public List<Customer> getCustomersByCustomerIdList(final List<Long> customerIds) {
		return customerDao.getCustomersByCustomerIdList(customerIds);
	}

	public List<EmailDomain> getEmailDomainList() {
		return emailDomainDao.getAllEmailDomain();
	}

	public EmailDomain getEmailDomainByName(final String domainName) throws SystemException {
		return emailDomainDao.getEmailDomainByName(domainName);
	}
	/**
	 * The registry is updated even when the DAO reports the add as failed; only a SystemException
	 * skips it.
	 */
	public void blockDomainForAccountCreation(final String domainToBlock) {
		try {
			if(!emailDomainDao.addEmailDomain(domainToBlock)){
				LOGGER.error("error occurred adding email domain");
			}
			EmailDomainRegistry.addEmailDomains(new EmailDomain(domainToBlock));
		} catch (final SystemException e) {
			LOGGER.error(e.getMessage());
		}
	}
	public Integer getUserListWithDomain(final String domainName, final Timestamp fromDate, Timestamp toDate) {
		return customerDao.getUserListWithDomain(domainName,fromDate,toDate);
	}

	public List<Customer> getUserListWithGmailDomain() {
		return customerDao.getUserListWithGmailDomain();
	}


	public List<IdpUserCredentials> getDisabledUsersListForSuperAdmin(final Long superAdminId) {
		return idpUserCredentialsDao.getDisabledUsersListForSuperAdmin(superAdminId);
	}

	public void updateDomainSelectionOption(final Long customerId, final Boolean bool) {
		LOGGER.debug("Running queries for setting domain selection for customer {} to {}", customerId, bool);
		customerDao.updateDomainSelectionOption(customerId, bool);
	}
	
	public Long getAssociatedCustomerId(final Long superadminId, final String username) {
		LOGGER.debug("Getting associated customer ID for superadminId={}, username={}", superadminId, username);
		return customerDao.getAssociatedCustomerId(superadminId, username);
	}
	
	/**
	 * The token string joins both primary emails with ";" and is inserted with 24, against 168 for
	 * password-set links; the token goes to the user in the impersonation mail.
	 */
	public void sendImpersonationMailForAccess(final EndUser user, final EndUser associatedUser, final Long customerId) {
		LOGGER.debug("CustomerHandler impersonateUser : {}", user);
		String tokenString = user.getPrimaryEmail() + ";" + associatedUser.getPrimaryEmail();
		String token = customerActionTypesHandler.insertToken(customerId, tokenString,
						ActionType.USER_IMPERSONATION.getActionType(), 24);
		sendMail.sendImpersonationEmail(user.getFname(),user.getPrimaryEmail(),(associatedUser.getFname()+" "+associatedUser.getLname()),token,customerId);
		LOGGER.debug("Token For Impersonation created for customer : {}",customerId);
	}

	/**
	 * Passes true as the lookup's third argument, where the other lookups here pass false.
	 */
	public Long getCustomerUserId(Long customerId) {
			EndUser user= userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, getCustomerDetailsByCustomerId(customerId).getUsername(), true);
			return user.getUserId();
	}

	/**
	 * Uses the same "user;associated" string as sendImpersonationMailForAccess, so it matches
	 * tokens created there.
	 */
	public boolean checkIfPendingImpersonationRequests(Long customerId, String userEmail, String associatedEmail) {
		LOGGER.debug("CustomerHandler checkIfPendingImpersonationRequests For User : {} under Customer :{} ",userEmail,customerId);
		String finalString = userEmail +";"+associatedEmail;
		return customerActionTypesHandler.checkIfPendingImpersonationRequests(customerId,finalString);
	}

	/**
	 * Updates only the customer table; the Customer overload above also updates user roles,
	 * sessions and super-admin settings.
	 */
	public void changeCustomerType(final Long customerId, final String userRole) {
		customerDao.changeCustomerType(customerId, userRole);
	}
	
	/**
	 * Paged query with a jOOQ condition built by the caller; getCustomerCountForProductAdmin gives
	 * the total for the same condition.
	 */
	public List<Customer> searchCustomersForProductAdmin(Condition condition, int startIndex, int count) {
		return customerDao.searchCustomersForProductAdmin(condition, startIndex, count);
	}
	
	public Integer getCustomerCountForProductAdmin(Condition condition) {
		return customerDao.getCustomerCountForProductAdmin(condition);
	}

	public void setCustomerDao(CustomerDao customerDao) {
		this.customerDao = customerDao;
	}

	public void setSendMail(SMTPHandler sendMail) {
		this.sendMail = sendMail;
	}

	public void setEndUserActionStatusDao(EndUserActionStatusDao endUserActionStatusDao) {
		this.endUserActionStatusDao = endUserActionStatusDao;
	}

	public void setSecondFactorAuthHandler(SecondFactorAuthHandler secondFactorAuthHandler) {
		this.secondFactorAuthHandler = secondFactorAuthHandler;
	}

	public void setCustomerLicenseDao(CustomerLicenseDao customerLicenseDao) {
		this.customerLicenseDao = customerLicenseDao;
	}

	public void setCustomerLicensePaymentXrefDao(CustomerLicensePaymentXrefDao customerLicensePaymentXrefDao) {
		this.customerLicensePaymentXrefDao = customerLicensePaymentXrefDao;
	}

	public void setIdpPolicyHandler(IdpPolicyHandler idpPolicyHandler) {
		this.idpPolicyHandler = idpPolicyHandler;
	}

	public void setIdpUserCredentialsDao(IdpUserCredentialsDao idpUserCredentialsDao) {
		this.idpUserCredentialsDao = idpUserCredentialsDao;
	}

	public void setForgotphoneDetailsDao(ForgotphoneDetailsDao forgotphoneDetailsDao) {
		this.forgotphoneDetailsDao = forgotphoneDetailsDao;
	}
	public void setUserGroupHandler(UserGroupHandler userGroupHandler) {
		this.userGroupHandler = userGroupHandler;
	}

	public void setSmsHandler(SMSHandler smsHandler) {
		this.smsHandler = smsHandler;
	}

	public void setEndUserGroupDetailsHandler(EndUserGroupDetailsHandler endUserGroupDetailsHandler){
		this.endUserGroupDetailsHandler = endUserGroupDetailsHandler;
	}

	public void setUserRolesDao(UserRolesDao userRolesDao) {
		this.userRolesDao = userRolesDao;
	}

	public void setIdpAuthenticationHandler(IdpAuthenticationHandler idpAuthenticationHandler) {
		this.idpAuthenticationHandler = idpAuthenticationHandler;
	}
	public void setRbaConfigurationHandler(RbaConfigurationHandler rbaConfigurationHandler) {
		this.rbaConfigurationHandler = rbaConfigurationHandler;
	}

	public void setAppsConfigurationHandler(AppsConfigurationHandler appsConfigurationHandler) {
		this.appsConfigurationHandler = appsConfigurationHandler;
	}

	public void setCsvHandler(CsvHandler csvHandler) {
		this.csvHandler = csvHandler;
	}


	public void setUserTransactionsHandler(UserTransactionsHandler userTransactionsHandler) {
		this.userTransactionsHandler = userTransactionsHandler;
	}
	public void setPasswordPolicyHandler(PasswordPolicyHandler passwordPolicyHandler) { this.passwordPolicyHandler = passwordPolicyHandler;}

	public void setUserProvisioningHandler(final UserProvisioningHandler userProvisioningHandler) {
		this.userProvisioningHandler = userProvisioningHandler;
	}
	
	public void setCustomerActionTypesHandler(CustomerActionTypesHandler customerActionTypesHandler) {
		this.customerActionTypesHandler = customerActionTypesHandler;
	}

	public void setUserHandler(EndUserHandler userHandler) {
		this.userHandler = userHandler;
	}

	public void setSmsTemplateHandler(SmsTemplateHandler smsTemplateHandler){
		this.smsTemplateHandler = smsTemplateHandler;
	}

	public void setNotificationAPIHandler(final NotificationAPIHandler notificationAPIHandler){
		this.notificationAPIHandler = notificationAPIHandler;
	}
	public void setCustomerConfigurationDao(CustomerConfigurationDao customerConfigurationDao) {
		this.customerConfigurationDao = customerConfigurationDao;
	}

	public void setEmailDomainDao(final EmailDomainDao emailDomainDao) {
		this.emailDomainDao = emailDomainDao;
	}
	
	/**
	 * Role-checked single-customer lookup for bulk operations.
	 */
	public Customer getSuperAdminForBulkOperation(Long superadminId, String companyName, String customerEmail, boolean includeSuperAdmin) throws BusinessException {
		SecurityHelper.checkSuperAdminOrProductAdminRole();
		return customerDao.getSuperAdminForBulkOperation(superadminId, companyName, customerEmail, includeSuperAdmin);
	}

	/**
	 * Sets default password reset method (email link) for newly created customer
	 * @param customerId The customer ID
	 */
	private void setDefaultPasswordResetMethodForNewCustomer(Long customerId) {
		// Errors are logged and swallowed so a failed option write does not abort registration in
		// addCustomer.
		try {
			LOGGER.debug("Setting default password reset method for new customer: {}", customerId);
			customerOptionsHandler.updateOrInsertCustomerOptionValue(
				customerId,
				CustomerOptionType.RESET_PASSWORD_EMAIL_LINK.name(),
				"true"
			);
		} catch (Exception e) {
			LOGGER.error("Error setting default password reset method for customer: {}", customerId, e);
			// Don't throw exception as this shouldn't block customer creation
		}
	}

	public IdpUserCredentialsDao getIdpUserCredentialsDao() {
		return idpUserCredentialsDao;
	}

	public IdpAuthenticationHandler getIdpAuthenticationHandler() {
		return idpAuthenticationHandler;
	}

	public UserTransactionsHandler getUserTransactionsHandler() {
		return userTransactionsHandler;
	}

	public CustomerRebrandingPreferencesHandler getBrandingHandler() {
		return brandingHandler;
	}

	public void setBrandingHandler(CustomerRebrandingPreferencesHandler brandingHandler) {
		this.brandingHandler = brandingHandler;
	}

	public void setShortUrlUtility(ShortUrlUtility shortUrlUtility) {
		this.shortUrlUtility = shortUrlUtility;
	}

	public void setAlternate2FALoginMethodsDao(Alternate2FALoginMethodsDao alternate2FALoginMethodsDao) {
		this.alternate2FALoginMethodsDao = alternate2FALoginMethodsDao;
	}
}

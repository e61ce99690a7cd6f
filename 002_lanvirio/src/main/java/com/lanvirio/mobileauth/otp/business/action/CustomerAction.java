/*
 * Handles the web requests for managing customer accounts: creating, editing, enabling, disabling
 * and deleting customers, along with their profile, preferences, forgot-phone settings, reports
 * and account-information download. Before an action method runs, prepare fills the shared fields
 * from the "id" request parameter and the logged-in user. getModel exposes customer so submitted
 * form values bind onto it. Each action method then checks roles through SecurityHelper where
 * needed, delegates to the injected handler beans, and reports its outcome as action messages or
 * errors, returning SUCCESS or INPUT. Custom-attribute file uploads go through lineNumbers,
 * fileListMap, fileListMapFileName and userCustomAttributesMapping, which insert, update and
 * updateProfile all read.
 */
package com.lanvirio.mobileauth.otp.business.action;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.config.properties.GeneralSettingsDTO;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.authn.dto.PasswordVerificationParams;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.DeleteUserDetailsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.EnduserCustomAttributesMappingHandler;
import com.lanvirio.mobileauth.otp.business.IOtpHandler;
import com.lanvirio.mobileauth.otp.business.SMTPHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.dao.Alternate2FALoginMethodsDao;
import com.lanvirio.mobileauth.otp.fp.handler.RbaConfigurationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.handler.PasswordPolicyHandler;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomFields;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomerConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Report;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AreaOfInterestType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerKeys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmtpPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ForgotphoneDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.FileUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.oracle.handler.OracleAppsHandler;
import com.lanvirio.mobileauth.otp.provisioning.dto.UserProvisioningWrapper;
import com.lanvirio.mobileauth.otp.provisioning.handler.UserProvisioningHandler;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.lanvirio.mobileauth.otp.supportedlocale.SupportedLocaleRegistry;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Pattern;

import javax.servlet.http.HttpSession;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.config.Configurator;
import org.apache.struts2.ActionContext;
import org.apache.struts2.ModelDriven;
import org.apache.struts2.Preparable;
import org.apache.struts2.util.ValueStack;

public class CustomerAction extends BaseAction implements ModelDriven<Customer>, Preparable {

	private static final Logger LOGGER = LogManager.getLogger(CustomerAction.class.getName());
	/**
	 * Model object for the request; prepare replaces it with a loaded or fresh Customer before
	 * form values are bound onto it.
	 */
	@Setter
	@Getter
	private Customer customer;
	@Setter
	@Getter
	private List<Customer> customerList;
	@Setter
	@Getter
	private CustomerHandler customerHandler;
	@Setter
	@Getter
	private EndUserHandler userHandler;
	/**
	 * Holds the OTP URLs and API/token keys; showConfiguration fills it and pushes it onto the
	 * value stack, and updatePreferences refreshes its keys after a save.
	 */
	@Setter
	@Getter
	private CustomerConfiguration customerConfiguration = new CustomerConfiguration();
	/**
	 * Carries the report search criteria and results flags; list fills in default dates, and
	 * viewCustomerList and getCustomerCSVReport derive utcId from its time zone offset.
	 */
	@Setter
	@Getter
	private Report report = new Report();

	@Setter
	@Getter
	private DeleteUserDetailsHandler deleteUserDetailsHandler;
	@Setter
	@Getter
	private CustomerLicenseHandler customerLicenseHandler;
	/**
	 * Premium or demo license loaded in prepare; it decides the two no-transaction flags below.
	 */
	@Setter
	@Getter
	private CustomerLicense currentLicense;
	@Setter
	@Getter
	private CustomerSmtpPreferences customerSmtpPreferences;
	@Setter
	@Getter
	private SMTPHandler smtpHandler;
	@Setter
	@Getter
	private PasswordPolicyHandler passwordPolicyHandler;
	@Setter
	@Getter
	private PasswordPolicy passwordPolicy;

	@Getter
	@Setter
	private List<CustomerLicense> customerLicenseList;
	@Getter
	@Setter
	private List<ForgotphoneDetails> forgotphoneDetailsList;
	@Getter
	@Setter
	private String message;
	@Getter
	@Setter
	private String forgotphoneType;
	@Getter
	@Setter
	private String alternateEmail;
	@Setter
	@Getter
	private EndUser endUser = new EndUser();
	/**
	 * Submitted value that updatePasswordPolicy copies into the policy's allowed attempt count.
	 */
	@Getter
	@Setter
	private Integer NoOfAttempts;
	/**
	 * Submitted value that updatePasswordPolicy copies into the policy's time to disable.
	 */
	@Getter
	@Setter
	private Integer disableTime;
	@Getter
	@Setter
	private String utcId;
	@Setter
	@Getter
	private Long customerCount;
	/**
	 * CSV stream that getCustomerCSVReport builds for the download result.
	 */
	@Getter
	@Setter
	private ByteArrayInputStream decodedInputCsv;
	@Setter
	@Getter
	private List<AreaOfInterestType> areaOfInterestTypeList;
	@Setter
	@Getter
	private List<AppUserProvisioningDetails> appsList;
	@Setter
	@Getter
	private UserProvisioningHandler userProvisioningHandler;
	@Setter
	@Getter
	private CustomerPagesRebrandingPreferences customerRebranding;
	@Setter
	@Getter
	private AppsConfigurationHandler appsConfigurationHandler;
	@Setter
	@Getter
	private UserGroupHandler userGroupHandler;
	@Setter
	@Getter
	private IdpPolicyHandler idpPolicyHandler;
	@Setter
	@Getter
	private RbaConfigurationHandler rbaConfigurationHandler;
	@Setter
	@Getter
	private String userPassword;
	@Setter
	@Getter
	private String confirmPassword;
	@Setter
	@Getter
	private String userRole;
	/**
	 * Set in prepare only when the SMTP preferences do not use default settings; updatePreferences
	 * uses this flag and the next one to turn off the activation-email options.
	 */
	@Setter
	@Getter
	private boolean isFreeUserWithNoTransaction = FALSE;
	@Setter
	@Getter
	private boolean isPremiumUserWithNoTransaction = FALSE;
	/**
	 * Option name to string value map submitted with preferences; updatePreferences normalizes it,
	 * saves it and then reloads it from the store for the view.
	 */
	@Setter
	@Getter
	private HashMap<String, String> customerOptionsMap;
	/**
	 * Custom attribute mappings in slot order; uploadCustomAttributesFile reads entry lineNumber -
	 * 1, so slot 1 maps to index 0.
	 */
	@Setter
	@Getter
	private List<CustomFields> userCustomAttributesMapping = new ArrayList<>();
	@Setter
	@Getter
	private Map<String, String> dropdownLocales = SupportedLocaleRegistry.getSupportedLocaleFromRegistry();
	@Setter
	@Getter
	private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;
	@Getter
	@Setter
	private GeneralSettingsDTO generalSettings;
	/**
	 * Custom attribute slot numbers submitted with the form; only slots that also have an entry in
	 * fileListMap are uploaded.
	 */
	@Getter
	@Setter
	private List<Integer> lineNumbers = new ArrayList<>();
	/**
	 * Uploaded temporary file for each custom attribute slot number.
	 */
	@Getter
	@Setter
	private Map<Integer, File> fileListMap = new HashMap<>();
	/**
	 * Original client file name for each slot, from which only the extension is kept.
	 */
	@Getter
	@Setter
	private Map<Integer, String> fileListMapFileName = new HashMap<>();
	@Getter
	@Setter
	private IOtpHandler otpHandler;
	/**
	 * Tells the view that the user must log in again; updateProfile sets it to TRUE only when the
	 * username or primary email changed, and resets it on every error path.
	 */
	@Getter
	@Setter
	private Boolean canLogout = FALSE;
	/**
	 * updateProfile refuses to run unless this is TRUE; null counts as false.
	 */
	@Getter
	@Setter
	private Boolean validRequest;
	@Getter
	@Setter
	private FileInputStream fileInputStream;
	/**
	 * File that downloadAccountInfo overwrites with the JSON account data before opening
	 * fileInputStream on it.
	 */
	@Getter
	@Setter
	private File accountInfoFile;
	@Setter
	@Getter
	private OracleAppsHandler oracleAppsHandler;

	/**
	 * Security codes flag for the customer; it is loaded from the DAO and written back by
	 * updateForgotPhoneConfig.
	 */
	@Getter
	@Setter
	private boolean securityCodesEnabled;

	@Setter
	@Getter
	private Alternate2FALoginMethodsDao alternate2FALoginMethodsDao;

	/**
	 * Struts binds request parameters onto the returned object, so the customer that prepare set
	 * is the one that gets populated.
	 */
	@Override
	public Customer getModel() {
		return customer;
	}

	public String home() {
		LOGGER.debug("CustomerAction admin dashboard");
		return SUCCESS;
	}

	public String chooseidpplan() {
		return SUCCESS;
	}

	/**
	 * Prepares the add-customer form: product admins also get the super admin list to choose from,
	 * and the password policy is loaded so the form can show its rules. insert calls this again on
	 * failure to restore the form data.
	 */
	public String add() {
		LOGGER.trace("CustomerAction Add");
		SecurityHelper.checkSuperAdminOrProductAdminRole();
		if (SecurityHelper.isProductAdmin()) {
			customerList = customerHandler.getSuperAdminList();
		}
		customer.setSuperadminId(this.getCurrentCustomerIdFromSession());
		passwordPolicy = this.passwordPolicyHandler.getPasswordPolicyForCustomer(getCurrentCustomerIdFromSession());
		return SUCCESS;
	}

	@org.apache.struts2.interceptor.httpmethod.HttpPost
	public String insert() {
		LOGGER.trace("insert");
		try {
			// Additional super admins always create customers under their own id, which overrides
			// any submitted super admin id.
			if (SecurityHelper.isAdditionalSuperAdmin()) {
				customer.setSuperadminId(this.getCurrentCustomerIdFromSession());
			}
			// The company name from the session branding is passed to addNewCustomer; without
			// branding in the session the request goes back to the form.
			customerRebranding = getBrandingFromSession();

			if (customerRebranding == null) {
				addActionError(getText("error.branding.session.not.found"));
				return INPUT;
			}
			customer.setEmail(customer.getUsername().toLowerCase());
			// Spaces are stripped from the phone, so "+1 555 0100" becomes "+15550100".
			customer.setPhone(StringUtils.remove(customer.getPhone(), " "));
			PasswordPolicy passwordPolicy = this.passwordPolicyHandler
					.getPasswordPolicyForCustomer(getCurrentCustomerIdFromSession());
			LOGGER.debug(customer.getSuperadminId());

			String transientPassword = customer.getTransientUserPassword();
			boolean isPasswordProvided = StringUtils.isNotBlank(transientPassword);
			boolean isConfirmPasswordProvided = StringUtils.isNotBlank(confirmPassword);
			// Both password fields must be filled or both left blank; one filled and one blank is
			// rejected before the contents are compared.
			if (isPasswordProvided != isConfirmPasswordProvided) {
				addActionError(getText("error.password.fields.mismatch"));
				return INPUT;
			}
			if (isPasswordProvided && !StringUtils.equals(transientPassword, confirmPassword)) {
				addActionError(getText("error.password.confirm.mismatch"));
				return INPUT;
			}
			// The policy check runs only when a password was given, so a customer can be created
			// with no initial password.
			if (StringUtils.isNotBlank(transientPassword)) {
				PasswordVerificationParams passwordVerificationParams = new PasswordVerificationParams(
						customer.getEmail(), customer.getUsername(), customer.getFname(), customer.getLname(),
						transientPassword);
				if (!this.passwordPolicyHandler.verifyPasswordWithPasswordPolicy(null, passwordPolicy,
						passwordVerificationParams)) {
					addActionError(passwordPolicy.getErrorMessage());
					return INPUT;
				}
			}
			SecurityHelper.checkSuperAdminOrProductAdminRole();
			// A blank area of interest defaults to the IAM solution type.
			if (StringUtils.isBlank(customer.getAreaOfInterest())) {
				LOGGER.debug("area of Interest selected is empty");
				customer.setAreaOfInterest(AreaOfInterestType.IAM_SOLUTION.getAreaOfInterest());
			}
			customer = customerHandler.addNewCustomer(customer, customerRebranding.getCompanyName(), false);
			// Loads the end user that addNewCustomer created, by the new customer's id and
			// username, so the custom attributes can be applied to it.
			EndUser newEndUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customer.getId(),
					customer.getUsername(), TRUE);

			// Uploading first sets the file URLs on the form-bound endUser;
			// updateCustomAttributesOfUser then copies them onto the newly created user before it
			// is saved.
			uploadCustomAttributesFile();
			endUser = userHandler.updateCustomAttributesOfUser(newEndUser, endUser);
			endUser = userHandler.updateEndUser(endUser);

			// segregate the apps with create user enabled into those where the user is
			// prompted to create an account and those where the account is created directly
			HashMap<String, List<AppUserProvisioningDetails>> appsToProvisionInto = userProvisioningHandler
					.segregateAppListBasedOnCreateUserPrompt(
							userProvisioningHandler.getAppsWithCreateUserEnabled(super.getCurrentCustomerId()));


			// For apps in the "doNotpromprUserToCreateUserInApps" group, the account is created
			// directly with the transient password and that password is then reset in those apps.
			if (!appsToProvisionInto.get("doNotpromprUserToCreateUserInApps").isEmpty()) {
				UserProvisioningWrapper wrapper = userProvisioningHandler.getUserWrapperForProvisioning(endUser,
						appsToProvisionInto.get("doNotpromprUserToCreateUserInApps"),
						customer.getTransientUserPassword());
				userProvisioningHandler.createUsersInApps(wrapper);

				userProvisioningHandler.resetUserPassword(wrapper, customer.getTransientUserPassword());

			}
			// Apps in the "promptUserToCreateUserInApps" group are exposed to the view, together
			// with the password and the "showList" request attribute, so the page can offer to
			// create those accounts.
			appsList = appsToProvisionInto.get("promptUserToCreateUserInApps");
			if (!appsList.isEmpty()) {
				userPassword = customer.getTransientUserPassword();
				getHttpServletRequest().setAttribute("showList", true);
			}
			addActionMessage(getText("msg.customer.add.success"));
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred trying to insert a customer "), e);
			this.add();
			addActionError(getText(e.getErrorCode().getDescription()));
			return INPUT;

		} catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
			this.add();
			addActionError(getText("error.request.processing"));
			return INPUT;
		
		}
		return SUCCESS;
	}







	/**
	 * For each slot number that has an uploaded file, finds the EndUser setter named
	 * setCustomAttribute plus the number by reflection, renames the file to the mapping label plus
	 * the original extension, uploads it, and stores the returned URL on endUser. A slot with no
	 * setter raises NoSuchMethodException, which the calling actions catch as Throwable.
	 */
	private void uploadCustomAttributesFile()
			throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
		for (Integer lineNumber : lineNumbers) {
			File tempFile = fileListMap.get(lineNumber);
			if (tempFile != null) {
				String attributeName = "setCustomAttribute" + lineNumber;
				Method method = EndUser.class.getDeclaredMethod(attributeName, String.class);
				String fileName = fileListMapFileName.get(lineNumber);
				// The extension is the second dot-separated part of the name: slot 3 with
				// "photo.png" and the mapping at index 2 labelled "Badge" gives "Badge.png", while
				// "a.b.png" gives "Badge.b".
				fileName = userCustomAttributesMapping.get(lineNumber - 1).getLabel() + "." + fileName.split("\\.")[1];
				String url = uploadFileToAWS(tempFile, fileName);
				method.invoke(endUser, url);
			}
		}
	}
	@org.apache.struts2.interceptor.httpmethod.HttpPost

	public String delete() {
		LOGGER.debug("CustomerAction delete");
		try {
			LOGGER.info("Deleting customer {}", customer.getId());
			SecurityHelper.checkSuperAdminOrProductAdminRole();

			// used for app and user deletion
			EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customer.getId(), customer.getUsername(),
					true);

			// create userWrapper and delete user in the apps
			userProvisioningHandler.deleteEndUserInApp(
					userProvisioningHandler.getUserWrapperForProvisioning(endUser, customer.getUsername()));

			deleteUserDetailsHandler.deleteCustomerDetails(customer.getId(), endUser);
			addActionMessage(getText("msg.customer.delete.success"));

		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred trying to delete a customer "), e);
			addActionError(getText(e.getErrorCode().getDescription()));
			return INPUT;
		}
		return SUCCESS;
	}

	/**
	 * This action loads the end user and the user profile custom attribute
	 * mappings of the requested customer.
	 */

	public String edit() {
		LOGGER.trace("edit");
		// customer here is the one prepare loaded from the "id" parameter, so the page shows that
		// customer's end user rather than the logged-in user.
		endUser = this.userHandler.getEndUserByUsernameOrEmailOrPhone(customer.getId(), customer.getUsername(), TRUE);
		userCustomAttributesMapping = enduserCustomAttributesMappingHandler
				.getCustomAttributesMappingForCustomerList(customer.getId(), "USER_PROFILE");
		return SUCCESS;
	}

	@org.apache.struts2.interceptor.httpmethod.HttpPost
	public String changeCustomerRole() {
		LOGGER.info("CustomerAction changeCustomerRole by productAdmin");
		try {
			SecurityHelper.checkProductAdminRole();
			// userRole is used as submitted; changeCustomerType receives it unchanged.
			String customertype = getUserRole();

			customerHandler.changeCustomerType(customer, customertype);

			addActionMessage(getText("msg.customer.changerole.success"));

		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occured trying to change customer role"), e);
			addActionError(getText(e.getErrorCode().getDescription()));
			return INPUT;
		}
		return SUCCESS;
	}

	/**
	 * This action uses the customer model driven bean class to update the customer
	 * details.
	 */

	@org.apache.struts2.interceptor.httpmethod.HttpPost
	public String update() {
		LOGGER.trace("update");
		try {
			SecurityHelper.checkSuperAdminOrProductAdminRole();
			this.customer.setPhone(StringUtils.remove(this.customer.getPhone(), " "));
			customerHandler.updateCustomer(this.customer);
			//update custom attributes to customer

			uploadCustomAttributesFile();
			endUser = userHandler.updateEndUser(endUser);
			userProvisioningHandler
					.updateUser(userProvisioningHandler.getUserWrapperForProvisioning(endUser));

			// For admin roles this reads the "id" request parameter, which must parse as a long
			// for the license list to load.
			this.showCustomerLicenseList();

			addActionMessage(getText("msg.customer.update.success"));

		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred trying to update a customer "), e);
			addActionError(getText(e.getErrorCode().getDescription()));
			return INPUT;
		} catch (Throwable t) {
			LOGGER.error("Exception occurred preparing to show the end user groups", t);
			return INPUT;
		}
		return SUCCESS;
	}


	@org.apache.struts2.interceptor.httpmethod.HttpPost
	public String updateRbaConfig() {
		LOGGER.debug("CustomerAction updateRBAconfiguration for superadmin");
		try {
			LOGGER.debug("enablefraudprevention: {}", customer.getEnableFraudPrevention());
			// The stored record is loaded and only the fraud prevention flag is copied onto it, so
			// no other submitted field reaches updateRbaConfiguration.
			Customer customerTemp = customerHandler
					.getCustomerDetailsByCustomerId(super.getCurrentCustomerIdFromSession());
			customerTemp.setEnableFraudPrevention(customer.getEnableFraudPrevention());
			customer = customerHandler.updateRbaConfiguration(customerTemp);
			// The message reflects the value returned after the save, not the submitted one; a
			// null flag counts as disabled.
			if (TRUE.equals(customer.getEnableFraudPrevention())) {
				addActionMessage(getText("super.admin.rba.enable"));
			} else {
				addActionMessage(getText("super.admin.rba.disable"));
			}
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred trying to update Rba Configuration "), e);
			addActionError(getText(e.getErrorCode().getDescription()));
			return INPUT;
		}
		return SUCCESS;
	}

	/**
	 * This action marks the customer for deletion and logs the customer out of
	 * all devices.
	 * 
	 * @return String containing success or input
	 */
	@org.apache.struts2.interceptor.httpmethod.HttpPost
	public String disable() {
		try {
			LOGGER.debug("Disabling customer {}", this.customer.getId());
			// Marking comes first; ending the customer's sessions afterwards means existing logins
			// stop working once the account is flagged.
			customerHandler.markCustomerForDeletion(this.customer.getId());
			killSessionsOfCustomer(this.customer);

		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred trying to disable a customer "), e);
			addActionError(getText(e.getErrorCode().getDescription()));
			return INPUT;
		}
		return SUCCESS;
	}

	@org.apache.struts2.interceptor.httpmethod.HttpPost
	public String enable() {
		try {
			LOGGER.debug("Enabling customer {}", this.customer.getId());
			customerHandler.enableCustomer(this.customer.getId());
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred trying to enable a customer "), e);
			addActionError(getText(e.getErrorCode().getDescription()));
			return INPUT;
		}
		return SUCCESS;
	}

	@org.apache.struts2.interceptor.httpmethod.HttpPost
	public String editProfile() {
		LOGGER.trace("editProfile");
		try {
			endUser = userHandler.getEndUserDetailsWithCompanyName(this.getCurrentCustomerIdFromSession(),
					super.getCurrentUsername());
			showCustomerLicenseList();
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred trying to edit a customer profile "), e);
			addActionError(getText(e.getErrorCode().getDescription()));
			return INPUT;
		}
		return SUCCESS;
	}

	@org.apache.struts2.interceptor.httpmethod.HttpPost
	public String clearActiveSessionsForCustomer() {
		LOGGER.info("clearActiveSessionsForCustomer for customer {}", customer.getId());
		try {
			killSessionsOfCustomer(customer);
			addActionMessage(getText("msg.customer.session.clear.success"));
			return SUCCESS;
		} catch (Exception e) {
			LOGGER.error("Failed to kill sessions for customer {}: {}", customer.getId(), e.getMessage(), e);
			addActionMessage(getText("msg.customer.session.clear.error"));
			return "error";
		}
	}

	/**
	 * Logs the end user matching the customer's email out of all devices.
	 */
	private void killSessionsOfCustomer(Customer customer) {
		LOGGER.trace("killSessionsOfCustomer");
		EndUser endUserOfCustomer = userHandler.getEndUserByUsernameOrEmailOrPhone(customer.getId(),
				customer.getEmail(), FALSE);
		SecurityHelper.logoutOfAllDevices(String.valueOf(endUserOfCustomer.getUserId()));
	}


	/**
	 * This checks whether the security codes are enabled
	 * for all the users the respective customer
	 *
	 * @return true if security admin codes are enabled for all users of customer, false otherwise
	 */
	private boolean isSecurityCodesEnabledForCustomer(Long customerId) {
		return alternate2FALoginMethodsDao.isUserSecurityCodesEnabled(customerId);
	}

	/**
	 * This action loads the forgot phone details and the security codes setting
	 * of the current customer.
	 */
	public String showForgotPhoneConfig() {
		try {

			forgotphoneDetailsList = customerHandler.getForgotphoneDetailsForCustomer();
			securityCodesEnabled = isSecurityCodesEnabledForCustomer(getCurrentCustomerIdFromSession());
			LOGGER.debug("ForgotphoneDetailsList : {}", forgotphoneDetailsList);
			customer = customerHandler.getCustomerDetailsByCustomerId(getCurrentCustomerIdFromSession());
			endUser = this.userHandler.getEndUserByUsernameOrEmailOrPhone(customer.getId(), customer.getUsername(),
					TRUE);
			ValueStack stack = ActionContext.getContext().getValueStack();
			stack.push(customer);
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred trying to showForgotPhoneConfig "), e);
			addActionError(getText(e.getErrorCode().getDescription()));
			return INPUT;
		}
		return SUCCESS;
	}

	public String show() {
		LOGGER.debug("CustomerAction SHOW");
		return SUCCESS;

	}

	public String showProfile() {
		LOGGER.debug("CustomerAction SHOW PROFILE");
		return SUCCESS;
	}

	/**
	 * This action loads the OTP URLs and the API and token keys of the customer
	 * that is currently logged in.
	 */

	public String showConfiguration() {
		LOGGER.trace("showConfiguration");
		Long customerId = getCurrentCustomerIdFromSession();
		customer = customerHandler.getCustomerDetailsByCustomerId(customerId);
		endUser = this.userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, customer.getUsername(), TRUE);


		customerConfiguration.setCustomerId(customer.getId());

		customerConfiguration.setOtpGenerationUrl(PropertiesRegistry.getProperty("otp.generation.url"));

		customerConfiguration.setOtpValidationUrl(PropertiesRegistry.getProperty("otp.validation.url"));

		customerConfiguration.setApiKey(CustomerKeysRegistry.getKey(customerId, "API"));

		customerConfiguration.setTokenKey(CustomerKeysRegistry.getKey(customerId, "TOKEN"));


		ValueStack stack = ActionContext.getContext().getValueStack();
		stack.push(customerConfiguration);

		return SUCCESS;
	}

	/**
	 * This action is used to view all the customerLicense purchased by the customer.
	 * Additional super admins and product admins view the customer given by the id
	 * request parameter.
	 */

	public String showCustomerLicenseList() {
		LOGGER.debug("CustomerAction SHOW CustomerLicense");

		long customerId;
		if (SecurityHelper.isAdditionalSuperAdmin() || SecurityHelper.isProductAdmin()) {
			String idFromRequest = getHttpServletRequest().getParameter("id");
			customerId = Long.parseLong(idFromRequest);
		} else {
			customerId = getCurrentCustomerIdFromSession();
		}

		customerLicenseList = customerLicenseHandler.getCustomerLicenseList(customerId);
		ValueStack stack = ActionContext.getContext().getValueStack();
		stack.push(customerLicenseList);

		return SUCCESS;
	}

	/**
	 * This action is used to show the integration guide to the customer.
	 */
	public String showGuide() {
		LOGGER.debug("CustomerAction SHOW Integration Guide");
		// Reuses showConfiguration to fill and push customerConfiguration; its result string is
		// ignored because it always returns SUCCESS.
		this.showConfiguration();
		return SUCCESS;
	}

	/**
	 * This action is used to generate the customer report for loggedin organization
	 * or admin.
	 */
	public String list() {
		LOGGER.trace("list");
		try {
			SecurityHelper.checkSuperAdminOrProductAdminRole();
			Long customerId = getCurrentCustomerIdFromSession();
			customer = customerHandler.getCustomerDetailsByCustomerId(customerId);
			endUser = this.userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, customer.getUsername(), TRUE);

			// Returns the message field, which is set only in the enabled-but-not-configured case;
			// a non-null value is shown as an error.
			var message = showMsgIfNotConfigured(customer);
			LOGGER.debug("Authentication message {}", message);

			if (message != null) {
				LOGGER.debug("Authentication method not configured\n");
				addActionError(message);
			}

			ValueStack stack = ActionContext.getContext().getValueStack();
			stack.push(customer);
			report.setFromDate(Utility.getPreviousDayDate(-1));
			report.setToDate(Utility.getCurrentDate());
			report.setHostingDomain(PropertiesRegistry.getProperty("auth.server.hosting.domain"));

			// The request may carry an actionMessages parameter after a redirect; it is displayed
			// only when it matches a known success text.
			String actionMessage = StringUtils.trimToEmpty(getHttpServletRequest().getParameter("actionMessages"));
			String resolvedActionMessage = resolveCustomerListActionMessage(actionMessage);

			if (StringUtils.isNotBlank(resolvedActionMessage)) {
				addActionMessage(resolvedActionMessage);
			}

		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred trying to show a customer list "), e);
			addActionError(getText(e.getErrorCode().getDescription()));
			return INPUT;
		}

		return SUCCESS;

	}

	/**
	 * Returns the requested text only when it equals the localized add or update success message,
	 * and an empty string otherwise, so other text from the request is never displayed. For
	 * example, the localized add text comes back unchanged, while "hello" gives "".
	 */
	private String resolveCustomerListActionMessage(String actionMessage) {
		String requestedMessage = StringUtils.trimToEmpty(actionMessage);
		if (StringUtils.isBlank(requestedMessage)) {
			return StringUtils.EMPTY;
		}
		if (!StringUtils.equals(requestedMessage, getText("msg.customer.add.success"))
				&& !StringUtils.equals(requestedMessage, getText("msg.customer.update.success"))) {
			return StringUtils.EMPTY;
		}
		return requestedMessage;
	}

	/**
	 * Resets the report dates to empty strings but keeps the default hosting domain, so the form
	 * starts without a date filter.
	 */
	public String clearList() {
		try {
			LOGGER.trace("clearList");
			report.setFromDate("");
			report.setToDate("");
			report.setHostingDomain(PropertiesRegistry.getProperty("auth.server.hosting.domain"));
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred trying to clear a customer list "), e);
			addActionError(getText(e.getErrorCode().getDescription()));
			return INPUT;
		}
		return SUCCESS;
	}
	/**
	 * This action is used to load the customer list based on the search conditions
	 */

	@org.apache.struts2.interceptor.httpmethod.HttpPost
	public String viewCustomerList() {
		LOGGER.trace("viewCustomerList");
		try {

			report.setUtcId(Utility.getUTCId(Long.valueOf(report.getTimeZoneOffSet())));
			if (SecurityHelper.isProductAdmin()) {
				if (StringUtils.isAllBlank(report.getCompany(), report.getCustomerEmail(), report.getFromDate(),
						report.getToDate())) {
					throw new BusinessException(BusinessErrorCode.REPORT_DETAILS_INCORRECT_ERROR);
				}
				report.setHostingDomain(PropertiesRegistry.getProperty("auth.server.hosting.domain"));
				// A null super admin id asks for the count over all customers, whereas the other
				// branch passes the session customer id.
				customerCount = customerHandler.getTotalCustomerCount(null);
				customerList = customerHandler.getCustomerListForProductAdmin(report);
			} else {
				// set superadminID
				report.setSuperAdminId(getCurrentCustomerIdFromSession());
				Customer superadmin = customerHandler.getCustomer(getCurrentCustomerIdFromSession());

				String hostingDomain = StringUtils.isNotBlank(superadmin.getHostingDomain())
						? superadmin.getHostingDomain()
						: PropertiesRegistry.getProperty("auth.server.hosting.domain");
				report.setHostingDomain(hostingDomain);
				customerCount = customerHandler.getTotalCustomerCount(getCurrentCustomerIdFromSession());
				customerList = customerHandler.getCustomerList(report);
			}

			// The result list is kept in the session under "session_report_data", and
			// resultsFetched tells the view that a search has run.
			HttpSession session = getHttpServletRequest().getSession();
			session.setAttribute("session_report_data", customerList);
			report.setResultsFetched(TRUE);
			LOGGER.debug("viewCustomerList size: {}", customerList.size());

		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred trying to fetch a customer list "), e);
			addActionError(getText(e.getErrorCode().getDescription()));
			return INPUT;
		}
		return SUCCESS;

	}

	@org.apache.struts2.interceptor.httpmethod.HttpPost
	public String getCustomerCSVReport() {
		LOGGER.trace("etCustomerCSVReport");
		try {
			report.setUtcId(Utility.getUTCId(Long.valueOf(report.getTimeZoneOffSet())));
			setDecodedInputCsv(customerHandler.getCsvReportForCustomer(report, getHttpServletRequest().getSession()));

		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred executing Customer Report Action "), e);
			addActionError(this.getText(e.getErrorCode().getDescription()));
			return INPUT;
		} catch (Exception e) {
			LOGGER.error(new LogMessage("Exception occurred executing Customer Report Action "), e);
			addActionError(this.getText(((BusinessException) e).getErrorCode().getDescription()));
			return INPUT;
		}
		return SUCCESS;
	}

	/**
	 * This action is used to update the customer user information details.
	 */

	@org.apache.struts2.interceptor.httpmethod.HttpPost

	public String updateProfile() {
		LOGGER.trace("updateProfile");
		try {
			if (!BooleanUtils.toBoolean(validRequest)) {
				canLogout = FALSE;
				LOGGER.error(new LogMessage("Exception occurred trying to update a customer profile"));
				addActionError(this.getText("error.customer.profile.update"));
				return INPUT;
			}
			canLogout = FALSE;
			EndUser oldEndUser = this.userHandler.getEndUserDetailsWithCompanyName(this.getCurrentCustomerIdFromSession(),
					super.getCurrentUsername());
			String oldUsername = oldEndUser.getUsername();
			String newUsername = endUser.getUsername();
			String oldEmail = oldEndUser.getPrimaryEmail();
			String newEmail = endUser.getPrimaryEmail();

			String emailRegex = "^[a-zA-Z0-9_+&*-]+(?:\\." + "[a-zA-Z0-9_+&*-]+)*@" + "(?:[a-zA-Z0-9-]+\\.)+[a-z"
					+ "A-Z]{2,7}$";
			Pattern pat = Pattern.compile(emailRegex);

			if (!pat.matcher(newEmail).matches()) {
				addActionError(this.getText("error.enduser.invalid"));
				return INPUT;
			}
			if (!StringUtils.equalsIgnoreCase(endUser.getUsername(), newEmail)) {
				if (pat.matcher(newUsername).matches()) {
					addActionError(this.getText("error.enduser.invalid"));
					return INPUT;
				}
				if (!StringUtils.equalsIgnoreCase(oldUsername, newUsername)) {
					if (!pat.matcher(oldUsername).matches()) {
						addActionError(this.getText("error.enduser.invalid"));
						return INPUT;
					}
				}
			}
			if (endUser.getAlternateEmail().equalsIgnoreCase(newEmail)) {
				addActionError(this.getText("error.alternate.email.cannot.be.same"));
				return INPUT;
			}
			// Username and email are compared without case, so changing only the letter case does
			// not require logging in again.
			if (!StringUtils.equalsIgnoreCase(oldUsername,
					newUsername) || !StringUtils.equalsIgnoreCase(oldEmail, newEmail)) {
				canLogout = TRUE;
			}
			endUser.setPrimaryPhone(StringUtils.remove(endUser.getPrimaryPhone(), " "));
			uploadCustomAttributesFile();
			// Dates are converted before the save because updateEndUser receives the form-bound
			// endUser as it stands.
			userHandler.convertDatesToSpecificFormat(endUser);
			endUser = userHandler.updateEndUser(endUser);

			// The id is taken from the session before the second-factor check; the returned
			// message is not added here.
			customer.setId(getCurrentCustomerIdFromSession());
			showMsgIfNotConfigured(customer);

			if (BooleanUtils.toBoolean(canLogout)) {
				addActionMessage(getText("msg.customerprofile.update.success.logout.required"));
			} else {
				addActionMessage(getText("msg.customerprofile.update.success"));
			}
		} catch (BusinessException | SystemException e) {
			canLogout = FALSE;
			LOGGER.error("Exception occurred trying to update a customer profile", e);
			addActionError(getText(e.getErrorCode().getDescription()));
			return INPUT;
		} catch (Throwable t) {
			canLogout = FALSE;
			LOGGER.error("Exception occurred preparing to show the end user groups", t);
			return INPUT;
		}
		return SUCCESS;
	}

	@Auditing(event ="update.customer.options")
	public String updatePreferences() {
		LOGGER.trace("updatePreferences");
		AuditManager.getStore().setActor(this.endUser.getUsername(), this.customer.getCustomerType(),
				"%s %s".formatted(this.customer.getFname(), this.customer.getLname()));
		AuditManager.getStore().setTarget("lanviRio", "LANVIRIO", "lanviRio");
		try {
			LOGGER.debug("Updating customer profile {}", this.customer.getId());
			String message = "";
			// The number of KBA questions set up must be at least the number that must be
			// verified; for example, a limit of 3 with 5 to verify is rejected.
			if (customer.getKbaQuestionLimit() < customer.getKbaTotalQuestionsToVerify()) {
				addActionError(this.getText("error.kba.question.greater.than.verify.question"));
				return INPUT;
			}

			LOGGER.debug("ForgotphoneType : {}", forgotphoneType);
			customerHandler.updateCustomerPreferences(this.customer);

			LOGGER.info("Enable Login with Phone : {}",
					getCustomerOptionsMap().get("ENABLE_LOGIN_WITH_PHONE_NUMBER"));
			// Login with phone number is kept on only when the customer's phone numbers are
			// unique; otherwise it is forced to "false" and the save still completes with a
			// warning message.
			if ((BooleanUtils.isTrue(BooleanUtils
					.toBoolean(getCustomerOptionsMap().get("ENABLE_LOGIN_WITH_PHONE_NUMBER"))))) {
				boolean isUnique = userHandler.checkPhoneNumberUniqueness(this.customer.getId());
				if (BooleanUtils.isFalse(isUnique)) {
					getCustomerOptionsMap().put("ENABLE_LOGIN_WITH_PHONE_NUMBER", FALSE.toString());
					message = "msg.customerpreferences.update.success.login.phone.not.enabled";
				}
				LOGGER.info("Enable Login with Phone : {}",
						getCustomerOptionsMap().get("ENABLE_LOGIN_WITH_PHONE_NUMBER"));
			}

			// The session timeout is normalized through Utility.getSessionTimeout, and when
			// session timeout is disabled the stored value is set back to the default.
			String sessionTimeout = customerOptionsMap.get(CustomerOptionType.SESSION_TIMEOUT.name());
			String updatedSessionTimeout = Integer.toString(Utility.getSessionTimeout(sessionTimeout));
			customerOptionsMap.replace(CustomerOptionType.SESSION_TIMEOUT.name(), updatedSessionTimeout);

			if (CustomerOptionUtils.getOption(CustomerOptionType.ENABLE_SESSION_TIMEOUT, customerOptionsMap).equals("false")) {
				customerOptionsMap.put(CustomerOptionType.SESSION_TIMEOUT.name(),
						Constants.CUSTOMER_OPTIONS.DEFAULT_SESSION_TIMEOUT);
			}

			// The options are written here and again further down; the second write persists the
			// corrections made after this point.
			OptionsHandlerProvider.updateOrInsertCustomerOptionValue(this.customer.getId(), customerOptionsMap);


			// If updating onPremise build
			if (ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
				updateGeneralSettings();
			}

			updatePasswordPolicy(this.customer.getId());

			// customers without transactions cannot send activation emails
			if ((isFreeUserWithNoTransaction || isPremiumUserWithNoTransaction)
					&& (CustomerOptionUtils.getOption(CustomerOptionType.ENABLE_SENDING_WELCOME_EMAILS, customerOptionsMap).equals(TRUE.toString())
					|| CustomerOptionUtils.getOption(CustomerOptionType.ENABLE_SENDING_QR_CODE_OVER_EMAIL, customerOptionsMap).equals(TRUE.toString())
					|| CustomerOptionUtils
							.getOption(CustomerOptionType.ENABLE_SENDING_STATIC_WELCOME_EMAILS, customerOptionsMap).equals(TRUE.toString()))) {
				// replace changes only keys already present in the map, so absent email options
				// stay absent.
				customerOptionsMap.replace(CustomerOptionType.ENABLE_SENDING_WELCOME_EMAILS.name(), FALSE.toString());
				customerOptionsMap.replace(CustomerOptionType.ENABLE_SENDING_QR_CODE_OVER_EMAIL.name(), FALSE.toString());
				customerOptionsMap.replace(CustomerOptionType.ENABLE_SENDING_STATIC_WELCOME_EMAILS.name(), FALSE.toString());
				addActionError(this.getText("msg.activation.email.disabled"));
			}

			// These calls check the RBA and re-verification option groups on the map before the
			// final write.
			CustomerOptionUtils.verifyRBAOptionsSet(customerOptionsMap);
			CustomerOptionUtils.verifyReVerificationOptionsSet(customerOptionsMap);

			OptionsHandlerProvider.updateOrInsertCustomerOptionValue(this.customer.getId(), customerOptionsMap);



			// The sign-up checkbox is read straight from the request: a missing value or one
			// BooleanUtils cannot parse counts as false, while values such as "true" or "on" count
			// as true.
			String isSignUpFieldChecked = getHttpServletRequest().getParameter("customerRebranding.allowRegistrations");
			Boolean isSignupAllowedBoolean = BooleanUtils
					.toBooleanDefaultIfNull(BooleanUtils.toBooleanObject(isSignUpFieldChecked), FALSE);
			LOGGER.debug("isSignupAllowedBoolean" + isSignupAllowedBoolean);
			customerRebranding = updateCustomerRebranding(isSignupAllowedBoolean);
			// The options are reloaded from the store so the page shows exactly what was saved,
			// and the new branding replaces the copy kept in the session.
			customerOptionsMap = OptionsHandlerProvider
					.getAllCustomerOptions(super.getCurrentCustomerIdFromSession());
			getHttpServletRequest().getSession().setAttribute("brandingPreferences", customerRebranding);


			// update customer configuration on preference save
			Map<String, CustomerKeys> keysMap = customerHandler.getAllCustomerKeysForCustomer(this.customer.getId());
			customerConfiguration.setApiKey(keysMap.get("API").getKeyValue());
			customerConfiguration.setTokenKey(keysMap.get("TOKEN").getKeyValue());
			if (ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
				customerConfiguration.setVersion(PropertiesRegistry.getProperty("env.build.version"));
			}
			if (StringUtils.isBlank(message)) {
				addActionMessage(getText("msg.customerpreferences.update.success"));
				AuditManager.getStore().setStatus(AuditStatus.SUCCESS);
			} else {
				// A warning message is shown as an action error, but the audit still records
				// SUCCESS with the message as the reason.
				addActionError(getText(message));
				AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setReason(getText(message));
			}
			AuditManager.getStore().setAuditValue(customerOptionsMap).setCustomerId(this.customer.getId());
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred trying to update customer preferences"), e);
			addActionError(getText(e.getErrorCode().getDescription()));
			AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(e.getErrorCode().toString());
			return INPUT;
		} catch (NoSuchAlgorithmException e) {
			LogMessage message = new LogMessage("Failed to generate cryptographic keys for OIDC certificate");
			LOGGER.error(message, e);
			addActionError(this.getText("error.openid.certificate.update.fail"));
			AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason("Failed to generate cryptographic keys: " + e.getMessage());
			return INPUT;
		}
		return SUCCESS;
	}

	/**
	 * Used only on on-premise builds. It saves the general settings, applies the configured log
	 * levels at runtime, keeps the SSC app and branding in line with the auth server base URL, and
	 * optionally saves the Oracle app.
	 */
	private void updateGeneralSettings() throws NoSuchAlgorithmException {
		if (generalSettings.getAuthServerBaseUrl().endsWith("/")) {
			String url = generalSettings.getAuthServerBaseUrl();
			generalSettings.setAuthServerBaseUrl(url.substring(0, url.length() - 1));
		}
		generalSettings.setCustomerId(customer.getId());
		OptionsHandlerProvider.updateOnPremiseGeneralSettings(generalSettings);

		LOGGER.debug("Updated Logger Name : {}", generalSettings.getLoggingLevel());
		// Configurator.setAllLevels sets the level of the named logger and all of its descendant
		// loggers, so the change takes effect without a restart.
		Configurator.setAllLevels("com.lanvirio", Level.getLevel(generalSettings.getLoggingLevel()));

		LOGGER.debug("Updated Radius Logger Name : {}", generalSettings.getRadiusLoggingLevel());
		Configurator.setAllLevels("org.tinyradius", Level.getLevel(generalSettings.getRadiusLoggingLevel()));


		customerHandler.checkAndCreateSSCAppForSuperAdmin(customer.getId());
		appsConfigurationHandler.updateSSCAppEntityId(customer.getId(), generalSettings.getAuthServerBaseUrl());
		CustomerPagesRebrandingPreferences customerPagesRebrandingPreferences= getBrandingFromSession();
		String superAdminBaseUrl= customerPagesRebrandingPreferences.getCompanyName();
		// The host part after "://" is compared, ignoring case, with the company name in the
		// session branding; when they differ, the branding paths are rebuilt for the new URL and
		// the session copy is replaced.
		String authServerBaseUrl =StringUtils.substringAfter(generalSettings.getAuthServerBaseUrl(),"://" );
		if(! StringUtils.equalsIgnoreCase(authServerBaseUrl,superAdminBaseUrl)) {
			CustomerPagesRebrandingPreferences rebrandingPreferences= customerRebrandingPreferencesHandler.updateLogoFaviconAndCompanyPath(customer.getId()
					, generalSettings.getAuthServerBaseUrl());
			LOGGER.debug("Updated base url in branding preferences: {}", rebrandingPreferences.toString());
			getHttpServletRequest().getSession().setAttribute("brandingPreferences",rebrandingPreferences);
		}

		if(BooleanUtils.toBoolean(PropertiesRegistry.getProperty("is.oracleadmin.enabled"))){
			oracleAppsHandler.saveOracleApp(generalSettings.getAuthServerBaseUrl(),super.getCurrentCustomerId());
		}

	}

	


	/**
	 * Saves the allow-registrations flag on the session customer's branding, unless a hosted-build
	 * rule returns the branding unchanged. On hosted builds, sign-up needs a valid company name.
	 * Existing valid preferences owned by a super admin or admin are returned as they are, with a
	 * warning when the request differs from the super admin's setting. An invalid company name
	 * also returns without saving.
	 */
	public CustomerPagesRebrandingPreferences updateCustomerRebranding(Boolean isSignupAllowedBoolean) {
		LOGGER.debug(" in updateCustomerRebranding");
		CustomerPagesRebrandingPreferences customerRebranding = getBrandingForCustomer(getCurrentCustomerIdFromSession());
		Long customerId = getCurrentCustomerId();
		boolean isValidPreferences = false;

		// The company name is lowercased before the validity and uniqueness checks.
		String companyName = StringUtils.lowerCase(customerRebranding.getCompanyName());
		if (! ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
			LOGGER.debug("CompanyName : {}", companyName);
			isValidPreferences = customerRebrandingPreferencesHandler.isValidPreferences(customerId, companyName);
			if (isSignupAllowedBoolean) {
				if (RebrandingUtil.isValidCompanyName(companyName)) {
				} else {
					// Enabling sign-up with a company name that RebrandingUtil rejects stops the
					// whole preferences save with BRANDING_NOT_SET.
					throw new BusinessException(BusinessErrorCode.BRANDING_NOT_SET);
				}
			}
			
			if (isValidPreferences
					&& (Role.isCustomerSuperAdmin(customer.getCustomerType()) || Role.isCustomerAdmin(customer.getCustomerType()))) {
				if (isSignupAllowedBoolean != getBrandingForCustomer(customer.getSuperadminId()).getAllowRegistrations()) {
					addActionError(this.getText("msg.branding.allowusertoregister"));
				}
				return customerRebranding;
			}
			if (!RebrandingUtil.isValidCompanyName(companyName)) {
				return customerRebranding;
			}
			LOGGER.debug(" isValidPreferences : {}", isValidPreferences);

			boolean isUnique = customerRebrandingPreferencesHandler.isUniqueCompanyName(companyName, customerId);
			LOGGER.debug(" isUnique : {}", isUnique);
		}
		else {
			// On-premise builds only check whether preferences already exist for the customer;
			// saveCustomerRebrandingPreferences receives that result.
			isValidPreferences= Optional.ofNullable(customerRebrandingPreferencesHandler
					.getCustomerPreferencesByCustomerId(customer.getId())).isPresent();
		}
		customerRebranding.setAllowRegistrations(isSignupAllowedBoolean);

		LOGGER.debug(customerRebranding);

		customerRebranding = customerRebrandingPreferencesHandler
				.saveCustomerRebrandingPreferences(customerRebranding, isValidPreferences);

		LOGGER.debug("CustomerRebranding after update {}", customerRebranding);

		return customerRebranding;
	}

	@org.apache.struts2.interceptor.httpmethod.HttpPost
	public String updateForgotPhoneConfig() {
		try {
			LOGGER.info("Updating forgotPhoneConfig ForgotphoneType : {}", forgotphoneType);
			forgotphoneDetailsList = customerHandler.getForgotphoneDetailsForCustomer();
			customerHandler.updateCustomerPreferences(this.customer);
			alternate2FALoginMethodsDao.updateUserSecurityCodesEnabled(this.customer.getId(), securityCodesEnabled);
			addActionMessage(getText("msg.customerpreferences.update.success"));
		} catch (BusinessException | SystemException e) {
			LOGGER.error("Exception occurred trying to update forgotphone configuration", e);
			addActionError(getText(e.getErrorCode().getDescription()));
			return INPUT;
		}
		return SUCCESS;
	}

	/**
	 * Loads the stored policy and overwrites only the attempt count and disable time with the
	 * submitted values before saving it, so every other policy setting stays as stored.
	 */
	private void updatePasswordPolicy(long customerId) {

		PasswordPolicy passwordPolicy = this.passwordPolicyHandler.getPasswordPolicyForCustomer(customerId);
		passwordPolicy.setNoOfAttempts(NoOfAttempts);
		passwordPolicy.setTimeToDisable(disableTime);
		this.passwordPolicyHandler.updatePasswordPolicy(passwordPolicy);
	}

	/**
	 * This action loads the customer that is currently logged in and reports
	 * whether its second factor is configured.
	 */

	public String showAdminConfiguration() {
		LOGGER.trace("showAdminConfiguration");
		Long customerId = getCurrentCustomerIdFromSession();
		customer = customerHandler.getCustomerDetailsByCustomerId(customerId);
		endUser = this.userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, customer.getUsername(), TRUE);
		showMsgIfNotConfigured(customer);
		ValueStack stack = ActionContext.getContext().getValueStack();
		stack.push(customer);
		return SUCCESS;
	}

	@org.apache.struts2.interceptor.httpmethod.HttpPost
	public String sendFeedback() {
		LOGGER.trace("sendFeedback");
		Long customerId = getCurrentCustomerIdFromSession();
		String query = getHttpServletRequest().getParameter("query");
		LOGGER.debug("CustomerAction send idp feedback - query entered is- {}", query);
		AuthnResponse response = customerHandler.submitIdpFeedback(customerId, query);
		if (response.getStatus() == AuthnTransactionStatus.SUCCESS) {
			LOGGER.debug("feedback successfully sent.");
			addActionMessage(getText("msg.send.feedback.success"));
		} else {
			addActionError(getText("msg.send.feedback.error"));
		}

		return SUCCESS;
	}

	/**
	 * Serializes every stored key of the session customer as a JSON object keyed by key type, adds
	 * a VERSION entry holding the build version, writes it to accountInfoFile and opens that file
	 * as the download stream.
	 */
	public String downloadAccountInfo() {
		LOGGER.debug("CustomerAction download account information.");
		try {

			Map<String, CustomerKeys> keysMap = customerHandler
					.getAllCustomerKeysForCustomer(super.getCurrentCustomerIdFromSession());

			
			// The VERSION entry has a null id and is built only for this output; put replaces any
			// stored key with the same type.
			CustomerKeys versionNumber = new CustomerKeys(null, getCurrentCustomerIdFromSession(), "VERSION",
					PropertiesRegistry.getProperty("env.build.version"));

			keysMap.put("VERSION", versionNumber);
			ObjectMapper mapperObj = new ObjectMapper();
			// Jackson's JsonProcessingException is an IOException, so serialization failures also
			// end in the file error below.
			String jsonResp = mapperObj.writeValueAsString(keysMap);

			LOGGER.debug("CustomerAction account information {}", jsonResp);
			FileWriter fileWriter = new FileWriter(accountInfoFile);
			fileWriter.write(jsonResp);
			fileWriter.close();

			fileInputStream = new FileInputStream(accountInfoFile);

		} catch (IOException io) {
			addActionError(getText("error.file.not.found"));
			return INPUT;
		}

		return SUCCESS;
	}



	/**
	 * This action is use to update the customer details like company, phone and
	 * email that are shown in the admin configuration method page.
	 */

	@org.apache.struts2.interceptor.httpmethod.HttpPost
	public String saveAdminConfiguration() {
		try {
			LOGGER.debug("CustomerAction saveAdminConfiguration");
			SecurityHelper.checkSuperAdminOrProductAdminRole();
			EndUser endUser = this.userHandler.getEndUserByUsernameOrEmailOrPhone(getCurrentCustomerIdFromSession(),
					super.getCurrentUsername(), TRUE);

			endUser.setFname(customer.getFname());
			endUser.setLname(customer.getLname());
			endUser.setUsername(customer.getUsername());
			endUser.setPrimaryEmail(customer.getEmail());
			endUser.setPrimaryPhone(customer.getPhone());
			endUser.setCompanyName(customer.getCompanyName());

			userHandler.updateEndUser(endUser);

			addActionMessage(getText("msg.save.configuration"));

		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred trying to save admin configuration"), e);
			addActionError(getText(e.getErrorCode().getDescription()));
			return INPUT;
		}
		return SUCCESS;
	}

	/**
	 * Sets the message field only when the second factor is enabled (null counts as off) and the
	 * customer is not configured. In every other case it returns the field's current value, which
	 * stays null unless something earlier in the request set it.
	 */
	private String showMsgIfNotConfigured(Customer customer) {
		boolean isConfigured = customerHandler.checkIfConfigured(customer, this.getCurrentEndUserIdFromSession());
		LOGGER.debug("Customer : {}, isConfigured : {}", customer, isConfigured);
		boolean is2ndEnabledAndNotConfigured = BooleanUtils.toBooleanDefaultIfNull(customer.getSecondFactorAuth(),
				FALSE) && !isConfigured;
		if (is2ndEnabledAndNotConfigured) {
			message = Messages.getMessage("error.secondfactor.not.configured");
		}
		return message;
	}

	@org.apache.struts2.interceptor.httpmethod.HttpPost
	public String resetSecondFactorAuthType() {
		try {
			LOGGER.debug("Resetting second factor auth type for customer {}", this.customer.getId());
			customerHandler.resetSecondFactorAuthType(this.customer.getId());
			addActionMessage(getText("msg.second.factor.reset"));
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred executing Reset Second Factor Auth Type Action for Admin"),
					e);
			addActionError(getText(e.getErrorCode().getDescription()));
			return INPUT;
		}
		return SUCCESS;
	}

	@org.apache.struts2.interceptor.httpmethod.HttpPost
	public String disableSecondFactorAuth() {
		LOGGER.debug("Customer Second Factor Auth Type Disable by SuperAdmin");
		try {
			LOGGER.debug("Disabling second factor auth type for customer {}", this.customer.getId());
			customerHandler.disableSecondFactorBySuperAdmin(this.customer.getId());
			addActionMessage(getText("msg.second.factor.disable"));
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred executing Disable Second Factor Auth Action for Admin"), e);
			addActionError(getText(e.getErrorCode().getDescription()));
			return INPUT;
		}
		return SUCCESS;
	}

	@Override
	public void prepare() {
		try {
			LOGGER.debug("CustomerAction Prepare");
			String idFromRequest = getHttpServletRequest().getParameter("id");
			LOGGER.debug("Customer Id from Request is: {}", idFromRequest);
			if (StringUtils.isBlank(idFromRequest)) {
				customer = new Customer();
				endUser = new EndUser();
			} else {
				Long id = NumberUtils.toLong(idFromRequest);
				customer = customerHandler.getCustomerDetailsByCustomerId(id);
				endUser = this.userHandler.getEndUserByUsernameOrEmailOrPhone(customer.getId(), customer.getUsername(),
						TRUE);

			}
			// used in add customer
			areaOfInterestTypeList = AreaOfInterestType.getAreaOfInterestType();
			endUser = this.userHandler.getEndUserByUsernameOrEmailOrPhone(this.getCurrentCustomerId(),
					this.getCurrentUsername(), TRUE);
			appsList = userProvisioningHandler.getAppsListWithDeleteUserEnabled(super.getCurrentCustomerId());
			userCustomAttributesMapping = enduserCustomAttributesMappingHandler
					.getCustomAttributesMappingForCustomerList(getCurrentCustomerIdFromSession(), "USER_PROFILE");
			currentLicense = customerLicenseHandler.getPremiumOrDemoLicense(getCurrentCustomerIdFromSession());
			customerSmtpPreferences = smtpHandler
					.getCustomerSmtpPreferences(getCurrentCustomerIdFromSession().longValue());
			// The string compare means only an exact "false" skips the no-transaction checks, and
			// in that case both flags stay false.
			if (!"false".equals(customerSmtpPreferences.getUseDefaultSettings())) {
				isFreeUserWithNoTransaction = customerLicenseHandler.checkIfFreeCustomerWithNoTransaction(currentLicense);
				isPremiumUserWithNoTransaction = customerLicenseHandler.checkIfPremiumCustomerWithNoTransaction(currentLicense);
			}
			securityCodesEnabled = isSecurityCodesEnabledForCustomer(getCurrentCustomerIdFromSession());

		} catch (Throwable e) {
			LOGGER.error(e.getMessage(), e);
		}
	}


	/**
	 * Returns the URL from FileUtils.uploadFileToAWS, or "" for a null file. Files are stored
	 * under a folder made of the end user's customer id and the customer's username, such as
	 * "42/alice", in the bucket named by the properties.
	 */
	private String uploadFileToAWS(File file, String fileName) throws SystemException {
		if (ObjectUtils.notEqual(file, null)) {
			String bucketName = PropertiesRegistry.getProperty("aws.user.bucket.name");
			String folderName = endUser.getCustomerId() + "/" + customer.getUsername();
			String bucketUrl = PropertiesRegistry.getProperty("aws.user.bucket.url");
			LOGGER.debug("bucketName - {}", bucketName);
			return FileUtils.uploadFileToAWS(file, fileName, folderName, bucketName, bucketUrl, TRUE);
		}
		return "";
	}

}

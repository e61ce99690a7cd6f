/*
 * Implements admin operations on customers and licenses by turning request DTOs into calls on the
 * customer, authentication, API-config, payment-audit and license handlers, then packing the
 * results into a CustomerAPIResponse or an ApplicationResponse. Most operations catch
 * BusinessException and SystemException and return a failure reply instead of throwing;
 * authenticateCustomer and checkCustomerAuthorization let exceptions reach the caller. Emails are
 * lowercased before they are used as usernames and lookup keys. The license lookup falls through
 * demo, payment-plan, premium, cloud IdP and trial licenses, and two overloads build the reply
 * from either a CustomerLicense or an ActualLicense.
 */
package com.lanvirio.mobileauth.otp.api.handlers;

import com.lanvirio.mobileauth.otp.api.dto.ApplicationRequest;
import com.lanvirio.mobileauth.otp.api.dto.ApplicationResponse;
import com.lanvirio.mobileauth.otp.business.AuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.CustomerApiConfigHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.MoEmailValidator;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.business.handler.LicensePaymentAuditHandler;
import com.lanvirio.mobileauth.otp.dao.UserRolesDao;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.license.types.ActualLicense;
import com.lanvirio.mobileauth.otp.license.types.ActualLicenseFactory;
import com.lanvirio.mobileauth.otp.license.types.IHiddenLicense;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomerAPIDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomerAPIResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.enums.LicenseType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerApiConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.LicensePaymentAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserRoles;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.license.types.HiddenLicenseType;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class AdminAPIHandler {

	
	private static final Logger LOGGER = LogManager.getLogger(AdminAPIHandler.class.getName());

	private static final String ENCRYPTION_KEY = "ENCRYPTION_KEY_PLACEHOLDER";

	@Autowired private MoEmailValidator moEmailValidator;
	/**
	 * Unlike the validator above, these are not autowired: they are filled only through the
	 * setters at the end of the class, so each must be wired before a method that uses it is
	 * called.
	 */
	private CustomerHandler customerHandler;
	private AuthenticationHandler authenticationHandler;
    private CustomerApiConfigHandler customerApiConfigHandler;
	private UserRolesDao userRolesDao;
	private LicensePaymentAuditHandler licensePaymentAuditHandler;
	private CustomerLicenseHandler customerLicenseHandler;

	/**
	 * Registers a new customer with the given password and returns its API key,
	 * token and default API app secret.
	 * 
	 * @param customerAPIDetails User related data like Name, email id, password etc
	 * @return CustomerAPIResponse
	 */
	public CustomerAPIResponse addCustomer(final CustomerAPIDetails customerAPIDetails) {
		// Two nested try blocks: the inner one turns BusinessException or SystemException into a
		// reply carrying that exception's error code and message, and the outer one catches
		// anything else, for example a NullPointerException, and returns a generic FAILED reply.
		try {
		    LOGGER.info("Inside AddCustomer");
			try {
			    // Lowercased on the request object itself, but not trimmed there, so the email
			    // echoed in either error reply is lowercased yet keeps any surrounding spaces.
			    customerAPIDetails.setEmail(StringUtils.lowerCase(customerAPIDetails.getEmail()));
				Customer customer = new Customer();
				customer.setSuperadminId(Constants.DEFAULTS.DEFAULT_SUPERADMIN_ID);
				customer.setFname(StringUtils.trim(customerAPIDetails.getFirstname()));
				customer.setLname(StringUtils.trim(customerAPIDetails.getLastname()));
				customer.setUsername(StringUtils.trim(customerAPIDetails.getEmail()));
				// Email is copied from the trimmed username, so the two fields always match;
				// mixed-case input with surrounding spaces ends up lowercased and trimmed in both.
				customer.setEmail(customer.getUsername());
				// Every space is removed, not only the ends, so '12 34 56' is stored as '123456'.
				customer.setPhone(StringUtils.remove(customerAPIDetails.getPhone(), " "));
				String password = customerAPIDetails.getPassword();
				customer.setCompanyName(StringUtils.trim(customerAPIDetails.getCompanyName()));
				customer.setAreaOfInterest(StringUtils.trim(customerAPIDetails.getAreaOfInterest()));
				customer.setProductInterest(customerAPIDetails.getProductInterest());
				if (StringUtils.isNotEmpty(customerAPIDetails.getAreaOfInterestDescription())) {
					customer.setAreaOfInterestDescription(customerAPIDetails.getAreaOfInterestDescription());
				}
				// The customer id is null here because the customer has not been added yet; it is
				// filled in once the add call returns.
				TransientUserLogin transientUserLogin =  new TransientUserLogin(null, customer.getUsername(), password);

				// The returned Customer replaces the local one, and its id drives every lookup
				// that follows.
				customer = customerHandler.addDemoCustomerWithPassword(customer,transientUserLogin, customerAPIDetails.getIpAddress(),Boolean.TRUE);

				transientUserLogin.setCustomerId(customer.getId());
				
				// Both keys are read from the registry after the add call, keyed by the new
				// customer's id.
				String apiKey = CustomerKeysRegistry.getKey(customer.getId(), "API");
				String token = CustomerKeysRegistry.getKey(customer.getId(), "TOKEN");
				
				// The secret in the reply comes from the config named 'Default API App'; if no
				// config comes back, reading its secret fails and the outer catch answers FAILED.
				CustomerApiConfig customerApiConfig = customerApiConfigHandler
					    .getCustomerApiConfigByCustomAppName(customer.getId(), "Default API App");
				
				CustomerAPIResponse customerRegistrationResponse = new CustomerAPIResponse("SUCCESS", customer.getUsername(),
						"Customer successfully registered.");
				
				customerRegistrationResponse.setApiKey(apiKey);
				customerRegistrationResponse.setId(customer.getId());
				customerRegistrationResponse.setToken(token);
				customerRegistrationResponse.setAppSecret(customerApiConfig.getAppSecret());
				return customerRegistrationResponse;
			} catch (BusinessException | SystemException e) {
			    // The cast relies on both caught types implementing IErrorCode; the code's string
			    // form becomes the reply status.
			    CustomerAPIResponse customerRegistrationResponse = new CustomerAPIResponse(
						((IErrorCode) e).getErrorCode().toString(), customerAPIDetails.getEmail(), e.getMessage());
				return customerRegistrationResponse;
			}

		} catch (Throwable t) {
		    LOGGER.error(t.getMessage(), t);
			CustomerAPIResponse customerRegistrationResponse = new CustomerAPIResponse("FAILED", customerAPIDetails.getEmail(),
					"Customer registration failed.");
			return customerRegistrationResponse;
		}
	}


    /**
     * Unlike addCustomer, this takes no password and leaves the request's email unchanged. An
     * existing customer ends the call with a success reply, and otherwise a new customer is added.
     * Only BusinessException and SystemException are mapped to a reply; other runtime exceptions
     * reach the caller.
     */
    public CustomerAPIResponse addDemoCustomerAdmin(final CustomerAPIDetails customerAPIDetails) {
        LOGGER.info("Adding demo customer admin for email: {}", customerAPIDetails.getEmail());

        try {
            // The trimmed and lowercased email becomes both the username and the email.
            Customer customer = mapCustomerAPIDetailsToCustomer(customerAPIDetails);
            Customer existingCustomer = customerHandler.handleExistingCustomerForBusinessFreeTrial(
                    customer.getUsername(), customer.getCompanyName(), customerAPIDetails.getIpAddress());

            // A non-null result means a customer already exists for this username: no record is
            // created, and the reply still says SUCCESS, with the reset-link message.
            if (existingCustomer != null) {
                return new CustomerAPIResponse("SUCCESS", customer.getUsername(),
                        "Password reset link has been resent to the user");
            }

            // Only the username of the returned customer is used in the reply.
            customer = customerHandler.addNewCustomer(customer, customer.getCompanyName(), true);

            return new CustomerAPIResponse("SUCCESS", customer.getUsername(),
                    "Customer successfully registered.");
        } catch (BusinessException | SystemException e) {
            LOGGER.error(e.getMessage(), e);
            return new CustomerAPIResponse(((IErrorCode) e).getErrorCode().toString(), customerAPIDetails.getEmail(),
                    e.getMessage());
        }
    }

	/**
	 * Authenticate and retrieve user detail
	 * 
	 * @param customerAPIDetails authentication details
	 * @return Users details
	 */
	public Customer authenticateCustomer(final CustomerAPIDetails customerAPIDetails) {
	    // Lowercasing first matches the form addCustomer stores as the username.
	    customerAPIDetails.setEmail(StringUtils.lowerCase(customerAPIDetails.getEmail()));
        Customer customer = customerHandler.getCustomerDetailsByCustomerName(customerAPIDetails.getEmail());
		// A customer without an id counts as not found and falls through to USER_NOT_VALID, as
		// does one with no role for this id and email.
		if (customer.getId() != null) {
			// validating user with role
			UserRoles userRole = userRolesDao.getUserRole(customer.getId(), customer.getEmail());
			if (userRole != null) {
				String decryptedPassword = customerAPIDetails.getPassword();
				TransientUserLogin userLogin = new TransientUserLogin(customer.getId(), customer.getEmail(),
						decryptedPassword);
				// The result of getValidUser is ignored: the customer is returned whenever this
				// call completes without throwing, and any exception it raises propagates to the
				// caller.
				authenticationHandler.getValidUser(userLogin, userRole);
				return customer;
			}
		}
		// This is thrown, not returned as a reply; the configured 'error.user.valid' text has the
		// lowercased email appended with no separator added.
		throw new BusinessException(Messages.getMessage("error.user.valid") + customerAPIDetails.getEmail(),BusinessErrorCode.USER_NOT_VALID);
	}

	/**
	 * Reset Customer Password
	 * 
	 * @param customerAPIDetails customer whose password is reset
	 * @return CustomerAPIResponse
	 */
	public CustomerAPIResponse resetPassword(final CustomerAPIDetails customerAPIDetails) {
		CustomerAPIResponse customerResponse;
        try {
            // The request's email is lowercased in place, so both error replies echo the
            // lowercased form.
            customerAPIDetails.setEmail(StringUtils.lowerCase(customerAPIDetails.getEmail()));
            // resetting the passwords
            Customer customer = customerHandler.getCustomerDetailsByCustomerName(customerAPIDetails.getEmail());
            // The superadmin reset is applied to whatever customer the name lookup returns; an
            // exception from either call ends in the same ERROR reply.
            customerHandler.resetPasswordBySuperAdmin(customer);

            customerResponse = new CustomerAPIResponse("SUCCESS", customer.getUsername(),
                    "Customer password reset successfully.");
            return customerResponse;
        } catch (BusinessException | SystemException e) {
			LOGGER.error(e.getMessage(), e);
			customerResponse = new CustomerAPIResponse("ERROR", customerAPIDetails.getEmail(),
					"Customer password reset failed.");
			return customerResponse;
		} catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
			customerResponse = new CustomerAPIResponse("ERROR", customerAPIDetails.getEmail(),
					"Customer password reset failed.");

			return customerResponse;
		}
	}  
	

	/**
	 * Fetches the application secret for the application
	 * 
	 * @param applicationRequest DTO containing the request data from the API
	 * @return ApplicationResponse DTO which is the API response
	 */
	public ApplicationResponse fetchAPIApplicationSecret(final ApplicationRequest applicationRequest) {
		// Only BusinessException and SystemException become a FAILED reply with an empty secret;
		// any other exception, for example from parsing the customer id, reaches the caller.
		try {
			// The existence check that follows has its result ignored, so it only acts as a gate:
			// if it throws, the secret lookup is skipped.
			Long customerId = Long.valueOf(applicationRequest.getCustomerId());

			// Verify if customer exists
			customerHandler.verifyCustomerById(customerId);

			// fetch secret key for the customer
			CustomerApiConfig customerApiConfig = customerApiConfigHandler.getCustomerApiConfigByCustomAppName(customerId,
					"Default API App");

			return createApplicationResponse(customerApiConfig.getAppSecret(),
					Messages.getMessage("msg.get.app.secret.success"), AuthnTransactionStatus.SUCCESS);

		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception while fetching the API App secret: "), e);
			return createApplicationResponse("", Messages.getMessage("msg.get.app.secret.error"), AuthnTransactionStatus.FAILED);
		}
	}

	/**
	 * Creates the ApplicationResponse object based on the input values
	 */
	private ApplicationResponse createApplicationResponse(String appSecret, String message,
			AuthnTransactionStatus authnStatus) {
		// Fills only secret, status and message and leaves the license fields unset, which is why
		// the license lookup's failure paths use it too.
		ApplicationResponse applicationResponse = new ApplicationResponse();
		applicationResponse.setAppSecret(appSecret);
		applicationResponse.setStatus(authnStatus);
		applicationResponse.setMessage(message);
		return applicationResponse;
	}

	/**
	 * Builds the license response from a customer license
	 * 
	 * @param customerLicense
	 * @return ApplicationResponse
	 */
	public ApplicationResponse createLicenseApplicationResponse(CustomerLicense customerLicense){

		// Copies counts and flags from the stored license; both dates are converted with toString,
		// so neither may be null.
		ApplicationResponse applicationResponse = new ApplicationResponse();
		applicationResponse.setLicensePlan(customerLicense.getLicensePlanDesc());
		applicationResponse.setLicenseType(customerLicense.getLicenseType());
		applicationResponse.setStatus(AuthnTransactionStatus.SUCCESS);
		applicationResponse.setMessage(Messages.getMessage("msg.get.license.success"));
		applicationResponse.setNoOfUsers(customerLicense.getNoOfUsers());
		applicationResponse.setSmsRemaining(customerLicense.getSmsRemaining());
		applicationResponse.setEmailRemaining(customerLicense.getEmailRemaining());
		applicationResponse.setIvrRemaining(customerLicense.getIvrRemaining());
		applicationResponse.setIsMultiSitePluginRequested(customerLicense.getIsMultisitePlanRequested());
		// Instance and service-provider counts are reported only for a PREMIUM license, matched
		// case-insensitively; for that type getNoOfSp must be non-null because longValue is called
		// on it.
		if(StringUtils.equalsIgnoreCase(customerLicense.getLicenseType(), "PREMIUM")) {
			applicationResponse.setNoOfInstances(customerLicense.getInstances());
			applicationResponse.setNoOfSP(customerLicense.getNoOfSp().longValue());
		}
		applicationResponse.setLicenseExpiry(customerLicense.getLicenseExpiryDate().toString());
		applicationResponse.setSupportExpiry(customerLicense.getSupportExpiryDate().toString());
		applicationResponse.setTrial(customerLicense.getIsTrialLicense());
		// Subsites are copied only when present; otherwise the reply keeps its own default.
		if(customerLicense.getSubsites() != null) {
			applicationResponse.setNoOfSubSites(customerLicense.getSubsites());
		}
		
		return applicationResponse;
	}
	
	/**
	 * This method is used to check if the customer is authorized i.e.
	 * if the customerKey in the request and the customerKey of the authorization
	 * are the same
	 * 
	 * @param applicationRequest
	 * @return Boolean true/false if the customer is authorized
	 */
	public boolean checkCustomerAuthorization(ApplicationRequest applicationRequest) {
		// The authorized id and the id named in the request are both made into Long values and
		// compared with equals, so 42 and 42 pass, while 42 and 43 return false before any lookup.
		Long customerId = Long.valueOf(applicationRequest.getCustomerId());

		if (!Long.valueOf(applicationRequest.getRequestCustomerId()).equals(customerId)) {
			LOGGER.error("The customer key in the request is different from the authorization key - ABORT");
			return false;
		}

		// Verify if customer exists
		customerHandler.verifyCustomerById(customerId);

		// This is reached only when the ids match and verifyCustomerById returned without
		// throwing; its exceptions are not caught here.
		return true;
	}

	/**
	 * Fetches the license details of the customer for the requested application
	 * 
	 * @param applicationRequest
	 * @return ApplicationResponse with the license details
	 */
	public ApplicationResponse getCustomerLicenseDetails(final ApplicationRequest applicationRequest) {
		// Falls through the license sources in order: a DEMO request gets the demo license;
		// otherwise the payment-plan license for the application, then PREMIUM, then the cloud IdP
		// license for an MO_CLOUD_IDP request, then TRIAL. A license whose customer id is null
		// counts as not found. The LICENSE_NOT_EXIST thrown at the end is caught below and becomes
		// the same FAILED reply as any lookup error.
		try {
			long customerId = Long.valueOf(applicationRequest.getCustomerId());
			// Fetch the customer
			Customer customer = customerHandler.getCustomerDetailsByCustomerId(customerId);

			// Matched case-insensitively; the demo license is returned as stored, with no
			// payment-plan description applied.
			if(StringUtils.equalsIgnoreCase(applicationRequest.getLicenseType(), "DEMO")){
				CustomerLicense customerLicense_demo = customerLicenseHandler.getCustomerLicenseByLicenseType(Long.valueOf(applicationRequest.getCustomerId()),LicenseType.DEMO);
				return createLicenseApplicationResponse(customerLicense_demo);
			}

			// The application name selects the payment plan; a non-null result with a customer id
			// goes through the ActualLicense overload below.
			ActualLicense actualLicense = ActualLicenseFactory.getActualLicenseByPaymentPlan(customerId, applicationRequest.getApplicationName());

			if(actualLicense != null && actualLicense.getActualLicense().getCustomerId() != null){
				return createLicenseApplicationResponse(actualLicense);
			}
			else {
				// The audit's plan description overrides the stored one on a PREMIUM or TRIAL
				// license before it is returned.
				LicensePaymentAudit licensePaymentAudit = licensePaymentAuditHandler.getCustomerPlanName(customer.getId(), applicationRequest.getApplicationName());
				CustomerLicense customerLicense = customerLicenseHandler.getCustomerLicenseByLicenseType(Long.valueOf(applicationRequest.getCustomerId()),LicenseType.PREMIUM);

				if(customerLicense.getCustomerId() != null){
					customerLicense.setLicensePlanDesc(licensePaymentAudit.getPaymentPlanDesc());
					return createLicenseApplicationResponse(customerLicense);
				}
				else{
					// This is reached only when no PREMIUM license exists; for this request type
					// the search ends here, with either the cloud IdP license or a FAILED reply,
					// and TRIAL is never tried.
					if(StringUtils.equalsIgnoreCase(applicationRequest.getLicenseType(), "MO_CLOUD_IDP")) {
						CustomerLicense customerLicense_mo_cloud = customerLicenseHandler
								.getCustomerLicenseByLicenseType(Long.valueOf(applicationRequest.getCustomerId()),
										"MO_CLOUD_IDP");

						if(customerLicense_mo_cloud.getCustomerId() != null) {
							return createLicenseApplicationResponse(customerLicense_mo_cloud);
						}
						else {
							return createApplicationResponse("", Messages.getMessage("msg.get.license.error"),
									AuthnTransactionStatus.FAILED);
						}
					}
					customerLicense = customerLicenseHandler.getCustomerLicenseByLicenseType(Long.valueOf(applicationRequest.getCustomerId()),LicenseType.TRIAL);

					if(customerLicense.getCustomerId() != null){
						customerLicense.setLicensePlanDesc(licensePaymentAudit.getPaymentPlanDesc());
						return createLicenseApplicationResponse(customerLicense);
					}
					else{
						// The catch below turns this into the FAILED license reply, so the caller
						// never sees the exception.
						throw new BusinessException(BusinessErrorCode.LICENSE_NOT_EXIST);
					}
				}
			}
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception while fetching the API App secret: "), e);
			return createApplicationResponse("", Messages.getMessage("msg.get.license.error"), AuthnTransactionStatus.FAILED);
		}
	}


	/**
	 * This method creates application response from the actual license
	 * 
	 * @param actualLicense
	 * @return ApplicationResponse
	 */
	public ApplicationResponse createLicenseApplicationResponse(ActualLicense actualLicense) {
		// Reads the plan name, user count, dates and flags from the wrapped license and the type
		// from its plan type.
		ApplicationResponse applicationResponse = new ApplicationResponse();
		applicationResponse.setLicensePlan(actualLicense.getActualLicense().getLicensePlanName());
		applicationResponse.setLicenseType(actualLicense.getLicensePlanType().getLicenseType());
		applicationResponse.setStatus(AuthnTransactionStatus.SUCCESS);
		applicationResponse.setMessage(Messages.getMessage("msg.get.license.success"));
		applicationResponse.setNoOfUsers(actualLicense.getActualLicense().getNoOfUsers());

		// Each remaining count is read from the sub-license map only when the plan type enables
		// that channel; the entry is cast to IHiddenLicense, so an enabled channel needs an entry
		// under its HiddenLicenseType key.
		if(actualLicense.getLicensePlanType().getSmsLicense()){
			applicationResponse.setSmsRemaining(((IHiddenLicense) actualLicense.getSubLicenses().get(HiddenLicenseType.SMS)).getSmsRemaining());
		}
		if(actualLicense.getLicensePlanType().getEmailLicense()){
			applicationResponse.setEmailRemaining(((IHiddenLicense) actualLicense.getSubLicenses().get(HiddenLicenseType.EMAIL)).getEmailRemaining());
		}
		if(actualLicense.getLicensePlanType().getIvrLicense()){
			applicationResponse.setIvrRemaining(((IHiddenLicense) actualLicense.getSubLicenses().get(HiddenLicenseType.IVR)).getIvrRemaining());

		}
		// The transactions-remaining count is set only by this overload; the CustomerLicense
		// overload never sets it.
		if(actualLicense.getLicensePlanType().getTransactionLicense()){
			applicationResponse.setTransactionsRemaining(((IHiddenLicense) actualLicense.getSubLicenses().get(HiddenLicenseType.TRANSACTION)).getTransactionRemaining());
		}
		applicationResponse.setIsMultiSitePluginRequested(actualLicense.getActualLicense().getIsMultisitePlanRequested());

		// Unlike the CustomerLicense overload, the service-provider count is set for any plan type
		// when present, and the instance count is not set.
		if(actualLicense.getActualLicense().getNoOfSp() != null ) {
			applicationResponse.setNoOfSP(actualLicense.getActualLicense().getNoOfSp().longValue());
		}

		applicationResponse.setTrial(actualLicense.getActualLicense().getIsTrialLicense());

		applicationResponse.setLicenseExpiry(actualLicense.getActualLicense().getLicenseExpiryDate().toString());
		applicationResponse.setSupportExpiry(actualLicense.getActualLicense().getSupportExpiryDate().toString());

		// Subsites are copied even when null, whereas the other overload skips a null value.
		applicationResponse.setNoOfSubSites(actualLicense.getActualLicense().getSubsites());
		return applicationResponse;
	}

	public void setCustomerHandler(CustomerHandler customerHandler) {
		this.customerHandler = customerHandler;
	}

	public void setAuthenticationHandler(AuthenticationHandler authenticationHandler) {
		this.authenticationHandler = authenticationHandler;
	}

	public void setUserRolesDao(UserRolesDao userRolesDao) {
		this.userRolesDao = userRolesDao;
	}

	public void setCustomerApiConfigHandler(CustomerApiConfigHandler customerApiConfigHandler) {
		this.customerApiConfigHandler = customerApiConfigHandler;
	}

	public LicensePaymentAuditHandler getLicensePaymentAuditHandler() {
		return licensePaymentAuditHandler;
	}

	public void setLicensePaymentAuditHandler(LicensePaymentAuditHandler licensePaymentAuditHandler) {
		this.licensePaymentAuditHandler = licensePaymentAuditHandler;
	}

	public void setCustomerLicenseHandler(CustomerLicenseHandler customerLicenseHandler) {
		this.customerLicenseHandler = customerLicenseHandler;
	}

    private Customer mapCustomerAPIDetailsToCustomer(final CustomerAPIDetails customerAPIDetails) {
        // Trims before lowercasing and keeps the result local, so the request's email is left
        // unchanged; ' MixedCase ' becomes 'mixedcase'.
        final String email = StringUtils.lowerCase(StringUtils.trim(customerAPIDetails.getEmail()));

        final Customer customer = new Customer();

        customer.setSuperadminId(Constants.DEFAULTS.DEFAULT_SUPERADMIN_ID);
        customer.setFname(StringUtils.trim(customerAPIDetails.getFirstname()));
        customer.setLname(StringUtils.trim(customerAPIDetails.getLastname()));
        customer.setUsername(email);
        customer.setEmail(email);
        customer.setPhone(StringUtils.remove(customerAPIDetails.getPhone(), " "));
        customer.setCompanyName(StringUtils.trim(customerAPIDetails.getCompanyName()));
        customer.setAreaOfInterest(StringUtils.trim(customerAPIDetails.getAreaOfInterest()));
        customer.setProductInterest(customerAPIDetails.getProductInterest());

        if (StringUtils.isNotEmpty(customerAPIDetails.getAreaOfInterestDescription())) {
            customer.setAreaOfInterestDescription(customerAPIDetails.getAreaOfInterestDescription());
        }

        return customer;
    }

}

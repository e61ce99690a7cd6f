package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.ami.awslicensemanager.handler.AmiCustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.ami.awslicensemanager.license.AmiCustomerLicense;
import com.lanvirio.mobileauth.otp.authn.data.LoginSessionToken;
import com.lanvirio.mobileauth.otp.authn.session.NextAuthnFlowMapper;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.GuestHandler;
import com.lanvirio.mobileauth.otp.business.SecondFactorAuthHandler;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.business.filters.InitializationRegistry;
import com.lanvirio.mobileauth.otp.business.handler.ServicesManager;
import com.lanvirio.mobileauth.otp.business.handler.SystemConfigManager;
import com.lanvirio.mobileauth.otp.dao.CustomerDao;
import com.lanvirio.mobileauth.otp.data.dto.CacheConfig;
import com.lanvirio.mobileauth.otp.data.dto.ConfigurableProperty;
import com.lanvirio.mobileauth.otp.data.dto.DatabaseDetails;
import com.lanvirio.mobileauth.otp.data.dto.InitializationDetails;
import com.lanvirio.mobileauth.otp.data.dto.RabbitMQConfig;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthenticationHandler;
import com.lanvirio.mobileauth.otp.idp.util.Util;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.license.LicenseManager;
import com.lanvirio.mobileauth.otp.loaders.CustomerLicenseHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.LoginDetails;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AreaOfInterestType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserLogin;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.security.CustomToken;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.lanvirio.mobileauth.otp.utils.DatabaseInitializer;

import java.io.File;
import java.nio.file.Files;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;
import org.apache.struts2.interceptor.httpmethod.HttpPost;
import org.springframework.beans.factory.annotation.Autowired;

import software.amazon.awssdk.services.licensemanager.model.Entitlement;
import software.amazon.awssdk.services.licensemanager.model.GrantedLicense;

/**
 * Handles system initialization and first-time setup operations.
 *
 * This action manages the complete lifecycle of system initialization including
 * database configuration, cache setup, message queue configuration, administrator
 * account creation, and license management. It coordinates the entire initialization
 * workflow to ensure the system is properly configured and operational.
 *
 * <h3>Functionalities Implemented:</h3>
 * <ul>
 *   <li>System initialization status checking</li>
 *   <li>Primary administrator account creation</li>
 *   <li>Database configuration and validation</li>
 *   <li>Cache connection setup and testing</li>
 *   <li>RabbitMQ message queue configuration</li>
 *   <li>License validation and application</li>
 *   <li>Infrastructure connection testing</li>
 *   <li>Service restart coordination</li>
 *   <li>Configuration property management</li>
 *   <li>Initial superadmin account setup</li>
 * </ul>
 *
 * <h3>Dependencies:</h3>
 * <ul>
 *   <li>{@link CustomerHandler} - Customer management operations</li>
 *   <li>{@link SecondFactorAuthHandler} - Authentication services</li>
 *   <li>{@link UserRolesHandler} - User role management</li>
 *   <li>{@link GuestHandler} - Guest user operations</li>
 *   <li>{@link IdpAuthenticationHandler} - IDP authentication</li>
 *   <li>{@link CustomerLicenseHandler} - License management</li>
 *   <li>{@link CustomerDao} - Customer data access</li>
 *   <li>{@link InitializationRegistry} - Initialization status management</li>
 * </ul>
 */
@RequiredArgsConstructor
public class InitialisationAction extends BaseAction {


    /**
     * Logger instance for logging initialization operations and errors.
     */
    private static final Logger LOGGER = LogManager.getLogger(InitialisationAction.class.getName());

    /**
     * Handler for customer management operations.
     */
    private final CustomerHandler customerHandler;

    /**
     * Handler for second factor authentication operations.
     */
    private final SecondFactorAuthHandler secondFactorAuthHandler;

    /**
     * Handler for user role management operations.
     */
    private final UserRolesHandler userRolesHandler;

    /**
     * Handler for guest user operations.
     */
    private final GuestHandler guestHandler;

    /**
     * Handler for Identity Provider authentication operations.
     */
    @Setter
    private IdpAuthenticationHandler idpAuthenticationHandler;

    /**
     * Data access object for customer operations.
     */
    @Setter
    private CustomerDao customerDao;

    /**
     * Handler for customer license management operations.
     */
    private final CustomerLicenseHandler customerLicenseHandler;

    /**
     * Customer information for admin account creation.
     */
    @Getter
    @Setter
    private Customer customer;

    /**
     * Database configuration details for system setup.
     */
    @Getter
    @Setter
    private DatabaseDetails databaseDetails = new DatabaseDetails();

    /**
     * Cache configuration for system setup.
     */
    @Autowired
    @Getter
    @Setter
    private CacheConfig cacheConfig;

    /**
     * RabbitMQ configuration for message queue setup.
     */
    @Getter
    @Setter
    private RabbitMQConfig rabbitMQConfig = new RabbitMQConfig();

    /**
     * Final database file path after processing.
     */
    @Getter
    @Setter
    private String finalPath;

    /**
     * Status message for operations and error reporting.
     */
    @Getter
    @Setter
    private String message;

    /**
     * Folder path for database initialization files.
     */
    @Getter
    @Setter
    private String folderpath;

    /**
     * Initial setup flag indicating if this is first-time initialization.
     */
    @Getter
    @Setter
    private boolean isInitialSetup = true;

    /**
     * License file for product license validation and application.
     */
    @Getter
    @Setter
    private File licenseFile;


    /**
     * Checks initialization status and determines next setup steps.
     *
     * This method runs the system config migration if needed, then checks
     * database setup completion and customer existence. It routes the user to
     * the database setup screen, the admin account creation or the login.
     * Also handles SQL validation errors during initialization.
     *
     * @return "success" if no customer exists yet, "input" for database setup, "login" for existing installations or errors
     */
    public String initialize() {
        LOGGER.info("Product initialization check");
        try {
            // The migration runs before the registry is read. A failed migration is logged and
            // routing still continues.
            Boolean isMigrated = SystemConfigManager.migrateIfNeeded(new ConfigurableProperty[]{rabbitMQConfig, cacheConfig, databaseDetails});
            InitializationDetails details = InitializationRegistry.checkInitializationDetails();
            if (!isMigrated) {
                LOGGER.error("System config migration failed. Please check the logs for more details. Continuing anyway.");
            }
            // With no initialization details available, the user is sent to login instead of into
            // setup.
            if(details == null) {
                return "login";
            }
            // isFalse treats only an explicit FALSE as "database not set up". A null flag falls
            // through to the customer check.
            if (BooleanUtils.isFalse(details.getIsDatabaseSetupDone())) {
                return "input";
            }
            if (details.getDoesCustomerExists()) {
                return "login";
            }
            return "success";
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            // Only a failed database query sends the user back to the database setup screen with
            // the SQL error. Every other exception is logged and routed to login.
            if (e instanceof SystemException se) {
                if (SystemErrorCode.DATABASE_QUERY_UPDATE_FAILED.equals(se.getErrorCode())) {
                    LOGGER.error("There's some issue with query: {}", se.getMessage());
                    addActionError(getText("error.sql"));
                    return "input";
                }
            }
            return "login";
        }
    }

    /**
     * Creates the primary administrator account with complete initialization workflow.
     *
     * This method coordinates the entire initialization process including:
     * - Email validation for the admin account
     * - AMI license handling for cloud deployments
     * - Customer account creation with default settings
     * - Guest login audit initialization for BYOL builds
     * - License generation and customer key creation
     * - Superadmin setup and IDP credentials creation
     * - Initialization registry refresh
     *
     * @return "success" on successful account creation, "error" or "redirect" on failure
     */
    @HttpPost
    public String createAdminAccount() {
        LOGGER.debug("createAdminAccount: {}", customer);
        try {
            InitializationDetails details = InitializationRegistry.checkInitializationDetails();
            // Only an explicit FALSE lets creation go ahead. Null details, or a null or TRUE
            // customer flag, are all treated as "an admin already exists", so this endpoint can
            // never create a second primary administrator.
            if (details == null || BooleanUtils.isNotFalse(details.getDoesCustomerExists())) {
                LOGGER.error("createAdminAccount: primary administrator account already exists");
                return ERROR;
            }
            if (!Utility.isValidEmailAddress(customer.getUsername())) {
                LOGGER.error("invalid email address {}", customer.getUsername());
                addActionError(getText("info.enter.valid.email"));
                return ERROR;
            }
            if(ComponentAccessor.getSystemInfo().isContractAMIBuild()) {
                AmiCustomerLicenseHandler amiCustomerLicenseHandler = AmiCustomerLicenseHandler.getInstance();
                GrantedLicense contractAmiLicense = amiCustomerLicenseHandler.getLanvirioAmiLicenseFromAws();
                // The first entitlement whose unit is "Count" supplies the entitlement name. If
                // none exists, get() throws NoSuchElementException, which the Throwable handler
                // turns into ERROR.
                Entitlement amiEntitlement = contractAmiLicense
                                                .entitlements()
                                                    .stream()
                                                        .filter(entitlement -> "Count".equals(entitlement.unit().toString()))
                                                            .findFirst().get();
                // The AMI license record is stored before the customer is created, so a later
                // failure in this method does not undo it.
                AmiCustomerLicense amiCustomerLicense = new AmiCustomerLicense(1L, contractAmiLicense.licenseArn(), "contract", amiEntitlement.name());
                amiCustomerLicenseHandler.addAmiCustomerLicenseDetails(amiCustomerLicense);
            }
            customer.setAreaOfInterest(AreaOfInterestType.ONPREMISE_IDENTITY_SERVER.getAreaOfInterest());
            // The username is lower-cased and then copied into the email, so both fields end up in
            // the same lower-case form.
            customer.setUsername(customer.getUsername().toLowerCase());
            customer.setEmail(customer.getUsername());
            // A missing superadmin id defaults to DEFAULT_SUPERADMIN_ID, the same id used by the
            // superadmin steps below.
            if (customer.getSuperadminId() == null) {
                customer.setSuperadminId(Constants.DEFAULTS.DEFAULT_SUPERADMIN_ID);
            }
            try {
                // The returned customer replaces the field. The id and transient password used
                // below come from this returned object.
                customer = customerHandler.addDemoCustomer(customer, Utility.getIpAddress(getHttpServletRequest(),false), false);
                // Guest login auditing is initialised only on BYOL AMI builds.
                if(ComponentAccessor.getSystemInfo().isByolAMIBuild()) {
                    guestHandler.initializeGuestLoginAudit(customer);
                }
                LicenseManager.generateLicense(customer.getId());

                // Auto Login
                AuthenticationToken token = new UsernamePasswordToken(customer.getUsername(), customer.getTransientUserPassword());
                autoLogin(customer.getId(), token);
                Customer superadmin = customerDao.findCustomerById(Constants.DEFAULTS.DEFAULT_SUPERADMIN_ID);
                // The IDP credentials are created for the default superadmin. They use that
                // superadmin's stored email together with the password just given for the new
                // customer.
                IdpUserLogin userLogin = new IdpUserLogin(Constants.DEFAULTS.DEFAULT_SUPERADMIN_ID, 1L, superadmin.getEmail(), customer.getTransientUserPassword());
                idpAuthenticationHandler.createIdpUserCredentials(userLogin);
                customerHandler.createCustomerKey(Constants.DEFAULTS.DEFAULT_SUPERADMIN_ID);
                // The registry is refreshed only after every step above has succeeded. Afterwards
                // initialize() sees that a customer exists and routes to login.
                InitializationRegistry.refreshInitializationRegistry();
                return "success";
            } catch (BusinessException e) {
                LOGGER.error(e.getMessage(), e);
                addActionError(getText(e.getMessageDetails()));
                return "redirect";
            }
        } catch (SystemException e) {
            LOGGER.error(getText(e.getErrorCode().getDescription()), e);
            addActionError(getText(e.getErrorCode().getDescription()));
            return ERROR;
        } catch (Throwable e) {
            LOGGER.error(e.getMessage(), e);
            // The throwable's message is passed to getText as a text key.
            addActionError(getText(e.getMessage()));
            return ERROR;
        }
    }


    /**
     * Sets up database, cache, and RabbitMQ configurations with complete system initialization.
     *
     * This method handles the complete infrastructure setup including:
     * - Database configuration validation and setup
     * - Cache connection configuration validation
     * - RabbitMQ connection setup and validation
     * - Service restart coordination
     * - Configuration property management
     *
     * @return "success" on successful setup, "error" on failure, "input" if not initial setup
     */
    @HttpPost
    public String setupDatabase() {
        LOGGER.info("setupDatabase databaseDetails: {}", databaseDetails);
        LOGGER.info("setupDatabase cacheConfig: {}", cacheConfig);
        LOGGER.info("setupDatabase rabbitMQConfig: {}", rabbitMQConfig);

        try {
            // The infrastructure can only be configured during initial setup. Afterwards the
            // request returns "input" without touching any configuration.
            isInitialSetup = InitializationRegistry.isInitialSetup();
            if (!isInitialSetup) {
                return "input";
            }
            // setBasicDetails catches its own failures: it records an action error and clears
            // isInitialSetup, but does not throw. Execution still continues into connection
            // validation below.
            setBasicDetails();
            // All three connections are checked before anything is persisted. A failure here
            // leaves the stored configuration untouched and reaches the catch below as "error".
            validateInfrastructureConnections();
            // Order matters: properties are written first, then beans and registries are rebuilt
            // from them, and only then are services restarted. Every step uses the same three
            // configurations in the same order.
            SystemConfigManager.createProperties(new ConfigurableProperty[]{rabbitMQConfig, cacheConfig, databaseDetails});
            SystemConfigManager.refreshBeans(new ConfigurableProperty[]{rabbitMQConfig, cacheConfig, databaseDetails});
            SystemConfigManager.refreshRegistries(new ConfigurableProperty[]{rabbitMQConfig, cacheConfig, databaseDetails});
            ServicesManager.restartAllServices();
            return "success";
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            message = e.getMessage();
            addActionError(message);
            // The flag is cleared on failure so the returned view does not treat the request as an
            // initial setup.
            isInitialSetup = false;
            return "error";
        }
    }

    /**
     * Sets up basic configuration details for database initialization.
     *
     * This method configures basic database settings and prepares
     * the database details for further processing. It sets the database type
     * to EXTERNAL and handles empty database URL scenarios.
     */
    private void setBasicDetails(){
        LOGGER.debug("createProperties");
        try {
            databaseDetails.setDatabaseType("EXTERNAL");
            // A null or whitespace-only URL is normalised to an empty string before
            // processProperties runs.
            if (StringUtils.isBlank(databaseDetails.getDatabaseUrl())) {
                databaseDetails.setDatabaseUrl("");
            }
            databaseDetails.processProperties();

        } catch (Throwable e) {
            LOGGER.error(e.getMessage(), e);
            // On failure, the database paths are exposed to the view from DatabaseInitializer.
            finalPath = DatabaseInitializer.getFinalPath();
            folderpath = DatabaseInitializer.getFolderpath();
            message = e.getMessage();
            addActionError(message);
            LOGGER.debug("Error while creating properties file.");
            isInitialSetup = false;

        }
    }

    /**
     * Validates all infrastructure connections including database, cache, and RabbitMQ.
     * This method performs comprehensive connection validation before proceeding with
     * configuration persistence.
     *
     * @throws BusinessException if any connection validation fails
     */
    private void validateInfrastructureConnections() throws BusinessException {
        LOGGER.info("Starting infrastructure connection validation...");
        
        // The checks run in sequence; the first one that throws stops the rest from being checked.
        databaseDetails.validateConnection();
        cacheConfig.validateConnection();
        rabbitMQConfig.validateConnection();
        
        LOGGER.info("All infrastructure connections validated successfully");
    }



    /**
     * This reuses the LoginSessionToken already stored in the HTTP session. If none exists, it
     * creates one for the admin login validation flow and stores it, so repeated calls within one
     * session return the same token.
     */
    private LoginSessionToken getLoginSessionToken() {
        Object authnSessionTokenObj = super.getHttpServletRequest().getSession().getAttribute("LoginSessionToken");
        LOGGER.debug("getLoginSessionToken masked session id: {}", Util.maskSessionId(getHttpServletRequest().getSession().getId()));
        LoginSessionToken sessionToken;
        if (authnSessionTokenObj == null) {
            sessionToken = new LoginSessionToken(TransactionalUUID.getUUIDAsString(), null, NextAuthnFlowMapper.ADMIN_LOGIN_VALIDATION_FLOW);
            super.getHttpServletRequest().getSession().setAttribute("LoginSessionToken", sessionToken);
            LOGGER.debug("getLoginSessionToken token was null so created a new token - masked session id: {}, token: {}", Util.maskSessionId(getHttpServletRequest().getSession().getId()), sessionToken);
        } else {
            sessionToken = (LoginSessionToken) authnSessionTokenObj;
            LOGGER.debug("getLoginSessionToken token was not null so reuse the existing token - masked session id: {}, token: {}", Util.maskSessionId(getHttpServletRequest().getSession().getId()), sessionToken);
        }
        return sessionToken;
    }

    /**
     * This authenticates through the second factor handler and then opens the Shiro and business
     * session. The String returned by login is not checked here.
     */
    private void autoLogin(Long customerId, AuthenticationToken authtoken) {
        LoginSessionToken token = getLoginSessionToken();
        LoginDetails loginDetails = secondFactorAuthHandler.doAuthentication(customerId, authtoken, token, getHttpServletRequest(), isRequestFromMobile());
        CustomToken customToken = new CustomToken(loginDetails.getCustomerId(), loginDetails.getEmail(),
                loginDetails.getRole(), token, NextAuthnFlowMapper.ADMIN_LOGIN_VALIDATION_FLOW, loginDetails.getEndUserId());
        login(customToken, loginDetails);
    }

    /**
     * Performs user login after successful authentication.
     *
     * This method handles the final login process including session cleanup,
     * user session creation, and error handling for login failures.
     *
     * @param token authentication token containing user credentials
     * @param loginDetails login details containing customer and user information
     * @return "success" on successful login, "input" on business errors
     * @throws Throwable unexpected errors are rethrown after logging out the subject
     */
    private String login(AuthenticationToken token, LoginDetails loginDetails) {
        // Both attributes are removed before the session is built. The token was already captured
        // inside the CustomToken, and the next getLoginSessionToken call starts a fresh one.
        getHttpServletRequest().getSession().removeAttribute("LOGIN_STATE");
        getHttpServletRequest().getSession().removeAttribute("LoginSessionToken");
        try {
            return creationUserSession(token, loginDetails);
        } catch (BusinessException e) {
            LOGGER.error(e.getMessage(), e);
            return "input";
        } catch (Throwable e) {
            LOGGER.error("There was error authenticating the user.", e);
            // The subject is logged out before the error is rethrown, so a failed session setup
            // does not leave an authenticated subject behind.
            SecurityUtils.getSubject().logout();
            throw e;
        }
    }

    /**
     * Creates user session after successful authentication.
     *
     * This method handles the complete user session creation including
     * end user validation, session setup, JWT token generation, and login
     * time tracking.
     *
     * @param token authentication token containing user credentials
     * @param loginDetails login details containing customer and user information
     * @return "success" on successful session creation
     * @throws BusinessException if user login validation fails
     */
    private String creationUserSession(AuthenticationToken token, LoginDetails loginDetails) {
        Session session = SecurityHelper.login(token);
        Subject currentSubject = SecurityUtils.getSubject();
        // SecurityHelper.login may return without authenticating the subject. In that case no
        // session attributes are written and USER_LOGIN_ERROR is thrown.
        if (currentSubject.isAuthenticated()) {
            EndUser endUser = getEndUserFromLoginDetails(loginDetails, token, session);
            UserLogin validUserLogin = secondFactorAuthHandler.getUser(loginDetails.getCustomerId(), token.getPrincipal().toString());
            createBusinessUserSession(session, endUser, validUserLogin);
            SecurityHelper.setJWTTokenInSession(session, endUser, getHttpServletResponse(), getHttpServletRequest());
            SecurityHelper.updateEnduserLastSuccessfulLoginTime(endUser);
            return SUCCESS;
        }
        throw new BusinessException(BusinessErrorCode.USER_LOGIN_ERROR);
    }

    /**
     * Retrieves end user from login details.
     *
     * This method fetches the end user information and sets session attributes
     * for customer ID and end user ID.
     *
     * @param loginDetails login details containing customer and user information
     * @param token authentication token containing user credentials
     * @param session current session
     * @return EndUser object if found, null otherwise
     */
    private EndUser getEndUserFromLoginDetails(LoginDetails loginDetails, AuthenticationToken token, Session session) {
        EndUser endUser = secondFactorAuthHandler.getEndUser(loginDetails.getCustomerId(), token.getPrincipal().toString());
        // The customer and end user ids are set only when an end user is found.
        // createBusinessUserSession later overwrites customerId with the value from the UserLogin.
        if (endUser != null) {
            session.setAttribute("customerId", endUser.getCustomerId());
            session.setAttribute("endUserId", endUser.getUserId());
        }
        return endUser;
    }

    /**
     * Validates new license for the customer.
     *
     * This method processes the license content (file or text), validates it,
     * and checks if the license is applicable for the current customer.
     * It stores the validated license in session for further processing.
     *
     * @return "success" on successful validation
     */
    public String validateNewLicense() {
        LOGGER.debug("InitialisationAction : validateNewLicense");
        try {
            String updateType = getHttpServletRequest().getParameter("updateType");
            String content = "";

            // An updateType other than "File" or "Text" leaves content empty, and validation still
            // runs on it. File bytes are decoded with the platform default charset.
            if ("File".equals(updateType)) {
                content = new String(Files.readAllBytes(licenseFile.toPath()));
            } else if ("Text".equals(updateType)) {
                content = getHttpServletRequest().getParameter("licenseText");
            }

            CustomerLicense validatedLicense = customerLicenseHandler.validateLicense(getCurrentCustomerId(), content);
            int activeUsers = customerLicenseHandler.getIdpApplicationsAuditHandler().getDistinctEndUsersForCustomer(getCurrentCustomerId());

            // Three conditions must all hold: a positive seat count, an expiry in the future, and
            // at least as many seats as distinct active end users. For example, 50 seats with 50
            // active users passes, while 50 seats with 51 active users gets the user-count
            // message.
            if (validatedLicense.getNoOfUsers() > 0 &&
                    validatedLicense.getLicenseExpiryDate().after(Utility.getCurrentTimestamp()) &&
                    validatedLicense.getNoOfUsers() >= activeUsers) {

                // The raw text is kept alongside the validated license because applyNewLicense
                // re-applies from LICENSE_TEXT, not from the parsed object.
                getHttpServletRequest().getSession().setAttribute("LICENSE_VALIDATED", validatedLicense);
                getHttpServletRequest().getSession().setAttribute("LICENSE_TEXT", content);
            } else if (validatedLicense.getNoOfUsers() > 0 && validatedLicense.getNoOfUsers() < activeUsers) {

                String message = Messages.getMessage("onpremise.invalid.user.count")
                        .replace("##allocatedUsers##", validatedLicense.getNoOfUsers().toString())
                        .replace("##activeUsers##", String.valueOf(activeUsers));
                addActionError(message);
                clearLicenseDetailsFromRequest();
            } else {
                addActionError(Messages.getMessage("onpremise.invalid.license.file"));
                clearLicenseDetailsFromRequest();
            }
        } catch (Exception e) {
            LOGGER.error(e);
            addActionError(Messages.getMessage("onpremise.invalid.license.file"));
            clearLicenseDetailsFromRequest();
        }
        return SUCCESS;
    }


    /**
     * Applies new license for the customer.
     *
     * This method applies the validated license, checks conditions, and updates
     * the initialization registry. It handles license application errors and
     * provides appropriate feedback messages.
     *
     * @return "success" in all cases; failures are reported as action errors
     */
    public String applyNewLicense() {
        LOGGER.debug("InitialisationAction : applyNewLicense");
        try {
            // LICENSE_TEXT must have been stored by validateNewLicense. If it is absent, toString
            // throws NullPointerException, which is caught and reported as an update error.
            String licenseText = getHttpServletRequest().getSession().getAttribute("LICENSE_TEXT").toString();

            CustomerLicense customerLicense = customerLicenseHandler.applyNewLicense(getCurrentCustomerId(), licenseText);

            // The registry refresh and the success message happen only for a positive seat count
            // with a future expiry. Otherwise no message is added at all.
            if (customerLicense.getNoOfUsers() > 0 && customerLicense.getLicenseExpiryDate().after(Utility.getCurrentTimestamp())) {
                InitializationRegistry.refreshInitializationRegistry();
                addActionMessage(Messages.getMessage("onpremise.license.update.success")
                        .replace("##expiry##",customerLicense.getLicenseExpiryDate().toString()));

                getHttpServletRequest().getSession().setAttribute("cloudidplicensemsg", CustomerLicenseHandlerProvider.checkAllLicenseConditions(getCurrentCustomerIdFromSession()));
            }
        } catch (Exception e) {
            LOGGER.error(e);
            addActionError("An error Occurred While Updating the License File. Please check the logs for further details. " +
                    "Reason : " + e.getMessage());
        }
        // Session license data is cleared whether applying succeeded or failed, so another apply
        // needs a fresh validation.
        clearLicenseDetailsFromRequest();
        getHttpServletRequest().getSession().removeAttribute("cloudidplicensemsg");
        return SUCCESS;
    }

    /**
     * Cancels the license update process.
     *
     * This method clears all license-related details from the session
     * and returns to the previous state.
     *
     * @return "success" on successful cancellation
     */
    public String cancelUpdateLicense() {
        LOGGER.debug("InitialisationAction : cancelUpdateLicense");
        clearLicenseDetailsFromRequest();
        return SUCCESS;
    }

    /**
     * Clears license-related details from the session.
     *
     * This helper method removes license text and validated license data
     * from the session to prevent stale data issues.
     */
    private void clearLicenseDetailsFromRequest() {
        getHttpServletRequest().getSession().removeAttribute("LICENSE_TEXT");
        getHttpServletRequest().getSession().removeAttribute("LICENSE_VALIDATED");
    }

    /**
     * This copies identity, name and role data into the Shiro session. The role alias is resolved
     * through the end user's customer id, while the session customerId comes from the UserLogin.
     */
    private void createBusinessUserSession(Session session, EndUser endUser, UserLogin validUserLogin) {
        session.setAttribute("user", validUserLogin);
        // This overwrites the customerId set in getEndUserFromLoginDetails with the UserLogin's
        // customer id.
        session.setAttribute("customerId", validUserLogin.getCustomerId());
        session.setAttribute("sessionUsername", endUser.getUsername());
        session.setAttribute("sessionPrimaryEmail", endUser.getPrimaryEmail());
        session.setAttribute("sessionFirstname", endUser.getFname());
        session.setAttribute("sessionLastname", endUser.getLname());
        session.setAttribute("session_role", validUserLogin.getRole());
        session.setAttribute("session_role_type", userRolesHandler.getRoleAlias(endUser.getCustomerId(), validUserLogin.getRole()));
        session.setAttribute("enduser_type", "BUSINESS_USER");
        setUserDataInSession(validUserLogin.getCustomerId(), getCurrentUsername());
    }
}

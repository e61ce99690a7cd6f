package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.api.dto.AuthnStatusRequest;
import com.lanvirio.mobileauth.otp.api.handlers.ActiveUsageAuthTypeRegistry;
import com.lanvirio.mobileauth.otp.api.handlers.AuthenticationAPIHandler;
import com.lanvirio.mobileauth.otp.audit.CorrelationIdHandler;
import com.lanvirio.mobileauth.otp.authn.data.LoginSessionToken;
import com.lanvirio.mobileauth.otp.authn.session.NextAuthnFlowMapper;
import com.lanvirio.mobileauth.otp.business.action.login.AuthenticationRegistry;
import com.lanvirio.mobileauth.otp.dao.CustomerDao;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.hardwaretoken.HardwareTokenHandler;
import com.lanvirio.mobileauth.otp.kba.KbaHandler;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnChallengeRequest;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnValidateRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActorDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.LoginDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.RequestUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.LoginState;
import com.lanvirio.mobileauth.otp.loaders.data.enums.RequestType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ResponseType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserRoles;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;
import com.lanvirio.mobileauth.otp.loaders.wrapper.AuthenticationWrapper;
import com.lanvirio.mobileauth.otp.mobile.MobileAuthenticationRegistry;
import com.lanvirio.mobileauth.otp.mobile.MobileRegistrationHandler;
import com.lanvirio.mobileauth.otp.security.CustomToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;

import lombok.Generated;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.springframework.beans.factory.annotation.Autowired;

/** 2FA handler */
public class SecondFactorAuthHandler {
  private static final Logger LOGGER = LogManager.getLogger(SecondFactorAuthHandler.class.getName());

  private CustomerDao customerDao;

  private UserRolesHandler userRolesHandler;

  private AuthenticationAPIHandler authenticationAPIHandler;

  private HardwareTokenHandler hardwareTokenHandler;

  private AuthenticationHandler authenticationHandler;

  private MobileRegistrationHandler mobileRegistrationHandler;

  private KbaHandler kbaHandler;

  private EndUserHandler endUserHandler;

  private CheckConfigurationHandler checkConfigurationHandler;

  @Autowired private CustomerOptionsHandler customerOptionsHandler;

  @Autowired private CustomRolesHandler customRolesHandler;

  private CorrelationIdHandler correlationIdHandler;


  public boolean isUserSelect2FASet(HashMap<String, String> customerOptions) {
    LOGGER.debug("customer option values for customer - {}", customerOptions);
    return CustomerOptionUtils.isOptionSet(CustomerOptionType.USER_SELECT_2FA, customerOptions);
  }

  /**
   * Get the Login details for the Customer.
   *
   * @param customerId Customer id.
   * @param token Authentication token of the login request.
   * @param sessionToken LoginSessionToken of the Customer.
   * @return LoginDetails of Customer.
   * @throws BusinessException if the login is not valid.
   */
  public LoginDetails doAuthentication(Long customerId, AuthenticationToken token,
      LoginSessionToken sessionToken, HttpServletRequest httpServletRequest,
      Boolean isRequestFromMobile) {
    LOGGER.debug("SecondFactorAuthHandler doAuthentication-", httpServletRequest);
    boolean isPasskeyFlow  = httpServletRequest != null
            && httpServletRequest.getSession() != null
            && httpServletRequest.getSession().getAttribute("loginUserId") != null
            && httpServletRequest.getSession().getAttribute("loginCustomerId") != null;

    if(token instanceof UsernamePasswordToken) {
      UsernamePasswordToken authToken = (UsernamePasswordToken)token; //NOSONAR
      Customer customer;
      if (customerId == null) {
        customer = customerDao.findCustomerByName(authToken.getUsername());

        if (StringUtils.isBlank(customer.getUsername())) {
          EndUser endUser =
                  endUserHandler
                          .getEndUserByUsernameOrEmailOrPhone(customerId, authToken.getUsername(), false);

          if (StringUtils.isNotBlank(endUser.getPrimaryEmail())) {
            customer =
                    customerDao.findCustomerById(
                            endUser.getCustomerId());
          }
        }
      } else {
        customer = customerDao.findCustomerById(customerId);
      }

      LOGGER.debug("CustomerAdmin: " + customer.getEmail() + " " + authToken.getUsername());
      //Check if Customer existing
      if (StringUtils.isNotBlank(customer.getUsername())) {
        EndUser endUser =
                endUserHandler.getEndUserByUsernameOrEmailOrPhone(customer.getId(), authToken.getUsername(), true);

        verifyCustomerEnabled(customer);

        UserRoles userRole = userRolesHandler.getUserRole(endUser.getCustomerId(),
                endUser.getPrimaryEmail());

        Boolean isEnabledAndConfigured = is2FAEnabledForSpecifiedRole(endUser, userRole);

        if(Boolean.TRUE.equals(isEnabledAndConfigured)) {
          ActiveUsageAuthTypeRegistry.updateTransactionType(
                  correlationIdHandler.getCorrelationIdFromContext(), "MFA");
        }

        return getLoginDetails(customer, isEnabledAndConfigured, endUser, authToken, httpServletRequest,
              userRole, sessionToken, isRequestFromMobile);
      }
    }else if(isPasskeyFlow && token instanceof CustomToken) {
      LOGGER.info("Passkey flow detected");
      CustomToken customToken = (CustomToken) token; //NOSONAR
      Customer customer = customerDao.findCustomerById(customerId);
      EndUser endUser =
              endUserHandler.getEndUserByUsernameOrEmailOrPhone(customer.getId(), customToken.getUsername(), true);

      if (StringUtils.isNotBlank(customer.getUsername())) {
        verifyCustomerEnabled(customer);
        UserRoles userRole = userRolesHandler.getUserRole(endUser.getCustomerId(),
                endUser.getPrimaryEmail());

        Boolean isEnabledAndConfigured = is2FAEnabledForSpecifiedRole(endUser, userRole);
        if(Boolean.TRUE.equals(isEnabledAndConfigured)) {
          ActiveUsageAuthTypeRegistry.updateTransactionType(
                  correlationIdHandler.getCorrelationIdFromContext(), "MFA");
        }

        return getLoginDetailsForCustomToken(customer, isEnabledAndConfigured, endUser, customToken, httpServletRequest,
                userRole, sessionToken, isRequestFromMobile);
      }
    } else if (token instanceof CustomToken) {
      LOGGER.info("Possible SPNEGO flow");
      CustomToken customToken = (CustomToken) token; //NOSONAR
      EndUser endUser =
              endUserHandler.getEndUserByUsernameOrEmailOrPhone(customerId, customToken.getUsername(), true);
      if(StringUtils.isNotBlank(endUser.getUsername())) {
        LOGGER.info("Accept User login through SPNEGO");
        UserRoles userRole = userRolesHandler.getUserRole(endUser.getCustomerId(),
                endUser.getPrimaryEmail());
        LoginDetails loginDetails =
                new LoginDetails(endUser.getCustomerId(), endUser.getUsername(),
                        endUser.getPrimaryEmail(), userRole.getRole(), LoginState.ACCEPT, null,
                        endUser.getUserId());
        AuthenticationRegistry.addAuthenticationRegistry(sessionToken, loginDetails);
        sessionToken.setContext(loginDetails);
        return loginDetails;
      }
    }
    throw new BusinessException(Messages.getMessage("error.login"),
            BusinessErrorCode.USER_NOT_VALID);
  }

  public Boolean is2FAEnabledForSpecifiedRole(EndUser endUser, UserRoles userRole) {
    if (Role.isCustomerSuperAdmin(userRole.getRole())
            || Role.isProductAdmin(userRole.getRole())
            || Role.isSuperAdmin(userRole.getRole())) {
      return checkCustomer2FactorEnabledAndConfigured(endUser);
    } else {
      return is2FAEnabledForAdditionalAdmin(endUser);
    }
  }

  public LoginDetails getLoginDetails(Customer customer, Boolean isEnabledAndConfigured, EndUser endUser,
      UsernamePasswordToken authToken, HttpServletRequest httpServletRequest,
      UserRoles userRole, LoginSessionToken sessionToken,
      Boolean isRequestFromMobile) {
    HashMap<String, String> customerOptions =
        customerOptionsHandler.getAllCustomerOptions(customer.getId());

    Boolean isUserSelect2FA = isUserSelect2FASet(customerOptions);
    //Admins allowed to login irrespective of 2FA is enabled or not
    // Prompt user to setup 2FA for admins if not enabled
    String roleAlias = customRolesHandler.getRoleAlias(customer.getId(), userRole.getRole());
    LoginState loginState;

    if (roleAlias.equals(Role.CUSTOMER_ADMIN.getRole())
        && Utility.promptUserToSetup2FA(endUser, customerOptions)) {
      loginState = LoginState.PROMPT_FOR_MFA_SETUP;
    } else if (isUserSelect2FA && isEnabledAndConfigured) {
      loginState = LoginState.CONSENT;
    } else if (isEnabledAndConfigured) {
      return perform2FactorForCustomer(sessionToken, authToken, userRole, endUser,
          httpServletRequest, isRequestFromMobile);
    } else {
      loginState = LoginState.ACCEPT;
    }

    //Validate Password
    String isIPHeaderOptionEnabled = customerOptions.get(CustomerOptionType.DISABLE_IP_HEADERS.toString());
    TransientUserLogin transientUserLogin = new TransientUserLogin(endUser.getCustomerId(),
            endUser.getPrimaryEmail(), new String(authToken.getPassword()),
            Utility.getIpAddress(httpServletRequest, Boolean.valueOf(isIPHeaderOptionEnabled)));

    getValidUser(transientUserLogin, userRole);

    if(BooleanUtils.isTrue(transientUserLogin.getIsPasswordExpired())) {
      throw new BusinessException(Messages.getMessage("error.password.expired"),
              BusinessErrorCode.USER_PASSWORD_EXPIRED);
    }

    LoginDetails loginDetails =
            new LoginDetails(endUser.getCustomerId(), endUser.getUsername(),
                    endUser.getPrimaryEmail(), userRole.getRole(), loginState, null,
                    endUser.getUserId());

    AuthenticationRegistry
            .addAuthenticationRegistry(sessionToken, loginDetails);

    sessionToken.setContext(loginDetails);
    return loginDetails;
  }

  public LoginDetails getLoginDetailsForCustomToken(Customer customer, Boolean isEnabledAndConfigured, EndUser endUser,
                                     HttpServletRequest httpServletRequest,
                                     UserRoles userRole, LoginSessionToken sessionToken,
                                     Boolean isRequestFromMobile) {
    HashMap<String, String> customerOptions =
            customerOptionsHandler.getAllCustomerOptions(customer.getId());

    Boolean isUserSelect2FA = isUserSelect2FASet(customerOptions);
    //Admins allowed to login irrespective of 2FA is enabled or not
    // Prompt user to setup 2FA for admins if not enabled
    String roleAlias = customRolesHandler.getRoleAlias(customer.getId(), userRole.getRole());
    LoginState loginState;

    boolean isPasskeyFlow = httpServletRequest != null
            && httpServletRequest.getSession() != null
            && httpServletRequest.getSession().getAttribute("loginUserId") != null
            && httpServletRequest.getSession().getAttribute("loginCustomerId") != null;

    boolean skipFIDO2 = isPasskeyFlow
            && !isUserSelect2FA
            && customer.getSecondFactorAuthType().equals("FIDO2");

    if (roleAlias.equals(Role.CUSTOMER_ADMIN.getRole())
            && Utility.promptUserToSetup2FA(endUser, customerOptions)) {
      loginState = LoginState.PROMPT_FOR_MFA_SETUP;
    } else if (skipFIDO2) {
      loginState = LoginState.ACCEPT;
    } else if (isUserSelect2FA && isEnabledAndConfigured) {
      loginState = LoginState.CONSENT;
    } else if (isEnabledAndConfigured) {
      return perform2Factor(sessionToken, userRole.getCustomerId(), endUser, userRole.getRole(),
              isRequestFromMobile, null, httpServletRequest);
    } else {
      loginState = LoginState.ACCEPT;
    }

    LoginDetails loginDetails =
            new LoginDetails(endUser.getCustomerId(), endUser.getUsername(),
                    endUser.getPrimaryEmail(), userRole.getRole(), loginState, null,
                    endUser.getUserId());

    AuthenticationRegistry
            .addAuthenticationRegistry(sessionToken, loginDetails);

    sessionToken.setContext(loginDetails);
    return loginDetails;
  }

  public LoginDetails getLoginDetailsForCustomToken(Customer customer, Boolean isEnabledAndConfigured, EndUser endUser,
                                     CustomToken authToken,
                                     HttpServletRequest httpServletRequest, UserRoles userRole,
                                     LoginSessionToken sessionToken,
                                     Boolean isRequestFromMobile) {
    HashMap<String, String> customerOptions =
            customerOptionsHandler.getAllCustomerOptions(customer.getId());

    Boolean isUserSelect2FA = isUserSelect2FASet(customerOptions);
    //Admins allowed to login irrespective of 2FA is enabled or not
    // Prompt user to setup 2FA for admins if not enabled
    String roleAlias = customRolesHandler.getRoleAlias(customer.getId(), userRole.getRole());
    LoginState loginState;

    boolean isPasskeyFlow = httpServletRequest != null
            && httpServletRequest.getSession() != null
            && httpServletRequest.getSession().getAttribute("loginUserId") != null
            && httpServletRequest.getSession().getAttribute("loginCustomerId") != null;

    boolean skipFIDO2 = isPasskeyFlow
            && !isUserSelect2FA
            && endUser.getSecondFactorAuthType().equals("FIDO2");

    if (roleAlias.equals(Role.CUSTOMER_ADMIN.getRole())
            && Utility.promptUserToSetup2FA(endUser, customerOptions)) {
      loginState = LoginState.PROMPT_FOR_MFA_SETUP;
    } else if (skipFIDO2) {
      loginState = LoginState.ACCEPT;
    } else if (isUserSelect2FA && isEnabledAndConfigured) {
      loginState = LoginState.CONSENT;
    } else if (isEnabledAndConfigured) {
      return perform2Factor(sessionToken, userRole.getCustomerId(), endUser, userRole.getRole(),
              isRequestFromMobile, null, httpServletRequest);
    } else {
      loginState = LoginState.ACCEPT;
    }

    LoginDetails loginDetails =
            new LoginDetails(endUser.getCustomerId(), endUser.getUsername(),
                    endUser.getPrimaryEmail(), userRole.getRole(), loginState, null,
                    endUser.getUserId());

    AuthenticationRegistry
            .addAuthenticationRegistry(sessionToken, loginDetails);

    sessionToken.setContext(loginDetails);
    return loginDetails;
  }

  /**
   * Send One Time Password again.
   *
   * @param customerId Customer id.
   * @param username Username.
   * @param sessionToken LoginSessionToken of the Customer.
   * @return LoginDetails of the Customer.
   */
  public LoginDetails resendAdminLoginOTP(Long customerId, String username, LoginSessionToken sessionToken,
      Boolean isRequestFromMobile, HttpServletRequest httpServletRequest) {
    Customer customer = null;
    EndUser endUser = null;
    UserRoles userRole = null;
    LoginDetails loginDetails = (LoginDetails) Optional.ofNullable(sessionToken.getContext())
                .orElseGet(() -> AuthenticationRegistry.getLoginDetails(sessionToken));
    try {
      customer = customerDao.findCustomerById(customerId);

      if (StringUtils.isNotBlank(customer.getUsername())) {
        endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(customer.getId(), username, true);

        verifyCustomerEnabled(customer);
        Boolean isEnabledAndConfigured = checkCustomer2FactorEnabledAndConfigured(endUser);

        userRole = userRolesHandler.getUserRole(endUser.getCustomerId(), endUser.getPrimaryEmail());
        if(!isEnabledAndConfigured && Role.isCustomerAdmin(userRole.getRole())) {
          isEnabledAndConfigured = is2FAEnabledForAdditionalAdmin(endUser);
        }
        if (isEnabledAndConfigured) {
          AuthenticationType authType = loginDetails.getAuthenticationType();
          loginDetails =
              perform2Factor(sessionToken, userRole.getCustomerId(), endUser, userRole.getRole(),
                  isRequestFromMobile, authType, httpServletRequest);
        }
      }
    } catch (Exception e) {
      LOGGER.error(e.getMessage(), e);
    }

    return loginDetails;
  }

  public void verifyCustomerEnabled(Customer customer) {
    if (StringUtils.isNotBlank(customer.getUsername())) {
      if (customer.getMarkForDeletion() != null && customer.getMarkForDeletion()) {
        LOGGER.debug("Customer marked for deletion. All requests are denied.");
        throw new BusinessException(
            Messages.getMessageFromKey(BusinessErrorCode.CUSTOMER_DISABLED.getDescription()),
            BusinessErrorCode.CUSTOMER_DISABLED);
      }
    } else {
      LOGGER.debug("Invalid Customer ID in the request. No such Customer exists.");
      throw new BusinessException(Messages.getMessage("error.customer.request.not.found"),
          BusinessErrorCode.INVALID_USER_REGISTRATION_REQUEST);
    }
  }

  private LoginDetails perform2FactorForCustomer(LoginSessionToken sessionToken, UsernamePasswordToken token,
                                                 UserRoles userRole, EndUser endUser,
                                                 HttpServletRequest httpServletRequest,
                                                 Boolean isRequestFromMobile) {
    try {
      TransientUserLogin transientUser = new TransientUserLogin(userRole.getCustomerId(),
              endUser.getPrimaryEmail(), new String(token.getPassword()));

      getValidUser(transientUser, userRole);

      LoginDetails loginDetails =
              perform2Factor(sessionToken, userRole.getCustomerId(), endUser,
                      userRole.getRole(), isRequestFromMobile, null, httpServletRequest);
      loginDetails.setIsPasswordExpired(transientUser.getIsPasswordExpired());

      AuthenticationRegistry.addAuthenticationRegistry(sessionToken, loginDetails);
      sessionToken.setContext(loginDetails);
      return loginDetails;


    } catch (BusinessException | SystemException e) {
      LOGGER.debug("Error occurred while performing second factor for Customer", e);
      if (((IErrorCode) e).getErrorCode().equals(BusinessErrorCode.SECOND_FACTOR_ERROR)) {
        throw new BusinessException(Messages.getMessage("error.login"),
                BusinessErrorCode.SECOND_FACTOR_ERROR);

      }

      throw new BusinessException(Messages.getMessage("error.login"),
              BusinessErrorCode.USERNAME_PASSWORD_MISMATCH);

    }

  }

  private AuthnChallengeRequest getAuthnChallengeRequest(Long customerId, String username,
      String alternateEmail, String authType, String ipAddress) {
    LOGGER.debug("getGenerateOtpRequest");
    GenerateOtpRequest generateOtpRequest =
        new GenerateOtpRequest(customerId.toString(), new RequestUser(username, null, null));
    generateOtpRequest.setSecondFactorAuthType(authType);
    generateOtpRequest.setTransactionName("LOGIN");
    generateOtpRequest.setIpAddress(ipAddress);
    AuthnChallengeRequest request = new AuthnChallengeRequest(generateOtpRequest);
    request.setLicenseCheckRequired(false);
    request.setAlternateEmail(alternateEmail);
    return request;
  }


  public LoginDetails perform2Factor(LoginSessionToken sessionToken, Long customerId,
      EndUser endUser, String role, Boolean isRequestFromMobile,
      AuthenticationType authenticationType, HttpServletRequest httpServletRequest) {
    endUser.setRole(role);
    HashMap<String, String> customerOptions =
            customerOptionsHandler.getAllCustomerOptions(customerId);
    String isIPHeaderOptionEnabled = customerOptions.get(CustomerOptionType.DISABLE_IP_HEADERS.toString());
    AuthnChallengeRequest challengeRequest =
            getAuthnChallengeRequest(customerId, endUser.getPrimaryEmail(), endUser.getAlternateEmail(), null, Utility.getIpAddress(httpServletRequest, Boolean.valueOf(isIPHeaderOptionEnabled)));
    if (httpServletRequest != null) {
      challengeRequest.setIpAddress(Utility.getIpAddress(httpServletRequest, Boolean.valueOf(isIPHeaderOptionEnabled)));
      challengeRequest.setDeviceName(Utility.getDeviceDetails(httpServletRequest));
      challengeRequest.setTransactionType("SAML");
      challengeRequest.setTransactionName("Self Service Console");
      CustomerPagesRebrandingPreferences rebrandingPreferences =
              (CustomerPagesRebrandingPreferences) httpServletRequest.getSession()
                                                                     .getAttribute("brandingPreferences");
      if (rebrandingPreferences.getCustomerId() == null) {
        challengeRequest.setTransactionIdentifier("CUSTOMER_LOGIN");
      } else {
        challengeRequest.setTransactionIdentifier("USER_LOGIN");
      }
    }

    AuthenticationType userAuthType =
        AuthenticationType.getAuthenticationType(endUser.getSecondFactorAuthType());
    if (authenticationType != null) {
      userAuthType = authenticationType;
    }

    if (isRequestFromMobile) {
      if (userAuthType == AuthenticationType.MOBILE_AUTHENTICATION) {
        LOGGER.debug("Request from mobile - Current method mobile auth switch to softtoken.");
        userAuthType = AuthenticationType.SOFT_TOKEN;
      } else if (userAuthType == AuthenticationType.HARDWARE_TOKEN) {
        LOGGER.debug("Request from mobile - Current method hardware token switch to kba .");
        userAuthType = AuthenticationType.KBA;
      }
    }

    AuthnResponse authnResponse;

    if (userAuthType == AuthenticationType.SOFT_TOKEN
        || userAuthType == AuthenticationType.HARDWARE_TOKEN
        || userAuthType == AuthenticationType.SEAMOON_DISPLAY_TOKEN
        || userAuthType == AuthenticationType.GOOGLE_AUTHENTICATOR
        || userAuthType == AuthenticationType.MICROSOFT_AUTHENTICATOR
        || userAuthType == AuthenticationType.AUTHY_AUTHENTICATOR) {
      authnResponse = new AuthnResponse(TransactionalUUID.getUUIDAsString(), userAuthType.getType(),
              ResponseType.AUTH_INFO, null, null, AuthnTransactionStatus.SUCCESS, "", null, null,
              null, null);
    } else {
      challengeRequest.getGenerateOtpRequest().setSecondFactorAuthType(userAuthType.getType());
      challengeRequest.setAuthType(userAuthType.getType());
      challengeRequest.setLicenseCheckRequired(Boolean.TRUE);
      LOGGER.debug("Request from mobile - " + challengeRequest);
      authnResponse = authenticationAPIHandler.challengeUser(challengeRequest,
              new ActorDetails("Self Service Console"));
      if (userAuthType == AuthenticationType.PUSH_NOTIFICATIONS) {
        EndUserKey endUserKey =
                new EndUserKey(endUser.getCustomerId(), endUser.getUsername(), null, null);
        MobileAuthenticationRegistry.addRequest(endUserKey,
                mobileRegistrationHandler.initializeMobileAuthStatus(customerId,
                        endUser.getUsername(), RequestType.CHALLENGE));
      }
    }

    if (authnResponse.getStatus() == AuthnTransactionStatus.SUCCESS) {
      Boolean isUserSelect2FA = isUserSelect2FASet(customerOptions);
      LoginDetails loginDetails =
              new LoginDetails(customerId, endUser.getUsername(), endUser.getPrimaryEmail(), role,
                      LoginState.CHALLENGE, authnResponse, endUser.getUserId());
      if (isUserSelect2FA) {
        loginDetails.setLoginState(LoginState.CONSENT);
        loginDetails.setAuthenticationType(AuthenticationType.getAuthenticationType(userAuthType.getType()));
        loginDetails.setMessage(loginDetails.getAuthnResponse().getMessage());
      }
      AuthenticationRegistry
              .addAuthenticationRegistry(sessionToken, loginDetails);

      sessionToken.setContext(loginDetails);
      return loginDetails;
    } else {
      throw new BusinessException(authnResponse.getMessage(),
              BusinessErrorCode.SECOND_FACTOR_ERROR);
    }
  }

  public LoginDetails perform2Factor(LoginSessionToken sessionToken, Long customerId,
      EndUser endUser, String role, Boolean isRequestFromMobile,
      AuthenticationType authenticationType) {
    return perform2Factor(sessionToken, customerId, endUser, role, isRequestFromMobile, authenticationType, null);
  }

  private boolean checkCustomer2FactorEnabledAndConfigured(EndUser endUser)
      throws BusinessException {
    LOGGER.debug("checkSecondFactorAuthEnabledAndConfigured");
    boolean is2FAConfigured = false;
    boolean isEnabled = BooleanUtils.toBoolean(endUser.getAdminLoginSecondFactorEnabled());
    if (isEnabled) {
      String authType = endUser.getSecondFactorAuthType();
      is2FAConfigured =
          checkIfConfigured(endUser.getPrimaryEmail(), authType, endUser.getCustomerId(), endUser.getUserId());
    }
    return is2FAConfigured;
  }

  public boolean checkIfConfigured(String email, String authType, Long customerId,
      Long userId) {
    return checkConfigurationHandler.checkIfConfigured(email,
        AuthenticationType.getAuthenticationType(authType), customerId,
            userId);
  }

  public AuthnResponse validateChallenge(LoginSessionToken sessionToken,
                                         AuthenticationWrapper authenticationWrapper,
                                         boolean offlineMode, String ipAddress, String deviceDetails) throws BusinessException {
    LOGGER.debug("SecondFactorAuthHandler validateChallenge authenticationWrapper : "
        + authenticationWrapper + " offlineMode:" + offlineMode);
    LoginDetails loginDetails = AuthenticationRegistry.getLoginDetails(sessionToken);
    AuthnResponse authnResponse = validateSecondFactorAuthForCustomer(loginDetails,
        authenticationWrapper, offlineMode, ipAddress, deviceDetails);
    if (authnResponse.getStatus() == AuthnTransactionStatus.SUCCESS) {
      if(BooleanUtils.isTrue(loginDetails.getIsPasswordExpired())) {
        throw new BusinessException(Messages.getMessage("error.password.expired"),
                BusinessErrorCode.USER_PASSWORD_EXPIRED);
      }
      loginDetails.setLoginState(LoginState.ACCEPT);
      AuthenticationRegistry.addAuthenticationRegistry(sessionToken,
          loginDetails);

      sessionToken.setContext(loginDetails);
    }
    return authnResponse;
  }

  public LoginDetails validateKba(LoginSessionToken sessionToken, String username, String[] answers,
      Long customerId) {
    LoginDetails loginDetails = AuthenticationRegistry.getLoginDetails(sessionToken);
    List<KbaQuestionAnswer> kbaQuestionAnswerList = new ArrayList<>();
    for (int i = 0; i < loginDetails.getQuestions().length; i++) {
      kbaQuestionAnswerList.add(new KbaQuestionAnswer(loginDetails.getQuestions()[i], answers[i]));
    }
    kbaHandler.validateKba(username, kbaQuestionAnswerList, customerId);
    loginDetails.setLoginState(LoginState.ACCEPT);
    AuthenticationRegistry.addAuthenticationRegistry(sessionToken, loginDetails);
    return loginDetails;
  }

  public AuthnResponse validateSecondFactorAuthForCustomer(
                                                           LoginDetails loginDetails,
                                                           AuthenticationWrapper authnWrapper, boolean offlineMode, String ipAddress,
                                                           String deviceDetails) throws AuthenticationException {
    LOGGER.debug("SecondFactorAuthHandler validateSecondFactorAuth");
    if (authnWrapper.getIsOobRequest()
        || authnWrapper.getAuthTypeEnum() == AuthenticationType.MOBILE_AUTHENTICATION) {
      AuthnStatusRequest statusRequest = new AuthnStatusRequest();
      statusRequest.setTxId(authnWrapper.getTxId());
      AuthnResponse authnResponse = authenticationAPIHandler.getAuthStatus(statusRequest);
      return authnResponse;

    } else {
      AuthnValidateRequest authnValidateRequest;
      if (authnWrapper.isValidateOnlyRequest()) {
        authnValidateRequest = getAuthnValidateRequest(
            String.valueOf(loginDetails.getCustomerId()), null, loginDetails.getEmail(),
            authnWrapper.getAuthType(), authnWrapper.getOtpToken(), null);
      } else if (authnWrapper.getAuthTypeEnum() == AuthenticationType.FIDO2) {
        authnValidateRequest =
                getAuthnValidateRequest(String.valueOf(loginDetails.getCustomerId()), authnWrapper.getTxId(),
                        loginDetails.getEmail(), authnWrapper.getAuthType(), null, null);
      } else {
        authnValidateRequest = getAuthnValidateRequest(null, authnWrapper.getTxId(), null, null,
            authnWrapper.getOtpToken(), authnWrapper.getQuestions());
      }
      IdpPolicy idpPolicy = new IdpPolicy();
      idpPolicy.setApplicationName("Self Service Console");
      idpPolicy.setApplicationProviderName("CUSTOMER_LOGIN");
      idpPolicy.setPolicyName("Self Service Console");
      authnValidateRequest.setIpAddress(ipAddress);
      authnValidateRequest.setDeviceDetails(deviceDetails);
      AuthnResponse authnResponse =
          authenticationAPIHandler.validateChallenge(authnValidateRequest, idpPolicy);
      return authnResponse;
    }
  }

  public AuthnValidateRequest getAuthnValidateRequest(String customerKey, String txId,
      String username, String authType, String otpToken, List<KbaQuestionAnswer> answers) {
    AuthnValidateRequest authnValidateRequest = new AuthnValidateRequest();
    authnValidateRequest.setCustomerKey(customerKey);
    authnValidateRequest.setTxId(txId);
    authnValidateRequest.setUsername(username);
    authnValidateRequest.setToken(otpToken);
    authnValidateRequest.setAnswers(answers);
    authnValidateRequest.setAuthType(authType);
    LOGGER.debug("getAuthnValidateRequest " + authnValidateRequest);
    return authnValidateRequest;
  }

  public void getValidUser(TransientUserLogin transientUser, UserRoles userRole) {
    LOGGER.debug("SecondFactorAuthHandler getValidUser");
    try {
      authenticationHandler.getValidUser(transientUser, userRole);
    } catch (BusinessException e) {
      authenticationHandler.removeCaptchaFromSession();
      throw new BusinessException(Messages.getMessage("error.login"),
          BusinessErrorCode.USER_NOT_VALID);
    }

  }

  public UserLogin getUser(long customerId, String username) {

    LOGGER.debug("SecondFactorAuthHandler getUser");

    ValidationUtils.checkNotNull(username, "Username is null");

    return authenticationHandler.getUser(customerId, username);
  }

  public EndUser getEndUser(long customerId, String username) {

    LOGGER.debug("SecondFactorAuthHandler getEndUser");

    ValidationUtils.checkNotNull(username, "Username is null");

    EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, true);

    if (StringUtils.isBlank(endUser.getPrimaryEmail())) {
      return null;
    }
    return endUser;

  }

  public AuthenticationToken getForgotPhoneToken(LoginSessionToken sessionToken, long customerId,
                                                 String username, Long endUserId) {
    UserRoles userRole = userRolesHandler.getUserRole(customerId, username);
    CustomToken token = new CustomToken(customerId, username, userRole.getRole(), sessionToken,
            NextAuthnFlowMapper.ADMIN_LOGIN_VALIDATION_FLOW, endUserId);
    return token;
  }

  public AuthenticationToken getSecurityCodesToken(LoginSessionToken sessionToken, long customerId,
                                                   String username, Long endUserId) {
    UserRoles userRole = userRolesHandler.getUserRole(customerId, username);
    CustomToken token;
    if (userRole.getRole().equals(Role.CUSTOMER_SUPER_ADMIN.getRole())) {
      token =
              new CustomToken(customerId, username, userRole.getRole(), sessionToken,
                      NextAuthnFlowMapper.ADMIN_LOGIN_VALIDATION_FLOW, endUserId);
    } else {
      token =
              new CustomToken(customerId, username, userRole.getRole(), sessionToken,
                      NextAuthnFlowMapper.APPS_SSO_LOGIN_VALIDATION_FLOW, endUserId);
    }
    return token;
  }

  public AuthenticationToken getAuthenticationTokenWithPlainTextPassword(
                                                                         LoginDetails loginDetails,
                                                                         LoginSessionToken sessionToken, AuthenticationToken token) {
    if (token instanceof UsernamePasswordToken) {
      UserRoles userRole = userRolesHandler.getUserRole(loginDetails.getCustomerId(),
              loginDetails.getEmail());
      return new CustomToken(loginDetails.getCustomerId(), loginDetails.getEmail(),
              userRole.getRole(), sessionToken, NextAuthnFlowMapper.ADMIN_LOGIN_VALIDATION_FLOW, loginDetails.getEndUserId());
    }
    return token;
  }

  public String[] getKbaQuestionsList(String user, Long customerId) {
    List<KbaQuestionAnswer> kbaQuestionsList = kbaHandler.getRandomQuestions(user, customerId);
    String[] questions = new String[kbaQuestionsList.size()];
    for (int i = 0; i < kbaQuestionsList.size(); i++) {
      questions[i] = kbaQuestionsList.get(i).getQuestion();
    }
    return questions;
  }

  public boolean getForgotPhoneEnabled(Long customerId) {
    Customer customer = customerDao.findCustomerById(customerId);
    return customer.getForgotphoneEnabled();
  }

  public boolean is2FAEnabledForAdditionalAdmin(EndUser endUser) {
    Map<String, String> customerOptions = customerOptionsHandler.getAllCustomerOptions(endUser.getCustomerId());
    if(!CustomerOptionUtils.isOptionSet(CustomerOptionType.ENABLE_2FA_FOR_ADDITIONAL_ADMINS, customerOptions)
            && !endUser.getAdminLoginSecondFactorEnabled()) {
      return false;
    }
    boolean is2FAConfigured = true;
    if(endUser.getSecondFactorAuthType().equals(AuthenticationType.SMS.getType())
            || endUser.getSecondFactorAuthType().equals(AuthenticationType.SMS_AND_EMAIL.getType())
            || endUser.getSecondFactorAuthType().equals(AuthenticationType.OUT_OF_BAND_SMS.getType()))
    {
      is2FAConfigured = Utility.isvalidPhone(endUser.getPrimaryPhone());
    }
    is2FAConfigured = is2FAConfigured & checkIfConfigured(endUser.getPrimaryEmail(), endUser.getSecondFactorAuthType(), endUser.getCustomerId(), endUser.getUserId());

    if(!is2FAConfigured) {
      String defaultAuthMethod = CustomerOptionUtils.getOptionWithDefault(
              CustomerOptionType.ENDUSER_DEFAULT_2FA_AUTH_METHOD, customerOptions, AuthenticationType.EMAIL.getType());
      if (!defaultAuthMethod.equals(endUser.getSecondFactorAuthType())) {
        is2FAConfigured = checkIfConfigured(endUser.getPrimaryEmail(), defaultAuthMethod,
                endUser.getCustomerId(), endUser.getUserId());

        if(is2FAConfigured) {
          endUser.setSecondFactorAuthType(defaultAuthMethod);
        }
      }
    }
    return is2FAConfigured;
  }

  public void setRequestStatusFailed(long customerId, String username, boolean offlineMode) {
    if (offlineMode) {
      LOGGER.debug("Offline Mode set RequestStatus to FAILED in Registry");
    }
  }

  public void setCheckConfigurationHandler(CheckConfigurationHandler checkConfigurationHandler) {
    this.checkConfigurationHandler = checkConfigurationHandler;
  }

  public void setKbaHandler(KbaHandler kbaHandler) {
    this.kbaHandler = kbaHandler;
  }

  public void setCustomerDao(CustomerDao customerDao) {
    this.customerDao = customerDao;
  }

  public void setAuthenticationAPIHandler(AuthenticationAPIHandler authenticationAPIHandler) {
    this.authenticationAPIHandler = authenticationAPIHandler;
  }

  public void setHardwareTokenHandler(HardwareTokenHandler hardwareTokenHandler) {
    this.hardwareTokenHandler = hardwareTokenHandler;
  }

  public void setAuthenticationHandler(AuthenticationHandler authenticationHandler) {
    this.authenticationHandler = authenticationHandler;
  }

  public void setEndUserHandler(EndUserHandler endUserHandler) {
    this.endUserHandler = endUserHandler;
  }


  public void setUserRolesHandler(UserRolesHandler userRolesHandler) {
    this.userRolesHandler = userRolesHandler;
  }

  public void setCustomerOptionsHandler(CustomerOptionsHandler customerOptionsHandler) {
    this.customerOptionsHandler = customerOptionsHandler;
  }

  @Generated
  public void setMobileRegistrationHandler(MobileRegistrationHandler mobileRegistrationHandler) {

    this.mobileRegistrationHandler = mobileRegistrationHandler;
  }

  @Generated
  public void setCorrelationIdHandler(CorrelationIdHandler correlationIdHandler) {

    this.correlationIdHandler = correlationIdHandler;
  }
}

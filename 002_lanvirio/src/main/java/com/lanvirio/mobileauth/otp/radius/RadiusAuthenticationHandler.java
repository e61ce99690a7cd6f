/*
 * Decides RADIUS access for a customer's RADIUS application. authenticate finds the end user and
 * the IdP policy for the user's groups, runs the adaptive IP/time checks and the disabled-user
 * check, then takes one of three paths: a mobile-only policy, password plus a challenged second
 * factor, or a password with the code appended for clients that cannot answer a challenge.
 * Passwords are checked through authenticatePassword and codes through generateOTP and
 * validateOTP, while failed attempts feed password-policy counters, some of them kept in Redis.
 * Out-of-band methods return a pending result; sendRadiusResponse later takes the saved packet
 * from RadiusPacketRegistry, finishes EAP-TTLS, EAP-MSCHAPv2 or MS-CHAPv2 with session data kept
 * in Redis under radiusSessions keys, updates the audit and sends the datagram. The remaining
 * methods write authentication and accounting audits and build CSV and PDF audit reports.
 */
package com.lanvirio.mobileauth.otp.radius;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfWriter;
import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.audit.config.rabbitmq.RabbitMQAuditWriter;
import com.lanvirio.audit.dto.Audit;
import com.lanvirio.audit.dto.AuditStore;
import com.lanvirio.audit.dto.AuditType;
import com.lanvirio.audit.dto.IAudit;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.api.dto.AuthnStatusRequest;
import com.lanvirio.mobileauth.otp.api.dto.AuthnTransactionContext;
import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.api.handlers.ActiveUsageAuthTypeRegistry;
import com.lanvirio.mobileauth.otp.api.handlers.AuthenticationAPIHandler;
import com.lanvirio.mobileauth.otp.api.handlers.AuthnTransactionRegistry;
import com.lanvirio.mobileauth.otp.audit.AuditOperationsHandler;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.audit.CorrelationIdHandler;
import com.lanvirio.mobileauth.otp.audit.HourlyAuditOperationsHandler;
import com.lanvirio.mobileauth.otp.authn.data.AuthResponse;
import com.lanvirio.mobileauth.otp.authn.data.DefaultAuthResponse;
import com.lanvirio.mobileauth.otp.business.CheckConfigurationHandler;
import com.lanvirio.mobileauth.otp.business.CsvHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.CustomerOptionsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserGroupDetailsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.IPHandler;
import com.lanvirio.mobileauth.otp.business.MfaContextRegistry;
import com.lanvirio.mobileauth.otp.business.OtpHandler;
import com.lanvirio.mobileauth.otp.business.OtpTokenRegistry;
import com.lanvirio.mobileauth.otp.business.PdfHandler;
import com.lanvirio.mobileauth.otp.business.TimeOfAccessHandler;
import com.lanvirio.mobileauth.otp.business.User2FADetailsHandler;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.business.action.login.RadiusPacketRegistry;
import com.lanvirio.mobileauth.otp.dao.Alternate2FALoginMethodsDao;
import com.lanvirio.mobileauth.otp.dao.jdbc.JdbcRadiusAuditDao;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.data.session.GenerateOtpContext;
import com.lanvirio.mobileauth.otp.fp.dto.FPUserSessionAttributes;
import com.lanvirio.mobileauth.otp.fp.dto.RbaPolicyDecision;
import com.lanvirio.mobileauth.otp.idp.handler.AuthnDecisionHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AuthnHandlerFactory;
import com.lanvirio.mobileauth.otp.idp.handler.DefaultIdpConfigurationsRegistry;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthenticationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthnHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.handler.OAuth2ClientHandler;
import com.lanvirio.mobileauth.otp.idp.handler.PasswordPolicyHandler;
import com.lanvirio.mobileauth.otp.ldap.handler.LdapAuthenticationHandler;
import com.lanvirio.mobileauth.otp.listeners.MqRadiusListener;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnChallengeRequest;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnValidateRequest;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActorDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.MfaRateLimit;
import com.lanvirio.mobileauth.otp.loaders.data.dto.RadiusAuditReport;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ValidateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLdapConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserRoles;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import com.lanvirio.mobileauth.otp.loaders.utils.Hasher;
import com.lanvirio.mobileauth.otp.loaders.utils.LocaleUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PasswordHasher;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;
import com.lanvirio.mobileauth.otp.radius.eap.ttls.fragmentation.ServerCertificateFragmentManager;
import com.lanvirio.mobileauth.otp.radius.session.EapMschapv2Session;
import com.lanvirio.mobileauth.otp.radius.session.EapTtlsSession;
import com.lanvirio.mobileauth.otp.radius.session.Mschapv2Session;
import com.lanvirio.mobileauth.otp.radius.strategy.impl.AuthenticationStrategyEAPTTLS;
import com.lanvirio.mobileauth.otp.securityCodes.data.Alternate2FALoginMethodsDto;
import com.lanvirio.mobileauth.otp.securityCodes.handler.SecurityCodesHandler;
import com.opencsv.CSVWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javax.servlet.http.HttpSession;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.simple.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.tinyradius.RadiusDatagramEssentials;
import org.tinyradius.attribute.RadiusAttribute;
import org.tinyradius.packet.AccessRequest;
import org.tinyradius.packet.AccountingRequest;
import org.tinyradius.packet.EAP.EAP;
import org.tinyradius.packet.EAP.EapMessageFactory;
import org.tinyradius.packet.RadiusPacket;
import org.tinyradius.util.Authenticator;
import org.tinyradius.util.RadiusClient;
import org.tinyradius.util.RadiusException;
import org.tinyradius.util.RadiusServer;
import org.tinyradius.util.RadiusUtil;

/**
 * Lombok generates a getter and setter for each field. The instance keeps no per-request data in
 * its fields; per-user state lives in Redis and in static registries such as OtpTokenRegistry,
 * AuthnTransactionRegistry and RadiusPacketRegistry.
 */
@Getter
@Setter
public class RadiusAuthenticationHandler {
    private static final Logger LOGGER = LogManager.getLogger(RadiusAuthenticationHandler.class.getName());

    private OtpHandler otpHandler;
    private CustomerHandler customerHandler;
    private IdpPolicyHandler idpPolicyHandler;
    private EndUserHandler endUserHandler;
    private AuthenticationAPIHandler authenticationAPIHandler;
    private OAuth2ClientHandler oauth2ClientHandler;
    private EndUserGroupDetailsHandler endUserGroupDetailsHandler;
    private RegistryHandler registryHandler;
    private JdbcRadiusAuditDao radiusAuditDao;
    private AuditOperationsHandler auditOperationsHandler;
    private HourlyAuditOperationsHandler hourlyAuditOperationsHandler;
    private PasswordPolicyHandler passwordPolicyHandler;
    private IdpAuthenticationHandler idpAuthenticationHandler;
    private IPHandler ipHandler;
    /**
     * Looked up from ComponentAccessor when the instance is built, not injected. It holds the
     * per-user MFA attempt counters that validateOTP creates and resets and that
     * handleIncorrectMfa reads.
     */
    private MfaContextRegistry mfaContextRegistry = (MfaContextRegistry) ComponentAccessor.getComponent(MfaContextRegistry.class);
    private CsvHandler csvHandler;
    private LdapAuthenticationHandler ldapAuthenticationHandler;
    private CorrelationIdHandler correlationIdHandler;
    @Autowired
    private CustomerOptionsHandler customerOptionsHandler;
    @Autowired
    private User2FADetailsHandler user2FADetailsHandler;
    private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;
    private IdpAuthnHandler idpAuthnHandler;
    @Autowired
    private PdfHandler pdfHandler;
    @Autowired
    private CheckConfigurationHandler checkConfigurationHandler;
    @Autowired
    private TimeOfAccessHandler timeOfAccessHandler;
    @Autowired
    private MqRadiusListener listener;
    @Autowired
    private SecurityCodesHandler securityCodesHandler;
    @Autowired
    UserRolesHandler userRolesHandler;

    /**
     * Holds the failed-password counters under auth:fail:pwd keys and the MS-CHAPv2, EAP-MSCHAPv2
     * and EAP-TTLS session objects under radiusSessions keys. Values are read back with casts, so
     * each key must hold the session type its reader expects.
     */
    private RedisTemplate<String, Object> redisTemplate;

    @Autowired
    private Alternate2FALoginMethodsDao alternate2FALoginMethodsDao;

    @Autowired
    private ServerCertificateFragmentManager serverCertificateFragmentManager;

    /**
     * method takes username and password, build required request payloads and returns a response which is eventually consumed by RadiusAuthenticator class.
     * It also checks if user is a mobile user, or OOB 2FA user and handles that with it's respective function.
     * In failure instances like incorrect password or a user blocked by adaptive policy or failed attempts, a reject RadiusResponse object is returned.
     *
     * @param userName             , userPassword
     * @param radiusConfig
     * @param deviceDetails
     * @param isInnerMethod
     * @param accessRequest
     * @return RadiusResponse
     */
    public RadiusResponse authenticate(String userName, String userPassword, RadiusAppsConfiguration radiusConfig, String deviceDetails, boolean isInnerMethod, AccessRequest accessRequest) {
        LOGGER.trace("RadiusAuthenticationHandler authenticate");
        // The name is lower-cased before lookup, so Alice and alice resolve to the same user. A
        // user must be found, because the policy lookup and the checks below use it directly.
        EndUser endUser = registryHandler.getEndUserByUsernameOrEmailOrPhone(radiusConfig.getCustomerId(), StringUtils.lowerCase(userName), Boolean.TRUE);
        // The policy is chosen from the user's group ids and the RADIUS client name; see
        // getIdpPolicy.
        IdpPolicy idpPolicy = getIdpPolicy(radiusConfig, endUser);
        // The policy's second factor replaces the user's own method only when the user has that
        // method configured; a null or NONE policy value leaves the user's method alone. The
        // change is made on the EndUser object, so every later step in this request sees it.
        if(idpPolicy.getSecondFactorAuthType() != null && !StringUtils.equalsIgnoreCase(idpPolicy.getSecondFactorAuthType(), AuthenticationType.NONE.getType())) {
            if(endUserHandler.is2FAMethodConfigured(endUser.getCustomerId(), endUser, idpPolicy.getSecondFactorAuthType())) {
                endUser.setSecondFactorAuthType(idpPolicy.getSecondFactorAuthType());
            }
        }
        // An adaptive denial or a disabled account ends the request with a reject; null means the
        // user may continue.
        RadiusResponse authenticateResponse = validateUser(endUser, idpPolicy, accessRequest);
        if(authenticateResponse != null) {
            authenticateResponse.setIs2FAEnabled(idpPolicy.getIsSecondFactorMandatory());
            return authenticateResponse;
        }
        // A missing Calling-Station-Id is passed on as the literal NA.
        // doNotSupportChallengeSendOTP and authenticateSecondFactor replace NA with the configured
        // client IP, and challengeOutOfBand2FA sends no actor IP for it.
        String callingStationId = accessRequest.getAttribute("Calling-Station-Id") == null ? "NA" : accessRequest.getAttribute("Calling-Station-Id").getAttributeValue();
        // A MOBILE first factor means no password is checked on this path; mobileOnlyPolicy
        // decides from the second factor alone.
        if (StringUtils.equals(idpPolicy.getFirstFactorAuthType(), "MOBILE")){
            authenticateResponse = mobileOnlyPolicy(endUser, radiusConfig, userName, userPassword, idpPolicy.getIsSecondFactorMandatory(), deviceDetails, callingStationId);
        } else if(!idpPolicy.getForce_2faOnLogin() && !idpPolicy.getIsSecondFactorMandatory() || !radiusConfig.getDoNotSupportChallenge()) {
            authenticateResponse = validatePasswordAndChallengeMFA(endUser, radiusConfig, userName, userPassword, idpPolicy, deviceDetails, callingStationId, isInnerMethod);
        }
        else{
            authenticateResponse = challengeUnsupportedAuthentication(endUser, userPassword, radiusConfig, userName, deviceDetails, callingStationId);
        }
        // Each branch returns a non-null response, and the flag tells the caller whether the
        // policy made the second factor mandatory.
        authenticateResponse.setIs2FAEnabled(idpPolicy.getIsSecondFactorMandatory());
        return authenticateResponse;
    }

    public RadiusResponse validateUser(EndUser endUser, IdpPolicy idpPolicy, AccessRequest accessRequest) {
        // Starts as a reject (code 3) and is replaced by null only when both checks pass, so
        // callers test for null to go on.
        RadiusResponse radiusResponse = new RadiusResponse(3);
        // The adaptive check runs first, so an IP or time denial reports its own message even when
        // the account is also disabled.
        ResponseTemplate isUserAllowedInAdaptive = isUserAllowedInAdaptive(idpPolicy, endUser.getPrimaryEmail(), accessRequest);
        Locale preferredLocale = LocaleUtils.getPreferredLocale(endUser);
        if (isUserAllowedInAdaptive.getStatus().equals(StatusCode.FAILED)) {
            LOGGER.trace("isUserAllowedInAdaptive: {}", isUserAllowedInAdaptive.getMessage());
            radiusResponse.setCustomMessage(isUserAllowedInAdaptive.getMessage());
        } else if (idpAuthenticationHandler.isUserDisabled(endUser.getCustomerId(), endUser, passwordPolicyHandler.getPasswordPolicyForCustomer(endUser.getCustomerId()))) {
            LOGGER.info("User is Disabled due to Failed Login Attempts: ");
            radiusResponse.setCustomMessage(Messages.getMessage("error.authorization", preferredLocale));
        } else {
            radiusResponse = null;
        }
        return radiusResponse;
    }

    private RadiusResponse mobileOnlyPolicy(EndUser endUser, RadiusAppsConfiguration radiusConfig, String userName, String userPassword, Boolean isSecondFactorMandatory,
                                            String deviceDetails, String callingStationId) {
        LOGGER.debug("Mobile Only Policy");
        Locale preferredLocale = LocaleUtils.getPreferredLocale(endUser);
        // Without a mandatory second factor the mobile-only policy accepts (code 2) without
        // checking the password or any code.
        if (!isSecondFactorMandatory) {
            LOGGER.debug("password-less policy with 2fa disabled : bypass login");
            return new RadiusResponse(2);
        }
        // Out-of-band methods only start the challenge here and answer with code 8 and the link
        // message. Any other method treats the whole userPassword field as the code and checks it
        // at once through authenticateSecondFactor.
        if(isSecondFactorTypeOutOfBand(endUser)) {
            AuthnResponse authnResponse = challengeOutOfBand2FA(endUser, radiusConfig, deviceDetails, callingStationId);
            if(AuthnTransactionStatus.SUCCESS.equals(authnResponse.getStatus())){
                authnResponse.setMessage(Messages.getMessage("accept.oob.link", preferredLocale));
                return new RadiusResponse(8, authnResponse.getMessage());
            }
            return new RadiusResponse(3, authnResponse.getMessage());
        } else {
            return authenticateSecondFactor(endUser, userName, userPassword, radiusConfig, callingStationId);
        }
    }

    private RadiusResponse challengeUnsupportedAuthentication(EndUser endUser, String userPassword, RadiusAppsConfiguration radiusConfig, String userName, String deviceDetails, String callingStationId) {
        LOGGER.info("RadiusAuthenticationHandler challengeUnsupportedAuthentication");
        // SMS, EMAIL and SMS_AND_EMAIL deliver a code the user has not seen yet, so they use the
        // send-then-reject flow in doNotSupportChallengeSendOTP. Every other method, authenticator
        // and out-of-band ones included, expects any code appended to the password. A null second
        // factor type throws here.
        if (!(endUser.getSecondFactorAuthType().equalsIgnoreCase(AuthenticationType.SMS.getType()) ||
                endUser.getSecondFactorAuthType().equalsIgnoreCase(AuthenticationType.EMAIL.getType()) ||
                endUser.getSecondFactorAuthType().equalsIgnoreCase(AuthenticationType.SMS_AND_EMAIL.getType()))) {
            return doNotSupportChallengeAuthenticator(userPassword, endUser, radiusConfig, userName, deviceDetails, callingStationId);
        } else {
            return doNotSupportChallengeSendOTP(endUser, userPassword, radiusConfig, userName, callingStationId);
        }
    }

    /**
     * Function is called when the radius application does not support challenge and the second factor is an email/phone OTP.
     * If the user has no active OTP context, the password is authenticated and an OTP is sent along with a reject response.
     * Otherwise the OTP is separated from the end of the password string, the password is authenticated and then the OTP is validated.
     *
     * @param endUser
     * @param userPassword
     * @param radiusConfig
     * @param userName
     * @param callingStationId
     * @return RadiusResponse
     */
   private RadiusResponse doNotSupportChallengeSendOTP(EndUser endUser, String userPassword, RadiusAppsConfiguration radiusConfig, String userName, String callingStationId) {
        // The key of customer, external id, phone and email finds the OTP context stored by an
        // earlier request; sendOtpAndReject reads and updates the context under this same key.
        EndUserKey endUserKey = new EndUserKey(radiusConfig.getCustomerId(), endUser.getExternalEndUserId(), endUser.getPrimaryPhone(), endUser.getPrimaryEmail());
        GenerateOtpContext userContext = OtpTokenRegistry.getOtpTokenContext(endUserKey);
        Locale preferredLocale = LocaleUtils.getPreferredLocale(endUser);
        // A blank or NA station id becomes the configured client IP, so OTP generation and
        // validation carry an address.
        if(StringUtils.isBlank(callingStationId) || StringUtils.equals(callingStationId, "NA")) {
            callingStationId = radiusConfig.getClientIp();
        }
        // First round: with no OTP context the whole field is the password. On success an OTP is
        // sent and the request is still rejected, with a message saying whether the code went out.
        if (userContext == null) {
            AuthResponse firstFactorAuthResponse = authenticatePassword(endUser, radiusConfig, userName, userPassword);
            if (firstFactorAuthResponse.isAuthenticated()) {
                return sendOtpAndReject(userName, endUser, radiusConfig, endUserKey, Boolean.FALSE, callingStationId);
            } else {
                return handlerIncorrectPassword(endUser, radiusConfig.getCustomerId(), endUser.getPrimaryEmail(), firstFactorAuthResponse);
            }
        }
        Customer customer = customerHandler.getCustomerDetailsByCustomerId(endUser.getCustomerId());
        // A field shorter than the customer's OTP digit count cannot hold a code, so it is counted
        // as a wrong password without calling the IdP.
        if (userPassword.length() < customer.getNoOfOtpDigits()) {
            return handlerIncorrectPassword(endUser, radiusConfig.getCustomerId(), endUser.getPrimaryEmail(), new DefaultAuthResponse(Boolean.FALSE));
        }
        // The field is split at the customer's digit count. Example with 6 digits: Secret123456
        // gives password Secret and code 123456.
        String password = userPassword.substring(0, (userPassword.length() - customer.getNoOfOtpDigits()));
        String otp = userPassword.substring((userPassword.length() - customer.getNoOfOtpDigits()));

        // Non-numeric code: take the last 10 characters as the code
        if(!StringUtils.isNumeric(otp) && userPassword.length() > 10) {
            // Example: hunter2ABCDE12345 has 17 characters; its 6-character tail E12345 is not
            // numeric, so the split moves to 10, giving password hunter2 and code ABCDE12345.
            password = userPassword.substring(0, (userPassword.length() - 10));
            otp = userPassword.substring((userPassword.length() - 10));
        }

        // An expired context is cleared first, so the next request starts again at the first round
        // whatever happens here.
        if (Utility.getCurrentTimestamp().after(userContext.getGenerateOtpAudit().getOtpExpirationDttm())) {
            OtpTokenRegistry.updateOtpTokenContext(endUserKey, null);
            // After expiry the user may have sent only the password, so the whole field is tried
            // first and then the field without the code tail; either success sends a fresh OTP and
            // rejects. When both fail, only the second result goes to handlerIncorrectPassword.
            AuthResponse firstFactorAuthResponseWithOutOTP = authenticatePassword(endUser, radiusConfig, userName, userPassword);
            if (firstFactorAuthResponseWithOutOTP.isAuthenticated()) {
                return sendOtpAndReject(userName, endUser, radiusConfig, endUserKey, Boolean.FALSE, callingStationId);
            } else {
                AuthResponse firstFactorAuthResponseWithOTP = authenticatePassword(endUser, radiusConfig, userName, password);
                if (firstFactorAuthResponseWithOTP.isAuthenticated()) {
                    return sendOtpAndReject(userName, endUser, radiusConfig, endUserKey, Boolean.FALSE, callingStationId);
                } else {
                    return handlerIncorrectPassword(endUser, radiusConfig.getCustomerId(), endUser.getPrimaryEmail(), firstFactorAuthResponseWithOTP);
                }
            }
        }
        // Normal second round: the password without the tail is checked, then the tail is
        // validated against the transaction id saved in the context.
        AuthResponse firstFactorAuthResponseWithOTP = authenticatePassword(endUser, radiusConfig, userName, password);
        if (firstFactorAuthResponseWithOTP.isAuthenticated()) {
            UserResponse response = validateOTP(userContext.getTransactionId(), otp, radiusConfig, endUser, callingStationId);
            if (StatusCode.SUCCESS.equals(response.getStatusCode())) {
                LOGGER.info("2 factor code matched.");
                return new RadiusResponse(2);
            } else {
                RadiusResponse radiusRejectResponse = new RadiusResponse(3);
                radiusRejectResponse.setCustomMessage(response.getMessage());
                LOGGER.info("2 factor code not matched.");
                return radiusRejectResponse;
            }
        } else {
            // A wrong password with a live context may mean the user sent only the password again.
            // If more than a minute has passed since the OTP request, the whole field is retried
            // as a password and a new OTP is sent on success; otherwise it counts as a failed
            // password.
            if(resendOtpTimeout(userContext)){
                AuthResponse firstFactorAuthResponseWithOutOTP = authenticatePassword(endUser, radiusConfig, userName, userPassword);
                if (firstFactorAuthResponseWithOutOTP.isAuthenticated()) {
                    return sendOtpAndReject(userName, endUser, radiusConfig, endUserKey, Boolean.FALSE, callingStationId);
                }
            }
            return handlerIncorrectPassword(endUser, radiusConfig.getCustomerId(), endUser.getPrimaryEmail(), firstFactorAuthResponseWithOTP);
        }
    }

    /**
     * Function is called when password + authenticator OTP policies are set inside the radius application device.
     * First password is separated from TOTP and authenticated first, once first factor authentication is completed the TOTP is matched with user's synced authenticator application else RadiusResponse object is built.
     *
     * @param userPassword
     * @param endUser
     * @param radiusConfig
     * @param userName
     * @param deviceDetails
     * @param callingStationId
     * @return RadiusResponse
     */
    private RadiusResponse doNotSupportChallengeAuthenticator(String userPassword, EndUser endUser, RadiusAppsConfiguration radiusConfig, String userName, String deviceDetails, String callingStationId) {
        RadiusResponse radiusRejectResponse = new RadiusResponse(3);
        // Three code lengths are tried in order and each later match replaces the earlier split: 6
        // characters by default, 10 when the 6-character tail is not numeric, and 44 for
        // HARDWARE_TOKEN users whose field is long enough.
        int otpLength = 6;
        int securityCodeLength = 10;
        int hardwareTokenLength = 44;
        if (userPassword.length() >= otpLength) {
            // AtomicReference lets the lambdas below replace the split, since captured locals must
            // be effectively final. Example: pass123456 gives password pass and code 123456.
            AtomicReference<String> password = new AtomicReference<>(userPassword.substring(0, (userPassword.length() - otpLength)));
            AtomicReference<String> mfaCode = new AtomicReference<>(userPassword.substring((userPassword.length() - otpLength)));
            // Example: pwAB12CD34EF has 12 characters and a non-numeric tail CD34EF, so the last
            // 10 become the code AB12CD34EF and the password is pw.
            Optional.ofNullable(endUser).filter(user -> !StringUtils.isNumeric(mfaCode.get())).filter(user -> userPassword.length() >= securityCodeLength).ifPresent(user -> {
                password.set(userPassword.substring(0, (userPassword.length() - securityCodeLength)));
                mfaCode.set(userPassword.substring((userPassword.length() - securityCodeLength)));
            });
            // A 44-character tail is taken only for HARDWARE_TOKEN users whose field has at least
            // 44 characters, replacing both earlier splits.
            Optional.ofNullable(endUser).filter(user -> userPassword.length() >= hardwareTokenLength)
                    .filter(user -> AuthenticationType.HARDWARE_TOKEN.getType().equals(endUser.getSecondFactorAuthType()))
                    .ifPresent(user -> {
                        password.set(userPassword.substring(0, (userPassword.length() - hardwareTokenLength)));
                        mfaCode.set(userPassword.substring((userPassword.length() - hardwareTokenLength)));
                    });
            AuthResponse firstFactorAuthResponse;
            // Out-of-band users type no code, so their whole field is checked as the password and
            // the split is ignored.
            if(isSecondFactorTypeOutOfBand(endUser)){
                firstFactorAuthResponse = authenticatePassword(endUser, radiusConfig, userName, userPassword);
            }else{
                firstFactorAuthResponse = authenticatePassword(endUser, radiusConfig, userName, password.get());
            }
            if (firstFactorAuthResponse.isAuthenticated()) {
                // Marks the transaction as MFA for usage tracking once the password has passed.
                ActiveUsageAuthTypeRegistry.updateTransactionType(correlationIdHandler.getCorrelationIdFromContext(), "MFA");
                if (isSecondFactorTypeOutOfBand(endUser)){
                    AuthnResponse authnResponse = challengeOutOfBand2FA(endUser, radiusConfig, deviceDetails, callingStationId);
                    if(AuthnTransactionStatus.SUCCESS.equals(authnResponse.getStatus())){
                        Locale preferredLocale = LocaleUtils.getPreferredLocale(endUser);
                        authnResponse.setMessage(Messages.getMessage("accept.oob.link", preferredLocale));
                        return new RadiusResponse(8, authnResponse.getMessage());
                    }
                    return new RadiusResponse(3, authnResponse.getMessage());

                } else {
                    // The code from the split is checked in one step: authenticateSecondFactor
                    // opens a new challenge and validates this code against it.
                    return authenticateSecondFactor(endUser, userName, mfaCode.get(), radiusConfig, callingStationId);
                }
            } else {
                return handlerIncorrectPassword(endUser, radiusConfig.getCustomerId(), endUser.getPrimaryEmail(), firstFactorAuthResponse);
            }
        } else {
            // Fewer than 6 characters cannot carry a code; the reject asks for the passcode and no
            // failed password is counted.
            LOGGER.info("2 factor passcode not provided");
            radiusRejectResponse.setCustomMessage(Messages.getMessage("error.otp.msg", LocaleUtils.getPreferredLocale(endUser)));
            return radiusRejectResponse;
        }
    }

    /**
     * The function is called post user's application is configured with password + email/phone OTP or password + authenticator second authentication method,
     * to check if push OOB can be used, MFA is enabled & mandatory by admin, RBA's adaptive based attack challenges second authentication or not.
     * it also segregates MFA and Password by space(if provided) and proceeds to provide response like unsupported authentication method etc or OTP over OOB depending upon configuration done.
     *
     * @param endUser
     * @param radiusConfig
     * @param userName
     * @param userPassword
     * @param idpPolicy
     * @param deviceDetails
     * @param callingStationId
     * @param isInnerMethod
     * @return RadiusResponse
     */
    private RadiusResponse validatePasswordAndChallengeMFA(EndUser endUser, RadiusAppsConfiguration radiusConfig, String userName,
                                                           String userPassword, IdpPolicy idpPolicy, String deviceDetails, String callingStationId, boolean isInnerMethod){
        LOGGER.info("RadiusAuthenticationHandler challengeSupportedAuthentication");
        // When 2FA is forced or mandatory and the client supports challenges, text after a space
        // may name a method, as in Secret sms. A reject (3) from chooseMFAForChallengeSupportedVPN
        // ends the request, code 2 keeps only Secret as the password, and code 1 leaves the field
        // whole, spaces included.
        if((idpPolicy.getForce_2faOnLogin() || idpPolicy.getIsSecondFactorMandatory()) && userPassword.contains(" ") &&
                !radiusConfig.getDoNotSupportChallenge()) {
            ActiveUsageAuthTypeRegistry.updateTransactionType(correlationIdHandler.getCorrelationIdFromContext(), "MFA");
            RadiusResponse radiusResponse = chooseMFAForChallengeSupportedVPN(endUser, userPassword);
            if( 3 == radiusResponse.getResponseCode()){
                return radiusResponse;
            }else if(2 == radiusResponse.getResponseCode()) {
                userPassword = userPassword.substring(0, userPassword.indexOf(" ")).trim();
            }
        }
        AuthResponse firstFactorAuthResponse = authenticatePassword(endUser, radiusConfig, userName, userPassword);
        if (firstFactorAuthResponse.isAuthenticated()) {
            // For an inner method, success clears the Redis failure counter and accepts at once,
            // with no MFA step in this call.
            if (isInnerMethod){
                clearFailedAttempts(endUser.getCustomerId(), endUser.getUserId());
                return new RadiusResponse(2);
            }
            // Accept without MFA unless 2FA is mandatory, or adaptive IP or time checks are on
            // together with forced 2FA. Example: mandatory=false, rbaIp=true, force=true gives
            // true && false, so MFA follows; with force=false it gives true && true and accepts.
            if(!idpPolicy.getIsSecondFactorMandatory() && (!(idpPolicy.getEnableRbaIp() || idpPolicy.getEnableRbaTimeOfAccess()) || !idpPolicy.getForce_2faOnLogin())){
                return new RadiusResponse(2);
            }
            ActiveUsageAuthTypeRegistry.updateTransactionType(correlationIdHandler.getCorrelationIdFromContext(), "MFA");
            if (isSecondFactorTypeOutOfBand(endUser)){
                AuthnResponse authnResponse = challengeOutOfBand2FA(endUser, radiusConfig, deviceDetails, callingStationId);
                if(AuthnTransactionStatus.SUCCESS.equals(authnResponse.getStatus())){
                    Locale preferredLocale = LocaleUtils.getPreferredLocale(endUser);
                    authnResponse.setMessage(Messages.getMessage("accept.oob.link", preferredLocale));
                    return new RadiusResponse(8, authnResponse.getMessage());
                }
                return new RadiusResponse(3, authnResponse.getMessage());
            } else {
                // Code-based methods get a challenge (code 11) that carries the generate response;
                // the code itself is not checked in this request.
                ActorDetails actorDetails = new ActorDetails("RADIUS", radiusConfig.getClientName());
                actorDetails.setIpAddress(callingStationId);
                AuthnResponse response = generateOTP(endUser, userName, radiusConfig.getCustomerId(), actorDetails);
                return new RadiusResponse(11, response);
            }
        }else if(AuthnStatus.PASSWORD_EXPIRED.equals(firstFactorAuthResponse.getStatusCode().getStatus())){
            // An expired password can be changed over RADIUS only when the app allows it and
            // supports challenges. The challenge then carries an MD5 hash of the user name as its
            // State and a localized expiry message.
            if(BooleanUtils.toBoolean(radiusConfig.getAllowChangePassword()) && !BooleanUtils.toBoolean(radiusConfig.getDoNotSupportChallenge())){
                RadiusResponse response = new RadiusResponse(11);
                response.setState(PasswordHasher.hashPasswordWithHash(userName, "MD5"));
                Locale preferredLocale = LocaleUtils.getPreferredLocale(endUser);
                response.setCustomMessage(Messages.getMessage("radius.error.otp.expired", preferredLocale));
                return response;
            } else {
                return new RadiusResponse(3, firstFactorAuthResponse.getStatusMessage());
            }
        } else {
            // Outer failures use the count kept by idpAuthenticationHandler; inner-method failures
            // use the Redis counter under failedPwdKey, which the key overload raises by one
            // through incrementFailedAttempts.
            if(!isInnerMethod) {
                return handlerIncorrectPassword(endUser, radiusConfig.getCustomerId(), endUser.getPrimaryEmail(), firstFactorAuthResponse);
            }else{
                String key = failedPwdKey(endUser.getCustomerId(), endUser.getUserId());
                return handlerIncorrectPassword(endUser, endUser.getCustomerId(), endUser.getPrimaryEmail(), key);
            }
        }
    }

    /**
     * Generates an OTP for the user and returns a reject response whose message tells whether the OTP was sent.
     *
     * @param userName
     * @param endUser
     * @param radiusConfig
     * @param endUserKey
     * @param isOtpTimeout
     * @param callingStationId
     * @return RadiusResponse
     */

    private RadiusResponse sendOtpAndReject(String userName, EndUser endUser, RadiusAppsConfiguration radiusConfig, EndUserKey endUserKey, Boolean isOtpTimeout, String callingStationId) {
        LOGGER.info("RadiusAuthenticationHandler sendOtpAndReject");
        // The result is a reject in every case; only its message depends on whether an OTP context
        // now exists.
        RadiusResponse radiusResponse = new RadiusResponse(3);
        ActiveUsageAuthTypeRegistry.updateTransactionType(correlationIdHandler.getCorrelationIdFromContext(), "MFA");

        ActorDetails actorDetails = new ActorDetails("Radius", radiusConfig.getClientName());
        actorDetails.setIpAddress(callingStationId);
        // The context is read back after generateOTP; when present, the new transaction id is
        // saved into it so that validateOTP in the next round checks this code.
        AuthnResponse response = generateOTP(endUser, userName, radiusConfig.getCustomerId(), actorDetails);
        GenerateOtpContext context = OtpTokenRegistry.getOtpTokenContext(endUserKey);
        Locale preferredLocale = LocaleUtils.getPreferredLocale(endUser);
        if (context != null) {
            context.setTransactionId(response.getTxId());
            // isOtpTimeout picks the timeout text instead of the sent text; every caller in this
            // class passes FALSE.
            String message = isOtpTimeout ? Messages.getMessage("error.otp.timeout", preferredLocale) : Messages.getMessage("msg.otp.success", preferredLocale);
            radiusResponse.setCustomMessage(message);
            OtpTokenRegistry.updateOtpTokenContext(endUserKey, context);
        } else {
            radiusResponse.setCustomMessage(Messages.getMessage("error.otp.not.send", preferredLocale));
        }
        return radiusResponse;
    }

    private boolean resendOtpTimeout(GenerateOtpContext userContext) {
        // Whole minutes since the OTP request, rounded down; more than 1 means at least 2 full
        // minutes. Example: 119 s gives 1 and returns false, 120 s gives 2 and returns true.
        long elapsedTimeInMin = (Utility.getCurrentTimestamp().getTime() - userContext.getGenerateOtpAudit().getRequestCreationDttm().getTime()) / (1000 * 60);
        if (elapsedTimeInMin > 1) {
            return true;
        } else {
            return false;
        }
    }

    private RadiusResponse chooseMFAForChallengeSupportedVPN(EndUser endUser, String userPassword) {
        // The method name is the text after the first space, trimmed. The result is 3 with a
        // message to reject, 2 when the chosen method is usable and now set on the user, and 1
        // when the text names no method.
        String method = userPassword.substring(userPassword.indexOf(" ")+1).trim();
        AuthenticationType mfaMethod = AuthenticationType.getAuthenticationType(method);
        // Text that maps to NONE skips all checks and yields code 1, so the caller keeps the field
        // unchanged.
        if (!StringUtils.equalsIgnoreCase(mfaMethod.getType(), "NONE")) {
            RadiusResponse radiusRejectResponse = new RadiusResponse(3);
            // Choosing a method other than the user's own requires the admin to have enabled it
            // for the customer; picking the user's own method skips that check.
            if (!mfaMethod.name().equalsIgnoreCase(endUser.getSecondFactorAuthType())) {
                if (!user2FADetailsHandler.isMFAEnableByAdmin(mfaMethod.name(), endUser.getCustomerId())) {
                    String responseMessage = String.format(Messages.getMessage("error.mfa.disabled.by.admin", Locale.forLanguageTag(endUser.getPreferredLocale())), Messages.getGlobalValue(mfaMethod.getDescriptionKey()));
                    radiusRejectResponse.setCustomMessage(responseMessage);
                    LOGGER.info(responseMessage);
                    return radiusRejectResponse;
                }
            }
            // The method must be set up for this user even when it is the user's own. On success
            // the user's second factor type is replaced for the rest of this request, so later OTP
            // generation uses it.
            if (!checkConfigurationHandler.checkIfConfigured(endUser.getPrimaryEmail(), mfaMethod, endUser.getCustomerId(), endUser.getUserId())) {
                radiusRejectResponse.setCustomMessage(Messages.getMessage(mfaMethod.getNotConfigureMessage(), LocaleUtils.getPreferredLocale(endUser)));
                LOGGER.info(Messages.getMessage(mfaMethod.getNotConfigureMessage()));
                return radiusRejectResponse;
            } else{
                endUser.setSecondFactorAuthType(mfaMethod.getType());
                return new RadiusResponse(2);
            }
        }
        return new RadiusResponse(1);
    }

    public IdpPolicy getIdpPolicy(RadiusAppsConfiguration radiusConfig, EndUser endUser) {
        // Group ids keep the order of the group list, since collecting to a list keeps encounter
        // order even on a parallel stream. The policy is then chosen for this customer, RADIUS
        // client name and those groups.
        List<EndUserGroupDetails> userGroups = registryHandler.getEndUserGroupDetailsForUser(radiusConfig.getCustomerId(), endUser);
        List<Long> groupIds = userGroups.parallelStream().map(EndUserGroupDetails::getGroupId).collect(Collectors.toList());
        return idpPolicyHandler.getIdpPolicyListForApplication(radiusConfig.getCustomerId(), radiusConfig.getClientName(), groupIds);
    }

    /**
     * The function is called when first factor authentication fails. FUnction also disables user if password retry rate limit crosses
     * as configured by customer's password policy.
     *
     * @param endUser
     * @param customer_id
     * @param externalEndUserId
     * @param authResponse
     * @return RadiusResponse
     */
    private RadiusResponse handlerIncorrectPassword(EndUser endUser, long customer_id, String externalEndUserId, AuthResponse authResponse) {
        RadiusResponse radiusResponse = new RadiusResponse(3);
        PasswordPolicy passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(endUser.getCustomerId());
        int disablePeriod = passwordPolicy.getTimeToDisable();
        int noOfAttemptsAllowed = passwordPolicy.getNoOfAttempts();
        LOGGER.debug("RadiusAuthenticationHandler: No. of attempts allowed is {} in {} minutes.", noOfAttemptsAllowed, disablePeriod);
        // Remaining attempts start as the policy limit minus the failures already recorded within
        // the disable window.
        int noOfAttemptsRem = noOfAttemptsAllowed -idpAuthenticationHandler.getNoOfFailedAttempts(endUser.getUserId(), disablePeriod);
        // An expired password is answered with its own message and is neither counted nor able to
        // disable the user.
        if(AuthnStatus.PASSWORD_EXPIRED.equals(authResponse.getStatusCode().getStatus())){
            radiusResponse.setCustomMessage(authResponse.getStatusMessage());
            return radiusResponse;
        }
        // The current failure is subtracted here, floored at 0. Example: limit 5 with 3 recorded
        // gives 5-3-1 = 1 left; with 4 recorded it gives 0, so the user is disabled.
        noOfAttemptsRem = Math.max(noOfAttemptsRem-1, 0);
        Locale preferredLocale = LocaleUtils.getPreferredLocale(endUser);
        if (noOfAttemptsRem >= 1) {
            LOGGER.debug("RadiusAuthenticationHandler: No. of attempts remaining: " + noOfAttemptsRem);
            radiusResponse.setCustomMessage(String.format(Messages.getMessage("error.login.attempts.left", preferredLocale), noOfAttemptsRem));
        } else {
            // The customer id and the name passed as externalEndUserId, which callers supply as
            // the primary email, identify the credentials to disable.
            IdpUserCredentials userCredentials = new IdpUserCredentials();
            userCredentials.setCustomerId(customer_id);
            userCredentials.setUsername(externalEndUserId);
            idpAuthenticationHandler.disableIdpUser(userCredentials, passwordPolicy, endUser);
            radiusResponse.setCustomMessage(Messages.getMessage("error.user.disabled", preferredLocale));
        }
        return radiusResponse;
    }

    public RadiusResponse handlerIncorrectPassword(EndUser endUser, long customer_id, String externalEndUserId, String key) {
        RadiusResponse radiusResponse = new RadiusResponse(3);

        PasswordPolicy passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(endUser.getCustomerId());
        int disablePeriod = passwordPolicy.getTimeToDisable();
        int noOfAttemptsAllowed = passwordPolicy.getNoOfAttempts();
        int noOfAttemptsRem;
        LOGGER.debug("No. of attempts allowed is {} in {} minutes.", noOfAttemptsAllowed, disablePeriod);

        // Without a key the recorded count is used as is, with no minus one for the current
        // attempt. With a key the Redis counter is raised first, so the current failure is already
        // included.
        if (key == null || key.isEmpty()) {
            noOfAttemptsRem = noOfAttemptsAllowed - idpAuthenticationHandler.getNoOfFailedAttempts(endUser.getUserId(), disablePeriod);
            noOfAttemptsRem = Math.max(noOfAttemptsRem, 0);
        } else {
            int failedAttempts = incrementFailedAttempts(endUser.getCustomerId(), endUser.getUserId(), disablePeriod);
            // Example: limit 5 and a 10-minute window; the fifth failure inside the window gives
            // 5-5 = 0 and disables the user, while the third gives 2 left.
            noOfAttemptsRem = Math.max(noOfAttemptsAllowed - failedAttempts, 0);
        }

        Locale preferredLocale = LocaleUtils.getPreferredLocale(endUser);
        if (noOfAttemptsRem >= 1) {
            LOGGER.debug("No. of attempts remaining: " + noOfAttemptsRem);
            radiusResponse.setCustomMessage(String.format(Messages.getMessage("error.login.attempts.left", preferredLocale), noOfAttemptsRem));
        } else {
            IdpUserCredentials userCredentials = new IdpUserCredentials();
            userCredentials.setCustomerId(customer_id);
            userCredentials.setUsername(externalEndUserId);
            idpAuthenticationHandler.disableIdpUser(userCredentials, passwordPolicy, endUser);
            radiusResponse.setCustomMessage(Messages.getMessage("error.user.disabled", preferredLocale));
        }

        return radiusResponse;
    }

    public void clearFailedAttempts(long customerId, long endUserId) {
        // This key must stay identical to failedPwdKey, or a success would not reset the counter
        // that incrementFailedAttempts raises.
        String key = "auth:fail:pwd:" + customerId + ":" + endUserId;
        redisTemplate.delete(key);
    }

    public int incrementFailedAttempts(long customerId, long endUserId, int disablePeriodMinutes) {
        String key = failedPwdKey(customerId, endUserId);
        // INCR creates the key at 1 when it is missing. The expiry is set only on that first
        // increment, so the window runs from the first failure and later failures don't extend it.
        // Example: failures at minutes 0, 4 and 9 with a 10-minute window count 1, 2 and 3, and
        // the key lapses at minute 10.
        Long count = redisTemplate.opsForValue().increment(key, 1L);
        if (count != null && count == 1L) {
            redisTemplate.expire(key, Duration.ofMinutes(disablePeriodMinutes));
        }

        // A null count from Redis is reported as 0 failures.
        return count != null ? count.intValue() : 0;
    }

    /**
     * It uses EndUser (and it's IDP policy) to check for configuration done for Authentication between Lanvirio or External IDP.
     * It then accordingly authenticates in the respective IDP channel and returns it's response with success/failed status etc.
     *
     * @param endUser
     * @param radiusConfig
     * @param userName
     * @param userPassword
     * @return AuthResponse
     */

    public AuthResponse authenticatePassword(EndUser endUser, RadiusAppsConfiguration radiusConfig, String userName, String userPassword){
        // Starts as not authenticated, which is also the result when the IdP type matches none of
        // the branches.
        AuthResponse firstFactorAuthResponse = new DefaultAuthResponse(Boolean.FALSE);
        Locale preferredLocale = LocaleUtils.getPreferredLocale(endUser);
        IdpCustomerApplications idpCustomerApplications = idpCustomerApplicationsHandler.getCustomerApplicationByCustomAppName(radiusConfig.getCustomerId(), radiusConfig.getClientName());
        ExternalIdpConfiguration externalIdpConfiguration;
        // An IdP attached to the application wins over the customer's default IdP; when neither is
        // set, the customer's default directory handler below is used.
        if(idpCustomerApplications.getExternalIdpId() != null) {
            externalIdpConfiguration= IdpConfigurationHandlerProvider.getIdpConfigurationForId(idpCustomerApplications.getExternalIdpId());
        } else {
            externalIdpConfiguration = DefaultIdpConfigurationsRegistry.getDefaultConfigurationsByCustomerId(radiusConfig.getCustomerId()).getExternalIdpConfiguration();
        }
        if(null != externalIdpConfiguration) {
            // LDAP checks the name as typed, while LANVIRIO and the default directory check the
            // user's primary email.
            if(StringUtils.equals(externalIdpConfiguration.getIdpType(), "LDAP")) {
                IdpUserLogin userLogin = new IdpUserLogin(radiusConfig.getCustomerId(), null, userName, userPassword);
                firstFactorAuthResponse = ldapAuthenticationHandler.validateIdpUserCredentials(userLogin);
                if(!firstFactorAuthResponse.isAuthenticated()) {
                    LOGGER.info("Login with AD credentials failed. Check fallback to lanviRio credentials");
                    // After an LDAP failure the built-in directory is tried only when the
                    // customer's LDAP settings allow it, and then with the primary email instead
                    // of the typed name.
                    CustomerLdapConfiguration customerLdapConfiguration = DefaultIdpConfigurationsRegistry.getDefaultConfigurationsByCustomerId(radiusConfig.getCustomerId()).getCustomerLdapConfiguration();
                    if (customerLdapConfiguration.getAllowIdpAuthenticationAfterLdap()) {
                        LOGGER.info("Fallback authentication to lanviRio credentials enabled.");
                        userLogin.setUsername(endUser.getPrimaryEmail()); 
                        firstFactorAuthResponse = fallbackAuthenticationWithLanvirio(userLogin);
                    }else{
                        LOGGER.info("Fallback login disabled in User Store");
                    }            
                }
            }
            else if(StringUtils.equals(externalIdpConfiguration.getIdpType(), "LANVIRIO")) {
                IdpUserLogin userLogin = new IdpUserLogin(radiusConfig.getCustomerId(), null, endUser.getPrimaryEmail(), userPassword);
                firstFactorAuthResponse = idpAuthnHandler.validateIdpUserCredentials(userLogin);
                // A password-expired result is rebuilt with a localized message, which
                // validatePasswordAndChallengeMFA and handlerIncorrectPassword pass on to the
                // client.
                if(AuthnStatus.PASSWORD_EXPIRED.equals(firstFactorAuthResponse.getStatusCode().getStatus())){
                    firstFactorAuthResponse = new DefaultAuthResponse(false, AuthnStatusCode.PASSWORD_EXPIRED, Messages.getMessage("error.password.expired", preferredLocale));
                }
            }
            else if(StringUtils.equals(externalIdpConfiguration.getIdpType(), "OAUTH")){
                LOGGER.debug("Any OAuth provider with password grant support is set as idp.");
                // OAuth uses a password grant with the typed name; its boolean result becomes the
                // authenticated flag.
                firstFactorAuthResponse = new DefaultAuthResponse(oauth2ClientHandler.validateWithOAuthPasswordGrant(externalIdpConfiguration, userName, userPassword, null, null));
            }
            else{
                LOGGER.debug("externalIdpConfiguration object is not null (but doesn't match any IdP type");
            }
        }
        else{
            LOGGER.debug("RadiusAuthenticationHandler No IdP configured - authenticating with default lanviRio directory.");
            // The handler depends on the customer; only when it is an IdpAuthnHandler is a
            // password-expired result rebuilt with the localized message.
            AuthnHandlerFactory authnHandlerFactory = AuthnDecisionHandler.getAuthenticationHandler(radiusConfig.getCustomerId());
            IdpUserLogin userLogin = new IdpUserLogin(radiusConfig.getCustomerId(), null, endUser.getPrimaryEmail(), userPassword);
            firstFactorAuthResponse = authnHandlerFactory.validateIdpUserCredentials(userLogin);
            if(authnHandlerFactory instanceof IdpAuthnHandler && AuthnStatusCode.PASSWORD_EXPIRED.equals(firstFactorAuthResponse.getStatusCode().getStatus())){
                firstFactorAuthResponse = new DefaultAuthResponse(false, AuthnStatusCode.PASSWORD_EXPIRED, Messages.getMessage("error.password.expired", LocaleUtils.getPreferredLocale(endUser)));
            }
        }
        return firstFactorAuthResponse;
    }

    /**
     * The function checks if OOB or MFA OTP needs to be challenged and RadiusResponse is built on top of that. AuthnStatus Response is also used to check if OOB/MFA challenge was successful or not.
     *
     * @param endUser
     * @param idpPolicy
     * @param radiusConfig
     * @param callingStationId
     * @return RadiusResponse
     */
    public RadiusResponse invokeMfa(EndUser endUser, IdpPolicy idpPolicy, RadiusAppsConfiguration radiusConfig, String callingStationId) {
        // Same as the overload below with an empty attribute list.
        return invokeMfa(endUser, idpPolicy, radiusConfig, new ArrayList<>(), callingStationId);
    }

    public RadiusResponse invokeMfa(EndUser endUser, IdpPolicy idpPolicy, RadiusAppsConfiguration radiusConfig, List<RadiusAttribute> attributes, String callingStationId) {
        RadiusResponse radiusResponse =  new RadiusResponse(3);
        Locale preferredLocale = LocaleUtils.getPreferredLocale(endUser);
        // Same no-MFA rule as in validatePasswordAndChallengeMFA: accept unless 2FA is mandatory,
        // or adaptive checks are on with forced 2FA. The given attributes ride along on the
        // accept.
        if(!idpPolicy.getIsSecondFactorMandatory() && (!(idpPolicy.getEnableRbaIp() || idpPolicy.getEnableRbaTimeOfAccess()) || !idpPolicy.getForce_2faOnLogin())){
            radiusResponse = new RadiusResponse(2, attributes);
        } else if (isSecondFactorTypeOutOfBand(endUser)) {
                AuthnResponse authnResponse = challengeOutOfBand2FA(endUser, radiusConfig, null, callingStationId);
                if (AuthnTransactionStatus.SUCCESS.equals(authnResponse.getStatus())) {
                    authnResponse.setMessage(Messages.getMessage("accept.oob.link", preferredLocale));
                    radiusResponse = new RadiusResponse(8, authnResponse.getMessage(), attributes);
                } else if (AuthnTransactionStatus.FAILED.equals(authnResponse.getStatus()) || AuthnTransactionStatus.DENIED.equals(authnResponse.getStatus())) {
                    radiusResponse = new RadiusResponse(3);
                }
        } else {
            // Code-based methods get a challenge built from the generate response and the
            // attributes, which are also handed to the OTP handler with the request.
            AuthnResponse authnResponse = generateOTP(endUser, endUser.getUsername(), radiusConfig.getCustomerId(), attributes, radiusConfig.getClientName(), callingStationId);
            radiusResponse = new RadiusResponse(11, authnResponse, attributes);
        }
        radiusResponse.setIs2FAEnabled(idpPolicy.getIsSecondFactorMandatory());
        return radiusResponse;
    }

    private AuthResponse fallbackAuthenticationWithLanvirio(IdpUserLogin userLogin) {
        LOGGER.info("RadiusAuthenticationHandler fallbackAuthenticationWithLanvirio");

        // The bean is fetched by name from the Spring context, so it must be registered as
        // idpAuthnHandler. The expired message here uses the default locale.
        AuthnHandlerFactory authnHandlerFactory = (AuthnHandlerFactory) StaticContextHolder.getBean("idpAuthnHandler");
        LOGGER.debug("Failed authentication from third-party IdP/User Store. Check fallback");

        AuthResponse firstFactorAuthResponse = authnHandlerFactory.validateIdpUserCredentials(userLogin);
        if(AuthnStatus.PASSWORD_EXPIRED.equals(firstFactorAuthResponse.getStatusCode().getStatus())){
            firstFactorAuthResponse = new DefaultAuthResponse(false, AuthnStatusCode.PASSWORD_EXPIRED, Messages.getMessage("error.password.expired"));
        }

        return firstFactorAuthResponse;
    }

    /**
     * Generates a second factor challenge for the user and validates the supplied passcode against it.
     *
     * @param endUser
     * @param userName
     * @param passcode
     * @param appsConfiguration
     * @param callingStationId
     * @return RadiusResponse
     */

    public RadiusResponse authenticateSecondFactor(EndUser endUser, String userName, String passcode, RadiusAppsConfiguration appsConfiguration, String callingStationId){
        RadiusResponse radiusResponse = new RadiusResponse(3);
        Locale preferredLocale = LocaleUtils.getPreferredLocale(endUser);
        // A blank or NA station id becomes the configured client IP, as in
        // doNotSupportChallengeSendOTP.
        if(StringUtils.isBlank(callingStationId) || StringUtils.equals(callingStationId, "NA")) {
            callingStationId = appsConfiguration.getClientIp();
        }
        try {
            // A new challenge is opened and the passcode is checked against its transaction at
            // once; no earlier challenge is reused. A missing response or transaction id, or any
            // exception, ends in the generic verify-failed reject below.
            AuthnResponse response = generateOTP(endUser, userName, appsConfiguration.getCustomerId(), new ActorDetails("RADIUS", appsConfiguration.getClientName()));
            if(response != null && StringUtils.isNotBlank(response.getTxId())){
                UserResponse otpValidateResponse = validateOTP(response.getTxId(), passcode, appsConfiguration, endUser, callingStationId);
                if(StatusCode.SUCCESS.equals(otpValidateResponse.getStatusCode())){
                    return new RadiusResponse(2);
                } else {
                    radiusResponse.setCustomMessage(otpValidateResponse.getMessage());
                    return radiusResponse;
                }
            }

        }catch (Exception e){
            LOGGER.error(e.getMessage(), e);
        }
        radiusResponse.setCustomMessage(Messages.getMessage("error.verify.otp", preferredLocale));
        return radiusResponse;
    }

    /**
     * The function generates OTP for EndUser according to second factor authentication type configured.
     *
     * @param endUser
     * @param userName
     * @param customerId
     * @param actorDetails
     * @return AuthnResponse
     */

    private AuthnResponse generateOTP(EndUser endUser, String userName, Long customerId, ActorDetails actorDetails){
        try {
            AuthnChallengeRequest authChallengeRequest = new AuthnChallengeRequest();
            LOGGER.debug("Challenge User - authnchallenge request");
            // The customer id is sent in string form as the customer key.
            authChallengeRequest.setCustomerKey(String.valueOf(customerId));
            if(endUser != null) {
                authChallengeRequest.setUsername(endUser.getPrimaryEmail());
                authChallengeRequest.setEnduserId(endUser.getUserId());
                authChallengeRequest.setLocale(endUser.getPreferredLocale());
                // ALTERNATE_EMAIL users get the code at their alternate address instead of the
                // primary one.
                if(AuthenticationType.ALTERNATE_EMAIL.getType().equals(endUser.getSecondFactorAuthType()))
                    authChallengeRequest.setAlternateEmail(endUser.getAlternateEmail());
            } else {
                authChallengeRequest.setUsername(StringUtils.lowerCase(userName));
            }
            // This replaces the locale set above with the string form of the resolved preferred
            // locale.
            authChallengeRequest.setLocale(String.valueOf(LocaleUtils.getPreferredLocale(endUser)));
            authChallengeRequest.setTransactionName("Radius Auth");
            // The auth type is the user's current second factor, which the policy or a method
            // chosen after a space may have replaced earlier in the request.
            authChallengeRequest.setAuthType(endUser.getSecondFactorAuthType());
            authChallengeRequest.setTransactionIdentifier("RADIUS");
            authChallengeRequest.setTransactionType("RADIUS");
            authChallengeRequest.setIpAddress(actorDetails.getIpAddress());

            // Any exception is logged and turns into a null result, which authenticateSecondFactor
            // checks for.
            UserResponse response = otpHandler.generateOtpInternal(authChallengeRequest, actorDetails);
            AuthnResponse authnChallengeResponse = response.getAuthnChallengeResponse();

            LOGGER.info("authnChallengeResponse : " + authnChallengeResponse);
            return authnChallengeResponse;
        }catch (Exception e){
            LOGGER.error(e.getMessage(), e);
        }
        return null;
    }

    /**
     * Variant used by invokeMfa: it passes the RADIUS attributes to the OTP handler with the
     * request and sets the station id only on the actor, with no user id, locale or IP on the
     * request itself.
     */
    AuthnResponse generateOTP(EndUser endUser, String userName, Long customerId, List radiusAttributes, String appName, String callingStationId){
        try {
            AuthnChallengeRequest authChallengeRequest = new AuthnChallengeRequest();
            LOGGER.debug("Challenge User - authnchallenge request");
            authChallengeRequest.setCustomerKey(String.valueOf(customerId));
            if(endUser != null) {
                authChallengeRequest.setUsername(endUser.getPrimaryEmail());
            } else {
                authChallengeRequest.setUsername(StringUtils.lowerCase(userName));
            }
            authChallengeRequest.setTransactionName("Radius Auth");
            authChallengeRequest.setAuthType(endUser.getSecondFactorAuthType());
            authChallengeRequest.setTransactionIdentifier("RADIUS");
            authChallengeRequest.setTransactionType("RADIUS");

            ActorDetails actorDetails = new ActorDetails("Radius", appName);
            actorDetails.setIpAddress(callingStationId);
            UserResponse response = otpHandler.generateOtpInternal(authChallengeRequest, radiusAttributes, actorDetails);
            AuthnResponse authnChallengeResponse = response.getAuthnChallengeResponse();

            LOGGER.info("authnChallengeResponse : " + authnChallengeResponse);
            return authnChallengeResponse;
        }catch (Exception e){
            LOGGER.error(e.getMessage(), e);
        }
        return null;
    }

    /**
     * Looks up the end user by username and validates the passcode for the given transaction.
     *
     * @param txId
     * @param passcode
     * @param userName
     * @param appsConfiguration
     * @param callingStationId
     * @return UserResponse
     */


    public UserResponse validateOTP(String txId, String passcode, String userName, RadiusAppsConfiguration appsConfiguration, String callingStationId){
        // The name is lower-cased before lookup, as in authenticate.
        EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(appsConfiguration.getCustomerId(), StringUtils.lowerCase(userName), true);
        return validateOTP(txId, passcode, appsConfiguration, endUser, callingStationId);
    }


    /**
     * Validates the passcode for the given transaction, also accepting security codes and applying the MFA attempt limits.
     *
     * @param txId
     * @param passcode
     * @param appsConfiguration
     * @param endUser
     * @param callingStationId
     * @return UserResponse
     */

    public UserResponse validateOTP(String txId, String passcode, RadiusAppsConfiguration appsConfiguration, EndUser endUser, String callingStationId){
        Locale preferredLocale = LocaleUtils.getPreferredLocale(endUser);
        try{
            // The stored OTP context is used here only for its KBA questions.
            GenerateOtpContext context = OtpTokenRegistry.getOtpTokenContext(new EndUserKey(appsConfiguration.getCustomerId(), endUser.getExternalEndUserId(), endUser.getPrimaryPhone(), endUser.getPrimaryEmail()));
            String chooseMfaMethod = null;
            // A txId of the form id method carries a chosen method. Example: abc123 sms gives txId
            // abc123, and the type mapped from sms replaces the second factor type of the validate
            // request below.
            if(StringUtils.isNotBlank(txId) && txId.contains(" ")){
                String method = txId.substring(txId.indexOf(" ") + 1);
                txId = txId.substring(0, txId.indexOf(" "));
                chooseMfaMethod = AuthenticationType.getAuthenticationType(method).getType();
            }
            AuthnValidateRequest validateRequest = new AuthnValidateRequest();
            validateRequest.setTxId(txId);
            validateRequest.setToken(passcode);
            // When the context has KBA questions, the passcode is also sent as the answer to the
            // first question.
            if (checkKBAConstraint(context)) {
                List<KbaQuestionAnswer> otherKbaAnswers = new ArrayList<KbaQuestionAnswer>(){{
                    add(new KbaQuestionAnswer(context.getKbaQuestions().get(0).getQuestion(), passcode));
                }};
                validateRequest.setAnswers(otherKbaAnswers);
            }
            ValidateOtpRequest validateOtpRequest;
            AuthnTransactionContext authnContext = null;
            if (StringUtils.isNotBlank(txId)) {
                LOGGER.debug("Validate Challenge- found txId");
                // The transaction must be in AuthnTransactionRegistry and hold a challenge
                // request; otherwise a BusinessException is thrown, caught below, and an ERROR
                // response is returned.
                authnContext = AuthnTransactionRegistry.getAuthRequest(txId);
                if(authnContext == null || !(authnContext.getAuthnRequest() instanceof AuthnChallengeRequest)) {
                    throw new BusinessException(Messages.getMessage("error.validate.invalid.request"), BusinessErrorCode.OTP_VALIDATE_TOKEN_INVALID);
                }
                AuthnChallengeRequest challengeRequest = (AuthnChallengeRequest) authnContext.getAuthnRequest();
                validateOtpRequest = challengeRequest.getValidateOtpRequest(validateRequest.getToken(), validateRequest.getAnswers());
                if(chooseMfaMethod != null) {
                    validateOtpRequest.setSecondFactorAuthType(chooseMfaMethod);
                }
            } else {
                validateOtpRequest = validateRequest.getValidateOtpRequest();
            }
            // Marks the request as RADIUS and records the client name and station id as the actor.
            if (validateOtpRequest != null) {
                validateOtpRequest.setRequestType("RADIUS");
                ActorDetails actorDetails = new ActorDetails("Radius", appsConfiguration.getClientName());
                actorDetails.setIpAddress(callingStationId);
                validateOtpRequest.setActorDetails(actorDetails);
            }
            Optional.ofNullable(validateOtpRequest.getUser()).ifPresent(user -> user.setPreferredLocale(String.valueOf(LocaleUtils.getPreferredLocale(endUser))));
            UserResponse response = otpHandler.validateOtp(validateOtpRequest);
            // RADIUS attributes stored with the transaction are copied onto the response, so an
            // accept can return them.
            if(authnContext != null) {
                response.setExternalRadiusAttributes(authnContext.getRadiusAttributes());
            }
            response.setMessage(response.getMessage());
            PasswordPolicy passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(endUser.getCustomerId());
            Integer maxAttempts = passwordPolicy.getNoOfAttempts();
            Integer timeToDisable = passwordPolicy.getTimeToDisable();
            // A rate-limit entry for this user is created on first use, with the policy's attempt
            // limit as its maximum.
            if(mfaContextRegistry.getMfaRateLimitDetails(endUser.getCustomerId(), endUser.getUserId()) == null) {
                mfaContextRegistry.addMfaRateLimit(endUser.getCustomerId(), endUser.getUserId(), maxAttempts);
            }
            // Security codes count only for customers whose alternate-2FA setting names one of the
            // three code types.
            Alternate2FALoginMethodsDto alt2fa =  alternate2FALoginMethodsDao.getByCustomerId(endUser.getCustomerId());
            boolean securityCodesEnabled = false;
            if (alt2fa != null) {
                String type = alt2fa.getSecurityCodeType();
                LOGGER.debug("Security code type for customer {}: {}", endUser.getCustomerId(), type);
                securityCodesEnabled = "SECURITY_CODES".equalsIgnoreCase(type)
                        || "ONETIME_BACKUP_CODE".equalsIgnoreCase(type)
                        || "BOTH_SECURITY_CODES".equalsIgnoreCase(type);
            }
            // A valid security code turns any OTP result, even a failure, into success; it is
            // checked after otpHandler.validateOtp. Because the branches exclude each other, a
            // security-code success does not reset the MFA attempt counter.
            if (securityCodesEnabled && securityCodesHandler.validateSecurityCodes(endUser.getCustomerId(), endUser.getGuid(), validateRequest.getToken())
            ) {
                response.setStatusCode(StatusCode.SUCCESS);
                response.setMessage("Authenticated with Security Code");
            } else if (StatusCode.SUCCESS.equals(response.getStatusCode())) {
                MfaRateLimit mfaRateLimit = mfaContextRegistry.getMfaRateLimitDetails(endUser.getCustomerId(), endUser.getUserId());
                mfaContextRegistry.resetAttempts(endUser.getCustomerId(), mfaRateLimit);
            } else if (StatusCode.FAILED.equals(response.getStatusCode())){
                response = handleIncorrectMfa(response, endUser, passwordPolicy, timeToDisable);
            }
            return response;
        } catch (Exception e){
            LOGGER.error(e.getMessage(), e);
        }
        return new UserResponse(StatusCode.ERROR, Messages.getMessage("error.authenticate", preferredLocale));
    }

    private UserResponse handleIncorrectMfa(UserResponse response, EndUser endUser, PasswordPolicy passwordPolicy, Integer timeToDisable) {
        IdpUserCredentials userCredentials = new IdpUserCredentials();
        userCredentials.setCustomerId(endUser.getCustomerId());
        userCredentials.setUsername(endUser.getPrimaryEmail());
        // Only users whose role is an end-user role are counted and may be disabled; for others
        // the failure message comes back as it was.
        UserRoles userRole = userRolesHandler.getUserRoleByUserId(endUser.getCustomerId(), endUser.getUserId());
        if (userRole != null && Role.isEndUser(userRole.getRole())) {
            // The failed attempt is recorded before remainingAttempts is read, so the count
            // already includes this failure.
            idpAuthenticationHandler.handleInvalidMfaAttempts(endUser.getCustomerId(), userCredentials, timeToDisable, passwordPolicy, endUser);
            int noOfAttemptsRem = mfaContextRegistry.remainingAttempts(endUser.getCustomerId(), endUser.getUserId());
            if (noOfAttemptsRem >= 1) {
                LOGGER.debug("No. of OTP attempts remaining: {}", noOfAttemptsRem);
                // The attempts-left text is appended to the validator's own message, in the
                // default locale.
                String message = response.getMessage()+ String.format(Messages.getMessage("error.attempts.left"), noOfAttemptsRem);
                response.setMessage(message);
            } else {
                response.setMessage(Messages.getMessage("error.user.disabled"));
            }
        }
        return response;
    }

    private boolean checkKBAConstraint(GenerateOtpContext context) {
        // True only for a context with at least one KBA question.
        return context != null && context.getKbaQuestions() != null && context.getKbaQuestions().size() > 0;
    }

    private Boolean isSecondFactorTypeOutOfBand(EndUser endUser) {
        // Five methods count as out of band: out-of-band email, out-of-band SMS, DUO, push
        // notifications and Microsoft push. Users with these types type no code in this class;
        // their whole field is treated as the password.
        AuthenticationType authenticationType = AuthenticationType.getAuthenticationType(endUser.getSecondFactorAuthType());
        LOGGER.debug("SecondFactorAuthType for user: " + endUser.getSecondFactorAuthType());
        return authenticationType.name().equalsIgnoreCase(AuthenticationType.OUT_OF_BAND_EMAIL.name()) || authenticationType.name().equalsIgnoreCase(AuthenticationType.OUT_OF_BAND_SMS.name()) ||
                authenticationType.name().equalsIgnoreCase(AuthenticationType.DUO.name()) || authenticationType.name().equalsIgnoreCase(AuthenticationType.PUSH_NOTIFICATIONS.name()) ||
                authenticationType.name().equalsIgnoreCase(AuthenticationType.MICROSOFT_PUSH.name());
    }

    public int getauthenticationRecordsCount(RadiusAuditReport radiusAuditReport) {
        // Counts the rows that getRadiusAuditReport lists for the same filter.
        return radiusAuditDao.getRadiusAuditCountForEndUser(radiusAuditReport);
    }

    public AuthnResponse challengeOutOfBand2FA(EndUser endUser, RadiusAppsConfiguration radiusAppsConfiguration, String deviceDetails, String callingStationId) {
        // Challenges the user over the out of band method (through the OTP generate API) and returns the transaction
        LOGGER.debug("Challenge User - authnchallenge request-"+radiusAppsConfiguration.getCustomerId());
        AuthnResponse authnResponse = new AuthnResponse();

        AuthnChallengeRequest authChallengeRequest = new AuthnChallengeRequest();
        /*
         * If the calling station ID is empty then assign it as "NA",
         * As the null value is accepted and will lead to exception afterwards.
         */
        if(StringUtils.isBlank(callingStationId)) {
            callingStationId = "NA";
        }
        authChallengeRequest.setCustomerKey(String.valueOf(radiusAppsConfiguration.getCustomerId()));
        authChallengeRequest.setUsername(StringUtils.lowerCase(endUser.getPrimaryEmail()));
        authChallengeRequest.setFName(endUser.getFname());
        authChallengeRequest.setLName(endUser.getLname());
        authChallengeRequest.setRole(endUser.getRole());
        authChallengeRequest.setAuthType(endUser.getSecondFactorAuthType());
        authChallengeRequest.setTransactionName(radiusAppsConfiguration.getClientName());
        // The customer app id becomes the transaction identifier here, unlike the RADIUS literal
        // used by generateOTP.
        authChallengeRequest.setTransactionIdentifier(String.valueOf(radiusAppsConfiguration.getCustomerAppId()));
        authChallengeRequest.setTransactionType("RADIUS");
        authChallengeRequest.setIpAddress(callingStationId);
        authChallengeRequest.setDeviceName(deviceDetails);
        authChallengeRequest.setLocale(endUser.getPreferredLocale());
        ActorDetails actorDetails = new ActorDetails("RADIUS", radiusAppsConfiguration.getClientName());
        // NA becomes a null actor IP, while the request itself keeps NA.
        actorDetails.setIpAddress(callingStationId.equals("NA") ? null : callingStationId);
        UserResponse response = otpHandler.generateOtpInternal(authChallengeRequest, actorDetails);
        AuthnResponse authnChallengeResponse = response.getAuthnChallengeResponse();

        LOGGER.info("authnChallengeResponse : " + authnChallengeResponse);
        String txId = authnChallengeResponse.getTxId();
        AuthnStatusRequest statusRequest = new AuthnStatusRequest();
        statusRequest.setTxId(txId);

        // The result reports SUCCESS with the new transaction id once the generate call returns;
        // it does not wait for the user to approve.
        authnResponse.setStatus(AuthnTransactionStatus.SUCCESS);
        authnResponse.setTxId(txId);

        LOGGER.debug("AuthnResponse : {}", authnResponse);
        return authnResponse;
    }

    public List<String> sendUserGroup(RadiusAppsConfiguration radiusAppsConfiguration, String userName){
        LOGGER.info("fetch user group");
        // Groups are looked up by the user's primary email, whatever form of name the request
        // used.
        EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(radiusAppsConfiguration.getCustomerId(), StringUtils.lowerCase(userName), Boolean.TRUE);
        List<String> groups = endUserGroupDetailsHandler.getGroupsNamesForUser(endUser.getCustomerId(), endUser.getPrimaryEmail(), false);
        return groups;
    }

    private List<Long> getGroupIdsFromEndUserGroupDetails(List<EndUserGroupDetails> endUserGroupDetails) {
        LOGGER.info("EndUserGroupDetailsHandler getGroupIdsFromEndUserGroupDetails");
        // Same mapping as the stream in getIdpPolicy, written as a plain loop.
        List<Long> userGroupIds = new ArrayList<>();
        for (EndUserGroupDetails detail : endUserGroupDetails) {
            userGroupIds.add(detail.getGroupId());
        }
        return userGroupIds;
    }

    public byte[] hexStringToByteArray(String hex) {
        // Converts pairs of hex digits to bytes. The loop starts at index 2, so the first two
        // characters are not converted and data[0] stays 0; callers decode the result as UTF-8 and
        // trim it, which drops that leading zero character. Example: 8 characters give a 4-byte
        // array whose bytes 1 to 3 come from characters 2 to 7.
        int l = hex.length();
        byte[] data = new byte[l / 2];
        for (int i = 2; i < l; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
        }
        return data;
    }

    public EndUser getRadiusEndUserDetails(Long customerId, String usernameOrEmail) throws Exception {
        LOGGER.info("getRadiusEndUserDetails Username/Email: " + usernameOrEmail);
        // A null name fails in checkNotNull before the DAO is called.
        ValidationUtils.checkNotNull(usernameOrEmail, "Username Or Email is null");
        EndUser endUser = radiusAuditDao.getRadiusEndUserDetails(customerId, usernameOrEmail);
        return endUser;
    }

    public void handleRadiusRequest(EndUserKey endUserKey, StatusCode statusCode) {
        // Entry point that allows forwarding through MQ when the registry reports
        // RADIUS_INCORRECT_SERVER_ID.
        sendRadiusResponse(endUserKey, statusCode, true);
    }

    public void sendRadiusResponse(EndUserKey endUserKey, StatusCode statusCode) {
        // Sends only from this instance; the false flag means nothing is published to MQ.
        sendRadiusResponse(endUserKey, statusCode, false);
    }

    public void sendRadiusResponse(EndUserKey endUserKey, StatusCode statusCode, boolean publishToMq) {
        RadiusDatagramEssentials radiusPacket;
        try {
            // The saved request and reply for this user come from RadiusPacketRegistry; a
            // SystemException ends the call without sending.
            radiusPacket = RadiusPacketRegistry.getRadiusDatagramEssentials(endUserKey);
        } catch (SystemException se) {
            LOGGER.trace("There was an issue handling radius request", se);
            // With publishToMq and the RADIUS_INCORRECT_SERVER_ID error, the user key and status
            // are published through the MQ listener as a handleRadius JSON message.
            if (publishToMq && se.getErrorCode().equals(SystemErrorCode.RADIUS_INCORRECT_SERVER_ID)) {
                JSONObject functionArguments = new JSONObject();
                functionArguments.put("endUserKey", endUserKey.toJSON());
                functionArguments.put("statusCode", statusCode.toString());
                JSONObject radiusResponse = new JSONObject();
                radiusResponse.put("handleRadius", functionArguments);
                listener.createAndSendMqPacket(radiusResponse);
            }
            return;
        }
        // No saved packet means there is nothing to answer.
        if (radiusPacket == null) {
            return;
        }
        RadiusServer radiusServer = RadiusService.getServer();
        // DENIED becomes Access-Reject (3) and FAILED becomes type 27; any other status keeps the
        // type already on the saved packet.
        if (StatusCode.DENIED.equals(statusCode)) {
            radiusPacket.getPacket().setPacketType(3);
        } else if (StatusCode.FAILED.equals(statusCode)) {
            radiusPacket.getPacket().setPacketType(27);
        }
        // Denied or failed replies drop every attribute except Reply-Message (type 18), so no
        // accept attributes stored earlier are sent.
        if (StatusCode.DENIED.equals(statusCode) || StatusCode.FAILED.equals(statusCode)) {
            List<RadiusAttribute> attributes = radiusPacket.getPacket().getAttributes();
            attributes.removeIf(attr -> attr.getAttributeType() != 18);
        }
        RadiusPacket request = radiusPacket.getRequest();
        // Attribute 79 is EAP-Message and vendor 311 type 25 is MS-CHAP2-Response; each selects
        // the finalizer that matches how the request was authenticated.
        boolean hasEap = request != null && request.getAttributes(79) != null && !request.getAttributes(79).isEmpty();
        boolean hasMsChapV2 = request != null && request.getAttribute(311, 25) != null;
        if(hasEap) {
            LOGGER.debug("sendRadiusResponse: Detected EAP (attr 79) in request \u2013 applying EAP finalizer");
            // EAP type 21 is TTLS; any other EAP type is finished as EAP-MSCHAPv2.
            int eapType =  extractEapType(request.getAttribute(79).getAttributeData());
            if(21 == eapType) {
                setEapTtlsSuccessOrFailure(statusCode, radiusPacket);
            } else {
                setEapMschapv2SuccessOrFailure(statusCode, radiusPacket);
            }
        }
        if(hasMsChapV2) {
            LOGGER.debug("sendRadiusResponse: Detected MS-CHAPv2 (VSA 311/25) in request \u2013 applying MSCHAPv2 finalizer");
            setMschapv2SuccessOrFailure(statusCode, radiusPacket);
        }
        // The audit update runs before sending because it rewrites the packet: it replaces
        // Reply-Message and turns any type other than 2 or 3 into 3. Example: FAILED sets type 27
        // above, and the audit step turns it into a reject with the link-expired text.
        updateOOBRadiusAudit(endUserKey, radiusPacket);
        try {
            radiusServer.getAuthSocket().send(radiusServer.makeDatagramPacket(radiusPacket));
        } catch (IOException e) {
            LOGGER.error(e.getMessage(), e);
        } finally {
            // The registry entry is removed whether or not the send succeeded.
            RadiusPacketRegistry.removeRadiusDatagramEssentials(endUserKey);
        }
    }

    public int extractEapType(byte[] eapPacket) {
        // Byte 4 of an EAP packet is its Type field, after code, identifier and the two-byte
        // length, so shorter data throws IllegalArgumentException. Example: 21 is TTLS and 26 is
        // MSCHAPv2.
        if (eapPacket.length < 5) {
            throw new IllegalArgumentException("Invalid EAP packet");
        }
        return Byte.toUnsignedInt(eapPacket[4]);
    }

    public List<RadiusAudit> getRadiusAuditReport(RadiusAuditReport radiusAuditReport) {
        LOGGER.debug("radiusAuditReport for customer: {}", radiusAuditReport.toString());
        List<RadiusAudit> radiusAuditList = radiusAuditDao.getRadiusAuditForEndUser(radiusAuditReport);
        LOGGER.debug("Radius Audit for End Users Size: " + radiusAuditList.size());
        for (RadiusAudit radiusAudit : radiusAuditList) {
            // Stored times are UTC; each row is shifted by the report's time zone offset, which
            // changes the returned objects in place.
            radiusAudit.setCreationDttm(Utility.convertUTCTimeInLocaleTimestamp(radiusAudit.getCreationDttm(), Long.valueOf(radiusAuditReport.getTimeZoneOffSet())));
            radiusAudit.setLastUpdatedDttm(Utility.convertUTCTimeInLocaleTimestamp(radiusAudit.getLastUpdatedDttm(), Long.valueOf(radiusAuditReport.getTimeZoneOffSet())));
        }
        return radiusAuditList;
    }

    @Auditing(
            event = "radius.audit.generate",
            auditType = AuditType.RADIUS
    )
    public void addRadiusAudit(RadiusAppsConfiguration radiusConfig, String message, AccessRequest accessRequest,
                               RadiusPacket packet, RadiusResponse radiusResponse, InetSocketAddress client, String radiusCompletionStatus, String vendorName, String authType, EndUser endUser){
        RadiusAudit radiusAudit = new RadiusAudit();
        // The audited address prefers Calling-Station-Id, then Framed-IP-Address, then an empty
        // string.
        String framedId = accessRequest.getAttribute("Framed-IP-Address") == null ? "" : accessRequest.getAttribute("Framed-IP-Address").getAttributeValue();
        String callingStationId = accessRequest.getAttribute("Calling-Station-Id") == null ? "": accessRequest.getAttribute("Calling-Station-Id").getAttributeValue();
        framedId = StringUtils.isEmpty(callingStationId) ? framedId : callingStationId;
        vendorName = vendorName == null ? "" : vendorName;
        // User-Password lines are removed before the request text is stored; see
        // removeAndModifyAccessRequestForView.
        String accessRequestToBeSaved = removeAndModifyAccessRequestForView(accessRequest.toString());
        String packetResponse = "";
        String packetTypeName = "";
        String packetType = "";
        // A sent packet is audited as it is; without one, the text is built from the
        // RadiusResponse's code, attributes and message, and with neither the type and text stay
        // empty.
        if(Objects.nonNull(packet)) {
             packetResponse = removeAndModifyAccessRequestForView(packet.toString());
             packetTypeName = packet.getPacketTypeName();
             packetType = String.valueOf(packet.getPacketType());
        }
        else if(Optional.ofNullable(radiusResponse).isPresent()) {
            int responseCode = radiusResponse.getResponseCode();
            List<RadiusAttribute> attributes = Optional.ofNullable(radiusResponse.getAttributes()).orElse(Collections.emptyList());
            packetTypeName = RadiusPacket.getResponseCodeName(responseCode);
            packetType = String.valueOf(responseCode);
            packetResponse = radiusResponseString(accessRequest.getPacketIdentifier(), packetTypeName, attributes, message, radiusResponse);
        }

        radiusAudit.setCustomerId(radiusConfig.getCustomerId());
        radiusAudit.setUserName(accessRequest.getUserName());
        radiusAudit.setApplicationName(radiusConfig.getClientName());
        radiusAudit.setRadiusRequestAttrs(accessRequestToBeSaved);
        radiusAudit.setVendorName(vendorName);
        radiusAudit.setStatus(radiusCompletionStatus);
        radiusAudit.setRequestType(packetTypeName);
        radiusAudit.setRequestCode(packetType);
        radiusAudit.setSourceIp(client.getHostString());
        radiusAudit.setFramedIp(framedId);
        radiusAudit.setCreationDttm(Utility.getCurrentTimestampInUTC());
        radiusAudit.setLastUpdatedDttm(Utility.getCurrentTimestampInUTC());
        radiusAudit.setMessage(message);
        radiusAudit.setAuthenticationMethod(authType);

        radiusAudit.setSessionId("");
        radiusAudit.setSessionTime(0L);
        radiusAudit.setInputOctet(0L);
        radiusAudit.setOutputOctet(0L);
        // NUL characters are stripped from the stored response text; the copy given to
        // AuditManager below keeps them.
        radiusAudit.setRadiusResponse(sanitizeString(packetResponse));

        // Set audit context from the radius application (also when the user is unknown)
        AuditManager.getStore().setCustomerId(radiusConfig.getCustomerId());
        AuditManager.getStore().setIpAddress(client.getAddress().getHostAddress());
        AuditManager.getStore().setTarget(radiusConfig.getClientName(), "RADIUS", radiusConfig.getClientName());

        // An unknown user is recorded under the name from the request with empty role and display
        // name.
        if (endUser == null) {
            AuditManager.getStore().setActor(accessRequest.getUserName(), "", "");
        } else {
            AuditManager.getStore().setActor(endUser.getUsername(), endUser.getRole(), String.format("%s %s", endUser.getFname(), endUser.getLname()));
        }

        //Try to update audit into DB
        if (StringUtils.equalsIgnoreCase("BLOCKED", radiusCompletionStatus)) {
            // Blocked requests go to the hourly table and never to upsertRadiusAudit.
            hourlyAuditOperationsHandler.updateRadiusBlockedAudit(radiusAudit);
            //Cancel audit as we will store as an hourly audit
            AuditManager.getStore().cancelAudit();
        } else {
            // Other statuses are upserted first, so the row is saved even if filling the audit
            // store below fails.
            auditOperationsHandler.upsertRadiusAudit(radiusAudit);
            try {
                // The completion status maps to an AuditStatus by turning dashes into underscores
                // and upper-casing, so completed becomes COMPLETED. A name without a matching
                // constant throws, is logged, and leaves the store partly filled. Only FAILED
                // carries the message as its reason.
                AuditStatus auditStatus = AuditStatus.valueOf(StringUtils.replace(radiusCompletionStatus, "-", "_").toUpperCase());
                String reason = auditStatus == AuditStatus.FAILED ? message : null;
                AuditManager.getStore().setCustomerId(radiusConfig.getCustomerId())
                        .setUserName(accessRequest.getUserName())
                        .setApplicationName(radiusConfig.getClientName())
                        .setRadiusRequestAttrs(accessRequestToBeSaved)
                        .setVendorName(vendorName)
                        .setStatus(auditStatus)
                        .setRequestType(packetTypeName)
                        .setRequestCode(packetType)
                        .setSourceIp(client.getHostString())
                        .setFramedIp(framedId)
                        .setCreatedDttm(Utility.getCurrentTimestampInUTC())
                        .setLastUpdatedDttm(Utility.getCurrentTimestampInUTC())
                        .setDisplayMessage(message)
                        .setReason(reason)
                        .setAuthenticationMethod(authType)
                        .setSessionId("")
                        .setSessionTime(0L)
                        .setInputOctet(0L)
                        .setOutputOctet(0L)
                        .setRadiusResponse(packetResponse)
                        .setCorrelationId(correlationIdHandler.getCorrelationIdFromContext());
            } catch (Exception e) {
                LOGGER.error("Error occurred while saving the Auditing, audit might not work properly", e);
            }
        }
    }

    @Auditing(
            event = "radius.accounting.audit.generate",
            auditType = AuditType.RADIUS
    )
    public void addRadiusAccountingAudit(RadiusAppsConfiguration radiusConfig, String message, AccountingRequest accountingRequest, RadiusPacket packet, InetSocketAddress client, String radiusCompletionStatus,String vendorName, String authType) throws RadiusException {
        LOGGER.trace("addRadiusAccountingAudit");
        RadiusAudit radiusAudit = new RadiusAudit();
        String nasIP = accountingRequest.getAttributeValue("NAS-IP-Address") == null ? "" : accountingRequest.getAttributeValue("NAS-IP-Address");
        // Address preference is Calling-Station-Id, then Framed-IP-Address, then NAS-IP-Address,
        // then an empty string.
        String framedId = accountingRequest.getAttributeValue("Framed-IP-Address") == null ? nasIP : accountingRequest.getAttributeValue("Framed-IP-Address");
        String callingStationId = accountingRequest.getAttribute("Calling-Station-Id") == null ? "": accountingRequest.getAttribute("Calling-Station-Id").getAttributeValue();
        framedId = StringUtils.isEmpty(callingStationId) ? framedId : callingStationId;
        String sessionId = accountingRequest.getAttribute("Acct-Session-Id") == null ? "" : accountingRequest.getAttribute("Acct-Session-Id").getAttributeValue();
        // Missing counters default to 0; a non-numeric value throws NumberFormatException out of
        // the method, since these parses sit outside any try.
        Long sessionTime = accountingRequest.getAttribute("Acct-Session-Time") == null ? 0L : Long.parseLong(accountingRequest.getAttribute("Acct-Session-Time").getAttributeValue());
        Long inputOctet = accountingRequest.getAttribute("Acct-Input-Octets") == null ? 0L : Long.parseLong(accountingRequest.getAttribute("Acct-Input-Octets").getAttributeValue());
        Long outputOctet = accountingRequest.getAttribute("Acct-Output-Octets") == null ? 0L : Long.parseLong(accountingRequest.getAttribute("Acct-Output-Octets").getAttributeValue());
        String username = accountingRequest.getUserName();
        // The name is not lower-cased here, and a missing user only changes how the actor is
        // recorded below.
        EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(radiusConfig.getCustomerId(), username, false);
        // The stored session id is a hash of the session id and user name, not the raw
        // Acct-Session-Id.
        sessionId = createSessionIDForAccounting(sessionId, username);
        String accountingRequestToBeSaved = removeAndModifyAccessRequestForView(accountingRequest.toString());
        String radiusReponse = removeAndModifyAccessRequestForView(packet.toString());

        radiusAudit.setCustomerId(radiusConfig.getCustomerId());
        radiusAudit.setUserName(username);
        radiusAudit.setApplicationName(radiusConfig.getClientName());
        radiusAudit.setRadiusRequestAttrs(accountingRequestToBeSaved);
        radiusAudit.setVendorName(vendorName);
        radiusAudit.setStatus(radiusCompletionStatus);
        radiusAudit.setRequestType("Accounting-Request");
        radiusAudit.setRequestCode(Integer.toString(packet.getPacketType()));
        radiusAudit.setSourceIp(client.getHostString());
        radiusAudit.setFramedIp(framedId);
        radiusAudit.setCreationDttm(Utility.getCurrentTimestampInUTC());
        radiusAudit.setLastUpdatedDttm(Utility.getCurrentTimestampInUTC());
        radiusAudit.setMessage(message);
        radiusAudit.setAuthenticationMethod(authType);

        radiusAudit.setSessionId(sessionId);
        radiusAudit.setSessionTime(sessionTime);
        radiusAudit.setInputOctet(inputOctet);
        radiusAudit.setOutputOctet(outputOctet);
        radiusAudit.setRadiusResponse(radiusReponse);

        // Only a start record is upserted and written to the audit store. Any other non-empty
        // status goes to the hourly accounting table and cancels the per-request audit, and an
        // empty status stores nothing.
        if(StringUtils.equalsIgnoreCase("start", radiusCompletionStatus)) {
            auditOperationsHandler.upsertRadiusAudit(radiusAudit);
            // Set audit context from the radius application (also when the user is unknown)
            AuditManager.getStore().setCustomerId(radiusConfig.getCustomerId());
            AuditManager.getStore().setIpAddress(client.getAddress().getHostAddress());
            AuditManager.getStore().setTarget(radiusConfig.getClientName(), "RADIUS", radiusConfig.getClientName());
            if (endUser == null) {
                AuditManager.getStore().setActor(username, "", "");
            } else {
                AuditManager.getStore().setActor(endUser.getUsername(), endUser.getRole(), String.format("%s %s", endUser.getFname(), endUser.getLname()));
            }
            //Try to update audit into DB
            try {
                AuditManager.getStore().setCustomerId(radiusConfig.getCustomerId())
                        .setUserName(accountingRequest.getUserName())
                        .setApplicationName(radiusConfig.getClientName())
                        .setRadiusRequestAttrs(accountingRequestToBeSaved)
                        .setVendorName(vendorName)
                        .setStatus(AuditStatus.valueOf(StringUtils.replace(radiusCompletionStatus, "-", "_").toUpperCase()))
                        .setRequestType("Accounting-Request")
                        .setRequestCode(Integer.toString(packet.getPacketType()))
                        .setSourceIp(client.getHostString())
                        .setFramedIp(framedId)
                        .setCreatedDttm(Utility.getCurrentTimestampInUTC())
                        .setLastUpdatedDttm(Utility.getCurrentTimestampInUTC())
                        .setDisplayMessage(message)
                        .setReason(message)
                        .setAuthenticationMethod(authType)
                        .setSessionId(sessionId)
                        .setSessionTime(sessionTime)
                        .setInputOctet(inputOctet)
                        .setOutputOctet(outputOctet)
                        .setRadiusResponse(radiusReponse)
                        .setCorrelationId(correlationIdHandler.getCorrelationIdFromContext());
            } catch (Exception e) {
                LOGGER.error("Error occurred while saving the Auditing, audit might not work properly",e);
            }

        } else  if(!StringUtils.isEmpty(radiusCompletionStatus)){
            hourlyAuditOperationsHandler.updateRadiusAccountingAudit(radiusAudit);
            //Cancel audit as we will store as an hourly audit
            AuditManager.getStore().cancelAudit();
        }
    }

    public String createSessionIDForAccounting(String sessionId, String username){
        // SHA-256 of session id, colon and user name, so the same pair always gives the same id.
        // Example: sess42 and alice hash the text sess42:alice.
        String hashedSessionId = Hasher.getHashString(sessionId + ":" +username, "SHA-256");
        return hashedSessionId;
    }

    public String removeAndModifyAccessRequestForView(String accessRequest){
        if(StringUtils.isEmpty(accessRequest)){
            return "";
        }
        String accessRequestModified = "";
        // Lines are split on newline and each kept line is followed by ;;. Example: A,
        // User-Password: x, B on three lines gives A;;B;;.
        String[] accessRequestMap = accessRequest.split("\n");
        for (String newAccessRequest : accessRequestMap){
            // Once kept text contains Vendor-Specific, every further line starting with
            // Vendor-Specific is dropped, so only the first is stored.
            if(newAccessRequest.startsWith("Vendor-Specific") && accessRequestModified.contains("Vendor-Specific")){
                 continue;
            }
            // Password lines are never stored.
            if(newAccessRequest.startsWith("User-Password")){
                continue;
            }
            accessRequestModified += newAccessRequest + ";;";
        }
        // escapeJava turns quotes, backslashes and control characters into Java escape sequences.
        accessRequestModified = StringEscapeUtils.escapeJava(accessRequestModified);
        return accessRequestModified;
    }

    public ByteArrayInputStream getRadiusAuditCsv(RadiusAuditReport radiusAuditReport, HttpSession httpSession) {
        LOGGER.debug("Received a Radius Audit CSV Report Request ");
        LOGGER.debug("GET CSV REPORT RADIUS AUDIT for username: {}", radiusAuditReport.getUserEmail());

        LOGGER.debug("Generating CSV report..");
        ByteArrayInputStream decodedInputCSVReport = null;
        // An IOException is logged and null is returned, so callers must check for null.
        try {
            ByteArrayOutputStream baos = writeCustomerCsv(radiusAuditReport, httpSession);
            decodedInputCSVReport = new ByteArrayInputStream(baos.toByteArray());
        } catch (IOException e) {
            LOGGER.error(e.getMessage(), e);
        }
        return decodedInputCSVReport;
    }

    private ByteArrayOutputStream writeCustomerCsv(RadiusAuditReport radiusAuditReport, HttpSession session) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Comma separator, double-quote quoting, the NUL character as escape value, which opencsv
        // reads as no escaping, and LF line ends. OutputStreamWriter uses the platform default
        // charset.
        CSVWriter writer = new CSVWriter(new OutputStreamWriter(baos), ',', '"', '\0', "\n");
        List<RadiusAudit> radiusAuditList = radiusAuditDao.getRadiusAuditForEndUser(radiusAuditReport);
        Utility.syncWithTimeZoneOffset(radiusAuditList, radiusAuditReport.getTimeZoneOffSet(), RadiusAudit.class);
        String title1 = "Report: Radius Authentication";
        String title2 = "Total Audits: ";

        csvHandler.addRadiusAuditSummary(writer, radiusAuditList, radiusAuditReport, title1, title2);
        // Closing the writer flushes it, so baos holds every row only after this call.
        writer.close();
        return baos;
    }
    public ByteArrayInputStream getByteStreamOfAuditPdf(RadiusAuditReport radiusAuditReport) {
        LOGGER.debug("Get  Radius Audit Pdf Report for Username: {}", radiusAuditReport.getUserEmail());
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Errors are logged and whatever bytes were written so far are returned, possibly none.
        try {
            writeCustomerPdf(outputStream, radiusAuditReport);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
        ByteArrayInputStream decodedInputPdfReport = new ByteArrayInputStream(outputStream.toByteArray());
        return decodedInputPdfReport;
    }

    private void writeCustomerPdf(ByteArrayOutputStream outputStream, RadiusAuditReport radiusAuditReport) throws Exception {
        Document document = new Document(PageSize.A3);
        // The writer must be bound to the document before open, and close finishes the PDF into
        // outputStream.
        PdfWriter.getInstance(document, outputStream);
        document.open();
        String title = "Radius Authentication Report";
        String subject = "Radius Authentication Report";
        String keywords = "report, Radius Authentication report";

        pdfHandler.createPdfHeaders(document, radiusAuditReport.getTimeZoneOffSet(), title, subject, keywords, "Radius Authentication Report");
        List<RadiusAudit> radiusAuditList = radiusAuditDao.getRadiusAuditForEndUser(radiusAuditReport);
        Utility.syncWithTimeZoneOffset(radiusAuditList, radiusAuditReport.getTimeZoneOffSet(), RadiusAudit.class);
        String msgTitle = "Total Entries: " + radiusAuditList.size();
        pdfHandler.displayUsersWithDate(document, msgTitle, radiusAuditReport.getFromDate(), radiusAuditReport.getToDate(), radiusAuditReport.getUtcId());
        pdfHandler.addSubTitleToDocument(document, "Total Radius EndUser Usage Summary");
        pdfHandler.addRadiusAuditToDocument(document, radiusAuditList);
        document.close();
    }

    public void hasUserCrossedRateLimit(Long customerId, String userName, String clientIp, RadiusAppsConfiguration radiusAppsConfiguration, Boolean throwException) {
        LOGGER.trace("hasUserCrossedRateLimit() - checking rate limit for: {}", userName);
        // Delegates entirely to registryHandler with customer, user, client IP and app; nothing is
        // returned.
        registryHandler.getOrAddIfUserIsPresentInRegistry(customerId, userName, clientIp, radiusAppsConfiguration);
    }

    public ResponseTemplate isUserAllowedInAdaptive(IdpPolicy idpPolicy, String primaryEmail, AccessRequest accessRequest){
        LOGGER.trace("isUserAllowedInAdaptive");
        ResponseTemplate jsonResponseMessage = new ResponseTemplate();
        // Starts as SUCCESS; the first denying check returns FAILED with its message, so the time
        // check is skipped after an IP denial.
        jsonResponseMessage.setStatus(StatusCode.SUCCESS);
        if (idpPolicy.getEnableRbaIp()) {
            LOGGER.trace("radius authentication flow check for ip restriction.");
            ActiveUsageAuthTypeRegistry.updateTransactionType(correlationIdHandler.getCorrelationIdFromContext(), "ADAPTIVE");
            // The Calling-Station-Id is the address checked against the IP rules, empty when
            // absent.
            String callingStationId = accessRequest.getAttribute("Calling-Station-Id") == null ? "": accessRequest.getAttribute("Calling-Station-Id").getAttributeValue();
            FPUserSessionAttributes fpUserSessionAttributes = new FPUserSessionAttributes(idpPolicy.getCustomerId(), primaryEmail, null, null, null,null,null,idpPolicy.getGroupId(), callingStationId, null, null, null);
            fpUserSessionAttributes.setRbaConfigurationId(idpPolicy.getCustomerRbaConfigurationId());
            RbaPolicyDecision ipDecision = ipHandler.checkIPAllowedorDenied(fpUserSessionAttributes);
            LOGGER.trace("IP Decision: {}", ipDecision.getAction());
            if (ipDecision.getAction().equals(RbaPolicyDecision.DECISION_DENY.getAction())) {
                LOGGER.debug("isUserAllowedInAdaptive() -> This IP is not allowed to login");
                jsonResponseMessage.setStatus(StatusCode.FAILED);
                jsonResponseMessage.setMessage(Messages.getMessage("error.blocked.ip"));
                return jsonResponseMessage;
            }
        }
        if (idpPolicy.getEnableRbaTimeOfAccess()){
            LOGGER.trace("radius authentication flow check for time based restriction.");
            ActiveUsageAuthTypeRegistry.updateTransactionType(correlationIdHandler.getCorrelationIdFromContext(), "ADAPTIVE");
            Date date = new Date();
            // The time checked is the current server time formatted with English day and month
            // names and the zone, in the pattern E, dd MMM yyyy HH:mm:ss z.
            SimpleDateFormat sdf = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
            String startTime = sdf.format(date);
            FPUserSessionAttributes fpUserSessionAttributes = new FPUserSessionAttributes(idpPolicy.getCustomerId(), primaryEmail, null, null, null, null,startTime,idpPolicy.getGroupId(), null, null, null, null);
            fpUserSessionAttributes.setRbaConfigurationId(idpPolicy.getCustomerRbaConfigurationId());
            RbaPolicyDecision timeDecision = timeOfAccessHandler.checkTimeAllowedOrDenied(fpUserSessionAttributes);
            LOGGER.trace("Time Decision: {}", timeDecision.getAction());
            if(timeDecision.getAction().equals(RbaPolicyDecision.DECISION_DENY.getAction())){
                LOGGER.debug("isUserAllowedInAdaptive() -> Login at this time is not allowed.");
                jsonResponseMessage.setStatus(StatusCode.FAILED);
                jsonResponseMessage.setMessage(Messages.getMessage("error.blocked.time"));
                return jsonResponseMessage;
            }
        }
        return jsonResponseMessage;
    }

    /**
     * This function is responsible for updating an out of band radius audit on successful or failed authentication, audit is updated in radius audit table.
     * Audit is updated on the basis of userName, username and status of the audit  is updated to "COMPLETED" if audit packet type is "ACCESS_ACCEPT" ,"FAILED" if the packet type is "ACCESS_REJECT".
     * RadiusResponse string is also set accordingly along with source ip and update date.
     *
     * @param endUserKey
     * @param radiusDatagramEssentials
     */

    public void updateOOBRadiusAudit(EndUserKey endUserKey, RadiusDatagramEssentials radiusDatagramEssentials) {

        LOGGER.trace("updateOOBRadiusAudit Updating Radius Audit for Out of Band methods");
        RadiusPacket packet = radiusDatagramEssentials.getPacket();
        AccessRequest accessRequest = (AccessRequest) radiusDatagramEssentials.getRequest();
        String username = accessRequest.getUserName();

        // The user is found by the key's email and is used only for the preferred locale.
        EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(endUserKey.getCustomerId(), endUserKey.getEmail(), Boolean.TRUE);
        Locale preferredLocale = LocaleUtils.getPreferredLocale(endUser);

        String message;
        // Type 2 (accept) gets the welcome text and 3 (reject) the not-authenticated text. Any
        // other type, such as 27 set for FAILED, becomes a reject with the link-expired text.
        if(packet.getPacketType() == 2){
            message = String.format(Messages.getMessage("radius.welcome.msg", preferredLocale), username);
        } else if (packet.getPacketType() == 3) {
            message = String.format(Messages.getMessage("radius.msg.not.authenticated", preferredLocale), username);
        } else {
            message = Messages.getMessage("link.expired.msg", preferredLocale);
            packet.setPacketType(3);
        }

        // Falls back to the host name when no textual address is available.
        String sourceIp = radiusDatagramEssentials.getAddress().getHostAddress() != null ? radiusDatagramEssentials.getAddress().getHostAddress() :  radiusDatagramEssentials.getAddress().getHostName();
        // COMPLETED only for an accept, read after the type may have been changed to 3.
        String radiusAuthenStatus = packet.getPacketType() == 2 ? "COMPLETED" : "FAILED";
        // The old Reply-Message is replaced, so the packet sent afterwards carries this message.
        packet.removeAttribute(packet.getAttribute("Reply-Message"));
        packet.addAttribute("Reply-Message", message);
        String radiusResponse = removeAndModifyAccessRequestForView(packet.toString());

        // Publishes the result through RabbitMQ first, then upserts the audit row with the final
        // status, message and source address.
        sendRadiusAuditRequestData(endUserKey.getCustomerId(),
                packet.getPacketType() == 2 ? AuditStatus.SUCCESS : AuditStatus.DENIED,
                message, sourceIp, radiusResponse, radiusAuthenStatus, packet, username);

        RadiusAudit radiusAudit = new RadiusAudit();
        radiusAudit.setCustomerId(endUserKey.getCustomerId());
        radiusAudit.setUserName(username);
        radiusAudit.setRadiusResponse(radiusResponse);
        radiusAudit.setStatus(radiusAuthenStatus);
        radiusAudit.setRequestType(packet.getPacketTypeName());
        radiusAudit.setRequestCode(Integer.toString(packet.getPacketType()));
        radiusAudit.setMessage(message);
        radiusAudit.setSourceIp(sourceIp);
        radiusAudit.setLastUpdatedDttm(Utility.getCurrentTimestampInUTC());
        auditOperationsHandler.upsertRadiusAudit(radiusAudit);

    }

    private String sendRadiusAuditRequestData(Long customerId, AuditStatus status,
                                              String message, String sourceIp, String radiusResponse, String radiusAuthenStatus, RadiusPacket packet,
                                              String username) {
        LOGGER.debug("Sending Radius Audit request data for Customer : {}", customerId);
        try {
            Audit audit = new Audit();
            String currentStatus = String.valueOf(status.getStatus()).trim();
            // The audit outcome is COMPLETED for a success status, and FAILED with the message as
            // reason otherwise.
            if(AuditStatus.isSuccess(currentStatus)){
                audit.setAuditStatus(AuditStatus.COMPLETED,null);
            } else {
                audit.setAuditStatus(AuditStatus.FAILED,message);
            }
            audit.setCustomerId(customerId);
            audit.setDisplayMessage(message);
            audit.setCorrelationId(String.valueOf(correlationIdHandler.getCorrelationIdFromContext()));

            AuditStore auditStore = new AuditStore("radius.audit.generate");
            auditStore.setRadiusResponse(radiusResponse)
                    .setCustomerId(customerId)
                    .setStatus(AuditStatus.valueOf(StringUtils.replace(radiusAuthenStatus, "-", "_").toUpperCase()))
                    .setUserName(username)
                    .setDisplayMessage(message)
                    .setRequestType(packet.getPacketTypeName())
                    .setRequestCode(Integer.toString(packet.getPacketType()))
                    .setSourceIp(sourceIp)
                    .setLastUpdatedDttm(Utility.getCurrentTimestampInUTC());

            com.lanvirio.audit.dto.RadiusAudit radiusTrafficAudit = new com.lanvirio.audit.dto.RadiusAudit(audit, auditStore);
            radiusTrafficAudit.setRespondedAt(Utility.getCurrentTimestampInUTC());

            // The writer bean is wrapped in a new AuditManager right before the static writeAudits
            // call, which sends this single audit.
            RabbitMQAuditWriter rabbitMQAuditWriter = (RabbitMQAuditWriter) StaticContextHolder.getBean(RabbitMQAuditWriter.class);
            new AuditManager(rabbitMQAuditWriter);
            AuditManager.writeAudits(new IAudit[]{radiusTrafficAudit});
        } catch (Exception e) {
            // Any failure is logged and reported as the FAILED status string instead of being
            // thrown.
            LOGGER.error("Error sending Radius audit for update", e);
            return AuditStatus.FAILED.getStatus();
        }
        return AuditStatus.SUCCESS.getStatus();
    }

    @Auditing(
            event = "user.update.password"
    )
    public RadiusResponse changePassword(EndUser user, String password, String userIp) {
        try {
            endUserHandler.updateEndUserPassword(user, password, userIp);
            // Success answers with a challenge (code 11) carrying the confirmation text; any
            // exception gives a reject and a failure audit.
            return new RadiusResponse(11,"Password changed successfully!");
        } catch (Exception e) {
            LOGGER.error(e);
            LOGGER.trace(e.getMessage(), e);
            setFailureAudit(user, e);
            return new RadiusResponse(3,"Error occurred while changing password.");
        }
    }
    private void attachEapFailureIfPresent(RadiusResponse response, org.tinyradius.packet.EAP.EAP request) {
        if (request != null) {
            // The EAP failure reuses the identifier of the peer's EAP message; without an EAP
            // message nothing is attached.
            response.setEapResponse(EapMessageFactory.eapFailure(request.getId()));
        }
    }

    public RadiusResponse invokeOOBAndCheckAdaptive(IdpPolicy idpPolicy, EndUser endUser, RadiusAppsConfiguration radiusAppsConfiguration, String deviceDetails,
                                                    String callingStationId, AccessRequest accessRequest, EAP eapRequestPacket, int eapType) throws Exception {
        RadiusResponse radiusResponse = new RadiusResponse(3);
        // State (attribute 24) is decoded as in extractState and names the Redis session keys for
        // all three methods; without it the state is empty and each key ends in a colon.
        String state = Optional.ofNullable(accessRequest.getAttribute(24))
                .map(RadiusAttribute::getAttributeValue)
                .map(this::hexStringToByteArray)
                .map(bytes -> new String(bytes, StandardCharsets.UTF_8).trim())
                .orElse("");
        String eapTtlsSessionKey = redisKeyForEapTtls(state);
        String eapMschapv2SessionKey = redisKeyForEapMschapv2(state);
        String mschapv2SessionKey = redisKeyForMschapv2(state);
        // An adaptive denial or a disabled user rejects with an EAP failure when an EAP packet
        // exists, and deletes the session of the current EAP type (26 EAP-MSCHAPv2, 21 TTLS).
        ResponseTemplate isUserAllowedInAdaptive = isUserAllowedInAdaptive(idpPolicy, endUser.getPrimaryEmail(), accessRequest);
        Locale preferredLocale = LocaleUtils.getPreferredLocale(endUser);
        if (StatusCode.FAILED.equals(isUserAllowedInAdaptive.getStatus())) {
            LOGGER.debug("Adaptive policy rejection: {}", isUserAllowedInAdaptive.getMessage());
            radiusResponse.setCustomMessage(isUserAllowedInAdaptive.getMessage());
            attachEapFailureIfPresent(radiusResponse, eapRequestPacket);
            // Both ifs test one value, so at most one session is ended.
            if(26 == eapType) {
                endSessionEapMschapv2(eapMschapv2SessionKey);
            } if (21 == eapType) {
                endSessionEapTtls(eapTtlsSessionKey);
            }
            return radiusResponse;
        }
        if (idpAuthenticationHandler.isUserDisabled(endUser.getCustomerId(), endUser, passwordPolicyHandler.getPasswordPolicyForCustomer(endUser.getCustomerId()))) {
            LOGGER.debug("User is Disabled due to Failed Login Attempts");
            radiusResponse.setCustomMessage(Messages.getMessage("error.authorization", preferredLocale));
            attachEapFailureIfPresent(radiusResponse, eapRequestPacket);
            if(26 == eapType) {
                endSessionEapMschapv2(eapMschapv2SessionKey);
            } if (21 == eapType) {
                endSessionEapTtls(eapTtlsSessionKey);
            }
            return radiusResponse;
        }

        // Boolean.TRUE.equals treats null flags as false. adaptive needs IP or time checks
        // together with forced 2FA, the same rule used for MFA in invokeMfa.
        boolean secondFactorMandatory = Boolean.TRUE.equals(idpPolicy.getIsSecondFactorMandatory());
        boolean adaptive = (Boolean.TRUE.equals(idpPolicy.getEnableRbaIp()) || Boolean.TRUE.equals(idpPolicy.getEnableRbaTimeOfAccess())) && Boolean.TRUE.equals(idpPolicy.getForce_2faOnLogin());

        // No MFA is needed, so the final accept is built from key material saved in Redis under
        // the state key.
        if (!secondFactorMandatory && !adaptive) {
            // EAP : Final ACCESS-ACCEPT response for EAP authentication
            if (eapRequestPacket == null) {
                // EAP : No EAP in play
                if(eapType == 0) {
                    // eapType 0 with no EAP packet is plain MS-CHAPv2, whose session already holds
                    // encoded MPPE keys and the MS-CHAPv2 response. A missing session gives a
                    // reject that still carries the user and email.
                    Mschapv2Session mschapv2Session = (Mschapv2Session) redisTemplate.opsForValue().get(mschapv2SessionKey);

                    if(mschapv2Session == null) {
                        LOGGER.warn("MSCHAPv2: Missing MPPE session [state={}, key={}]", state, eapMschapv2SessionKey);
                        redisTemplate.delete(mschapv2SessionKey);
                        radiusResponse.setEndUser(endUser);
                        radiusResponse.setEmail(endUser.getPrimaryEmail());
                        return radiusResponse;
                    }
                    radiusResponse.setResponseCode(2);
                    radiusResponse.setMppeSendKeyEncoded(mschapv2Session.getMppeSendKeyEncoded());
                    radiusResponse.setMppeRecvKeyEncoded(mschapv2Session.getMppeRecvKeyEncoded());
                    radiusResponse.setMschapv2ResponseMessage(mschapv2Session.getMschapv2ResponseMessage());
                    radiusResponse.setEndUser(endUser);
                    radiusResponse.setEmail(endUser.getPrimaryEmail());
                    return radiusResponse;
                }
                // Any other type without an EAP packet cannot be answered with an EAP success, so
                // it is rejected.
                LOGGER.warn("EAP : Missing EAP request context \u2014 cannot construct Access-Accept");
                return new RadiusResponse(3);
            }

            RadiusResponse response = new RadiusResponse(2);
            // The EAP success uses the identifier of the incoming EAP message.
            response.setEapResponse(EapMessageFactory.eapSuccess(eapRequestPacket.getId()));

            // Both session kinds are read; when both exist, the EAP-MSCHAPv2 one is used.
            EapMschapv2Session eapMschapv2Session = (EapMschapv2Session) redisTemplate.opsForValue().get(eapMschapv2SessionKey);
            EapTtlsSession eapTtlsSession = (EapTtlsSession) redisTemplate.opsForValue().get(eapTtlsSessionKey);

            if (eapMschapv2Session == null && eapTtlsSession == null) {
                LOGGER.warn("EAP : Missing MPPE session \u2014 cannot complete authentication [state={}, key={}]", state, eapMschapv2SessionKey);
                return new RadiusResponse(3);
            }

            byte[] mppeSendKeyEncoded = new byte[0];
            byte[] mppeRecvKeyEncoded = new byte[0];

            if (eapMschapv2Session != null) {
                // MS-CHAPv2 keys are encrypted with the shared secret and this request's
                // authenticator, since MPPE keys in a reply are salted with the Request
                // Authenticator.
                byte[] sharedSecret = eapMschapv2Session.getSharedSecret().getBytes();
                if (sharedSecret == null || sharedSecret.length == 0
                        || eapMschapv2Session.getMppeSendKey() == null
                        || eapMschapv2Session.getMppeRecvKey() == null) {
                    LOGGER.warn("EAP-MSCHAPv2: Missing MPPE material \u2014 cannot complete authentication [state={}]", state);
                    return new RadiusResponse(3);
                }
                byte[] requestAuthenticator = accessRequest.getAuthenticator();
                response.setEapmschapv2ResponseMessage(eapMschapv2Session.getEapmschapv2ResponseMessage());
                mppeSendKeyEncoded = RadiusUtil.generateEncryptedMPPEPassword(
                        eapMschapv2Session.getMppeSendKey(),
                        1024,
                        sharedSecret,
                        requestAuthenticator);
                mppeRecvKeyEncoded = RadiusUtil.generateEncryptedMPPEPassword(
                        eapMschapv2Session.getMppeRecvKey(),
                        1024,
                        sharedSecret,
                        requestAuthenticator);
            } else {
                // TTLS uses the authenticator saved with its session instead of this request's;
                // its keys go out as attributes built with types 16 and 17, and the encoded byte
                // fields stay empty.
                byte[] sharedSecret = eapTtlsSession.getSharedSecret();
                if (sharedSecret == null || sharedSecret.length == 0
                        || eapTtlsSession.getMppeSend() == null
                        || eapTtlsSession.getMppeRecv() == null) {
                    LOGGER.warn("EAP-TTLS: Missing MPPE material \u2014 cannot complete authentication [state={}]", state);
                    return new RadiusResponse(3);
                }
                byte[] requestAuthenticator = eapTtlsSession.getRequestAuthenticator();
                RadiusAttribute mppeSendKey = AuthenticationStrategyEAPTTLS.buildMppeKeyAttribute(
                        16,
                        eapTtlsSession.getMppeSend(),
                        requestAuthenticator,
                        sharedSecret);
                RadiusAttribute mppeRecvKey = AuthenticationStrategyEAPTTLS.buildMppeKeyAttribute(
                        17,
                        eapTtlsSession.getMppeRecv(),
                        requestAuthenticator,
                        sharedSecret);
                // EAP-Key-Name is added only when the request asked for it; see
                // maybeAddEapKeyName.
                RadiusAttribute eapKeyNameAttr = maybeAddEapKeyName(
                        eapTtlsSession.getEapKeyName(),
                        accessRequest
                );
                java.util.ArrayList<RadiusAttribute> attrs = new java.util.ArrayList<>();
                attrs.add(mppeSendKey);
                attrs.add(mppeRecvKey);
                if (eapKeyNameAttr != null) {
                    attrs.add(eapKeyNameAttr);
                }
                response.setAttributes(attrs);
            }

            LOGGER.debug("EAP : Attaching MPPE keys and success response [state={}]", state);
            response.setEapResponse(EapMessageFactory.eapSuccess(eapRequestPacket.getId()));
            // The encoded arrays are empty on the TTLS path, where the keys travel as attributes
            // instead.
            response.setMppeSendKeyEncoded(mppeSendKeyEncoded);
            response.setMppeRecvKeyEncoded(mppeRecvKeyEncoded);

            // The session is deleted once the accept is built, so a later request with the same
            // state finds nothing.
            if(26 == eapType) {
                endSessionEapMschapv2(eapMschapv2SessionKey);
            }

            if (21 == eapType) {
                endSessionEapTtls(eapTtlsSessionKey);
            }
            return response;
        }

        // MFA is needed here and only out-of-band methods continue; any code-based method ends the
        // session and rejects.
        if (!isSecondFactorTypeOutOfBand(endUser)) {
            if(26 == eapType) {
                endSessionEapMschapv2(eapMschapv2SessionKey);
            }

            if (21 == eapType) {
                endSessionEapTtls(eapTtlsSessionKey);
            }
            return new RadiusResponse(3, "MFA Method not supported.");
        }

        // OOB second factor (push)
        AuthnResponse authn = challengeOutOfBand2FA(endUser, radiusAppsConfiguration, deviceDetails, callingStationId);
        // A null result is neither success nor failure and falls through to the final reject with
        // a default reason.
        AuthnTransactionStatus status = (authn != null) ? authn.getStatus() : null;

        // On success the sessions are kept: the pending response (code 8) carries the email and
        // customer id, and the finalizers called from sendRadiusResponse read these same Redis
        // keys.
        if (AuthnTransactionStatus.SUCCESS.equals(status)) {
            String msg = Messages.getMessage("accept.oob.link", preferredLocale);
            radiusResponse.setResponseCode(8);
            radiusResponse.setCustomMessage(msg);
            radiusResponse.setIs2FAEnabled(idpPolicy.getIsSecondFactorMandatory() || adaptive);
            radiusResponse.setEmail(endUser.getPrimaryEmail());
            radiusResponse.setCustomerId(endUser.getCustomerId());
            return radiusResponse;
        } else if (AuthnTransactionStatus.FAILED.equals(status) || AuthnTransactionStatus.DENIED.equals(status)) {
            if(26 == eapType) {
                endSessionEapMschapv2(eapMschapv2SessionKey);
            }
            if (21 == eapType) {
                endSessionEapTtls(eapTtlsSessionKey);
            }
            return new RadiusResponse(3);
        }

        String reason = (authn != null && authn.getMessage() != null) ? authn.getMessage() : "Authentication not completed";
        if(26 == eapType) {
            endSessionEapMschapv2(eapMschapv2SessionKey);
        }
        if (21 == eapType) {
            endSessionEapTtls(eapTtlsSessionKey);
        }
        return new RadiusResponse(3, reason);
    }

    private void endSessionEapTtls (String key) {
       // Removes both the Redis session and the certificate fragment state kept under the same
       // key.
       redisTemplate.delete(key);
       serverCertificateFragmentManager.completeSession(key);
    }

    private void endSessionEapMschapv2(String key) {
        redisTemplate.delete(key);
    }

    private String radiusResponseString(int packetIdentifier, String packetTypeName, List<RadiusAttribute> attributes,  String replyMessage, RadiusResponse radiusResponse) {
        // Works on a copy, so adding EAP attributes for the audit text leaves the response's own
        // list unchanged. The result is the type name and ID, then each attribute, the MPPE keys
        // in hex and Reply-Message, joined by ;;. Example: Access-Reject, ID 7;;Reply-Message:
        // Denied.
        List<RadiusAttribute> localAttributes = attributes == null ? new ArrayList<>() : new ArrayList<>(attributes);
        StringBuilder s = new StringBuilder();
        s.append(packetTypeName).append(", ID ").append(packetIdentifier);
        if (radiusResponse.getEapResponse() != null) {
            addEapAttributesForAudit(localAttributes, radiusResponse);
        }
        Optional.ofNullable(localAttributes)
                .filter(list -> !list.isEmpty())
                .map(list -> ";;" + list.stream()
                        .map(RadiusAttribute::toString)
                        .collect(Collectors.joining(";;")))
                .ifPresent(s::append);
        // Only the send key is tested, and both keys are printed together.
        if (radiusResponse.getMppeSendKeyEncoded() != null) {
            s.append(";;MS-MPPE-Send-Key: ")
                    .append(Utility.bytesToHex(radiusResponse.getMppeSendKeyEncoded()));
            s.append(";;MS-MPPE-Recv-Key: ")
                    .append(Utility.bytesToHex(radiusResponse.getMppeRecvKeyEncoded()));
        }
        Optional.ofNullable(replyMessage).filter(msg -> !msg.isEmpty())
                .ifPresent(msg -> s
                    .append(";;Reply-Message: ")
                    .append(msg));
        return s.toString();
    }

    private void addEapAttributesForAudit(List<RadiusAttribute> localAttributes, RadiusResponse radiusResponse) {
        // Rebuilds the EAP-Message (79) bytes and, when present, the MS-CHAP2-Success text as
        // vendor 311 type 26, so the audit shows what the reply carried.
        byte[] eapBytes = EAP.eapResponse(radiusResponse.getEapResponse());
        localAttributes.add(new RadiusAttribute(79, eapBytes));
        if(radiusResponse.getEapmschapv2ResponseMessage() != null ) {
            RadiusAttribute successResponseAttribute = new RadiusAttribute();
            successResponseAttribute.setVendorId(311);
            successResponseAttribute.setAttributeType(26);
            successResponseAttribute.setAttributeData(radiusResponse.getEapmschapv2ResponseMessage().getBytes());
            localAttributes.add(successResponseAttribute);
        }
    }

    private String sanitizeString(String input) {
        // Removes every NUL character; null stays null.
        return input == null ? null : input.replace("\0", "");
    }

    public RadiusClient createRadiusClient(String host, String secret, int socketTimeout, int retryCount) throws SocketException {
        // Builds a client for the given host and shared secret with the given socket timeout and
        // retry count.
        RadiusClient radiusClient = new RadiusClient(host, secret);
        radiusClient.setSocketTimeout(socketTimeout);
        radiusClient.setRetryCount(retryCount);
        return radiusClient;
    }
    public AccessRequest createAccessRequest(String userName, String protocol) {
        // Only the user name and auth protocol are set; the password and other attributes are left
        // to the caller.
        AccessRequest ar = new AccessRequest();
        ar.setUserName(userName);
        ar.setAuthProtocol(protocol);
        return ar;
    }

    private void setFailureAudit(EndUser user, Exception e) {
        try {
            // The actor is the customer account found by the user's customer id, and the target is
            // the end user. Any error cancels the whole audit instead of leaving it half-filled.
            Customer customer = customerHandler.getCustomer(user.getCustomerId());
            AuditManager.getStore().setCustomerId(user.getCustomerId());
            AuditManager.getStore().setActor(customer.getEmail(), customer.getCustomerType(), String.format("%s %s", customer.getFname(), customer.getLname()));
            AuditManager.getStore().setTarget(user.getPrimaryEmail(), Role.END_USER.getRoleName(), String.format("%s %s", user.getFname(), user.getLname()));
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(e.getMessage()).setDisplayMessage(e.getMessage())
                    .setAuditValue(String.format(Messages.getMessage("msg.user.update.failure"), user.getUsername()));
        } catch (Exception ex) {
            LOGGER.error("Unable to Audit");
            AuditManager.getStore().cancelAudit();
        }
    }

    private void setMschapv2SuccessOrFailure(StatusCode statusCode, RadiusDatagramEssentials radiusPacket) {
        // Vendor 311 type 25 is MS-CHAP2-Response; without it there is nothing to finish and the
        // Redis key is left alone.
        RadiusAttribute mschapv2Response = radiusPacket.getRequest().getAttribute(311, 25);
        if (mschapv2Response == null) {
            LOGGER.debug("MSCHAPv2 : No MS-CHAPv2 attribute found in request \u2014 skipping MPPE handling");
            return;
        }
        boolean failure = isFailure(statusCode);
        String state = extractState(radiusPacket);
        String key = redisKeyForMschapv2(state);
        LOGGER.info("MSCHAPv2 : Processing {} [state={}, redisKey={}]", failure ? "FAILURE" : "SUCCESS", state, key);

        try {
            if (!failure) {
                LOGGER.debug("MSCHAPv2 : SUCCESS \u2014 Retrieving MPPE keys from Redis [key={}]", key);
                // Success attaches the MS-CHAPv2 response and the MPPE keys already encoded in the
                // session; a missing session is logged and the reply goes out without them.
                Mschapv2Session entry = (Mschapv2Session) redisTemplate.opsForValue().get(key);
                if (entry != null) {
                    Authenticator.addMSCHAPV2ResponseAttributes(radiusPacket.getPacket(),
                            entry.getMschapv2ResponseMessage(),
                            entry.getMppeSendKeyEncoded(),
                            entry.getMppeRecvKeyEncoded());
                } else {
                    LOGGER.error("MSCHAPv2 : MPPE keys missing in Redis for SUCCESS (state={})", state);
                }
            } else {
                LOGGER.info("MSCHAPv2 : FAILURE \u2014 MPPE keys will not be attached");
            }
        } catch (RadiusException e) {
            LOGGER.error("MSCHAPv2: Error while attaching MS-CHAPv2 / MPPE attributes [state={}, key={}]", state, key, e);
            // A RadiusException is rethrown as a SystemException after the finally block has
            // deleted the key.
            throw new SystemException(e.getMessage(), SystemErrorCode.ADDING_RESPONSE_ATTRIBUTES_ERROR);
        } finally {
            try {
                // The session key is deleted on success, failure and error alike, so each session
                // is used at most once.
                Boolean deleted = redisTemplate.delete(key);
                LOGGER.debug("MSCHAPv2 : Deleted Redis key={} [deleted={}]", key, deleted);
            } catch (Exception ex) {
                LOGGER.warn("MSCHAPv2 : Failed to delete Redis key={} cleanly", key, ex);
            }
        }
    }

    private void setEapMschapv2SuccessOrFailure(StatusCode statusCode, RadiusDatagramEssentials radiusPacket) {
        List<RadiusAttribute> eapAttrs = radiusPacket.getRequest().getAttributes(79);
        // The first EAP-Message attribute gives the identifier; masking with 0xFF keeps it in
        // 0..255 and it is reused unchanged, because an EAP Success or Failure carries the
        // identifier of the message it answers. Example: id 7 gives 7.
        int currentEapId = extractEapId(eapAttrs.get(0));
        int nextEapId = (int) (currentEapId & 0xFF);
        boolean failure = isFailure(statusCode);
        LOGGER.info("EAP-MSCHAPv2 : Processing {} [currentEapId={}, nextEapId={}]", failure ? "FAILURE" : "SUCCESS", currentEapId, nextEapId);

        EAP reply = failure ? EapMessageFactory.eapFailure(nextEapId) : EapMessageFactory.eapSuccess(nextEapId);
        byte[] eapBytes = EAP.eapResponse(reply);
        // The EAP result is appended to whatever attributes remain on the packet, which for a
        // denial is only Reply-Message.
        radiusPacket.getPacket().getAttributes().add(new RadiusAttribute(79, eapBytes));
        LOGGER.debug("EAP-MSCHAPv2 Finalizer: Added new EAP attribute with id={}", nextEapId);
        String state = extractState(radiusPacket);
        String key = redisKeyForEapMschapv2(state);
        LOGGER.debug("EAP-MSCHAPv2 : state={}, redisKey={}", state, key);
        try {
            if (!failure) {
                LOGGER.debug("EAP-MSCHAPv2 : SUCCESS \u2014 Retrieving MPPE keys from Redis [key={}]", key);
                EapMschapv2Session entry = (EapMschapv2Session) redisTemplate.opsForValue().get(key);
                if (entry != null) {
                    LOGGER.info("EAP-MSCHAPv2 : Found MPPE keys for state={} \u2014 attaching to response", state);
                    // The MPPE keys are encrypted here from the session's shared secret and the
                    // saved request's authenticator, unlike plain MS-CHAPv2, whose session holds
                    // keys already encoded.
                    byte[] mppeSendKeyEncoded = RadiusUtil.generateEncryptedMPPEPassword(
                            entry.getMppeSendKey(), 1024, entry.getSharedSecret().getBytes(), radiusPacket.getRequest().getAuthenticator());
                    byte[] mppeRecvKeyEncoded = RadiusUtil.generateEncryptedMPPEPassword(
                            entry.getMppeRecvKey(), 1024, entry.getSharedSecret().getBytes(), radiusPacket.getRequest().getAuthenticator());
                    Authenticator.addEAPResponseAttributes(radiusPacket.getPacket(),
                            entry.getEapmschapv2ResponseMessage(),
                            mppeSendKeyEncoded,
                            mppeRecvKeyEncoded);
                } else {
                        LOGGER.info("EAP-MSCHAPv2: Expected MPPE session in Redis but found null [state={}, key={}]", state, key);
                }
            } else {
                LOGGER.info("EAP-MSCHAPV2: FAILURE \u2014 Not attaching MPPE keys [state={}]", state);
            }
        } catch (RadiusException e) {
            LOGGER.error("EAP-MSCHAPv2: Error while attaching EAP-MSCHAPv2 / MPPE attributes [state={}, key={}]", state, key, e);
            throw new SystemException(e.getMessage(), SystemErrorCode.ADDING_RESPONSE_ATTRIBUTES_ERROR);
        } finally {
            try {
                // Deleted in every outcome, as in setMschapv2SuccessOrFailure.
                Boolean deleted = redisTemplate.delete(key);
                LOGGER.debug("EAP-MSCHAPv2 Finalizer: Deleted Redis key={} [deleted={}]", key, deleted);
            } catch (Exception ex) {
                LOGGER.warn("EAP-MSCHAPv2 Finalizer: Failed to delete Redis key={} cleanly", key, ex);
            }
        }
    }

    private void setEapTtlsSuccessOrFailure(StatusCode statusCode, RadiusDatagramEssentials radiusPacket) {
        List<RadiusAttribute> eapAttrs = radiusPacket.getRequest().getAttributes(79);
        // These early returns sit before the try, so they skip the session cleanup in the finally
        // block below.
        if (eapAttrs == null || eapAttrs.isEmpty()) {
            LOGGER.warn("EAP-TTLS : Missing EAP-Message attribute in request");
            return;
        }
        int currentEapId = extractEapId(eapAttrs.get(0));
        // The identifier is reused unchanged, as in setEapMschapv2SuccessOrFailure. Example: id 12
        // gives 12.
        int nextEapId = currentEapId & 0xFF;
        boolean failure = isFailure(statusCode);
        LOGGER.info("EAP-TTLS : Processing {} [currentEapId={}, nextEapId={}]", failure ? "FAILURE" : "SUCCESS", currentEapId, nextEapId);
        EAP reply = failure ? EapMessageFactory.eapFailure(nextEapId) : EapMessageFactory.eapSuccess(nextEapId);
        byte[] eapBytes = EAP.eapResponse(reply);
        radiusPacket.getPacket().getAttributes().add(new RadiusAttribute(79, eapBytes));
        LOGGER.debug("EAP-TTLS : Added new EAP attribute with id={}", nextEapId);
        String state = extractState(radiusPacket);
        if (state == null) {
            LOGGER.warn("EAP-TTLS : Missing State attribute in terminal EAP");
            return;
        }
        String key = redisKeyForEapTtls(state);
        LOGGER.debug("EAP-TTLS : state={}, redisKey={}", state, key);
        try {
            if (!failure) {
                // Attributes of types 16 and 17 already on the packet mean keys were attached
                // before, so none are added twice; the return still runs the finally cleanup.
                boolean mppeAlreadyPresent =
                        radiusPacket.getPacket().getAttribute(16) != null
                                && radiusPacket.getPacket().getAttribute(17) != null;
                if (mppeAlreadyPresent) {
                    LOGGER.debug("EAP-TTLS : MPPE attributes already present \u2014 skipping duplicate insertion [state={}]", state);
                    return;
                }
                EapTtlsSession entry = (EapTtlsSession) redisTemplate.opsForValue().get(key);
                // With no session the EAP success goes out without MPPE keys.
                if (entry == null) {
                    LOGGER.warn("EAP-TTLS SUCCESS without MPPE session \u2014 rejecting [state={}, key={}]", state, key);
                    return;
                }
                LOGGER.debug("EAP-TTLS : Attaching MPPE keys [state={}]", state);
                RadiusAttribute mppeSendKey =
                        AuthenticationStrategyEAPTTLS.buildMppeKeyAttribute(
                                16,
                                entry.getMppeSend(),
                                entry.getRequestAuthenticator(),
                                entry.getSharedSecret());
                RadiusAttribute mppeRecvKey =
                        AuthenticationStrategyEAPTTLS.buildMppeKeyAttribute(
                                17,
                                entry.getMppeRecv(),
                                entry.getRequestAuthenticator(),
                                entry.getSharedSecret());
                RadiusAttribute eapKeyNameAttr = maybeAddEapKeyName(
                        entry.getEapKeyName(),
                        radiusPacket.getRequest()
                );
                radiusPacket.getPacket().getAttributes().add(mppeSendKey);
                radiusPacket.getPacket().getAttributes().add(mppeRecvKey);
                // EAP-Key-Name is appended only when maybeAddEapKeyName returned an attribute.
                if (eapKeyNameAttr != null) {
                    radiusPacket.getPacket().getAttributes().add(eapKeyNameAttr);
                }
            } else {
                LOGGER.debug("EAP-TTLS : FAILURE \u2014 MPPE keys not attached [state={}]", state);
            }
        } catch (RadiusException e) {
            LOGGER.error("EAP-TTLS : Error while attaching MPPE attributes [state={}, key={}]", state, key, e);
            throw new SystemException(e.getMessage(), SystemErrorCode.ADDING_RESPONSE_ATTRIBUTES_ERROR);
        } catch (Exception e) {
            // Other errors are only logged, so the reply still goes out, without the keys.
            LOGGER.error("EAP-TTLS : Unexpected error while building MPPE keys", e);
        } finally {
            try {
                // Ends the session only if it still exists in Redis.
                finalizeSessionIfTerminal(key);
                LOGGER.debug("EAP-TTLS : Session cleanup attempted for key={}", key);
            } catch (Exception ex) {
                LOGGER.warn("EAP-TTLS : Session cleanup failed for key={}", key, ex);
            }
        }
    }

    private int extractEapId(RadiusAttribute eapAttr) {
        // Parses the attribute data as an EAP packet and returns its identifier.
        EAP dto = new EAP(eapAttr.getAttributeData());
        return (int) dto.getId();
    }

    private boolean isFailure(StatusCode statusCode) {
        // DENIED and FAILED are failures; every other status, ERROR included, is finished as a
        // success.
        return statusCode == StatusCode.DENIED || statusCode == StatusCode.FAILED;
    }

    private String extractState(RadiusDatagramEssentials radiusPacket) {
        // Same decoding as in invokeOOBAndCheckAdaptive, so both build the same Redis keys. An
        // absent State gives an empty string, never null.
        return Optional.ofNullable(radiusPacket.getRequest().getAttribute(24))
                .map(RadiusAttribute::getAttributeValue)
                .map(this::hexStringToByteArray)
                .map(bytes -> new String(bytes, StandardCharsets.UTF_8).trim())
                .orElse("");
    }

    private String redisKeyForEapMschapv2(String state) {
        // Session keys are radiusSessions, the method code and the state joined by colons; the
        // three helpers differ only in the RadiusAuthAction code, so one state maps to one key per
        // method.
        return "radiusSessions:" + RadiusAuthAction.EAP_MSCHAPV2.getCode() + ":" +  state;
    }

    private String redisKeyForMschapv2(String state) {
        return "radiusSessions:" + RadiusAuthAction.MSCHAPV2.getCode() + ":" +  state;
    }

    private String redisKeyForEapTtls(String state) {
        return "radiusSessions:" + RadiusAuthAction.EAP_TTLS.getCode() + ":" +  state;
    }

    private RadiusAttribute maybeAddEapKeyName(byte[] eapKeyName, RadiusPacket outerAccessRequest) {
        // Attribute 102 (EAP-Key-Name) in the request must be exactly one zero byte for the stored
        // name to be returned; an absent attribute, any other value or an empty stored name gives
        // null.
        RadiusAttribute keyNameReq = outerAccessRequest.getAttribute(102);
        if (keyNameReq == null) {
            return null;
        }
        byte[] v = keyNameReq.getAttributeData();
        if (v == null || v.length != 1 || v[0] != 0) {
            return null;
        }
        if (eapKeyName != null && eapKeyName.length > 0) {
            return new RadiusAttribute(102, eapKeyName);
        }
        return null;
    }

    private EapTtlsSession getSession(String key) {
        // The cast requires the key to hold an EapTtlsSession, so this is used only with TTLS
        // keys.
        return (EapTtlsSession) redisTemplate.opsForValue().get(key);
    }

    private String failedPwdKey(long customerId, long endUserId) {
        // Must match the key built in clearFailedAttempts. Example: customer 12 and user 345 give
        // auth:fail:pwd:12:345.
        return "auth:fail:pwd:" + customerId + ":" + endUserId;
    }


    private void finalizeSessionIfTerminal(String sessionKey) {
        // Skips cleanup when the session is already gone, so the fragment manager is only told to
        // complete sessions that still exist in Redis.
        EapTtlsSession s = getSession(sessionKey);
        if (s == null) return;
        endSessionEapTtls(sessionKey);
    }
}
